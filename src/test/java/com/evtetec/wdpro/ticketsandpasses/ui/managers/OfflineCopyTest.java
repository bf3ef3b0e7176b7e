/*
 * Checks that entitlements fetched successfully for one guest are posted again, as an offline copy
 * and ahead of a failed fetch, when the same guest fetches later, and are not posted for another
 * guest. Each fetch builds a fresh OfflineContentManagerImpl around a stub EntitlementsManager
 * that either answers with one ticket or fails. The bus and the persistence manager stay the same
 * across the fetches of a test, so the copy on disk is the only link between them. onEntitlements
 * collects every event the bus delivers into posted, and the main looper is idled after each fetch
 * before anything is asserted.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.ticketsandpasses.data.EntitlementsDataEvent;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The tickets and passes of a guest are kept on disk after a successful fetch, and shown again,
 * before the next fetch ends, to that guest only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OfflineCopyTest {

    /**
     * Events in the order the bus delivered them; the test clears it after each fetch so that each
     * count covers one fetch only.
     */
    private final List<EntitlementsDataEvent> posted = new ArrayList<>();
    private Bus bus;
    private PersistenceManagerImpl persistenceManager;

    @Before
    public void setUp() {
        // ThreadEnforcer.ANY lets the bus take registrations and posts from any thread, not only
        // the main one.
        bus = new Bus(ThreadEnforcer.ANY);
        bus.register(this);
        Application application = RuntimeEnvironment.getApplication();
        // This one instance serves every fetch of the test, which is how the copy saved by the
        // first fetch can reach the second.
        persistenceManager = new PersistenceManagerImpl(application, new CalendarDataManagerImpl(new Time()));
    }

    @Subscribe
    public void onEntitlements(EntitlementsDataEvent event) {
        posted.add(event);
    }

    @Test
    public void savedCopyIsShownAgainToTheSameGuestOnly() {
        // A successful first fetch posts exactly one event, and it is a success.
        fetch("GUEST-1", answering(ticket("T-1")));
        assertEquals(1, posted.size());
        assertTrue(posted.get(0).isSuccess());
        posted.clear();

        // A new start, whose fetch fails: the copy saved on disk comes first.
        fetch("GUEST-1", failing());
        assertEquals(2, posted.size());
        // The saved copy is posted first, flagged as offline, and it still holds the ticket T-1
        // from the first fetch.
        assertTrue(posted.get(0).isOfflineCopy);
        assertEquals("T-1", posted.get(0).entitlements.get(0).getEntitlementId());
        assertFalse(posted.get(1).isSuccess());
        posted.clear();

        // A second guest gets only the failure, with no offline copy, because the copy on disk
        // belongs to GUEST-1.
        fetch("GUEST-2", failing());
        assertEquals(1, posted.size());
        assertFalse(posted.get(0).isSuccess());
    }

    private void fetch(String swid, EntitlementsManager entitlementsManager) {
        // A new manager for each fetch stands for a new start of the app, so nothing carries over
        // in memory between fetches.
        OfflineContentManagerImpl manager = new OfflineContentManagerImpl(bus, new ReachabilityMonitor(
                RuntimeEnvironment.getApplication(), bus, null), entitlementsManager, persistenceManager);
        manager.fetchTicketsAndPasses(swid, DisneyThemePark.WDW);
        // Runs every task queued on the main looper, so the events the fetch caused are in posted
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Entitlement ticket(String id) {
        TicketEntitlement.Builder builder = new TicketEntitlement.Builder();
        builder.entitlementId = id;
        builder.entitlementName = "Park Ticket";
        return builder.build();
    }

    private static EntitlementsManager answering(final Entitlement entitlement) {
        return new EntitlementsManager() {
            @Override
            public EntitlementsDataEvent fetchEntitlementsSynchronously(String swid, DisneyThemePark selectedPark) {
                EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder()
                        .setEntitlements(Collections.singletonList(entitlement));
                // The answer is marked complete, alongside its single entitlement.
                builder.isContentComplete = true;
                return builder.build();
            }
        };
    }

    private static EntitlementsManager failing() {
        return new EntitlementsManager() {
            @Override
            public EntitlementsDataEvent fetchEntitlementsSynchronously(String swid, DisneyThemePark selectedPark) {
                EntitlementsDataEvent.Builder builder = new EntitlementsDataEvent.Builder();
                // An error with no entitlements, so the event's isSuccess() is expected to be
                // false.
                builder.error = new IOException("service down");
                return builder.build();
            }
        };
    }
}
