/*
 * Hosts a form for entering or editing a payment card and its billing address, checks it as the
 * user types, and submits it through PaymentManager. The static factories pack mode flags (edit,
 * replace, pre-populated, one-time) and card data into the arguments Bundle, which onCreate
 * unpacks into fields before onCreateView wires the validators and populatePersonalInformation
 * fills the form. A save click validates US and Canadian addresses first, then savePaymentMethod
 * picks an edit, add, one-time, delete-then-add or create-account-and-add request. Results come
 * back through the @Subscribe handlers, which restore the UI and pass the saved card to the host's
 * SavePaymentListener. While a request runs, the loader is shown, input is disabled and
 * accessibility events from the root view are suppressed.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.AnalyticsConstants;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.R;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentMethod;
import com.evtetec.wdpro.profile_ui.ui.views.AddressFormView;
import com.evtetec.wdpro.profile_ui.ui.views.BillingAddressFormView;
import com.evtetec.wdpro.profile_ui.utils.AddressFormCleanerDelegate;
import com.evtetec.wdpro.profile_ui.utils.FloatLabelCleanerDelegate;
import com.evtetec.wdpro.profile_ui.utils.PartialCrossPasswordTransformationMethod;
import com.evtetec.wdpro.profile_ui.utils.ProfileUIViewUtils;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.CreditCardUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.accessibility.DisneyCheckBox;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelListener;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.input.AbstractFloatLabelTextField;
import com.evtetec.wdpro.support.input.FloatLabelTextField;
import com.evtetec.wdpro.support.input.validation.AbstractValidator;
import com.evtetec.wdpro.support.input.validation.EmptyValidator;
import com.evtetec.wdpro.support.input.validation.RegExpValidator;
import com.evtetec.wdpro.support.input.validation.Validator;
import com.evtetec.wdpro.support.util.KeyboardUtil;
import com.evtetec.wdpro.support.util.ViewCleanerUtil;
import com.evtetec.wdpro.support.widget.Loader;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.inject.Inject;

/**
 * Add Edit payment fragments.
 */
@SuppressWarnings("PMD.GodClass")
public class AddEditPaymentFragment extends ProfileAuthenticatedSecondLevelFragment
        implements ConfirmPanelListener {

    /**
     * Key under which onSaveInstanceState stores the last Card built for saving; onCreate reads it
     * back into the card field when the fragment is recreated.
     */
    public static final String KEY_LAST_CARD_INFO = "KEY_LAST_CARD_INFO";
    /**
     * The argument keys below are written by the static factories and read once in onCreate. A
     * missing key reads as false or null, except ENABLE_CONFIRM_PANEL, which onCreate defaults to
     * true.
     */
    private static final String IS_PRE_POPULATED = "isPrePopulated";
    private static final String REPLACE_MODE = "REPLACE_MODE";
    private static final String CHARGE_ACCOUNT_ID = "chargeAccountId";
    private static final String BILLING_PHONE = "billingPhone";
    private static final String EXISTING_PAYMENT_METHOD = "existingPaymentmethod";
    private static final String PRE_POPULATE_USER_NAME = "prePopulateUserName";
    private static final String DEFAULT_COUNTRY = "defaultCountry";
    private static final String ONE_TIME_PAYMENT = "isOneTimePayment";
    private static final String EDIT_ONE_TIME_PAYMENT = "isEditOneTimePayment";
    private static final String ENABLE_CONFIRM_PANEL = "isConfirmPanelEnabled";
    private static final String EDIT_MODE_KEY = "EDIT_MODE_KEY";
    /**
     * Matches a masked number: a run of x or X characters followed by digits, such as
     * "XXXXXXXXXXXX1234". Such a number belongs to a stored card, so the validators and
     * generateCardFromInput take the card type from cardInfo instead of from the digits.
     */
    private static final String MASKED_CARD_REGEXP = "[x,X]+(\\d+)";
    /**
     * Used as the length filter on the card number field, so typing stops after 19 characters.
     */
    private static final int MAX_CARD_NUMBER_LENGTH = 19;
    /**
     * Number of trailing characters onPanelClosed reads from the card number text for its content
     * description; the text must be at least this long for the substring to work.
     */
    private static final int CARD_VISIBLE_DIGITS_LENGTH = 4;
    /**
     * Calendar.MONTH counts from zero, so one is added to compare it with the 1 to 12 month the
     * user types.
     */
    private static final int ADD_ONE_MONTH_TO_DATE = 1;
    /**
     * Inclusive bounds for the month RangeValidator built in onCreateView.
     */
    private static final int MIN_VALUE_MONTH = 1;
    private static final int MAX_VALUE_MONTH = 12;
    /**
     * Upper bound for the two-digit year field; the lower bound is the current year modulo 100,
     * computed in onCreateView.
     */
    private static final int MAX_VALUE_YEAR = 99;
    /**
     * Length filter for the security code field, equal to the longest code Cvv2Validator accepts.
     */
    private static final int MAX_CVV_LENGTH = 4;
    /**
     * Payment method type written into every Card that generateCardFromInput builds.
     */
    private static final String CREDIT_CARD = "CreditCard";

    /**
     * Key for the Parcelable CardInformation. When it is present, onCreate also takes
     * chargeAccountId from it, which overrides any CHARGE_ACCOUNT_ID argument.
     */
    private static final String CARD_INFO = "cardInfo";

    private static final String ANALYTICS_LINK_CATEGORY = "ANALYTICS_LINK_CATEGORY";

    /**
     * The four injected managers are filled by inject(this) in onCreate and stay null before that
     * call.
     */
    @Inject
    protected PaymentManager paymentManager;

    @Inject
    protected AddressValidationManager addressValidationManager;

    @Inject
    protected ReachabilityMonitor reachabilityMonitor;

    @Inject
    protected ProfileConfiguration profileConfiguration;

    /**
     * Last card built by savePaymentMethod. It survives recreation through the saved state, is
     * handed to SavePaymentListener, and getCardShortName reads it, so it must be set before any
     * success handler runs.
     */
    private Card card;

    /**
     * Card being edited, replaced or pre-populated; null for a plain new-card flow. It supplies
     * the form's starting values, the type of a masked number and the paymentMethodId of the card
     * to save.
     */
    private CardInformation cardInfo;

    private FloatLabelTextField cardNumberEditText;

    private FloatLabelTextField cardExpirationMonthEditText;

    private FloatLabelTextField cardExpirationYearEditText;

    private FloatLabelTextField securityCodeEditText;

    private FloatLabelTextField cardHolderNameEditText;

    private BillingAddressFormView addressFormView;

    private Button saveButton;

    /**
     * Shown only in the one-time flow. Its checked state decides in savePaymentMethod whether a
     * one-time card is just used or also stored, and it is passed on to SavePaymentListener.
     */
    private DisneyCheckBox saveCardToProfileCheckBox;

    /**
     * Host activity, cast in onAttach; finishFlow reports each successful save to it.
     */
    private SavePaymentListener savePaymentListener;

    /**
     * Full name built by the factories as first name, space, last name. It fills an empty holder
     * name field and is the baseline for the holder name in the no-changes check.
     */
    private String prePopulateUserName;

    /**
     * Resolved in onCreate from the profile, then the DEFAULT_COUNTRY argument, then a string
     * resource.
     */
    private String defaultCountryCode;

    private Profile userProfile;

    private String billingPhone;

    /**
     * Set only by forEditCard. It locks the card number field and sends saves to
     * PaymentManager.editCard.
     */
    private boolean editMode;

    /**
     * Also sends saves to editCard; set when the replaced card carries a paymentMethodId.
     */
    private boolean replaceMode;

    private String analyticsLinkCategory;

    private Loader loader;
    private ScrollView rootView;
    /**
     * A null value makes savePaymentMethod create a charge account together with the card instead
     * of adding to an existing one.
     */
    private String chargeAccountId;
    private boolean prePopulated;
    private boolean oneTimePayment;
    private boolean editOneTimePayment;

    private boolean enableConfirmPanel;

    /**
     * When non-empty, a save deletes this payment method first, and the new card is added in
     * onCardDeleted.
     */
    private String existingPaymentMethodId;

    /**
     * Set only when cardInfo carries a paymentMethodId.
     */
    private PaymentMethod paymentMethod;

    /**
     * The five card text fields, built in onCreateView; isAddressAndFieldsValid and the save
     * button's content description check each of them.
     */
    private Set<FloatLabelTextField> fieldsToValidate;
    private OnKeyboardNextActionListener nextActionListener;

    /**
     * Blocks accessibility events sent from the root view while a save request is in progress.
     */
    private boolean shouldBlockAccessibilityEvents;

    /** The host's title before this screen announced its own name; given back when it leaves. */
    private CharSequence hostTitle;

    /**
     * Validates cards number
     */
    private final class CardNumberValidator implements Validator {

        /**
         * Masked numbers pass unchecked because their digits are hidden. Any other number must map
         * to a known CreditCardType and pass the Luhn checksum.
         */
        @Override
        public boolean validate(final String text) {

            boolean isValid = false;

            // If the card number is not masked partially
            if (!text.matches(MASKED_CARD_REGEXP)) {
                // An unknown type leaves isValid false, so an unrecognised prefix fails before the
                // checksum runs.
                CreditCardUtils.CreditCardType type = CreditCardUtils.getTypeByNumber(text);

                if (type != null) {

                    // Convert card number to int array
                    char[] ccToVerify = text.toCharArray();
                    int cardNum[] = new int[ccToVerify.length];

                    for (int i = 0; i < ccToVerify.length; i++) {
                        // Character.getNumericValue turns '0' to '9' into 0 to 9.
                        cardNum[i] = Character.getNumericValue(ccToVerify[i]);
                    }

                    int sum = 0;
                    int last = cardNum.length - 1;

                    // Walking from the rightmost digit, every second digit (odd i) is doubled, and
                    // 9 is subtracted when the result exceeds 9. For "059": 9, then 5*2=10 becomes
                    // 1, then 0, giving a sum of 10, which passes.
                    for (int i = 0; i < cardNum.length; i++) {
                        int curVal = cardNum[last - i];

                        if (i % 2 == 1) {
                            curVal *= 2;
                        }

                        if (curVal > 9) {
                            curVal -= 9;
                        }

                        sum += curVal;
                    }

                    isValid = (sum % 10 == 0);

                }

            } else {
                // A masked number counts as valid, so an unchanged stored card can still be saved.
                isValid = true;
            }

            return isValid;
        }

    }

    /**
     *  Validates the credit card cvv length
     */
    private final class Cvv2Validator implements Validator {

        /**
         * Reads the current card number to find the type. A masked number takes its type from the
         * payment method name in cardInfo. With no recognised type the code fails, so the security
         * code cannot pass before the card number identifies a type.
         */
        @Override
        public boolean validate(final String text) {

            boolean isValid = false;

            String cardNumber = cardNumberEditText.getText();
            CreditCardUtils.CreditCardType type = null;

            if (cardNumber.matches(MASKED_CARD_REGEXP)) {
                type = CreditCardUtils.CreditCardType.getFromName(cardInfo.paymentMethod.paymentMethod);
            } else {
                type = CreditCardUtils.getTypeByNumber(cardNumber);
            }

            if (type != null) {
                isValid = isSeucrityCodeValid(text, type);
            }

            return isValid;
        }

        /**
         * The first group of six types needs exactly 3 digits and the single type in the second
         * case needs exactly 4. Any other enum value reaches default and fails.
         */
        private boolean isSeucrityCodeValid(final String text,
                final CreditCardUtils.CreditCardType creditCardType) {
            boolean isValid = false;
            Preconditions.checkNotNull(creditCardType);
            Preconditions.checkNotNull(text);

            switch (creditCardType) {

                case VISA:
                case VISA_DISNEY:
                case MASTERCARD:
                case DISCOVER:
                case DINERS_CLUB:
                case JCB:
                    isValid = text.length() == 3;
                    break;
                case AMERICAN_EXPRESS:
                    isValid = text.length() == 4;
                    break;
                default:
                    break;
            }
            return isValid;

        }
    }

    /**
     * Save button handler; the retry banner from generateListener calls the same handleSaveClick.
     */
    private final class SavePaymentMethodListener implements View.OnClickListener {
        @Override
        public void onClick(final View saveButton) {
            handleSaveClick(saveButton);
        }
    }

    /**
     * The implementation listens to month field change to validate it if the date of validity is in the past.
     */
    private final class MonthFieldOnFocusChange implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(final View v, final boolean gainFocus) {
            // Acts only when focus leaves. A past expiry date puts a one-time error on both month
            // and year. Otherwise both fields show their status only when both pass their own
            // validators, so a half-filled pair shows nothing.
            if (!gainFocus) {
                if (isExpirationDateInThePast()) {
                    cardExpirationMonthEditText.showOneTimeError(getString(
                            R.string.expiration_date_validation_error));
                    cardExpirationYearEditText.showOneTimeError(getString(
                            R.string.expiration_date_validation_error));
                } else {
                    if (cardExpirationMonthEditText.validate() && cardExpirationYearEditText.validate()) {
                        cardExpirationMonthEditText.displayValidationStatus();
                        cardExpirationYearEditText.displayValidationStatus();
                    }
                }
            }
        }
    }

    /**
     * Added to each field in fieldsToValidate; every edit re-checks the whole form and updates the
     * save button.
     */
    private final class ValidationListener implements TextWatcher {
        @Override
        public void beforeTextChanged(final CharSequence s, final int start, final int count,
                final int after) {
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before,
                final int count) {
        }

        @Override
        public void afterTextChanged(final Editable s) {
            // The whole form, address included, is re-evaluated, not just the edited field.
            setSaveButtonEnableWithAccessibilityDesc(isAddressAndFieldsValid());
        }
    }

    /**
     * On the keyboard's Next action, moves focus from card number to month, to year, to security
     * code. It returns false for other actions or other focused fields, so their default handling
     * still runs.
     */
    private final class OnKeyboardNextActionListener implements TextView.OnEditorActionListener {

        private Boolean handled;

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // handled is reset on each call so an earlier true result does not leak into the next
            // event.
            handled = false;
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                if (cardNumberEditText.getEditText().isFocused()) {
                    cardExpirationMonthEditText.getEditText().requestFocus();
                    markHandled();
                } else if (cardExpirationMonthEditText.getEditText().isFocused()) {
                    cardExpirationYearEditText.getEditText().requestFocus();
                    markHandled();
                } else if (cardExpirationYearEditText.getEditText().isFocused()) {
                    securityCodeEditText.getEditText().requestFocus();
                    markHandled();
                }
            }

            return handled;
        }

        private void markHandled() {
            handled = true;
        }
    }

    /**
     * Combines the address form's validity, the expiry check and each field's validators. The loop
     * keeps calling validate on every field after a failure instead of stopping at the first one.
     */
    private boolean isAddressAndFieldsValid() {

        boolean result = addressFormView.isFormValid() && !isExpirationDateInThePast();

        for (AbstractFloatLabelTextField field : fieldsToValidate) {

            if (!field.validate()) {
                result = false;
            }
        }

        return result;
    }

    /**
     * Without a connection, only a cancelable banner is shown and nothing is disabled. With a
     * connection, the loader, accessibility block and disabled inputs stay in place until a
     * response handler undoes them.
     */
    private void handleSaveClick(final View view) {

        if (reachabilityMonitor.getLastNetworkChangedEvent().hasConnection()) {

            showProgressLoader(view, loader);
            shouldBlockAccessibilityEvents = true;
            // Disabling the tapped button keeps a second tap from sending another request while
            // this one runs.
            view.setEnabled(false);
            disableInputFields();

            Address address = addressFormView.getAddress();
            // Only US and Canadian addresses go through address validation, whose reply arrives in
            // onAddressValidation; any other country saves at once.
            if (Locale.US.getCountry().equals(address.getCountry())
                    || Locale.CANADA.getCountry().equals(address.getCountry())) {
                addressValidationManager.validateAddress(address);
            } else {
                savePaymentMethod();
            }
        } else {

            Banner.Builder builder = new Banner.Builder(getString(R.string.banner_weak_connection),
                    this.getClass().getSimpleName(),
                    getActivity());
            builder.isCancelable = true;
            builder.show();
        }
    }

    /**
     * Factory method to create new instances of AddEditPaymentFragment for a new card that replaces the given one.
     *
     * @param chargeAccountId
     *            the ChargeAccount ID used to save the new card
     * @param cardInfo
     *            will be replaced
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forNewCardReplaceExisting(final String chargeAccountId,
            final CardInformation cardInfo, final Profile profile, String analyticsLinkCategory) {

        // Passes no existingPaymentMethodId, so no delete step runs. Replace mode and the card
        // data are added only when the old card has a paymentMethodId, which sends the save to
        // editCard; otherwise the fragment acts as a plain new-card form.
        final AddEditPaymentFragment fragment = AddEditPaymentFragment.forNewCard(chargeAccountId, null, profile,
                analyticsLinkCategory);
        if (cardInfo != null && cardInfo.paymentMethod != null
                && cardInfo.paymentMethod.paymentMethodId != null) {
            fragment.getArguments().putBoolean(REPLACE_MODE, true);
            fragment.getArguments().putParcelable(CARD_INFO, cardInfo);
        }

        return fragment;
    }

    /**
     * Factory method to create new instances of AddEditPaymentFragment. The current card will be pre populate.
     *
     * @param cardInfo the card info to pre populate
     * @return an AddEditCard Fragment pre populated
     */
    public static AddEditPaymentFragment forPrePopulatedCard(final CardInformation cardInfo, Profile profile,
            String paymentId, String analyticsLinkCategory) {

        // cardInfo must be non-null because its paymentMethod is read. No CHARGE_ACCOUNT_ID or
        // user name is stored; onCreate takes the account from cardInfo.
        Preconditions.checkNotNull(profile);
        final AddEditPaymentFragment fragment = new AddEditPaymentFragment();

        final Bundle bundle = new Bundle();

        bundle.putBoolean(IS_PRE_POPULATED, true);
        // Replace mode follows whether the card already has a paymentMethodId, which routes the
        // save to editCard.
        bundle.putBoolean(REPLACE_MODE, cardInfo.paymentMethod != null
                && cardInfo.paymentMethod.paymentMethodId != null);
        bundle.putParcelable(CARD_INFO, cardInfo);
        bundle.putString(EXISTING_PAYMENT_METHOD, paymentId);
        bundle.putSerializable("profile", profile);
        bundle.putString(ANALYTICS_LINK_CATEGORY, analyticsLinkCategory);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment for a new card.
     *
     * @param chargeAccountId
     *            the ChargeAccount ID used to save the new card
     * @return an AddEditCard Fragment populated with the information given
     */
    private static AddEditPaymentFragment forNewCard(final String chargeAccountId,
            String existingPaymentMethodId, Profile profile, String analyticsLinkCategory) {

        final AddEditPaymentFragment fragment = new AddEditPaymentFragment();

        final Bundle bundle = new Bundle();

        bundle.putBoolean(IS_PRE_POPULATED, false);
        bundle.putSerializable(CHARGE_ACCOUNT_ID, chargeAccountId);
        if (profile != null) {
            // Absent name parts become empty strings, so first name "A" with no last name gives "A
            // ", and both absent give a single space.
            String userNameComplete = profile.getName().getFirstName().or("")
                    .concat(" ")
                    .concat(profile.getName().getLastName().or(""));
            bundle.putString(PRE_POPULATE_USER_NAME, userNameComplete);
            bundle.putSerializable("profile", profile);
        }
        // The id is stored only when non-empty; onCreate then reads null for it.
        if (!TextUtils.isEmpty(existingPaymentMethodId)) {
            bundle.putString(EXISTING_PAYMENT_METHOD, existingPaymentMethodId);
        }
        bundle.putString(ANALYTICS_LINK_CATEGORY, analyticsLinkCategory);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment which are aimed to edit existing cards.
     *
     * @param chargeAccountId
     *            the ChargeAccout ID to which the card belongs
     * @param cardPaymentMethod
     *            the card info to edit
     * @return an AddEditCard Fragment populated with the information given
     */
    @Deprecated
    public static AddEditPaymentFragment forEditCard(final String chargeAccountId,
            final CardPaymentMethod cardPaymentMethod, final String billingPhone,
            final String defaultCountryCode, String analyticsLinkCategory) {

        Preconditions.checkNotNull(chargeAccountId);
        Preconditions.checkNotNull(cardPaymentMethod);

        // Converts the CardPaymentMethod into a CardInformation bound to chargeAccountId, then
        // reuses the newer factory with no profile.
        final CardInformation cardInfo = CardInformation.transformFromCardPaymentMethodFunction(chargeAccountId)
                .apply(cardPaymentMethod);
        final AddEditPaymentFragment fragment = forEditCard(cardInfo, null, billingPhone, analyticsLinkCategory);
        // With no profile passed, onCreate uses this country before falling back to the resource
        // default.
        fragment.getArguments().putString(DEFAULT_COUNTRY, defaultCountryCode);

        return fragment;
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment which are aimed to edit existing cards.
     *
     * @param cardInfo
     *            the card info to edit
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forEditCard(final CardInformation cardInfo, Profile userProfile,
            final String billingPhone, String analyticsLinkCategory) {

        // Both checks dereference cardInfo and its paymentMethod, so these must be non-null as
        // well.
        Preconditions.checkNotNull(cardInfo.chargeAccountId);
        Preconditions.checkNotNull(cardInfo.paymentMethod.paymentMethod);

        AddEditPaymentFragment fragment = new AddEditPaymentFragment();

        final Bundle bundle = new Bundle();

        bundle.putBoolean(IS_PRE_POPULATED, false);
        bundle.putParcelable(CARD_INFO, cardInfo);
        bundle.putString(BILLING_PHONE, billingPhone);
        // Edit mode locks the card number field and routes the save to editCard.
        bundle.putBoolean(EDIT_MODE_KEY, true);
        bundle.putString(ANALYTICS_LINK_CATEGORY, analyticsLinkCategory);

        if (userProfile != null) {
            // Same name concatenation as forNewCard; it fills the holder name only when the card
            // has none.
            String userNameComplete = userProfile.getName().getFirstName().or("")
                    .concat(" ")
                    .concat(userProfile.getName().getLastName().or(""));
            bundle.putString(PRE_POPULATE_USER_NAME, userNameComplete);
            bundle.putSerializable("profile", userProfile);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment for Payment flow.
     *
     * @param chargeAccountId
     *            the ChargeAccount ID used to save the new card
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forOneTimeUse(final String chargeAccountId, String paymentMethodId,
            final String billingPhone, final Card card, final boolean isEditOneTimeCard, final String analyticsLinkCategory) {
        // Goes through forOneTimeUseWithoutProfile, which passes a null profile and disables the
        // confirm panel.
        return forOneTimeUseWithoutProfile(chargeAccountId, paymentMethodId, billingPhone, card, isEditOneTimeCard,
                analyticsLinkCategory);
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment for Payment flow, with no
     * analytics link category.
     *
     * @param chargeAccountId
     *            the ChargeAccount ID used to save the new card
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forOneTimeUse(final String chargeAccountId, String paymentMethodId,
            final String billingPhone, final Card card, final boolean isEditOneTimeCard) {
        // Same flow with a null analytics link category.
        return forOneTimeUse(chargeAccountId, paymentMethodId, billingPhone, card, isEditOneTimeCard, null);
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment for Payment flow.
     *
     * @param chargeAccountId
     *            the ChargeAccount ID used to save the new card
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forOneTimeUseWithoutProfile(final String chargeAccountId, String paymentMethodId,
            final String billingPhone, final Card card, final boolean isEditOneTimeCard, final String analyticsLinkCategory) {
        // Only this path stores false for ENABLE_CONFIRM_PANEL; other factories leave the key
        // absent, so onCreate reads true.
        return forOneTimeUse(null, chargeAccountId, paymentMethodId, billingPhone, card, isEditOneTimeCard, analyticsLinkCategory, false);
    }

    /**
     * Factory method to create new instances of AddEditCard Fragment for Payment
     * flow.
     *
     * @param userProfile             The user profile.
     * @param chargeAccountId         The ChargeAccount Id.
     * @param paymentMethodId         The selected Credit Card PaymentMethodId.
     * @param billingPhone            The Billing phone.
     * @param card                    The selected Credit Card.
     * @param isEditOneTimeCard       To indicate the accessibility message
     *                                when update a card.
     * @param analyticsLinkCategory   The analytics link category for the current flow.
     * @param enableConfirmationPanel To indicate if the Confirmation Panel must
     *                                be shown.
     * @return an AddEditCard Fragment populated with the information given
     */
    public static AddEditPaymentFragment forOneTimeUse(Profile userProfile, String chargeAccountId, String paymentMethodId, String billingPhone,
                                                       Card card, boolean isEditOneTimeCard, String analyticsLinkCategory, boolean enableConfirmationPanel) {
        // forNewCard stores the account, profile and name; the lines below add the one-time
        // settings on top.
        final AddEditPaymentFragment fragment = AddEditPaymentFragment.forNewCard(chargeAccountId, paymentMethodId,
                userProfile, analyticsLinkCategory);

        if (card != null) {
            // Wraps the given card as CardInformation; onCreate then takes chargeAccountId from it
            // instead of from the CHARGE_ACCOUNT_ID argument.
            fragment.getArguments()
                    .putParcelable(CARD_INFO, CardInformation.extractCard(chargeAccountId, paymentMethodId, card).build());
        }
        fragment.getArguments().putBoolean(ONE_TIME_PAYMENT, true);
        // Overwrites anything forNewCard stored, and is written even when null or empty;
        // savePaymentMethod treats null and empty alike through TextUtils.isEmpty.
        fragment.getArguments().putString(EXISTING_PAYMENT_METHOD, paymentMethodId);
        fragment.getArguments().putString(BILLING_PHONE, billingPhone);
        fragment.getArguments().putBoolean(EDIT_ONE_TIME_PAYMENT, isEditOneTimeCard);
        fragment.getArguments().putBoolean(ENABLE_CONFIRM_PANEL, enableConfirmationPanel);
        return fragment;
    }

    @Override
    public void onDestroy() {
        // Restores the host title captured in onCreate before the fragment goes away.
        getActivity().setTitle(hostTitle);
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(final Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stores the card built by the last save attempt, or null if none was made.
        savedInstanceState.putSerializable(KEY_LAST_CARD_INFO, card);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title is read before this screen changes it, so onDestroy can give it back.
        hostTitle = getActivity().getTitle();

        // Inject
        ((ProfileUIComponentProvider) getActivity().getApplication())
                .getProfileUiComponent()
                .inject(this);

        nextActionListener = new OnKeyboardNextActionListener();

        final Bundle bundle = getArguments();

        if (savedInstanceState != null) {
            // Brings back the card from a save attempt made before recreation.
            this.card = savedInstanceState.getSerializable(KEY_LAST_CARD_INFO) != null ?
                    (Card) savedInstanceState.getSerializable(KEY_LAST_CARD_INFO) : null;
        }

        if (bundle == null) {
            // Every factory sets arguments; reaching here without them is treated as a programming
            // error.
            throw new IllegalStateException("AddEditPayment called with no args!");
        }

        // The Bundle needs the app's class loader before it can unmarshal the Parcelable
        // CardInformation.
        bundle.setClassLoader(getClass().getClassLoader());

        // Common
        this.chargeAccountId = bundle.getString(CHARGE_ACCOUNT_ID);
        if (bundle.containsKey(CARD_INFO)) {
            this.cardInfo = bundle.getParcelable(CARD_INFO);
            // The card's own account id wins over the CHARGE_ACCOUNT_ID argument.
            this.chargeAccountId = cardInfo.chargeAccountId;
            if (cardInfo.paymentMethod != null && cardInfo.paymentMethod.paymentMethodId != null) {
                this.paymentMethod = cardInfo.paymentMethod;
            }
        }
        this.prePopulated = bundle.getBoolean(IS_PRE_POPULATED);
        this.oneTimePayment = bundle.getBoolean(ONE_TIME_PAYMENT);
        this.editOneTimePayment = bundle.getBoolean(EDIT_ONE_TIME_PAYMENT);
        // Defaults to true, so only forOneTimeUse's false value turns the confirm panel off.
        this.enableConfirmPanel = bundle.getBoolean(ENABLE_CONFIRM_PANEL, true);
        this.existingPaymentMethodId = bundle.getString(EXISTING_PAYMENT_METHOD);

        this.prePopulateUserName = bundle.getString(PRE_POPULATE_USER_NAME);
        this.userProfile = (Profile) bundle.getSerializable("profile");

        this.billingPhone = bundle.getString(BILLING_PHONE);

        this.editMode = bundle.getBoolean(EDIT_MODE_KEY, false);
        this.replaceMode = bundle.getBoolean(REPLACE_MODE, false);

        // Set default country code
        if (userProfile != null) {
            // Precedence: profile country, then the DEFAULT_COUNTRY argument, then the
            // profile_default_country resource when the result is null or empty. For example, a
            // profile with an empty country code ends up on the resource value.
            this.defaultCountryCode = userProfile.getCountryCode();
        } else {
            this.defaultCountryCode = bundle.getString(DEFAULT_COUNTRY);
        }
        if (TextUtils.isEmpty(defaultCountryCode)) {
            this.defaultCountryCode = getString(R.string.profile_default_country);
        }

        this.analyticsLinkCategory = bundle.getString(ANALYTICS_LINK_CATEGORY);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final
    Bundle savedInstanceState) {

        rootView = (ScrollView) inflater.inflate(R.layout.fragment_add_payment_method, container, false);

        cardNumberEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_cardnumber);
        // Phone keypad with the password variation; the focus listener below swaps in a masking
        // transformation.
        cardNumberEditText.getEditText().setInputType(InputType.TYPE_CLASS_PHONE | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        cardNumberEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CARD_NUMBER_LENGTH)});
        cardNumberEditText.addValidator(new CardNumberValidator());
        cardNumberEditText.addOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Outside edit mode, gaining focus shows the number in plain text and clears both
                // the number and the security code, so the user types them again. Losing focus
                // masks the number with PartialCrossPasswordTransformationMethod and uses the type
                // that transformation recorded to set the security code caption.
                if (!editMode) {
                    if (hasFocus) {
                        cardNumberEditText.getEditText().setTransformationMethod(null);
                        cardNumberEditText.clearWithoutAnnouncingAccessibilityError();
                        securityCodeEditText.clearWithoutAnnouncingAccessibilityError();
                    } else {
                        cardNumberEditText.getEditText()
                                .setTransformationMethod(new PartialCrossPasswordTransformationMethod());
                        PartialCrossPasswordTransformationMethod partialCrossPasswordTransformationMethod = (PartialCrossPasswordTransformationMethod) cardNumberEditText
                                .getEditText()
                                .getTransformationMethod();
                        updateSecurityCvvCaption(partialCrossPasswordTransformationMethod.creditCardType);
                    }
                } else {
                    // In edit mode the number stays as is and only its clear button is turned off.
                    cardNumberEditText.setClearButtonEnable(false);
                }
            }
        });
        // The number cannot be changed in edit mode; onPanelClosed applies this rule again.
        cardNumberEditText.setEnabled(!editMode);

        // Month must parse to 1 to 12 and be non-empty; a two-character filter and a numeric
        // keyboard limit what can be typed.
        final RangeValidator rangeMonthValidator = new RangeValidator(MIN_VALUE_MONTH, MAX_VALUE_MONTH);
        rangeMonthValidator.setErrorMessage(getString(R.string.expiration_date_validation_error));
        cardExpirationMonthEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_card_exp_month);
        cardExpirationMonthEditText.addValidator(rangeMonthValidator);
        cardExpirationMonthEditText.addValidator(new EmptyValidator());
        cardExpirationMonthEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        cardExpirationMonthEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        cardExpirationMonthEditText.addOnFocusChangeListener(new MonthFieldOnFocusChange());

        // A tap on the float-label container moves focus to its inner EditText and opens the
        // keyboard.
        cardExpirationMonthEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardExpirationMonthEditText.getEditText().requestFocus();
                ProfileUIViewUtils.showKeyboard(cardExpirationMonthEditText);
            }
        });

        // Two-digit current year. For example, when Calendar.YEAR modulo 100 is 27, entries 27 to
        // 99 pass and 26 fails; isExpirationDateInThePast adds the month check.
        final int currentYear = Calendar.getInstance(Locale.US).get(Calendar.YEAR) % 100;
        final RangeValidator rangeYearValidator = new RangeValidator(currentYear, MAX_VALUE_YEAR);
        rangeYearValidator.setErrorMessage(getString(R.string.expiration_date_validation_error));
        cardExpirationYearEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_card_exp_year);
        cardExpirationYearEditText.addValidator(new EmptyValidator());
        cardExpirationYearEditText.addValidator(rangeYearValidator);
        cardExpirationYearEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
        cardExpirationYearEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        // The same listener as the month field, so leaving either field runs the expiry check.
        cardExpirationYearEditText.addOnFocusChangeListener(new MonthFieldOnFocusChange());

        cardExpirationYearEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardExpirationYearEditText.getEditText().requestFocus();
                ProfileUIViewUtils.showKeyboard(cardExpirationYearEditText);
            }
        });
        securityCodeEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_security_code);
        // Numeric password input hides the security code as it is typed.
        securityCodeEditText.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        securityCodeEditText.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_CVV_LENGTH)});
        securityCodeEditText.addValidator(new Cvv2Validator());

        cardHolderNameEditText = (FloatLabelTextField) rootView.findViewById(R.id.et_cardholder_name);
        cardHolderNameEditText.getEditText().setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        cardHolderNameEditText.addValidator(new EmptyValidator());
        // The holder name must be non-empty and match the regex_name pattern; its length cap comes
        // from an integer resource.
        cardHolderNameEditText.addValidator(new RegExpValidator(getString(R.string.regex_name)));
        cardHolderNameEditText.addFilter(new InputFilter.LengthFilter(getResources().getInteger(R.integer.max_length_firstname_payment)));

        // Only these three fields get the Next listener; security code and name keep the
        // keyboard's default action.
        cardNumberEditText.getEditText().setOnEditorActionListener(nextActionListener);
        cardExpirationMonthEditText.getEditText().setOnEditorActionListener(nextActionListener);
        cardExpirationYearEditText.getEditText().setOnEditorActionListener(nextActionListener);

        addressFormView = (BillingAddressFormView) rootView.findViewById(R.id.address_form);
        // While shouldBlockAccessibilityEvents is true, events from any child are refused at the
        // root, so nothing is announced during a save.
        rootView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
                return !shouldBlockAccessibilityEvents && super.onRequestSendAccessibilityEvent(host, child, event);
            }
        });
        addressFormView.setAddressChangeListener(new AddressFormView.AddressFormChangeListener() {
            @Override
            public void onAddressChanged(boolean valid) {
                // An invalid address disables the button at once; a valid one still needs every
                // card field and the expiry date to pass.
                setSaveButtonEnableWithAccessibilityDesc(valid && isAddressAndFieldsValid());
            }
        });
        saveCardToProfileCheckBox = (DisneyCheckBox) rootView.findViewById(R.id.save_card_to_profile);

        String saveButtonName;
        // Both edit flows label the button as save; the add flows label it as add.
        if (editMode || editOneTimePayment) {
            saveButtonName = getString(R.string.profile_save_button);
        } else {
            saveButtonName = getString(R.string.add_payment_btn);
        }

        saveButton = (Button) rootView.findViewById(R.id.btn_save_payment);
        saveButton.setText(saveButtonName);
        saveButton.setOnClickListener(new SavePaymentMethodListener());
        // Held in a Set, so the order in which fields are checked and errors are listed is not
        // fixed.
        fieldsToValidate =
                Sets.newHashSet(cardNumberEditText, cardHolderNameEditText, cardExpirationMonthEditText, cardExpirationYearEditText,
                        securityCodeEditText);

        for (AbstractFloatLabelTextField fieldToValidate : fieldsToValidate) {

            fieldToValidate.getEditText().addTextChangedListener(new ValidationListener());
        }

        this.loader = (Loader) rootView.findViewById(R.id.delivery_loader);

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Announces the edit or add screen name to accessibility services, matching the button
        // label choice above.
        if (editMode || editOneTimePayment) {
            accessibilityListener
                    .announceScreenName(getString(R.string.profile_accessibility_edit_payment_method_screen_name));
        } else {
            accessibilityListener
                    .announceScreenName(getString(R.string.profile_accessibility_add_payment_method_screen_name));
        }

        // The one-time flow reports its result only through the listener.
        if (oneTimePayment && savePaymentListener == null) {
            throw new IllegalStateException("For one time payment you must attach to a "
                    + SavePaymentListener.class.getName());
        }

        // Unless screen recording is enabled in the configuration, FLAG_SECURE keeps the host
        // window's content out of screenshots and non-secure displays. The flag is set on the
        // whole activity window and is not cleared here.
        if (!profileConfiguration.isScreenRecordingEnabled()) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement SavePaymentListener; any other host fails when
            // attached, with a message naming the activity.
            savePaymentListener = (SavePaymentListener) activity;
        } catch (final ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SavePaymentListener");
        }
    }

    /**
     * Subscribe to profile calls from the manager
     *
     * @param profileEvent
     *            call from profile
     */
    @Subscribe
    public void onFetchProfile(final ProfileManager.ProfileDataEvent profileEvent) {
        processFetchProfileResponse(profileEvent);
    }

    @Override
    public void populatePersonalInformation() {
        // The confirm panel follows the flag read in onCreate, and this fragment listens for its
        // open and close callbacks.
        if (enableConfirmPanel) {
            confirmToReturnActions.enableConfirmPanel();
        } else {
            confirmToReturnActions.disableConfirmPanel();
        }
        confirmToReturnActions.attachActionListener(this);

        if (billingPhone != null) {
            addressFormView.setBillingPhone(billingPhone);
        }

        // The save-to-profile checkbox appears only in the one-time flow. When a current payment
        // method exists, its label switches to the replace text, since a checked save then deletes
        // that method first.
        if (oneTimePayment) {
            saveCardToProfileCheckBox.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(existingPaymentMethodId)) {
                saveCardToProfileCheckBox.setText(getString(R.string.replace_as_default_payment));
            }
        }

        BillingAddress prePopulateAddress = null;
        // Card fields are filled only in edit, pre-populated or one-time flows; a replace flow
        // without these flags starts empty.
        if (cardInfo != null && (editMode || prePopulated || oneTimePayment)) {

            // populate existing values
            CardInformation cardInfo = this.cardInfo;
            cardNumberEditText.setText(cardInfo.cardNumber);
            cardHolderNameEditText.setText(cardInfo.cardHolderName);
            securityCodeEditText.setText(cardInfo.cvv2);
            cardExpirationMonthEditText.setText(cardInfo.expirationMonth);
            cardExpirationYearEditText.setText(cardInfo.expirationYear);
            // The caption uses the stored payment method name, since a masked number does not
            // reveal its type.
            updateSecurityCvvCaption(CreditCardUtils.CreditCardType.getFromName(cardInfo.paymentMethod.paymentMethod));

            if (editMode) {
              // In edit mode the content description reads the stored visible digits instead of
              // the masked text.
              cardNumberEditText
                  .setContentDescription(
                      getString(R.string.profile_accessibility_textview_creditcard_content_description,
                          cardInfo.visibleDigits));
            }

            prePopulateAddress = this.cardInfo.address;
        }

        // populate personal address values if any
        if (prePopulateAddress == null && userProfile != null) {
            Address billingAddress = userProfile.getBillingAddress();
            prePopulateAddress = new BillingAddress(billingAddress.getCountry(), billingAddress.getLine1(),
                    billingAddress.getLine2(), billingAddress.getCity(), billingAddress.getPostalCode(),
                    billingAddress.getStateOrProvince());
        }

        if (prePopulateAddress != null) {
            // A known address fills the form with defaultCountryCode passed along; otherwise only
            // the country field is set.
            addressFormView.populateWithExistingBillingAddress(prePopulateAddress, defaultCountryCode);
        } else {
            addressFormView.setCountryField(defaultCountryCode);
        }

        // The profile name fills the holder name only when no card name was loaded.
        if (cardHolderNameEditText.getText().isEmpty()
                && !TextUtils.isEmpty(prePopulateUserName)) {
            cardHolderNameEditText.setText(prePopulateUserName);
        }

        // Add the cleaner to the viewCleaner
        ViewCleanerUtil.ViewCleaner addressViewCleaner = new ViewCleanerUtil.ViewCleaner<>(new AddressFormCleanerDelegate());
        addressViewCleaner.addViewToClean(addressFormView);
        viewCleanerUtil.addViewCleaner(addressViewCleaner);

        ViewCleanerUtil.ViewCleaner floatLabelViewCleaner = new ViewCleanerUtil.ViewCleaner<>(new FloatLabelCleanerDelegate());
        floatLabelViewCleaner.addViewToClean(cardNumberEditText)
                .addViewToClean(cardExpirationMonthEditText).addViewToClean(cardExpirationYearEditText)
                .addViewToClean(securityCodeEditText).addViewToClean(cardHolderNameEditText);
        viewCleanerUtil.addViewCleaner(floatLabelViewCleaner);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The keyboard is hidden whenever the fragment pauses.
        KeyboardUtil.hideKeyboard(getActivity());
    }

    @Override
    public String getAnalyticsPageName() {
        // Depends only on editMode, so an edited one-time card reports the add page name, while
        // the header title below also checks editOneTimePayment.
        return editMode ? "tools/account/profile/editpaymentmethod" : "tools/account/profile/addpaymentmethod";
    }

    @Override
    protected int getHeaderTitle() {
        return editMode || editOneTimePayment ? R.string.edit_payment_method : R.string.payments_add_card;
    }

    /**
     * Reads the card field set by savePaymentMethod; when getFromName finds no enum value, the raw
     * type string is returned.
     */
    private String getCardShortName() {
        CreditCardUtils.CreditCardType cardType = CreditCardUtils.CreditCardType.getFromName(card.getCardType());

        return cardType == null ? card.getCardType() : cardType.shortName;
    }

    /**
     * Second step of a delete-then-add. On success, a card rebuilt from the current form is added
     * to chargeAccountId while the UI stays disabled; the card field keeps the instance from
     * savePaymentMethod. On failure the UI is restored and an error banner shown.
     */
    @Subscribe
    public void onCardDeleted(final PaymentManager.DeleteCardEvent event) {
        if (event.isSuccess()) {
            paymentManager.addCard(chargeAccountId, generateCardFromInput());
        } else {
            shouldBlockAccessibilityEvents = false;
            hideProgressLoader(saveButton, loader);
            enableInputFields();
            Banner.from(getString(R.string.banner_payment_methods_add_edit_error),
                    "ERROR_ADD_EDIT_CARD",
                    getActivity()).show();
        }
    }

    @Subscribe
    public void onCardUpdated(PaymentManager.AddCardEvent event) {

        // The UI is restored before checking the result, so both outcomes leave the form editable.
        shouldBlockAccessibilityEvents = false;
        setSaveButtonEnableWithAccessibilityDesc(true);
        enableInputFields();
        hideProgressLoader(saveButton, loader);
        if (event.isSuccess()) {
            // Either edit flag picks the edit confirmation page; otherwise the add confirmation
            // page is tracked.
            if (editMode || editOneTimePayment) {
                analyticsHelper.trackStateWithSTEM("tools/account/profile/editpaymentmethod/confirmation",
                        this.getClass().getSimpleName(),
                        Maps.immutableEntry("addPayment.type",
                                AnalyticsConstants.getPaymentTypeAsString(prePopulated)),
                        Maps.immutableEntry("paymentMethod", getCardShortName()));
            } else {
                analyticsHelper.trackStateWithSTEM("tools/account/profile/addpaymentmethod/confirmation",
                        this.getClass().getSimpleName(),
                        Maps.immutableEntry("addPayment.type",
                                AnalyticsConstants.getPaymentTypeAsString(prePopulated)),
                        Maps.immutableEntry("paymentMethod", getCardShortName()));
            }
            finishFlow(event.payload.getPaymentReference().getPaymentReference());
        } else {
            // Failure offers retry, which reruns the whole save from handleSaveClick.
            Banner.from(getString(R.string.banner_payment_methods_add_card_error),
                    "ERROR_ADD_EDIT_CARD",
                    getActivity())
                    .withRetry().addListener(generateListener()).show();
        }
    }

    private void finishFlow(PaymentReference paymentReference) {

        // stripSeparators drops formatting characters from the billing phone before it is passed
        // on.
        String billingPhoneNumber = PhoneNumberUtils.stripSeparators(addressFormView.getBillingPhone().getText());

        // RESULT_OK is set on the host before the listener runs.
        getActivity().setResult(Activity.RESULT_OK);
        savePaymentListener.onSavePayment(paymentReference, card,
                billingPhoneNumber,
                saveCardToProfileCheckBox.checkBox.isChecked());
    }

    /**
     * Result of addOneTimeCard. Its payload is itself the PaymentReference passed to finishFlow; a
     * failure shows a banner without retry.
     */
    @Subscribe
    public void onOneTimeCardSaved(PaymentManager.AddCardOneTimeEvent event) {

        shouldBlockAccessibilityEvents = false;
        setSaveButtonEnableWithAccessibilityDesc(true);
        enableInputFields();
        hideProgressLoader(saveButton, loader);
        if (event.isSuccess()) {
            analyticsHelper.trackStateWithSTEM("tools/account/profile/addpaymentmethod/confirmation",
                    this.getClass().getSimpleName(),
                    Maps.immutableEntry("addPayment.type",
                            AnalyticsConstants.getPaymentTypeAsString(prePopulated)),
                    Maps.immutableEntry("paymentMethod", getCardShortName()));
            finishFlow(event.payload);
        } else {
            Banner.from(getString(R.string.banner_payment_methods_add_edit_error),
                    "ERROR_ADD_EDIT_CARD",
                    getActivity())
                    .show();
        }
    }

    @Subscribe
    public void onAddressValidation(AddressValidationManager.AddressValidationEvent event) {

        // The save goes ahead only when the request succeeded and the address is valid; both other
        // cases restore the UI.
        if (event.isSuccess() && event.payload.isValidAddress()) {
            savePaymentMethod();
        } else {
            shouldBlockAccessibilityEvents = false;
            enableInputFields();
            setSaveButtonEnableWithAccessibilityDesc(true);
            hideProgressLoader(saveButton, loader);
            // A failed request gets a retry banner; a valid response that rejects the address gets
            // a plain validation banner.
            if (!event.isSuccess()) {
                Banner.from(getString(R.string.banner_payment_methods_add_edit_error),
                        "ERROR_FETCH_PAYMENT_METHODS",
                        getActivity())
                        .withRetry().addListener(generateListener()).show();
            } else {
                Banner.Builder builder = new Banner.Builder(getString(R.string.billing_address_validation_error),
                        this.getClass().getSimpleName(),
                        getActivity());
                builder.show();
            }
        }
    }

    /**
     * Does nothing for an unrecognised type or before the field exists. The single type checked
     * here gets its own caption and every other type shares one.
     */
    private void updateSecurityCvvCaption(final CreditCardUtils.CreditCardType creditCardType) {
        if (creditCardType != null && securityCodeEditText != null) {
            securityCodeEditText.setHelperText(creditCardType.equals(CreditCardUtils.CreditCardType.AMERICAN_EXPRESS) ?
                    getActivity().getString(R.string.sec_code_amex_req_caption) :
                    getActivity().getString(R.string.sec_code_req_caption));
        }
    }

    /**
     * Sets the save button as enabled or not and sets a content description to notify what fields have errors when it
     * is disabled.
     *
     * @param enable whether the save button is enabled
     */
    private void setSaveButtonEnableWithAccessibilityDesc(boolean enable) {

        // The description always begins with the button label, and an enabled button gets only the
        // label.
        ContentDescriptionBuilder accessibilityMessageBuilder = new ContentDescriptionBuilder(getContext());
        accessibilityMessageBuilder.appendWithSeparator(saveButton.getText().toString());

        if (!enable) {
            // Runs every validator again and keeps the fields that fail.
            List<FloatLabelTextField> fieldsWithErrors = ImmutableList.copyOf(FluentIterable.from(fieldsToValidate)
                    .filter(new Predicate<FloatLabelTextField>() {
                        @Override public boolean apply(FloatLabelTextField input) {
                            return !input.validate();
                        }

                    }));
            // Every field and the address pass, yet the button is being disabled, for example
            // because of a past expiry date. In that case the form is compared with its starting
            // values.
            if (fieldsWithErrors.isEmpty() && addressFormView.isFormValid()) {
                // All fields are valid: announce when nothing differs from the initially shown values
                boolean noChanges = true;
                String cardNumber = null;
                String cardExpirationMonth = null;
                String cardExpirationYear = null;
                String securityCode = null;
                String cardHolderName = null;
                String billingCountry = null;
                String billingAddressLine1 = null;
                String billingAddressLine2 = null;
                String billingCity = null;
                String billingPostalCode = null;
                String billingStateOrProvince = null;
                // The baseline comes from cardInfo, or else the profile billing address with all
                // card values left null, or else everything is null.
                if (cardInfo != null) {
                    cardNumber = cardInfo.cardNumber;
                    cardExpirationMonth = cardInfo.expirationMonth;
                    cardExpirationYear = cardInfo.expirationYear;
                    securityCode = cardInfo.cvv2;
                    cardHolderName = cardInfo.cardHolderName;

                    BillingAddress billingAddress = cardInfo.address;
                    billingCountry = billingAddress.getCountry();
                    billingAddressLine1 = billingAddress.getAddressLine1();
                    billingAddressLine2 = billingAddress.getAddressLine2();
                    billingCity = billingAddress.getCity();
                    billingPostalCode = billingAddress.getPostalCode();
                    billingStateOrProvince = billingAddress.getState();
                } else if (userProfile != null) {
                    Address billingAddress = userProfile.getBillingAddress();
                    billingCountry = billingAddress.getCountry();
                    billingAddressLine1 = billingAddress.getLine1();
                    billingAddressLine2 = billingAddress.getLine2();
                    billingCity = billingAddress.getCity();
                    billingPostalCode = billingAddress.getPostalCode();
                    billingStateOrProvince = billingAddress.getStateOrProvince();
                }
                // The chain is non-zero as soon as any pair differs. Nulls become empty strings,
                // so a missing baseline value equals a blank field. The name baseline falls back
                // to prePopulateUserName, because populatePersonalInformation fills the field with
                // it.
                if (ComparisonChain.start()
                        .compare(Strings.nullToEmpty(cardNumberEditText.getText()), Strings.nullToEmpty(cardNumber))
                        .compare(Strings.nullToEmpty(cardExpirationMonthEditText.getText()), Strings.nullToEmpty(cardExpirationMonth))
                        .compare(Strings.nullToEmpty(cardExpirationYearEditText.getText()), Strings.nullToEmpty(cardExpirationYear))
                        .compare(Strings.nullToEmpty(securityCodeEditText.getText()), Strings.nullToEmpty(securityCode))
                        .compare(Strings.nullToEmpty(cardHolderNameEditText.getText()), Strings.nullToEmpty(cardHolderName == null ? prePopulateUserName : cardHolderName))
                        .compare(Strings.nullToEmpty(addressFormView.getCountryCode()), Strings.nullToEmpty(billingCountry))
                        .compare(Strings.nullToEmpty(addressFormView.getAddressLine1()), Strings.nullToEmpty(billingAddressLine1))
                        .compare(Strings.nullToEmpty(addressFormView.getAddressLine2()), Strings.nullToEmpty(billingAddressLine2))
                        .compare(Strings.nullToEmpty(addressFormView.getCity()), Strings.nullToEmpty(billingCity))
                        .compare(Strings.nullToEmpty(addressFormView.getPostalCode()), Strings.nullToEmpty(billingPostalCode))
                        .compare(Strings.nullToEmpty(addressFormView.getStateOrProvince()), Strings.nullToEmpty(billingStateOrProvince))
                        .result() != 0) {
                    noChanges = false;
                }
                if (noChanges) {
                    accessibilityMessageBuilder.appendWithSeparator(R.string.profile_accessibility_save_button_no_changes);
                }
            } else {
                // Each failing field adds the alert prefix followed by its error message, then the
                // address form adds its own error descriptions.
                for (FloatLabelTextField field : fieldsWithErrors) {
                    accessibilityMessageBuilder.appendWithSeparator(R.string.accessibility_alert_prefix);
                    accessibilityMessageBuilder.append(field.getErrorMessage());
                }
                accessibilityMessageBuilder.append(
                        addressFormView.getContentDescriptionForErrorMessages());
            }
        }

        saveButton.setEnabled(enable);
        // Set together with the enabled state, so screen readers hear the reason every time the
        // button changes.
        saveButton.setContentDescription(accessibilityMessageBuilder.toString());
    }

    /**
     * Inclusive integer range. Text that does not parse, including empty text, fails, which is why
     * the fields pair it with EmptyValidator.
     */
    private class RangeValidator extends AbstractValidator {

        private int min;
        private int max;

        RangeValidator(final int min, final int max) {
            super();
            this.min = min;
            this.max = max;
        }

        @Override
        public boolean validate(final String text) {
            boolean validated;
            try {
                int value = Integer.parseInt(text);
                validated = min <= value && value <= max;
            } catch (NumberFormatException e) {
                validated = false;
            }

            return validated;
        }
    }

    /**
     * Returns false while either field is empty. Otherwise the year passes through
     * ensureFourDigitYear and is compared with the full Calendar year. For example, if
     * Calendar.MONTH is 3, currentMonth is 4, so month 3 of the current year is past and month 4
     * is not.
     */
    private boolean isExpirationDateInThePast() {
        boolean invalidDate = false;

        if (!Strings.isNullOrEmpty(cardExpirationMonthEditText.getText())
                && !Strings.isNullOrEmpty(cardExpirationYearEditText.getText())) {
            int month = Integer.parseInt(cardExpirationMonthEditText.getText());
            int year = Integer.parseInt(CreditCardUtils.ensureFourDigitYear(cardExpirationYearEditText.getText()));
            Calendar cal = Calendar.getInstance(Locale.US);
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH) + ADD_ONE_MONTH_TO_DATE;
            if (year < currentYear) {
                invalidDate = true;
            } else if (year == currentYear && month < currentMonth) {
                invalidDate = true;
            }
        }

        return invalidDate;
    }

    @Override
    protected void showProgressLoader(final View viewToHide, final Loader loader) {
        super.showProgressLoader(viewToHide, loader);
        // After twice config_longAnimTime, scrolls to top plus bottom of the loader minus the root
        // height; top 900, bottom 1000 and height 1200 give 700.
        loader.postDelayed(new Runnable() {

            @Override
            public void run() {
                int scroll = loader.getBottom() + loader.getTop() - rootView.getHeight();
                rootView.smoothScrollTo(0, scroll);
            }
        }, getResources().getInteger(android.R.integer.config_longAnimTime) * 2);

    }

    /**
     * Builds the Card to send from the current form contents and cardInfo.
     */
    private Card generateCardFromInput() {

        String month = cardExpirationMonthEditText.getText();
        String year = CreditCardUtils.ensureFourDigitYear(cardExpirationYearEditText.getText());
        String number = cardNumberEditText.getText();
        CreditCardUtils.CreditCardType type;
        // A masked number belongs to an existing card, so its type comes from cardInfo. The
        // branded brand name maps to its own branded type constant; any other card uses its
        // payment method name.
        if (number.matches(MASKED_CARD_REGEXP)) {
            // A masked number belongs to an existing card, so its type comes from the CardInformation
            if (CreditCardUtils.BrandName.DISNEY.equals(cardInfo.brandName)) {
                type = CreditCardUtils.CreditCardType.VISA_DISNEY;
            } else {
                type = CreditCardUtils.CreditCardType.getFromName(cardInfo.paymentMethod.paymentMethod);
            }
        } else {
            type = CreditCardUtils.getTypeByNumber(number);
        }

        // Build the card
        Card.CardBuilder cardBuilder = new Card.CardBuilder();
        cardBuilder.setCardholderName(cardHolderNameEditText.getText());
        cardBuilder.setBillingAddress(addressFormView.getBillingAddress());
        cardBuilder.setCvv2(securityCodeEditText.getText());
        cardBuilder.setCardNumber(number);
        cardBuilder.setExpirationMonth(month);
        cardBuilder.setExpirationYear(year);
        cardBuilder.setPaymentMethodType(CREDIT_CARD);
        cardBuilder.setCardType(type.shortName);
        // The brand name is derived from the chosen type rather than copied from cardInfo.
        cardBuilder.setBrandName(CreditCardUtils.BrandName.getBrandNameFromCCType(type));
        // Carrying over the existing paymentMethodId identifies which stored card the request
        // concerns.
        if (cardInfo != null) {
            cardBuilder.setPaymentMethodId(cardInfo.paymentMethod.paymentMethodId);
        }

        return new Card(cardBuilder);
    }

    private void savePaymentMethod() {

        // The built card is kept in the field before any request, because the success handlers and
        // the saved state read it.
        card = generateCardFromInput();
        // Edit and replace both update the card through editCard with cardInfo.
        if (editMode || replaceMode) {
            DLog.d("Save Payment Method - Edit Card.");
            analyticsHelper.trackAction("EditPayment_Save",
                    AnalyticsConstants.createLinkCategoryMap(analyticsLinkCategory));
            paymentManager.editCard(cardInfo, card);
        } else {
            if (oneTimePayment) {
                DLog.d("Save Payment Method -  - Add one time payment");
                // An unchecked box sends the card for single use only. A checked box with a
                // current method deletes that method first and adds in onCardDeleted. A checked
                // box with no current method falls through to the normal add below.
                if (!saveCardToProfileCheckBox.checkBox.isChecked()) {
                    paymentManager.addOneTimeCard(card);
                    return;
                } else if (!TextUtils.isEmpty(existingPaymentMethodId)) {
                    paymentManager.deleteCard(chargeAccountId, existingPaymentMethodId);
                    return;
                }
            }
            // Replace by deletion: the add happens only after onCardDeleted reports success.
            if (!TextUtils.isEmpty(existingPaymentMethodId)) {
                // Delete the current payment method; the new card is added once the deletion succeeds
                DLog.d("Save Payment Method - Replace Card: Delete current payment method.");
                paymentManager.deleteCard(chargeAccountId, existingPaymentMethodId);
            } else {
                // With no charge account, one is created for the user's swid along with the card.
                if (chargeAccountId == null) {
                    DLog.d("Save Payment Method - Create Charge Account and Add Card.");
                    paymentManager.createChargeAccountAndAddCard(authenticationManager.getUserSwid(), card);
                } else {
                    DLog.d("Save Payment Method - Add Card.");
                    paymentManager.addCard(chargeAccountId, card);
                }
                analyticsHelper
                        .trackAction("AddPayment_Save",
                                AnalyticsConstants.createLinkCategoryMap(analyticsLinkCategory));
            }
        }

    }

    /**
     * Retry repeats handleSaveClick, including the connection check and address validation.
     * Dismiss presses back only while the fragment is still attached to an activity.
     */
    private ErrorBannerFragment.ErrorBannerListener generateListener() {

        return new ErrorBannerFragment.ErrorBannerListener() {

            @Override
            public void onErrorBannerRetry(final String tag) {
                handleSaveClick(saveButton);
            }

            @Override
            public void onErrorBannerDismiss(final String tag) {
                Activity a = getActivity();

                if (a != null) {
                    a.onBackPressed();
                }
            }
        };
    }

    /**
     * Callback the host activity must implement; onAttach enforces this, and finishFlow calls it
     * after each successful save.
     */
    public interface SavePaymentListener {

        /**
         * Called when a card is saved
         *
         * @param paymentReference the tender
         * @param saveCard the saved card
         * @param billingPhone the billing phone without separators
         * @param saveCardToProfile whether the card should be saved in the profile
         */
        void onSavePayment(PaymentReference paymentReference, Card saveCard, String billingPhone, boolean
                saveCardToProfile);
    }

    /**
     * Declining to leave turns the form back on.
     */
    @Override
    public void onNoReturn() {
        super.onNoReturn();
        enableInputFields();
    }

    /**
     * enableInputFields is followed by applying the card number's enabled state again, which keeps
     * it locked in edit mode. Its content description then reads the last four characters of the
     * field text.
     */
    @Override
    public void onPanelClosed() {
        super.onPanelClosed();
        enableInputFields();
        cardNumberEditText.setEnabled(!editMode);
        if (editMode) {
            cardNumberEditText
                    .setContentDescription(getString(
                            R.string.profile_accessibility_textview_creditcard_content_description,
                            cardNumberEditText.getText()
                                    .substring(cardNumberEditText.getText().length() - CARD_VISIBLE_DIGITS_LENGTH)));
        }
    }

    /**
     * An open confirm panel disables the form until onPanelClosed or onNoReturn re-enables it.
     */
    @Override
    public void onPanelOpened() {
        super.onPanelOpened();
        disableInputFields();
    }
}
