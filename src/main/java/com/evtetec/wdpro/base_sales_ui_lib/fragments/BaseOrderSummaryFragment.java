/*
 * Shows the order summary of a sales flow and drives it: the chosen offer's brick, the payment
 * card with its security code, the billing phone, the terms checkbox and the purchase button. The
 * host activity, reached through BaseOrderSummaryActions, owns the chosen card, security code and
 * billing phone, and this fragment copies them onto the TicketOrderForm. In onActivityCreated the
 * form is built by the subclass before the wallet (profile and payment accounts) is loaded, so the
 * wallet answer can set the purchaser on it, apply the card and then make the subclass's
 * pre-checkout call. The subclass sends the purchase and reports back through onPurchaseEnded.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.R;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.ValidationError;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.ValidationErrorHolder;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageController;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.ticket_sales_base_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.HashMap;
import java.util.List;

/**
 * The order summary of the sales flows: the chosen offer, the payment card and billing phone,
 * the terms, and the purchase button. Opening it loads the purchaser's profile and payment
 * accounts (the wallet) and then makes the subclass's pre-checkout call, e.g. creating the
 * order; the purchase button validates the form and hands the purchase to the subclass.
 */
public abstract class BaseOrderSummaryFragment extends SalesBaseFragment {

    /**
     * What the order summary asks of its host activity.
     */
    public interface BaseOrderSummaryActions extends CommonFragmentActions {
        /**
         * Part of the contract the host activity must implement; onAttach casts the activity to
         * this interface and fails when it does not.
         */
        boolean isItSafeToCleanupPaymentData();

        boolean isPaymentAccountsRefreshNeeded();

        void setPaymentAccountsRefreshNeeded();

        void setPaymentMethodUpdated();

        boolean isPaymentMethodsUpdated();

        /**
         * The first flag is passed as true by this fragment and the second reflects whether the
         * order form has recorded acceptance.
         */
        void showTermsAndConditionsScreen(Fragment targetFragment, boolean hasAccepted, boolean isChecked,
                                          ImmutableList<Policy> termsAndConditionPolicies, WebStoreId webStoreId);

        Card getSelectedPaymentCard();

        String getSelectedCvv2();

        CardPaymentMethod getSelectedCardPaymentMethod();

        Phone getSelectedBillingPhone();

        void setSelectedBillingPhone(Phone phone);

        void setSelectedPaymentMethod(Card card, CardPaymentMethod cardPaymentMethod);

        void setCvv2(String cvv2);

        /**
         * The card argument is passed as null from changePaymentDetails, which uses this screen
         * only when no card is chosen.
         */
        void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Card card, Phone billingPhone,
                                     String linkCategoryValue);

        void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Phone billingPhone,
                                              String linkCategoryValue);

        void showScanNewCreditCardScreen();

        /**
         * The parent order id passed here is the order form's id.
         */
        void showOrderConfirmationScreen(SelectedTicketProducts selectedTicketProducts, Long parentOrderId);

        void setIsInPurchaseFlow(boolean isInPurchaseFlow);

        boolean isInPurchaseFlow();

        /**
         * Set to true when a wallet load starts and to false when its answer arrives, whether it
         * succeeded or not.
         */
        void setIsFetchingProfile(boolean isFetchingProfile);
    }

    /**
     * Bundle keys; the selected ticket and payment types are read from arguments or saved state,
     * the form and profile from saved state only.
     */
    protected static final String KEY_SELECTED_TICKET = "key_order_summary_selected_ticket";
    protected static final String KEY_SUPPORTED_PAYMENT_TYPES = "key_order_summary_supported_payment_types";
    private static final String KEY_ORDER_FORM = "key_order_summary_order_form";
    private static final String KEY_PROFILE = "key_order_summary_profile";
    /**
     * Task name given to the progress helper so that the wallet load's start and end are matched.
     */
    private static final String TASK_LOAD_WALLET = "TASK_LOAD_WALLET";

    BaseOrderSummaryActions actionListener;
    protected SelectedTicketProducts selectedTicketProducts;
    /**
     * Payment types offered, each mapped to a class; onCreate ensures it holds at least one key.
     */
    protected HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;
    protected TicketOrderForm ticketOrderForm;
    protected ProgressHelper progressHelper;
    protected Profile profile;
    /**
     * Set only by a successful wallet answer and not saved with the instance state.
     */
    protected PaymentAccountsResult paymentAccountsResult;
    ValidationErrorHolder validationErrorHolder;
    View btnPurchaseTicketOrder;
    View selectedProductsHeader;
    boolean hasBrickAccessibilityFocusSet;
    private TicketBrickUiHelper ticketBrickUiHelper;
    private View selectedProductsView;
    private TextView paymentCardText;
    private EditText editCvv;
    private EditText billingPhoneText;
    private View walletError;
    private ProgressLoaderBlocking progressLoaderBlocking;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement BaseOrderSummaryActions; any other activity fails
            // here with a message naming it.
            actionListener = (BaseOrderSummaryActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement BaseOrderSummaryActions");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is preferred because onSaveInstanceState writes the same two keys, so a
        // recreated fragment needs no arguments.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        if (args == null || args.getSerializable(KEY_SELECTED_TICKET) == null) {
            // Thrown when neither the saved state nor the arguments carry the selected ticket.
            throw new IllegalArgumentException(getClass().getSimpleName()
                    + " launched without arguments. Please use newInstance() method.");
        }
        selectedTicketProducts = (SelectedTicketProducts) args.getSerializable(KEY_SELECTED_TICKET);
        supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) args.getSerializable(KEY_SUPPORTED_PAYMENT_TYPES);
        // A missing or empty map falls back to credit card alone, mapped to a null class, so the
        // map is never empty afterwards.
        if (supportedPaymentTypeMap == null || supportedPaymentTypeMap.isEmpty()) {
            supportedPaymentTypeMap = new HashMap<>();
            supportedPaymentTypeMap.put(SupportedPaymentType.CREDIT_CARD, null);
        }
        if (savedInstanceState != null) {
            // Both are restored only from saved state; a null form is rebuilt and a null profile
            // reloaded in onActivityCreated.
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(KEY_ORDER_FORM);
            profile = (Profile) savedInstanceState.getSerializable(KEY_PROFILE);
        }
        // The analytics helper is tied to the offer's web store before any view or tracking work.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.webStoreId);
        progressHelper = new ProgressHelper(this);
        validationErrorHolder = new ValidationErrorHolder(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ticket_sales_fragment_order_summary, container, false);
        final ViewGroup header = (ViewGroup) view.findViewById(R.id.selected_products_header);
        // The subclass decides how the offer's brick is built; the helper is kept to fill the
        // brick in onActivityCreated.
        ticketBrickUiHelper = createTicketBrickUiHelper(ticketSalesAnalyticsHelper);
        // The brick is inflated against the header for layout params, then added to it two lines
        // later.
        selectedProductsView = ticketBrickUiHelper.createSelectedProductsView(inflater, header, selectedTicketProducts);
        selectedProductsView.setSelected(true);
        header.addView(selectedProductsView);
        selectedProductsHeader = header;
        paymentCardText = (TextView) view.findViewById(R.id.payment_card_text);
        editCvv = (EditText) view.findViewById(R.id.edit_cvv2);
        billingPhoneText = (EditText) view.findViewById(R.id.billing_phone);
        walletError = view.findViewById(R.id.wallet_error);
        progressLoaderBlocking = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);
        btnPurchaseTicketOrder = view.findViewById(R.id.purchase_button);
        ((TextView) btnPurchaseTicketOrder).setText(getPurchaseButtonMessageResource(
                supportedPaymentTypeMap.keySet().iterator().next()));
        btnPurchaseTicketOrder.setOnClickListener(new OrderSummaryPurchaseClickListener(this));
        btnPurchaseTicketOrder.setAccessibilityDelegate(new OrderSummaryAccessibilityDelegate(this));
        view.findViewById(R.id.btn_retry_wallet).setOnClickListener(new OrderSummaryRetryWalletClickListener(this));
        view.findViewById(R.id.btn_add_card).setOnClickListener(new OrderSummaryChangePaymentClickListener(this));
        view.findViewById(R.id.btn_scan_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                actionListener.showScanNewCreditCardScreen();
            }
        });
        ((CheckBox) view.findViewById(R.id.terms_and_conditions_checkbox)).setOnCheckedChangeListener(
                new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                        // Checks made before the form exists are ignored.
                        if (ticketOrderForm != null) {
                            ticketOrderForm.acceptServerTermsAndConditions(isChecked);
                        }
                    }
                });
        view.findViewById(R.id.terms_and_conditions_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Passes the current acceptance so the terms screen can show the checkbox state;
                // the policies are copied into an immutable list.
                actionListener.showTermsAndConditionsScreen(BaseOrderSummaryFragment.this, true,
                        ticketOrderForm != null && ticketOrderForm.hasServerTermsAndConditionsBeenAccepted(),
                        ImmutableList.copyOf(selectedTicketProducts.policies), selectedTicketProducts.webStoreId);
            }
        });
        // The delete button does not remove anything here; it reloads the wallet, which redoes the
        // pre-checkout call.
        view.findViewById(R.id.btn_delete_ticket).setOnClickListener(new OrderSummaryUpdateAllClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Filled here rather than in onCreateView, with the flag true and no content description
        // extension.
        ticketBrickUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedProductsView, true, null);
        if (ticketOrderForm == null) {
            // Built once; a form restored from saved state keeps its state.
            ticketOrderForm = buildOrder(selectedTicketProducts);
        }
        // paymentAccountsResult is never saved, so after a restore this holds and the wallet is
        // always reloaded, along with the pre-checkout call.
        if (profile == null || paymentAccountsResult == null) {
            loadWallet();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        progressHelper.onResume();
        // When the activity reports that a refresh is needed, setPaymentAccountsRefreshNeeded is
        // called on it and the wallet reloads.
        if (actionListener.isPaymentAccountsRefreshNeeded()) {
            actionListener.setPaymentAccountsRefreshNeeded();
            loadWallet();
        }
        // Runs on every resume so that a card chosen on another screen is shown and applied to the
        // form.
        updatePaymentCard();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressHelper.onPause();
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_TICKET, selectedTicketProducts);
        outState.putSerializable(KEY_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
        // The form and profile survive recreation; the payment accounts do not and are fetched
        // again.
        outState.putSerializable(KEY_ORDER_FORM, ticketOrderForm);
        outState.putSerializable(KEY_PROFILE, profile);
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    @Override
    public String getAnalyticsPageName() {
        // A fixed page name is returned for this base screen.
        return "ignore";
    }

    // ======================== the wallet =========================

    private void loadWallet() {
        // Hides any earlier failure before retrying, so only the latest answer decides whether the
        // error shows.
        walletError.setVisibility(View.GONE);
        actionListener.setIsFetchingProfile(true);
        // Paired with taskEnded in the wallet answer, which runs on success and failure alike.
        progressHelper.taskStarted(TASK_LOAD_WALLET);
        // The fetch is keyed by the signed-in user's SWID; its result arrives as a
        // UserIdProfileAndPaymentEvent.
        profileManager.fetchUserIdentificationProfileAndPaymentAccounts(authenticationManager.getUserSwid());
    }

    /**
     * Answer to the wallet load; on success the purchaser is set and the pre-checkout call made.
     */
    public void onFetchUserIdentificationProfileAndPayment(final ProfileManager.UserIdProfileAndPaymentEvent event) {
        // The fetching flag and the progress task are cleared first, whatever the outcome.
        actionListener.setIsFetchingProfile(false);
        progressHelper.taskEnded(TASK_LOAD_WALLET);
        if (event.isSuccess()) {
            profile = event.profile;
            paymentAccountsResult = event.payload;
            // The purchaser is built from the SWID and the profile's email, name and avatar; a
            // profile without a name leaves the person name null.
            final UserDataContainer.UserDataContainerBuilder purchaser = UserDataContainer.newBuilder()
                    .setSwid(authenticationManager.getUserSwid());
            purchaser.email = profile.getEmail();
            purchaser.personName = profile.getName() != null ? SettablePersonName.fromPersonName(profile.getName()) : null;
            purchaser.avatar = profile.getAvatar();
            // Relies on the form built in onActivityCreated before the first wallet load.
            ticketOrderForm.setPurchaser(purchaser.build());
            // The card is applied to the form before the pre-checkout call, so that call sees the
            // current payment.
            updatePaymentCard();
            makePreCheckoutCall();
        } else {
            // Shows the error block, whose retry button calls retryLoadingWallet.
            walletError.setVisibility(View.VISIBLE);
        }
    }

    final void retryLoadingWallet() {
        loadWallet();
    }

    /**
     * Loads the wallet again and, through it, redoes the pre-checkout call.
     */
    final void updateAllInformation() {
        loadWallet();
    }

    /**
     * Opens the card form: the chosen card to edit it, or a new one.
     */
    final void changePaymentDetails() {
        // A selection without a product category passes a null link category.
        final String linkCategory = selectedTicketProducts.productCategoryType != null
                ? selectedTicketProducts.productCategoryType.analyticsLinkCategory : null;
        // With a card chosen the edit screen opens; otherwise the add screen opens with no card.
        // Both get the billing phone worked out by getBillingPhone.
        if (actionListener.getSelectedPaymentCard() != null) {
            actionListener.showEditSelectedCreditCardScreen(paymentAccountsResult, getBillingPhone(), linkCategory);
        } else {
            actionListener.showAddCreditCardScreen(paymentAccountsResult, null, getBillingPhone(), linkCategory);
        }
    }

    // ======================== payment =========================

    /**
     * Puts the card chosen in the activity, with the security code typed here, on the order form.
     */
    final void applySelectedCardToOrder() {
        // No form yet means there is nothing to apply to.
        if (ticketOrderForm == null) {
            return;
        }
        final CardPaymentMethod cardPaymentMethod = actionListener.getSelectedCardPaymentMethod();
        if (cardPaymentMethod == null) {
            // With no payment method chosen, any earlier payment is removed from the form.
            ticketOrderForm.clearPayments();
        } else {
            final String typedCvv = editCvv != null ? editCvv.getText().toString() : null;
            // A typed code replaces the one stored in the activity; an empty field keeps the
            // stored one.
            if (!Strings.isNullOrEmpty(typedCvv)) {
                actionListener.setCvv2(typedCvv);
            }
            // An empty stored code becomes null. Example: field empty and stored "123" gives
            // "123"; field empty and nothing stored gives null.
            ticketOrderForm.setPayment(cardPaymentMethod, Strings.emptyToNull(actionListener.getSelectedCvv2()));
        }
    }

    /**
     * The billing phone typed here, else the one chosen in the activity, else the profile's first
     * phone; null when there is none.
     */
    final Phone getBillingPhone() {
        // A missing field counts as empty; the typed text is trimmed, so a blank entry is empty.
        final String typed = billingPhoneText != null ? billingPhoneText.getText().toString().trim() : "";
        if (!typed.isEmpty()) {
            // A typed phone is also stored as the activity's choice, so the card screens and later
            // calls see it.
            final Phone phone = new Phone(null, typed, "NIGHT");
            actionListener.setSelectedBillingPhone(phone);
            return phone;
        }
        if (actionListener.getSelectedBillingPhone() != null) {
            return actionListener.getSelectedBillingPhone();
        }
        // Falls back to the profile's first phone, which needs a loaded profile with at least one
        // phone.
        if (profile != null && profile.getPhones() != null && !profile.getPhones().isEmpty()) {
            return profile.getPhones().get(0);
        }
        return null;
    }

    private void updatePaymentCard() {
        // Null until onCreateView has run.
        if (paymentCardText == null) {
            return;
        }
        final Card card = actionListener.getSelectedPaymentCard();
        if (card == null) {
            paymentCardText.setText(R.string.ticket_sales_add_credit_card);
        } else {
            // Shows the card type and masked number separated by a space, with null parts printed
            // as empty.
            paymentCardText.setText(Strings.nullToEmpty(card.getCardType()) + " " + Strings.nullToEmpty(card.getCardNumberMasked()));
        }
        // Each refresh of the card text also reapplies the card and code to the order form.
        applySelectedCardToOrder();
    }

    /**
     * Hides or shows the purchase button; the flag also enables or disables it.
     */
    final void setPurchaseTicketButtonVisibility(final int visibility, final boolean purchaseInProgress) {
        btnPurchaseTicketOrder.setVisibility(visibility);
        // The button is enabled exactly when no purchase is in progress.
        btnPurchaseTicketOrder.setEnabled(!purchaseInProgress);
    }

    final void setBrickAccessibilityFocusSet(final boolean focusSet) {
        hasBrickAccessibilityFocusSet = focusSet;
    }

    /**
     * Called by the subclass when its purchase has ended; a booked order goes to the confirmation.
     */
    protected final void onPurchaseEnded(final boolean booked, final String errorTitle, final String errorMessage) {
        // Ends the purchase progress task under the name it runs under, and leaves the purchase
        // flow.
        progressHelper.taskEnded("TASK_PURCHASE_TICKET_ORDER");
        actionListener.setIsInPurchaseFlow(false);
        setPurchaseTicketButtonVisibility(View.VISIBLE, false);
        // The activity is null when the fragment is detached; then only the flag clearing is
        // skipped.
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (booked) {
            // A booked order goes to the confirmation screen with the form id as the parent order
            // id; otherwise the subclass's error text is shown.
            actionListener.showOrderConfirmationScreen(selectedTicketProducts, ticketOrderForm.getFormId());
        } else {
            showAlert(errorTitle, errorMessage, false, true, getString(R.string.common_ok), null, null);
        }
    }

    final void showNoNetworkErrorDialog() {
        if (getActivity() != null) {
            // Like a failed purchase, the no-network case lets the screen turn off again.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        showAlert(getString(R.string.ticket_sales_check_connection), getString(R.string.ticket_sales_no_internet_connection),
                false, false, getString(R.string.common_ok), null, null);
    }

    final void displayValidationError(final ValidationError validationError) {
        // A null error shows nothing.
        if (validationError != null) {
            showAlert(validationError.title, validationError.message, false, false, getString(R.string.common_ok), null,
                    null);
        }
    }

    // ======================== for the subclasses =========================

    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper analyticsHelper);

    /**
     * Builds the order form of the offer.
     */
    protected abstract TicketOrderForm buildOrder(SelectedTicketProducts selectedTicketProducts);

    /**
     * The call made once the wallet is loaded, e.g. creating the order.
     */
    protected abstract void makePreCheckoutCall();

    /**
     * Sends the purchase of the validated form; the subclass calls onPurchaseEnded when it ends.
     */
    protected abstract void purchaseTicketOrder(HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap);

    /**
     * Tracks the purchase of the offer for analytics.
     */
    protected abstract void trackPurchase(SelectedTicketProducts selectedTicketProducts);

    /**
     * String resource of the purchase button text, chosen by payment type; onCreateView uses the
     * map's first type.
     */
    protected abstract int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType);

    /**
     * Spinner messages shown while a purchase of that payment type runs.
     */
    protected abstract List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType);
}
