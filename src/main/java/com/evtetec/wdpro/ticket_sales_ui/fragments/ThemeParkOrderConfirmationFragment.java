/*
 * Shows the confirmation screen for a theme park ticket order. newInstance checks and packs the
 * offer and its order form id into the fragment arguments. onCreateView inflates the layout,
 * places the selected-product brick in the header and keeps the text views and containers in
 * fields that the render and update overrides later write into, so those overrides must run only
 * after the view exists. Booked and pended orders differ only in their status message and then
 * share renderOrder, which fills the confirmation number, email, calendars and legends. The
 * analytics overrides report the next tap and the confirmation state.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.support.widget.MonthViewCalendar;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.VisitDayName;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.utils.TicketSalesAnalyticsUtil;
import com.evtetec.wdpro.ticket_sales_ui.views.CreditCardInformation;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Calendar;
import java.util.Map;

/**
 * The order confirmation of theme park tickets: the ticket offer bought, the date of the order,
 * the confirmation number, the amount paid with the card, and for dated tickets the calendar of
 * each ticket with its legend.
 */
public final class ThemeParkOrderConfirmationFragment extends TicketSalesOrderConfirmationFragment {

    /**
     * Kept so getTicketBrickView can return the header brick; the fields below are the views
     * filled by the render and update methods.
     */
    private View ticketBrickView;
    private TextView confirmationDate;
    private TextView confirmationNumber;
    private TextView confirmationEmail;
    private TextView orderStatusMessage;
    private CreditCardInformation creditCardInformation;
    private LinearLayout calendarsContainer;
    private LinearLayout calendarLegendsContainer;

    /**
     * The offer bought and the id of its order form; both are required.
     */
    public static ThemeParkOrderConfirmationFragment newInstance(final SelectedTicketProducts selectedTicketProducts,
                                                                 final Long ticketOrderFormId) {
        // Guava's checkNotNull throws a NullPointerException with the given message, so a null
        // offer or form id stops the fragment from being created at all.
        Preconditions.checkNotNull(selectedTicketProducts, "selectedTicketProducts == null");
        Preconditions.checkNotNull(ticketOrderFormId, "ticketOrderFormId == null");
        final ArgumentBuilder builder = ArgumentBuilder.createInstance();
        builder.selectedTicket = selectedTicketProducts;
        builder.orderFormId = ticketOrderFormId;
        final ThemeParkOrderConfirmationFragment fragment = new ThemeParkOrderConfirmationFragment();
        fragment.setArguments(builder.build());
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.ticket_sales_fragment_order_confirmation, container, false);
        final ViewGroup header = (ViewGroup) view.findViewById(R.id.selected_products_header);
        // The brick is built against the header so it can take the right layout parameters, then
        // kept in a field and added as the header's child; the header must be a ViewGroup or the
        // cast above fails.
        ticketBrickView = getSelectedProductView(inflater, header);
        header.addView(ticketBrickView);
        confirmationDate = (TextView) view.findViewById(R.id.confirmation_date);
        confirmationNumber = (TextView) view.findViewById(R.id.confirmation_number);
        confirmationEmail = (TextView) view.findViewById(R.id.confirmation_email);
        orderStatusMessage = (TextView) view.findViewById(R.id.order_status_message);
        creditCardInformation = (CreditCardInformation) view.findViewById(R.id.credit_card_information);
        calendarsContainer = (LinearLayout) view.findViewById(R.id.calendars_container);
        calendarLegendsContainer = (LinearLayout) view.findViewById(R.id.calendar_legends_container);
        view.findViewById(R.id.next_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The click is handed to the inherited setNextButtonAction.
                setNextButtonAction();
            }
        });
        return view;
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ticket_sales_order_confirmation_title);
    }

    @Override
    protected View getTicketBrickView() {
        return ticketBrickView;
    }

    @Override
    public TicketBrickUiHelper createTicketBrickUiHelper(final TicketSalesAnalyticsHelper analyticsHelper) {
        // Only the analytics helper is passed through; the helper's first argument is always null
        // here.
        return new SelectedProductsUIHelper(null, analyticsHelper);
    }

    @Override
    protected void setConfirmationDate(final PurchaseConfirmation confirmation) {
        // Without a booking date the current time is used. The date is formatted in that
        // calendar's own time zone as the full month name, the day without padding and a
        // four-digit year.
        final Calendar bookingDate = confirmation.bookingDate != null ? confirmation.bookingDate : Calendar.getInstance();
        confirmationDate.setText(new Time(bookingDate.getTimeZone()).formatDate(bookingDate.getTime(), "MMMM d, yyyy"));
    }

    @Override
    protected void updateCCInfo(final TicketOrderResponse.PaymentUsed paymentUsed, final Price amount,
                                final int creditCardInfoResId, final int ccInfoCdResId) {
        creditCardInformation.updateCCInfo(paymentUsed, amount, creditCardInfoResId, ccInfoCdResId);
    }

    @Override
    public void renderBookedOrder(final PurchaseConfirmation confirmation) {
        orderStatusMessage.setText(R.string.ticket_sales_order_confirmation_booked_message);
        renderOrder(confirmation);
    }

    @Override
    public void renderPendedOrder(final PurchaseConfirmation confirmation) {
        orderStatusMessage.setText(R.string.ticket_sales_order_confirmation_pended_message);
        renderOrder(confirmation);
    }

    /**
     * The confirmation numbers, or the order id when the tickets carry none, the email the
     * confirmation goes to, and the calendars of dated tickets.
     */
    private void renderOrder(final PurchaseConfirmation confirmation) {
        final String numbers = formatConfirmationNumbers(confirmation);
        // When formatConfirmationNumbers gives null or an empty string, the order id is shown in
        // the same resource text instead.
        confirmationNumber.setText(getString(R.string.ticket_sales_order_confirmation_number,
                Strings.isNullOrEmpty(numbers) ? confirmation.orderId : numbers));
        // A null or empty email hides the email line instead of showing the resource text with an
        // empty value.
        if (Strings.isNullOrEmpty(confirmation.confirmationEmail)) {
            confirmationEmail.setVisibility(View.GONE);
        } else {
            confirmationEmail.setText(getString(R.string.ticket_sales_order_confirmation_email, confirmation.confirmationEmail));
        }
        // Clearing first means a second renderOrder call replaces the calendars rather than adding
        // to them; pairs whose calendar view is null add nothing.
        calendarsContainer.removeAllViews();
        for (Pair<TicketOrderResponse.OrderItem, MonthViewCalendar> calendar : createCollectionOfCalendarViews(confirmation)) {
            if (calendar.second != null) {
                calendarsContainer.addView(calendar.second);
            }
        }
        // Legends are drawn only when the optional names map is present and holds both GOOD_TO_GO
        // and BLOCKED_OUT; otherwise the cleared container stays empty.
        calendarLegendsContainer.removeAllViews();
        if (confirmation.calendarNamesMap.isPresent()) {
            final Map<VisitDayName, ?> names = confirmation.calendarNamesMap.get();
            if (names.containsKey(VisitDayName.GOOD_TO_GO) && names.containsKey(VisitDayName.BLOCKED_OUT)) {
                createCalendarLegends(confirmation, calendarLegendsContainer);
            }
        }
    }

    @Override
    public void trackNextAction() {
        // The next tap is tracked with the default context plus the sales link category.
        final Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("link.category", "TktSales");
        ticketSalesAnalyticsHelper.trackAction("ticketsales.confirmation.next", context);
    }

    @Override
    public void sendAnalyticsOrderConfirmationState(final PurchaseConfirmation confirmation,
                                                    final SelectedTicketProducts selectedOption) {
        final Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedOption));
        context.put("link.category", "TktSales");
        context.put("store", "Consumer");
        context.put("ticket.days", selectedOption.numberOfSelectedDays);
        // The order id is put into the events string, e.g. order id 12345 gives
        // "purchase,event34:12345", and is also sent alone as purchaseid.
        context.put("&&events", String.format("purchase,event34:%1$s", confirmation.orderId));
        context.put("purchaseid", confirmation.orderId);
        // The confirmation state is tracked under this class's simple name, and after that the
        // "TimeToPurchase" timed action is ended.
        ticketSalesAnalyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmation", getClass().getSimpleName(), context);
        ticketSalesAnalyticsHelper.trackTimedActionEnd("TimeToPurchase");
    }
}
