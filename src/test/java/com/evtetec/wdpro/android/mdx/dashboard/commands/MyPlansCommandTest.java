/*
 * Tests MyPlansCommand with two hand-written managers. Each records its calls in calls and posts
 * its answer on a real Otto bus, as the managers' proxies would. The command reads the cache, asks
 * the service for plans and, when the service answers with success, merges the service's items
 * into the cache; a refresh skips the cache. The tests check the order of those calls and that the
 * command stops reacting to the bus once the service has answered.
 */
package com.evtetec.wdpro.android.mdx.dashboard.commands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSection;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The dashboard's plans section first shows the plans kept on the device, then fetches the guest's plans
 * from the services and merges them, as the managers' events arrive on the bus (the managers' proxies post
 * each answer as an event).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyPlansCommandTest {

    /**
     * ThreadEnforcer.ANY lets registration and posts happen on the test's thread, without Otto's
     * main-thread check.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    /**
     * Every manager call in order; the assertions compare its toString form.
     */
    private final List<String> calls = new ArrayList<>();
    private final DashboardSectionConfiguration section = new DashboardSection.Builder().withTitle("My Plans").build();
    private final ItineraryItem plan = new ItineraryItem.ItineraryBuilder("plan-1", "owner", "DINING").build();
    /**
     * Rebuilt in setUp before each test, so a test can change its success flag before it runs the
     * command.
     */
    private MDXDashboardManagerImpl.RetrievePlansEvent servicePlans;

    /** Answers as the proxy of the plans manager does: the answer goes out on the bus. */
    private final MDXDashboardManager dashboardManager = new MDXDashboardManager() {
        @Override
        public DashboardManager.DashboardCardsEvent retrievePhotoPass(DashboardSectionConfiguration configuration) {
            // Only the plans call is used by the command under test, so any other call fails the
            // test.
            throw new UnsupportedOperationException();
        }

        @Override
        public DashboardManager.DashboardCardsEvent retrieveMyMerchandise(DashboardSectionConfiguration configuration) {
            throw new UnsupportedOperationException();
        }

        @Override
        public MDXDashboardManagerImpl.RetrievePlansEvent retrieveMyPlans(boolean refresh) {
            // Records the refresh flag, then posts the answer on the bus before returning it, the
            // way the proxy delivers it.
            calls.add("service refresh=" + refresh);
            bus.post(servicePlans);
            return servicePlans;
        }

        @Override
        public DashboardManager.DashboardCardsEvent retrieveSpecialEngagement(DashboardSectionConfiguration configuration) {
            throw new UnsupportedOperationException();
        }
    };

    private final MyPlansIDCManager cacheManager = new MyPlansIDCManager() {
        @Override
        public DashboardManager.DashboardCardsEvent getPlansFromCache(DashboardSectionConfiguration configuration) {
            calls.add("cache");
            DashboardManager.DashboardCardsEvent event = cards(configuration);
            // Marks this answer as the one read from the device.
            event.loadedFromCache = true;
            bus.post(event);
            return event;
        }

        @Override
        public DashboardManager.DashboardCardsEvent mergeItemsOnCache(ImmutableList<ItineraryItem> items,
                DashboardSectionConfiguration configuration) {
            calls.add("merge " + items.size());
            // The merge must receive the very plan object from the service's answer, not a copy.
            assertSame(plan, items.get(0));
            DashboardManager.DashboardCardsEvent event = cards(configuration);
            bus.post(event);
            return event;
        }
    };

    /**
     * An event whose result holds no cards for the configuration, so the tests check only which
     * calls were made.
     */
    private static DashboardManager.DashboardCardsEvent cards(DashboardSectionConfiguration configuration) {
        DashboardManager.DashboardCardsEvent event = new DashboardManager.DashboardCardsEvent();
        event.setResult(new DashboardManager.CardInfoResponse(Collections.<RecyclerViewType>emptyList(), configuration));
        return event;
    }

    @Before
    public void setUp() {
        servicePlans = new MDXDashboardManagerImpl.RetrievePlansEvent();
        // One plan and a successful answer: the case in which the command merges.
        servicePlans.items = FluentIterable.from(Collections.singletonList(plan));
        servicePlans.success = true;
    }

    @Test
    public void showsThePlansOnTheDeviceThenMergesTheGuestsPlansFromTheServices() {
        MyPlansCommand command = new MyPlansCommand(bus, RuntimeEnvironment.application, false, dashboardManager, cacheManager);
        command.retrieveInfo(section);
        // The cache is read first, then the service without refresh, then the service's one item
        // is merged.
        assertEquals("[cache, service refresh=false, merge 1]", calls.toString());

        // The command stopped listening once the services answered.
        bus.post(servicePlans);
        // Posting the same answer again adds no call: the command no longer handles the event.
        assertEquals(3, calls.size());
    }

    @Test
    public void aRefreshGoesStraightToTheServicesAndAFailedFetchMergesNothing() {
        // A failed answer: the command must not merge.
        servicePlans.success = false;
        MyPlansCommand command = new MyPlansCommand(bus, RuntimeEnvironment.application, true, dashboardManager, cacheManager);
        command.retrieveInfo(section);
        // A refresh skips the cache entirely, and after the failure no merge follows.
        assertEquals("[service refresh=true]", calls.toString());

        // Unregistered after the failure too: a second run registers again without complaint.
        command.retrieveInfo(section);
        // The second run makes just one more service call, so there are two calls and still no
        // cache read or merge.
        assertEquals(2, calls.size());
    }
}
