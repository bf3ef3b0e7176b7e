/*
 * Shows the outcome of a renewal purchase from what the summary screen passed and what the
 * checkout manager kept for the order. newInstance stores the products and form id through the
 * base argument builder, plus the guest-and-pass pairs and the analytics string. onCreateView
 * lists one line per pair and fills the message, number, email and card from the purchase
 * confirmation the manager returns for the form id. The monthly flag for both the ticket brick and
 * the card view comes from comparing the amount charged with the products' combined total.
 */
package com.evtetec.wdpro.ap_commerce_checkout.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.R;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutProvider;
import com.evtetec.wdpro.ap_commerce_checkout.views.APCreditCardInformation;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.BaseConfirmationFragment;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.TicketBrickUiHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.BookingStatus;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.PaymentUsed;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.evtetec.wdpro.ticket_sales_base_lib.utils.SerializablePair;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.PurchaseConfirmation;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.TicketOrderResponse;
import com.google.common.base.Joiner;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.Map;

/**
 * The confirmation of a renewal order: the renewed passes, the passholders with their passes, the
 * order's confirmation number and email, and the card charged (the down payment when the guest pays
 * monthly). The done button leaves the flow.
 */
public class APOrderConfirmationFragment extends BaseConfirmationFragment {

    /**
     * Keys for the values newInstance adds to the bundle built by ArgumentBuilder.
     */
    private static final String KEY_ORDER_ENTITLEMENTS = "key_ap_confirmation_order_entitlements";
    private static final String KEY_ANALYTICS_PRODUCTS = "key_ap_confirmation_analytics_products";
    /**
     * How many trailing pass-id characters each passholder line shows.
     */
    private static final int ID_DIGITS_SHOWN = 4;

    private APCommerceCheckoutManager checkoutManager;
    private ArrayList<SerializablePair<UserDataContainer, Optional<String>>> orderEntitlements;
    private String analyticsProductString;
    private View ticketBrickView;

    public static APOrderConfirmationFragment newInstance(SelectedTicketProducts selectedTicket, Long ticketOrderFormId,
            ArrayList<SerializablePair<UserDataContainer, Optional<String>>> orderEntitlements,
            String analyticsProductString) {
        APOrderConfirmationFragment fragment = new APOrderConfirmationFragment();
        ArgumentBuilder builder = ArgumentBuilder.createInstance();
        builder.selectedTicket = selectedTicket;
        builder.orderFormId = ticketOrderFormId;
        Bundle args = builder.build();
        args.putSerializable(KEY_ORDER_ENTITLEMENTS, orderEntitlements);
        args.putString(KEY_ANALYTICS_PRODUCTS, analyticsProductString);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate so the manager is already set should the base onCreate
        // call an override that needs it, as createTicketBrickUiHelper does through amountPaid.
        checkoutManager = ((APCommerceCheckoutProvider) getActivity().getApplication()).getAPCommerceCheckoutComponent()
                .getAPCommerceCheckoutManager();
        super.onCreate(savedInstanceState);
        orderEntitlements = (ArrayList<SerializablePair<UserDataContainer, Optional<String>>>) getArguments()
                .getSerializable(KEY_ORDER_ENTITLEMENTS);
        // Missing entitlements give an empty list, so the passholder list is simply left empty.
        if (orderEntitlements == null) {
            orderEntitlements = new ArrayList<>();
        }
        analyticsProductString = getArguments().getString(KEY_ANALYTICS_PRODUCTS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ap_commerce_order_confirmation, container, false);
        ViewGroup header = (ViewGroup) view.findViewById(R.id.selected_products_header);
        // Kept in a field so getTicketBrickView can return this same view.
        ticketBrickView = getSelectedProductView(inflater, header);
        header.addView(ticketBrickView);

        ViewGroup passholders = (ViewGroup) view.findViewById(R.id.ap_renewed_passholders);
        // One line per ticket, in the order the summary screen passed, so a guest renewing two
        // passes appears twice.
        for (SerializablePair<UserDataContainer, Optional<String>> entitlement : orderEntitlements) {
            TextView line = (TextView) inflater.inflate(R.layout.item_ap_commerce_renewed_passholder, passholders, false);
            line.setText(getPassholderLine(entitlement));
            passholders.addView(line);
        }

        view.findViewById(R.id.ap_confirmation_done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNextButtonAction();
            }
        });

        PurchaseConfirmation confirmation = null;
        // The manager signals an unknown order with IllegalArgumentException; the failure is
        // logged and the message, number, email and card keep their layout defaults.
        try {
            confirmation = checkoutManager.getPurchaseConfirmation(ticketOrderFormId);
        } catch (IllegalArgumentException e) {
            DLog.e(e, "No confirmation for the order");
        }
        if (confirmation != null) {
            showConfirmation(view, confirmation);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Confirmation analytics carry the same product string as the summary, and trackNextAction
        // reports the done action with it too.
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", analyticsProductString);
        ticketSalesAnalyticsHelper.trackStateWithSTEM(analyticsManager.getConfirmationState(),
                getClass().getSimpleName(), context);
    }

    @Override
    protected CharSequence getTitle() {
        return getText(R.string.ap_commerce_confirmation_title);
    }

    @Override
    public void trackNextAction() {
        Map<String, Object> context = ticketSalesAnalyticsHelper.getDefaultContext();
        context.put("&&products", analyticsProductString);
        ticketSalesAnalyticsHelper.trackAction(analyticsManager.getConfirmationNextAction(), context);
    }

    @Override
    public TicketBrickUiHelper createTicketBrickUiHelper(TicketSalesAnalyticsHelper ticketSalesAnalyticsHelper) {
        // amountPaid fetches the confirmation again and returns null when there is none, which
        // makes the monthly flag false.
        return new SelectedPassesUiHelper(isMonthlyPayment(selectedTicketProducts, amountPaid()));
    }

    @Override
    public View getTicketBrickView() {
        return ticketBrickView;
    }

    private void showConfirmation(View view, PurchaseConfirmation confirmation) {
        // The status is compared with the sales library's enum; anything but BOOKED, null
        // included, shows the pended message.
        boolean booked = confirmation.bookingStatus
                == com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.BookingStatus.BOOKED;
        ((TextView) view.findViewById(R.id.ap_confirmation_message)).setText(booked
                ? R.string.ap_commerce_confirmation_renewed_message : R.string.ticket_sales_order_confirmation_pended_message);
        ((TextView) view.findViewById(R.id.ap_confirmation_number))
                .setText(getString(R.string.ticket_sales_order_confirmation_number, confirmation.orderId));
        TextView email = (TextView) view.findViewById(R.id.ap_confirmation_email);
        // A null or empty confirmation email hides its line.
        if (Strings.isNullOrEmpty(confirmation.confirmationEmail)) {
            email.setVisibility(View.GONE);
        } else {
            email.setText(getString(R.string.ticket_sales_order_confirmation_email, confirmation.confirmationEmail));
        }

        Price amountPaid = toPrice(confirmation.amountPaid);
        APCreditCardInformation cardInformation = (APCreditCardInformation) view.findViewById(R.id.ap_credit_card_information);
        cardInformation.setIsMonthlyPayment(isMonthlyPayment(selectedTicketProducts, amountPaid));
        // The booking status crosses between the two libraries' enums by name; a null status is
        // passed to findByName as null.
        cardInformation.updateCCInfo(toPaymentUsed(confirmation.paymentCard.orNull()), amountPaid,
                BookingStatus.findByName(confirmation.bookingStatus == null ? null : confirmation.bookingStatus.name()));
    }

    /**
     * The amount the order's confirmation says was charged, or null.
     */
    private Price amountPaid() {
        try {
            return toPrice(checkoutManager.getPurchaseConfirmation(ticketOrderFormId).amountPaid);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private String getPassholderLine(SerializablePair<UserDataContainer, Optional<String>> entitlement) {
        // The name joins first and last names with a space, skipping absent parts; a null guest
        // gives an empty name.
        String name = entitlement.first == null ? "" : Joiner.on(' ').skipNulls().join(
                entitlement.first.personName.getFirstName().orNull(), entitlement.first.personName.getLastName().orNull());
        if (!entitlement.second.isPresent()) {
            return name;
        }
        String id = entitlement.second.get();
        // Example: pass id "123456789" shows its last four characters, "6789"; an id of four or
        // fewer characters is shown whole. With no name the line is just this ending.
        String idEnding = getString(R.string.tickets_and_passes_confirmation_id_ending_format,
                id.length() > ID_DIGITS_SHOWN ? id.substring(id.length() - ID_DIGITS_SHOWN) : id);
        return name.isEmpty() ? idEnding : getString(R.string.ap_commerce_renewed_passholder, name, idEnding);
    }

    /**
     * A guest who pays monthly is charged the down payment only, less than the order's total.
     */
    static boolean isMonthlyPayment(SelectedTicketProducts selectedTicketProducts, Price amountPaid) {
        // Example: a charge of 100 against a combined total of 1200 counts as monthly; a charge
        // equal to the total, a missing total or a null charge does not.
        return amountPaid != null && selectedTicketProducts.combinedTotal.isPresent()
                && amountPaid.value.compareTo(selectedTicketProducts.combinedTotal.get().value) < 0;
    }

    private static Price toPrice(com.evtetec.wdpro.ticket_sales_lib.business.Price price) {
        // Converts the sales library's price to the base library's, keeping the value and the
        // currency code; null stays null.
        return price == null ? null : new Price(price.value, price.currency.currencyCode);
    }

    private static PaymentUsed toPaymentUsed(TicketOrderResponse.PaymentUsed paymentUsed) {
        if (paymentUsed == null) {
            return null;
        }
        PaymentUsed card = new PaymentUsed();
        // Only the masked number, card type and subtype are copied; other fields keep their
        // defaults.
        card.maskedCardNumber = paymentUsed.maskedCardNumber;
        card.cardType = paymentUsed.cardType;
        card.cardSubType = paymentUsed.cardSubType;
        return card;
    }
}
