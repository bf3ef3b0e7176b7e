/*
 * Builds the Intent that opens the entitlement linking flow on its manual-entry screen. The flags
 * turn on the alphanumeric keyboard, assigning to friends and family, and linking rooms with
 * tickets.
 */
package com.evtetec.wdpro.android.mdx.fragments.tickets_and_passes;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;

public final class TicketsAndPassesIntentsBuilder {

    public static Intent getIntent(Context context){
        EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder linkingActivityIntentBuilder = new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(
                context);
        linkingActivityIntentBuilder.isAlphaNumericKeyboard = true;
        linkingActivityIntentBuilder.isFriendsAndFamilyAssignAvailable = true;
        linkingActivityIntentBuilder.isRoomWithTicketsLinkingAvailable = true;

        // Sets the fragment the linking activity starts with.
        linkingActivityIntentBuilder.startingClass = EntitlementLinkingManuallyEntryFragment.class;
        return linkingActivityIntentBuilder.build();


    }
}
