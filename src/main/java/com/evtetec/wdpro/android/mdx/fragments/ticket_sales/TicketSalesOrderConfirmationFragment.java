/*
 * Shows the result of a ticket purchase. newInstance stores the selected products and the order
 * form as fragment arguments, and onCreate reads them back. onCreateView inflates the layout and
 * keeps references to its views. onActivityCreated asks the checkout manager for a
 * PurchaseConfirmation for the order form, renders it, and then sends commerce and lifetime-value
 * analytics. Rendering depends on the booking status: a BOOKED order shows the will-call,
 * what's-next and booking-button sections, while a PENDED order hides them and uses pending
 * wording. The hosting activity must implement TicketSalesOrderConfirmationActions, because
 * onActivityCreated casts it to that interface.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketOrderForm;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.TicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.SupportedDeliveryOption;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models.TicketOrderResponse;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.SelectedTicketProducts;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManager;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.utils.CreditCardUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.util.Map;
import java.util.Set;

public class TicketSalesOrderConfirmationFragment extends BaseFragment {

    /**
     * Sent as the "orderpending" analytics value, and only for PENDED orders.
     */
    private static final int ANALYTICS_TICKET_SALES_ORDER_PENDING_DEFAULT = 1;

    /**
     * Sent as the "m.purchase" analytics value for every confirmation.
     */
    private static final int ANALYTICS_TICKET_SALES_M_PURCHASE_DEFAULT = 1;

    /**
     * These argument keys are written by newInstance and read back in onCreate.
     */
    private static final String SAVE_OPTION = "SAVE_OPTION";
    private static final String SAVE_ORDER_FORM = "SAVE_ORDER_FORM";

    private TextView orderPlacedHeader;
    private TextView orderPlacedText;
    private FrameLayout fastPassButton;

    private SelectedTicketProducts selectedTicketProducts;
    private TicketOrderForm ticketOrderForm;

    private TicketSalesOrderConfirmationActions actionListener;

    private TextView willCallHeader;
    private TextView willCallDescription;
    private View willCallSeparator;
    private TextView whatsNextHeader;
    private TextView whatsNextText;

    private TextView orderDate;

    private TicketSalesConfigManager ticketSalesConfigManager;
    private TicketSalesCheckoutManager ticketSalesCheckoutManager;

    private View selectedProductsView;
    private SelectedProductsUIHelper selectedProductsUiHelper;

    /**
     * Both objects go into the arguments Bundle through putSerializable, so they are restored when
     * the fragment is recreated.
     */
    public static final TicketSalesOrderConfirmationFragment newInstance(SelectedTicketProducts selectedTicket,
                                                                         TicketOrderForm orderForm) {
        TicketSalesOrderConfirmationFragment frag = new TicketSalesOrderConfirmationFragment();

        Bundle args = new Bundle();
        args.putSerializable(SAVE_OPTION, selectedTicket);
        args.putSerializable(SAVE_ORDER_FORM, orderForm);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only populated when the fragment was created through newInstance.
        selectedTicketProducts = (SelectedTicketProducts) getArguments().getSerializable(SAVE_OPTION);
        ticketOrderForm = (TicketOrderForm) getArguments().getSerializable(SAVE_ORDER_FORM);
    }

    @Override
    public String getAnalyticsPageName() {
        // The real page state "commerce/tktsales/confirmation" is tracked in
        // sendAnalyticsOrderConfirmationState once the confirmation is known.
        return "ignore"; // has to be set dynamically after order confirmation is received
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ticket_sales_order_confirmation, container, false);


        ViewGroup selectedProductsHeader = (ViewGroup) view.findViewById(R.id.order_confirmation_header);
        // The helper inflates the selected-products header and adds it into the
        // order_confirmation_header container; it is populated later in onActivityCreated.
        selectedProductsUiHelper = new SelectedProductsUIHelper(null);
        selectedProductsView = selectedProductsUiHelper.createSelectedProductsView(inflater, selectedProductsHeader);
        selectedProductsView.setSelected(true);
        selectedProductsHeader.addView(selectedProductsView);

        orderPlacedHeader = (TextView) view.findViewById(R.id.order_placed_header);
        orderPlacedText = (TextView) view.findViewById(R.id.order_placed_text);
        willCallHeader = (TextView) view.findViewById(R.id.will_call_header);
        willCallDescription = (TextView) view.findViewById(R.id.will_call_text);
        willCallSeparator = view.findViewById(R.id.will_call_separator);
        orderDate = (TextView) view.findViewById(R.id.payment_text);
        whatsNextHeader = (TextView) view.findViewById(R.id.whats_next_header);
        whatsNextText = (TextView) view.findViewById(R.id.whats_next_text);

        fastPassButton = (FrameLayout) view.findViewById(R.id.btn_book_fast_pass);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // If the host activity does not implement the actions interface, this cast throws
        // ClassCastException.
        actionListener = (TicketSalesOrderConfirmationActions) baseActivity;
        ticketSalesConfigManager = apiClientregistry.getTicketSalesConfigManager();
        ticketSalesCheckoutManager = apiClientregistry.getTicketSalesCheckoutManager();

        if (selectedTicketProducts != null) {
            selectedProductsUiHelper.populateSelectedTicketHeader(ticketSalesConfigManager, selectedTicketProducts,
                    selectedProductsView, false, analyticsHelper);
        }

        // Rendering runs before analytics, and renderOrderConfirmation throws for any status other
        // than BOOKED or PENDED, so analytics are sent only for those two statuses.
        PurchaseConfirmation confirmation = ticketSalesCheckoutManager.getPurchaseConfirmation(ticketOrderForm);
        renderOrderConfirmation(confirmation);
        sendAnalyticsOrderConfirmationState(confirmation);
    }

    /**
     * Fills the views from the confirmation. It relies on the view fields that onCreateView
     * assigns, and on getView for the card button.
     */
    private void renderOrderConfirmation(PurchaseConfirmation confirmation) {
        BookingStatus status = confirmation.getOrderStatus();

        // Any other status, including null, stops rendering with IllegalStateException.
        if (status != BookingStatus.BOOKED && status != BookingStatus.PENDED) {
            throw new IllegalStateException("Wrong Booking status: " + status);
        }

        //changes on views depending if status BOOKED or PENDED
        boolean isBooked = (status != BookingStatus.PENDED);
        // Each of these six views uses the same booked/pended switch, so a PENDED order hides all
        // of them.
        willCallHeader.setVisibility(isBooked ? View.VISIBLE : View.GONE);
        willCallDescription.setVisibility(isBooked ? View.VISIBLE : View.GONE);
        willCallSeparator.setVisibility(isBooked ? View.VISIBLE : View.GONE);
        whatsNextHeader.setVisibility(isBooked ? View.VISIBLE : View.GONE);
        whatsNextText.setVisibility(isBooked ? View.VISIBLE : View.GONE);
        fastPassButton.setVisibility(isBooked ? View.VISIBLE : View.GONE);

        //title
        setTitle(isBooked ? getString(R.string.ticket_sales_order_confirm_title) : getString(R.string.ticket_sales_order_pending_title));

        //credit card
        displayCreditCard(confirmation, isBooked);

        //payment date
        DateFormat df = DateFormat.getDateInstance(DateFormat.LONG);
        // The date uses the default locale's LONG style and is inserted into the localized payment
        // text.
        String dateFormatted = df.format(confirmation.getBookingDate().getTime());
        String orderDateDisplayText = getString(R.string.ticket_sales_order_confirm_payment_text, dateFormatted);
        SpannableStringBuilder orderDateSSB = new SpannableStringBuilder(orderDateDisplayText);
        StyleSpan boldStyle = new StyleSpan(android.graphics.Typeface.BOLD);
        // The bold span covers the first occurrence of the formatted date inside the localized
        // sentence.
        orderDateSSB
                .setSpan(boldStyle, orderDateDisplayText.indexOf(dateFormatted), (orderDateDisplayText.indexOf(dateFormatted) + dateFormatted.length()),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        orderDate.setText(orderDateSSB);

        //order placed
        orderPlacedHeader.setText(isBooked ? getString(R.string.ticket_sales_order_confirm_placed_header) : getString(R.string.ticket_sales_order_confirm_pended_header));
        orderPlacedText.setText(isBooked ? getString(R.string.ticket_sales_order_confirm_placed_text) : getString(R.string.ticket_sales_order_confirm_pended_text));

        //will call header and description
        if (isBooked) {
            // The numbers are joined once here and then used both as the placeholder value and as
            // the span target below.
            String confirmationNumber = formatConfirmationNumbers(confirmation);

            // Server text is optional: a missing header falls back to a localized string, and a
            // missing body leaves willCallDescription with its layout text.
            SupportedDeliveryOption.DisplayDeliveryMethodDescription description = confirmation.getWillCallDeliveryMethodDescription();

            //will call header
            if (description.getHeader().isPresent()) {
                willCallHeader.setText(description.getHeader().get());
            } else {
                willCallHeader.setText(getString(R.string.ticket_sales_order_confirm_order_at_will_call));
            }

            //will call description
            if (description.getBody().isPresent()) {

                // The pattern matches a literal backslash followed by "n", so the server text
                // "Line1\nLine2" containing those two characters becomes two lines.
                String descriptionText = description.getBody().get().replaceAll("\\\\n", "\n"); //replace raw \n with new lines

                // If the body has no {CONFIRMATION_NUMBER} placeholder, the whole body is replaced
                // by the localized pickup instructions formatted with the numbers.
                if (descriptionText.contains("{CONFIRMATION_NUMBER}")) {
                    descriptionText = descriptionText.replace("{CONFIRMATION_NUMBER}", confirmationNumber);
                } else {
                    descriptionText = getString(R.string.ticket_sales_order_confirm_pickup_instructions, confirmationNumber);
                }

                SpannableStringBuilder willCallSSB = new SpannableStringBuilder(descriptionText);
                
                // Bold and a 1.6× size are applied only to the first occurrence of the
                // confirmation-number string in the final text.
                willCallSSB.setSpan(boldStyle, descriptionText.indexOf(confirmationNumber), (descriptionText.indexOf(confirmationNumber) + confirmationNumber
                                .length()),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                RelativeSizeSpan largerTextStyle = new RelativeSizeSpan(1.6f);
                willCallSSB.setSpan(largerTextStyle, descriptionText.indexOf(confirmationNumber), (descriptionText.indexOf(confirmationNumber)
                                + confirmationNumber.length()),
                        SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

                willCallDescription.setText(willCallSSB);
            }

            //FP button if order was placed
            fastPassButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The action runs first, then the "ticketsales.bookfp" action is tracked with
                    // category TktSales.
                    actionListener.showBookFastPassScreen();
                    Map<String, Object> context = analyticsHelper.getDefaultContext();
                    context.put("link.category", "TktSales");
                    
                    analyticsHelper.trackAction("ticketsales.bookfp", context);
                }

            });
        }
    }


    /**
     * Joins the set with ", ", so {"A1", "B2"} gives "A1, B2" in the set's iteration order and an
     * empty set gives "".
     */
    private String formatConfirmationNumbers(PurchaseConfirmation confirmation) {
        Set<String> confirmationNumber = confirmation.getConfirmationNumber();
        String confirmationNumberStr = TextUtils.join(", ", confirmationNumber);
        return confirmationNumberStr;
    }

    /**
     * Fills the payment button with the price, currency code, the last card digits and a card-type
     * icon, or hides it when no payment is reported.
     */
    private void displayCreditCard(PurchaseConfirmation confirmation, boolean isBooked) {
        Optional<TicketOrderResponse.PaymentUsed> cardOptional = confirmation.getPaymentUsed();

        Button cardInformation = (Button) getView().findViewById(R.id.credit_card_information);

        if (!cardOptional.isPresent()) {
            cardInformation.setVisibility(View.GONE);
        } else {
            TicketOrderResponse.PaymentUsed card = cardOptional.get();

            // If not visible, set visibility to VISIBLE
            cardInformation.setVisibility(View.VISIBLE);

            String cardNumber = card.getMaskedCardNumber();
            // Only the last four characters are kept, so "xxxxxxxxxxxx1234" shows "1234"; null, or
            // four or fewer characters, shows "xxxx" instead.
            if ((cardNumber == null) || (cardNumber.length() <= 4)) {
                cardNumber = "xxxx";
            } else {
                cardNumber = cardNumber.substring(cardNumber.length() - 4);
            }

            // The text is built as formatted price, a space, the currency code, then the card
            // sentence, for example "125.00 USD" followed by the localized text with "1234".
            SpannableString displayPrice = DisplayPriceFormatter.formatDisplayPrice(confirmation.getAmountPaid());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(displayPrice);
            builder.append(" ");
            builder.append(confirmation.getAmountPaid().getCurrency().getCurrencyCode());

            builder.append(isBooked ? getString(R.string.ticket_sales_order_confirm_card_information, cardNumber) : getString(R.string.ticket_sales_order_confirm_card_information_pended, cardNumber));

            // Bold covers only the price at offsets 0 to displayPrice.length(), not the currency
            // code or the card text.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, displayPrice.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

            cardInformation.setText(builder);

            // Change icon accordingly
            CreditCardUtils.CreditCardType ccType = CreditCardUtils.CreditCardType.getFromShortName(card.getCardSubType());
            if (ccType == null) {
                ccType = CreditCardUtils.CreditCardType.getFromName(card.getCardType());
            }
            if (ccType != null && ccType.getIconResId() > 0) {
                cardInformation.setCompoundDrawablesWithIntrinsicBounds(ccType.getIconResId(), 0, 0, 0);
            } else {
                cardInformation.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }


    private void sendAnalyticsOrderConfirmationState(PurchaseConfirmation confirmation) {
        // Party size is adults plus children, so 2 adults and 1 child give a party.size of 3 and a
        // party.makeup of "2A:1C".
        int adultTickets = selectedTicketProducts.getNumberOfAdultTickets();
        int childTickets = selectedTicketProducts.getNumberOfChildTickets();
        Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("&&products", TicketSalesAnalyticsUtil.getAnalyticsProductString(selectedTicketProducts));
        context.put("party.size", adultTickets + childTickets);
        context.put("party.makeup", String.format("%1$sA:%2$sC", adultTickets, childTickets));
        context.put("ticket.days", selectedTicketProducts.getNumberOfSelectedDays());
        context.put("store", "WDWMDXAPP_Consumer");

        // The payment method stays empty when no payment is present or when its subtype is null.
        String paymentMethod = "";
        Optional<TicketOrderResponse.PaymentUsed> optionalPaymentUsed = confirmation.getPaymentUsed();
        if (optionalPaymentUsed.isPresent()) {
            paymentMethod = Strings.nullToEmpty(optionalPaymentUsed.get().getCardSubType());
        }

        context.put("paymentmethod", paymentMethod);
        // A pended order reports the checkout manager's order id as the purchase id and adds the
        // pending flag; a booked order reports the joined confirmation numbers.
        if (confirmation.getOrderStatus() == BookingStatus.PENDED) {
            context.put("orderpending", ANALYTICS_TICKET_SALES_ORDER_PENDING_DEFAULT);
            context.put("m.purchaseid", ticketSalesCheckoutManager.getOrderId(ticketOrderForm));
        } else {
            context.put("m.purchaseid", formatConfirmationNumbers(confirmation));
        }
        context.put("m.purchase", ANALYTICS_TICKET_SALES_M_PURCHASE_DEFAULT);

        // The confirmation state is tracked first, then the "TimeToPurchase" timed action is
        // ended.
        analyticsHelper.trackStateWithSTEM("commerce/tktsales/confirmation", getClass().getSimpleName(), context);
        analyticsHelper.trackTimedActionEnd("TimeToPurchase");


        //lifetime value
        Map<String, Object> lifetimeValueIncreaseContext = analyticsHelper.getDefaultContext();
        lifetimeValueIncreaseContext.put("ticketsales.purchase", 1);
        lifetimeValueIncreaseContext.put("store", "WDWMDXAPP_Consumer");
        // The lifetime value is the combined subtotal, or BigDecimal.ZERO when no subtotal is
        // present, and it is sent both as the "price" entry and as the increase amount.
        Price price = selectedTicketProducts.getCombinedSubtotal().orNull();
        BigDecimal value ;
        if (price!=null){
            value = price.getValue();
        } else {
            value = BigDecimal.ZERO;
        }
        lifetimeValueIncreaseContext.put("price", value);
        analyticsHelper.trackLifetimeValueIncrease(value, lifetimeValueIncreaseContext);

    }

    /**
     * Implemented by the host activity and called when the booking button is tapped on a booked
     * order.
     */
    public interface TicketSalesOrderConfirmationActions {

        void showBookFastPassScreen();
    }

}
