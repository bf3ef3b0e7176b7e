/*
 * Collects a payment card and its billing address in a form and saves it through PaymentApiClient,
 * either to a charge account or as a one-time card. The mode comes from getFormState, which is
 * recomputed on each call from the arguments parsed in onCreate. That mode decides which views
 * show, which validation rules run and which API call executeAction makes. Submitting runs
 * validateForm, builds a Card with extractFormAndCreateCard, then either requests US address
 * validation or goes straight to executeAction, and results come back later through the @Subscribe
 * handlers. Editing a saved card is done as a delete followed by an add, joined by the
 * addAfterDelete flag, and every successful save ends in finishFlow.
 */
package com.evtetec.wdpro.android.mdx.fragments.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.SinglePaneFragmentActivity;
import com.evtetec.wdpro.android.mdx.adapters.BaseArrayAdapter;
import com.evtetec.wdpro.android.mdx.business.Address;
import com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient;
import com.evtetec.wdpro.android.mdx.business.AddressValidationResponse;
import com.evtetec.wdpro.android.mdx.business.PaymentApiClient;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser.CardPaymentMethod;
import com.evtetec.wdpro.android.mdx.business.Rule;
import com.evtetec.wdpro.android.mdx.business.Rules;
import com.evtetec.wdpro.android.mdx.contentprovider.model.BillingAddress;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.android.mdx.utils.AddressUtility;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Set;

/**
 * PaymentMethodsAddEditFragment is a fragment that lets you add a new credit card or edit an existing one.
 * The attached Activity can hook to finishAddEditCardFlow to receive the added/edited card to propagate to another UI
 * or activity.
 */
public class PaymentMethodsAddEditFragment extends BaseFragment {

    public static final int ADD_PAYMENT_CODE = 255;

    /**
     * Result intent keys written by finishFlow: EXTRA_CARD carries the Card rebuilt from the form,
     * and EXTRA_ONE_TIME_CARD carries the PaymentReference, which is only added when the API
     * returned one.
     */
    public static final String EXTRA_CARD = "extra_card";
    public static final String EXTRA_ONE_TIME_CARD = "extra_one_time_card";

    /**
     * Argument bundle keys shared by createBundle, which writes them, and parseArguments, which
     * reads them back, so both sides must use these same constants.
     */
    private static final String CHARGE_ACCOUNT_ID_KEY = "charge_account_id_key";
    private static final String CARD_PAYMENT_METHOD_KEY = "card_payment_method_key";
    private static final String PAYMENT_ONE_TIME_KEY = "payment_one_time_key";
    private static final String PAYMENT_ONE_TIME_CARD_KEY = "payment_one_time_card_key";
    /**
     * Payment method type that extractFormAndCreateCard stamps on every card it builds.
     */
    private static final String CREDIT_CARD = "CreditCard";

    /**
     * Spinner default index -- the placeholder entry shown before the user selects a state
     */
    private static final int DEFAULT_US_STATE_POSITION = 0;
    /**
     * Code inserted at index 0 of usSateCodes so that it stays aligned with the placeholder prompt
     * inserted at index 0 of usStateNames.
     */
    private static final String DEFAULT_US_STATE_CODE_VALUE = "DEFVAL";

    /**
     * Bounds used by validateCardAndExecuteAction to cut an international state value longer than
     * two characters down to its first three, e.g. "Quebec" becomes "Que".
     */
    private static final int BEG_INDEX_INTERNATIONAL_STATE = 0;
    private static final int END_INDEX_INTERNATIONAL_STATE = 3;

    /**
     * Minimum security code length checked by validateForm.
     */
    private static final int MIN_CVV_LENGTH = 3;

    /**
     * Modes derived by getFormState: ADD and EDIT work on saved cards of a charge account, while
     * the ONE_TIME variants work on a card used once unless the save checkbox is checked.
     */
    private enum FormState {
        ADD, EDIT, ADD_ONE_TIME, EDIT_ONE_TIME
    }

    /**
     * Set to true by replaceCard just before the delete request. It tells onPaymentDeleteCardEvent
     * to add the form's card again instead of closing, and makes extractFormAndCreateCard fall
     * back to the replaced card's type; finishFlow clears it.
     */
    private boolean addAfterDelete;

    private LinearLayout creditCardLogosPlaceholder;

    private EditText cardHolderName;

    private TextView addEditTitle;

    private TextView addFollowingCards;

    private EditText cardNumber;

    private EditText cardSecurityCode;

    private EditText cardExpDateMonth;

    private EditText cardExpDateYear;

    private EditText addressLine1;

    private EditText addressLine2;

    private EditText addressLine3;

    private EditText addressCity;

    private EditText addressStateProvince;

    private EditText addressPostalCode;

    private Spinner addressCountries;

    private Spinner addressStates;

    private CheckBox saveCardCheckbox;

    private Button saveButton;

    /**
     * Parallel to usSateCodes: index i of one matches index i of the other, with the placeholder
     * at index 0 of both, so a state spinner position maps straight to a code.
     */
    private List<String> usStateNames;

    private List<String> usSateCodes;

    /**
     * Country codes from resources, indexed by the country spinner position; the code at index 0
     * counts as the default country, which gets US-style state and ZIP handling.
     */
    private String[] countryCodes;

    /**
     * Null when no charge account exists yet; in that case addCard sends null and the save creates
     * both card and account.
     */
    private String chargeAccountId;

    private PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod;

    private Card oneTimeCard;

    private boolean oneTimePayment;

    private PaymentApiClient paymentApiClient;

    /**
     * Optional host callback: when the activity implements it, finishFlow hands the card to it
     * instead of setting an activity result itself.
     */
    public interface PaymentMethodsAddEditActions {

        void finishAddEditCardFlow(Card card, PaymentReference paymentReference);

    }

    private PaymentMethodsAddEditActions actionListener;

    /**
     * Factory method to create the fragment based on passed in data.
     *
     * @param cardPaymentMethod may be null for new fragment
     */
    public static PaymentMethodsAddEditFragment getInstance(String chargeAccountId, CardPaymentMethod cardPaymentMethod,
                                                            boolean oneTimePayment) {
        // The one-time card is always null on this path, so a one-time flow started here begins in
        // ADD_ONE_TIME.
        PaymentMethodsAddEditFragment frag = new PaymentMethodsAddEditFragment();
        Bundle bundle = createBundle(chargeAccountId, cardPaymentMethod, null, oneTimePayment);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Factory method to create the fragment based on a payment reference card
     *
     * @param cardPaymentMethod may be null for new fragment
     * @param oneTimeCard may be null for new fragment
     */
    public static PaymentMethodsAddEditFragment getInstance(String chargeAccountId, CardPaymentMethod cardPaymentMethod,
                                                            Card oneTimeCard) {
        // Always a one-time flow; a non-null oneTimeCard selects EDIT_ONE_TIME and is used to
        // prefill the form.
        PaymentMethodsAddEditFragment frag = new PaymentMethodsAddEditFragment();
        Bundle bundle = createBundle(chargeAccountId, cardPaymentMethod, oneTimeCard, true);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Factory method to create Intents based on passed in data. For starting Fragment with an Intent instead.
     */
    public static Intent createIntent(final Context context, String chargeAccountId,
                                      CardPaymentMethod cardPaymentMethod, boolean oneTimePayment) {
        Class<PaymentMethodsAddEditFragment> fragmentClass = PaymentMethodsAddEditFragment.class;
        Bundle extras = createBundle(chargeAccountId, cardPaymentMethod, null, oneTimePayment);
        // Wraps the same argument bundle that getInstance builds into an intent made by
        // SinglePaneFragmentActivity.getIntent; no one-time card is ever set on this path.
        Intent intent = SinglePaneFragmentActivity.getIntent(context, fragmentClass, extras);

        return intent;
    }

    private static Bundle createBundle(String chargeAccountId, CardPaymentMethod cardPaymentMethod, Card oneTimeCard,
                                       boolean oneTimePayment) {
        Bundle bundle = new Bundle();

        bundle.putString(CHARGE_ACCOUNT_ID_KEY, chargeAccountId);
        bundle.putSerializable(CARD_PAYMENT_METHOD_KEY, cardPaymentMethod);
        bundle.putSerializable(PAYMENT_ONE_TIME_CARD_KEY, oneTimeCard);
        bundle.putBoolean(PAYMENT_ONE_TIME_KEY, oneTimePayment);
        bundle.putBoolean("EXTRA_KEY_IS_SECURE_CONTENT", true);

        return bundle;
    }

    /**
     * Parse the fragment arguments.
     */
    private void parseArguments(Bundle args) {
        // With null arguments all four fields keep their defaults (nulls and false), which
        // getFormState reads as ADD.
        if (args != null) {
            chargeAccountId = args.getString(CHARGE_ACCOUNT_ID_KEY);
            cardPaymentMethod = (CardPaymentMethod) args.getSerializable(CARD_PAYMENT_METHOD_KEY);
            oneTimePayment = args.getBoolean(PAYMENT_ONE_TIME_KEY);
            oneTimeCard = (Card) args.getSerializable(PAYMENT_ONE_TIME_CARD_KEY);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required so that onCreateOptionsMenu is called and can remove the global search item.
        setHasOptionsMenu(true);

        // Parsed here because onCreateView and onActivityCreated both call getFormState, which
        // reads these fields.
        parseArguments(getArguments());
        DLog.d("onCreate chargeAccountId:" + chargeAccountId + " cardPaymentMethod:" + cardPaymentMethod
            + " oneTimePayment:" + oneTimePayment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // no container to attach to, so no view is created
        if (container == null) {
            return null;
        }

        View rootView = inflater.inflate(R.layout.fragment_payment_methods_form, container, false);

        // Payment Card Fields
        cardNumber = (EditText) rootView.findViewById(R.id.payment_form_card_number);
        cardSecurityCode = (EditText) rootView.findViewById(R.id.payment_form_card_code);
        cardHolderName = (EditText) rootView.findViewById(R.id.payment_form_card_name);
        cardExpDateMonth = (EditText) rootView.findViewById(R.id.payment_form_card_exp_month);
        cardExpDateYear = (EditText) rootView.findViewById(R.id.payment_form_card_exp_year);
        saveCardCheckbox = (CheckBox) rootView.findViewById(R.id.payment_save_card);

        // Outside EDIT the user starts typing in the number field; in EDIT the number is shown
        // masked and disabled by setFormFields, so it gets no focus.
        if (!getFormState().equals(FormState.EDIT)) {
            cardNumber.requestFocus();
        } else {
            cardNumber.setOnKeyListener(null);
        }

        // Clear the expiration year error when the expiration month changes
        cardExpDateMonth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The year error may come from the expiry rule in validateForm, which checks month
                // and year together, so a month edit makes it stale.
                if (cardExpDateYear.getError() != null) {
                    cardExpDateYear.setError(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Address Related Fields
        addressCountries = (Spinner) rootView.findViewById(R.id.payment_form_address_countries_spinner);
        addressLine1 = (EditText) rootView.findViewById(R.id.payment_form_address_line1);
        addressLine2 = (EditText) rootView.findViewById(R.id.payment_form_address_line2);
        addressLine3 = (EditText) rootView.findViewById(R.id.payment_form_address_line3);
        addressCity = (EditText) rootView.findViewById(R.id.payment_form_address_city);
        addressStates = (Spinner) rootView.findViewById(R.id.payment_form_address_states_spinner);
        addressPostalCode = (EditText) rootView.findViewById(R.id.payment_form_address_postal_code);
        addressStateProvince = (EditText) rootView.findViewById(R.id.payment_form_address_state_province);

        // Other Fields
        addEditTitle = (TextView) rootView.findViewById(R.id.fragment_payment_methods_add_edit_title);
        addFollowingCards = (TextView) rootView.findViewById(R.id.fragment_payment_methods_add_following_cards);
        creditCardLogosPlaceholder = (LinearLayout) rootView.findViewById(R.id.creditCardLogosPlaceHolder);

        saveButton = (Button) rootView.findViewById(R.id.payment_method_form_buton_save);

        // Starts on index 0, the position that isDefaultCountryAddress treats as the default
        // country.
        addressCountries.setSelection(DEFAULT_US_STATE_POSITION);
        addressCountries.setOnItemSelectedListener(getCountrySelectionListener());

        saveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                submitForm();
            }
        });

        // Submit form on keyboard ENTER key press
        addressPostalCode.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
                boolean result = false;
                // Only ACTION_DOWN triggers a submit, so one Enter press submits once rather than
                // again on key up.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    submitForm();
                    result = true;
                }
                return result;
            }
        });
        addressStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                // if a state other than the default is selected, focus next field
                if ((position != 0) && !getFormState().equals(FormState.EDIT)) {
                    addressPostalCode.requestFocus();
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {

            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getActivity().setTitle(R.string.payment_methods_title);
        // baseActivity comes from BaseFragment; when the host does not implement the callback,
        // actionListener stays null and finishFlow falls back to setResult.
        if (baseActivity instanceof PaymentMethodsAddEditActions) {
            actionListener = (PaymentMethodsAddEditActions) baseActivity;
        }

        // Loaded before setFormFields runs, because the country matching and
        // isDefaultCountryAddress both index into this array.
        countryCodes = application.getResources().getStringArray(R.array.country_codes);
        paymentApiClient = apiClientregistry.getPaymentApiClient();
        // Filled before setFormFields so that a saved state code can be found in usSateCodes.
        populateUSStatesSpinner();

        // Prefill happens only in the two edit modes: from the saved card in EDIT, or from the
        // one-time card in EDIT_ONE_TIME.
        if ((cardPaymentMethod != null) && (getFormState() == FormState.EDIT)) {
            setFormFields(cardPaymentMethod.getCard());
        } else if ((oneTimeCard != null) && (getFormState() == FormState.EDIT_ONE_TIME)) {
            setFormFields(oneTimeCard);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes title and visibility on each resume; field values are left as they are.
        updateViews();
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        menu.removeItem(R.id.menu_global_search);
    }

    @Override
    public String getAnalyticsPageName() {
        return "tools/profile/paymentmethods/add_edit";
    }

    @Subscribe
    public void onPaymentDeleteCardEvent(final PaymentApiClient.PaymentDeleteCardEvent event) {
        // A successful delete either continues an edit (addAfterDelete set) or, for a plain
        // delete, dismisses progress and closes the screen.
        if (event.isSuccess()) {
            if (addAfterDelete) {
                // Rebuilt from the current form while addAfterDelete is still true, so the card
                // type can fall back to the replaced card's type.
                Card card = extractFormAndCreateCard();
                if (card != null) {

                    // fake update -- because API does not have update/edit.cannot CREATE (create card)
                    // card id already exists and cannot add existing card id...so cannot call paymentApiClient.addCard
                    // we have to use paymentApiClient.addCardAfterDeleteFakeUpdate

                    if (cardPaymentMethod != null) {
                        paymentApiClient.addCardAfterDeleteFakeUpdate(chargeAccountId, cardPaymentMethod, card);
                    } else {
                        DLog.w("error,  can't determine card via search using paymentMethodId, unable to add after "
                            + "delete -- card lost");
                    }
                }
            } else {
                hideProgressDialog();
                baseActivity.finish();
            }
        } else {
            // A failed delete shows a generic error and leaves the screen open.
            hideProgressDialog();
            showGenericErrorDialog();
        }
    }

    /**
     * Execute the action to complete the fragment flow -- either save card and update the profile or return result to
     * caller activity through calling onActivityResult. If an object implements PaymentMethodsAddEditActions, it finish
     * the add edit card flow on its own
     */
    private void finishFlow(final PaymentReference paymentReference) {
        // The card in the result is read again from the form, not taken from the API payload.
        Card card = extractFormAndCreateCard();
        if (actionListener != null) {
            // I'm an Activity I finish it
            actionListener.finishAddEditCardFlow(card, paymentReference);
        } else {
            // I'm a Fragment my parent Activity handles finishing me
            Intent returnIntent = new Intent();
            returnIntent.putExtra(EXTRA_CARD, card);

            if (paymentReference != null) {
                returnIntent.putExtra(EXTRA_ONE_TIME_CARD, paymentReference);
            }

            getActivity().setResult(Activity.RESULT_OK, returnIntent);
            baseActivity.finish();
        }
        // Cleared so that later delete events or card builds do not take the edit path.
        addAfterDelete = false;
    }

    @Subscribe
    public void onPaymentAddCardEvent(final PaymentApiClient.PaymentAddCardEvent event) {
        hideProgressDialog();

        if (event.isSuccess()) {
            // Stores the charge account id returned by the API in the session, which matters most
            // when addCard was sent with a null account id.
            session.setChargeAccountId(event.getPayload().getChargeAccountId());
            finishFlow(event.getPayload().getPaymentReference());
        } else {
            Toast.makeText(getActivity(), getString(R.string.payment_save_error_message), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onPaymentAddOneTimeCardEvent(final PaymentApiClient.PaymentAddOneTimeCardEvent event) {
        hideProgressDialog();

        if (event.isSuccess()) {
            // Here the payload itself is the PaymentReference, whereas the saved-card events wrap
            // it in a payload that also holds the account id.
            finishFlow(event.getPayload());
        } else {
            Toast.makeText(getActivity(), getString(R.string.payment_save_error_message), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onPaymentEditCardEvent(final PaymentApiClient.PaymentAddCardAfterDeleteFakeUpdateEvent event) {
        hideProgressDialog();

        if (event.isSuccess()) {
            session.setChargeAccountId(event.getPayload().getChargeAccountId());
            finishFlow(event.getPayload().getPaymentReference());
        } else {
            Toast.makeText(getActivity(), getString(R.string.payment_save_error_message), Toast.LENGTH_LONG).show();
        }
    }

    @Subscribe
    public void onPaymentValidateAddressEvent(final AddressValidationApiClient.PaymentValidateAddressEvent event) {
        if (event.isSuccess()) {
            AddressValidationResponse response = event.getPayload();
            // A valid address continues with the standardized address copied into a freshly built
            // card. An invalid one stops the flow; progress is hidden because no further request
            // follows.
            if (response.isValidAddress()) {
                Card card = extractFormAndCreateCard();

                // set the standardized address into the card ....
                Address address = response.getAddress();
                setAddressModel(card, address);

                DLog.d("onPaymentValidateAddressEvent Mode: " + getFormState() + " address:" + address);

                executeAction(card);
            } else {
                hideProgressDialog();
                showConfirmDialog(getString(R.string.address_invalid_title), getString(R.string.address_invalid_message));
            }
        } else {
            hideProgressDialog();
            showGenericErrorDialog();
        }
    }

    /**
     * Hides the software keyboard
     */
    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) baseActivity
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the window token of the view that currently has focus in the host activity.
        inputManager.hideSoftInputFromWindow(baseActivity.getCurrentFocus().getWindowToken(),
            InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Populate the State US Spinner
     */
    private void populateUSStatesSpinner() {
        String[] statesUSNames = getResources().getStringArray(R.array.us_state_names);
        String[] statesUSCodes = getResources().getStringArray(R.array.us_state_codes);

        usStateNames = Lists.newArrayList(statesUSNames);
        // Prompt entry at index 0, so the spinner starts with no real state chosen and
        // validateForm can treat position 0 as not selected.
        usStateNames.add(DEFAULT_US_STATE_POSITION, getString(R.string.payment_methods_form_field_state));
        usSateCodes = Lists.newArrayList(statesUSCodes);
        usSateCodes.add(DEFAULT_US_STATE_POSITION, DEFAULT_US_STATE_CODE_VALUE);

        BaseArrayAdapter<String> spinnerArrayAdapter = new BaseArrayAdapter<String>(getActivity(),
            android.R.layout.simple_spinner_dropdown_item, usStateNames);
        addressStates.setAdapter(spinnerArrayAdapter);

        addressStates.setSelection(DEFAULT_US_STATE_POSITION);
    }

    // determines everything for this UI from its key input parameters
    // after this, no method should be checking chargeAccountId, cardPaymentMethod, or oneTimePayment or oneTimeCard
    private FormState getFormState() {
        // Precedence: oneTimePayment overrides everything, and then the presence of oneTimeCard
        // picks ADD_ONE_TIME or EDIT_ONE_TIME. Otherwise EDIT needs both chargeAccountId and
        // cardPaymentMethod. Example: account "A" with no cardPaymentMethod and oneTimePayment
        // false gives ADD.
        FormState formState;

        DLog.d("PaymentMethodsAddEditFragment getFormState:");

        if (oneTimePayment) {
            if (oneTimeCard == null) {
                DLog.d("ADD ONE TIME MODE (oneTimeCard not present)");
                formState = FormState.ADD_ONE_TIME;
            } else {
                DLog.d("EDIT ONE TIME MODE (oneTimeCard present)");
                formState = FormState.EDIT_ONE_TIME;
            }
        } else if (chargeAccountId == null) {
            DLog.d("ADD MODE (no chargeAccountId, first time ADD)");
            formState = FormState.ADD;
        } else if (cardPaymentMethod == null) {
            DLog.d("ADD MODE (chargeAccountId present, no cardPaymentMethod)");
            formState = FormState.ADD;
        } else {
            DLog.d("EDIT MODE (chargeAccountId AND cardPaymentMethod present)");
            formState = FormState.EDIT;
        }

        return formState;
    }

    private boolean isDefaultCountryAddress() {
        // True when the selected country code equals the code at index 0; getCountryCode reloads
        // the resource array on every call.
        return countryCodes[addressCountries.getSelectedItemPosition()].equals(getCountryCode(0));
    }

    private void executeAction(final Card card) {

        // ADD posts a new card and EDIT starts a delete-then-add that ignores the passed card. In
        // the one-time modes, a checked save box saves to the account (replace when editing a
        // saved card, add otherwise); an unchecked box sends a one-time card.
        switch (getFormState()) {
        case ADD:
            addCard(card);
            break;
        case EDIT:
            replaceCard();
            break;
        case ADD_ONE_TIME:
        case EDIT_ONE_TIME:{
            if (saveCardCheckbox.isChecked()) {
                if (cardPaymentMethod != null) {
                    replaceCard();
                } else {
                    addCard(card);
                }
            } else {
                paymentApiClient.addOneTimeCard(card);
            }
            break;
        }
        default:
            break;
        }
    }

    private void addCard(Card card) {
        // add the card based on existing chargeAccountId, else a completely new card and account with no existing
        // chargeAccountId
        if (chargeAccountId != null) {
            paymentApiClient.addCard(chargeAccountId, card);
        } else {
            paymentApiClient.addCard(null, card);
        }
    }

    private void replaceCard() {
        if (cardPaymentMethod == null) {
            // Dismisses the progress dialog shown by validateCardAndExecuteAction, since no
            // request is sent in this case.
            hideProgressDialog();
            // a state error, cannot continue, no card object to delete...
            DLog.e("could not establish correct card to edit, cannot continue");
        } else {
            // Set before the delete request so that onPaymentDeleteCardEvent sees it when the
            // result arrives.
            addAfterDelete = true;
            paymentApiClient.deleteCard(chargeAccountId, cardPaymentMethod.getPaymentMethodId());
        }
    }

    private void validateCardAndExecuteAction(final Card card) {
        // Fails at once with a NullPointerException if no card was built.
        Preconditions.checkNotNull(card);

        boolean defaultCountry = isDefaultCountryAddress();

        // Shown here and hidden by whichever event handler ends the request chain.
        showProgressDialog();

        if (defaultCountry) {
            // For US addresses the flow only continues in onPaymentValidateAddressEvent.
            paymentApiClient.validateAddressUS(card);
        } else {
            // International Address so truncate the state/province instead of validating the address
            BillingAddress address = card.getBillingAddress();
            if (address != null) {
                String stateProvince = address.getState();

                // extractFormAndCreateCard already caps the value at three characters, so usually
                // nothing changes here; "QC" is kept, and "Que" stays "Que".
                if ((stateProvince != null) && (stateProvince.length() > 2)) {
                    stateProvince = stateProvince.substring(BEG_INDEX_INTERNATIONAL_STATE,
                        END_INDEX_INTERNATIONAL_STATE);
                    address.setState(stateProvince);
                }
            } else {
                // should never happen
                DLog.w("address null when adding card, should not happen");
            }

            // International addresses skip remote validation and go straight to the mode's action.
            executeAction(card);
        }
    }

    /**
     * Updates the UI based on business logic and whether add or edit mode. NOTE: only field and view controls
     * VISIBILITY are updated here...field VALUES are not handled here
     */
    private void updateViews() {

        // EDIT hides the accepted-cards text and logos. Every add and one-time mode shows them,
        // and the title reads as edit only for EDIT and EDIT_ONE_TIME.
        switch (getFormState()) {

        case EDIT:
            addEditTitle.setText(getString(R.string.payment_methods_edit_caption));
            addFollowingCards.setVisibility(View.GONE);
            creditCardLogosPlaceholder.setVisibility(View.GONE);
            break;
        case ADD_ONE_TIME:
            addEditTitle.setText(getString(R.string.payment_methods_add_caption));
            addFollowingCards.setVisibility(View.VISIBLE);
            creditCardLogosPlaceholder.setVisibility(View.VISIBLE);
            break;
        case EDIT_ONE_TIME:
            addEditTitle.setText(getString(R.string.payment_methods_edit_caption));
            addFollowingCards.setVisibility(View.VISIBLE);
            creditCardLogosPlaceholder.setVisibility(View.VISIBLE);
            break;
        default:
            addEditTitle.setText(getString(R.string.payment_methods_add_caption));
            addFollowingCards.setVisibility(View.VISIBLE);
            creditCardLogosPlaceholder.setVisibility(View.VISIBLE);
            break;
        }

        // The save checkbox shows only in a one-time flow with no saved card behind it.
        if (cardPaymentMethod == null) {
            if (oneTimePayment) {
                saveCardCheckbox.setVisibility(View.VISIBLE);
            } else {
                saveCardCheckbox.setVisibility(View.GONE);
            }
        } else {
            saveCardCheckbox.setVisibility(View.GONE);
        }
    }

    private void submitForm() {
        // When validation fails nothing is built or sent, and the errors stay on the fields.
        if (validateForm()) {
            Card card = extractFormAndCreateCard();
            validateCardAndExecuteAction(card);
        }
    }

    private void setFormFields(final Card card) {
        if (card != null) {
            // In EDIT the masked number is shown and the field is disabled, which is why
            // validateForm skips the card number rules in EDIT.
            if (getFormState() == FormState.EDIT) {
                cardNumber.setText(card.getCardNumberMasked());
                cardNumber.setEnabled(false);
            } else {
                cardNumber.setText(card.getCardNumber());
            }
            cardSecurityCode.setText(card.getCvv2());

            int expMonth = 0;
            int expYear = 0;
            // Both values are parsed in one try, so a bad month leaves the year at 0 as well.
            // Either one being 0 skips prefilling both; e.g. "7" and "2027" show month "7" and the
            // year passed through ensureTwoDigitYear.
            try {
                expMonth = Integer.parseInt(card.getExpirationMonth());
                expYear = Integer.parseInt(card.getExpirationYear());
            } catch (NumberFormatException e) {
                // Leave expMonth and expYear set to 0
            }
            if ((expMonth > 0) && (expYear > 0)) {
                cardExpDateMonth.setText(String.valueOf(expMonth));
                cardExpDateYear.setText(CreditCardUtils.ensureTwoDigitYear(String.valueOf(expYear)));
            }
            cardHolderName.setText(card.getCardHolderName());

            BillingAddress address = card.getBillingAddress();
            if (address != null) {
                addressLine1.setText(address.getAddressLine1());
                addressLine2.setText(address.getAddressLine2());
                addressLine3.setText(address.getAddressLine3());
                addressCity.setText(address.getCity());
                addressPostalCode.setText(address.getPostalCode());

                // Case-insensitive match of the saved country against the codes; with no match the
                // current selection stays.
                for (int j = 0; j < countryCodes.length; j++) {

                    if ((address.getCountry() != null)
                        && (countryCodes[j].equalsIgnoreCase(address.getCountry()))) {
                        addressCountries.setSelection(j);

                        break;
                    }
                }

                // Checked after the country is selected: for the default country the saved code
                // picks the spinner item, and an unknown code leaves the placeholder. Other
                // countries put the state in the free-text field.
                if (isDefaultCountryAddress()) {
                    if ((address.getState() != null) && (usSateCodes.contains(address.getState()))) {
                        addressStates.setSelection(usSateCodes.indexOf(address.getState()));
                    }
                } else {
                    addressStateProvince.setText(address.getState());
                }
            }
        }
    }

    private Card extractFormAndCreateCard() {
        // Every field is optional here: an empty input leaves the matching setter uncalled, and
        // the card is built even from an unvalidated form.
        Card card = new Card();
        BillingAddress billingAddress = new BillingAddress();

        card.setBillingAddress(billingAddress);
        if ((cardHolderName != null) && !TextUtils.isEmpty(cardHolderName.getText())) {
            card.setCardHolderName(cardHolderName.getText().toString().trim());
        }

        if ((cardSecurityCode != null) && !TextUtils.isEmpty(cardSecurityCode.getText())) {
            card.setCvv2(cardSecurityCode.getText().toString().trim());
        }

        int expMonth = 0;
        int expYear = 0;

        try {

            if ((cardExpDateMonth != null) && !TextUtils.isEmpty(cardExpDateMonth.getText())) {
                expMonth = Integer.parseInt(cardExpDateMonth.getText().toString().trim());
            }

            if ((cardExpDateYear != null) && !TextUtils.isEmpty(cardExpDateYear.getText())) {
                // The year is entered as two digits and offset by 2000, so "27" becomes 2027; a
                // parse failure leaves both values at 0.
                expYear = Integer.parseInt(cardExpDateYear.getText().toString().trim()) + 2000;
            }

        } catch (NumberFormatException e) {
            // leave defaults as 0
        }

        // Both values must be positive; otherwise the expiry is left unset on the card.
        if ((expMonth > 0) && (expYear > 0)) {
            card.setExpirationMonth(String.valueOf(expMonth));
            card.setExpirationYear(String.valueOf(expYear));
        }

        CreditCardUtils.CreditCardType typeEnum;
        // Set the card type from the card number if available, necessary for add card to profile
        if ((cardNumber.getText() != null) && !TextUtils.isEmpty(cardNumber.getText())) {
            card.setCardNumber(cardNumber.getText().toString().trim());

            // we have to fake an update due to lack of real update/edit
            // For fake update -- lose and re-gain card -- the new card has no card type yet,
            // so it is taken from the card number or from the card being replaced

            if ((cardPaymentMethod != null) && (addAfterDelete)) {
                typeEnum = null;
                // The isDigitsOnly guard means a number with non-digit characters gets no type
                // from getTypeByNumber.
                if (TextUtils.isDigitsOnly(card.getCardNumber())) {
                    typeEnum = CreditCardUtils.getTypeByNumber(card.getCardNumber());
                }

                // if we can determine the card type via number entered we are good
                // if we can't determine card type by number entered, we use the card type of the card being replaced
                if (typeEnum != null) {
                    card.setCardType(typeEnum.getName());
                } else if ((cardPaymentMethod != null) && (cardPaymentMethod.getCard() != null)) {
                    card.setCardType(cardPaymentMethod.getCard().getCardType());
                } else {
                    DLog.w("can't set card type,  unable to determine card payment method");
                }
            } else {
                typeEnum = null;
                if (TextUtils.isDigitsOnly(card.getCardNumber())) {
                    typeEnum = CreditCardUtils.getTypeByNumber(card.getCardNumber());
                }

                if (typeEnum != null) {
                    card.setCardType(typeEnum.getName());
                }
            }
        }

        card.setPaymentMethodType(CREDIT_CARD);

        // Set the country code of the selected country
        billingAddress.setCountry(countryCodes[addressCountries.getSelectedItemPosition()]);

        // For the default country the code is looked up by spinner position; position 0 gives the
        // placeholder code, which validateForm rejects before any submit.
        if (isDefaultCountryAddress()) {
            // Get the state value as initials "code" if the address country selected is the Default address country
            // (ie. United States)
            billingAddress.setState(usSateCodes.get(addressStates.getSelectedItemPosition()));
        } else if ((addressStateProvince != null) && !TextUtils.isEmpty(addressStateProvince.getText())) {

            // Non-default state values are capped at three characters, e.g. "Bavaria" becomes
            // "Bav".
            if (addressStateProvince.getText().toString().trim().length() > 3) {
                billingAddress.setState(addressStateProvince.getText().toString().trim().substring(0, 3));
            } else {
                billingAddress.setState(addressStateProvince.getText().toString().trim());
            }
        }

        if ((addressLine1 != null) && !TextUtils.isEmpty(addressLine1.getText())) {
            billingAddress.setAddressLine1(addressLine1.getText().toString().trim());
        }

        if ((addressLine2 != null) && !TextUtils.isEmpty(addressLine2.getText())) {
            billingAddress.setAddressLine2(addressLine2.getText().toString().trim());
        }

        if ((addressLine3 != null) && !TextUtils.isEmpty(addressLine3.getText())) {
            billingAddress.setAddressLine3(addressLine3.getText().toString().trim());
        }

        if ((addressCity != null) && !TextUtils.isEmpty(addressCity.getText())) {
            billingAddress.setCity(addressCity.getText().toString().trim());
        }

        if ((addressPostalCode != null) && !TextUtils.isEmpty(addressPostalCode.getText())) {
            billingAddress.setPostalCode(addressPostalCode.getText().toString().trim());
        }
        DLog.d("extractFormAndCreateCard()  card:" + card);
        return card;
    }

    private boolean validateForm() {
        boolean result = false;
        boolean rulesValid;
        boolean nonRulesValid;
        // Collects the view ids of checks done by hand outside Rules: an expiry that cannot be
        // parsed, a missing default-country state, or no country. Any entry makes the form
        // invalid.
        Set<Integer> nonRulesValidationSet = Sets.newHashSet();

        Rules rules = new Rules();
        FormState formState = getFormState();

        // Card number rules are skipped in EDIT because the field then holds a masked, disabled
        // number.
        if (!formState.equals(FormState.EDIT)) {// NOSONAR
            rules.addRule(cardNumber, Rule.required(R.string.required));
            rules.addRule(cardNumber, Rule.creditCardNumber(R.string.payment_form_invalidCreditCardNumber));
        }
        rules.addRule(cardSecurityCode, Rule.required(R.string.required));
        rules.addRule(cardSecurityCode, Rule.minLength(MIN_CVV_LENGTH, R.string.invalid));

        rules.addRule(cardHolderName, Rule.required(getString(R.string.required)));

        rules.addRule(cardExpDateMonth, Rule.required(R.string.required));
        rules.addRule(cardExpDateMonth, Rule.positiveNumber(R.string.invalid));
        rules.addRule(cardExpDateYear, Rule.required(R.string.required));
        rules.addRule(cardExpDateYear, Rule.positiveNumber(R.string.invalid));

        try {
            // The expiry rule needs both numbers parsed; e.g. month "12" and year "26" give
            // expiryDate(12, 2026). If either parse fails, the rule is not added and the year gets
            // an error directly.
            rules.addRule(
                cardExpDateYear,
                Rule.expiryDate(Integer.parseInt(cardExpDateMonth.getText().toString().trim()),
                    Integer.parseInt(cardExpDateYear.getText().toString().trim()) + 2000, R.string.invalid_date));
        } catch (NumberFormatException e) {
            nonRulesValidationSet.add(cardExpDateYear.getId());
            cardExpDateYear.setError(getString(R.string.invalid_date));
        }

        rules.addRule(addressLine1, Rule.required(R.string.required));
        rules.addRule(addressCity, Rule.required(R.string.required));
        rules.addRule(addressPostalCode, Rule.required(R.string.required));

        // A state is required only when the default country is selected; a missing country
        // selection is flagged on the country spinner.
        if (addressCountries != null && addressCountries.getSelectedItemPosition() != Spinner.INVALID_POSITION) {
            if (isDefaultCountryAddress()
                && (addressStates == null || addressStates.getSelectedItemPosition() == Spinner.INVALID_POSITION || addressStates
                    .getSelectedItemPosition() == DEFAULT_US_STATE_POSITION)) {
                DLog.d("address state/province not selected and country matches DEFAULT");

                if (addressStates != null) {
                    nonRulesValidationSet.add(addressStates.getId());
                    setDefaultSpinnerError(addressStates);
                }
            }
        } else {
            DLog.d("address country not selected");
            if (addressCountries != null) {
                nonRulesValidationSet.add(addressCountries.getId());
                setDefaultSpinnerError(addressCountries);
            }
        }

        rulesValid = rules.validate();
        nonRulesValid = nonRulesValidationSet.isEmpty();

        // The summary dialog appears only when the rule checks pass but a hand-done check failed.
        if (rulesValid && !nonRulesValid) {
            // provide a summarized error overview to user
            showConfirmDialog(getString(R.string.payment_form_general_error_title),
                getString(R.string.payment_form_general_error));
        }

        // True only when both the Rules checks and the hand-done checks pass.
        return rulesValid && nonRulesValid ? true : result;
    }

    private void setAddressModel(Card card, Address address) {
        // Overwrites every billing field, country included, with the standardized values; nothing
        // changes if the card, its address or the response address is null.
        if (card != null && card.getBillingAddress() != null && address != null) {
            card.getBillingAddress().setCity(address.getCity());
            card.getBillingAddress().setAddressLine1(address.getLine1());
            card.getBillingAddress().setAddressLine2(address.getLine2());
            card.getBillingAddress().setAddressLine3(address.getLine3());
            card.getBillingAddress().setState(address.getStateProvince());
            card.getBillingAddress().setPostalCode(address.getPostalCode());
            card.getBillingAddress().setCountry(address.getCountryCode());
        }
    }

    private String getCountryCode(final int index) {
        // Reads the country codes from resources on each call instead of using the cached
        // countryCodes field.
        String[] array = getResources().getStringArray(R.array.country_codes);

        return array[index];
    }

    /**
     * Sets the error on the text view of the spinner's selected item.
     */
    private void setDefaultSpinnerError(final Spinner spinner) {
        // The error is set on the standard text1 view of the selected item; if that view is
        // missing, no error is shown.
        TextView selectedTextView = (TextView) spinner.getSelectedView().findViewById(android.R.id.text1);
        if (selectedTextView != null) {
            selectedTextView.setError(getString(R.string.common_required_fields));
        }
    }

    /**
     * Gets the on item selected listener for the country selection.
     *
     * @return the country selection listener
     */
    private AdapterView.OnItemSelectedListener getCountrySelectionListener() {
        return new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(final AdapterView<?> parent,
                                       final View view,
                                       final int position,
                                       final long id) {

                // The hint is chosen from the selected position by AddressUtility.
                addressStateProvince.setHint(AddressUtility.getStateHint(position, PaymentMethodsAddEditFragment.this));

                // An item id equal to DEFAULT_US_STATE_POSITION (0) gets the default-country
                // layout: state spinner, no third line or free-text province, and a numeric ZIP.
                if (parent.getAdapter().getItemId(position) == DEFAULT_US_STATE_POSITION) {
                    addressStates.setVisibility(View.VISIBLE);
                    addressLine3.setVisibility(View.GONE);
                    addressStateProvince.setVisibility(View.GONE);
                    addressPostalCode.setInputType(InputType.TYPE_CLASS_NUMBER);
                    addressPostalCode.setHint(getString(R.string.payment_methods_form_field_zip_code));

                    // On the default country, Next on the city field hides the keyboard and opens
                    // the state dropdown directly.
                    addressCity.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                        @Override
                        public boolean onEditorAction(final TextView textView, final int actionID, final KeyEvent event) {
                            if (actionID == EditorInfo.IME_ACTION_NEXT) {
                                hideKeyboard();
                                textView.clearFocus();
                                addressStates.requestFocus();
                                addressStates.performClick();
                            }

                            // Returns true for every editor action, so the city field consumes
                            // them all while this listener is set.
                            return true;
                        }
                    });
                } else {
                    addressStates.setVisibility(View.GONE);
                    addressLine3.setVisibility(View.VISIBLE);
                    addressStateProvince.setVisibility(View.VISIBLE);
                    addressPostalCode.setInputType(InputType.TYPE_CLASS_TEXT);
                    addressPostalCode.setHint(getString(R.string.payment_methods_form_field_postal_code));
                    // Removed so that editor actions on the city field get their normal handling
                    // for non-default countries.
                    addressCity.setOnEditorActionListener(null);
                }
            }

            @Override
            public void onNothingSelected(final AdapterView<?> parent) {
            }
        };
    }

}
