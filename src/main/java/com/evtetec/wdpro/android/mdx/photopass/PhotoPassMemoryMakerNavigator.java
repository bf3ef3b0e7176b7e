/*
 * Assembles the intent that opens the Memory Maker purchase flow. getIntent fills a Builder with
 * the captured media, the guest's entitlements and four navigation entries, using the static
 * default factories, then calls buildIntent. buildIntent copies all of that onto a
 * PhotoPassPlusLauncher, marks a multi-day purchase as already owned when an active Memory Maker
 * entitlement exists, and applies the A/B experience type only when the stored preference is on.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;

import java.util.Calendar;

/**
 * Builds the intent that opens the Memory Maker purchase flow.
 */
public final class PhotoPassMemoryMakerNavigator {
    /**
     * Either of mediaInfo or entitlementList may be null; buildIntent then leaves the launcher's
     * matching settings untouched.
     */
    public static Intent getIntent(Context context, CapturedMediaInfo mediaInfo, EntitlementList entitlementList) {

        PhotoPassMemoryMakerNavigator.Builder builder = new PhotoPassMemoryMakerNavigator.Builder(context);
        builder.capturedMediaInfo = mediaInfo;
        builder.entitlementList = entitlementList;
        // Pulling down out of the purchase flow returns to the PhotoPass main screen, with no
        // extra options on the entry.
        builder.pullDownNavigationEntry = new IntentNavigationEntry.Builder(PhotoPassMainActivity.createIntent(context))
                .build();
        // The exit and home entries are built by two separate calls but both open the PhotoPass
        // main activity.
        builder.confirmationExitNavigationEntry = getDefaultConfirmExitNavigation(context);
        builder.homeNavigationEntry = getDefaultHomeNavigation(context);
        builder.linkPassesEntry = getDefaultTicketNavigation(context);

        return builder.buildIntent();
    }

    /**
     * Plain entry to the PhotoPass main activity, used when leaving the confirmation screen.
     */
    public static IntentNavigationEntry getDefaultConfirmExitNavigation(Context context) {
        Intent intent = PhotoPassMainActivity.createIntent(context);
        return new IntentNavigationEntry.Builder(intent).build();
    }

    /**
     * Same target as the confirmation exit, built as its own entry instance.
     */
    public static IntentNavigationEntry getDefaultHomeNavigation(Context context) {
        Intent intent = PhotoPassMainActivity.createIntent(context);
        return new IntentNavigationEntry.Builder(intent).build();
    }

    /**
     * Opens ticket linking at the manual-entry screen, with friends-and-family assignment,
     * room-with-tickets linking and an alphanumeric keyboard all enabled.
     */
    public static IntentNavigationEntry getDefaultTicketNavigation(Context context) {
        EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder intentBuilder =
                new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(context);
        intentBuilder.startingClass = EntitlementLinkingManuallyEntryFragment.class;
        intentBuilder.isFriendsAndFamilyAssignAvailable = true;
        intentBuilder.isRoomWithTicketsLinkingAvailable = true;
        intentBuilder.isAlphaNumericKeyboard = true;
        Intent navigationIntent = intentBuilder.build();

        // Sticky, with a slide-up animation, matching the link-passes entry built in
        // PhotoPassModule.MemoryMakerPurchaseNavigation.
        return new IntentNavigationEntry.Builder(navigationIntent)
                .sticky()
                .withAnimations(new SlidingUpAnimation())
                .build();
    }

    /**
     * Mutable holder: callers set the fields directly and then call buildIntent once they are all
     * in place.
     */
    public static final class Builder {

        public IntentNavigationEntry confirmationExitNavigationEntry;
        public IntentNavigationEntry homeNavigationEntry;
        public IntentNavigationEntry linkPassesEntry;
        CapturedMediaInfo capturedMediaInfo;
        IntentNavigationEntry pullDownNavigationEntry;
        EntitlementList entitlementList;
        /**
         * Used both to create the launcher and to reach the application object in buildIntent.
         */
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Intent buildIntent() {
            PhotoPassPlusLauncher launcher = new PhotoPassPlusLauncher(context);
            // Static setting, so the toggle's current state applies to every launcher and not just
            // this one.
            PhotoPassPlusLauncher.setScreenshotEnabled(FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive());

            if (capturedMediaInfo != null) {
                launcher.mediaInfo = capturedMediaInfo;
            }

            // The scan stops at the first entitlement that is both ACTIVE and Memory Maker; for
            // example, an expired Memory Maker followed by an active one still sets the flag.
            if (entitlementList != null) {
                // Look for an active Memory Maker entitlement
                boolean hasActiveMemoryMaker = false;
                // An absent entitlement list counts the same as having no active Memory Maker.
                if (entitlementList.entitlements.isPresent()) {
                    for (PhotoPassEntitlement entitlement : entitlementList.entitlements.get()) {
                        if (entitlement.entitlementStatus == PhotoPassEntitlement.EntitlementStatus.ACTIVE
                                && entitlement.isMemoryMaker()) {
                            hasActiveMemoryMaker = true;
                            break;
                        }
                    }
                }
                // The flag is only ever set to true here, never cleared.
                if (hasActiveMemoryMaker) {
                    launcher.multiDayAlreadyPurchased = true;
                }
            }

            // Apply experience type if AB testing is enabled
            MdxApplication application = (MdxApplication) context.getApplicationContext();
            // The A/B flag is read from default shared preferences of the global context and is
            // false when the key has never been written.
            boolean isABTest = PreferenceManager.getDefaultSharedPreferences(MdxApplication.getGlobalContext())
                    .getBoolean("photopass_ab_testing", false);
            // With the flag off, the launcher keeps whatever experience type it starts with.
            if (isABTest) {
                launcher.experienceType = application.abExperienceType;
            }

            // All four navigation fields are copied even when null, so any entry left unset in the
            // builder stays unset on the launcher.
            launcher.pullDownButtonNavigation = pullDownNavigationEntry;
            launcher.linkTicketNavigation = linkPassesEntry;
            launcher.confirmationExitNavigation = confirmationExitNavigationEntry;
            launcher.homeNavigation = homeNavigationEntry;

            launcher.sellableOnDate = Calendar.getInstance();
            // The chained call finishes by setting sellableOnDate from the app's ticket-sales
            // configuration on the object that withProductCategoryType returns.
            launcher.withGuestGroup(GuestGroup.WDW)
                    .withProductCategoryType(ProductCategoryType.MEMORY_MAKER)
                    .sellableOnDate = application.mdxConfig.getTicketSalesSellableOnDate();
            return launcher.getIntent();
        }
    }

}
