/*
 * Wraps another entitlement manager with a time-limited cache of its last result and passes the
 * other calls straight through to it. The wrapped manager sends results to onEntitlementResult,
 * which stores them with a timestamp and passes them on to every registered callback. While the
 * cache is fresh, requestEntitlements answers from memory. When it is stale, one request is sent
 * to the wrapped manager. Bus events for login, logout and successful activation clear the stored
 * list, as invalidateCache does, so the next request fetches again.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Installs a cache separately from the {@link EntitlementManager} implementations. Seeding the TTL
 * (Time-To-Live) for the cache. Allows forcing a full cache invalidation.
 */
public final class EntitlementCacheManager implements EntitlementCallback, EntitlementManager {

    private static final long ENTITLEMENT_CACHE_TTL = Time.minutes(10);

    /**
     * Callbacks that receive every broadcast result. This is a HashSet, so registering the same
     * callback twice still delivers each result to it once.
     */
    private final Set<EntitlementCallback> callbacks = new HashSet<>();

    private EntitlementManager entitlementManager;

    private EntitlementList entitlementList;
    private long lastUpdateTime = -1;

    private AtomicBoolean requestPending = new AtomicBoolean(false);


    public EntitlementCacheManager(EntitlementManager entitlementManager, Bus bus) {
        this.entitlementManager = entitlementManager;
        entitlementManager.register(this);
        bus.register(this);
    }

    @Override
    public final void onEntitlementResult(EntitlementList result) {
        // Storing the list and the time together restarts the TTL window from the moment the
        // result arrived.
        entitlementList = result;
        lastUpdateTime = System.currentTimeMillis();
        // Broadcasts before clearing the pending flag. A requestEntitlements call made from inside
        // a callback sees a fresh cache and is answered from memory, so it does not send a second
        // fetch.
        broadcastCachedResult();
        requestPending.set(false);
    }

    private void broadcastCachedResult() {
        // Iterates over a copy, so a callback that registers or unregisters during the loop cannot
        // cause a ConcurrentModificationException.
        for (EntitlementCallback callback : new HashSet<>(callbacks)) {
            callback.onEntitlementResult(entitlementList);
        }
    }

    /**
     * After an entitlement event occurs, we need to immediately invalidate the cache so the next
     * time {@link #requestEntitlements()} is called the full entitlement service is hit.
     */
    @Subscribe
    public final void onActivateEntitlementEvent(MediaListApiClient.ActivateEntitlementEvent event) {
        if (event.isSuccess()) {
            DLog.d("Entitlement activation successful, invalidating entitlement cache");
            // Only the list is cleared. The null check in requestEntitlements treats this as
            // expired whatever lastUpdateTime says.
            entitlementList = null;
        }
    }

    /**
     * After login / logout we force a full cache invalidation for entitlements.
     */
    @Subscribe
    public final void onLogIn(PhotoPassLoginEvent loginEvent) {
        DLog.d("On Login, invalidating entitlement cache");
        entitlementList = null;
    }

    @Subscribe
    public final void onLogOut(PhotoPassLogoutEvent logoutEvent) {
        DLog.d("On LogOut, invalidating entitlement cache");
        entitlementList = null;
    }

    @Override
    public final void register(EntitlementCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public final void unregister(EntitlementCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public final void requestEntitlements() {

        // The cache counts as expired when there is no list, when its entitlements are absent, or
        // when the TTL has passed. For example, a result stored at time T is served from memory
        // until the current time exceeds T plus ENTITLEMENT_CACHE_TTL.
        boolean cacheExpired = entitlementList == null
                || !entitlementList.entitlements.isPresent()
                || (lastUpdateTime + ENTITLEMENT_CACHE_TTL) < System.currentTimeMillis();

        if (cacheExpired) {
            // Only the caller that flips the flag from false to true starts a fetch. Other callers
            // made while it is outstanding get the result through the broadcast in
            // onEntitlementResult.
            if (requestPending.compareAndSet(false, true)) {
                entitlementManager.requestEntitlements();
            }
        } else {
            broadcastCachedResult();
        }
    }

    @Override
    public final void purchaseEntitlements(Fragment fragment, MediaListItem item, int requestCode, EntitlementList entitlements) {
        entitlementManager.purchaseEntitlements(fragment, item, requestCode, entitlements);
    }

    @Override
    public final void activateEntitlements(Fragment fragment, ActivationInfo activationInfo) {
        entitlementManager.activateEntitlements(fragment, activationInfo);
    }

    @Override
    public final EntitlementState getEntitlementState(Intent data) {
        return entitlementManager.getEntitlementState(data);
    }

    @Override
    public final void invalidateCache() {
        DLog.d("Force full entitlement cache invalidation");
        entitlementList = null;
    }

}
