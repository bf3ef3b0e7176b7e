/*
 * Wraps each PaymentApiClient call in a manager method that builds a fresh event, records the API
 * result or a success flag when the call returns, and on IOException stores the exception on the
 * event and logs it. Callers therefore read the outcome from the returned event instead of
 * catching client errors. Only IOException is caught, so runtime exceptions still reach the
 * caller. loadPaymentAccounts also converts the raw accounts into PaymentAccountInformation and
 * can route the request through the client's noCache() view. The injected client is the only
 * state, so the methods can be called in any order.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.model.PaymentAccountInformation;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.AddCardResult;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.model.payment.PaymentReferenceResult;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Manager class for payments related stuff
 */
public final class PaymentManagerImpl implements PaymentManager {

    /**
     * The only collaborator; no per-call state is kept here, and every method creates its own
     * event.
     */
    private final PaymentApiClient paymentApiClient;

    @Inject
    public PaymentManagerImpl(PaymentApiClient paymentApiClient) {
        this.paymentApiClient = paymentApiClient;
    }

    /**
     * Creates the charge account for the given swid and adds the card in one client call,
     * reporting through the same AddCardEvent type that addCard uses, so callers can treat both
     * paths alike.
     */
    @Override
    public final AddCardEvent createChargeAccountAndAddCard(String swid, Card card) {

        AddCardEvent event = new AddCardEvent();

        try {
            AddCardResult result = paymentApiClient.createChargeAccountAndAddCard(swid, card);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error creating charge account");
        }

        return event;
    }

    @Override
    public final AddCardEvent addCard(String chargeAccountId, Card card) {

        AddCardEvent event = new AddCardEvent();

        try {
            AddCardResult result = paymentApiClient.addCard(chargeAccountId, card);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error adding card");
        }

        return event;
    }

    /**
     * Builds a CardPaymentMethod from the new card data plus the existing card's payment method id
     * and retrieval reference key and id, then sends it with the existing charge account id.
     * card.paymentMethod and card.retrievalReference must be non-null. A NullPointerException from
     * them is not an IOException, so it reaches the caller instead of being stored on the event.
     */
    @Override
    public final PaymentManager.AddCardEvent editCard(CardInformation card, Card newCard) {

        AddCardEvent event = new AddCardEvent();

        try {

            CardPaymentMethod cardPaymentMethod = new CardPaymentMethod(newCard,
                    card.paymentMethod.paymentMethodId,
                    card.retrievalReference.getKey(),
                    card.retrievalReference.getId());

            AddCardResult result = paymentApiClient.editCard(
                    card.chargeAccountId, cardPaymentMethod, newCard);
            event.setResult(result);
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error editing card");
        }

        return event;
    }

    /**
     * Deletion returns no value, so success is signalled only by the flag, which is set after the
     * client returns without throwing. On IOException this method leaves the flag untouched.
     */
    @Override
    public final PaymentManager.DeleteCardEvent deleteCard(String chargeAccountId, String paymentMethodId) {
        PaymentManager.DeleteCardEvent event = new PaymentManager.DeleteCardEvent();

        try {
            paymentApiClient.deleteCard(chargeAccountId, paymentMethodId);
            event.success = true;
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error deleting card");
        }

        return event;
    }

    /**
     * Same deletion as the id-based overload, but the ids come from the CardInformation and the
     * event is built with that object, so whoever handles the event can tell which card it
     * concerns.
     */
    @Override
    public final PaymentManager.DeleteCardInformationEvent deleteCard(CardInformation cardInformation) {
        PaymentManager.DeleteCardInformationEvent event = new PaymentManager.DeleteCardInformationEvent(cardInformation);

        try {
            paymentApiClient.deleteCard(cardInformation.chargeAccountId, cardInformation.paymentMethod.paymentMethodId);
            event.success = true;
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error deleting card");
        }

        return event;
    }

    /**
     * Only the payment reference from the client's result is stored on the event, not the whole
     * PaymentReferenceResult.
     */
    @Override
    public final PaymentManager.AddCardOneTimeEvent addOneTimeCard(Card card) {
        PaymentManager.AddCardOneTimeEvent event = new PaymentManager.AddCardOneTimeEvent();

        try {
            PaymentReferenceResult result = paymentApiClient.addOneTimeCard(card);
            event.setResult(result.getPaymentReference());
        } catch (IOException e) {
            event.setException(e);
            DLog.e(e, "Error adding one time card");
        }

        return event;
    }

    /**
     * When forceCallServiceCall is true the request goes through the client's noCache() view; when
     * it is false it goes through the client directly. The second argument to getPaymentAccounts
     * is null on both paths.
     */
    @Override
    public final LoadPaymentAccountsEvent loadPaymentAccounts(String swid, boolean forceCallServiceCall) {

        LoadPaymentAccountsEvent event = new LoadPaymentAccountsEvent();

        try {

            PaymentAccountsResult result;
            if (forceCallServiceCall) {
                result = paymentApiClient.noCache().getPaymentAccounts(swid, null);
            } else {
                result = paymentApiClient.getPaymentAccounts(swid, null);
            }

            // Starting from an empty list means a null client result yields an empty result list
            // rather than null. For example, null from the client produces setResult of a list of
            // size 0.
            List<PaymentAccountInformation> cardInformations = new ArrayList<>();
            if (result != null) {
                // Each payment account is mapped by the transform function. ImmutableList.copyOf
                // forces the lazy FluentIterable once and keeps the order. Lists.newArrayList then
                // gives the caller a mutable copy; for example, two accounts become an ArrayList
                // of two PaymentAccountInformation. ImmutableList.copyOf throws
                // NullPointerException for a null element, so the function must not return null.
                cardInformations = Lists.newArrayList(ImmutableList.copyOf(FluentIterable.from(result.getPaymentAccounts())
                        .transform(PaymentAccountInformation.transformFromPaymentAccountFunction())));
            }

            event.setResult(cardInformations);

        } catch (IOException e) {
            DLog.e(e, "Error getting payment accounts");
            event.setException(e);
        }

        return event;
    }

}
