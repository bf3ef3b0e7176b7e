package com.evtetec.wdpro.ticket_sales_ui.ui.providers;

import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;

import java.util.List;

/**
 * The class holds the {@link SupportedPaymentType} map and its corresponding text to be displayed
 * on the purchase button and the messages that appears in the spinner view. The base sales
 * library's provider holds the maps; this one takes the payment type as this library names it.
 */
public final class TicketSalesStringProvider {

    /**
     * A null type returns null.
     */
    public static Integer getPurchaseButtonCaptionStringId(final SupportedPaymentType paymentType) {
        return com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesStringProvider
                .getPurchaseButtonCaptionStringId(toBase(paymentType));
    }

    /**
     * Returns the stored list itself, so a set call on it changes the messages for every later
     * caller.
     */
    public static List<Integer> getPurchaseSpinnerMessageResourceList(final SupportedPaymentType paymentType) {
        return com.evtetec.wdpro.base_sales_ui_lib.ui.providers.TicketSalesStringProvider
                .getPurchaseSpinnerMessageResourceList(toBase(paymentType));
    }

    private static com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType toBase(
            final SupportedPaymentType paymentType) {
        return paymentType == null ? null
                : com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.SupportedPaymentType
                        .valueOf(paymentType.name());
    }
}
