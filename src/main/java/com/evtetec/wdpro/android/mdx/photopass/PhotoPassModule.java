package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopass_plus.models.PhotoPassProduct;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.Date;

public final class PhotoPassModule {

    /**
     * Supplies the PhotoPass library with the purchase navigation and reads the purchase outcome.
     */
    final class MdxEntitlementInfo implements PhotoPassEntitlementCacheManager.EntitlementInfo {

        MdxEntitlementInfo() {
        }

        @Override
        public NavigationEntry navigateToPurchaseEntitlement(Fragment fragment, MediaListItem mediaItem, int requestCode, EntitlementList entitlementList) {
            // Fails fast with NullPointerException before anything is read or launched.
            Preconditions.checkNotNull(mediaItem, "mediaItem is null");
            Preconditions.checkNotNull(fragment, "fragment is null");

            IntentNavigationEntry navigationEntry = null;
            // Only ParseException is caught, so a missing encounter parent still throws.
            try {
                Encounter encounter = mediaItem.encounterParent;
                Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItem.captureDate);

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
                // Number of days between the capture date and now, which sets the purchase search
                // window.
                mediaInfoBuilder.searchWindow = AnalyticsReportingUtil.getDifferenceDaysFromCurrentDate(captureDate);
                CapturedMediaInfo capturedMediaInfo = mediaInfoBuilder.build();
                Intent intent = PhotoPassMemoryMakerNavigator.getIntent(fragment.getActivity(), capturedMediaInfo, entitlementList);

                Navigator navigator = new Navigator(fragment.getActivity());
                IntentNavigationEntry.Builder navigationBuilder = navigator.to(intent);
                // The result comes back under the caller's requestCode, and getEntitlementState
                // reads it.
                navigationBuilder.code = requestCode;
                navigationEntry = navigationBuilder.startFromFragment(fragment).build();
            } catch (ParseException e) {
                // An unparsable capture date yields a null entry, so callers must handle null.
                DLog.e(e, "Invalid date format");
            }

            return navigationEntry;
        }

        @Override
        public EntitlementState getEntitlementState(Intent data) {
            // Defaults to no activation and no media id unless a BOOKED product comes back.
            EntitlementState.Activation activation = EntitlementState.Activation.None;
            String guestMediaId = null;
            PurchasedProduct product = PhotoPassPlusLauncher.getPurchasedProduct(data);
            if (product != null && BookingStatus.BOOKED.equals(product.orderStatus)) {
                boolean isMemoryMaker = product.photoPassProduct == PhotoPassProduct.LEGACY_MEMORY_MAKER ||
                        product.photoPassProduct == PhotoPassProduct.ONE_DAY_MEMORY_MAKER ||
                        product.photoPassProduct == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER;
                // The three Memory Maker variants still need activation. Any other booked product
                // is complete as soon as it is bought.
                activation = isMemoryMaker ? EntitlementState.Activation.Required :
                        EntitlementState.Activation.Complete;
                guestMediaId = product.guestMediaId;
            }
            return new EntitlementState(activation, guestMediaId);
        }
    }

}
