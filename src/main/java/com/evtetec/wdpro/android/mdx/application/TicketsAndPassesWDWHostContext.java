/*
 * Adapts this app to the tickets-and-passes library's host contract: phone numbers and the
 * theme-park URL come from string resources through the held Context, ticket-sales navigation is
 * delegated to the NavigationEntriesProvider, and the linking entry is built here. Both
 * collaborators are set once in the constructor and never replaced, and the theme park is fixed to
 * one constant.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticketsandpasses.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesHostContext;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;

public final class TicketsAndPassesWDWHostContext implements TicketsAndPassesHostContext {

    private final Context context;
    private final NavigationEntriesProvider navigationEntriesProvider;

    public TicketsAndPassesWDWHostContext(Context context, NavigationEntriesProvider navigationEntriesProvider) {
        this.context = context;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    @Override
    public String getTicketsAndPassesHelpDeskDialPhoneNumber() {
        // The dial and displayed numbers read the same resource, so that string must work both as
        // a dialable number and as text shown to the user.
        return context.getString(R.string.booking_phone_number);
    }

    @Override
    public String getTicketsAndPassesHelpDeskDisplayedPhoneNumber() {
        return context.getString(R.string.booking_phone_number);
    }

    @Override public String getThemeParkUrlAddress() {
        return context.getString(R.string.themepark_url_address);
    }

    @Override
    public IntentNavigationEntry getTicketSalesNavigationEntry() {
        return navigationEntriesProvider.getTicketSalesNavigationEntry();
    }

    @Override
    public IntentNavigationEntry getLinkingNavigationEntry() {

        EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder intentBuilder =
                new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(context);
        // The linking screen opens on the manual entry fragment, with an alphanumeric keyboard and
        // friends-and-family assignment enabled.
        intentBuilder.isAlphaNumericKeyboard = true;
        intentBuilder.startingClass = EntitlementLinkingManuallyEntryFragment.class;
        intentBuilder.isFriendsAndFamilyAssignAvailable = true;

        Intent intent = intentBuilder.build();

        // The entry slides up, requires login before it opens and clears activities above an
        // existing instance; a new Intent and entry are built on every call.
        return new IntentNavigationEntry.Builder(intent)
                .withAnimations(new SlidingUpAnimation())
                .withLoginCheck()
                .clearTop()
                .build();

    }

    @Override
    public DisneyThemePark getThemePark() {
        return DisneyThemePark.WDW;
    }
}
