/*
 * Shows the pending-payment screen for a ticket order, lets the user start an ALIPAY payment again
 * or re-check the order, and switches to the confirmed-order view once the order is booked. Setup
 * runs through the lifecycle: onCreate restores the order form and products, onCreateView wires
 * the two buttons, onActivityCreated builds the HTTP-status-to-behaviour maps, and onVisible calls
 * updateUI to pick the view. "Pay now" asks TicketSalesCheckoutManager for a PMW transaction; the
 * matching Otto event hands redirect info to the host activity, and its result comes back through
 * onActivityResult into updateUI, which fetches the order. The TOS order event sets bookingStatus
 * and renders either view. Each failure goes through displayErrors, whose button drives the host
 * via PaymentInProgressConfirmationActions.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDisplayType;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.TicketOrderForm;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketEntitlement;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.PaymentSession;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models.TosTicketCreateOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_lib.utils.DateUtils;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.activities.AlipayPaymentHelper;
import com.evtetec.wdpro.ticket_sales_ui.activities.SalesActivity;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.BookingApiErrorMessageInterface;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.PmwApiErrorMessageProvider;
import com.evtetec.wdpro.ticket_sales_ui.checkout.errors.TosApiErrorMessageProvider;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.PmwPaymentTransactionEvent;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosGetTicketOrderEvent;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageController;
import com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.utils.SafeLinkMovementMethod;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.ticket_sales_ui.views.OrderTicketUIHelper;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoader;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderBlocking;
import com.evtetec.wdpro.base_sales_ui_lib.views.ProgressLoaderNonBlocking;
import com.evtetec.wdpro.ticket_sales_ui.views.TicketEntitlementViewPager;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Fragment to display pending state confirmation message for tickets.
 */
public class TicketSalesPaymentInProcessConfirmationFragment extends SalesBaseFragment {

    /**
     * Saved-state key for bookingStatus. Only onSaveInstanceState writes it and newInstance never
     * does, so a fresh instance starts with a null status.
     */
    private static final String BOOKING_ORDER = "BOOKING_ORDER";

    /**
     * Tag passed to progressHelper.showingDialog and dismissedDialog, so the helper knows when the
     * error dialog is up and when it has been closed.
     */
    private static final String ERROR_DIALOG = "ERROR_DIALOG";

    /**
     * Put under "orderpending" when the confirmation analytics go through the branch without a
     * confirmation number.
     */
    private static final int ANALYTICS_TICKET_SALES_ORDER_PENDING_DEFAULT = 1;

    /**
     * Put under "m.purchase" on every tracked confirmation that is not PENDING_PAYMENT.
     */
    private static final int ANALYTICS_TICKET_SALES_M_PURCHASE_DEFAULT = 1;

    /**
     * Task name for the PMW request spinner. It must be the same string in taskStarted, in the
     * pay-now click handler, and in taskEnded, in the PMW event handler, or the blocking loader
     * stays up.
     */
    private static final String TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW = "TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW";

    /**
     * Task name for the order-lookup spinner, started in fetchOrderStatusFromService and ended in
     * onTosGetTicketOrderEvent.
     */
    private static final String TASK_GET_ORDER = "TASK_GET_ORDER";

    /**
     * Wait before getOrderWithTos when updateUI reacts to a returned payment result. The "already
     * paid" button calls the same method with no delay.
     */
    private static final int GET_ORDER_DELAY_TIME_MILLIS_SECONDS = 500; // 500 milliseconds = 0.5 seconds

    /**
     * Declared as TicketBrickUiHelper, but onCreateView assigns a SelectedProductsUIHelper. It
     * builds and fills the header that shows the selected products.
     */
    private TicketBrickUiHelper selectedProductsUiHelper;

    /**
     * Created in onCreate and given this fragment. It receives the task start and end calls, the
     * dialog show and dismiss calls, and the onResume and onPause calls.
     */
    ProgressHelper progressHelper;

    /**
     * Taken from ticketSalesUIComponent in onCreate. It starts the PMW transaction and the order
     * lookups, and later returns results keyed by ticketOrderForm: redirect info, booking status
     * and the order response.
     */
    TicketSalesCheckoutManager ticketSalesCheckoutManager;

    /**
     * Restored in onCreate and dereferenced right away for webStoreId, so it must be present in
     * the arguments or in the saved state.
     */
    SelectedTicketProducts selectedTicketProducts;

    /**
     * Its getFormId() filters the bus events: an event whose ticketOrderFormId differs is only
     * logged and otherwise ignored.
     */
    TicketOrderForm ticketOrderForm;

    /**
     * Null until an order lookup succeeds. Once it holds BOOKED, updateUI renders the confirmation
     * straight away, including after the fragment is recreated from saved state.
     */
    private BookingStatus bookingStatus;

    /**
     * Filled in onActivityCreated. It maps an HTTP status from a failed PMW call to what happens
     * after the error dialog. A status with no entry, or a null status, falls back to KEEP_OPEN.
     */
    private Map<Integer, FragmentStateOnError> pmwFragmentStateOnErrorMap;

    /**
     * The same kind of map for failed order lookups. Every entry is KEEP_OPEN, so the only lookup
     * failure that leaves the screen is an IOException, which is overridden in the handler.
     */
    private Map<Integer, FragmentStateOnError> getOrderFragmentStateOnErrorMap;

    /**
     * Looked up with the HTTP status as a string. A null result means the generic title and
     * help-desk message are kept.
     */
    private BookingApiErrorMessageInterface pmwApiErrorMessageProvider;

    /**
     * Counterpart of pmwApiErrorMessageProvider, used for order-lookup failures.
     */
    private BookingApiErrorMessageInterface tosApiErrorMessageProvider;

    /**
     * Built by renderOrderConfirmation from the policies' fine-print HTML. When its text is empty,
     * the fine-print text view and its separator are hidden.
     */
    private CharSequence orderConfirmationFinePrint;

    /**
     * The argument keys are also the saved-state keys, so onCreate reads both bundles the same
     * way.
     */
    private static final String ARG_ALIPAY_RESULT_MODEL = "arg_alipay_result_model";

    private static final String ARG_SELECTED_TICKET_PRODUCTS = "arg_selected_ticket_products";

    private static final String ARG_TICKET_ORDER_FORM = "arg_ticket_order_form";

    /*
     * Set to <code>true</code> to ensure that a close event was launched based on an error message.
     */
    private boolean isFragmentClosing;

    /*
     * state to close the fragment when one action is triggered.
     */
    private enum FragmentStateOnError {
        /**
         * shouldCloseFragment treats CLOSE, NAVIGATE_TO_HOME_SCREEN and RESET_FLOW as leaving the
         * screen, each with its own host call. KEEP_OPEN only dismisses the dialog.
         */
        CLOSE, KEEP_OPEN, NAVIGATE_TO_HOME_SCREEN, RESET_FLOW
    }

    /*
     * interface for pending confirmation, and exactly define behavior of the action buttons.
     */
    public interface PaymentInProgressConfirmationActions {

        /**
         * Called with the redirect info once a PMW transaction succeeds. This fragment handles the
         * outcome in onActivityResult under SalesActivity.REQUEST_ALIPAY_PAYMENT.
         */
        void callAlipayPayment(final PaymentSession.RedirectInfoParam redirectInfoParam);

        /**
         * Launch next screen from pending confirmation acting as next steps to the use after pending state.
         */
        void showNextCallToActionScreen();

        /**
         * Navigate one step back.
         */
        void navigateOneStepBack();


        /**
         * Navigate back to the initial screen of the flow
         */
        void resetFlow();

        /**
         * Show the main Home screen of the app
         */
        void showHomeScreen();

        /**
         * Clean up data when navigating towards another screen.
         */
        void cleanupData();
    }

    /**
     * Container of the pending-state UI. The two render methods toggle it against
     * orderConfirmationLayout, so only one of them is visible at a time.
     */
    private LinearLayout ticketPendingLayout;

    private TextView textViewPendingDescription;

    private TextView payNowBtn;

    private TextView alreadyPaidBtn;

    private LinearLayout orderConfirmationLayout;

    private TicketEntitlementViewPager selectedTicketsViewPager;

    /**
     * The same list instance is handed to the pager in onCreateView. renderOrderConfirmation
     * appends to it and then calls notifyDataSetChanged instead of passing a new list.
     */
    private List<TicketEntitlement> ticketEntitlements;

    private TextView orderPlacedText;

    /**
     * Card shown instead of the ticket pager when the order form requires a government ID.
     */
    private CardView ticketWithCitizenIdCardView;

    private TextView orderConfirmationCodeHeader;

    private TextView orderConfirmationCodeText;

    private TextView orderDate;

    private TextView orderTotalHeader;

    private TextView orderTotal;

    private TextView orderConfirmationFinePrintText;

    private View orderConfirmationFinePrintSeparator;

    private TextView ticketInstructionsHeader;

    private TextView ticketInstructionsText;

    private View ticketInstructionsSeparator;

    /**
     * Gets its click listener only in renderOrderConfirmation. The click opens the next
     * call-to-action screen through the host.
     */
    private RelativeLayout ticketsAndPassesButton;

    private TextView ticketsAndPassesHeader;

    private TextView ticketsAndPassesText;

    private TextView ticketsAndPassesImageText;

    private ViewGroup selectedProductsHeader;

    private View selectedProductsView;

    /**
     * Title built from the policies' HTML. Whether its text is empty decides if the instructions
     * header is shown.
     */
    private CharSequence orderConfirmationInstructionTitle;

    private CharSequence orderConfirmationInstructionBody;

    /**
     * Result of the last payment screen. updateUI reads its resultStatus to decide between
     * fetching the order and showing the pending view. It is null on first display unless
     * newInstance got one.
     */
    private AlipayResultModel alipayResultModel;

    /**
     * Created in onCreateView. It sets up the citizen-ID card and later fills it with the order
     * contact and confirmation number.
     */
    private OrderTicketUIHelper orderTicketUIHelper;

    /**
     * Only containsKey(SupportedPaymentType.ALIPAY) is ever asked of it. The answer decides the
     * pay button, the updateUI branch, the analytics payment method and the total header icon. It
     * is used without a null check, so it must be supplied.
     */
    private HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap;

    /**
     * Packs the four inputs as Serializable arguments. The payment-type map goes under a literal
     * key, which must match the literal used in onCreate and onSaveInstanceState.
     */
    public static TicketSalesPaymentInProcessConfirmationFragment newInstance(
            final AlipayResultModel alipayResultModel,
            final TicketOrderForm ticketOrderForm,
            final SelectedTicketProducts selectedTicketProducts,
            final HashMap<SupportedPaymentType, Class<?>> supportedPaymentTypeMap) {
        final TicketSalesPaymentInProcessConfirmationFragment fragment = new TicketSalesPaymentInProcessConfirmationFragment();
        final Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_SELECTED_TICKET_PRODUCTS, selectedTicketProducts);
        bundle.putSerializable(ARG_TICKET_ORDER_FORM, ticketOrderForm);
        bundle.putSerializable(ARG_ALIPAY_RESULT_MODEL, alipayResultModel);
        bundle.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host activity must implement PaymentInProgressConfirmationActions. A failing cast is
     * rethrown with a message naming the activity class, so the contract is checked as soon as the
     * fragment attaches.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            actionListener = (PaymentInProgressConfirmationActions) activity;
        } catch (ClassCastException classCastException) {
            throw new ClassCastException(activity.getClass().getSimpleName()
                    + " must implement "
                    + PaymentInProgressConfirmationActions.class.getSimpleName());
        }
    }

    /**
     * Set in onAttach and used by the dialog buttons, the PMW success path and the
     * tickets-and-passes click.
     */
    private PaymentInProgressConfirmationActions actionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read before the arguments, so the manager is set even if the method then throws on
        // missing state.
        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();
        Bundle bundle = getArguments();

        // Saved state wins over the arguments, because only saved state carries bookingStatus. A
        // recreated fragment therefore remembers a booked order and renders its confirmation.
        if (savedInstanceState != null) {
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState
                    .getSerializable(ARG_SELECTED_TICKET_PRODUCTS);
            ticketOrderForm = (TicketOrderForm) savedInstanceState.getSerializable(ARG_TICKET_ORDER_FORM);
            alipayResultModel = (AlipayResultModel) savedInstanceState.getSerializable(ARG_ALIPAY_RESULT_MODEL);
            bookingStatus = (BookingStatus) savedInstanceState.getSerializable(BOOKING_ORDER);
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) savedInstanceState
                    .getSerializable("key_arg_supported_payment_types");
        } else if (bundle != null) {
            selectedTicketProducts = (SelectedTicketProducts) bundle.getSerializable(ARG_SELECTED_TICKET_PRODUCTS);
            ticketOrderForm = (TicketOrderForm) bundle.getSerializable(ARG_TICKET_ORDER_FORM);
            alipayResultModel = (AlipayResultModel) bundle.getSerializable(ARG_ALIPAY_RESULT_MODEL);
            supportedPaymentTypeMap = (HashMap<SupportedPaymentType, Class<?>>) bundle
                    .getSerializable("key_arg_supported_payment_types");
        } else {
            // Fails fast when the fragment was neither created through newInstance nor restored.
            throw new IllegalStateException("args or state not saved");
        }
        // Dereferences selectedTicketProducts, so a null value in the chosen bundle fails here
        // with a NullPointerException.
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.webStoreId);
        progressHelper = new ProgressHelper(this);
        // Created once per instance. onCreateView passes this exact list to the pager, so later
        // additions reach the pager through notifyDataSetChanged.
        ticketEntitlements = new ArrayList<>();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same keys onCreate reads back, plus bookingStatus under BOOKING_ORDER.
        super.onSaveInstanceState(outState);

        outState.putSerializable(ARG_SELECTED_TICKET_PRODUCTS, selectedTicketProducts);
        outState.putSerializable(ARG_TICKET_ORDER_FORM, ticketOrderForm);
        outState.putSerializable(ARG_ALIPAY_RESULT_MODEL, alipayResultModel);
        outState.putSerializable("key_arg_supported_payment_types", supportedPaymentTypeMap);
        outState.putSerializable(BOOKING_ORDER, bookingStatus);
    }

    /**
     * Scrolled to the top when an order lookup returns BOOKED, so the confirmation is shown from
     * its start.
     */
    private ScrollView scrollView;

    /**
     * Holds the dialog currently shown. displayErrors and onPause dismiss it through
     * MessageControllerUtil, so at most one error dialog is open at a time.
     */
    private MessageController messageController;

    /**
     * Returned by getProgressLoaderNonBlocking.
     */
    private ProgressLoaderNonBlocking progressLoaderNonBlocking;

    /**
     * Returned by getProgressLoaderBlocking. Both spinners in this class ask for
     * USE_PROGRESS_LOADER_BLOCKING.
     */
    private ProgressLoaderBlocking progressLoaderBlocking;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as Fragment.onCreateView requires. The parent container adds
        // the returned view.
        View confirmationPendingView = inflater.inflate(R.layout.ticket_sales_fragment_confirmation_payment_in_process,
                container, false);

        scrollView = (ScrollView) confirmationPendingView.findViewById(R.id.confirmation_pending_scrollview);
        progressLoaderNonBlocking = (ProgressLoaderNonBlocking) confirmationPendingView.findViewById(R.id
                .progress_loader_non_blocking);
        progressLoaderBlocking = (ProgressLoaderBlocking) confirmationPendingView.findViewById(R.id
                .progress_loader_blocking);
        textViewPendingDescription = (TextView) confirmationPendingView.findViewById(R.id.text_view_pending_description);

        payNowBtn = (TextView) confirmationPendingView.findViewById(R.id.ts_btn_pay_now);
        alreadyPaidBtn = (TextView) confirmationPendingView.findViewById(R.id.ts_btn_already_paid);

        ticketPendingLayout = (LinearLayout) confirmationPendingView.findViewById(R.id.ticket_pending_layout);

        orderConfirmationLayout = (LinearLayout) confirmationPendingView.findViewById(R.id.ticket_sales_fragment_confirmation_payment);

        selectedTicketsViewPager = (TicketEntitlementViewPager) confirmationPendingView
                .findViewById(R.id.confirmation_tickets_view_pager);
        orderPlacedText = (TextView) confirmationPendingView.findViewById(R.id.order_placed_text);

        orderConfirmationCodeHeader = (TextView) confirmationPendingView.findViewById(R.id.order_confirmation_code_header);
        orderConfirmationCodeText = (TextView) confirmationPendingView.findViewById(R.id.order_confirmation_code_text);
        ticketInstructionsHeader = (TextView) confirmationPendingView.findViewById(R.id.ticket_instructions_header);
        ticketInstructionsText = (TextView) confirmationPendingView.findViewById(R.id.ticket_instructions_text);
        ticketInstructionsSeparator = confirmationPendingView.findViewById(R.id.ticket_instructions_separator);
        ticketsAndPassesButton = (RelativeLayout) confirmationPendingView.findViewById(R.id.tickets_and_passes_layout);
        ticketsAndPassesHeader = (TextView) confirmationPendingView.findViewById(R.id.tickets_and_passes_header);
        ticketsAndPassesText = (TextView) confirmationPendingView.findViewById(R.id.tickets_and_passes_text);
        ticketsAndPassesImageText = (TextView) confirmationPendingView.findViewById(R.id.tickets_and_passes_image_text);

        orderDate = (TextView) confirmationPendingView.findViewById(R.id.payment_date_text);
        orderTotalHeader = (TextView) confirmationPendingView.findViewById(R.id.payment_total_text_header);
        orderTotal = (TextView) confirmationPendingView.findViewById(R.id.payment_total_text);
        orderConfirmationFinePrintText = (TextView) confirmationPendingView.findViewById(R.id
                .order_confirmation_fine_print_text);
        orderConfirmationFinePrintSeparator = confirmationPendingView.findViewById(R.id.fine_print_text_separator);

        // Header colours for the ticket cards, passed to the pager as a List<Integer> through
        // Ints.asList.
        final int[] colorArray = getResources().getIntArray(R.array.confirmation_ticket_header_background_colors_array);

        // The pager starts with the still-empty entitlement list. Cards appear only after
        // renderOrderConfirmation fills it.
        selectedTicketsViewPager.setData(ticketEntitlements, Ints.asList(colorArray));

        // label text
        textViewPendingDescription.setText(R.string.ts_confirmation_pending_payment_message);

        // Brick
        selectedProductsHeader = (ViewGroup) confirmationPendingView
                .findViewById(R.id.confirmation_pending_header);

        // The helper builds the product brick from selectedTicketProducts. The brick is marked
        // selected, added to the header container, and then filled with the header data.
        selectedProductsUiHelper = new SelectedProductsUIHelper(null, ticketSalesAnalyticsHelper);
        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater,
                selectedProductsHeader, selectedTicketProducts);

        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);
        selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedProductsView, false, null);

        ticketWithCitizenIdCardView = (CardView) confirmationPendingView.findViewById(R.id.card_view);

        orderTicketUIHelper = new OrderTicketUIHelper();
        // Prepares the citizen-ID card from the selected products. It stays hidden until
        // renderOrderConfirmation takes the government-ID path.
        orderTicketUIHelper.setupTicketWithCitizenIdCardView(ticketWithCitizenIdCardView, selectedTicketProducts);

        // Without the ALIPAY type the pay button is hidden and has no listener, so a pending order
        // can only be re-checked through "already paid".
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            payNowBtn.setText(R.string.ts_confirmation_pending_payment_button_pay);
            payNowBtn.setVisibility(View.VISIBLE);
            payNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DLog.v("Call pay now button, will call payment middleware");
                    // With no network, nothing is sent. A "Connection Error" action is tracked
                    // with the alert text, and a KEEP_OPEN dialog is shown, which only dismisses
                    // itself.
                    if (networkUtils.isAnyNetworkAvailable()) {
                        // The request is fired before the spinner starts. The spinner has zero
                        // initial delay and blocks input until onPaymentTransactionWithPMWCreated
                        // ends the task for this form.
                        ticketSalesCheckoutManager.createPaymentTransactionWithPMW(ticketOrderForm);
                        ProgressHelper.ProgressSpinnerBuilder spinnerBuilder = ProgressHelper
                                .newProgressSpinnerBuilder(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW);
                        spinnerBuilder.initialTimeDelayMillis = 0L;
                        spinnerBuilder.progressDisplayType = ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING;
                        spinnerBuilder.textResourceIds = Ints.asList(R.string.ticket_sales_spinner_confirming_payment);
                        progressHelper.taskStarted(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW, spinnerBuilder.build());

                        // Analytics are tracked after the request and spinner, and only on the
                        // network-available path.
                        trackPayNowButton();
                    } else {
                        String title = getString(R.string.ticket_sales_check_connection);
                        String message = getString(R.string.ticket_sales_no_internet_connection);
                        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                        context.put("alert.title", title);
                        context.put("alert.message", message);
                        ticketSalesAnalyticsHelper.trackAction("Connection Error", context);
                        displayErrors(title, message, FragmentStateOnError.KEEP_OPEN, getString(R.string.common_ok));
                    }
                }

            });
        } else {
            DLog.w("Alipay payment is not supported. Hiding the button.");
            payNowBtn.setVisibility(View.GONE);
        }

        alreadyPaidBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DLog.v("Call already paid button, will get order status");
                if (networkUtils.isAnyNetworkAvailable()) {
                    // No delay here, unlike the payment-return path in updateUI. The lookup runs
                    // at once and starts the TASK_GET_ORDER spinner.
                    fetchOrderStatusFromService(false /* not use delay */);
                    trackAlreadyPaidButton();
                } else {
                    // The same offline handling as the pay-now button.
                    String title = getString(R.string.ticket_sales_check_connection);
                    String message = getString(R.string.ticket_sales_no_internet_connection);
                    Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                    context.put("alert.title", title);
                    context.put("alert.message", message);
                    ticketSalesAnalyticsHelper.trackAction("Connection Error", context);
                    displayErrors(title, message, FragmentStateOnError.KEEP_OPEN, getString(R.string.common_ok));
                }
            }
        });

        return confirmationPendingView;
    }

    /**
     * Show a error dialog with the following parameters.
     *
     * @param title                title
     * @param message              message
     * @param state                state of the screen
     * @param positiveButtonNameId positive button name
     */
    final void displayErrors(final String title, final CharSequence message, final FragmentStateOnError state,
                             final String positiveButtonNameId) {
        // The dialog text is tracked first. Any CharSequence message is flattened with toString(),
        // for both analytics and the dialog.
        sendErrorDialogTrackingAnalytics(title, message.toString());
        // The flag is set when a closing dialog appears, not when it is dismissed. From then on
        // both event handlers skip their UI work, so a late response cannot redraw a screen that
        // is about to close. Nothing in this class resets it.
        if (shouldCloseFragment(state)) {
            isFragmentClosing = true;
        }

        // Removes any earlier dialog before the new one replaces the messageController reference.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, false);
        // Both buttons act the same way. For a closing state, cleanupData runs before the
        // navigation call. The default branch only logs and throws, and shouldCloseFragment admits
        // no state besides the three handled cases.
        final MessageController.MessageListener messageListener = new MessageController.MessageListener() {

            @Override
            public void onPositiveButtonClick() {
                if (shouldCloseFragment(state)) {
                    actionListener.cleanupData();
                    switch (state) {
                        case CLOSE:
                            actionListener.navigateOneStepBack();
                            break;
                        case NAVIGATE_TO_HOME_SCREEN:
                            actionListener.showHomeScreen();
                            break;
                        case RESET_FLOW:
                            actionListener.resetFlow();
                            break;
                        default:
                            final IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                                    String.format("invalid state %s to close the fragment.", state));
                            crashHelper.logHandledException(illegalArgumentException);
                            throw illegalArgumentException;
                    }
                }
                // Called for every state, so the helper's dialog tracking is cleared even when the
                // screen stays open.
                progressHelper.dismissedDialog(ERROR_DIALOG);
            }

            @Override
            public void onNegativeButtonClick() {
                if (shouldCloseFragment(state)) {
                    actionListener.cleanupData();
                    switch (state) {
                        case CLOSE:
                            actionListener.navigateOneStepBack();
                            break;
                        case NAVIGATE_TO_HOME_SCREEN:
                            actionListener.showHomeScreen();
                            break;
                        case RESET_FLOW:
                            actionListener.resetFlow();
                            break;
                        default:
                            final IllegalArgumentException illegalArgumentException = new IllegalArgumentException(
                                    String.format("invalid state %s to close the fragment.", state));
                            crashHelper.logHandledException(illegalArgumentException);
                            throw illegalArgumentException;
                    }
                }
                progressHelper.dismissedDialog(ERROR_DIALOG);
            }
        };

        // The dialog is not a retry or a transaction dialog, and is built with isCancelable false.
        // Its text comes from the caller's title and message.
        MessageControllerBuilder messageControllerBuilder = getMessageControllerBuilder();
        messageControllerBuilder.title = title;
        messageControllerBuilder.message = message.toString();
        messageControllerBuilder.isRetry = false;
        messageControllerBuilder.isTransactional = false;
        messageControllerBuilder.messageListener = messageListener;
        messageControllerBuilder.isCancelable = false;
        // Only the caller's positive label is set; every call in this class passes the common OK
        // string.
        messageControllerBuilder.setPositiveButtonName(positiveButtonNameId).setNegativeButtonName(null);
        messageController = messageControllerBuilder.build();

        messageController.show();
        // Pairs with dismissedDialog in the button handlers, so progressHelper knows a dialog is
        // open.
        progressHelper.showingDialog(ERROR_DIALOG);
    }

    /**
     * True for the three states that navigate away, and false for KEEP_OPEN and for null.
     */
    private static boolean shouldCloseFragment(FragmentStateOnError state) {
        return state == FragmentStateOnError.CLOSE || state == FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN
                || state == FragmentStateOnError.RESET_FLOW;
    }

    /**
     * Otto subscriber for the result of createPaymentTransactionWithPMW. It runs for each posted
     * event while this fragment is registered with the bus.
     */
    @Subscribe
    public void onPaymentTransactionWithPMWCreated(PmwPaymentTransactionEvent pmwPaymentTransactionEvent) {

        final long ticketOrderFormId = pmwPaymentTransactionEvent.ticketOrderFormId;
        DLog.d("Pmw new payment transaction event received with formId = %s", ticketOrderFormId);
        // A null order form or another form's id means the event belongs to a different checkout.
        // It only produces the warning at the end.
        boolean shouldProcessEvent = ticketOrderForm != null && ticketOrderForm.getFormId() == ticketOrderFormId;
        if (shouldProcessEvent) {
            // The spinner task ends before the visibility check, so the blocking loader is cleared
            // even when the fragment is hidden or closing.
            progressHelper.taskEnded(TASK_CREATE_PAYMENT_TRANSACTION_WITH_PMW);
            // UI work happens only while visible and not already closing after an earlier error
            // dialog.
            if (!isFragmentClosing && isVisible()) {
                boolean shouldDisplayErrorMessage = false;
                if (pmwPaymentTransactionEvent.isSuccess()) {
                    // On success the host gets the redirect info stored for this form. The payment
                    // result returns through onActivityResult.
                    actionListener.callAlipayPayment(ticketSalesCheckoutManager.getRedirectInfoParam(ticketOrderForm));
                } else {
                    shouldDisplayErrorMessage = true;
                }
                if (shouldDisplayErrorMessage) {
                    // These values feed only the analytics call below. The dialog text is worked
                    // out again further down.
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter.format(
                            getString(getCommonErrorMessageResource()));
                    Integer httpStatusCode = null;
                    // The status code is known only for an UnSuccessStatusException. Any other
                    // failure leaves it null, which misses the map and counts as KEEP_OPEN.
                    if (pmwPaymentTransactionEvent.throwable instanceof UnSuccessStatusException) {
                        httpStatusCode = ((UnSuccessStatusException) pmwPaymentTransactionEvent.throwable).statusCode;
                    }
                    // Recorded through trackGetOrderError, so PMW failures are also tracked under
                    // failed.service "ticket_sales_get_order".
                    trackGetOrderError(title, message, httpStatusCode);

                    Throwable throwable = pmwPaymentTransactionEvent.throwable;

                    // Example: a 404 maps to RESET_FLOW, so OK sends the user to the start of the
                    // flow. A 500 maps to KEEP_OPEN. A 503 or a null code has no entry and also
                    // counts as KEEP_OPEN.
                    FragmentStateOnError behaviour = pmwFragmentStateOnErrorMap.containsKey(httpStatusCode) ?
                            pmwFragmentStateOnErrorMap.get(httpStatusCode) : FragmentStateOnError.KEEP_OPEN;

                    final String errorMessageTitle = getString(R.string.ticket_sales_try_again_title);
                    final String errorMessageText = formatters.helpDeskPhoneNumberFormatter.format(
                            getString(getCommonErrorMessageResource()));
                    String errorTitle = errorMessageTitle;
                    String errorMessage = errorMessageText;
                    // A null throwable keeps the generic title, the help-desk message and the
                    // map-derived behaviour.
                    if (throwable != null) {
                        if (throwable instanceof UnSuccessStatusException) {
                            final UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) throwable;
                            BookingApiErrorMessageInterface
                                    .ErrorMessage mappedErrorMessage = pmwApiErrorMessageProvider
                                    .getMessage(String
                                            .valueOf(unSuccessStatusException.statusCode));
                            // A mapped message replaces both title and body. Otherwise the generic
                            // texts stay, and the full exception details are only logged.
                            if (mappedErrorMessage != null) {
                                errorTitle = mappedErrorMessage.title;
                                errorMessage = mappedErrorMessage.body;
                                DLog.e(throwable,
                                        String.format("Error: PMW() - " +
                                                        "Title: %s - Message: %s - Http Status code %s",
                                                errorTitle, errorMessage,
                                                unSuccessStatusException.statusCode));
                            } else {
                                DLog.e(throwable,
                                        String.format("Error Unknown: PMW() - " +
                                                        "HTTP Status: %s - Status " +
                                                        "Message: %s - Exception: %s - " +
                                                        "Exception Message: %s",
                                                unSuccessStatusException.statusCode,
                                                unSuccessStatusException.message,
                                                unSuccessStatusException.toString(),
                                                unSuccessStatusException.getMessage()));
                            }
                        } else if (throwable instanceof IOException) {
                            // An IOException has no status code, so the map never applies. The
                            // behaviour is forced to NAVIGATE_TO_HOME_SCREEN instead.
                            behaviour = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                            DLog.e(throwable,
                                    String.format("Error IO: PMW() - " +
                                                    "Exception: %s - Exception Message: %s",
                                            throwable.toString(),
                                            throwable.getMessage()));
                        } else {
                            DLog.e(throwable,
                                    String.format("Error Unknown: PMW() - " +
                                                    "Exception: %s - Exception Message: %s",
                                            throwable.toString(),
                                            throwable.getMessage()));
                        }
                    }
                    // Shows the dialog. For a closing behaviour it also sets isFragmentClosing
                    // before returning.
                    displayErrors(errorTitle, errorMessage, behaviour, getString(R.string.common_ok));

                }
            }
        } else {
            DLog.w("Pmw new payment transaction event received but the order form id does not match.");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built here, after the activity exists, together with the providers that need
        // getActivity(). Both event handlers read these fields, so events must not reach the
        // fragment before this has run.
        Map<Integer, FragmentStateOnError> pmwFragmentMap = Maps.newLinkedHashMap();
        // PMW failures with status 400, 404 and 409 reset the flow after the dialog, and 500 keeps
        // the screen open.
        pmwFragmentMap.put(400, FragmentStateOnError.RESET_FLOW);
        pmwFragmentMap.put(404, FragmentStateOnError.RESET_FLOW);
        pmwFragmentMap.put(409, FragmentStateOnError.RESET_FLOW);
        pmwFragmentMap.put(500, FragmentStateOnError.KEEP_OPEN);
        pmwFragmentStateOnErrorMap = pmwFragmentMap;

        Map<Integer, FragmentStateOnError> getOrderFragmentMap = Maps.newLinkedHashMap();
        // All listed lookup statuses keep the screen open, so the user can press "already paid"
        // again.
        getOrderFragmentMap.put(400, FragmentStateOnError.KEEP_OPEN);
        getOrderFragmentMap.put(401, FragmentStateOnError.KEEP_OPEN);
        getOrderFragmentMap.put(404, FragmentStateOnError.KEEP_OPEN);
        getOrderFragmentMap.put(500, FragmentStateOnError.KEEP_OPEN);
        getOrderFragmentStateOnErrorMap = getOrderFragmentMap;
        // Both providers get the activity and the shared formatters, and resolve title and body
        // for a status code string.
        tosApiErrorMessageProvider = new TosApiErrorMessageProvider(getActivity(), formatters);
        pmwApiErrorMessageProvider = new PmwApiErrorMessageProvider(getActivity(), formatters);
    }

    @Override
    public final void onVisible() {
        // Each time the fragment becomes visible, updateUI re-decides the view. This is also where
        // the first render happens.
        updateUI();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards the lifecycle so the helper can restore spinners and dialogs for tasks still
        // running.
        progressHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // An open error dialog is dismissed on pause, before the helper pauses. The same call in
        // displayErrors tolerates an already dismissed controller.
        MessageController.MessageControllerUtil.dismissMessageController(messageController, false);
        progressHelper.onPause();
    }

    private void updateUI() {
        // Decides between three outcomes. BOOKED renders the confirmation. With ALIPAY supported
        // and a stored resultStatus of "9000" or "8000", the order is fetched after the 500 ms
        // delay. Any other status, no result model, or no ALIPAY type shows the pending view.
        if (bookingStatus == BookingStatus.BOOKED) {
            renderOrderConfirmation();
        } else {
            if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
                if (alipayResultModel != null) {
                    String alipayStatus = alipayResultModel.resultStatus;
                    // String equals on the literals, so a null resultStatus gives false and leads
                    // to the pending view.
                    boolean shouldUpdate = "9000".equals(alipayStatus) || "8000".equals(alipayStatus);
                    if (shouldUpdate) {
                        fetchOrderStatusFromService(true /* should use delay */);
                    } else {
                        renderPendingConfirmation();
                    }
                } else {
                    renderPendingConfirmation();
                }
            } else {
                renderPendingConfirmation();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // The result model is extracted whatever resultCode is, and updateUI decides from its
            // resultStatus alone.
            case SalesActivity.REQUEST_ALIPAY_PAYMENT:
                alipayResultModel = AlipayPaymentHelper.getAlipayResultModelFromResult(data);
                updateUI();
                break;
            default:
                break;

        }

        // The superclass sees every result, including REQUEST_ALIPAY_PAYMENT, after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    final void fetchOrderStatusFromService(boolean useDelay) {
        // new Handler() is bound to the calling thread's looper, normally the main thread here.
        // The delayed lookup runs there 500 ms later.
        if (useDelay) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ticketSalesCheckoutManager.getOrderWithTos(ticketOrderForm);
                }
            }, GET_ORDER_DELAY_TIME_MILLIS_SECONDS);
        } else {
            ticketSalesCheckoutManager.getOrderWithTos(ticketOrderForm);
        }

        // The spinner starts at once in both cases, so during the delay the blocking loader
        // already covers the screen. The task ends in onTosGetTicketOrderEvent.
        String taskName = TASK_GET_ORDER;
        ProgressHelper.ProgressSpinnerBuilder spinnerBuilder = ProgressHelper.newProgressSpinnerBuilder(taskName);
        spinnerBuilder.initialTimeDelayMillis = 0L;
        spinnerBuilder.progressDisplayType = ProgressDisplayType.USE_PROGRESS_LOADER_BLOCKING;
        spinnerBuilder.textResourceIds = Ints.asList(R.string.ticket_sales_spinner_confirming_payment);
        progressHelper.taskStarted(taskName, spinnerBuilder.build());
    }

    /**
     * Otto subscriber for the result of getOrderWithTos. It uses the same form-id filter and
     * spinner handling as the PMW handler.
     */
    @Subscribe
    public void onTosGetTicketOrderEvent(TosGetTicketOrderEvent tosGetTicketOrderEvent) {
        long orderFormIdForAuth = tosGetTicketOrderEvent.ticketOrderFormId;
        DLog.i("Get tos event received with formId = %s", orderFormIdForAuth);
        boolean shouldProcessEvent = ticketOrderForm != null && ticketOrderForm.getFormId() == orderFormIdForAuth;

        if (shouldProcessEvent) {
            progressHelper.taskEnded(TASK_GET_ORDER);
            if (!isFragmentClosing && isVisible()) {
                boolean shouldDisplayErrorMessage = false;
                if (tosGetTicketOrderEvent.isSuccess()) {
                    // Stored in the field, so onSaveInstanceState keeps it and a later updateUI
                    // renders BOOKED without another lookup.
                    bookingStatus = ticketSalesCheckoutManager.getCurrentBookingStatus(ticketOrderForm);
                    if (bookingStatus == BookingStatus.BOOKED) {
                        // Scrolls to the top before the confirmation replaces the pending layout.
                        scrollView.fullScroll(ScrollView.FOCUS_UP);
                        renderOrderConfirmation();
                    } else if (bookingStatus == BookingStatus.PENDING_PAYMENT) {
                        renderPendingConfirmation();
                    } else {
                        // A successful response with any status other than BOOKED or
                        // PENDING_PAYMENT is treated as an error. The throwable may then be null,
                        // which gives the generic message with KEEP_OPEN.
                        shouldDisplayErrorMessage = true;
                    }
                } else {
                    shouldDisplayErrorMessage = true;
                }
                if (shouldDisplayErrorMessage) {
                    String title = getString(R.string.ticket_sales_try_again_title);
                    String message = formatters.helpDeskPhoneNumberFormatter.format(
                            getString(getCommonErrorMessageResource()));
                    Integer httpStatusCode = null;
                    if (tosGetTicketOrderEvent.throwable != null
                            && tosGetTicketOrderEvent.throwable instanceof UnSuccessStatusException) {
                        httpStatusCode = ((UnSuccessStatusException) tosGetTicketOrderEvent.throwable).statusCode;
                    }
                    trackGetOrderError(title, message, httpStatusCode);

                    Throwable throwable = tosGetTicketOrderEvent.throwable;

                    // Every entry in this map is KEEP_OPEN, so the map itself never closes the
                    // screen. Only the IOException branch below changes the behaviour.
                    FragmentStateOnError behaviour = getOrderFragmentStateOnErrorMap.containsKey(httpStatusCode)
                            ? getOrderFragmentStateOnErrorMap.get(httpStatusCode) : FragmentStateOnError.KEEP_OPEN;

                    final String errorMessageTitle = getString(R.string.ticket_sales_try_again_title);
                    final String errorMessageText = formatters.helpDeskPhoneNumberFormatter.format(
                            getString(getCommonErrorMessageResource()));
                    String errorTitle = errorMessageTitle;
                    String errorMessage = errorMessageText;
                    if (throwable != null) {
                        if (throwable instanceof UnSuccessStatusException) {
                            final UnSuccessStatusException unSuccessStatusException = (UnSuccessStatusException) throwable;
                            BookingApiErrorMessageInterface
                                    .ErrorMessage mappedErrorMessage = tosApiErrorMessageProvider
                                    .getMessage(String
                                            .valueOf(unSuccessStatusException.statusCode));
                            if (mappedErrorMessage != null) {
                                errorTitle = mappedErrorMessage.title;
                                errorMessage = mappedErrorMessage.body;
                                DLog.e(throwable,
                                        String.format("Error: Tos() - " +
                                                        "Title: %s - Message: %s - Http Status code %s",
                                                errorTitle, errorMessage,
                                                unSuccessStatusException.statusCode));
                            } else {
                                DLog.e(throwable,
                                        String.format("Error Unknown: TosTicketOrder() - " +
                                                        "HTTP Status: %s - Status Message: %s - Exception: %s - Exception Message: %s",
                                                unSuccessStatusException.statusCode, unSuccessStatusException.message,
                                                unSuccessStatusException.toString(),
                                                unSuccessStatusException.getMessage()));
                            }
                        } else if (throwable instanceof IOException) {
                            // A network-level failure sends the user to the home screen after the
                            // dialog, whatever the map says.
                            behaviour = FragmentStateOnError.NAVIGATE_TO_HOME_SCREEN;
                            DLog.e(throwable,
                                    String.format("Error IO: TosTicketOrder() - Exception: %s - Exception Message: %s",
                                            throwable.toString(), throwable.getMessage()));
                        } else {
                            DLog.e(throwable,
                                    String.format("Error Unknown: TosTicketOrder() - Exception: %s - Exception Message: %s",
                                            throwable.toString(), throwable.getMessage()));
                        }
                    }
                    // For KEEP_OPEN the pending view stays as it was, and the user can retry with
                    // either button.
                    displayErrors(errorTitle, errorMessage, behaviour, getString(R.string.common_ok));
                }
            }
        } else {
            DLog.w("Get tos event received but the order form id does not match.");
        }
    }

    private void sendAnalyticsOrderConfirmationState(BookingStatus currentBookingStatus,
                                                     TosTicketCreateOrderResponse getOrderResponse) {
        // Example: 2 adult, 1 child and 0 senior tickets give party.size 3 and party.makeup
        // "2A:1C:0S".
        int numberOfAdultTickets = selectedTicketProducts.numberOfAdultTickets;
        int numberOfChildTickets = selectedTicketProducts.numberOfChildTickets;
        int numberOfSeniorTickets = selectedTicketProducts.numberOfSeniorTickets;

        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products",
                TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        // The subtotal is read with get(), so it must be present by this point.
        context.put("&&currencyCode",
                selectedTicketProducts.combinedSubtotal.get().currency.currencyCode);
        context.put("party.size",
                numberOfAdultTickets + numberOfChildTickets + numberOfSeniorTickets);
        context.put("party.makeup",
                String.format("%1$sA:%2$sC:%3$sS",
                        numberOfAdultTickets, numberOfChildTickets, numberOfSeniorTickets));
        context.put("ticket.days",
                selectedTicketProducts.numberOfSelectedDays);

        context.put("store", "Consumer");

        // The payment method is added only when the ALIPAY type is supported. The enum value
        // itself is the context value.
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            context.put("paymentmethod", SupportedPaymentType.ALIPAY);
        }
        // PENDING_PAYMENT tracks the confirmationpending state and returns before getOrderResponse
        // is touched, which is why renderPendingConfirmation can pass null. BOOKED with a
        // confirmation number uses that number as the purchase id. Anything else is tracked with
        // orderpending 1 and the order id.
        if (currentBookingStatus == BookingStatus.BOOKED && getOrderResponse.confirmationNumber.isPresent()) {
            context.put("m.purchaseid",
                    getOrderResponse.confirmationNumber.get());
        } else if (currentBookingStatus == BookingStatus.PENDING_PAYMENT) {
            ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmationpending",
                    this.getClass().getSimpleName(), context);
            return;
        } else {
            context.put("orderpending", ANALYTICS_TICKET_SALES_ORDER_PENDING_DEFAULT);
            context.put("m.purchaseid",
                    getOrderResponse.orderId);
        }

        // From here on, only orders that are not PENDING_PAYMENT are counted: the confirmation
        // state, the end of the "TimeToPurchase" timer, and a lifetime-value increase.
        context.put("m.purchase", ANALYTICS_TICKET_SALES_M_PURCHASE_DEFAULT);
        // The ID-type caption is added only when non-empty. Strings.isNullOrEmpty also covers
        // null.
        if (!Strings.isNullOrEmpty(ticketOrderForm.getCitizenButtonCaption())) {
            context.put("id.type", ticketOrderForm.getCitizenButtonCaption());
        }
        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmation", this.getClass().getSimpleName(), context);
        ticketSalesAnalyticsHelper.trackTimedActionEnd("TimeToPurchase");

        Map<String, Object> lifetimeValueContext = ticketSalesAnalyticsHelper.getDefaultContext();
        lifetimeValueContext.put("ticketsales.purchase", 1);
        lifetimeValueContext.put("store", "Consumer");

        // The lifetime value falls back to zero when no subtotal is present. The same amount goes
        // into the context as "price" and is passed as the increase.
        BigDecimal totalCost = selectedTicketProducts.combinedSubtotal.isPresent() ?
                selectedTicketProducts.combinedSubtotal.get().value
                : BigDecimal.ZERO;

        lifetimeValueContext.put("price", totalCost);
        lifetimeValueContext.put("&&currencyCode",
                selectedTicketProducts.combinedSubtotal.get().currency.currencyCode);
        ticketSalesAnalyticsHelper.trackLifetimeValueIncrease(totalCost, lifetimeValueContext);
    }

    /**
     * Records a "Service Error" action. The status code is added only when known, so non-HTTP
     * failures carry only the alert title and message.
     */
    private void trackGetOrderError(String title, String message, Integer httpStatusCode) {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("failed.service", "ticket_sales_get_order");
        if (httpStatusCode != null) {
            context.put("error.statuscode", httpStatusCode);
        }
        context.put("alert.title", title);
        context.put("alert.message", message);
        ticketSalesAnalyticsHelper.trackAction("Service Error", context);
    }

    private void trackPayNowButton() {
        // Uses analyticsHelper, not ticketSalesAnalyticsHelper, for this action.
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        // Falls back to the current time when startDateTime cannot be parsed as yyyy-MM-dd.
        Date date = getSelectedDate();
        Calendar now = Calendar.getInstance();
        Calendar visitDate = Calendar.getInstance();
        // Parsed with the zoned pattern. A parse failure also falls back to now, giving a zero-day
        // window against the current date.
        visitDate.setTime(getSelectedDateWithTimeZone());

        context.put("&&products",
                TicketSalesAnalyticsUtil
                        .getAnalyticsProductString(selectedTicketProducts));

        context.put("link.category", "TktSales");
        context.put("ticket.days",
                selectedTicketProducts.numberOfSelectedDays);
        context.put("store", "Consumer");

        // cal.date is always written in yyyy-MM-dd form. cal.window comes from
        // DateUtils.subtractDays on the visit date and the current time.
        context.put("cal.date", getDateFormat().format(date));
        context.put("cal.window", DateUtils.subtractDays(visitDate, now));

        analyticsHelper.trackAction("purchasetkts_PayNow", context);
    }

    private void trackAlreadyPaidButton() {
        // Builds the same context as trackPayNowButton but tracks "purchasetkts_UpdateScreen".
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        Date date = getSelectedDate();
        Calendar now = Calendar.getInstance();
        Calendar visitDate = Calendar.getInstance();
        visitDate.setTime(getSelectedDateWithTimeZone());

        context.put("&&products",
                TicketSalesAnalyticsUtil
                        .getAnalyticsProductString(selectedTicketProducts));

        context.put("link.category", "TktSales");
        context.put("ticket.days",
                selectedTicketProducts.numberOfSelectedDays);
        context.put("store", "Consumer");

        context.put("cal.date", getDateFormat().format(date));
        context.put("cal.window", DateUtils.subtractDays(visitDate, now));

        analyticsHelper.trackAction("purchasetkts_UpdateScreen", context);
    }

    /**
     * Rendering view for the pending confirmation.
     */
    private void renderPendingConfirmation() {
        // Restores the pending title and hides every confirmation element. This undoes
        // renderOrderConfirmation's state, since either render can run after the other.
        setTitle(getText(R.string.ts_confirmation_pending_payment_page_title));
        ticketWithCitizenIdCardView.setVisibility(View.GONE);
        orderConfirmationLayout.setVisibility(View.GONE);
        selectedTicketsViewPager.setVisibility(View.GONE);
        ticketPendingLayout.setVisibility(View.VISIBLE);
        selectedProductsHeader.setVisibility(View.VISIBLE);

        // Passes null as the response. That is only safe because the PENDING_PAYMENT branch
        // returns before reading it.
        sendAnalyticsOrderConfirmationState(BookingStatus.PENDING_PAYMENT, null);
    }

    /**
     * Rendering view for the order confirmation.
     */
    private void renderOrderConfirmation() {
        // Sets the confirmed title directly, since getTitle always returns the pending title.
        setTitle(getText(R.string.ticket_sales_order_confirmed_title));

        // Dereferenced below without a null check, so the manager must hold a response for this
        // form whenever this method runs. That holds once a lookup has succeeded.
        TosTicketCreateOrderResponse getOrderResponse = ticketSalesCheckoutManager.getGetOrderResponseInfoParam(ticketOrderForm);

        // The order form's contact code is inserted into the localized "order placed" sentence.
        String orderPlacedTextValue = getString(R.string.ticket_sales_order_confirmation_placed_email_phone_text,
                ticketOrderForm.getContactCode());

        orderPlacedText.setText(orderPlacedTextValue);


        // Selects the products' policies in the ORDER_CONFIRMATION group with the MATCH_ALL
        // subgroup. Their description maps supply the confirmation texts.
        Set<PolicyGroup> policyGroup = new HashSet<>();
        policyGroup.add(PolicyGroup.ORDER_CONFIRMATION);
        Set<PolicyGroup.PolicySubGroup> policySubGroup = new HashSet<>();
        policySubGroup.add(PolicyGroup.PolicySubGroup.MATCH_ALL);
        ImmutableList<Policy> matchingPolicies = selectedTicketProducts.getMatchingPolicies(policyGroup,
                policySubGroup);

        StringBuilder subtitleText = new StringBuilder();
        StringBuilder instructionText = new StringBuilder();
        StringBuilder infoText = new StringBuilder();

        // Each policy's non-empty title, instructions and fine print are appended with no
        // separator. For example, titles "A" and "B" from two policies become "AB".
        for (Policy policy : matchingPolicies) {
            String title = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION);
            String instructions = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION);
            String ticketInfo = policy.getPolicyDescriptionMap().get(PolicyGroup.PolicyDescriptionKey.ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION);

            if (!TextUtils.isEmpty(title)) {
                subtitleText.append(title);
            }

            if (!TextUtils.isEmpty(instructions)) {
                instructionText.append(instructions);
            }

            if (!TextUtils.isEmpty(ticketInfo)) {
                infoText.append(ticketInfo);
            }
        }

        // The HTML is parsed into styled text. An empty builder yields empty text, which hides the
        // matching views below.
        orderConfirmationInstructionTitle = Html.fromHtml(subtitleText.toString());
        orderConfirmationInstructionBody = Html.fromHtml(instructionText.toString());
        orderConfirmationFinePrint = Html.fromHtml(infoText.toString());

        if (!Strings.isNullOrEmpty(orderConfirmationInstructionTitle.toString())) {
            ticketInstructionsHeader.setText(orderConfirmationInstructionTitle);
            ticketInstructionsHeader.setVisibility(View.VISIBLE);
        } else {
            ticketInstructionsHeader.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(orderConfirmationInstructionBody.toString())) {
            ticketInstructionsText.setText(orderConfirmationInstructionBody);
            ticketInstructionsText.setVisibility(View.VISIBLE);
        } else {
            // An empty body hides the header and the separator too, even when the title above was
            // non-empty and had been shown.
            ticketInstructionsHeader.setVisibility(View.GONE);
            ticketInstructionsText.setVisibility(View.GONE);
            ticketInstructionsSeparator.setVisibility(View.GONE);
        }

        if (!Strings.isNullOrEmpty(orderConfirmationFinePrint.toString())) {
            orderConfirmationFinePrintText.setText(orderConfirmationFinePrint);
            orderConfirmationFinePrintSeparator.setVisibility(View.VISIBLE);
            orderConfirmationFinePrintText.setVisibility(View.VISIBLE);
            // Makes links inside the fine-print HTML clickable through SafeLinkMovementMethod.
            orderConfirmationFinePrintText.setMovementMethod(SafeLinkMovementMethod.getInstance());
        } else {
            orderConfirmationFinePrintSeparator.setVisibility(View.GONE);
            orderConfirmationFinePrintText.setVisibility(View.GONE);
        }

        // Government-ID orders show the citizen card with contact and confirmation number, and
        // hide the separate confirmation code. Other orders show the ticket pager and the code
        // instead.
        if (ticketOrderForm.isGovIdRequired()) {
            // order-tickets-gov-id code path
            orderTicketUIHelper.renderTicketWithCitizenId(ticketWithCitizenIdCardView,
                    getOrderResponse.contact,
                    getOrderResponse.confirmationNumber);
            selectedTicketsViewPager.setVisibility(View.GONE);
            ticketWithCitizenIdCardView.setVisibility(View.VISIBLE);
            orderConfirmationCodeHeader.setVisibility(View.GONE);
            orderConfirmationCodeText.setVisibility(View.GONE);
        } else {
            // order-tickets code path
            if (getOrderResponse.tickets.isPresent()) {
                // Appends to the list the pager already holds. An absent ticket list leaves the
                // pager with whatever the list contained before.
                ticketEntitlements.addAll(getOrderResponse.tickets.get());
            }

            selectedTicketsViewPager.setVisibility(View.VISIBLE);
            ticketWithCitizenIdCardView.setVisibility(View.GONE);
            orderConfirmationCodeHeader.setVisibility(View.VISIBLE);
            orderConfirmationCodeText.setVisibility(View.VISIBLE);
            if (getOrderResponse.confirmationNumber.isPresent()) {
                // When no confirmation number is present, the code text keeps whatever it showed
                // before, while the header is still visible.
                orderConfirmationCodeText.setText(getOrderResponse.confirmationNumber.get());
            }
        }
        // Refreshes the pager on both paths, after ticketEntitlements may have changed.
        selectedTicketsViewPager.notifyDataSetChanged();

        // The displayed payment date is the device's current date in the default locale's LONG
        // style, not a date from the order response.
        Calendar calendar = Calendar.getInstance();
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.LONG);
        String orderDateDisplayText = getString(R.string.ticket_sales_order_confirmation_payment_text, dateFormat.format(calendar.getTime()));
        orderDate.setText(orderDateDisplayText);

        // The total comes from the order response's pricing, not from the locally selected
        // subtotal.
        Price totalPrice = getOrderResponse.pricing.total;
        String totalPriceDisplayText = DisplayPriceFormatter.formatDisplayPrice(totalPrice).toString();

        orderTotal.setText(totalPriceDisplayText);

        // The ALIPAY icon is set to the left of the total header. Otherwise all compound drawables
        // are cleared, so an earlier icon cannot remain.
        if (supportedPaymentTypeMap.containsKey(SupportedPaymentType.ALIPAY)) {
            orderTotalHeader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ts_alipay,
                    0, 0, 0);
        } else {
            orderTotalHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        // Swaps the pending layout and product header for the confirmation layout, the reverse of
        // renderPendingConfirmation.
        orderConfirmationLayout.setVisibility(View.VISIBLE);
        ticketPendingLayout.setVisibility(View.GONE);
        selectedProductsHeader.setVisibility(View.GONE);

        ticketsAndPassesHeader.setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_header);
        ticketsAndPassesText.setText(R.string.ticket_sales_order_confirmation_order_tickets_and_passes_text);
        ticketsAndPassesImageText.setText(R.string.ticket_sales_order_confirmed_tickets_and_passes_text);

        ticketsAndPassesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigates first, then tracks the "TktsAndPass" action with the TktSales link
                // category.
                actionListener.showNextCallToActionScreen();

                Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
                context.put("link.category", "TktSales");
                ticketSalesAnalyticsHelper.trackAction("TktsAndPass", context);
            }
        });

        // Always passes BOOKED, so the analytics take either the confirmation-number branch or the
        // order-id branch, never the pending one.
        sendAnalyticsOrderConfirmationState(BookingStatus.BOOKED, getOrderResponse);

    }

    /**
     * Get the currently selected date
     *
     * @return the selectedDate
     */
    final Date getSelectedDate() {
        // DateFormat.parse(String) reads only as much of the string as the yyyy-MM-dd pattern
        // needs, so a longer date-time string still gives its date part.
        String selectedDateString = selectedTicketProducts.startDateTime;
        Date selectedDate;
        try {
            selectedDate = getDateFormat().parse(selectedDateString);
        } catch (ParseException e) {
            DLog.e("Can not parse date-time string : " + selectedDateString, e);
            // A parse failure is logged and replaced by the current time, so analytics always get
            // a date.
            selectedDate = new Date();
        }

        return selectedDate;
    }

    final Date getSelectedDateWithTimeZone() {
        String selectedDateString = selectedTicketProducts.startDateTime;
        // Pattern with milliseconds and a zone offset, so the full startDateTime, offset included,
        // decides the instant.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ");
        Date selectedDate;
        try {
            selectedDate = f.parse(selectedDateString);
        } catch (ParseException e) {
            DLog.e("Can not parse date-time string : " + selectedDateString, e);
            // Same fallback as getSelectedDate: log the failure and use the current time.
            selectedDate = new Date();
        }

        return selectedDate;
    }

    /**
     * The date format API understands
     *
     * @return formatter for dates in format yyyy-MM-dd
     */
    static SimpleDateFormat getDateFormat() {
        // A new formatter on each call, from the commons Time helper, so callers never share a
        // SimpleDateFormat instance.
        return new Time().createFormatter("yyyy-MM-dd");
    }

    @Override
    public final String getAnalyticsPageName() {
        // This fixed value is returned as the analytics page name. Analytics states are tracked
        // explicitly in sendAnalyticsOrderConfirmationState.
        return "ignore";
    }

    @Override
    protected final CharSequence getTitle() {
        // Always the pending title. The confirmed title is set only by renderOrderConfirmation
        // through setTitle.
        return getText(R.string.ts_confirmation_pending_payment_page_title);
    }


    @Override
    protected final ProgressLoader getProgressLoaderNonBlocking() {
        // Supplies the non-blocking loader found in onCreateView, so it is null until the view
        // exists.
        return progressLoaderNonBlocking;
    }

    @Override
    protected final ProgressLoader getProgressLoaderBlocking() {
        // Supplies the blocking loader found in onCreateView.
        return progressLoaderBlocking;
    }
}
