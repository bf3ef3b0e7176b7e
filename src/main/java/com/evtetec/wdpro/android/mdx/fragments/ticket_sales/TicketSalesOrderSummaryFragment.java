/*
 * Runs the review-and-pay step of a ticket purchase: it shows the chosen products and totals, the
 * payment card, a terms checkbox and one row per ticket for assigning a guest, then submits the
 * order. On first launch it builds an order form from the selected products and asks the checkout
 * manager to create it. Creation, purchase, profile and account results arrive later as bus
 * events, and the create and purchase handlers match them to this form by form id. A progress
 * helper holds back rendering until the entry animation, pending tasks and error dialogs are done.
 * The selected card is held by the host activity through the actions interface, and the fragment
 * copies it into the order form and the CVV field.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.common.BaseActivity;
import com.evtetec.wdpro.android.mdx.activities.CreditCardScanActivity;
import com.evtetec.wdpro.android.mdx.activities.TicketSalesActivity;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.business.AccountInfo;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.business.ProfileManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.BookingApiErrorType;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.CreateTicketOrderEvent;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.PurchaseTicketOrderEvent;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketOrderForm;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManager;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.ValidationError;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TermsAndConditions;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Card;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.models.dining.PaymentReference;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.evtetec.wdpro.android.mdx.views.AlertDialogFragment;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TicketSalesOrderSummaryFragment extends BaseFragment implements BaseActivity.BackKeyListener,
        TicketSalesAssignTicketFragment.OnFriendAssignedListener,
        TicketSalesTermsAndConditionsFragment.OnTermsAndConditionsAcceptedCallback {

    /**
     * Argument and saved-state key for the selected products passed in by newInstance.
     */
    private static final String SAVE_OPTION = "SAVE_OPTION";
    /**
     * Key for the header's starting y position; it is used both as a fragment argument and as
     * saved state.
     */
    private static final String SAVE_ANIM_Y = "SAVE_ANIM_Y";
    /**
     * Sentinel meaning the entry animation has already run: onActivityCreated skips startEntryAnim
     * when animY equals it, and onSaveInstanceState always stores it, so a recreated fragment
     * never replays the animation.
     */
    private static final int SAVE_ANIM_Y_COMPLETED = Integer.MIN_VALUE;
    /**
     * Key under which the progress helper is parcelled, so pending task and animation tracking
     * survives recreation.
     */
    private static final String SAVE_PROGRESS = "SAVE_PROGRESS";
    /**
     * Key for the serialized order form; restoring it in onCreate is what stops onActivityCreated
     * from creating a second order.
     */
    private static final String SAVE_TICKET_ORDER_FORM = "SAVE_TICKET_ORDER_FORM";

    /**
     * Tags naming the entry animation, the error dialog and the deferred render for the progress
     * helper.
     */
    private static final String ANIM_ENTRY = "ANIM_ENTRY";
    private static final String ERROR_DIALOG = "ERROR_DIALOG";
    private static final String RENDER_TICKET_ASSIGN_LIST = "RENDER_TICKET_ASSIGN_LIST";

    /**
     * Task names passed to progressHelper.taskStarted before each request and to taskEnded in the
     * matching event handler; a name left open keeps deferred rendering waiting.
     */
    private static final String TASK_CREATE_ORDER = "TASK_CREATE_ORDER";
    private static final String TASK_GET_PAYMENT_ACCOUNT = "TASK_GET_PAYMENT_ACCOUNT";
    private static final String TASK_GET_ACCOUNT_INFO = "TASK_GET_ACCOUNT_INFO";
    private static final String TASK_PURCHASE_TICKET_ORDER = "TASK_PURCHASE_TICKET_ORDER";

    /**
     * Durations in milliseconds: the first is for the header's entry AnimatorSet, the second for
     * the row slide-in LayoutTransition.
     */
    private static final int ENTRY_ANIM_DURATION = 900;
    private static final int SLIDE_ANIM_DURATION = 300;

    private ListView ticketAssignListView;
    private View selectedProductsView;
    private Button btnExistingCC;
    private View btnScanCC;
    private Button btnAddCC;
    private Button btnRemoveCC;

    private FrameLayout btnPurchaseTicketOrder;

    private ViewGroup selectedProductsHeader;
    /**
     * Inflated in onCreateView but added to the list only on the first render, so totals and the
     * purchase button appear together with the ticket rows.
     */
    private View orderSummaryFooter;

    /**
     * Read from the fragment arguments while the header is built; it drives the order contents,
     * the totals, the rows and analytics.
     */
    private SelectedTicketProducts selectedTicketProducts;
    private TicketSalesActivity ticketSalesActivity;

    private TicketSalesConfigManager ticketSalesConfigManager;
    private TicketSalesCheckoutManager ticketSalesCheckoutManager;
    private ProfileManager profileManager;

    /**
     * Parcelled into saved state so that work in flight before recreation is still tracked.
     */
    private ProgressHelper progressHelper;
    private TicketAssignListAdapter adapter;
    /**
     * The host activity cast to the actions interface; it owns the selected card and payment
     * reference and performs all navigation.
     */
    private TicketSalesOrderSummaryActions actionListener;
    /**
     * Filled from the session cache or from a fetch; the terms helper reads it to decide whether
     * the Canadian terms rules apply.
     */
    private AccountInfo accountInfo;
    /**
     * Built once in buildAndCreateOrder or restored from saved state; its form id is how the
     * create and purchase handlers recognise their own results.
     */
    private TicketOrderForm ticketOrderForm;
    private SelectedProductsUIHelper selectedProductsUiHelper;

    /**
     * Stays null until the profile fetch succeeds; it is passed to every validateForPurchase call
     * and to the card screens.
     */
    private PaymentMethodCardParser.PaymentAccounts paymentAccountsFromProfile;
    /**
     * Starting y for the header animation, taken from the arguments, or the completed sentinel
     * after the animation ends or after a restore.
     */
    private int animY;
    private AlertDialogFragment alertDialog;
    private OrderSummaryTermsAndConditionsHelper termsAndConditionsHelper;
    /**
     * Set by displayErrors when the error closes the fragment; from then on, event handlers, the
     * deferred render and the back handler skip their work.
     */
    private boolean isFragmentClosing;
    // used to track if user has made a selection instead of Profile Payment info
    private boolean userSelectedNewCard;
    /**
     * The CVV entry field; its current text is copied into the order payment on every change.
     */
    private EditText editCVV2;

    /**
     * Stores the caller's view location as the animation start and the products as a Serializable
     * argument, so both survive argument restoration.
     */
    public static final TicketSalesOrderSummaryFragment newInstance(SelectedTicketProducts selectedTicket,
            int viewLocation) {
        TicketSalesOrderSummaryFragment orderSummaryFragment = new TicketSalesOrderSummaryFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(SAVE_ANIM_Y, viewLocation);
        bundle.putSerializable(TicketSalesOrderSummaryFragment.SAVE_OPTION, selectedTicket);
        orderSummaryFragment.setArguments(bundle);
        return orderSummaryFragment;
    }

    /**
     * Takes the host as TicketSalesActivity, then either restores the form, progress and animation
     * state or starts fresh from the arguments.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketSalesActivity = (TicketSalesActivity) getActivity();

        if (savedInstanceState != null) {
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(TicketSalesOrderSummaryFragment
                    .SAVE_TICKET_ORDER_FORM);
            progressHelper = savedInstanceState.getParcelable(TicketSalesOrderSummaryFragment.SAVE_PROGRESS);
            // Rebinds the restored helper to this new fragment instance before any task or
            // animation is reported to it.
            progressHelper.setFragment(this);
            // After a restore this is always the completed sentinel, because onSaveInstanceState
            // writes nothing else under this key.
            animY = savedInstanceState.getInt(SAVE_ANIM_Y);
        } else {
            // The delay given here is set to 0 at the end of the first render, so later renders
            // are not held back by it.
            progressHelper = new ProgressHelper(this, 600);
            animY = getArguments().getInt(SAVE_ANIM_Y);
        }

    }

    /**
     * Adds only the products header here; the sub-header and footer are added later, once, by
     * renderTicketOrderForm.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ticket_sales_order_summary, container, false);

        ticketAssignListView = (ListView) view.findViewById(R.id.ticket_assign_list_view);

        ticketAssignListView.addHeaderView(populateOrderSummaryHeader(inflater));

        // The footer is built now, so its buttons and CVV field exist before onActivityCreated
        // calls updateCCButtonVisibilities.
        orderSummaryFooter = populateOrderSummaryFooter(inflater);
        return view;
    }

    /**
     * Builds the selected-products header and reads the products from the arguments; when none
     * were passed it shows an error that closes the fragment and returns null.
     */
    private View populateOrderSummaryHeader(LayoutInflater inflater) {
        View listViewHeader = inflater.inflate(R.layout.fragment_ticket_sales_order_summary_header, ticketAssignListView, false);

        selectedProductsHeader = (ViewGroup) listViewHeader.findViewById(R.id.order_summary_header);

        selectedProductsUiHelper = new SelectedProductsUIHelper(null);
        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater, selectedProductsHeader);
        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);

        this.selectedTicketProducts = (SelectedTicketProducts) getArguments().get(TicketSalesOrderSummaryFragment
                .SAVE_OPTION);

        if (selectedTicketProducts == null) {
            Map<String, Object> context = analyticsHelper.getDefaultContext();

            String errorTitle = getString(R.string.ticket_sales_error_no_ticket_selected_title);
            String errorMessage = getString(R.string.ticket_sales_error_no_ticket_selected_message);
            displayErrors(errorTitle, errorMessage, FragmentStateOnError.CLOSE, context);
            return null;
        }

        return selectedProductsHeader;
    }

    /**
     * Fills the subtotal, tax and total, the currency subtext and the card, CVV and purchase
     * controls. Each combined price is an Optional unwrapped with get, so each must be present.
     */
    private View populateOrderSummaryFooter(LayoutInflater inflater) {
        View listViewFooter = inflater.inflate(R.layout.fragment_ticket_sales_order_summary_footer,
                ticketAssignListView, false);

        Price combinedSubtotal = selectedTicketProducts.getCombinedSubtotal().get();
        Price combinedTax = selectedTicketProducts.getCombinedTax().get();
        Price combinedTotal = selectedTicketProducts.getCombinedTotal().get();

        TextView amountDue = (TextView) listViewFooter.findViewById(R.id.ticket_sales_subtotal);
        TextView taxAmount = (TextView) listViewFooter.findViewById(R.id.ticket_sales_tax);
        TextView totalPaymentDue = (TextView) listViewFooter.findViewById(R.id.ticket_sales_total_payment_due_price);
        TextView subText = (TextView) listViewFooter.findViewById(R.id.total_payment_subtext_with_currency);

        amountDue.setText(DisplayPriceFormatter.formatDisplayPrice(combinedSubtotal));
        taxAmount.setText(DisplayPriceFormatter.formatDisplayPrice(combinedTax));
        // The subtext is formatted with the ISO currency code of the total's currency.
        subText.setText(getString(R.string.ticket_sales_total_payment_subtext, combinedTotal.getCurrency()
                .getCurrencyCode()));
        totalPaymentDue.setText(DisplayPriceFormatter.formatDisplayPrice(combinedTotal));

        View termsAndConditionsView = listViewFooter.findViewById(R.id.terms_and_conditions_layout);
        termsAndConditionsHelper = new OrderSummaryTermsAndConditionsHelper(termsAndConditionsView);

        // --- Credit Card Button ---

        btnExistingCC = (Button) listViewFooter.findViewById(R.id.btn_existing_cc);
        // Shown only while a card is selected; handleEditCC requires one.
        btnExistingCC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleEditCC();
            }
        });

        editCVV2 = (EditText) listViewFooter.findViewById(R.id.payment_form_card_cvv2_code);
        // Each edit rewrites the order payment with the current CVV text and recolours the
        // purchase button. This also fires when updateCCButtonVisibilities or
        // clearCVV2FromSelectedPaymentMethod sets the text in code.
        editCVV2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                applySelectedCardToOrder();
                updatePurchaseButtonVisualState();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Manual entry of a new card; shown only when no card is selected.
        btnAddCC = (Button) listViewFooter.findViewById(R.id.btn_add_credit_card);
        btnAddCC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleAddCC();
            }
        });

        // Shown only when no card is selected and card scanning is available on the device.
        btnScanCC = listViewFooter.findViewById(R.id.btn_scan_cc);
        btnScanCC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleScanCC();
            }
        });

        // Drops the selected card so the user can pick another; see handleRemoveCC.
        btnRemoveCC = (Button) listViewFooter.findViewById(R.id.btn_remove_credit_card);
        btnRemoveCC.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                handleRemoveCC();
            }
        });

        // --- Purchase Button ---

        btnPurchaseTicketOrder = (FrameLayout) listViewFooter.findViewById(R.id.btn_purchase);
        // The button is never disabled; updatePurchaseButtonVisualState only changes its colour,
        // so every tap validates the form here.
        btnPurchaseTicketOrder.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {

                // Doing this check here to avoid making view disabled. On a disabled button
                // we cannot tap or click, only with an accessibility tool, so this call allows to disable
                // the button but still checking the state of the form, and displaying the user the errors
                // when trying to press a disabled button, which is an unreachable scenario when just
                // using the UI.

                applySelectedCardToOrder();

                // An empty reasons set means the form is ready to buy; the profile payment
                // accounts take part in the check.
                Set<TicketOrderForm.ValidationReasons> reasons = ticketOrderForm.validateForPurchase(paymentAccountsFromProfile);

                Preconditions.checkNotNull(ticketOrderForm.getPurchaser(), "ticketOrderForm.getPurchaser() == null");

                // Marks the task and the activity's purchase flow before the request;
                // onPurchaseTicketOrderEvent handles a result only while the activity is in
                // purchase flow.
                if (reasons.isEmpty()) {

                    progressHelper.taskStarted(TASK_PURCHASE_TICKET_ORDER);
                    ticketSalesActivity.setIsInPurchaseFlow(true);
                    ticketSalesCheckoutManager.purchaseTicketOrder(ticketOrderForm);

                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString
                            (selectedTicketProducts));
                    context.put("link.category", "TktSales");

                    analyticsHelper.trackAction("ticketsales.purchase", context);
                } else {

                    // Several failed checks are reduced to a single title and message by the
                    // checkout manager, and the fragment stays open so the user can correct the
                    // form.
                    ValidationError error = ticketSalesCheckoutManager.getValidationError(reasons);
                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    displayErrors(getString(error.getTitleStringResourceId()),
                            getString(error.getMessageStringResourceId()), FragmentStateOnError.KEEP_OPEN, context);
                }
            }
        });
        return listViewFooter;

    }

    /**
     * Switches the footer between two modes. With a card selected, the edit and remove buttons
     * show. With none, the add button and, when available, the scan button show.
     */
    private void updateCCButtonVisibilities() {
        Card selectedCard = actionListener.getSelectedPaymentCard();
        if (selectedCard != null) {
            btnExistingCC.setVisibility(View.VISIBLE);
            btnRemoveCC.setVisibility(View.VISIBLE);
            btnScanCC.setVisibility(View.GONE);
            btnAddCC.setVisibility(View.GONE);

            // A card that already holds a CVV has it copied into the hidden field, so
            // applySelectedCardToOrder still sends it. A card without one gets an empty, visible
            // field for the user to fill.
            String cvv = selectedCard.getCvv2();
            if (TextUtils.isEmpty(cvv)) {
                editCVV2.setText("");
                editCVV2.setVisibility(View.VISIBLE);
            } else {
                editCVV2.setText(cvv);
                editCVV2.setVisibility(View.GONE);
            }

        } else {
            btnExistingCC.setVisibility(View.GONE);
            btnRemoveCC.setVisibility(View.GONE);
            btnScanCC.setVisibility(View.VISIBLE);
            btnAddCC.setVisibility(View.VISIBLE);
            // With no card there is no CVV to collect, so the field is hidden.
            editCVV2.setVisibility(View.GONE);

            if (!CreditCardScanActivity.isCreditCardScanningAvailable(getActivity())) {
                btnScanCC.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Throws NullPointerException when no card is selected; the edit button is visible only when
     * one is.
     */
    private void handleEditCC() {
        Preconditions.checkNotNull(actionListener.getSelectedPaymentCard(), "handleEditCC when no card selected");
        actionListener.showEditSelectedCreditCardScreen(paymentAccountsFromProfile);
    }

    /**
     * Opens manual card entry, passes the profile accounts along and records the tap for
     * analytics.
     */
    private void handleAddCC() {
        actionListener.showAddCreditCardScreen(paymentAccountsFromProfile);
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        analyticsHelper.trackAction("ticketsales.addcardmanually", context);
    }

    private void handleScanCC() {
        actionListener.showScanNewCreditCardScreen(paymentAccountsFromProfile);
    }

    /**
     * Clears the card in both the activity and the order form. Setting userSelectedNewCard keeps
     * setProfilePaymentIfAvailableAndDisplay from selecting the first profile card again on the
     * next fetch.
     */
    private void handleRemoveCC() {
        actionListener.setSelectedPaymentCard(null, null);
        ticketOrderForm.clearPayments();
        userSelectedNewCard = true;
        updateCCButtonVisibilities();

        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        analyticsHelper.trackAction("ticketsales.replacecard", context);
    }

    /**
     * Only the colour changes, green when the form passes validation and the inactive green
     * otherwise; the click handler still runs validation.
     */
    private void updatePurchaseButtonVisualState() {
        int colorId = shouldPurchaseBeActive() ? R.color.mdx_green : R.color.mdx_green_inactive;
        btnPurchaseTicketOrder.setBackgroundColor(getResources().getColor(colorId));
    }

    /**
     * Returns false while there is no order form yet, so the button shows as inactive before the
     * order exists.
     */
    private boolean shouldPurchaseBeActive() {
        boolean purchaseShouldBeActive = false;
        if (ticketOrderForm != null) {
            Set<TicketOrderForm.ValidationReasons> reasons = ticketOrderForm.validateForPurchase(paymentAccountsFromProfile);
            purchaseShouldBeActive = reasons.isEmpty();
        }
        return purchaseShouldBeActive;
    }

    /**
     * Reached both from the full terms screen callback and from the checkbox listener; the form
     * records the choice and the button colour follows.
     */
    @Override
    public void onTermsAndConditionsAccepted(boolean isAccepted) {
        ticketOrderForm.acceptTermsAndConditions(isAccepted);
        updatePurchaseButtonVisualState();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    /**
     * Runs after the host activity exists: it binds the actions interface and managers, then the
     * adapter that needs them, then the header and card controls. It creates the order only on a
     * fresh start.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setTitle(R.string.ticket_sales_order_summary_title);
        actionListener = (TicketSalesOrderSummaryActions) baseActivity;
        ticketSalesConfigManager = apiClientregistry.getTicketSalesConfigManager();
        ticketSalesCheckoutManager = apiClientregistry.getTicketSalesCheckoutManager();
        profileManager = apiClientregistry.getProfileManager();

        adapter = new TicketAssignListAdapter(getActivity(), R.layout.ticket_sales_assign_list_item,
                ticketSalesConfigManager, selectedTicketProducts, analyticsHelper, actionListener, this);

        ticketAssignListView.setAdapter(adapter);

        // Without products the header was replaced by the closing error, so header population and
        // the animation are skipped.
        if (selectedTicketProducts != null) {
            selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedTicketProducts,
                    selectedProductsView, false, analyticsHelper);

            if (animY != SAVE_ANIM_Y_COMPLETED) {
                startEntryAnim();
            }
        }

        updateCCButtonVisibilities();

        // After recreation the form comes from saved state instead, so no second order is created
        // on the server.
        if (savedInstanceState == null && ticketOrderForm == null) {
            buildAndCreateOrder();
        }
    }

    /**
     * Re-syncs state each time the screen returns, for example from a card screen, and refetches
     * payment accounts and account info when needed. It then re-renders, and the progress helper
     * defers the render until those tasks end.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Pan mode keeps the focused CVV field visible above the keyboard without resizing the
        // list.
        ticketSalesActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        progressHelper.onResume();

        // A card present in the activity once the purchaser is known can only come from the user's
        // own action, so it is marked as a user choice and outranks the profile's first card.
        if (actionListener.getSelectedPaymentCard() != null && ticketOrderForm.getPurchaser().isPresent()) {
            userSelectedNewCard = true;
            populateCreditCardOnUI(actionListener.getSelectedPaymentCard());
            applySelectedCardToOrder();
        }
        // Fetched when never loaded or when the host reports that cards changed, for example after
        // adding one.
        if (paymentAccountsFromProfile == null || actionListener.isPaymentAccountsRefreshNeeded()) {
            progressHelper.taskStarted(TASK_GET_PAYMENT_ACCOUNT);
            profileManager.fetchProfileAndPaymentAccounts();
        }

        // The session's cached account info is used when present; otherwise it is fetched, and the
        // render waits for that task.
        if (accountInfo == null) {
            if (session.getAccountInfo() != null) {
                accountInfo = session.getAccountInfo();
            } else {
                progressHelper.taskStarted(TASK_GET_ACCOUNT_INFO);
                profileManager.fetchProfileAndAccountInfo();
            }

        }

        if (ticketOrderForm != null) {
            renderTicketOrderForm();
        }
    }

    /**
     * Adds one line for adults and one for children, each only when its count is above 0, both
     * with the same store id. For example, 2 adults and 0 children gives a single line of quantity
     * 2. The request is matched back to this form through its form id.
     */
    private void buildAndCreateOrder() {

        TicketSalesCheckoutManager.TicketOrderFormBuilder builder = ticketSalesCheckoutManager
                .newTicketOrderFormBuilder();

        int adultTickets = selectedTicketProducts.getNumberOfAdultTickets();

        if (adultTickets > 0) {
            builder.addTicket(selectedTicketProducts.getAdultProductInstanceId().get(), adultTickets,
                    selectedTicketProducts.getDtiStoreId());
        }

        int childTickets = selectedTicketProducts.getNumberOfChildTickets();

        if (childTickets > 0) {
            builder.addTicket(selectedTicketProducts.getChildProductInstanceId().get(), childTickets,
                    selectedTicketProducts.getDtiStoreId());
        }

        builder.setWebStoreId(selectedTicketProducts.getWebStoreId());
        ticketOrderForm = builder.build();
        ticketSalesCheckoutManager.createTicketOrder(ticketOrderForm);
        progressHelper.taskStarted(TASK_CREATE_ORDER);
    }

    /**
     * Moves the header from the caller's y position to 0 while scaling it 1 to 1.1 to 1 on both
     * axes. Registering the animation with the progress helper makes the first render wait until
     * it ends.
     */
    private void startEntryAnim() {
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(selectedProductsHeader, "y", animY, 0f);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(selectedProductsHeader, "scaleX", 1f, 1.1f, 1f);
        xAnim.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator yScaleAnim = ObjectAnimator.ofFloat(selectedProductsHeader, "scaleY", 1f, 1.1f, 1f);
        yScaleAnim.setInterpolator(new AccelerateInterpolator());

        AnimatorSet set = new AnimatorSet();
        set.playTogether(yAnim, xAnim, yScaleAnim);
        set.setDuration(ENTRY_ANIM_DURATION);
        set.start();
        set.addListener(entryAnimatorListener);

        progressHelper.animationStarted(ANIM_ENTRY);
    }

    /**
     * Both end and cancel mark the animation complete and release the progress helper, so an
     * interrupted animation does not block rendering.
     */
    private Animator.AnimatorListener entryAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animY = SAVE_ANIM_Y_COMPLETED;
            progressHelper.animationEnded(ANIM_ENTRY);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            animY = SAVE_ANIM_Y_COMPLETED;
            progressHelper.animationEnded(ANIM_ENTRY);
        }

    };

    /**
     * Saves the form and progress tracking, and always the completed sentinel, because the header
     * is already in place by then.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TicketSalesOrderSummaryFragment.SAVE_TICKET_ORDER_FORM, ticketOrderForm);
        outState.putParcelable(TicketSalesOrderSummaryFragment.SAVE_PROGRESS, progressHelper);
        outState.putInt(SAVE_ANIM_Y, SAVE_ANIM_Y_COMPLETED);
    }

    /**
     * Dismissing the dialog here also tells the progress helper it is gone, so a deferred render
     * is not left waiting on a dialog that is no longer shown.
     */
    @Override
    public void onPause() {
        super.onPause();
        dismissDialog();
        progressHelper.onPause();
    }

    /**
     * The bus may deliver events for other forms, so only a matching form id is handled. The task
     * is ended even while closing, but a failure shows an error that closes the screen.
     */
    @Subscribe
    public void onCreateTicketOrderEvent(CreateTicketOrderEvent event) {
        long formIdFromEvent = event.getOrderFormId();
        DLog.i("Create event received with formId = %s", formIdFromEvent);
        if (ticketOrderForm != null && ticketOrderForm.getFormId() == formIdFromEvent) {

            progressHelper.taskEnded(TASK_CREATE_ORDER);

            if (!isFragmentClosing) {
                if (event.isSuccess()) {
                    renderTicketOrderForm();
                } else {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = getString(R.string.ticket_sales_common_error_message);

                    sendServiceErrorAnalytics(title, message, "ticket_sales_create_order",
                            event);

                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    displayErrors(title, message, FragmentStateOnError.CLOSE, context);
                }
            }
        } else {
            DLog.w("Created order event received but the order form id does not match.");
        }
    }

    /**
     * Handles the purchase result only for this form and only while the activity is in purchase
     * flow. BOOKED or PENDED moves to confirmation. Any other status, or a failed call, shows an
     * error and keeps the screen open.
     */
    @Subscribe
    public void onPurchaseTicketOrderEvent(PurchaseTicketOrderEvent event) {
        long formIdFromEvent = event.getTicketOrderFormId();
        DLog.i("Purchase event received with formId = %s", formIdFromEvent);

        if (ticketOrderForm != null && ticketOrderForm.getFormId() == formIdFromEvent) {
            progressHelper.taskEnded(TASK_PURCHASE_TICKET_ORDER);
            if (!isFragmentClosing && ticketSalesActivity.isInPurchaseFlow()) {
                if (event.isSuccess()) {
                    BookingStatus bookingStatus = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);

                    if (bookingStatus != null && (BookingStatus.BOOKED == bookingStatus || BookingStatus.PENDED == bookingStatus)) {
                        moveToConfirmationScreen();
                    } else {
                        String title = getString(R.string.ticket_sales_try_again_title);
                        String message = getString(R.string.ticket_sales_common_error_message);

                        sendServiceErrorAnalytics(title, message,
                                "ticket_sales_purchase_order", event);

                        Map<String, Object> context = analyticsHelper.getDefaultContext();
                        displayErrors(title, message, FragmentStateOnError.KEEP_OPEN, context);
                    }
                } else {
                    Map<String, Object> analyticsContext = analyticsHelper.getDefaultContext();
                    analyticsContext.put("failed.service",
                            "ticket_sales_purchase_order");

                    parseAndDisplayErrors(event.getThrowable(), FragmentStateOnError.KEEP_OPEN, analyticsContext);
                }

                // Runs after every handled result, success or not: the CVV is wiped and the
                // purchase-flow flag is reset, so a later purchase needs the CVV again.
                clearCVV2FromSelectedPaymentMethod();
                ticketSalesActivity.setIsInPurchaseFlow(false);
            }
        } else {
            DLog.w("Purchased event received but the order form id does not match.");
        }
    }

    /**
     * Blanks the CVV on the card and on the reference and writes both back to the activity. The
     * field is cleared even with no card, and that clear triggers the watcher, which reapplies the
     * payment without a CVV.
     */
    private void clearCVV2FromSelectedPaymentMethod() {
        // clear the CVV2 code once the transaction finished
        Card selectedCard = actionListener.getSelectedPaymentCard();
        PaymentReference selectedPaymentReference = actionListener.getSelectedPaymentReference();
        if (selectedCard != null && selectedPaymentReference != null) {
            selectedCard.setCvv2("");
            selectedPaymentReference.setCvv2("");
            actionListener.setSelectedPaymentCard(selectedCard, selectedPaymentReference);
        }
        editCVV2.setText("");
    }

    /**
     * Queues the render under a single tag; the progress helper runs it once the animation, tasks
     * and dialogs are finished. It is skipped if the fragment is closing or not visible.
     */
    private void renderTicketOrderForm() {
        progressHelper.runWhenAnimationAndTasksCompletes(RENDER_TICKET_ASSIGN_LIST, new Runnable() {

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void run() {
                if (!isFragmentClosing && isVisible()) {

                    // Fewer than two headers means only the products header exists, so the
                    // sub-header, footer and terms are added exactly once; later renders only
                    // refresh the rows and their state.
                    if (ticketAssignListView.getHeaderViewsCount() < 2) {
                        View subHeader = getActivity().getLayoutInflater().inflate
                                (R.layout.fragment_ticket_sales_order_summary_subheader, ticketAssignListView,
                                        false);

                        ticketAssignListView.addHeaderView(subHeader, null, false);
                        ticketAssignListView.addFooterView(orderSummaryFooter, null, false);

                        addTermsAndConditions();

                        // The slide-in runs only on API 17 and above.
                        if (Build.VERSION.SDK_INT > 16) {
                            animateViewsInFromRight();
                        }
                    }

                    populateTicketAssignList(selectedTicketProducts);
                    updatePurchaseButtonVisualState();
                    sendAnalyticsOrderSummaryState();
                    disableFormIfTicketsAreNotAssigned();
                    // Later renders run without the initial progress delay.
                    progressHelper.setProgressDelay(0);
                }
            }
        });
    }

    /**
     * Slides each newly appearing row in from the list's right edge to 0 over the slide duration,
     * and disables the list while a row moves. At the end of a transition, APPEARING is turned
     * off, so rows added later appear without sliding.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void animateViewsInFromRight() {
        Animator pushInFromRight = ObjectAnimator.ofFloat(null, View.TRANSLATION_X,
                ticketAssignListView.getWidth(), 0f);
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.APPEARING);
        transition.setAnimator(LayoutTransition.APPEARING, pushInFromRight);
        transition.setDuration(SLIDE_ANIM_DURATION);

        ticketAssignListView.setLayoutTransition(transition);

        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view,
                    int transitionType) {
                ticketAssignListView.setEnabled(false);
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view,
                    int transitionType) {
                ticketAssignListView.setEnabled(true);
                ticketAssignListView.getLayoutTransition()
                        .disableTransitionType(LayoutTransition.APPEARING);
            }
        });
    }

    /**
     * An absent purchaser gives a null profile, which makes isUserFromCanada return false. The
     * checkbox is set through the notifying overload, so the listener writes the same accepted
     * state back to the form.
     */
    private void addTermsAndConditions() {
        TermsAndConditions tc = ticketSalesCheckoutManager.getTermsAndConditions(ticketOrderForm);
        termsAndConditionsHelper.initialize(tc, ticketOrderForm.getPurchaser().orNull());
        termsAndConditionsHelper.setAcceptTermsAndConditions(ticketOrderForm.hasTermsAndConditionsBeenAccepted());
    }

    /**
     * Package-visible helper that reports false while no order form exists yet.
     */
    boolean hasTermsAndConditionsBeenAccepted() {
        return (ticketOrderForm == null) ? false : ticketOrderForm.hasTermsAndConditionsBeenAccepted();
    }

    /**
     * Starts from the UNKNOWN error type and a generic title. For a non-success HTTP response with
     * server errors, the first error's type picks the title and message, analytics gets a Service
     * Error, and every error is logged. For example, with errors A and B, the dialog uses A and
     * both are logged. Other failures are only logged, and the generic dialog is shown.
     */
    private void parseAndDisplayErrors(Throwable exception, FragmentStateOnError fragmentState,
            Map<String, Object> analyticsContext) {

        BookingApiErrorType bookingApiErrorType = BookingApiErrorType.UNKNOWN;

        String errorTitle = getString(R.string.ticket_sales_try_again_title);
        String errorMessage = getString(bookingApiErrorType.getMessageStringResourceId());

        if (exception != null && exception instanceof UnSuccessStatusException) {

            UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) exception;

            ArrayList<ServerError.Error> errors = null;
            if (unSuccessStatusException.getError() != null) {
                errors = unSuccessStatusException.getError().getErrors();
            }

            if (errors != null && !errors.isEmpty()) {
                String serverErrorTypeId = errors.get(0).getTypeId();

                bookingApiErrorType = BookingApiErrorType.findById(serverErrorTypeId);

                errorTitle = getString(bookingApiErrorType.getTitleStringResourceId());
                errorMessage = getString(bookingApiErrorType.getMessageStringResourceId());

                analyticsContext.put("alert.title", errorTitle);
                analyticsContext.put("alert.message", errorMessage);
                analyticsContext.put("error.statuscode", unSuccessStatusException.getStatusCode());
                analyticsHelper.trackAction("Service Error", analyticsContext);

                // log each server error
                for (ServerError.Error serverError : errors) {
                    // Reassigned only for logging; the dialog text was already fixed from the
                    // first error.
                    bookingApiErrorType = BookingApiErrorType.findById(serverError.getTypeId());

                    DLog.e(exception, String.format("Error: PurchaseTicketOrder() - Type: %s - Title: %s - Message:" +
                                    " %s - Debug Description: %s Http Status code %s",
                            bookingApiErrorType, getString(bookingApiErrorType.getTitleStringResourceId()),
                            getString(bookingApiErrorType.getMessageStringResourceId()),
                            Strings.nullToEmpty(serverError.getMessage()),
                            unSuccessStatusException.getStatusCode()));
                }
            } else {

                DLog.e(exception, String.format("Error Unknown: PurchaseTicketOrder() - HTTP Status: %s - " +
                        "Status Message: %s - Exception: %s - Exception Message: %s",
                        unSuccessStatusException.getStatusCode(),
                        unSuccessStatusException.getStatusMessage(),
                        unSuccessStatusException.toString(), unSuccessStatusException.getMessage()));
            }
        } else if (exception != null) {
            // ---
            // otherwise, some unknown error
            // ---
            DLog.e(exception, String.format("Error Unknown: PurchaseTicketOrder() - Exception: %s - Exception Message: %s",
                    exception.toString(), exception.getMessage()));
        }

        Map<String, Object> context = analyticsHelper.getDefaultContext();
        displayErrors(errorTitle, errorMessage, fragmentState, context);
    }

    /**
     * Does not check a form id; any profile-and-payment result ends the fetch task. On success it
     * stores the accounts, may select the first profile card, sets the purchaser and re-renders. A
     * failure closes the screen.
     */
    @Subscribe
    public void onFetchProfileAndPayment(final ProfileManager.ProfileAndPaymentEvent event) {
        progressHelper.taskEnded(TASK_GET_PAYMENT_ACCOUNT);
        if (!isFragmentClosing) {
            if (event.isSuccess()) {
                paymentAccountsFromProfile = event.getPayload();

                setProfilePaymentIfAvailableAndDisplay();
                // The purchaser must be set before rendering, since the render assigns the first
                // adult ticket to the purchaser and passes the purchaser to the terms helper.
                ticketOrderForm.setPurchaser(event.getProfile());
                renderTicketOrderForm();

            } else {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = getString(R.string.ticket_sales_common_error_message);

                    sendServiceErrorAnalytics(title, message,
                            "ticket_sales_fetch_profile_and_payment", event);

                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    displayErrors(title, message, FragmentStateOnError.CLOSE, context);
            }
        }
    }

    /**
     * The account info feeds the Canadian terms check, so rendering again lets the terms row apply
     * it. A failure closes the screen.
     */
    @Subscribe
    public void onFetchProfileAndAccountInfo(final ProfileManager.GetAccountInfoEvent event) {
        progressHelper.taskEnded(TASK_GET_ACCOUNT_INFO);
        if (!isFragmentClosing) {
            if (event.isSuccess()) {
                accountInfo = event.getPayload();

                renderTicketOrderForm();

            } else {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = getString(R.string.ticket_sales_common_error_message);

                    sendServiceErrorAnalytics(title, message,
                            "ticket_sales_fetch_profile_and_account",
                            event);

                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    displayErrors(title, message, FragmentStateOnError.CLOSE, context);
            }
        }
    }

    /**
     * Uses the same closing error path as the fetch failures, so the dialog and its analytics
     * match.
     */
    @Override
    protected void showGenericErrorDialogAndClose() {
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        displayErrors(getString(R.string.ticket_sales_try_again_title),
                getString(R.string.ticket_sales_common_error_message), FragmentStateOnError.CLOSE,
                context);
    }

    /**
     * Selects the profile's first card only when the user has not chosen or removed a card. It
     * applies it to the form, fills the card UI, which also fills or shows the CVV field, and
     * recolours the button.
     */
    private void setProfilePaymentIfAvailableAndDisplay() {
        if (paymentAccountsFromProfile != null && !userSelectedNewCard) {
            List<PaymentMethodCardParser.CardPaymentMethod> cardPaymentMethods = paymentAccountsFromProfile
                    .getCardPaymentMethods();

            if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
                PaymentMethodCardParser.CardPaymentMethod cardPaymentMethod = cardPaymentMethods.get(0);
                PaymentReference paymentReference = new PaymentReference(cardPaymentMethod);
                actionListener.setSelectedPaymentCard(cardPaymentMethod.getCard(), paymentReference);

                applySelectedCardToOrder();
                populateCreditCardOnUI(actionListener.getSelectedPaymentCard());
                updatePurchaseButtonVisualState();
            }
        }
    }

    /**
     * Does nothing until the order form exists. With a card selected, the payment uses the
     * activity's reference and whatever the CVV field holds; with none, the form's payments are
     * cleared.
     */
    private void applySelectedCardToOrder() {
        if (ticketOrderForm != null) {
            Card selectedCard = actionListener.getSelectedPaymentCard();

            if (selectedCard != null) {
                PaymentReference paymentReference = actionListener.getSelectedPaymentReference();
                String cvv2Code = editCVV2.getText().toString();

                ticketOrderForm.setPayment(paymentReference, Optional.fromNullable(cvv2Code));
            } else {
                ticketOrderForm.clearPayments();
            }
        }
    }

    /**
     * Shows the last four characters of the card number when it has more than four; shorter or
     * null numbers show a fixed placeholder. The expiry year is expanded to four digits when
     * present and only logged when missing. The card type is looked up by short name, then by full
     * name, and its icon is shown only when the resource id is positive.
     */
    private void populateCreditCardOnUI(Card item) {

        String cardNumber = item.getCardNumber();

        if (cardNumber != null && cardNumber.length() > 4) {
            cardNumber = cardNumber.substring(cardNumber.length() - 4);
        } else {
            cardNumber = "xxxx";
        }

        String expiryYear = item.getExpirationYear();

        if (!Strings.isNullOrEmpty(expiryYear)) {
            expiryYear = CreditCardUtils.ensureFourDigitYear(expiryYear);
        } else {
            DLog.e("Expiry year on the credit card should be present.");
        }

        btnExistingCC.setText(getString(R.string.ticket_sales_credit_card_description,
                cardNumber, item.getExpirationMonth(), expiryYear));

        CreditCardUtils.CreditCardType cardType = CreditCardUtils.CreditCardType
                .getFromShortName(item.getCardType());

        if (cardType == null) {
            cardType = CreditCardUtils.CreditCardType.getFromName(item.getCardType());
        }

        if (cardType != null && cardType.getIconResId() > 0) {
            btnExistingCC.setCompoundDrawablesWithIntrinsicBounds(cardType.getIconResId(), 0, 0, 0);
        } else {
            btnExistingCC.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Refreshing the visibilities here also copies a stored CVV into the field, or clears it,
        // for the card just shown.
        updateCCButtonVisibilities();
    }

    /**
     * Sends dialog analytics, and for CLOSE sets isFragmentClosing before showing the dialog, so
     * events that arrive while it is up are ignored. It replaces any dialog already shown. The
     * dialog cannot be cancelled, so only its buttons end it, and both buttons behave the same:
     * close the fragment when needed and release the dialog tag.
     */
    private void displayErrors(String errorTitle, CharSequence errorMessage, final FragmentStateOnError fragmentState,
            Map<String, Object> contextData) {

        sendErrorDialogTrackingAnalytics(errorTitle, errorMessage.toString());

        if (fragmentState == FragmentStateOnError.CLOSE) {
            isFragmentClosing = true;
        }

        dismissDialog();
        alertDialog = AlertDialogFragment.newInstanceOk(errorTitle, errorMessage,
                new AlertDialogFragment.DialogListener() {
                    @Override
                    public void onDialogPositiveAnswer() {
                        if (fragmentState == FragmentStateOnError.CLOSE) {
                            closeFragment();
                        }
                        progressHelper.dismissedDialog(ERROR_DIALOG);
                    }

                    @Override
                    public void onDialogNegativeAnswer() {
                        if (fragmentState == FragmentStateOnError.CLOSE) {
                            closeFragment();
                        }
                        progressHelper.dismissedDialog(ERROR_DIALOG);
                    }
                });
        alertDialog.setCancelable(false);
        showAlertDialog(alertDialog);
        progressHelper.showingDialog(ERROR_DIALOG);
    }

    /**
     * Chooses whether dismissing the error dialog pops this screen or leaves it open for
     * correction.
     */
    enum FragmentStateOnError {
        CLOSE, KEEP_OPEN
    }

    /**
     * Clears the activity's payment selection before popping, so a later order does not inherit
     * this card.
     */
    private void closeFragment() {
        actionListener.clearPaymentInfo();
        baseActivity.popBackStack(null, false);
    }

    /**
     * Also releases the dialog tag in the progress helper, which lets a deferred render proceed.
     */
    private void dismissDialog() {
        if (alertDialog != null) {
            alertDialog.dismiss();
            progressHelper.dismissedDialog(ERROR_DIALOG);
        }
    }

    /**
     * Cancels the server order unless the screen is already closing after an error. It returns
     * false in every case.
     */
    @Override
    public boolean onBackPressed() {
        if (!isFragmentClosing) {
            ticketSalesCheckoutManager.cancelTicketOrder(ticketOrderForm);
        }
        return false;
    }

    /**
     * Hands the products and the booked form to the host, which shows the confirmation.
     */
    private void moveToConfirmationScreen() {
        actionListener.showOrderConfirmationScreen(selectedTicketProducts, ticketOrderForm);
    }

    /**
     * Implemented by the host activity. Keeping the selected card and payment reference there lets
     * them persist while the user visits the card, assignment and terms screens.
     */
    public interface TicketSalesOrderSummaryActions {

        void showAddCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccounts);

        void showScanNewCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccounts);

        void showEditSelectedCreditCardScreen(PaymentMethodCardParser.PaymentAccounts paymentAccounts);

        void showTicketAssignmentScreen(Fragment caller, TicketAssignModel model, TicketOrderForm ticketOrderForm);

        void showTermsAndConditionsScreen(Fragment caller, boolean userIsFromCanada, boolean hasAcceptedTC, TermsAndConditions
                termsAndConditions);

        void showOrderConfirmationScreen(SelectedTicketProducts ticketProducts, TicketOrderForm ticketOrderForm);

        PaymentReference getSelectedPaymentReference();

        Card getSelectedPaymentCard();

        void setSelectedPaymentCard(Card card, PaymentReference paymentReference);

        boolean isPaymentAccountsRefreshNeeded();

        void clearPaymentInfo();
    }

    /**
     * Throws IllegalStateException when the form has no tickets. It fills the adapter with adult
     * rows, then child rows, in the same order buildAndCreateOrder used. Each row's index is the
     * adapter count before it is added, so 2 adults and 1 child give adults at 0 and 1 and the
     * child at 2.
     */
    private void populateTicketAssignList(SelectedTicketProducts selectedTicket) {

        Preconditions.checkState(ticketOrderForm.getTicketCount() > 0, "No tickets found in ticket order.");

        adapter.clear();

        Integer adultsTickets = selectedTicket.getNumberOfAdultTickets();
        Integer childTickets = selectedTicket.getNumberOfChildTickets();

        // default the first adult ticket to the purchaser
        if (adultsTickets > 0 && ticketOrderForm.getProfileForTicketIndex(0) == null) {
            // Only the first adult slot is defaulted, only when unassigned, and
            // getPurchaser().get() requires the purchaser to be present by now.
            ticketOrderForm.assignTicket(0, ticketOrderForm.getPurchaser().get());
        }

        for (int i = 0; i < adultsTickets; i++) {
            adapter.add(createTicketAssignModel(selectedTicket, AgeGroup.ADULT, selectedTicket.getAdultATSCode().orNull(),
                    adapter.getCount()));
        }

        for (int i = 0; i < childTickets; i++) {
            adapter.add(createTicketAssignModel(selectedTicket, AgeGroup.CHILD, selectedTicket.getChildATSCode().orNull(),
                    adapter.getCount()));
        }

        // The adapter receives the form after the rows are rebuilt, so row actions write
        // assignments to the current form.
        adapter.setTicketOrderForm(ticketOrderForm);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one row model. The title comes from the product's display-name map, and the profile
     * is whatever the form holds for that index, null when unassigned.
     */
    private TicketAssignModel createTicketAssignModel(SelectedTicketProducts selectedTicketProducts, AgeGroup ageGroup,
            String atsCode, int ticketIndex) {

        DisplayNameMap ticketDisplayMap = selectedTicketProducts.getTicketDisplayNameMap().get();

        return TicketAssignModel.newBuilder()
                .setTicketDisplayTitle(ticketDisplayMap.getName("wdproMobileName", DisplayNameMap.Type
                        .PLAIN_TEXT))
                .setAgeGroup(ageGroup)
                .setNumberOfSelectedDays(selectedTicketProducts.getNumberOfSelectedDays())
                .setProfile(ticketOrderForm.getProfileForTicketIndex(ticketIndex))
                .setAtsCode(atsCode)
                .setTicketIndex(ticketIndex)
                .build();
    }

    /**
     * Reports the summary page with party details; for example, 2 adults and 1 child give a size
     * of 3 and a makeup of 2A:1C. Both event fields carry the checkout manager's order id for this
     * form.
     */
    private void sendAnalyticsOrderSummaryState() {
        int adultCount = selectedTicketProducts.getNumberOfAdultTickets();
        int childCount = selectedTicketProducts.getNumberOfChildTickets();

        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("link.category", "TktSales");
        context.put("party.size", adultCount + childCount);
        context.put("party.makeup", adultCount + "A:" + childCount + "C");
        context.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store", "WDWMDXAPP_Consumer");
        context.put("&&events", String.format("event34:%1$s,scView:%1$s",
                ticketSalesCheckoutManager.getOrderId(ticketOrderForm)));

        analyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmandpurchase", this.getClass().getSimpleName(),
                context);
    }

    /**
     * Builds a Service Error action with the failed service name, the event data added by the
     * analytics utility, and the dialog text shown to the user.
     */
    private void sendServiceErrorAnalytics(String title, String message, String failedService,
            ResponseEvent event) {
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("failed.service", failedService);

        TicketSalesAnalyticsUtil.addEventDataToContext(context, event);

        context.put("alert.title", title);
        context.put("alert.message", message);
        analyticsHelper.trackAction("Service Error", context);
    }

    /**
     * Records the chosen friend on the form only; the row and button state change on the next
     * render.
     */
    @Override
    public void onFriendSelectedForTicket(int ticketIndex, Friend selectedFriend) {
        ticketOrderForm.assignTicket(ticketIndex, selectedFriend);
    }

    /**
     * When tickets are unassigned, an overlay covers the form and taps on it show the validation
     * error. The reasons are captured at render time, so the overlay's message reflects that
     * render. Otherwise the overlay is hidden.
     */
    private void disableFormIfTicketsAreNotAssigned() {
        final Set<TicketOrderForm.ValidationReasons> reasons = ticketOrderForm.validateForPurchase(paymentAccountsFromProfile);
        View opacityLayer = getView().findViewById(R.id.opacity_layer);

        if (reasons.contains(TicketOrderForm.ValidationReasons.TICKETS_NOT_ASSIGNED)) {
            opacityLayer.setVisibility(View.VISIBLE);
            opacityLayer.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    ValidationError error = ticketSalesCheckoutManager.getValidationError(reasons);
                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    displayErrors(getString(error.getTitleStringResourceId()),
                            getString(error.getMessageStringResourceId()), FragmentStateOnError.KEEP_OPEN, context);
                }
            });
        } else {
            opacityLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Runs the terms row. A user counted as Canadian must open the full terms screen before the
     * box can be checked there; other users can check it directly.
     */
    private class OrderSummaryTermsAndConditionsHelper {
        private final View termsAndConditionsView;
        private final CheckBox termsAndConditionsCheck;
        private TermsAndConditions termsAndConditions;
        private Profile profile;

        private OrderSummaryTermsAndConditionsHelper(View termsAndConditionsView) {
            this.termsAndConditionsView = termsAndConditionsView;

            termsAndConditionsCheck = (CheckBox) termsAndConditionsView.findViewById(R.id
                    .terms_and_conditions_check_box);

            // Tapping the row itself opens the terms only for Canadian users; others use the
            // checkbox or the link.
            termsAndConditionsView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (isUserFromCanada()) {
                        showTermsAndConditionsScreen(termsAndConditions);
                    }
                }
            });

            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        /**
         * For a Canadian user who has not accepted yet, the check is reverted silently and the
         * full terms screen opens instead. Otherwise the checked state goes straight to the order
         * form.
         */
        private CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton
                .OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isUserFromCanada() && !hasTermsAndConditionsBeenAccepted()) {
                    setAcceptTermsAndConditions(false, false);
                    showTermsAndConditionsScreen(termsAndConditions);
                } else {
                    onTermsAndConditionsAccepted(isChecked);
                }

            }
        };

        /**
         * Notifying overload: the listener runs, so the form receives the value.
         */
        void setAcceptTermsAndConditions(boolean isAccepted) {
            setAcceptTermsAndConditions(isAccepted, true);
        }

        /**
         * With notification off, the listener is detached around setChecked. It is reattached in
         * both cases, so later user taps are still seen.
         */
        void setAcceptTermsAndConditions(boolean isAccepted, boolean shouldNotifyThisChange) {
            // when setting the checkbox state from presenter, give the possibility to ignore changes,
            // specially in the case of Canadian users.
            if (!shouldNotifyThisChange) {
                termsAndConditionsCheck.setOnCheckedChangeListener(null);
            }
            termsAndConditionsCheck.setChecked(isAccepted);
            termsAndConditionsCheck.setOnCheckedChangeListener(onCheckedChangeListener);
        }

        /**
         * Stores the profile and terms used by the Canadian checks, builds the sentence containing
         * the link phrase, and makes only that phrase clickable by finding its position.
         * LinkMovementMethod is what lets the span receive taps.
         */
        void initialize(final TermsAndConditions tc, Profile profile) {
            Context context = termsAndConditionsCheck.getContext();

            this.profile = profile;
            this.termsAndConditions = tc;
            TextView termsText = (TextView) termsAndConditionsView.findViewById(R.id.terms_and_conditions_link);

            String termsAndConditionsTextLink = context.getString(R.string.ticket_sales_terms_of_conditions_ticket_sales);

            termsText.setText(context.getString(R.string.ticket_sales_terms_and_conditions_check, termsAndConditionsTextLink));

            String termsOfUse = termsText.getText().toString();
            SpannableString spannableString = new SpannableString(termsText.getText());

            ClickableSpan clickableSpan = new NonUnderlinedClickableSpan() {
                @Override
                public void onClick(View view) {
                    showTermsAndConditionsScreen(tc);
                }
            };

            spannableString.setSpan(clickableSpan, termsOfUse.indexOf(termsAndConditionsTextLink),
                    termsOfUse.indexOf(termsAndConditionsTextLink) + termsAndConditionsTextLink.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            termsText.setText(spannableString);
            termsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        /**
         * Does nothing when the terms have not loaded or no host is attached; it otherwise passes
         * the Canada flag and the current acceptance to the host.
         */
        private void showTermsAndConditionsScreen(TermsAndConditions termsAndConditions) {
            if (termsAndConditions != null && actionListener != null) {
                actionListener.showTermsAndConditionsScreen(TicketSalesOrderSummaryFragment.this, isUserFromCanada(),
                        hasTermsAndConditionsBeenAccepted(), termsAndConditions);
            }
        }

        /**
         * Counts the user as Canadian when the profile address says so or the account country code
         * is CA. It returns false and logs a warning when either the profile or the account info
         * is missing.
         */
        private boolean isUserFromCanada() {
            boolean isFromCanada = false;
            if (profile != null && accountInfo != null) {
                boolean isCanadianAddress = profile.isUserFromCanada();
                boolean isCanadianAccount = false;
                if (accountInfo.getAccount() != null) {
                    isCanadianAccount = "CA".equals(accountInfo.getAccount()
                            .getCountryCode());
                }
                isFromCanada = isCanadianAccount || isCanadianAddress;
            } else {
                DLog.w("Profile or accountInfo is null.");
            }

            return isFromCanada;
        }
    }
}
