/*
 * Checks the new card form in three cases: it rejects an expired date, it rejects a number with a
 * bad check digit, and a full save posts the card to the payment service and then sends its
 * reference to the charge account service. setUp fakes both services and opens the screen as it
 * opens for a guest with no card. It waits for the billing form to report a country, then fills
 * every field except the expiration date. Each test supplies that date through expires, which
 * builds a two-digit month and year from the current clock, so the cases hold whenever they run.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtetec.wdpro.profile_ui.ProfileTestApplication;
import com.evtetec.wdpro.profile_ui.ProfileTestEnvironment;
import com.evtetec.wdpro.profile_ui.ProfileTestHostActivity;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.ui.views.BillingAddressFormView;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.google.common.base.Supplier;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Locale;

/**
 * The new card form of the payment method screen, against a local payment service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ProfileTestApplication.class)
public class AddEditPaymentFragmentTest {

    /**
     * Raw paths the local server answers; the save test reads the last body posted to each.
     */
    private static final String PAYMENT_REFERENCE = "/service/payment-service/payment-reference";
    private static final String CHARGE_ACCOUNTS = "/hightrust/charge-accounts";

    private ProfileTestEnvironment environment;
    private ProfileTestHostActivity activity;

    @Before
    public void setUp() throws Exception {
        environment = new ProfileTestEnvironment();
        environment.install();
        environment.signIn();
        environment.answerProfile("{\"firstName\":\"Ann\",\"lastName\":\"Lee\",\"dateOfBirth\":\"1980-05-01\","
                + "\"ageBand\":\"ADULT\",\"region\":\"GB\",\"email\":\"guest@example.com\"}");
        // The canned reply gives reference id ref-1, which the save test expects both in the host
        // and in the charge account body.
        environment.server.answer(PAYMENT_REFERENCE, 200, "{\"paymentReference\":{\"id\":\"ref-1\",\"key\":\"key-1\"},"
                + "\"paymentCard\":{\"cardholderName\":\"Ann Lee\",\"cardType\":\"CreditCard\",\"cardSubType\":\"VI\","
                + "\"maskedCardNumber\":\"xxxxxxxxxxxx1111\",\"expirationMonth\":12,\"expirationYear\":2040,"
                + "\"billingAddress\":{\"line1\":\"10 Downing St\",\"city\":\"London\",\"country\":\"GB\","
                + "\"postalCode\":\"SW1A 2AA\"}}}");
        environment.server.answer(CHARGE_ACCOUNTS, 200, "{\"chargeAccountId\":\"ca-1\"}");
        // The guest taps the screen, so the window is in touch mode: hiding or disabling a focused
        // view does not move the focus on to the next field (which would clear the card number).
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // Robolectric's setup runs the activity through create, start and resume, so show can
        // commit the screen at once.
        activity = Robolectric.buildActivity(ProfileTestHostActivity.class).setup().get();
        // As the payment method screen opens it when the guest has no card yet.
        activity.show(AddEditPaymentFragment.forNewCardReplaceExisting(null, null, null, "Profile"));
        final View form = activity.findViewById(R.id.address_form);
        // Waits until the form reports a country code, so setCountryField below acts on a form
        // that has finished its own setup.
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return ((BillingAddressFormView) form).getCountryCode() != null;
            }
        });
        BillingAddressFormView address = (BillingAddressFormView) form;
        address.setCountryField("GB");
        text(R.id.txt_address_line_first, "10 Downing St");
        text(R.id.txt_city, "London");
        text(R.id.txt_zip, "SW1A 2AA");
        // A well-known Visa test number that passes the Luhn check; the check digit test changes
        // only its last digit.
        text(R.id.et_cardnumber, "4111111111111111");
        text(R.id.et_security_code, "123");
        text(R.id.et_cardholder_name, "Ann Lee");
    }

    @After
    public void tearDown() {
        environment.stop();
    }

    @Test
    public void aCardThatExpiredLastMonthIsRejected() {
        // One month back from today puts the date in the past in every case. A run in March writes
        // month 02 of the same year, and a run in January rolls to month 12 of the previous year.
        Calendar lastMonth = Calendar.getInstance(Locale.US);
        lastMonth.add(Calendar.MONTH, -1);
        expires(lastMonth);
        // Leaving the expiration date checks it.
        FloatLabelTextField month = (FloatLabelTextField) activity.findViewById(R.id.et_card_exp_month);
        FloatLabelTextField year = (FloatLabelTextField) activity.findViewById(R.id.et_card_exp_year);
        // The year field must gain focus first; only then does moving focus to the security code
        // count as leaving it.
        year.getEditText().requestFocus();
        ((FloatLabelTextField) activity.findViewById(R.id.et_security_code)).getEditText().requestFocus();

        String expired = activity.getString(R.string.expiration_date_validation_error);
        // Month and year both carry the same expired-date message, and the save button is
        // disabled.
        assertFalse(month.valid);
        assertEquals(expired, month.getErrorMessage());
        assertFalse(year.valid);
        assertEquals(expired, year.getErrorMessage());
        assertFalse(activity.findViewById(R.id.btn_save_payment).isEnabled());
    }

    @Test
    public void aCardNumberFailingItsCheckDigitIsRejected() {
        // A year ahead keeps the date valid, so the card number is the only field that fails.
        Calendar nextYear = Calendar.getInstance(Locale.US);
        nextYear.add(Calendar.YEAR, 1);
        expires(nextYear);
        // A Visa number with its last digit changed.
        text(R.id.et_cardnumber, "4111111111111112");

        assertFalse(((FloatLabelTextField) activity.findViewById(R.id.et_cardnumber)).valid);
        assertFalse(activity.findViewById(R.id.btn_save_payment).isEnabled());
    }

    @Test
    public void aValidCardIsSavedToANewChargeAccount() {
        Calendar nextYear = Calendar.getInstance(Locale.US);
        nextYear.add(Calendar.YEAR, 1);
        // Fixing the month at December makes the posted month 12 whatever month the test runs in.
        nextYear.set(Calendar.MONTH, Calendar.DECEMBER);
        expires(nextYear);

        View save = activity.findViewById(R.id.btn_save_payment);
        assertTrue(save.isEnabled());
        // The save runs asynchronously; the wait ends once onSavePayment has stored the reference
        // in the host.
        save.performClick();
        ProfileTestEnvironment.await(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return activity.savedPaymentReference != null;
            }
        });

        assertEquals("ref-1", activity.savedPaymentReference.getId());
        JsonObject card = new JsonParser().parse(environment.server.last(PAYMENT_REFERENCE).body).getAsJsonObject();
        assertEquals("4111111111111111", card.get("cardNumber").getAsString());
        assertEquals("12", card.get("expirationMonth").getAsString());
        // Only two year digits were typed, but the request must carry the full year, so the screen
        // widens it; for example, a year ending in 41 is typed as "41" and sent as the whole year.
        assertEquals(String.valueOf(nextYear.get(Calendar.YEAR)), card.get("expirationYear").getAsString());
        assertEquals("VI", card.get("cardSubType").getAsString());
        assertEquals("GB", card.getAsJsonObject("billingAddress").get("country").getAsString());
        // The charge account is opened with the reference the payment service gave the card.
        String chargeAccount = environment.server.last(CHARGE_ACCOUNTS).body;
        // Matched as raw text rather than parsed, so these checks hold wherever the fields sit in
        // the body.
        assertTrue(chargeAccount.contains("\"retrievalReferenceNumber\":\"ref-1\""));
        assertTrue(chargeAccount.contains(ProfileTestEnvironment.SWID));
    }

    private void expires(Calendar date) {
        // Calendar months count from 0, so 1 is added: December gives 11 + 1 = 12, and May gives 4
        // + 1 = 5, which %02d pads to "05".
        text(R.id.et_card_exp_month, String.format(Locale.US, "%02d", date.get(Calendar.MONTH) + 1));
        // Only the last two digits are typed: year % 100 turns a year ending in 05 into 5, which
        // %02d pads to "05".
        text(R.id.et_card_exp_year, String.format(Locale.US, "%02d", date.get(Calendar.YEAR) % 100));
    }

    /**
     * Every id passed here must resolve to a float-label field; any other view type throws
     * ClassCastException.
     */
    private void text(int id, String value) {
        ((FloatLabelTextField) activity.findViewById(id)).setText(value);
    }
}
