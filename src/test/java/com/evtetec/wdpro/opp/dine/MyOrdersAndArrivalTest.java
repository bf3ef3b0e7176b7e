package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.cynetor.vnfmdata.data.Orders;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenterImpl;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailView;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenterImpl;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingView;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrderRecyclerModel;
import com.evtetec.wdpro.opp.dine.order.my_orders.model.MyOrdersViewModelWrapper;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailStatusRecyclerModel;
import com.evtetec.wdpro.opp.dine.ui.model.OrderDetailViewModelWrapper;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * My orders lists the guest's orders from the venue service, upcoming ones apart from past ones
 * and each in its state; at the stand, "I'm here" on a placed order moves it to being prepared. The
 * orders are kept for the next start, also when an answer holds only the orders that changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyOrdersAndArrivalTest {

    /**
     * Shared by setUp and the tests; the configuration is the one vnManager was built with, and
     * the presenters are given it too.
     */
    private OppTestBackend backend;
    private StickyEventBus bus;
    private VnManager vnManager;
    private OppConfiguration configuration;

    /**
     * Builds one order's JSON; order_number is the uuid upper-cased, so o-1 gets O-1, and
     * state_instructions keeps the ${order} placeholder for the app to fill in.
     */
    private static String order(String uuid, String state, String description, Date visibleUntil) {
        // The Z pattern writes the zone as an offset such as +0000, so created_at and
        // order_visible_until are read back as the same instants.
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        return "{\"uuid\":\"" + uuid + "\",\"state\":\"" + state + "\",\"stand_uuid\":\"stand-7\","
                + "\"stand_name\":\"Lakeside Grill\",\"state_description\":\"" + description + "\","
                + "\"state_instructions\":\"Order ${order}\",\"user_can_submit\":true,"
                + "\"created_at\":\"" + iso.format(new Date()) + "\",\"order_visible_until\":\"" + iso.format(visibleUntil) + "\","
                + "\"order_submission_result\":{\"success\":true,\"order_number\":\"" + uuid.toUpperCase(Locale.US) + "\"},"
                + "\"stand\":{\"uuid\":\"stand-7\",\"name\":\"Lakeside Grill\",\"ancestor_location_park_resort\":\"Harbor Theme Park\","
                + "\"ancestor_location_land_area\":\"Old Town\"}}";
    }

    @Before
    public void setUp() throws Exception {
        backend = new OppTestBackend();
        backend.startSdk();
        // One day is 24 × 3600 × 1000 = 86,400,000 ms after now; yesterday is the same before now.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        Date yesterday = new Date(System.currentTimeMillis() - 24 * 3600 * 1000L);
        // Two orders are still under way and two are completed; of the completed ones only o-3
        // stays visible, until tomorrow.
        backend.answer("GET /v2/orders.json", 200, "[" + order("o-1", "queued", "Order placed", tomorrow) + ","
                + order("o-2", "processing", "Being prepared", tomorrow) + ","
                + order("o-3", "completed", "Picked up", tomorrow) + ","
                + order("o-4", "completed", "Picked up", yesterday) + "]");
        // The arrival request for o-1 is answered with o-1 in its next state, Being prepared.
        backend.answer("POST /v2/orders/o-1/user_state_transition.json", 200,
                order("o-1", "processing", "Being prepared", tomorrow));
        bus = new StickyEventBus();
        // Orders are fetched for the signed-in guest's token, not filtered by a user id.
        configuration = Recorder.of(OppConfiguration.class, new Recorder().answer("isMobileOrderJwtTokenEnabled", true));
        vnManager = backend.vnManager(bus, configuration);

        // The SDK loads the guest's orders when the ordering screens resume.
        vnManager.resumeVNPlatform();
        // The list is fetched asynchronously; the test waits until the singleton holds any orders
        // at all.
        OppTestBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Orders.getInstance().getOrders() != null;
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void myOrdersListsOrdersByStateAndImHereStartsPreparing() throws Exception {
        Recorder listView = new Recorder();
        MyOrdersLandingPresenterImpl listPresenter = new MyOrdersLandingPresenterImpl(bus, vnManager, null,
                Recorder.of(OppProfileManager.class, new Recorder()), OppTestBackend.analytics(new Recorder()), configuration);
        listPresenter.setView(Recorder.of(MyOrdersLandingView.class, listView));
        listPresenter.onResume();
        listPresenter.fetchMyOrders();
        // The list presenter's fetch is asynchronous too, so the test waits for showMyOrders
        // before reading its first argument.
        OppTestBackend.idleUntil(listView.called("showMyOrders"));

        MyOrdersViewModelWrapper orders = (MyOrdersViewModelWrapper) listView.last("showMyOrders")[0];
        // Group 0 holds the upcoming orders and group 1 the past ones, both keyed by uuid.
        java.util.Map<String, MyOrderRecyclerModel> upcoming = orders.getMyOrdersGroupByStatusRecyclerModel(0).ordersHashMap;
        java.util.Map<String, MyOrderRecyclerModel> past = orders.getMyOrdersGroupByStatusRecyclerModel(1).ordersHashMap;
        assertEquals(2, upcoming.size());
        MyOrderRecyclerModel placedCard = upcoming.get("o-1");
        assertEquals(1, placedCard.getState());
        assertTrue(placedCard.showImHereButton);
        assertEquals("Order placed", placedCard.getPrimaryStatus());
        // The placeholder in Order ${order} is filled with the order number: O-1 for o-1.
        assertEquals("Order O-1", placedCard.secondaryStatus);
        // The card shows Harbor for the stand's Harbor Theme Park.
        assertEquals("Harbor", placedCard.getLocationParkResort());
        assertEquals(2, upcoming.get("o-2").getState());
        assertFalse(upcoming.get("o-2").showImHereButton);
        // The order that is no longer visible is left out.
        assertEquals(1, past.size());
        assertEquals(4, past.get("o-3").getState());

        // The guest taps "I'm here" on the placed order.
        listPresenter.onImHereButtonClicked(placedCard.oppOrder);
        OppOrder placed = (OppOrder) listView.last("showOrderDetailAndTransitionToBeingPrepared")[0];
        listPresenter.onPause();

        Recorder detailView = new Recorder();
        Recorder profileManager = new Recorder();
        // A real HTTP client with a test authentication manager pointed at the backend's host.
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        OrderDetailPresenterImpl detailPresenter = new OrderDetailPresenterImpl(bus, vnManager, configuration,
                TestAuthentication.newManager(httpApiClient, backend.host, "public-1"),
                Recorder.of(ProfileManager.class, profileManager), OppTestBackend.analytics(new Recorder()),
                Recorder.of(OppProfileManager.class, new Recorder()),
                Recorder.of(NotificationManagerWrapper.class, new Recorder().answer("areNotificationsEnabled", true)));
        detailPresenter.setView(Recorder.of(OrderDetailView.class, detailView));
        detailPresenter.onResume();
        detailPresenter.showOrderDetail(placed, false);
        // A placed order is shown once the guest's profile is known.
        assertEquals(1, profileManager.calls("fetchProfile").size());
        // The profile manager is only a recorder, so the test posts the successful profile event
        // on the bus itself, as the fetch would, and only then is the order detail shown.
        ProfileManager.ProfileDataEvent profile = new ProfileManager.ProfileDataEvent();
        profile.setSuccess();
        bus.post(profile);
        OppTestBackend.idleUntil(detailView.called("showOrderDetail"));
        OrderDetailViewModelWrapper detail = (OrderDetailViewModelWrapper) detailView.last("showOrderDetail")[0];
        assertTrue(detail.hasToShowImHereButton());

        // The loading indicator is shown at once, before the backend's answer arrives.
        detailPresenter.onPrepareOrderButtonClicked();
        assertEquals(1, detailView.calls("showPrepareOrderLoading").size());
        // The moved order reaches the screen as an update of the order shown: it is redrawn being
        // prepared, with the status bar moving on.
        OppTestBackend.idleUntil(detailView.called("enableScreen"));
        // The last showOrderDetail call holds the redrawn order.
        OrderDetailViewModelWrapper prepared = (OrderDetailViewModelWrapper) detailView.last("showOrderDetail")[0];
        OrderDetailStatusRecyclerModel status = prepared.orderDetailStatusRecyclerModel;
        assertEquals(2, status.orderState);
        assertEquals("Being prepared", status.orderTitle);
        assertTrue(status.animateProgressBar);
        assertFalse(prepared.hasToShowImHereButton());
        assertFalse(detailView.called("displayErrorBanner").call());
        // The backend logs each request it serves, which shows the transition went to the venue
        // service.
        assertTrue(backend.requests.contains("POST /v2/orders/o-1/user_state_transition.json"));
    }

    @Test
    public void ordersKeptAfterAnUpdateOfOneOrderAreAllRestoredOnTheNextStart() throws Exception {
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 3600 * 1000L);
        // The venue service answers the next request with the one order that changed.
        backend.answer("GET /v2/orders.json", 200, "[" + order("o-1", "processing", "Being prepared", tomorrow) + "]");
        vnManager.resumeVNPlatform();
        OppTestBackend.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the changed order has been applied, read from the singleton by its
                // uuid.
                return "Being prepared".equals(Orders.getInstance().getOrder("o-1").getStateDescription());
            }
        });
        // The single changed order is merged into the four loaded ones instead of replacing them.
        assertEquals(4, Orders.getInstance().getOrders().size());

        // The next start reads the orders that this one stored.
        Orders.getInstance().clear(); // its poll timer ends with this start's process
        backend.startSdk();
        // Only storage can supply the orders now, since the singleton was cleared before the
        // restart.
        Orders.getInstance().initFromStorage();

        assertEquals(4, Orders.getInstance().getOrders().size());
        assertEquals("Being prepared", Orders.getInstance().getOrder("o-1").getStateDescription());
        assertEquals("Picked up", Orders.getInstance().getOrder("o-3").getStateDescription());
    }
}
