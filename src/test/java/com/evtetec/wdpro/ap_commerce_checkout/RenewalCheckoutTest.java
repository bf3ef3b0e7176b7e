/*
 * Each test builds a fresh APCommerceTestSupport, registers canned answers on its local server by
 * path, and launches the renewal activity. It then drives the screens through their views and
 * fragment methods, using await until the expected fragment is showing. Assertions read the
 * request bodies the server last received on the orders, checkout and contract paths, and the text
 * of the screens' views. currentScreen always looks up whatever fragment sits in the fragment
 * container, so each step reads it again after a navigation.
 */
package com.evtetec.wdpro.ap_commerce_checkout;

import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CHECKOUT_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CONTRACT_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.CREATED_ORDER;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.ENTITLEMENTS;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.ORDERS_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.TICKETS_PATH;
import static com.evtetec.wdpro.ap_commerce_checkout.APCommerceTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.fragments.APCommerceOrderSummaryFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.APOrderConfirmationFragment;
import com.evtetec.wdpro.ap_commerce_checkout.fragments.ViewAndSignAgreementFragment;
import com.evtetec.wdpro.apcommerce.navigation.APRenewalLauncher;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.apcommerce.ui.adapters.paymentoptions.PaymentOptionAdapter;
import com.evtetec.wdpro.apcommerce.ui.fragments.APRenewalLandingFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.SelectPaymentOptionFragment;
import com.evtetec.wdpro.apcommerce.ui.managers.accessors.RenewalSelectionDataAccessor;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.GuestGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.google.common.base.Supplier;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The guest renews the passes selected on the renewal screen: the order summary creates the order
 * on the booking service, pays it with the card the guest chose and shows the confirmation of the
 * renewed passes; a guest paying monthly signs the agreement generated for the order first; a form
 * without a card is refused before anything is paid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = APCommerceTestApplication.class)
public class RenewalCheckoutTest {

    /**
     * The checkout answer: status BOOKED, the same 864.00 total as CREATED_ORDER, and a masked
     * card ending in 1111 that the confirmation shows.
     */
    private static final String BOOKED_ORDER = "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"BOOKED\","
            + " \"confirmationEmail\": \"ann@example.com\","
            + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"800.00\"},"
            + " \"total\": {\"currency\": \"USD\", \"value\": \"864.00\"}},"
            + " \"paymentUsed\": {\"maskedCardNumber\": \"************1111\", \"cardType\": \"Visa\"}}";

    /**
     * Holds only OI-1 for PI-GOLD: the Gold subtotal of 500.00 plus 40.00 tax gives the 540.00
     * total.
     */
    private static final String CREATED_ORDER_OF_ONE_PASS = "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"IN_PROGRESS\","
            + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"500.00\"},"
            + " \"total\": {\"currency\": \"USD\", \"value\": \"540.00\"}},"
            + " \"orderItems\": [{\"id\": \"OI-1\", \"ticket\": {\"products\": [{\"quantity\": 1,"
            + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-GOLD\"}}}]}}]}";

    private APCommerceTestSupport support;
    private APRenewalActivity activity;

    @Before
    public void setUp() throws Exception {
        // Built before the activity, so the test application already holds the components the
        // screens ask for.
        support = new APCommerceTestSupport();
        // Answers are registered before launch, since the test waits below for the landing to load
        // the passes. The monthly test answers the orders path again with a one-pass order.
        support.server.answer(TICKETS_PATH, 200, ENTITLEMENTS);
        support.server.answer(ORDERS_PATH, 200, CREATED_ORDER);
        Intent intent = new APRenewalLauncher(RuntimeEnvironment.getApplication())
                .withGuestGroup(GuestGroup.DLR)
                .withProductCategoryType(ProductCategoryType.ANNUAL_PASS_RENEWALS)
                .getIntent();
        // setup() drives the activity through create, start and resume.
        activity = Robolectric.buildActivity(APRenewalActivity.class, intent).setup().get();

        // The landing lists the guest's passes.
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Waits for two names, one per entitlement in ENTITLEMENTS, read from the proxied
                // manager through RenewalSelectionDataAccessor.
                return ((RenewalSelectionDataAccessor) support.renewalDataManager).getOriginalPassesNames().size() == 2;
            }
        });
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void renewalIsPaidThroughTheBookingServiceAndConfirmed() {
        renewAllPasses();
        // Parses the body the order summary sent to create the order.
        JsonObject created = new JsonParser().parse(support.server.last(ORDERS_PATH).body).getAsJsonObject();
        JsonArray items = created.getAsJsonArray("items");
        // One item per selected pass, each naming its pass's visualId as entitlementId.
        assertEquals(2, items.size());
        assertEquals("AnnualPassRenewal", items.get(0).getAsJsonObject().get("categoryId").getAsString());
        assertTrue(created.toString(), created.toString().contains("\"entitlementId\":\"AP-0001\""));
        assertTrue(created.toString(), created.toString().contains("\"entitlementId\":\"AP-0002\""));

        // Registered only now, after the order has been created and before the purchase click.
        support.server.answer(CHECKOUT_PATH, 200, BOOKED_ORDER);
        View summary = currentScreen().getView();
        // The card and security code are entered before terms are ticked and purchase is clicked.
        chooseCard(summary);
        ((CheckBox) summary.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        summary.findViewById(R.id.purchase_button).performClick();

        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return currentScreen() instanceof APOrderConfirmationFragment && currentScreen().getView() != null;
            }
        });

        JsonObject checkout = new JsonParser().parse(support.server.last(CHECKOUT_PATH).body).getAsJsonObject();
        assertEquals("123", checkout.getAsJsonObject("payment").get("securityCode").getAsString());
        // The amount is the order total: Gold 540.00 plus Silver 324.00 gives 864.00, the
        // CREATED_ORDER total, charged at once.
        assertEquals("864.00", checkout.getAsJsonObject("payment").get("amount").getAsString());
        assertTrue(checkout.get("termsAndConditionsAccepted").getAsBoolean());
        assertFalse("a renewal paid in full has no monthly contract", checkout.has("monthlyContractSigned"));
        JsonArray guests = checkout.getAsJsonArray("guests");
        // One guest entry carries both order item ids, OI-1 and OI-2.
        assertEquals(1, guests.size());
        assertEquals(2, guests.get(0).getAsJsonObject().getAsJsonArray("orderItemIds").size());

        View confirmation = currentScreen().getView();
        // ORDER-1 is the orderId in BOOKED_ORDER.
        assertEquals("Confirmation number: ORDER-1", text(confirmation, R.id.ap_confirmation_number));
        assertEquals("Your passes have been renewed.", text(confirmation, R.id.ap_confirmation_message));
        ViewGroup passholders = (ViewGroup) confirmation.findViewById(R.id.ap_renewed_passholders);
        // One row per renewed pass. The rows must include the first guest's name with 0001 from
        // AP-0001, and 0002 from AP-0002.
        assertEquals(2, passholders.getChildCount());
        String renewed = ((TextView) passholders.getChildAt(0)).getText() + "|" + ((TextView) passholders.getChildAt(1)).getText();
        assertTrue(renewed, renewed.contains("Ann Lee, ID ending in 0001"));
        assertTrue(renewed, renewed.contains("ID ending in 0002"));
        // The masked number in BOOKED_ORDER ends in 1111, and the text is also the assertion's
        // message.
        assertTrue(text(confirmation, R.id.credit_card_confirmation_text_view),
                text(confirmation, R.id.credit_card_confirmation_text_view).contains("1111"));
    }

    @Test
    public void formWithoutACardIsRefusedBeforeAnythingIsPaid() {
        renewAllPasses();
        // The checkout answer is present, so the missing request asserted below cannot be put down
        // to an unanswered path.
        support.server.answer(CHECKOUT_PATH, 200, BOOKED_ORDER);
        View summary = currentScreen().getView();
        ((CheckBox) summary.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        summary.findViewById(R.id.purchase_button).performClick();
        // The appearance of the banner fragment marks the refused form.
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return activity.getSupportFragmentManager().findFragmentByTag("ticket-sales-banner") != null;
            }
        });

        // No checkout request ever reached the server.
        assertNull(support.server.last(CHECKOUT_PATH));
        assertTrue(currentScreen() instanceof APCommerceOrderSummaryFragment);
        assertFalse(activity.isInPurchaseFlow());
    }

    @Test
    public void monthlyRenewalIsPaidOnceTheAgreementIsSigned() {
        // Every answer is registered up front, and this one is registered over the two-pass order
        // answered in setUp.
        support.server.answer(ORDERS_PATH, 200, CREATED_ORDER_OF_ONE_PASS);
        // The two h2 headings in the contract text are matched below by the two key sections, with
        // Payments first.
        support.server.answer(CONTRACT_PATH, 200, "{\"contractId\": \"C-1\", \"contractText\":"
                + " \"<h2>Payments</h2><p>Twelve monthly payments of $40.00.</p><h2>Cancellation</h2><p>Call us.</p>\"}");
        // The 60.00 total equals PI-GOLD's deposit, the down payment the confirmation reports.
        support.server.answer(CHECKOUT_PATH, 200, "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"BOOKED\","
                + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"60.00\"},"
                + " \"total\": {\"currency\": \"USD\", \"value\": \"60.00\"}},"
                + " \"paymentUsed\": {\"maskedCardNumber\": \"************1111\", \"cardType\": \"Visa\"}}");

        // Only the pass whose renewal can be paid monthly is selected; the guest chooses to pay monthly.
        ((APRenewalLandingFragment) currentScreen()).onCheckPass("AP-0001");
        // Continuing with one pass selected leads to the payment options.
        currentScreen().getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.button_continue).performClick();
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return currentScreen() instanceof SelectPaymentOptionFragment && currentScreen().getView() != null;
            }
        });
        View paymentOptions = currentScreen().getView();
        PaymentOptionAdapter options = (PaymentOptionAdapter) ((RecyclerView) paymentOptions
                .findViewById(com.evtetec.wdpro.apcommerce.R.id.select_payment_option_recycler_view)).getAdapter();
        // The adapter's callbacks are called directly: pay monthly is chosen, then the resident
        // checkbox is ticked.
        options.onPayMonthlySelected();
        options.onResidentCheckboxStateChange(true);
        paymentOptions.findViewById(com.evtetec.wdpro.apcommerce.R.id.button_purchase_and_review).performClick();
        // Purchase and review creates the order from the one-pass answer.
        awaitOrderCreated();

        // The guest consents to sign electronically and opens the agreement, which is generated.
        View summary = currentScreen().getView();
        chooseCard(summary);
        ((CheckBox) summary.findViewById(R.id.ap_electronic_consent_checkbox)).setChecked(true);
        // Electronic consent is ticked before the agreement is opened.
        summary.findViewById(R.id.ap_view_and_sign_agreement).performClick();
        // Waits until the key sections are filled, not only until the agreement screen shows.
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return currentScreen() instanceof ViewAndSignAgreementFragment && currentScreen().getView() != null
                        && ((ViewGroup) currentScreen().getView().findViewById(R.id.agreement_key_sections)).getChildCount() > 0;
            }
        });
        ViewGroup keySections = (ViewGroup) currentScreen().getView().findViewById(R.id.agreement_key_sections);
        assertEquals(2, keySections.getChildCount());
        assertEquals("Payments", ((TextView) keySections.getChildAt(0)).getText().toString());
        // The agreement screen requested the contract from the server.
        assertNotNull(support.server.last(CONTRACT_PATH));

        // Signing returns to the order summary, where the purchase goes through.
        ((CheckBox) currentScreen().getView().findViewById(R.id.sign_agreement_checkbox)).setChecked(true);
        // Signing needs the checkbox ticked first.
        currentScreen().getView().findViewById(R.id.sign_agreement_button).performClick();
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return currentScreen() instanceof APCommerceOrderSummaryFragment && currentScreen().getView() != null;
            }
        });
        summary = currentScreen().getView();
        // The summary marks the agreement signed.
        assertEquals(View.VISIBLE, summary.findViewById(R.id.ap_agreement_signed).getVisibility());
        ((CheckBox) summary.findViewById(R.id.terms_and_conditions_checkbox)).setChecked(true);
        summary.findViewById(R.id.purchase_button).performClick();
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return currentScreen() instanceof APOrderConfirmationFragment && currentScreen().getView() != null;
            }
        });

        JsonObject checkout = new JsonParser().parse(support.server.last(CHECKOUT_PATH).body).getAsJsonObject();
        // Both flags are sent on the checkout request once the agreement is signed with consent.
        assertTrue(checkout.get("monthlyContractSigned").getAsBoolean());
        assertTrue(checkout.get("electronicSignatureConsent").getAsBoolean());
        // The down payment is the 60.00 total of the checkout answer, and 1111 is the last digits
        // of the chosen card.
        assertEquals("Down payment of $60.00 charged to Visa 1111",
                text(currentScreen().getView(), R.id.credit_card_confirmation_text_view));
    }

    /**
     * The guest selects all the passes on the landing and continues to the order summary, which
     * loads the wallet and creates the order.
     */
    private void renewAllPasses() {
        ((APRenewalLandingFragment) currentScreen()).selectAll();
        // Continue leads from the landing to the order summary.
        currentScreen().getView().findViewById(com.evtetec.wdpro.apcommerce.R.id.button_continue).performClick();
        awaitOrderCreated();
    }

    /**
     * The guest's card, chosen in the wallet, with its security code typed on the summary.
     */
    private void chooseCard(View summary) {
        // The card number ends in 1111, as BOOKED_ORDER's masked number does.
        Card card = new Card("Ann Lee", null, null, "4111111111111111", "12", "2030", "CreditCard", "Visa");
        // Sets the selection on the activity directly instead of going through the wallet screen.
        activity.setSelectedPaymentMethod(card, new CardPaymentMethod(card, "PM-1", "KEY-1", "REF-1"));
        ((EditText) summary.findViewById(R.id.edit_cvv2)).setText("123");
    }

    private void awaitOrderCreated() {
        await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Exactly one entry in the booking session store, while the summary is showing, is
                // taken as the order having been created.
                return currentScreen() instanceof APCommerceOrderSummaryFragment
                        && new BookingApiSessionStore(activity).getPreferences().getAll().size() == 1;
            }
        });
    }

    private Fragment currentScreen() {
        // Answers null before a fragment is attached, and the instanceof checks in the waits are
        // false for null.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static String text(View view, int id) {
        // Asserts the view exists before casting, so a missing id fails as an assertion rather
        // than a NullPointerException.
        View child = view.findViewById(id);
        assertNotNull(child);
        return ((TextView) child).getText().toString();
    }
}
