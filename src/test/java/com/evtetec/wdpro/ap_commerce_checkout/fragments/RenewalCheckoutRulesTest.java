/*
 * Runs the renewal checkout's static helpers and its checkout manager against the local server
 * held by APCommerceTestSupport. Each test builds a TicketOrderForm with the manager's builder,
 * sets the purchaser and assigns its tickets before checking results. The last test goes through
 * order creation, contract generation and purchase in that order. After each refused step it
 * checks that the server got no request for that step, so consent and signature are enforced on
 * the client.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CHECKOUT_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CONTRACT_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CREATED_ORDER;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.ORDERS_PATH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.utils.SerializablePair;
import com.evtetec.wdpro.ticket_sales_managers.MonthlyContractEvent;
import com.evtetec.wdpro.ticket_sales_managers.PurchaseTicketOrderEvent;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * The rules the renewal checkout rests on: whom each ticket goes to, which passes the confirmation
 * names, when the charge was a down payment, how the agreement splits into key sections, and that a
 * monthly renewal needs the electronic consent for its agreement and the signed agreement to be
 * paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenewalCheckoutRulesTest {

    /**
     * A new support object is made before each test and stopped after it, so server answers and
     * recorded requests never carry from one test to the next.
     */
    private APCommerceTestSupport support;

    @Before
    public void setUp() throws Exception {
        support = new APCommerceTestSupport();
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the server is stopped either way.
        support.stop();
    }

    @Test
    public void eachTicketGoesToThePassholderItRenewsAPassOf() {
        // Only the SWID is set, and it matches the guestId of the third ticket, whose id type is
        // SWID.
        UserDataContainer purchaser = guest("GUEST-1");
        // The four tickets cover four cases: no guest id, an "xid" id, the purchaser's own SWID,
        // and an id of an unknown type ("other") with no entitlement id.
        TicketOrderForm form = support.checkoutManagerImpl.newTicketOrderFormBuilder()
                .addTickets(ImmutableList.of(
                        ticket("AP-0001", null, null),
                        ticket("AP-0002", "XID-2", "xid"),
                        ticket("AP-0003", "GUEST-1", "SWID"),
                        ticket(null, "LOCAL-4", "other")))
                .build();
        form.setPurchaser(purchaser);

        APCommerceOrderSummaryFragment.assignTicketsToPassholders(form);

        // A ticket with no guest id falls back to the purchaser.
        assertSame(purchaser, form.getUserDataContainerForTicketIndex(0));
        assertEquals("XID-2", form.getUserDataContainerForTicketIndex(1).getIdTypeToIdMap().get(UserDataContainer.IdType.XID));
        assertSame("the purchaser's own id names the purchaser", purchaser, form.getUserDataContainerForTicketIndex(2));
        // An id type other than xid or SWID ends up stored as the guest's local id.
        assertEquals("LOCAL-4",
                form.getUserDataContainerForTicketIndex(3).getIdTypeToIdMap().get(UserDataContainer.IdType.GUEST_LOCAL_ID));
        // The four tickets go to three users, because the purchaser holds tickets 0 and 2 and is
        // counted once.
        assertEquals(3, form.getUsersWithAssignedTickets().size());

        // Each entry pairs a ticket's assigned user with its entitlement id, if there is one.
        ArrayList<SerializablePair<UserDataContainer, Optional<String>>> entitlements =
                APCommerceOrderSummaryFragment.getOrderEntitlements(form);
        // There is one entry per ticket, not per user, so the count is 4 even though only 3 users
        // were found.
        assertEquals(4, entitlements.size());
        assertEquals(Optional.of("AP-0002"), entitlements.get(1).second);
        assertSame(purchaser, entitlements.get(2).first);
        // The fourth ticket was built with a null entitlement id, which comes back as an absent
        // Optional.
        assertFalse(entitlements.get(3).second.isPresent());
    }

    @Test
    public void aChargeBelowTheTotalIsTheDownPaymentOfAMonthlyRenewal() {
        // The only price that matters here is the combined total of 540.00 USD, which the charges
        // below are compared against.
        SelectedTicketProducts products = new SelectedTicketProducts.Builder()
                .webStoreId(WebStoreId.DLR_MOBILE)
                .productCategoryType(ProductCategoryType.ANNUAL_PASS_RENEWALS)
                .combinedTotal(new Price(new BigDecimal("540.00"), "USD"))
                .build();

        // A charge of 60.00 is below 540.00, so it is read as the down payment of a monthly plan.
        assertTrue(APOrderConfirmationFragment.isMonthlyPayment(products, new Price(new BigDecimal("60.00"), "USD")));
        // "540" has a different scale from 540.00 but the same value, and it still counts as paid
        // in full.
        assertFalse(APOrderConfirmationFragment.isMonthlyPayment(products, new Price(new BigDecimal("540"), "USD")));
        // A missing charge is never treated as monthly.
        assertFalse(APOrderConfirmationFragment.isMonthlyPayment(products, null));
    }

    @Test
    public void theAgreementsHeadingsAreItsKeySections() {
        // The HTML has text before any heading, an upper-case H2 with an attribute and an entity,
        // an h3, and an h4 holding only a space.
        ImmutableList<String[]> sections = ViewAndSignAgreementFragment.getKeySections(
                "<p>Intro</p><H2 class=\"k\">Payments &amp; Fees</H2><p>Twelve payments.</p>\n<ul><li>$40</li></ul>"
                        + "<h3>Cancellation</h3>Call us.<h4> </h4>ignored");

        // The intro before the first heading and the blank h4 are not sections, which leaves two.
        assertEquals(2, sections.size());
        // The heading's entity is decoded and its tag is stripped, and the tag's case and
        // attribute don't matter.
        assertEquals("Payments & Fees", sections.get(0)[0]);
        // The body keeps the raw HTML, newline included, from the end of the heading up to the
        // next heading.
        assertEquals("<p>Twelve payments.</p>\n<ul><li>$40</li></ul>", sections.get(0)[1]);
        assertEquals("Cancellation", sections.get(1)[0]);
        // The body stops at the blank h4, so the text after it belongs to no section.
        assertEquals("Call us.", sections.get(1)[1]);
        assertTrue(ViewAndSignAgreementFragment.getKeySections("<p>No headings</p>").isEmpty());
        // Null input gives an empty list rather than an error.
        assertTrue(ViewAndSignAgreementFragment.getKeySections(null).isEmpty());
    }

    @Test
    public void monthlyRenewalNeedsTheConsentForItsAgreementAndTheSignatureToBePaid() {
        support.server.answer(ORDERS_PATH, 200, CREATED_ORDER);
        // The contract answer holds a contract id and text but no order id.
        support.server.answer(CONTRACT_PATH, 200, "{\"contractId\": \"C-1\", \"contractText\": \"<h2>Payments</h2>\"}");
        support.server.answer(CHECKOUT_PATH, 200, "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"BOOKED\"}");
        UserDataContainer purchaser = guest("GUEST-1");
        // Two tickets with different products, the renewal category and a payment plan make this a
        // monthly renewal.
        TicketOrderForm form = support.checkoutManagerImpl.newTicketOrderFormBuilder()
                .addTickets(ImmutableList.of(ticket("AP-0001", null, null, "PI-GOLD"),
                        ticket("AP-0002", null, null, "PI-SILVER")))
                .setWebStoreId(WebStoreId.DLR_MOBILE)
                .setDestinationId(new DestinationId("80008297"))
                .setSessionId("session-1")
                .setPurchaserSwid("GUEST-1")
                .setProductCategoryType(ProductCategoryType.ANNUAL_PASS_RENEWALS)
                .setPaymentPlan(true)
                .build();
        form.setPurchaser(purchaser);
        APCommerceOrderSummaryFragment.assignTicketsToPassholders(form);
        // Creating the order succeeds first, so the later refusals come only from the consent and
        // signature checks.
        assertTrue(support.checkoutManagerImpl.createTicketOrder(form).isSuccess());
        Card card = new Card("Ann Lee", null, null, "4111111111111111", "12", "2030", "CreditCard", "Visa");
        form.setPayment(new CardPaymentMethod(card, "PM-1", "KEY-1", "REF-1"), "123");
        // The server terms are accepted but the electronic consent is not yet, so only the consent
        // check can fail the next call.
        form.acceptServerTermsAndConditions(true);
        Set<SupportedPaymentType> creditCard = ImmutableSet.of(SupportedPaymentType.CREDIT_CARD);
        HashMap<SupportedPaymentType, Class<?>> creditCardMap = new HashMap<>();
        creditCardMap.put(SupportedPaymentType.CREDIT_CARD, null);

        MonthlyContractEvent withoutConsent = support.checkoutManagerImpl.generateMonthlyContract(form, creditCard);
        assertFalse(withoutConsent.isSuccess());
        assertTrue(withoutConsent.getThrowable().getMessage().contains("ELECTRONIC_CONSENT_NOT_ACCEPTED"));
        // No contract request reached the server, so the consent check runs before any request is
        // sent.
        assertNull(support.server.last(CONTRACT_PATH));

        form.acceptElectronicSignatureConsent(true);
        MonthlyContractEvent contract = support.checkoutManagerImpl.generateMonthlyContract(form, creditCard);
        assertTrue(contract.isSuccess());
        // The contract answer has no orderId, so ORDER-1 comes from the order created earlier.
        assertEquals("ORDER-1", contract.getPayload().orderId);

        PurchaseTicketOrderEvent unsigned = support.checkoutManagerImpl.purchaseTicketOrder(form, creditCardMap);
        assertFalse(unsigned.isSuccess());
        assertTrue(unsigned.getThrowable().getMessage().contains("MONTHLY_CONTRACT_NOT_SIGNED"));
        // The unsigned purchase is refused before the checkout request is sent.
        assertNull(support.server.last(CHECKOUT_PATH));

        form.signMonthlyContract(true);
        assertTrue(support.checkoutManagerImpl.purchaseTicketOrder(form, creditCardMap).isSuccess());
        JsonObject checkout = new JsonParser().parse(support.server.last(CHECKOUT_PATH).body).getAsJsonObject();
        // Once the contract is signed, the checkout request carries that in its body.
        assertTrue(checkout.get("monthlyContractSigned").getAsBoolean());
    }

    private static UserDataContainer guest(String swid) {
        UserDataContainer.UserDataContainerBuilder builder = UserDataContainer.newBuilder();
        builder.setSwid(swid);
        return builder.build();
    }

    private static TicketItem ticket(String entitlementId, String guestId, String guestIdType) {
        // Tickets that don't name a product renew into PI-GOLD.
        return ticket(entitlementId, guestId, guestIdType, "PI-GOLD");
    }

    /**
     * Every ticket gets the AnnualPassRenewal category, whatever product instance it is given.
     */
    private static TicketItem ticket(String entitlementId, String guestId, String guestIdType, String productInstanceId) {
        return new TicketItem.TicketItemBuilder().productInstanceId(productInstanceId).categoryId("AnnualPassRenewal")
                .entitlementId(entitlementId).guestId(guestId).guestIdType(guestIdType).build();
    }
}
