/*
 * Builds text for screen readers. A static helper spaces out digit strings so each digit is read
 * separately. An injected instance uses its Context's resources to describe a travel party as a
 * pluralized room line followed by each member's name.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.eservices_ui.R;
import com.evtetec.wdpro.eservices_ui.resort.domain.TravelPartyMember;

import java.util.List;

import javax.inject.Inject;

public final class ResortAccessibilityUtils {
    private static final String WHITE_SPACE = " ";

    public Context context;

    @Inject
    public ResortAccessibilityUtils(Context ctx) {
        this.context = ctx;
    }

    public static String getReadableNumber(String numberToSplit) {
        String readableNumber = numberToSplit;
        // Null and non-digit input come back unchanged; only all-digit strings are reshaped.
        if ((numberToSplit != null) && (TextUtils.isDigitsOnly(numberToSplit))) {
            // The string is split into single characters and rejoined with spaces, so "123"
            // becomes "1 2 3".
            readableNumber = TextUtils.join(WHITE_SPACE, numberToSplit.split(""));
        }
        return readableNumber;
    }

    /**
     * Generates "content description" for a travel party.
     *
     * @param travelParty the travel party. Must not be null.
     * @param roomNumber  the room number.
     * @return the guests content description.
     */
    public String getTravelPartyContentDescription(List<TravelPartyMember> travelParty, String roomNumber) {
        StringBuilder contentDescription = new StringBuilder();

        // Party size both picks the plural form and is passed, after the room number, as a format
        // argument. An empty party yields only this line.
        contentDescription.append(context.getResources().getQuantityString(R.plurals
                        .travel_party_section_room_assigned_accessibility, travelParty.size(), roomNumber,
                travelParty.size()));
        for (int i = 0; i < travelParty.size(); i++) {
            TravelPartyMember travelPartyMember = travelParty.get(i);
            // Each member adds ", " and a formatted first and last name, so two members give the
            // room line followed by two comma-separated names.
            contentDescription.append(", ")
                    .append(context.getString(R.string.travel_party_member_name,
                            travelPartyMember.firstName, travelPartyMember.lastName));
        }
        return contentDescription.toString();
    }
}
