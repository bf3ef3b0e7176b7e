/*
 * Builds a short age label for a friend from string resources, choosing adult, then infant, then a
 * numeric age.
 */
package com.evtetec.wdpro.android.util;

import android.content.Context;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Preconditions;

public final class FriendUtils {

    public static String getDisplayableAge(Context context, Friend friend) {
        Preconditions.checkNotNull(friend);
        Preconditions.checkNotNull(context);

        String displayableAge;
        // Adult wins over infant if both flags are set; otherwise the computed age fills the age
        // template.
        if (friend.isAdult()) {
            displayableAge = context.getString(R.string.common_adult);
        } else if (friend.isInfant()) {
            displayableAge = context.getString(R.string.common_infant);
        } else {
            displayableAge =
                    String.format(context.getString(R.string.common_age_colon), friend.calculateAge());
        }

        return displayableAge;
    }
}
