package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentAccountInformation;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.AddCardResult;
import com.evtetec.wdpro.service.model.payment.PaymentReference;

import java.util.List;

/**
 * Manager for the guest's payment cards: load the payment accounts, add, edit and delete cards.
 * Each call returns an event holding the result or the exception.
 */
public interface PaymentManager {

    @UIEvent
    AddCardEvent createChargeAccountAndAddCard(String swid, Card card);

    @UIEvent
    AddCardEvent addCard(String chargeAccountId, Card card);

    @UIEvent
    AddCardEvent editCard(CardInformation card, Card newCard);

    @UIEvent
    DeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId);

    @UIEvent
    DeleteCardInformationEvent deleteCard(CardInformation cardInformation);

    @UIEvent
    AddCardOneTimeEvent addOneTimeCard(Card card);

    @UIEvent
    LoadPaymentAccountsEvent loadPaymentAccounts(String swid, boolean forceCallServiceCall);

    final class AddCardEvent extends ResponseEvent<AddCardResult> {
    }

    final class AddCardOneTimeEvent extends ResponseEvent<PaymentReference> {
    }

    final class DeleteCardEvent extends ResponseEvent<Void> {
    }

    /**
     * Keeps the deleted card so the handler knows which card the result is about.
     */
    final class DeleteCardInformationEvent extends ResponseEvent<Void> {
        public final CardInformation cardInformation;

        public DeleteCardInformationEvent(CardInformation cardInformation) {
            this.cardInformation = cardInformation;
        }
    }

    final class LoadPaymentAccountsEvent extends ResponseEvent<List<PaymentAccountInformation>> {
    }
}
