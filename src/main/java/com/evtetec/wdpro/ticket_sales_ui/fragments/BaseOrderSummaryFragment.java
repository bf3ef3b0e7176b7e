/*
 * Runs one order summary from arguments to payment: onCreate reads the selected products and
 * payment types from the arguments or the saved state, onActivityCreated builds the order form
 * once and then either fetches the profile and payment accounts or goes straight to rendering and
 * creating the order. The answers of the profile manager and the checkout manager come back
 * through the public on...Event methods, which drop events of another form, end the matching
 * progress task and then update orderCreated, the purchaser or the navigation. The card, security
 * code and billing phone selection lives in the host activity, and updatePurchaseButtonVisualState
 * recomputes the button from orderCreated and the form's validation after every change.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.wdpro.base_sales_ui_lib.checkout.errors.BookingApiErrorType;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.ticket_sales_lib.business.SettablePersonName;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.ValidationError;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.CreateTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.FreezeTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.PurchaseTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosCreateTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.wdpro.ticket_sales_ui.views.TicketAssignViewItem;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The order summary: the chosen ticket offer, the guests its tickets go to, the payment card, the
 * terms, and the purchase button. Opening it fetches the purchaser's profile and payment accounts
 * and then creates the order (or, for dated tickets paid with Alipay, freezes it); the purchase
 * button validates the form and pays for the order.
 */
public abstract class BaseOrderSummaryFragment extends SalesBaseFragment implements
        TicketAssignViewItem.TicketAssignViewItemActions {

    /**
     * What the order summary asks of its host activity.
     */
    public interface OrderSummaryActions extends CommonFragmentActions {
        boolean isItSafeToCleanupPaymentData();

        void cleanupData();

        boolean isPaymentAccountsRefreshNeeded();

        void setPaymentAccountsRefreshNeeded();

        void showTermsAndConditionsScreen(Fragment targetFragment, boolean shouldButtonBeVisible,
                                          boolean hasTermsAndConditionsBeenAccepted,
                                          ImmutableList<Policy> termsAndConditionPolicies, WebStoreId webStoreId);

        /**
         * The card, payment method, security code and billing phone are held by the activity; this
         * fragment reads them back in updatePaymentCard, applySelectedCardToOrder and
         * getBillingPhone and keeps no copy of its own.
         */
        Card getSelectedPaymentCard();

        String getSelectedCvv2();

        CardPaymentMethod getSelectedCardPaymentMethod();

        Phone getSelectedBillingPhone();

        void setSelectedBillingPhone(Phone phone);

        void setSelectedPaymentMethod(Card paymentCard, CardPaymentMethod cardPaymentMethod);

        void showAddCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Card scannedCard,
                                     Phone selectedBillingPhone);

        void showEditSelectedCreditCardScreen(PaymentAccountsResult paymentAccountsFromProfile, Phone profileBillingPhone);

        void showAssignFriendScreen(TicketOrderForm ticketOrderForm, TicketAssignModel ticketAssignModel);

        /**
         * Called only after a successful TOS order creation, with the redirect info the checkout
         * manager holds for the form.
         */
        void callAlipayPayment(PaymentSession.RedirectInfoParam alipayInfoParam);

        void showPaymentInProcessConfirmationScreen(AlipayResultModel alipayResult, TicketOrderForm ticketOrderForm,
                                                    SelectedTicketProducts selectedTicketProducts,
                                                    HashMap<SupportedPaymentType, Class<?>> mapPaymentTypes);

        void showScanNewCreditCardScreen();

        void showOrderConfirmationScreen(SelectedTicketProducts selectedTicket, Long ticketOrderFormId);

        /**
         * Both the TOS create answer and the purchase answer set this back to false, whether they
         * succeeded or failed.
         */
        void setIsInPurchaseFlow(boolean inPurchaseFlow);

        boolean isInPurchaseFlow();

        /**
         * Set to true just before the profile and payments fetch and back to false as soon as its
         * answer arrives.
         */
        void setIsFetchingProfile(boolean isFetchingProfile);

        void navigateOneStepBack();

        void resetFlow();
    }

    /**
     * Shows the terms and conditions of the order.
     */
    public final class OrderSummaryTermsAndConditionsHelper {
        /**
         * Reads ticketOrderForm and selectedTicketProducts, so it needs onActivityCreated to have
         * built the form; the button is always shown and the checkbox state comes from the form's
         * current acceptance.
         */
        public void showTermsAndConditions() {
            actionListener.showTermsAndConditionsScreen(BaseOrderSummaryFragment.this, true,
                    ticketOrderForm.hasServerTermsAndConditionsBeenAccepted(), getTermsAndConditionsPolicies(),
                    selectedTicketProducts.webStoreId);
        }
    }

    /**
     * Packs the summary's inputs into its argument bundle.
     */
    public static final class ArgumentBuilder {
        public SelectedTicketProducts selectedTicket;
        public int viewLocation;
        public HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

        private ArgumentBuilder() {
        }

        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        /**
         * The keys match what onCreate reads; leaving selectedTicket null makes onCreate throw,
         * and a null or empty payment map falls back to credit card only.
         */
        public final Bundle build() {
            final Bundle args = new Bundle();
            args.putSerializable(KEY_SELECTED_TICKET, selectedTicket);
            args.putInt(KEY_VIEW_LOCATION, viewLocation);
            args.putSerializable(KEY_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
            return args;
        }
    }

    /**
     * Arguments and saved state share these three keys, so onCreate can read either bundle the
     * same way.
     */
    static final String KEY_SELECTED_TICKET = "key_order_summary_selected_ticket";
    static final String KEY_VIEW_LOCATION = "key_order_summary_view_location";
    static final String KEY_SUPPORTED_PAYMENT_TYPES = "key_order_summary_supported_payment_types";
    /**
     * These three keys appear only in the saved state, written by onSaveInstanceState.
     */
    private static final String KEY_ORDER_FORM = "key_order_summary_order_form";
    private static final String KEY_PROFILE = "key_order_summary_profile";
    private static final String KEY_ORDER_CREATED = "key_order_summary_order_created";
    /**
     * Names handed to progressHelper; each taskStarted must be paired with a taskEnded of the same
     * name, which the event handlers below do.
     */
    private static final String TASK_FETCH_PROFILE = "TASK_FETCH_PROFILE";
    private static final String TASK_CREATE_ORDER = "TASK_CREATE_ORDER";
    /**
     * TASK_PURCHASE is ended by both the TOS create answer and the purchase answer.
     */
    private static final String TASK_PURCHASE = "TASK_PURCHASE_TICKET_ORDER";

    /**
     * Set in onAttach from the host activity; every user action and navigation goes through it.
     */
    OrderSummaryActions actionListener;
    protected SelectedTicketProducts selectedTicketProducts;
    /**
     * Its first key decides the purchase button text and isPaidOutside; with several keys, which
     * one comes first follows HashMap iteration order, not the order they were put in.
     */
    protected HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;
    protected TicketOrderForm ticketOrderForm;
    TicketSalesCheckoutManager ticketSalesCheckoutManager;
    ProgressHelper progressHelper;
    /**
     * profile is kept in the saved state, paymentAccountsResult is not, so after recreation the
     * latter is null and onActivityCreated fetches both again.
     */
    Profile profile;
    PaymentAccountsResult paymentAccountsResult;
    EditText editCVV2;
    View selectedProductsHeader;
    boolean hasBrickAccessibilityFocusSet;
    /**
     * True once the create or freeze answer succeeds; it stops createOrder from running again and
     * is required for the purchase button to be selected.
     */
    private boolean orderCreated;
    private boolean forcePurchase;
    private int viewLocation;
    private TicketBrickUiHelper ticketBrickUiHelper;
    private View selectedProductsView;
    private LinearLayout ticketAssignContainer;
    private TextView paymentCardText;
    private EditText billingPhoneText;
    private CheckBox termsCheckBox;
    private TextView purchaseButton;
    private ProgressLoaderBlocking progressLoaderBlocking;
    private MessageController messageController;

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement OrderSummaryActions; any other activity gets a
            // ClassCastException naming it.
            actionListener = (OrderSummaryActions) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OrderSummaryActions");
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();
        // Saved state takes precedence over the arguments; onSaveInstanceState writes the same
        // argument keys, so a restored fragment does not need the original arguments.
        final Bundle args = savedInstanceState != null ? savedInstanceState : getArguments();
        // Without a selected ticket the screen cannot render, so this throws instead of showing an
        // empty summary.
        if (args == null || args.getSerializable(KEY_SELECTED_TICKET) == null) {
            throw new IllegalArgumentException(getClass().getSimpleName()
                    + " launched without arguments. Please use newInstance() method.");
        }
        selectedTicketProducts = (SelectedTicketProducts) args.getSerializable(KEY_SELECTED_TICKET);
        viewLocation = args.getInt(KEY_VIEW_LOCATION);
        supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) args.getSerializable(KEY_SUPPORTED_PAYMENT_TYPES);
        // Defaulting to a map with only CREDIT_CARD guarantees at least one key, which
        // onCreateView and isPaidOutside read with iterator().next().
        if (supportedPaymentTypeMap == null || supportedPaymentTypeMap.isEmpty()) {
            supportedPaymentTypeMap = new HashMap<>();
            supportedPaymentTypeMap.put(SupportedPaymentType.CREDIT_CARD, null);
        }
        // On a first launch these stay null and orderCreated false, which makes onActivityCreated
        // build the form, fetch the profile and create the order.
        if (savedInstanceState != null) {
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(KEY_ORDER_FORM);
            profile = (Profile) savedInstanceState.getSerializable(KEY_PROFILE);
            orderCreated = savedInstanceState.getBoolean(KEY_ORDER_CREATED);
        }
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.webStoreId);
        progressHelper = new ProgressHelper(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ticket_sales_fragment_order_summary, container, false);
        final ViewGroup header = (ViewGroup) view.findViewById(R.id.selected_products_header);
        ticketBrickUiHelper = createTicketBrickUiHelper(ticketSalesAnalyticsHelper);
        selectedProductsView = ticketBrickUiHelper.createSelectedProductsView(inflater, header, selectedTicketProducts);
        selectedProductsView.setSelected(true);
        header.addView(selectedProductsView);
        selectedProductsHeader = header;
        ticketAssignContainer = (LinearLayout) view.findViewById(R.id.ticket_assign_container);
        paymentCardText = (TextView) view.findViewById(R.id.payment_card_text);
        editCVV2 = (EditText) view.findViewById(R.id.edit_cvv2);
        billingPhoneText = (EditText) view.findViewById(R.id.billing_phone);
        termsCheckBox = (CheckBox) view.findViewById(R.id.terms_and_conditions_checkbox);
        purchaseButton = (TextView) view.findViewById(R.id.purchase_button);
        progressLoaderBlocking = (ProgressLoaderBlocking) view.findViewById(R.id.progress_loader_blocking);

        // Safe to call next() here because onCreate never leaves the map empty.
        purchaseButton.setText(getPurchaseButtonMessageResource(supportedPaymentTypeMap.keySet().iterator().next()));
        purchaseButton.setOnClickListener(new PurchaseClickListener(this));
        editCVV2.addTextChangedListener(new CvvTextWatcher(this));
        // Typing a billing phone re-checks whether the form can be purchased.
        billingPhoneText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updatePurchaseButtonVisualState();
            }
        });
        // With a card already selected the button opens the edit screen and is tracked as a card
        // removal; otherwise it opens the add screen with no scanned card; both pass
        // getBillingPhone, which may store a typed phone in the activity.
        view.findViewById(R.id.btn_add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener.getSelectedPaymentCard() != null) {
                    trackCCRemove();
                    actionListener.showEditSelectedCreditCardScreen(paymentAccountsResult, getBillingPhone());
                } else {
                    trackCCAddedManually();
                    actionListener.showAddCreditCardScreen(paymentAccountsResult, null, getBillingPhone());
                }
            }
        });
        view.findViewById(R.id.btn_scan_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackScanCC();
                actionListener.showScanNewCreditCardScreen();
            }
        });
        // Before the form exists only the button state is refreshed; afterwards the tick is
        // written into the form so validation sees it.
        termsCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ticketOrderForm != null) {
                    ticketOrderForm.acceptServerTermsAndConditions(isChecked);
                }
                updatePurchaseButtonVisualState();
            }
        });
        view.findViewById(R.id.terms_and_conditions_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderSummaryTermsAndConditionsHelper().showTermsAndConditions();
            }
        });
        view.findViewById(R.id.btn_delete_ticket).setOnClickListener(new OrderSummaryClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ticketBrickUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedProductsView, false, null);
        // A form restored from saved state is reused, so buildOrder runs only once per order.
        if (ticketOrderForm == null) {
            ticketOrderForm = buildOrder(ticketSalesCheckoutManager, selectedTicketProducts);
        }
        // Fetches whenever either value is missing; when both are present, e.g. the view is
        // rebuilt on an instance that still holds them, it renders at once and creates the order
        // only if that has not succeeded yet.
        if (profile == null || paymentAccountsResult == null) {
            fetchProfileAndPayments();
        } else {
            renderTicketAssignments();
            if (!orderCreated) {
                createOrder();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        progressHelper.onResume();
        // Picks up any card the activity selected while this screen was not in front, and applies
        // it to the form.
        updatePaymentCard();
    }

    @Override
    public void onPause() {
        super.onPause();
        progressHelper.onPause();
        MessageController.MessageControllerUtil.dismissMessageController(messageController, true);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SELECTED_TICKET, selectedTicketProducts);
        outState.putInt(KEY_VIEW_LOCATION, viewLocation);
        outState.putSerializable(KEY_SUPPORTED_PAYMENT_TYPES, supportedPaymentTypeMap);
        // The form and profile go into the saved state, and orderCreated keeps a restored screen
        // from creating the order a second time.
        outState.putSerializable(KEY_ORDER_FORM, ticketOrderForm);
        outState.putSerializable(KEY_PROFILE, profile);
        outState.putBoolean(KEY_ORDER_CREATED, orderCreated);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful scan result with data is handled; a result from which no card can be
        // extracted is ignored.
        if (requestCode == CreditCardScanUtil.REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            final Card scannedCard = CreditCardScanUtil.extractCard(data);
            if (scannedCard != null) {
                actionListener.showAddCreditCardScreen(paymentAccountsResult, scannedCard, getBillingPhone());
            }
        }
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        return progressLoaderBlocking;
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    // ======================== loading =========================

    private void fetchProfileAndPayments() {
        // The activity is told a fetch is running until the answer handler clears it.
        actionListener.setIsFetchingProfile(true);
        progressHelper.taskStarted(TASK_FETCH_PROFILE);
        profileManager.fetchUserIdentificationProfileAndPaymentAccounts(authenticationManager.getUserSwid());
    }

    /**
     * Answer to the profile and payment accounts fetch; on success the purchaser is set and the
     * order is created.
     */
    public void onFetchUserIdentificationProfileAndPayment(final ProfileManager.UserIdProfileAndPaymentEvent event) {
        actionListener.setIsFetchingProfile(false);
        progressHelper.taskEnded(TASK_FETCH_PROFILE);
        // On success the purchaser comes from the profile plus the user's swid; the form already
        // exists because onActivityCreated builds it before fetching.
        if (event.isSuccess()) {
            profile = event.profile;
            paymentAccountsResult = event.payload;
            ticketOrderForm.setPurchaser(toUserDataContainer(profile, authenticationManager.getUserSwid()));
            renderTicketAssignments();
            updatePaymentCard();
            // The order is created only after the purchaser is set, and only once per form.
            if (!orderCreated) {
                createOrder();
            }
        } else {
            // On failure the alert's retry fetches again and its cancel resets the whole sales
            // flow.
            final String title = getString(R.string.ticket_sales_try_again_title);
            final String message = formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource()));
            trackUserProfilePaymentError(title, message, getStatusCode(event.throwable));
            showRetryAlert(title, message, new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            });
        }
    }

    /**
     * Answer to a profile fetch.
     */
    public void onFetchProfile(final ProfileManager.ProfileDataEvent event) {
        // Only stores the profile; unlike the combined answer it leaves the form, the rows and the
        // order untouched, and a failure is ignored.
        if (event.isSuccess()) {
            profile = event.payload;
        }
    }

    private static UserDataContainer toUserDataContainer(final Profile profile, final String swid) {
        final UserDataContainer.UserDataContainerBuilder builder = UserDataContainer.newBuilder();
        builder.swid = swid;
        builder.email = profile.getEmail();
        // A profile without a name gives a purchaser with a null personName rather than an empty
        // one.
        builder.personName = profile.getName() != null ? SettablePersonName.fromPersonName(profile.getName()) : null;
        builder.avatar = profile.getAvatar();
        return builder.build();
    }

    protected final void renderTicketAssignments() {
        // Clearing first lets this run again after every fetch without duplicating rows.
        ticketAssignContainer.removeAllViews();
        for (TicketAssignModel model : getTicketAssignModelList(selectedTicketProducts)) {
            ticketAssignContainer.addView(new TicketAssignViewItem(getActivity(), model, ticketSalesConfigManager,
                    selectedTicketProducts, ticketSalesAnalyticsHelper, this));
        }
        updatePurchaseButtonVisualState();
    }

    private void createOrder() {
        progressHelper.taskStarted(TASK_CREATE_ORDER);
        // Both branches end in the same TASK_CREATE_ORDER task, ended by onCreateTicketOrderEvent
        // or onFreezeTicketOrderEvent.
        if (isPaidOutside()) {
            ticketSalesCheckoutManager.freezeTicketOrder(ticketOrderForm);
        } else {
            ticketSalesCheckoutManager.createTicketOrder(ticketOrderForm);
        }
    }

    /**
     * Dated tickets paid with Alipay go through the ticket order service instead of the booking
     * services.
     */
    private boolean isPaidOutside() {
        // Only the first payment type is checked: dated tickets with ALIPAY first are frozen,
        // while general admission with ALIPAY, or dated tickets with CREDIT_CARD first, are
        // created.
        return ticketOrderForm.getProductCategoryType() == ProductCategoryType.THEME_PARK_DATED_TICKETS
                && supportedPaymentTypeMap.keySet().iterator().next() == SupportedPaymentType.ALIPAY;
    }

    private boolean isForThisForm(final Long formId) {
        // False when there is no form yet or the event carries no id.
        return ticketOrderForm != null && formId != null && formId == ticketOrderForm.getFormId();
    }

    public void onCreateTicketOrderEvent(final CreateTicketOrderEvent event) {
        // Events with a null form id are handled as if for this form; with form id 7, an event for
        // 7 is handled, one for 9 is dropped.
        if (!isForThisForm(event.ticketOrderFormId) && event.ticketOrderFormId != null) {
            return;
        }
        progressHelper.taskEnded(TASK_CREATE_ORDER);
        if (event.isSuccess()) {
            // Marks the order done so the purchase button can become selected and createOrder is
            // not repeated.
            orderCreated = true;
            trackOrderSummaryState(ticketSalesCheckoutManager, selectedTicketProducts);
        } else {
            // Create errors are resolved with the booking error messages, freeze errors with the
            // TOS ones.
            final BookingApiErrorMessageInterface.ErrorMessage error = getErrorMessage(getErrorMessageProvider(), event.throwable);
            trackCreateOrderError(error.title, error.body, getStatusCode(event.throwable));
            showRetryAlert(error.title, error.body, new Runnable() {
                @Override
                public void run() {
                    onRetry();
                }
            });
        }
        // The button is refreshed on both outcomes, so a failed creation leaves it unselected.
        updatePurchaseButtonVisualState();
    }

    public void onFreezeTicketOrderEvent(final FreezeTicketOrderEvent event) {
        if (!isForThisForm(event.ticketOrderFormId) && event.ticketOrderFormId != null) {
            return;
        }
        progressHelper.taskEnded(TASK_CREATE_ORDER);
        if (event.isSuccess()) {
            orderCreated = true;
            trackOrderSummaryState(ticketSalesCheckoutManager, selectedTicketProducts);
        } else {
            // Freeze failures use the TOS message provider, because the freeze goes through that
            // service.
            final BookingApiErrorMessageInterface.ErrorMessage error = getErrorMessage(getTosErrorMessageProvider(), event.throwable);
            trackFreezeOrderError(error.title, error.body, getStatusCode(event.throwable));
            showRetryAlert(error.title, error.body, new Runnable() {
                @Override
                public void run() {
                    onRetry();
                }
            });
        }
        updatePurchaseButtonVisualState();
    }

    public void onTosCreateTicketOrderEvent(final TosCreateTicketOrderEvent event) {
        if (!isForThisForm(event.ticketOrderFormId) && event.ticketOrderFormId != null) {
            return;
        }
        // The TOS order is created during the purchase, so its answer ends TASK_PURCHASE, not
        // TASK_CREATE_ORDER.
        progressHelper.taskEnded(TASK_PURCHASE);
        actionListener.setIsInPurchaseFlow(false);
        if (event.isSuccess()) {
            actionListener.callAlipayPayment(ticketSalesCheckoutManager.getRedirectInfoParam(ticketOrderForm));
        } else {
            final BookingApiErrorMessageInterface.ErrorMessage error = getErrorMessage(getTosErrorMessageProvider(), event.throwable);
            trackTosCreateOrderError(error.title, error.body, getStatusCode(event.throwable));
            // Passing no retry gives an alert with only an OK button.
            showRetryAlert(error.title, error.body, null);
        }
    }

    public void onPurchaseTicketOrderEvent(final PurchaseTicketOrderEvent event) {
        // This handler uses -1 as the match-any id instead of null: with form id 7, an event of -1
        // or 7 is handled and one of 9 is dropped; with no form nothing is handled.
        if (ticketOrderForm == null || (event.ticketOrderFormId != -1 && event.ticketOrderFormId != ticketOrderForm.getFormId())) {
            return;
        }
        progressHelper.taskEnded(TASK_PURCHASE);
        actionListener.setIsInPurchaseFlow(false);
        if (getActivity() != null) {
            // getActivity() can be null when the answer arrives after the fragment is detached, so
            // the window is only touched when an activity exists.
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        BookingStatus status = null;
        if (event.isSuccess()) {
            // The booking status is read only after a successful event; a failure leaves it null
            // and falls to the error branch.
            status = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
        }
        // BOOKED and PENDED both count as purchased; any other status, even after a successful
        // event, shows an error, and when event.throwable is null getErrorMessage falls back to
        // the provider's UNEXPECTED_ERROR message.
        if (status == BookingStatus.BOOKED || status == BookingStatus.PENDED) {
            actionListener.showOrderConfirmationScreen(selectedTicketProducts, ticketOrderForm.getFormId());
        } else {
            final BookingApiErrorMessageInterface.ErrorMessage error = getErrorMessage(getErrorMessageProvider(), event.throwable);
            trackPurchaseOrderError(error.title, error.body, getStatusCode(event.throwable));
            showRetryAlert(error.title, error.body, null);
        }
    }

    // ======================== payment =========================

    /**
     * Puts the card chosen in the activity, with the security code typed here, on the order form.
     */
    final void applySelectedCardToOrder() {
        // Nothing to apply before onActivityCreated has built the form.
        if (ticketOrderForm == null) {
            return;
        }
        final CardPaymentMethod cardPaymentMethod = actionListener.getSelectedCardPaymentMethod();
        // With no payment method chosen, any earlier payment is removed from the form.
        if (cardPaymentMethod == null) {
            ticketOrderForm.clearPayments();
        } else {
            // The code typed here wins over the activity's; typed "456" gives 456, typed empty
            // with activity "123" gives 123, and both empty give null.
            final String typedCvv = editCVV2 != null ? editCVV2.getText().toString() : null;
            ticketOrderForm.setPayment(cardPaymentMethod,
                    !Strings.isNullOrEmpty(typedCvv) ? typedCvv : Strings.emptyToNull(actionListener.getSelectedCvv2()));
        }
        // A credit card type is set only when a card is present and no type is set yet, leaving an
        // existing type as it is.
        if (ticketOrderForm.getSupportedPaymentType() == null && cardPaymentMethod != null) {
            ticketOrderForm.setSupportedPaymentType(SupportedPaymentType.CREDIT_CARD);
        }
    }

    /**
     * The billing phone typed here, else the one chosen in the activity, else the profile's first
     * phone; null when there is none.
     */
    final Phone getBillingPhone() {
        // Whitespace-only input trims to empty and falls through to the stored phones.
        final String typed = billingPhoneText != null ? billingPhoneText.getText().toString().trim() : "";
        if (!typed.isEmpty()) {
            // Reading a typed number also stores it as the activity's selected billing phone, so
            // later calls return it even if the field is cleared.
            final Phone phone = new Phone(null, typed, "NIGHT");
            actionListener.setSelectedBillingPhone(phone);
            return phone;
        }
        if (actionListener.getSelectedBillingPhone() != null) {
            return actionListener.getSelectedBillingPhone();
        }
        // Last resort is the first phone of the profile; no profile or no phones gives null.
        if (profile != null && profile.getPhones() != null && !profile.getPhones().isEmpty()) {
            return profile.getPhones().get(0);
        }
        return null;
    }

    private void updatePaymentCard() {
        // Returns early when called before onCreateView, e.g. from a fetch answer that arrives
        // before the view exists.
        if (paymentCardText == null) {
            return;
        }
        final Card card = actionListener.getSelectedPaymentCard();
        if (card == null) {
            paymentCardText.setText(R.string.ticket_sales_add_credit_card);
        } else {
            // Card type and masked number are joined with a space, with missing parts shown as
            // empty.
            paymentCardText.setText(Strings.nullToEmpty(card.getCardType()) + " " + Strings.nullToEmpty(card.getCardNumberMasked()));
        }
        // The card is applied before the button is updated so validation sees the current payment.
        applySelectedCardToOrder();
        updatePurchaseButtonVisualState();
    }

    /**
     * Marks the purchase button as ready once the form passes validation.
     */
    final void updatePurchaseButtonVisualState() {
        if (purchaseButton != null && ticketOrderForm != null) {
            // Selected only when the order exists and validation against the supported payment
            // types returns no reasons; an empty reason set means ready.
            purchaseButton.setSelected(orderCreated
                    && ticketOrderForm.validateForPurchase(supportedPaymentTypeMap.keySet()).isEmpty());
        }
    }

    final void resetForcePurchaseFlag() {
        forcePurchase = false;
    }

    // ======================== user actions =========================

    final void selectDeleteTicket() {
        // Deleting the ticket leaves the summary by going back one step.
        actionListener.navigateOneStepBack();
    }

    /**
     * Retrying repeats createOrder, which again picks create or freeze through isPaidOutside.
     */
    final void onRetry() {
        createOrder();
    }

    final void onRefresh() {
        fetchProfileAndPayments();
    }

    final void onCancelSalesFlow() {
        actionListener.resetFlow();
    }

    /**
     * Unlike the retry alerts, this one has only OK and leaves the flow as it is.
     */
    final void onNoNetwork() {
        if (getActivity() != null) {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        showAlert(getString(R.string.ticket_sales_check_connection), getString(R.string.ticket_sales_no_internet_connection),
                false, false, getString(R.string.common_ok), null, null);
    }

    final void showValidationError(final ValidationError validationError) {
        // A null validation error shows nothing.
        if (validationError != null) {
            showAlert(validationError.title, validationError.message, false, false, getString(R.string.common_ok), null, null);
        }
    }

    @Override
    public void assignFriends(final TicketAssignModel ticketAssignModel) {
        actionListener.showAssignFriendScreen(ticketOrderForm, ticketAssignModel);
    }

    @Override
    public void onNameAdded(final TicketAssignModel ticketAssignModel) {
        // The guest is assigned to the ticket at the model's index, and the button is re-checked
        // because assignments are part of validation.
        ticketOrderForm.assignTicket(ticketAssignModel.ticketIndex, ticketAssignModel.userDataContainer);
        updatePurchaseButtonVisualState();
    }

    @Override
    public void onNameRemoved(final TicketAssignModel ticketAssignModel) {
        ticketOrderForm.removeTicket(ticketAssignModel.ticketIndex);
        updatePurchaseButtonVisualState();
    }

    private ImmutableList<Policy> getTermsAndConditionsPolicies() {
        // The terms screen shows the products' policies of the TERMS_OF_USE and GUEST_POLICY
        // groups, matched with MATCH_ALL.
        return selectedTicketProducts.getMatchingPolicies(java.util.EnumSet.of(PolicyGroup.TERMS_OF_USE,
                PolicyGroup.GUEST_POLICY), java.util.EnumSet.of(PolicyGroup.PolicySubGroup.MATCH_ALL));
    }

    // ======================== errors =========================

    private void showRetryAlert(final String title, final String message, final Runnable retry) {
        // With a retry the alert offers Retry and Cancel, without one only OK; the negative button
        // always resets the sales flow.
        showAlert(title, message, retry != null, false, getString(retry != null ? R.string.retry_button : R.string.common_ok),
                retry != null ? getString(android.R.string.cancel) : null, new MessageController.MessageListener() {
                    @Override
                    public void onPositiveButtonClick() {
                        if (retry != null) {
                            retry.run();
                        }
                    }

                    @Override
                    public void onNegativeButtonClick() {
                        onCancelSalesFlow();
                    }
                });
    }

    /**
     * The message of the first error the service sent, or the generic one.
     */
    private BookingApiErrorMessageInterface.ErrorMessage getErrorMessage(final BookingApiErrorMessageInterface provider,
                                                                         final Throwable throwable) {
        BookingApiErrorMessageInterface.ErrorMessage message = null;
        // Resolution order: the message for the first server error's typeId, then the provider's
        // UNEXPECTED_ERROR message, then the generic try-again text with the help desk number; a
        // non-HTTP failure skips the first step.
        if (provider != null && throwable instanceof UnSuccessStatusException
                && ((UnSuccessStatusException) throwable).error instanceof ServerError) {
            final ServerError serverError = (ServerError) ((UnSuccessStatusException) throwable).error;
            if (serverError.getErrors() != null && !serverError.getErrors().isEmpty()) {
                message = provider.getMessage(serverError.getErrors().get(0).typeId);
            }
        }
        if (message == null && provider != null) {
            message = provider.getMessage(BookingApiErrorType.UNEXPECTED_ERROR);
        }
        if (message == null) {
            message = new BookingApiErrorMessageInterface.ErrorMessage(getString(R.string.ticket_sales_try_again_title),
                    formatters.helpDeskPhoneNumberFormatter.format(getString(getCommonErrorMessageResource())));
        }
        return message;
    }

    private static Integer getStatusCode(final Throwable throwable) {
        // Null for failures that carry no HTTP status, so trackOrderError leaves the status entry
        // out.
        return throwable instanceof UnSuccessStatusException ? ((UnSuccessStatusException) throwable).statusCode : null;
    }

    /**
     * Reports an order error: the alert shown, the failed service and its status code.
     */
    protected final void trackOrderError(final String title, final String message, final String serviceKey,
                                         final String service, final String statusCodeKey, final Integer statusCode) {
        final Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("alert.title", title);
        context.put("alert.message", message);
        context.put(serviceKey, service);
        // The status code entry is added only when there is one.
        if (statusCode != null) {
            context.put(statusCodeKey, statusCode);
        }
        ticketSalesAnalyticsHelper.trackAction("User Alert", context);
    }

    // ======================== for the subclasses =========================

    protected abstract TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper analyticsHelper);

    /**
     * May return null; getErrorMessage then uses the generic try-again message.
     */
    protected abstract BookingApiErrorMessageInterface getErrorMessageProvider();

    protected abstract BookingApiErrorMessageInterface getTosErrorMessageProvider();

    protected abstract void trackPurchase(SelectedTicketProducts selectedTicketProducts);

    protected abstract void trackScanCC();

    protected abstract void trackCCAddedManually();

    protected abstract void trackCCRemove();

    protected abstract void trackCitizenAction(String selectedCitizenButtonCaption);

    /**
     * Called once, from onActivityCreated, only when no form was restored.
     */
    protected abstract TicketOrderForm buildOrder(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                                  SelectedTicketProducts selectedTicketProducts);

    protected abstract void trackFreezeOrderError(String title, String message, Integer statusCode);

    protected abstract void trackCreateOrderError(String title, String message, Integer statusCode);

    protected abstract void trackTosCreateOrderError(String title, String message, Integer statusCode);

    protected abstract void trackPurchaseOrderError(String title, String message, Integer statusCode);

    protected abstract void trackUserProfilePaymentError(String title, String message, Integer statusCode);

    protected abstract List<TicketAssignModel> getTicketAssignModelList(SelectedTicketProducts selectedTicket);

    protected abstract void trackOrderSummaryState(TicketSalesCheckoutManager ticketSalesCheckoutManager,
                                                   SelectedTicketProducts selectedTicketProducts);

    /**
     * Receives the first key of the supported payment map, the same one isPaidOutside checks.
     */
    protected abstract int getPurchaseButtonMessageResource(SupportedPaymentType supportedPaymentType);

    protected abstract List<Integer> getPurchaseSpinnerMessageResourceList(SupportedPaymentType supportedPaymentType);
}
