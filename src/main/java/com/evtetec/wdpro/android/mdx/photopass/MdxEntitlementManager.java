/*
 * Adapts the MSL entitlement service to the PhotoPass library's EntitlementManager contract and
 * launches the purchase and activation screens. requestEntitlements only asks the API client to
 * fetch. The answer is handled in onFetchEntitlements, which runs when an MslEntitlementEvent
 * arrives on the application bus the constructor subscribes to; it converts each MSL entitlement
 * into a PhotoPassEntitlement and hands one EntitlementList to every registered callback.
 * purchaseEntitlements turns a media item into CapturedMediaInfo for the Memory Maker screen,
 * activateEntitlements opens MdxEntitlementActivationActivity, and getEntitlementState reads the
 * purchase result from a returned intent.
 */
package com.evtetec.wdpro.android.mdx.photopass;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopass_plus.PhotoPassPlusLauncher;
import com.evtetec.wdpro.photopass_plus.models.CapturedMediaInfo;
import com.evtetec.wdpro.photopass_plus.models.PhotoPassProduct;
import com.evtetec.wdpro.photopass_plus.models.PurchasedProduct;
import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.json.MslEntitlementResponse;
import com.evtetec.wdpro.photopasslib.entitlement.ActivationInfo;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementCallback;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementManager;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlement;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.photopasslib.util.AnalyticsReportingUtil;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MDX implementation of the {@link EntitlementManager}
 */
public final class MdxEntitlementManager implements EntitlementManager {

    private final MslEntitlementApiClient mslEntitlementApiClient;
    private final MdxApplication application;
    /**
     * Listeners for fetch results. Because this is a HashSet, registering the same callback twice
     * keeps one entry, and notification runs in no fixed order.
     */
    private final Set<EntitlementCallback> callbacks = new HashSet<>();

    public MdxEntitlementManager(MdxApplication application,
                                 MslEntitlementApiClient mslEntitlementApiClient) {
        this.application = application;
        this.mslEntitlementApiClient = mslEntitlementApiClient;
        // Registering here is what lets the @Subscribe method onFetchEntitlements receive
        // entitlement events, so fetch results can reach the callbacks.
        application.bus.register(this);
    }

    @Override
    public final void register(EntitlementCallback entitlementCallback) {
        this.callbacks.add(entitlementCallback);
    }

    @Override
    public final void unregister(EntitlementCallback entitlementCallback) {
        this.callbacks.remove(entitlementCallback);
    }

    @Override
    public final void requestEntitlements() {
        // Returns nothing and does not call the callbacks itself; results arrive later through
        // onFetchEntitlements.
        this.mslEntitlementApiClient.fetchEntitlements();
    }

    @Override
    public final void invalidateCache() {
        // stub, this manager keeps no cache
    }

    @Subscribe
    public final void onFetchEntitlements(MslEntitlementApiClient.MslEntitlementEvent event) {
        EntitlementList result;
        // Only a 200 code with a present response body yields entitlements. Any other code, or a
        // 200 without a body, still notifies the callbacks, but with an empty EntitlementList.
        if (event.responseCode == 200 && event.response.isPresent()) {
            List<MslEntitlementResponse.MslEntitlement> mslEntitlements = event.response.get().mslEntitlements;
            List<PhotoPassEntitlement> entitlementLibraryList = new ArrayList<PhotoPassEntitlement>();

            for (MslEntitlementResponse.MslEntitlement hostItem: mslEntitlements) {
                PhotoPassEntitlement.Builder builder = new PhotoPassEntitlement.Builder();
                PhotoPassEntitlement photoPassEntitlement = builder.setEntitlementStatus(hostItem.status)
                        .setEntitlementType(hostItem.entitlementType)
                        .setPurchaseDate(hostItem.purchaseDateTime)
                        .setStartDateTime(hostItem.startDateTime.or(""))
                        .setEntitlementId(hostItem.entitlementId)
                        .build();

                entitlementLibraryList.add(photoPassEntitlement);
            }
            result = new EntitlementList(entitlementLibraryList);
        }  else {
            result = new EntitlementList();
        }
        // Every registered callback receives the same EntitlementList instance.
        for (EntitlementCallback callback : callbacks) {
            callback.onEntitlementResult(result);
        }
    }

    @Override
    public final void purchaseEntitlements(android.support.v4.app.Fragment fragment,
                                     MediaListItem mediaListItem,
                                     int entitlementRequestCode,
                                     EntitlementList entitlements) {
        // Both checks throw NullPointerException with the given message before any work starts.
        Preconditions.checkNotNull(mediaListItem, "mediaItem is null");
        Preconditions.checkNotNull(fragment, "fragment is null");

        try {
            Encounter currentEncounter = mediaListItem.encounterParent;
            // A capture date the formatter cannot parse throws ParseException. It is caught below,
            // so the method logs the error and returns without navigating.
            final Date captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaListItem.captureDate);

            // Generate asset id for analytics
            String assetId = AnalyticsReportingUtil.generateAssetId(mediaListItem, currentEncounter.encounterName,
                    currentEncounter.dbgGetCurrentPositionInEncounter(mediaListItem), currentEncounter.encounterCount,
                    false);

            CapturedMediaInfo capturedMedia = new CapturedMediaInfo.Builder()
                    .setCaptureDate(captureDate)
                    .setExperienceId(currentEncounter.encounterId)
                    .setGuestMediaId(mediaListItem.getGuestMediaId())
                    .setLocation(currentEncounter.location)
                    .setMediaCategory(mediaListItem.mediaCategory)
                    .setMediaType(mediaListItem.mediaType)
                    .setAssetId(assetId)
                    .setSearchWindow(AnalyticsReportingUtil.getDifferenceDaysFromCurrentDate(captureDate))
                    .build();

            android.content.Intent memoryMakerIntent = MemoryMakerNavigator.getIntent(fragment.getActivity(),
                    capturedMedia, entitlements);

            IntentNavigationEntry.Builder navigationBuilder = new Navigator(fragment.getActivity())
                    .to(memoryMakerIntent);
            // The caller's request code is set on the builder before the navigation is started
            // from the fragment.
            navigationBuilder.code = entitlementRequestCode;
            navigationBuilder.startFromFragment(fragment)
                    .navigate();
        } catch (ParseException e) {
            DLog.e(e, "Invalid date format");
        }
    }

    @Override
    public final void activateEntitlements(android.support.v4.app.Fragment fragment, ActivationInfo activationInfo) {
        android.content.Intent activationIntent =
                MdxEntitlementActivationActivity.createIntentToActivateEntitlement(
                        fragment.getActivity(),
                        activationInfo);

        fragment.startActivity(activationIntent);
    }

    @Override
    public final EntitlementState getEntitlementState(android.content.Intent intent) {

        // Default result when the intent holds no product or the order is not BOOKED: no
        // activation and no guest media id.
        EntitlementState entitlementState = new EntitlementState(EntitlementState.Activation.None, /*guestMediaId=*/null);

        // Read the purchased product from the intent and map it to an entitlement state
        PurchasedProduct purchasedProduct = PhotoPassPlusLauncher.getPurchasedProduct(intent);

        if (purchasedProduct != null && purchasedProduct.orderStatus == BookingStatus.BOOKED) {

            PhotoPassProduct productType = purchasedProduct.photoPassProduct;
            final boolean isMemoryMaker = productType == PhotoPassProduct.LEGACY_MEMORY_MAKER ||
                    productType == PhotoPassProduct.ONE_DAY_MEMORY_MAKER ||
                    productType == PhotoPassProduct.MULTI_DAY_MEMORY_MAKER;

            // A booked product of any of the three Memory Maker kinds still needs activation, and
            // any other booked product counts as complete. For example, a booked
            // ONE_DAY_MEMORY_MAKER gives Required together with the purchase's guestMediaId.
            EntitlementState.Activation state = isMemoryMaker ?
                    EntitlementState.Activation.Required :
                    EntitlementState.Activation.Complete;

            entitlementState = new EntitlementState(state, purchasedProduct.guestMediaId);
        }
        return entitlementState;
    }
}
