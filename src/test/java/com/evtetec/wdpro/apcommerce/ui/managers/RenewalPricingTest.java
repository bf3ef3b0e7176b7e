/*
 * Feeds a fixed entitlement response to the renewal data manager through the local server and
 * checks what it lists and how it prices the selected passes. Each test first fetches, which fills
 * the manager's lists of renewable and unrenewable passes. Later selection calls such as
 * selectAll, changePassSelectionState and deselectAll work on that state. The totals, the monthly
 * eligibility and the ticket items are then read back from the selection.
 */
package com.evtetec.wdpro.apcommerce.ui.managers;

import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.SWID;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.TICKETS_PATH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * An annual pass renewal lists the guest's renewable passes from the entitlement service and
 * prices the passes the guest selects from the renewal products the service returns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenewalPricingTest {

    /**
     * Two passes of the guest renew into two products (only the first may be paid monthly), a third
     * pass can only be renewed by phone and a fourth belongs to another guest's account.
     */
    private static final String ENTITLEMENTS = "{\"entitlements\": ["
            + "{\"visualId\": \"AP-0001\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"defaultRenewableProductId\": \"PI-GOLD\", \"renewalProductIds\": [\"PI-GOLD\", \"PI-SILVER\"],"
            + " \"primaryGuest\": \"" + SWID + "\", \"renewable\": true, \"validEndDate\": \"2030-01-31\","
            + " \"assignedGuest\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"profileId\": \"" + SWID + "\"}},"
            + "{\"visualId\": \"AP-0002\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"defaultRenewableProductId\": \"PI-SILVER\", \"renewalProductIds\": [\"PI-GOLD\", \"PI-SILVER\"],"
            + " \"primaryGuest\": \"" + SWID + "\", \"renewable\": true,"
            + " \"assignedGuest\": {\"firstName\": \"Bob\", \"lastName\": \"Lee\"}},"
            + "{\"visualId\": \"AP-0003\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"primaryGuest\": \"" + SWID + "\", \"renewable\": false, \"sellable\": true},"
            + "{\"visualId\": \"AP-0004\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"primaryGuest\": \"{OTHER}\", \"renewable\": true}],"
            + " \"productInstances\": {"
            + "\"PI-OLD\": {\"id\": \"PI-OLD\", \"productTypeId\": \"old\", \"productTypeName\": \"Old Pass\","
            + " \"names\": {\"standardName\": {\"text\": \"Old Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"400.00\", \"tax\": \"0.00\", \"total\": \"400.00\"}},"
            + "\"PI-GOLD\": {\"id\": \"PI-GOLD\", \"productTypeId\": \"gold\", \"sku\": \"SKU-GOLD\","
            + " \"names\": {\"standardName\": {\"text\": \"Gold\"}, \"wdproMobileName\": {\"text\": \"Gold Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"500.00\", \"tax\": \"40.00\", \"total\": \"540.00\"},"
            + " \"pricePerMonth\": \"40.00\", \"deposit\": \"60.00\", \"monthlyPaymentEligible\": true,"
            + " \"policyIds\": [\"POL-USE\", \"POL-GUEST\"]},"
            + "\"PI-SILVER\": {\"id\": \"PI-SILVER\", \"productTypeId\": \"silver\", \"sku\": \"SKU-SILVER\","
            + " \"names\": {\"standardName\": {\"text\": \"Silver\"}, \"wdproMobileName\": {\"text\": \"Silver Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"300.00\", \"tax\": \"24.00\", \"total\": \"324.00\"},"
            + " \"pricePerMonth\": \"25.00\", \"deposit\": \"40.00\", \"monthlyPaymentEligible\": false,"
            + " \"policyIds\": [\"POL-GUEST\"]}},"
            + " \"policies\": {"
            + "\"POL-USE\": {\"group\": \"Terms of Use\", \"descriptions\": {\"d\": {\"text\": \"Valid for one year.\"}}},"
            + "\"POL-GUEST\": {\"group\": \"Guest Policy\", \"descriptions\": {\"d\": {\"text\": \"Not transferable.\"}}}}}";

    private APCommerceTestSupport support;
    private LocalServer server;
    private APRenewalDataManagerImpl manager;

    @Before
    public void setUp() throws IOException {
        support = new APCommerceTestSupport();
        server = support.server;
        manager = support.renewalDataManagerImpl;
        // The manager is initialized before every test, before any fetch.
        manager.initialize(null);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void selectedPassesArePricedFromTheRenewalProducts() {
        server.answer(TICKETS_PATH, 200, ENTITLEMENTS);

        RenewalSelectionDataAccessor.RenewalResponse renewals = fetch();
        // AP-0001 and AP-0002 are renewable, and AP-0003 is marked not renewable. AP-0004 belongs
        // to another primary guest and appears in neither list.
        assertEquals(2, renewals.renewablePasses.size());
        assertEquals(1, renewals.unrenewablePasses.size());
        assertTrue(server.last(TICKETS_PATH).rawQuery, server.last(TICKETS_PATH).rawQuery.contains("storeId=dlr_mobile"));

        // Each selected pass renews into its defaultRenewableProductId, so AP-0001 goes to PI-GOLD
        // and AP-0002 to PI-SILVER.
        manager.selectAll();
        manager.setSessionId("session-1");
        SelectedTicketProducts products = manager.getSelectedTicketProducts(null);

        // Total 540.00 + 324.00 = 864.00.
        assertPrice("864.00", products.combinedTotal.get().value);
        // Subtotal 500.00 + 300.00 = 800.00, and tax 40.00 + 24.00 = 64.00.
        assertPrice("800.00", products.combinedSubtotal.get().value);
        assertPrice("64.00", products.combinedTax.get().value);
        // Monthly 40.00 + 25.00 = 65.00, even though Silver is not eligible for monthly payment.
        assertPrice("65.00", products.totalMonthlyPrice.get().value);
        // Deposits 60.00 + 40.00 = 100.00.
        assertPrice("100.00", products.totalDownForMonthlyOption.get().value);
        assertEquals("USD", products.combinedTotal.get().currency.currencyCode);
        assertEquals(2, products.ticketProducts.size());
        assertEquals(WebStoreId.DLR_MOBILE, products.webStoreId);
        assertEquals(ProductCategoryType.ANNUAL_PASS_RENEWALS, products.productCategoryType);
        assertEquals("session-1", products.sessionId);
        // The "Terms of Use" text, present only on Gold, is expected under important details, and
        // the "Guest Policy" text under terms and conditions.
        assertTrue(products.getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_IMPORTANT_DETAILS)
                .get().contains("Valid for one year."));
        assertTrue(products.getPolicyText(SelectedTicketProducts.PolicyUILocation.ORDER_SUMMARY_TERMS_AND_CONDITIONS)
                .get().contains("Not transferable."));

        // Each item is recorded as an entitlement>product pair, so the checks don't depend on the
        // order of the items.
        List<String> renewedPasses = new ArrayList<>();
        for (TicketItem ticket : manager.getTicketItems()) {
            renewedPasses.add(ticket.entitlementId + ">" + ticket.productInstanceId);
            assertEquals("AnnualPassRenewal", ticket.categoryId);
            assertEquals("dlr_mobile", ticket.dtiStoreId);
        }
        assertEquals(2, renewedPasses.size());
        assertTrue(renewedPasses.toString(), renewedPasses.contains("AP-0001>PI-GOLD"));
        assertTrue(renewedPasses.toString(), renewedPasses.contains("AP-0002>PI-SILVER"));
    }

    @Test
    public void onlyTheSelectedPassesArePricedAndDecideTheMonthlyPayment() {
        server.answer(TICKETS_PATH, 200, ENTITLEMENTS);
        fetch();

        // The call toggles the pass, so this first call selects AP-0001 and the later call
        // unselects it.
        manager.changePassSelectionState("AP-0001");
        assertTrue(manager.isEligibleForMonthlyPayment());
        // With only Gold selected, the total is 540.00 and there is one ticket item.
        assertPrice("540.00", manager.getSelectedTicketProducts(null).combinedTotal.get().value);
        assertEquals(1, manager.getTicketItems().size());

        manager.changePassSelectionState("AP-0002");
        // Adding Silver, whose monthlyPaymentEligible is false, makes the whole selection
        // ineligible.
        assertFalse("a pass that can't be paid monthly makes the renewal paid in full",
                manager.isEligibleForMonthlyPayment());

        manager.changePassSelectionState("AP-0001");
        // With AP-0001 toggled off, only Silver's 324.00 remains.
        assertPrice("324.00", manager.getSelectedTicketProducts(null).combinedTotal.get().value);

        manager.deselectAll();
        // An empty selection prices at zero, and compareTo accepts any scale of zero.
        assertPrice("0", manager.getSelectedTicketProducts(null).combinedTotal.get().value);
        assertTrue(manager.getTicketItems().isEmpty());
    }

    @Test
    public void serviceFailureIsReportedAndTheNextFetchAsksAgain() {
        server.answer(TICKETS_PATH, 500, "{}");
        ResponseEvent failed = manager.fetchData();
        assertFalse(failed.isSuccess());

        // A new answer after the failure is fetched and parsed, so the failed result was not
        // cached.
        server.answer(TICKETS_PATH, 200, ENTITLEMENTS);
        assertEquals(2, fetch().renewablePasses.size());
    }

    private RenewalSelectionDataAccessor.RenewalResponse fetch() {
        ResponseEvent event = manager.fetchData();
        // The failure message is the throwable's text, or "null" if there is none.
        assertTrue(String.valueOf(event.getThrowable()), event.isSuccess());
        return (RenewalSelectionDataAccessor.RenewalResponse) event.getPayload();
    }

    private static void assertPrice(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "864.00" matches 864; the message shows both values.
        assertEquals(expected + " != " + actual, 0, new BigDecimal(expected).compareTo(actual));
    }
}
