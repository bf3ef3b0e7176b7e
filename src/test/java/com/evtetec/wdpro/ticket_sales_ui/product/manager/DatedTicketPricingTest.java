/*
 * Loads dated ticket products through TicketSalesFragmentDataManagerImpl from a LocalServer, then
 * asks the manager to price a party for a picked day. Setup builds a ProductAssemblerApiClient
 * with a guest token and an Environment whose dated-product URL points at LEXVAS_PATH, and gives
 * the manager a remote configuration client that always fails. Each test registers an answer,
 * calls loadTicketSalesFragmentData with the request built by request(), and passes the payload
 * with a party from party() to getSelectedDatedTicketProducts. The payload DATED_PRODUCTS has one
 * sold day for STD_GST with 1-day and 2-day adult and child grids, and the tests cover pricing, an
 * unsold day, an unsold age group and a server error.
 */
package com.evtetec.wdpro.ticket_sales_ui.product.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AffiliationType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryDetails;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductParameters;
import com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * The dated ticket picker prices the party for the day the guest picks from the products the
 * product service answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DatedTicketPricingTest {

    private static final String LEXVAS_PATH = "/lexvas/products";

    private LocalServer server;
    private TicketSalesFragmentDataManagerImpl manager;

    @Before
    public void setUp() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        AuthenticationManager authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        ProductAssemblerApiClient assembler = new ProductAssemblerApiClient(
                new OAuthApiClient(authenticationManager, httpApiClient), new Environment(server.url()));
        // Any remote configuration fetch fails with an IOException, so these results never depend
        // on one.
        manager = new TicketSalesFragmentDataManagerImpl(new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() throws IOException {
                throw new IOException("no remote configuration in this test");
            }
        }, assembler, new NoCrashReports());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void partyOfAdultsAndChildrenIsPricedForThePickedDay() {
        server.answer(LEXVAS_PATH, 200, DATED_PRODUCTS);

        TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event = manager.loadTicketSalesFragmentData(request());

        assertTrue(event.isSuccess());
        String query = server.last(LEXVAS_PATH).rawQuery;
        // The store id and category in the query come from WebStoreId.WDW_MOBILE and
        // THEME_PARK_DATED_TICKETS in request(); the raw query is the failure message.
        assertTrue(query, query.contains("storeId=wdw_mobile") && query.contains("category=ThemeParkDatedTickets"));
        DatedTicketProductServiceResponseImpl products = (DatedTicketProductServiceResponseImpl) event.payload;
        // The payload's discount group has a single entry, so the first key of the calendar map is
        // the only sold day.
        Calendar pickedDay = products.getDiscountGroupCalendarMap().get().firstKey();

        ImmutableList<SelectedTicketProducts> offers = manager.getSelectedDatedTicketProducts(party(2, 1), products, pickedDay);

        // One offer per day count: the discount group lists numDays 1 and 2, so two offers come
        // back, in that order.
        assertEquals(2, offers.size());
        SelectedTicketProducts oneDay = offers.get(0);
        assertEquals(1, oneDay.numberOfSelectedDays);
        assertEquals("PI-A1", oneDay.adultProductInstanceId);
        assertEquals("PI-C1", oneDay.childProductInstanceId);
        // 2 x 100.00 + 1 x 80.00 before tax, 2 x 106.50 + 85.20 with it.
        assertEquals(0, new BigDecimal("280.00").compareTo(oneDay.combinedSubtotal.get().value));
        assertEquals(0, new BigDecimal("298.20").compareTo(oneDay.combinedTotal.get().value));
        SelectedTicketProducts twoDays = offers.get(1);
        assertEquals(2, twoDays.numberOfSelectedDays);
        // For two days: 2 × 180.00 for adults plus 140.00 for one child is 500.00; compareTo is
        // used so the scale of the BigDecimal does not matter.
        assertEquals(0, new BigDecimal("500.00").compareTo(twoDays.combinedSubtotal.get().value));
    }

    @Test
    public void dayThatIsNotSoldHasNoOffer() {
        server.answer(LEXVAS_PATH, 200, DATED_PRODUCTS);
        TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event = manager.loadTicketSalesFragmentData(request());
        Calendar otherDay = Calendar.getInstance();
        // A day five years from now, which the discount group does not name, so no offer can be
        // built and the list is empty.
        otherDay.add(Calendar.YEAR, 5);

        assertTrue(manager.getSelectedDatedTicketProducts(party(2, 1), event.payload, otherDay).isEmpty());
    }

    @Test
    public void partyWithAnAgeGroupTheGridDoesNotSellGetsNoOffer() {
        server.answer(LEXVAS_PATH, 200, DATED_PRODUCTS);
        TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event = manager.loadTicketSalesFragmentData(request());
        DatedTicketProductServiceResponseImpl products = (DatedTicketProductServiceResponseImpl) event.payload;
        TicketProductParameters.Builder withSenior = new TicketProductParameters.Builder();
        withSenior.ticketProductType = new TicketProductType("myw");
        withSenior.discountGroupType = DiscountGroupType.STD_GST;
        withSenior.numAdultTickets = 1;
        // The price grids hold only adult and child rows, so asking for one senior gives no offer
        // even though the adult part could be priced.
        withSenior.numSeniorTickets = 1;

        assertTrue(manager.getSelectedDatedTicketProducts(withSenior.build(), products,
                products.getDiscountGroupCalendarMap().get().firstKey()).isEmpty());
    }

    @Test
    public void serverFailureGivesAFailedEvent() {
        server.answer(LEXVAS_PATH, 500, "{}");

        TicketSalesFragmentDataManager.TicketSalesFragmentDataEvent event = manager.loadTicketSalesFragmentData(request());

        assertFalse(event.isSuccess());
        // A failed event still carries the request id, 7 from request(), so a caller can match the
        // failure to its request.
        assertEquals(7L, event.id);
    }

    private static TicketSalesFragmentDataRequestParameters request() {
        TicketSalesFragmentDataRequestParameters.Builder builder = new TicketSalesFragmentDataRequestParameters.Builder();
        builder.productCategoryDetails = new ProductCategoryDetails(ProductCategoryType.THEME_PARK_DATED_TICKETS,
                ImmutableSet.of(TicketProductType.ProductId.WDW_THEME_PARK));
        builder.webStoreId = WebStoreId.WDW_MOBILE;
        builder.destinationId = new DestinationId("80007798");
        builder.affiliationType = AffiliationType.STD_GST;
        builder.sessionId = "session-1";
        // The id that comes back on the event, checked by the failure test.
        builder.requestId = 7L;
        return builder.build();
    }

    private static TicketProductParameters party(int adults, int children) {
        TicketProductParameters.Builder builder = new TicketProductParameters.Builder();
        // Matches the productTypeId of the PG-1 price grid in DATED_PRODUCTS.
        builder.ticketProductType = new TicketProductType("myw");
        builder.discountGroupType = DiscountGroupType.STD_GST;
        builder.numAdultTickets = adults;
        builder.numChildTickets = children;
        return builder.build();
    }

    /**
     * Builds one price grid row in JSON from its day count, age group, product instance id, and
     * subtotal, tax and total; the SKU is "SKU-" plus the id.
     */
    private static String grid(int days, String ageGroup, String id, String subtotal, String tax, String total) {
        return "{\"numDays\": " + days + ", \"ageGroup\": \"" + ageGroup + "\", \"productInstanceId\": \"" + id + "\","
                + " \"sku\": \"SKU-" + id + "\", \"names\": {\"wdproMobileName\": {\"text\": \"" + days + "-Day Ticket\"}},"
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"" + subtotal + "\"},"
                + " \"tax\": {\"currency\": \"USD\", \"value\": \"" + tax + "\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"" + total + "\"}}}";
    }

    /**
     * One STD_GST discount group entry points to display price DP-1 and price grid PG-1 and sells
     * 1 and 2 days; the grid has rows for both day counts and both age groups, e.g. a 1-day adult
     * at 100.00 plus 6.50 tax, 106.50.
     */
    private static final String DATED_PRODUCTS = "{\"destinationId\": \"80007798\", \"storeId\": \"DTI-1\","
            + " \"discountGroups\": {\"STD_GST\": [{\"startDateTime\": \"2030-05-01\", \"displayDate\": \"May 1\","
            + " \"displayPriceId\": \"DP-1\", \"priceGridId\": \"PG-1\", \"numDays\": [1, 2]}]},"
            + " \"displayPrices\": {\"DP-1\": {\"currency\": \"USD\", \"value\": \"100.00\"}},"
            + " \"priceGrids\": {\"PG-1\": {\"productTypeId\": \"myw\", \"productTypeName\": \"Theme Park\","
            + " \"type\": \"dated\", \"storeId\": \"DTI-1\", \"destinationId\": \"80007798\", \"discountGroupId\": \"STD_GST\","
            + " \"availDate\": \"2030-05-01\", \"priceGrid\": ["
            + grid(1, "adult", "PI-A1", "100.00", "6.50", "106.50") + ", "
            + grid(1, "child", "PI-C1", "80.00", "5.20", "85.20") + ", "
            + grid(2, "adult", "PI-A2", "180.00", "11.70", "191.70") + ", "
            + grid(2, "child", "PI-C2", "140.00", "9.10", "149.10") + "]}},"
            + " \"policies\": {}}";

    /**
     * Routes every ticket sales URL to the LocalServer; only the dated-product URL, ending in
     * LEXVAS_PATH, is answered by these tests.
     */
    private static final class Environment implements TicketSalesEnvironment {
        private final String baseUrl;

        Environment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getTicketSalesProductServiceUrl() {
            return baseUrl + "/assembler/products";
        }

        @Override
        public String getTicketSalesCreateOrderUrl() {
            return baseUrl + "/orders";
        }

        @Override
        public String getTicketSalesCancelOrderUrl() {
            return baseUrl + "/orders/cancel";
        }

        @Override
        public String getTicketSalesLexVASUrl() {
            return baseUrl + LEXVAS_PATH;
        }

        @Override
        public String getTicketSalesExpressCheckoutUrl() {
            return baseUrl + "/orders/%s/checkout";
        }
    }

    /**
     * Crash reporting with every method a no-op, so failures in the data manager report nowhere.
     */
    private static final class NoCrashReports implements CrashHelper {
        @Override
        public void init() {
        }

        @Override
        public void sendBreadcrumb(String message) {
        }

        @Override
        public void logHandledException(Throwable throwable) {
        }
    }
}
