/*
 * Host-side hooks that the PhotoPass library calls. MdxEntitlementInfo turns a selected photo into
 * a Memory Maker purchase navigation, and reads a purchase result back as an activation state.
 * MemoryMakerPurchaseActions reads the same kind of result to get the guest media id to activate.
 * MemoryMakerPurchaseNavigation builds a purchase flow that has no photo context.
 * EntitlementsGuestAffiliation keeps the delegate that relays guest affiliations onto the bus.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.base_sales_ui_lib.SalesLauncher;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopass_plus.models.PhotoPassProduct;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostConfig;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassMainActivity;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.ui.view.MagicBandLinkViewFactory;
import com.evtetec.wdpro.photopasslib.ui.view.ViewFactoryProvider;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.profile_ui.ui.anim.SlidingUpAnimation;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public final class PhotoPassModule {

    /**
     * Not static, so an instance can only be created through an enclosing PhotoPassModule.
     */
    final class MdxEntitlementInfo implements PhotoPassEntitlementCacheManager.EntitlementInfo {

        MdxEntitlementInfo() {
        }

        @Override
        public NavigationEntry navigateToPurchaseEntitlement(Fragment fragment, MediaListItem mediaItem, int requestCode, EntitlementList entitlementList) {
            // Both arguments are dereferenced below, so a null fails here with a named message.
            Preconditions.checkNotNull(mediaItem, "mediaItem is null");
            Preconditions.checkNotNull(fragment, "fragment is null");

            // Stays null if the capture date cannot be parsed, and callers then receive null.
            IntentNavigationEntry navigationEntry = null;
            try {
                Encounter encounter = mediaItem.encounterParent;
                Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItem.captureDate);

                // The asset id is built from the encounter name, the item's position within the
                // encounter and the encounter's item count.
                String assetId = AnalyticsReportingUtil.generateAssetId(mediaItem, encounter.encounterName,
                        encounter.dbgGetCurrentPositionInEncounter(mediaItem),
                        encounter.getNumOfMediaItems(), false);

                CapturedMediaInfo.Builder mediaInfoBuilder = new CapturedMediaInfo.Builder();
                mediaInfoBuilder.captureDate = captureDate;
                mediaInfoBuilder.experienceId = encounter.encounterId;
                mediaInfoBuilder.guestMediaId = mediaItem.getGuestMediaId();
                mediaInfoBuilder.location = encounter.location;
                mediaInfoBuilder.mediaCategory = mediaItem.mediaCategory;
                mediaInfoBuilder.mediaType = mediaItem.mediaType;
                mediaInfoBuilder.assetId = assetId;
                // Number of days between the capture date and now, recorded as the search window.
                mediaInfoBuilder.searchWindow = AnalyticsReportingUtil.getDifferenceDaysFromCurrentDate(captureDate);
                CapturedMediaInfo capturedMediaInfo = mediaInfoBuilder.build();
                // Builds the purchase intent from the fragment's activity, with the navigator's
                // default exit, home and link-passes entries.
                Intent intent = PhotoPassMemoryMakerNavigator.getIntent(fragment.getActivity(), capturedMediaInfo, entitlementList);

                Navigator navigator = new Navigator(fragment.getActivity());
                IntentNavigationEntry.Builder navigationBuilder = navigator.to(intent);
                // The request code is the caller's own, so the purchase result comes back to that
                // fragment under the code it chose.
                navigationBuilder.code = requestCode;
                navigationEntry = navigationBuilder.startFromFragment(fragment).build();
            } catch (ParseException e) {
                DLog.e(e, "Invalid date format");
            }

            return navigationEntry;
        }

        /**
         * Defaults to no activation and no media id. Only a BOOKED product changes them: a legacy,
         * one-day or multi-day Memory Maker requires activation, and any other booked product
         * counts as complete. For example, a booked one-day Memory Maker gives Required plus the
         * product's guest media id.
         */
        @Override
        public EntitlementState getEntitlementState(Intent data) {
            EntitlementState.Activation activation = EntitlementState.Activation.None;
            String guestMediaId = null;
            PurchasedProduct product = PhotoPassPlusLauncher.getPurchasedProduct(data);
            if (product != null && BookingStatus.BOOKED.equals(product.orderStatus)) {
                boolean isMemoryMaker = product.photoPassProduct == PhotoPassProduct.LEGACY_MEMORY_MAKER ||
                        product.photoPassProduct == PhotoPassProduct.ONE_DAY_MEMORY_MAKER ||
                        product.photoPassProduct == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER;
                activation = isMemoryMaker ? EntitlementState.Activation.Required :
                        EntitlementState.Activation.Complete;
                guestMediaId = product.guestMediaId;
            }
            return new EntitlementState(activation, guestMediaId);
        }
    }

    /**
     * Always hands back a new default MagicBand link view factory and adds no host customisation.
     */
    static final class DefaultViewFactoryProvider implements ViewFactoryProvider {
        final PhotoPassModule photoPassModule;

        DefaultViewFactoryProvider(PhotoPassModule photoPassModule) {
            this.photoPassModule = photoPassModule;
        }

        @Override
        public final MagicBandLinkViewFactory getMagicBandLinkViewFactory() {
            return new MagicBandLinkViewFactory.DefaultMagicBandLinkViewFactory();
        }
    }

    /**
     * Returns the guest media id to activate after a purchase, or an empty string when there is
     * nothing to activate.
     */
    static final class MemoryMakerPurchaseActions implements PhotoPassMainActivity.PurchasedProductActions {
        final PhotoPassModule photoPassModule;

        MemoryMakerPurchaseActions(PhotoPassModule photoPassModule) {
            this.photoPassModule = photoPassModule;
        }

        @Override
        public final String checkPurchasedProductsAndGetGuestMediaId(final Intent intent) {
            final PurchasedProduct product = PhotoPassPlusLauncher.getPurchasedProduct(intent);

            // Not-booked or missing results skip straight to the empty-string return.
            if (product != null && BookingStatus.BOOKED.equals(product.orderStatus)) {
                PhotoPassProduct photoPassProduct = product.photoPassProduct;
                DLog.d("Successfully purchased: %s", photoPassProduct.name());

                boolean isMemoryMaker = photoPassProduct == PhotoPassProduct.LEGACY_MEMORY_MAKER ||
                        photoPassProduct == PhotoPassProduct.ONE_DAY_MEMORY_MAKER ||
                        photoPassProduct == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER;
                // A Memory Maker purchase without a guest media id is treated like any other
                // product and yields no id.
                if (isMemoryMaker && product.guestMediaId != null) {
                    DLog.d("Activating %s for guest media id: %s", photoPassProduct.name(), product.guestMediaId);

                    return product.guestMediaId;
                }
            }
            return "";
        }
    }

    /**
     * Builds the Memory Maker purchase entry used when no photo is selected, so the launcher's
     * media info is cleared.
     */
    static final class MemoryMakerPurchaseNavigation implements PhotoPassMainActivity.PhotoPassPlusNavigation {
        final PhotoPassModule photoPassModule;
        final WDWNavigationEntriesProviderImpl navigationEntriesProvider;

        MemoryMakerPurchaseNavigation(PhotoPassModule photoPassModule, WDWNavigationEntriesProviderImpl navigationEntriesProvider) {
            this.photoPassModule = photoPassModule;
            this.navigationEntriesProvider = navigationEntriesProvider;
        }

        @Override
        public final NavigationEntry getPhotoPassPlusNavigationEntry(Fragment fragment, Intent exitIntent, Intent linkPassesIntent) {
            WDWNavigationEntriesProviderImpl navigationEntryProvider = navigationEntriesProvider;
            // The sellable date comes from the app's ticket-sales configuration, not from the
            // device clock.
            Calendar today = ((MdxApplication) navigationEntryProvider.context.getApplicationContext()).mdxConfig
                    .getTicketSalesSellableOnDate();
            // Static launcher setting taken from the host configuration, so it affects every later
            // sales launch.
            SalesLauncher.setScreenshotEnabled(navigationEntryProvider.settings.config.ticketSalesScreenshotEnabled);
            // Leaving the flow keeps the screen underneath still while the flow slides down to the
            // bottom.
            IntentNavigationEntry exitEntry = new IntentNavigationEntry.Builder(exitIntent)
                    .withAnimations(new NavigationEntry.CustomAnimations(R.anim.do_nothing, R.anim.pull_down_to_bottom))
                    .build();
            IntentNavigationEntry linkPassesEntry = new IntentNavigationEntry.Builder(linkPassesIntent)
                    .withAnimations(new SlidingUpAnimation())
                    .sticky()
                    .build();
            PhotoPassPlusLauncher launcher = new PhotoPassPlusLauncher(navigationEntryProvider.context);
            // Ticket linking uses the provider's own entry, while photo linking uses the entry
            // built from the caller's intent.
            launcher.linkTicketNavigation = navigationEntryProvider.getLinkingNavigationEntry();
            launcher.linkPhotosNavigation = linkPassesEntry;
            launcher.mediaInfo = null;
            SalesLauncher salesLauncher = launcher
                    .withGuestGroup(GuestGroup.WDW)
                    .withProductCategoryType(ProductCategoryType.MEMORY_MAKER);
            salesLauncher.confirmationExitNavigation = exitEntry;
            // Home and confirmation exit share one entry, so both go to the caller's exit intent
            // with the same animation.
            salesLauncher.homeNavigation = exitEntry;
            salesLauncher.sellableOnDate = today;
            Intent intent = salesLauncher.getIntent();
            IntentNavigationEntry.Builder entryBuilder = new IntentNavigationEntry.Builder(intent)
                    .withAnimations(new SlidingUpAnimation());
            // Fixed request code under which the flow's result is returned to the fragment.
            entryBuilder.code = 243;
            return entryBuilder.startFromFragment(fragment).build();
        }
    }

    /**
     * Holding the delegate keeps its bus subscription tied to this object; the delegate registered
     * on the bus when it was constructed.
     */
    static final class EntitlementsGuestAffiliation implements PhotoPassHostConfig.FetchingPPGuestAffiliation {
        final PhotoPassModule photoPassModule;
        final PhotoPassEntitlementsDelegate ppEntitlementsDelegate;

        EntitlementsGuestAffiliation(PhotoPassModule photoPassModule, PhotoPassEntitlementsDelegate ppEntitlementsDelegate) {
            this.photoPassModule = photoPassModule;
            this.ppEntitlementsDelegate = ppEntitlementsDelegate;
        }
    }
}
