/*
 * Static helpers that share no state. One builds a numeric facility id with its entity type from a
 * facility-service link, and one picks the first non-null value. Another joins a first and last
 * name, and one copies a friend list without its null entries. The last turns a phone number
 * inside a text into a link that records an analytics action when tapped and then opens the
 * dialer.
 */
package com.evtetec.wdpro.reservations_linking_ui.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Map;

public final class ReservationUtils {

	public static final String GUEST = "Guest";

    /**
     * Separator between the numeric short id and the type in a full facility id.
     */
    public static final String FULL_FACILITY_ID_ENTITY_TYPE = ";entityType=";

    private static final String LONG_DAY = "EEE";

    /**
     * Format is shortFacilityId;entityType=type
     *
     * @param linkUrl facility link
     * @param facilityType facility data type
     * @return full facility id format or ""
     */
    public static String synthesizeFullFacilityId(final String linkUrl, final Facility.FacilityDataType facilityType) {
        // Stays empty when the link is null, lacks the facility-service marker, has too few path
        // segments, or ends in a non-numeric segment.
        String fullFacilityId = "";
        if (linkUrl != null && linkUrl.contains("facility-service")) {
            List<String> fragments = Uri.parse(linkUrl).getPathSegments();
            // More than two path segments are required. For example, a path of
            // facility-service/attractions/80010190 has three segments and its last is all digits,
            // giving "80010190;entityType=" followed by the type.
            if (fragments.size() > 2) {
                String last = fragments.get(fragments.size() - 1);
                if (TextUtils.isDigitsOnly(last)) {
                    fullFacilityId = last + FULL_FACILITY_ID_ENTITY_TYPE + facilityType.getType();
                }
            }
        }
        return fullFacilityId;
    }

    /**
     * Scans left to right and returns the first non-null argument, or null when all are null or
     * none are given. For example, either(null, "a", "b") gives "a".
     */
    public static <T> T either(final T... t) {
        for (int i = 0; i < t.length; i++) {
            T result = t[i];
            if (result != null) {
                return result;
            }
        }

        return null;
    }

    public static String concatFnameAndLname(String fname, String lname) {
        // Both parts must be non-null, since a Guava Joiner with no null policy throws on a null
        // element. ("Ann", "Lee") gives "Ann Lee".
        return Joiner.on(" ").join(fname, lname);
    }

    /**
     * Returns an immutable copy typed as profiles, which compiles because each Friend is a
     * Profile. The identity transform changes nothing, so order is kept and only null entries are
     * dropped.
     */
    public static List<Profile> transformFriendsToProfile(List<Friend> friends) {
        return ImmutableList.copyOf(
                FluentIterable.from(friends)
                        .transform(new Function<Friend, Friend>() {
                            @Override
                            public Friend apply(Friend friend) {
                                return friend;
                            }
                        })
                        .filter(Predicates.notNull()).toList()
        );
    }

    public static void makePhoneStringClickable(TextView textView, String stringToMakeClickable, String phoneNumber,
                                                final AnalyticsHelper analyticsHelper, final Context context,
                                                final String analyticsAction,
                                          final  Map.Entry<String, String>... analyticsContextEntries) {
        // indexOf gives -1 when the number does not occur in the text. In that case the text view
        // is left untouched and is not even given the plain string.
        int start = stringToMakeClickable.indexOf(phoneNumber);
        // Example: in "Call 555-0100 now" with number "555-0100", start is 5 and end is 13, so
        // only the number becomes clickable.
        final int end = start + phoneNumber.length();

        if (start >= 0) {
            SpannableString span = new SpannableString(stringToMakeClickable);
            final ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Analytics is recorded before the dialer opens. ACTION_DIAL with a tel: URI
                    // shows the number in the dialer without placing the call.
                    analyticsHelper.trackAction(analyticsAction, analyticsContextEntries);
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + phoneNumber));
                    context.startActivity(intent);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span outside the
            // clickable range.
            span.setSpan(clickableSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(span);
            // Without LinkMovementMethod, taps on the TextView are not passed to the
            // ClickableSpan.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
