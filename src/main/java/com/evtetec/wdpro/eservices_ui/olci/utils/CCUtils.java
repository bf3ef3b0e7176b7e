/*
 * Converts a service-model card into the OLCI Card DTO. Number, CVV, payment method type, holder
 * name and expiry are copied directly, while the payment method id, brand, card type and billing
 * address are translated. A payment method id that is not numeric is logged and left unset. The
 * expiry month and year go through Integer.parseInt with no guard, so a null or non-numeric value
 * throws NumberFormatException out of the method.
 */
package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.olci.dto.Card;
import com.evtetec.wdpro.eservices_ui.olci.dto.SettlementMethodsCardAddress;
import com.evtetec.wdpro.eservices_ui.olci.dto.SettlementMethodsCardExpiration;
import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * Utilities for converting between card objects.
 */
public final class CCUtils {

    /**
     * <p>Converts {@link com.evtetec.wdpro.service.model.Card} into {@link Card}.</p>
     *
     * @param disneyCard the {@link com.evtetec.wdpro.service.model.Card} object to convert
     * @return a {@link Card} object that matches the given card
     */
    public static Card convertCard(com.evtetec.wdpro.service.model.Card disneyCard) {
        final Card card = new Card();

        // TextUtils.isEmpty treats null as empty, so a card with no id skips the parse and
        // paymentMethodId is never assigned.
        if (!TextUtils.isEmpty(disneyCard.getPaymentMethodId())) {
            try {
                // For example, "12345" becomes 12345L, while "A12" throws; the catch below logs it
                // and the conversion carries on, so one bad id does not lose the whole card.
                final long number = Long.valueOf(disneyCard.getPaymentMethodId());
                card.paymentMethodId = number;
            } catch (final NumberFormatException e) {
                DLog.e(e, "Unable to convert paymentMethodId to a long value");
            }
        }

        card.number = disneyCard.getCardNumber();
        card.cvv2 = disneyCard.getCvv2();
        card.type = disneyCard.getPaymentMethodType();
        // Month and year are parsed separately, so "07" gives month 7. Either value being null or
        // non-numeric aborts the conversion.
        card.expiration = new SettlementMethodsCardExpiration(Integer.parseInt(disneyCard.getExpirationMonth()),
                Integer.parseInt(disneyCard.getExpirationYear()));
        card.name = disneyCard.getCardHolderName();

        // Only the brand's value string is copied; with a null brand, brandName is left unset.
        if (disneyCard.getBrandName() != null) {
            card.brandName = disneyCard.getBrandName().value;
        }

        if (!TextUtils.isEmpty(disneyCard.getCardType())) {
            // The short card type is mapped to its full name. When the lookup finds nothing, the
            // raw short type is stored instead, so a non-empty card type never produces an empty
            // nameType.
            final String nameType = CreditCardUtils.CreditCardType.getNameByShortName(disneyCard.getCardType());
            if (TextUtils.isEmpty(nameType)) {
                card.nameType = disneyCard.getCardType();
            } else {
                card.nameType = nameType;
            }
        }

        final BillingAddress billingAddress = disneyCard.getBillingAddress();
        if (billingAddress != null) {
            card.address = new SettlementMethodsCardAddress(billingAddress.getAddressLine1(),
                    billingAddress.getAddressLine2(),
                    billingAddress.getCity(),
                    billingAddress.getCountry(),
                    billingAddress.getPostalCode(),
                    billingAddress.getState());
        }

        return card;
    }
}
