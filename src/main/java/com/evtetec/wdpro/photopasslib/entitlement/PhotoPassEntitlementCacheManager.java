/*
 * Caches the entitlement list fetched through MslEntitlementApiClient and hands it to every
 * registered callback. requestEntitlements either replays the cached list or starts at most one
 * fetch. The fetch result comes back as a bus event: onEntitlementEventReceived stores the list,
 * stamps the time, notifies the callbacks and then clears the pending flag. Login, logout, a
 * successful activation and invalidateCache all drop the list, so the next request fetches again.
 * Purchase navigation and entitlement-state lookups go to the host-supplied EntitlementInfo, and
 * the activation entries build an Intent for PhotoPassActivationActivity.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.data.json.MslEntitlementResponse;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassActivationActivity;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The entitlement manager enables the users of the photo pass library  to query for an entitlement response from the server.
 * This class caches the reply for a given TTL and ensures the network request is not sent out every time the caller requests for entitlements.
 */
@Singleton
public final class PhotoPassEntitlementCacheManager implements PhotoPassEntitlementManager {

    /**
     * Age limit for a cached list; requestEntitlements compares lastUpdateTime plus this value
     * against System.currentTimeMillis.
     */
    private static final long ENTITLEMENT_CACHE_TTL = Time.minutes(10);

    private final MslEntitlementApiClient mslEntitlementApiClient;
    private final EntitlementInfo entitlementInfo;
    /**
     * A HashSet, so registering the same callback twice still notifies it once, and the
     * notification order is not defined.
     */
    private final Set<EntitlementCallback> callbacks = new HashSet<>();
    /**
     * Stays -1 until the first response arrives; while entitlementList is null the staleness check
     * never reads it, because the null test comes first.
     */
    private long lastUpdateTime = -1L;
    /**
     * Null means nothing is cached. Only the response handler fills it, and the login, logout,
     * activation and invalidateCache paths clear it.
     */
    private EntitlementList entitlementList;
    /**
     * Set by the requestEntitlements call that starts a fetch and cleared only when a response
     * event arrives, so overlapping requests share one network call.
     */
    private AtomicBoolean requestPending = new AtomicBoolean(false);

    /**
     * Host hooks, read from PhotoPassConfig in the constructor and used for purchase navigation
     * and result decoding.
     */
    public interface EntitlementInfo {
        EntitlementState getEntitlementState(Intent intent);
        NavigationEntry navigateToPurchaseEntitlement(Fragment fragment, MediaListItem mediaListItem, int requestCode, EntitlementList entitlementList);
    }

    @Inject
    public PhotoPassEntitlementCacheManager(MslEntitlementApiClient mslEntitlementApiClient, StickyEventBus bus, PhotoPassConfig photoPassConfig) {
        this.mslEntitlementApiClient = mslEntitlementApiClient;
        this.entitlementInfo = photoPassConfig.entitlementInfo;
        // Registering wires up the four @Subscribe handlers; without it the cache would never be
        // filled or invalidated.
        bus.register(this);
    }

    @Subscribe
    public void onActivateEntitlementEvent(final MediaListApiClient.ActivateEntitlementEvent event) {
        // A failed activation leaves the current cache in place.
        if (event.isSuccess()) {
            DLog.d("Entitlement activation successful, invalidating entitlement cache");
            entitlementList = null;
        }
    }

    @Subscribe
    public void onLogIn(final PhotoPassLoginEvent loginEvent) {
        DLog.d("On Login, invalidating entitlement cache");
        entitlementList = null;
    }

    @Subscribe
    public void onLogOut(final PhotoPassLogoutEvent logoutEvent) {
        DLog.d("On LogOut, invalidating entitlement cache");
        entitlementList = null;
    }

    @Subscribe
    public void onEntitlementEventReceived(final MslEntitlementApiClient.MslEntitlementEvent entitlementEvent) {
        try {
            // A 404, or a 200 with an absent body, gives new EntitlementList() rather than null.
            // Whether that list counts as cached depends on whether its entitlements field is
            // present, since requestEntitlements refetches when it is absent.
            entitlementList = entitlementEvent.responseCode == 200 && entitlementEvent.response.isPresent() ?
                    new EntitlementList(buildEntitlements(entitlementEvent.response)) : new EntitlementList();
        } catch (RuntimeException e) {
            DLog.d("Malformed entitlement response, using empty entitlement list");
            entitlementList = new EntitlementList();
        }
        // Stamped for failed and empty responses too, so the TTL counts from when the response was
        // received.
        lastUpdateTime = System.currentTimeMillis();
        broadcastCachedResult();
        // Cleared only after broadcasting, so a callback that calls requestEntitlements from
        // inside the broadcast cannot start a second fetch.
        requestPending.set(false);
    }

    /**
     * Maps each raw entry to a PhotoPassEntitlement in response order and returns an empty list
     * when the Optional is absent. It throws on the first entry whose status, id or type is null.
     */
    private List<PhotoPassEntitlement> buildEntitlements(Optional<MslEntitlementResponse> entitlementEventResponse) {
        List<PhotoPassEntitlement> entitlementsList = new ArrayList<>();
        if(entitlementEventResponse.isPresent()) {
            for (MslEntitlementResponse.MslEntitlement mslEntitlement : entitlementEventResponse.get().mslEntitlements) {
                PhotoPassEntitlement.Builder builder = new PhotoPassEntitlement.Builder();
                builder.entitlementStatus = PhotoPassEntitlement.EntitlementStatus.from(mslEntitlement.status);
                builder.entitlementType = PhotoPassEntitlement.EntitlementType.from(mslEntitlement.entitlementType);

                // purchaseDateTime is a plain String, so both null and "" leave the date null.
                String purchaseDateTime = mslEntitlement.purchaseDateTime;
                if (!Strings.isNullOrEmpty(purchaseDateTime)) {
                    builder.purchaseDateTime = DateTimeFormatUtils.getDateFromInputDateString(purchaseDateTime);
                } else {
                    builder.purchaseDateTime = null;
                }

                // startDateTime is an Optional, so an absent value becomes "" and then takes the
                // same null-date path.
                String startDateTime = mslEntitlement.startDateTime.or("");
                if (!Strings.isNullOrEmpty(startDateTime)) {
                    builder.startDateTime = DateTimeFormatUtils.getDateFromInputDateString(startDateTime);
                } else {
                    builder.startDateTime = null;
                }

                builder.entitlementId = mslEntitlement.entitlementId;
                // These checks run only after every builder field is set, and a failure aborts the
                // whole loop, not just this entry.
                Preconditions.checkNotNull(builder.entitlementStatus, "entitlementStatus cannot be null");
                Preconditions.checkNotNull(builder.entitlementId, "entitlementId cannot be null");
                Preconditions.checkNotNull(builder.entitlementType, "entitlementType cannot be null");
                entitlementsList.add(new PhotoPassEntitlement(builder));
            }
        }
        return entitlementsList;
    }


    @Override
    public void register(final EntitlementCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public void unregister(final EntitlementCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void requestEntitlements() {
        // Suppose the list was stored at time T. A call at exactly T + TTL still uses the cache
        // because the comparison is strict, and a call one millisecond later fetches again.
        final boolean fetchFromServer = entitlementList == null ||
                !entitlementList.entitlements.isPresent() ||
                lastUpdateTime + ENTITLEMENT_CACHE_TTL < System.currentTimeMillis();

        if (fetchFromServer) {
            // Only the caller that flips the flag from false to true starts a fetch. The others
            // return at once and get the result through the later broadcast if they are
            // registered.
            if (requestPending.compareAndSet(false, true)) {
                mslEntitlementApiClient.fetchEntitlements();
            }
        } else {
            // Runs synchronously on the caller's thread and notifies every registered callback,
            // not just the one that asked.
            broadcastCachedResult();
        }
    }

    @Override
    public NavigationEntry purchaseEntitlementsNavigationEntry(Fragment fragment, MediaListItem memento, int requestCode, EntitlementList entitlementList) {
        // Passes along the caller's list argument, not the cached one.
        return entitlementInfo.navigateToPurchaseEntitlement(fragment, memento, requestCode, entitlementList);
    }

    @Override
    public NavigationEntry activateEntitlementsNavigationEntry(Fragment fragment, ActivationInfo activationInfo) {
        Intent intent = PhotoPassActivationActivity.createIntent(fragment.getActivity(), activationInfo);
        return new IntentNavigationEntry.Builder(intent).startFromFragment(fragment).build();
    }

    @Override
    public NavigationEntry activateEntitlementsForResultNavigationEntry(Fragment fragment, ActivationInfo activationInfo) {
        Intent intent = PhotoPassActivationActivity.createIntent(fragment.getActivity(), activationInfo);
        // Builds the same intent as activateEntitlementsNavigationEntry; the only difference is
        // the fixed code below, so a result handler must compare against that same value.
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent)
                .startFromFragment(fragment);
        // Request code for the activation result
        builder.code = 243;
        return builder.build();
    }

    @Override
    public EntitlementState getEntitlementState(Intent intent) {
        return entitlementInfo.getEntitlementState(intent);
    }

    @Override
    public void invalidateCache() {
        DLog.d("Force full entitlement cache invalidation");
        // Leaves lastUpdateTime and requestPending untouched. The null alone forces the next
        // requestEntitlements to fetch, unless a fetch is already pending, in which case that
        // response refills the cache.
        entitlementList = null;
    }

    private void broadcastCachedResult() {
        // Sends the current list, which can be the empty fallback, to each callback.
        for (final EntitlementCallback callback : callbacks) {
            callback.onEntitlementResult(entitlementList);
        }
    }
}
