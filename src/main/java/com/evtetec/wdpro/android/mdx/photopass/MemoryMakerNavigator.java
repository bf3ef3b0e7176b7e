/*
 * Builds the Intent that opens the PhotoPass+ purchase flow for Memory Maker. It first prepares
 * two navigation targets: a sticky, slide-up entry into manual ticket linking, and a plain entry
 * into the PhotoPass gallery. It then fills a PhotoPassPlusLauncher with those targets, an
 * optional confirmation photo, an already-purchased flag from the entitlements, and the
 * sellable-on date from app config. The launcher then produces the final Intent.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.util.FeatureToggles;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingIntentLauncher;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingManuallyEntryFragment;

import java.util.Calendar;

/**
 * Helper class for launching pp plus activity for MM
 */
public final class MemoryMakerNavigator {

    /**
     * Get intent to launch MM purchase
     *
     * @param context Context
     * @return Intent
     */
    public static Intent getIntent(final Context context) {
        // Passes null photo and entitlements, so the launcher gets no confirmation media and
        // multiDayAlreadyPurchased stays unset.
        return getIntent(context, null, null);
    }

    /**
     * Get intent to launch MM purchase
     *
     * @param context      Context
     * @param capturedMediaInfo Photo used in confirmation screen
     * @param entitlements the list of PP+ entitlements
     * @return Intent
     */
    public static Intent getIntent(final Context context,
                                   final CapturedMediaInfo capturedMediaInfo,
                                   final EntitlementList entitlements) {
        // The application context must be an MdxApplication; it supplies both the config date and
        // the A/B experience type.
        final MdxApplication mdxApplication = (MdxApplication) context.getApplicationContext();

        final Calendar sellableOnDate = mdxApplication.mdxConfig.getTicketSalesSellableOnDate();

        EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder builder = new EntitlementLinkingIntentLauncher.LinkingActivityIntentBuilder(context);
        // Opens linking directly on the manual-entry screen, with friends-and-family assignment
        // and an alphanumeric keyboard.
        builder.startingClass = EntitlementLinkingManuallyEntryFragment.class;
        builder.isFriendsAndFamilyAssignAvailable = true;
        builder.isAlphaNumericKeyboard = true;
        Intent linkPassesIntent = builder.build();

        // Flags the linking screen as launched from the Memory Maker flow.
        linkPassesIntent.putExtra("link_memory_maker_extra_source_fragment", true);

        final IntentNavigationEntry linkPassEntry = new IntentNavigationEntry.Builder(linkPassesIntent)
                .sticky()
                .withAnimations(new SlidingUpAnimation())
                .build();

        // One gallery entry is reused below for pull-down, confirmation exit and home navigation.
        final Intent ppDetailIntent = MdxPhotoPassMainActivity.createIntentToShowPhotoPassGallery(context);
        final IntentNavigationEntry entry = new IntentNavigationEntry.Builder(ppDetailIntent).build();

        final PhotoPassPlusLauncher launcher = new PhotoPassPlusLauncher(context);

        // A static setter, so the current toggle value is applied to the launcher class on every
        // call.
        PhotoPassPlusLauncher.setScreenshotEnabled(FeatureToggles.TICKET_SALES_ENABLE_SCREENSHOT.isActive());

        if (capturedMediaInfo != null) {
            launcher.mediaInfo = capturedMediaInfo;
        }
        if (entitlements != null) {
            // Look for an active Memory Maker entitlement
            boolean activeMMPurchase = false;
            // An absent entitlement list counts as no purchase, e.g. an empty Optional leaves
            // activeMMPurchase false.
            if (entitlements.entitlements.isPresent()) {
                for (PhotoPassEntitlement entitlement : entitlements.entitlements.get()) {
                    // Both conditions must hold, so an ACTIVE non-Memory-Maker pass or an inactive
                    // Memory Maker pass does not count; the first match ends the scan.
                    if (entitlement.entitlementStatus == PhotoPassEntitlement.EntitlementStatus.ACTIVE
                            && entitlement.isMemoryMaker()) {
                        activeMMPurchase = true;
                        break;
                    }
                }
            }
            if (activeMMPurchase) {
                launcher.multiDayAlreadyPurchased = true;
            }
        }
        // The experience type is copied only when A/B testing is on; otherwise the launcher keeps
        // its own value.
        if (MdxConfig.isABTestingEnabled()) {
            launcher.experienceType = mdxApplication.abExperienceType;
        }
        launcher.pullDownButtonNavigation = entry;
        launcher.linkTicketNavigation = linkPassEntry;
        launcher.confirmationExitNavigation = entry;
        launcher.homeNavigation = entry;

        // Default to the current date
        launcher.sellableOnDate = Calendar.getInstance();

        // The config date from above is assigned to sellableOnDate on the object the chained
        // guest-group and category calls return.
        launcher.withGuestGroup(GuestGroup.WDW)
                .withProductCategoryType(ProductCategoryType.MEMORY_MAKER)
                .sellableOnDate = sellableOnDate;

        return launcher.getIntent();
    }
}
