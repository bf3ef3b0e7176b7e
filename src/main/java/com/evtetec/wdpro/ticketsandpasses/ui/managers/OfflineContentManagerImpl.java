/*
 * Serves ticket and pass entitlement data to subscribers on an Otto bus, preferring a per-user
 * copy kept in memory for up to two hours and otherwise one read from disk through
 * PersistenceManager. fetchTicketsAndPasses runs in a fixed order: it resets the memory copy when
 * the user id changes, refreshes that copy from disk if it is stale, and checks reachability. It
 * then either posts the cached copy or an error, or posts any cached copy early, fetches
 * synchronously, saves a successful result to memory and disk, and posts it. Every bus post is
 * queued on the main looper, so subscribers receive events on the main thread while the calling
 * thread waits for the fetch. forceUpdatePreviousEvent makes the ReachabilityMonitor emit its
 * state again through its timer.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.Timer;

import javax.inject.Inject;

public final class OfflineContentManagerImpl
        implements OfflineContentManager {
    private final ReachabilityMonitor reachabilityMonitor;
    private final EntitlementsManager entitlementsManager;
    private final PersistenceManager persistenceManager;
    final Bus bus;
    /**
     * Cached event for offlineCopyOwnerSWID; null when nothing usable is held.
     */
    private EntitlementsDataEvent lastCopyOfEntitlementsDataEvent;
    /**
     * User id that owns the cached copy; each fetch compares its swid against it.
     */
    private String offlineCopyOwnerSWID;

    @Inject
    public OfflineContentManagerImpl(Bus bus, ReachabilityMonitor reachabilityMonitor,
                                     EntitlementsManager entitlementsManager, PersistenceManager persistenceManager) {
        this.reachabilityMonitor = reachabilityMonitor;
        this.entitlementsManager = entitlementsManager;
        this.persistenceManager = persistenceManager;
        this.bus = bus;
    }

    @Override
    public final boolean isServiceReachable() {
        ReachabilityMonitor.NetworkReachabilityEvent event = reachabilityMonitor.previousEvent;
        // Before any reachability event has been recorded, the service is treated as reachable.
        return event != null ? event.reachable : true;
    }

    @Override
    public final void fetchTicketsAndPasses(String swid, DisneyThemePark disneyThemePark) {
        // A first call or a different swid drops the memory copy; the disk copy for the new swid
        // is read further down.
        if (this.offlineCopyOwnerSWID == null || !this.offlineCopyOwnerSWID.equals(swid)) {
            // new user, disregard previous user offline cache
            this.lastCopyOfEntitlementsDataEvent = null;
            this.offlineCopyOwnerSWID = swid;
        }

        final Handler mainLooperHandler = new Handler(Looper.getMainLooper());
        EntitlementsDataEvent eventToPost;

        boolean localOfflineCopyIsOutdated = true;
        if (this.lastCopyOfEntitlementsDataEvent != null) {
            long timeDifference = System.currentTimeMillis() -
                    this.lastCopyOfEntitlementsDataEvent.offlineCopyTimeStamp;
            // an in-memory copy stays valid for two hours
            localOfflineCopyIsOutdated = timeDifference > 7200000L || timeDifference < 0;
            if (localOfflineCopyIsOutdated) {
                this.lastCopyOfEntitlementsDataEvent = null;
            }
        }

        boolean hasLocalCopyOfOfflineData = !localOfflineCopyIsOutdated;
        if (!hasLocalCopyOfOfflineData) {
            // Runs whenever the memory copy is missing or stale; a null result means no disk copy,
            // and the disk copy's timestamp is not checked here.
            this.lastCopyOfEntitlementsDataEvent = persistenceManager.retrieveEntitlementsFromDisk(
                    swid);

            hasLocalCopyOfOfflineData = this.lastCopyOfEntitlementsDataEvent != null;
        }

        if (!isServiceReachable()) {
            if (hasLocalCopyOfOfflineData) {
                postEvent(mainLooperHandler, this.lastCopyOfEntitlementsDataEvent);
                return;
            }
            EntitlementsDataEvent.Builder errorBuilder = new EntitlementsDataEvent.Builder();
            // Offline with no cached copy, subscribers get a single event that carries only this
            // error.
            errorBuilder.error = new IOException("No connexion or service is not reachable!");
            eventToPost = errorBuilder.build();
        } else {
            if (hasLocalCopyOfOfflineData) {
                // as a lot of time can be spent to fetch the content that is being made available online
                // we post this local offline copy now so it can be shown. Later on the freshly
                // fetched event is posted as well.
                postEvent(mainLooperHandler, this.lastCopyOfEntitlementsDataEvent);
            }

            eventToPost = entitlementsManager.fetchEntitlementsSynchronously(swid, disneyThemePark);

            // On failure the cached copy is kept as it is, but the failed event is still posted
            // below.
            if (eventToPost.isSuccess()) {
                // if success, update and save as cached lastCopyOfEntitlementsDataEvent
                EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder()
                        .setEntitlements(eventToPost.entitlements);
                builder.calendarData = eventToPost.calendarData;
                builder.containsCalendars = eventToPost.containsCalendars;
                builder.error = eventToPost.error;
                // The cached copy is a rebuilt event marked as offline with a fresh timestamp,
                // while the event posted below is the fetched one itself.
                builder.isOfflineCopy = true;
                builder.offlineCopyTimeStamp = System.currentTimeMillis();
                builder.isContentComplete = eventToPost.isContentComplete;
                builder.listOfEntitlementsResponse = eventToPost.listOfEntitlementsResponse;
                this.lastCopyOfEntitlementsDataEvent = builder.build();

                persistenceManager.writeEntitlementsToDisk(swid,
                        lastCopyOfEntitlementsDataEvent);
            }
        }

        // When the service is reachable and a cached copy exists, subscribers get two events: the
        // cached copy first, then the fresh result or its error.
        postEvent(mainLooperHandler, eventToPost);
    }

    /**
     * Posting through one main-looper Handler keeps events in the order they were posted.
     */
    private void postEvent(Handler mainLooperHandler, final Object event) {
        mainLooperHandler.post(new Runnable() {
            @Override
            public final void run() {
                bus.post(event);
            }
        });
    }

    @Override
    public final void forceUpdatePreviousEvent() {
        ReachabilityMonitor reachabilityMonitor = this.reachabilityMonitor;
        if (reachabilityMonitor.timer == null) {
            reachabilityMonitor.timer = new Timer();
        }
        reachabilityMonitor.forceRefreshed = true;
        // forceRefreshed is set before scheduling so the task sees it; a delay of 0 runs the task
        // as soon as the timer thread is free.
        reachabilityMonitor.timer.schedule(reachabilityMonitor.new EmitTask(), 0L);
    }
}
