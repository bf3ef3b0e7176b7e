package com.evtetec.wdpro.ticket_sales_ui.ui.providers;

import com.evtetec.wdpro.ticket_sales_ui.R;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.SupportedPaymentType;
import com.google.common.collect.Maps;
import com.google.common.primitives.Ints;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The class holds the {@link SupportedPaymentType} map and its corresponding text to be displayed
 * on the purchase button and the messages that appears in the spinner view.
 */
public final class TicketSalesStringProvider {

    /**
     * Both maps are keyed by payment type, and the static blocks check that every type is present.
     */
    private static Map<SupportedPaymentType, Integer> purchaseButtonCaptionMap;
    private static Map<SupportedPaymentType, List<Integer>> purchaseSpinnerMessageResourceList;

    static {
        EnumMap<SupportedPaymentType, Integer> buttonCaptionMap = Maps.newEnumMap(SupportedPaymentType.class);
        buttonCaptionMap.put(SupportedPaymentType.CREDIT_CARD, R.string.ticket_sales_purchase);
        buttonCaptionMap.put(SupportedPaymentType.ALIPAY, R.string.ticket_sales_purchase_alipay);
        // A new SupportedPaymentType with no caption here and no spinner list below makes class
        // initialization throw.
        if (SupportedPaymentType.values().length != buttonCaptionMap.size()) {
            throw new IllegalStateException(
                    "Not all supported payment types are mapped for " + "purchase button caption string id");
        }
        purchaseButtonCaptionMap = buttonCaptionMap;
    }

    static {
        EnumMap<SupportedPaymentType, List<Integer>> spinnerMessageMap =
                Maps.newEnumMap(SupportedPaymentType.class);
        // Ints.asList gives a fixed-size list: add and remove throw. Lengths differ (three
        // messages for card, two for Alipay), so callers must not assume a count.
        spinnerMessageMap.put(SupportedPaymentType.CREDIT_CARD,
                Ints.asList(R.string.ticket_sales_purchase_spinner_text_purchasing,
                        R.string.ticket_sales_purchase_spinner_text_verifying_order,
                        R.string.ticket_sales_purchase_spinner_text_long_wait));
        spinnerMessageMap.put(SupportedPaymentType.ALIPAY,
                Ints.asList(R.string.ticket_sales_purchase_spinner_text_connect_pay,
                        R.string.ticket_sales_purchase_spinner_text_purchasing_tickets));

        if (SupportedPaymentType.values().length != spinnerMessageMap.size()) {
            throw new IllegalStateException(
                    "Not all supported payment types are mapped for " + "purchase spinner message resource list id");
        }
        purchaseSpinnerMessageResourceList = spinnerMessageMap;
    }

    /**
     * A null type returns null, since EnumMap.get accepts null keys.
     */
    public static Integer getPurchaseButtonCaptionStringId(final SupportedPaymentType paymentType) {
        return purchaseButtonCaptionMap.get(paymentType);
    }

    /**
     * Returns the stored list itself, so a set call on it changes the messages for every later
     * caller.
     */
    public static List<Integer> getPurchaseSpinnerMessageResourceList(final SupportedPaymentType paymentType) {
        return purchaseSpinnerMessageResourceList.get(paymentType);
    }
}
