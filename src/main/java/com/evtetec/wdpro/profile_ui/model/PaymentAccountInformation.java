package com.evtetec.wdpro.profile_ui.model;

import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * A charge account with its cards and whether its PIN has been set.
 */
public final class PaymentAccountInformation {

    public final String chargeAccountId;
    public final boolean pinSet;
    public final List<CardInformation> cards;

    public PaymentAccountInformation(String chargeAccountId, boolean pinSet, List<CardInformation> cards) {
        this.chargeAccountId = chargeAccountId;
        this.pinSet = pinSet;
        this.cards = cards;
    }

    /**
     * Turns a payment account from the service into account information, with each stored card
     * converted under the account's charge account id.
     */
    public static Function<PaymentAccount, PaymentAccountInformation> transformFromPaymentAccountFunction() {
        return new Function<PaymentAccount, PaymentAccountInformation>() {
            @Override
            public PaymentAccountInformation apply(PaymentAccount paymentAccount) {
                List<CardInformation> cards = Lists.newArrayList(FluentIterable.from(paymentAccount.getChargeMethods())
                        .transform(CardInformation.transformFromCardPaymentMethodFunction(
                                paymentAccount.getChargeAccountId())));
                return new PaymentAccountInformation(paymentAccount.getChargeAccountId(), paymentAccount.isPinSet(),
                        cards);
            }
        };
    }
}
