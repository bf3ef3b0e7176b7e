/*
 * Holds the PIN rules and list helpers for the check-in PIN screen, plus its analytics. The checks
 * reject four-digit PINs that run in order up or down, including runs that wrap between 9 and 0,
 * and PINs made of one repeated digit. Static helpers scan PinInnerItem rows for the shared-PIN
 * flag, for guests still needing a PIN and for a header row. getOrderedList uses the
 * authentication manager to put the logged-in user's guest first. The track methods send Back,
 * Dismiss, screen-state and save events tagged OLCIAccountPINS.
 */
package com.evtetec.wdpro.eservices_ui.olci.mvp.model;

import com.evtetec.wdpro.eservices_ui.olci.dto.AccountDetailGuest;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.model.PinInnerItem;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.PinsFragment;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class PinsModel
        extends OlciModel {

    public static final int PIN_DIGITS = 4;

    private static final String ORDERED_NUMBERS_ASC = "0123456789";

    private static final String ORDERED_NUMBERS_DESC = "9876543210";

    /**
     * These are runs that wrap past 9 or 0, which are not substrings of the ordered strings above,
     * and every entry is four characters long.
     */
    private final List<String> blackList = Arrays.asList("7890", "8901", "9012", "0987", "1098", "2109");

    /**
     * Only four-digit PINs of one repeated digit are listed, so a shorter repeat such as "111"
     * does not match.
     */
    private final List<String> code = Arrays.asList(
            "1111", "2222", "3333", "4444", "5555", "6666", "7777", "8888", "9999", "0000");

    public final List<PinInnerItem> establishedGuests = new ArrayList<>();

    public final List<Integer> guestPositionsToBeUpdated = new ArrayList<>();

    public final AuthenticationManager authenticationManager;

    public final AvatarManager avatarManager;

    @Inject
    public PinsModel(AuthenticationManager authenticationManager,
                     AvatarManager avatarManager,
                     OlciAnalyticsUtils olciAnalyticsUtils) {
        this.authenticationManager = authenticationManager;
        this.avatarManager = avatarManager;
        // No super call is written, so OlciModel's no-argument constructor runs implicitly, and
        // the inherited analyticsUtils that every track method needs is set only here.
        analyticsUtils = olciAnalyticsUtils;
    }

    public boolean isSequential(String s) {
        // Length is checked first, so "345" is false even though it is a substring. "3456" and
        // "6543" match the ordered strings, and "9012" matches the list. A null argument throws
        // inside isValidLength.
        return isValidLength(s) && (ORDERED_NUMBERS_ASC.contains(s) || ORDERED_NUMBERS_DESC.contains
                (s) || blackList.contains(s));
    }

    public boolean isRepeatingNumber(String s) {
        // There is no length check here; it is an exact match against the list.
        return code.contains(s);
    }

    public static boolean isValidLength(String text) {
        return text.length() == PIN_DIGITS;
    }

    public static boolean isUsingSamePinForEveryone(List<PinInnerItem> pinItemsList) {
        // Returns true as soon as any row has the flag set, and an empty list gives false.
        for (PinInnerItem pinInnerItem : pinItemsList) {
            if (pinInnerItem.usePinForEveryone) {
                return true;
            }
        }

        return false;
    }

    public static int getGuestsWithoutAPinCount(List<PinInnerItem> pinItemsList) {
        int count = 0;
        for (PinInnerItem item : pinItemsList) {
            // Only rows that are PIN sections and still require a PIN are counted, so an empty
            // list gives 0.
            if (item.isPinSection() && item.requiresPin) {
                count++;
            }
        }

        return count;
    }

    public List<AccountDetailGuest> getOrderedList(List<AccountDetailGuest> guests) {
        List<AccountDetailGuest> orderedGuests = new ArrayList<>();

        for (AccountDetailGuest guest : guests) {
            // Each match is inserted at index 0, so other guests keep their relative order, and if
            // several guests match, the last one ends up first.
            if (authenticationManager.getUserSwid().equals(getGuestIdentifier(guest.externalReference))) {
                orderedGuests.add(0, guest);
            } else {
                orderedGuests.add(guest);
            }
        }
        return orderedGuests;
    }

    /*
    Shows the checkbox on the first item that belongs to the logged user.
     */
    public static List<PinInnerItem> showCheckBoxForLoggedUser(List<PinInnerItem> pinInnerItems) {
        // The list is changed in place and the same list is returned; later logged-user rows keep
        // whatever showCheckbox value they already had.
        for (PinInnerItem pinItem : pinInnerItems) {
            if (pinItem.loggedUser) {
                pinItem.showCheckbox = true;
                break;
            }
        }
        return pinInnerItems;
    }

    public static boolean containsGuestHeader(List<PinInnerItem> pinItems) {
        for (PinInnerItem item : pinItems) {
            // The item type is compared against the raw value 44, and an empty list gives false.
            if (item.itemType == 44) {
                return true;
            }
        }
        return false;
    }

    public void trackPinsBackButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIAccountPINS");
        analyticsUtils.analyticsHelper.trackAction("Back", defaultContext);
    }

    public void trackPinsDismissButton() {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIAccountPINS");
        analyticsUtils.analyticsHelper.trackAction("Dismiss", defaultContext);
    }

    public void trackStatePinsScreen() {
        String simpleName = PinsFragment.class.getSimpleName();
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        analyticsUtils.analyticsHelper.trackStateWithSTEM("tools/resort/checkin/review/pins", simpleName,
                defaultContext);
    }

    public void trackPinsSaveButton(final boolean isAllGuestsUsing4Numbers, final int guestsWithoutAPin) {
        Map<String, Object> defaultContext = analyticsUtils.analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "OLCIAccountPINS");
        // party.size is filled with the guestsWithoutAPin argument, while the flag only selects
        // between the two action names.
        defaultContext.put("party.size", guestsWithoutAPin);
        if (isAllGuestsUsing4Numbers) {
            analyticsUtils.analyticsHelper.trackAction("SavePIN_Everyone", defaultContext);
        } else {
            analyticsUtils.analyticsHelper.trackAction("SavePIN_individual", defaultContext);
        }
    }
}
