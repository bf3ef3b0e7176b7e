/*
 * Runs the confirmation screen shared by both booking types and leaves drawing and analytics to
 * subclasses through abstract hooks. onCreate reads the selected products and order form id from
 * the arguments built by ArgumentBuilder, or from saved state after a restart, and rejects missing
 * values. onActivityCreated fetches the purchase confirmation once and removes the stored session,
 * or reuses the saved confirmation. It then accepts only BOOKED or PENDED and calls the matching
 * hooks. The host activity must implement OrderConfirmationActions, which setNextButtonAction
 * calls before tracking.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager;

import java.util.Set;

/**
 * Common functionality for ticket sales confirmation, regardless of the booking type.
 */
public abstract class BaseConfirmationFragment extends SalesBaseFragment {

    /**
     * Used only in saved state, where it holds the confirmation so that a restart does not fetch
     * it again.
     */
    private static final String SAVE_ORDER_CONFIRMATION = "SAVE_ORDER_CONFIRMATION";
    private static final String SAVE_OPTION = "SAVE_OPTION";
    /**
     * Shared by the arguments and the saved state, but stored as a Serializable Long in the
     * arguments and as a primitive long in saved state, and each branch of onCreate reads it the
     * matching way.
     */
    private static final String SAVE_ORDER_FORM = "SAVE_ORDER_FORM";
    private TicketSalesCheckoutManager ticketSalesCheckoutManager;
    public SelectedTicketProducts selectedTicketProducts;
    private Long ticketOrderFormId;
    private PurchaseConfirmation confirmation;
    private OrderConfirmationActions actionListener;
    /**
     * Assigned only in getSelectedProductView, so a subclass must call that before
     * onActivityCreated, which uses it to draw the header.
     */
    private TicketBrickUiHelper selectedProductsUiHelper;

    /**
     * Defines actions for the confirmation view, depending on the booking type.
     */
    public interface OrderConfirmationActions {

        /**
         * Show the next call-to-action screen.
         */
        void showNextCallToActionScreen();
    }


    /**
     * Fills a launch Bundle from its two public fields: create it with createInstance, set the
     * fields, then call build.
     */
    public static final class ArgumentBuilder {
        public SelectedTicketProducts selectedTicket;
        public Long orderFormId;

        protected ArgumentBuilder() {
        }

        public static ArgumentBuilder createInstance() {
            return new ArgumentBuilder();
        }

        /**
         * @return the arguments bundle for configuring a {@link BaseConfirmationFragment}.
         */
        public final Bundle build() {
            final Bundle args = new Bundle();
            args.putSerializable(SAVE_OPTION, selectedTicket);
            // Stored as a Serializable Long and read back as one, so a null orderFormId stays
            // null and onCreate refuses it.
            args.putSerializable(SAVE_ORDER_FORM, orderFormId);
            return args;
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // The host activity must implement OrderConfirmationActions, otherwise attaching fails
            // with a ClassCastException naming the activity.
            actionListener = (OrderConfirmationActions) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OrderConfirmationActions");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ticketSalesCheckoutManager = ticketSalesUIComponent.getTicketSalesCheckoutManager();

        final Bundle launchBundle = getArguments();
        // When orientation changes, we need to store this fragment's data and avoid doing the call
        if (savedInstanceState != null) {
            // get the saved state if the fragment was restarted
            selectedTicketProducts = (SelectedTicketProducts) savedInstanceState.getSerializable(SAVE_OPTION);
            // Read with getLong because onSaveInstanceState writes it with putLong; the value is
            // boxed into the Long field.
            ticketOrderFormId = savedInstanceState.getLong(SAVE_ORDER_FORM);
        } else if (launchBundle != null){
            // get arguments if launched for the first time
            selectedTicketProducts = (SelectedTicketProducts) getArguments().getSerializable(SAVE_OPTION);
            ticketOrderFormId = (Long) getArguments().getSerializable(SAVE_ORDER_FORM);
        }

        // Check that required arguments have been provided
        if (selectedTicketProducts == null || ticketOrderFormId == null) {
            // Thrown when neither bundle supplies both values, including when there are no
            // arguments at all; analytics is only initialised once this check passes.
            throw new IllegalArgumentException(BaseConfirmationFragment.class.getSimpleName() +
                    " launched without arguments. Please use newInstance() method.");
        }

        // initialize analytics
        ticketSalesAnalyticsHelper.initHelper(selectedTicketProducts.webStoreId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (selectedTicketProducts != null) {
            selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager,
                    getTicketBrickView(),
                    false,
                    null);
        }

        // data fetch
        if (savedInstanceState != null) {
            // The saved confirmation is used after a restart, so the manager is asked for it, and
            // the session is removed, only on the first pass.
            this.confirmation = (PurchaseConfirmation) savedInstanceState.getSerializable(SAVE_ORDER_CONFIRMATION);
        } else {
            // The fetch comes first and the removal second, so the confirmation is in hand before
            // this order form's session is dropped.
            this.confirmation = ticketSalesCheckoutManager.getPurchaseConfirmation(ticketOrderFormId);
            DLog.d("Removing confirmed order %s from local storage", ticketOrderFormId);
            ticketSalesCheckoutManager.removeSessionFromStorage(ticketOrderFormId);
        }

        final BookingStatus bookingStatus = confirmation.bookingStatus;

        // Only BOOKED and PENDED pass; any other status, null included, ends in the
        // IllegalStateException below.
        if (bookingStatus == BookingStatus.BOOKED || bookingStatus == BookingStatus.PENDED) {
            final boolean isBooked = bookingStatus == BookingStatus.BOOKED;
            setConfirmationDate(confirmation);

            final int creditCardInfoResId, ccInfoCdResId;
            // The string pair follows the status: for example, PENDED gives the _pended card text
            // and the _pending summary text, and both ids go to updateCCInfo.
            if (isBooked) {
                creditCardInfoResId = R.string.ticket_sales_order_confirmation_card_information;
                ccInfoCdResId = R.string.ticket_sales_cd_price_and_payment_summary;
            } else {
                creditCardInfoResId = R.string.ticket_sales_order_confirmation_card_information_pended;
                ccInfoCdResId = R.string.ticket_sales_cd_price_and_payment_summary_pending;
            }

            // paymentCard is optional, so orNull hands null to updateCCInfo when no card is
            // present, and implementations must accept it.
            updateCCInfo(confirmation.paymentCard.orNull(), confirmation.amountPaid, creditCardInfoResId, ccInfoCdResId);

            if (isBooked) {
                renderBookedOrder(confirmation);
            } else {
                renderPendedOrder(confirmation);
            }
        } else {
            throw new IllegalStateException("Wrong Booking status: " + bookingStatus);
        }

        // send analytics
        sendAnalyticsOrderConfirmationState(this.confirmation, selectedTicketProducts);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the confirmation lets the next onActivityCreated skip the fetch.
        // ticketOrderFormId is non-null here because onCreate throws otherwise, so unboxing it for
        // putLong holds.
        outState.putSerializable(SAVE_ORDER_CONFIRMATION, confirmation);
        outState.putSerializable(SAVE_OPTION, selectedTicketProducts);
        outState.putLong(SAVE_ORDER_FORM, ticketOrderFormId);
    }

    @Override public String getAnalyticsPageName() {
        return "ignore";
    }

    protected final View getSelectedProductView(final LayoutInflater inflater, final ViewGroup selectedProductsHeader) {
        // Each call creates a new helper through the subclass hook and replaces any earlier one;
        // the view is built from selectedTicketProducts, so onCreate must have set it first.
        selectedProductsUiHelper = createTicketBrickUiHelper(ticketSalesAnalyticsHelper);
        final View view = selectedProductsUiHelper.createSelectedProductsView(inflater, selectedProductsHeader,
                selectedTicketProducts);
        view.setSelected(true);
        return view;
    }

    protected abstract void setConfirmationDate(PurchaseConfirmation confirmation);

    /**
     * Update UI numbers and amount paid with credit card.
     */
    protected abstract void updateCCInfo(@Nullable TicketOrderResponse.PaymentUsed paymentUsed, final Price amount,
                                         final int creditCardInfoResId, final int ccInfoCdResId);

    protected abstract View getTicketBrickView();

    /**
     * @param analyticsHelper the analytics helper to channel the analytic call
     * @return an implementation of {@link TicketBrickUiHelper} to be used by this Confirmation Fragment.
     */
    public abstract TicketBrickUiHelper createTicketBrickUiHelper(final TicketSalesAnalyticsHelper analyticsHelper);

    /**
     * @param confirmation the purchase confirmation response
     * @return the string that contains all numbers in ", " separated string delimiters
     */
    @Nullable
    public static String formatConfirmationNumbers(final PurchaseConfirmation confirmation) {
        // Returns null when confirmationNumbers is absent; otherwise the set is joined in its
        // iteration order, so {"A1", "B2"} gives "A1, B2". The confirmation itself must not be
        // null.
        String result = null;
        if (confirmation.confirmationNumbers.isPresent()) {
            final Set<String> confirmationNumber = confirmation.confirmationNumbers.get();
            result = TextUtils.join(", ", confirmationNumber);
        }
        return result;
    }

    /**
     * Remove the "\n" and replace it with a line break.
     */
    @NonNull
    public static String formatDescription(String description) {
        // The regex matches a literal backslash followed by n, not a newline, so each such
        // two-character pair in the text becomes a real line break; description must not be null.
        return description.replaceAll("\\\\n", "\n");
    }


    /**
     * Render the confirmation of a booked order.
     */
    public abstract void renderBookedOrder(PurchaseConfirmation confirmation);

    /**
     * Render the confirmation of a pended order.
     */
    public abstract void renderPendedOrder(PurchaseConfirmation confirmation);

    public abstract void trackNextAction();

    public abstract void sendAnalyticsOrderConfirmationState(final PurchaseConfirmation confirmation, final SelectedTicketProducts selectedOption);

    public final void setNextButtonAction() {
        // The host is asked to move on before trackNextAction records it; actionListener is set in
        // onAttach, so this needs an attached fragment.
        actionListener.showNextCallToActionScreen();
        trackNextAction();
    }

}
