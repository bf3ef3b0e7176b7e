/*
 * Builds the dine-plan screen's object graph by hand from the generated Dagger factories. The
 * manager is wrapped by the support proxy, its API client is aimed at the local server, and the
 * components are installed on the test application before the host activity exists. Each test puts
 * a reservation in the itinerary, registers the server's answer and shows the fragment. It then
 * polls the main looper until a view turns visible, and checks the request sent and the rows
 * bound. The cases are a checked-in plan, a reservation not checked in, and an answer whose
 * disclaimer is blank.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans;

import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.rows;
import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.text;
import static com.evtetec.wdpro.eservices_ui.EservicesTestSupport.provider;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.eservices_ui.EservicesTestApplication;
import com.evtetec.wdpro.eservices_ui.EservicesTestHostActivity;
import com.evtetec.wdpro.eservices_ui.EservicesTestSupport;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils_Factory;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.google.common.base.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import javax.inject.Provider;

import dagger.MembersInjector;

/**
 * The dine plan screen loads the plan of a checked-in reservation from the dining entitlements
 * service and lists its credits: what was issued, what is left and what was redeemed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = EservicesTestApplication.class)
public class DinePlansDetailFragmentTest {

    private static final String PLANS_PATH = "/dine/api/v1/dine-entitlements";

    /**
     * There are three coupons: Quick-Service has 6 issued, 2 redeemed and 4 left; Table-Service
     * has none issued; Snack is fully redeemed. The first test expects only the two with credits
     * issued to appear as rows.
     */
    private static final String PLANS = "{\"couponDetails\": ["
            + "{\"couponDescription\": \"Quick-Service Meal\", \"couponCode\": \"QS\", \"issued\": 6, \"redeemed\": 2,"
            + " \"available\": 4},"
            + "{\"couponDescription\": \"Table-Service Meal\", \"couponCode\": \"TA\", \"issued\": 0, \"redeemed\": 0,"
            + " \"available\": 0},"
            + "{\"couponDescription\": \"Snack\", \"couponCode\": \"SN\", \"issued\": 6, \"redeemed\": 6,"
            + " \"available\": 0}],"
            + " \"generalInfo\": {\"disclaimerText\": \"Credits expire at midnight on the day of departure.\"}}";

    private EservicesTestSupport support;
    private EservicesTestHostActivity host;

    @Before
    public void setUp() throws Exception {
        support = new EservicesTestSupport();
        // One analytics helper serves both the manager and every presenter.
        final DiningAnalyticsUtils analyticsUtils = DiningAnalyticsUtils_Factory.create(provider(support.analyticsHelper),
                provider(support.dateTimeUtils)).get();
        // The cast fixes the proxy's type parameter to the manager interface that the presenter
        // takes.
        final DinePlansUIManager manager = support.proxy((DinePlansUIManager) DinePlansUIManagerImpl_Factory.create(
                provider(support.reservationRetriever()),
                provider(new DinePlansApiClientImpl(support.oAuthApiClient, new DinePlansEnvironment() {
                    @Override
                    public String getDinePlansApiUrl() {
                        // The path the server sees, PLANS_PATH, begins with this prefix.
                        return support.server.url() + "/dine/";
                    }
                })), provider(analyticsUtils)).get());
        // Each get builds a fresh presenter around the same manager.
        final MembersInjector<DinePlansDetailFragment> injector = DinePlansDetailFragment_MembersInjector.create(
                new Provider<DinePlansPresenter>() {
                    @Override
                    public DinePlansPresenter get() {
                        return DinePlansPresenter_Factory.create(provider(manager), provider(support.dateTimeUtils),
                                provider(analyticsUtils)).get();
                    }
                });
        // The components go in before the activity is built, so the fragment finds them when it is
        // injected.
        EservicesTestApplication application = (EservicesTestApplication) RuntimeEnvironment.getApplication();
        application.commonsComponent = support.commonsComponent();
        application.resortDinePlansComponent = new ResortDinePlansComponent() {
            @Override
            public void inject(DinePlansDetailFragment dinePlansDetailFragment) {
                injector.injectMembers(dinePlansDetailFragment);
            }
        };
        // setup takes the activity from creation to resumed, so its container exists before any
        // show.
        host = Robolectric.buildActivity(EservicesTestHostActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Each test gets its own support and server, stopped here.
        support.stop();
    }

    @Test
    public void listsThePlansIssuedCredits() {
        // Checked in, started yesterday and ending in two days; its travel plan TP-77 is what the
        // request must name.
        support.itinerary.add(EservicesTestSupport.reservation("RES-1", "TP-77", "Checked In",
                EservicesTestSupport.daysFromNow(-1), EservicesTestSupport.daysFromNow(2),
                new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort").build()));
        // Registered before the fragment is shown, since showing it starts the load.
        support.server.answer(PLANS_PATH, 200, PLANS);

        DinePlansDetailFragment fragment = show("RES-1");
        final View data = fragment.getView().findViewById(R.id.dine_plans_active_data);
        // The manager answers off the main thread, so the looper is run until the data view is
        // shown.
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return data.getVisibility() == View.VISIBLE;
            }
        });

        // The plans are asked for by travel plan id, not by the reservation number RES-1.
        assertEquals("referenceType=DREAMS_TP&referenceValue=TP-77", support.server.last(PLANS_PATH).rawQuery);
        List<View> rows = rows((RecyclerView) fragment.getView().findViewById(R.id.dine_plans_entitlements));
        // Table-Service, with 0 issued, gets no row.
        assertEquals(2, rows.size());
        assertEquals("Quick-Service Meal", text(rows.get(0), R.id.entitlement_title));
        assertEquals("6 issued", text(rows.get(0), R.id.entitlement_issued));
        // Available appears as a bare number, while issued and redeemed carry their word.
        assertEquals("4", text(rows.get(0), R.id.entitlement_available));
        assertEquals("2 redeemed", text(rows.get(0), R.id.entitlement_redeemed));
        assertEquals("Snack", text(rows.get(1), R.id.entitlement_title));
        assertEquals("Credits expire at midnight on the day of departure.",
                text(fragment.getView(), R.id.dine_plans_description));
        // The time of the refresh varies, so only the prefix is checked.
        assertTrue(text(fragment.getView(), R.id.dine_plans_last_updated).startsWith("Last updated "));
    }

    @Test
    public void aReservationNotCheckedIn_showsNoPlanWithoutAskingTheService() {
        // Booked and starting in five days, so not checked in.
        support.itinerary.add(EservicesTestSupport.reservation("RES-2", "TP-78", "Booked",
                EservicesTestSupport.daysFromNow(5), EservicesTestSupport.daysFromNow(8),
                new Accommodation.Builder("ACC-1", "Booked", "80010395;entityType=resort").build()));
        // An answer is ready, so an empty request list means the screen chose not to ask.
        support.server.answer(PLANS_PATH, 200, PLANS);

        DinePlansDetailFragment fragment = show("RES-2");
        final View empty = fragment.getView().findViewById(R.id.empty_dine_plans);
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return empty.getVisibility() == View.VISIBLE;
            }
        });

        assertTrue(support.server.requests.isEmpty());
    }

    @Test
    public void aPlanWithoutDisclaimer_showsTheError() {
        support.itinerary.add(EservicesTestSupport.reservation("RES-3", "TP-79", "Checked In",
                EservicesTestSupport.daysFromNow(-1), EservicesTestSupport.daysFromNow(2),
                new Accommodation.Builder("ACC-1", "Checked In", "80010395;entityType=resort").build()));
        // The same plans with the disclaimer text blanked out.
        support.server.answer(PLANS_PATH, 200, PLANS.replace("Credits expire at midnight on the day of departure.", ""));

        DinePlansDetailFragment fragment = show("RES-3");
        final View error = fragment.getView().findViewById(R.id.error_dine_plans);
        EservicesTestSupport.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return error.getVisibility() == View.VISIBLE;
            }
        });

        // The credits stay hidden even though the coupons are unchanged.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.dine_plans_active_data).getVisibility());
    }

    /**
     * host.show commits now, so the fragment's view exists when this returns.
     */
    private DinePlansDetailFragment show(String reservationNumber) {
        DinePlansDetailFragment fragment = DinePlansDetailFragment.newInstance(reservationNumber);
        host.show(fragment);
        return fragment;
    }

}
