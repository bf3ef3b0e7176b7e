/*
 * Declares card payment operations: reading a guest's accounts, creating payment references, and
 * adding, editing or deleting cards on a charge account, optionally creating the account first.
 * getPaymentAccounts is the only method here marked @Cacheable; each other operation declared here
 * is marked @CacheEvict.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.AddCardResult;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;
import com.evtetec.wdpro.service.model.payment.PaymentReferenceResult;

import java.io.IOException;

/**
 * Payment operations on the guest's cards. Reads are cached and changes evict the cache.
 */
public interface PaymentApiClient extends CacheContextModifier<PaymentApiClient> {

    public static final int MILLENIUM = 2000;

    /**
     * PaymentApiClientImpl reads the first argument as the guest swid and uses it only when
     * chargeAccountId is null or empty.
     */
    @Cacheable
    PaymentAccountsResult getPaymentAccounts(String accessToken, String chargeAccountId) throws IOException;


    @CacheEvict
    public AddCardResult addCard(String chargeAccountId, Card paymentCard) throws IOException;


    /**
     * In PaymentApiClientImpl this only obtains a payment reference; no charge account is touched.
     */
    @CacheEvict
    public PaymentReferenceResult addOneTimeCard(Card paymentCard) throws IOException;

    @CacheEvict
    public AddCardResult editCard(String chargeAccountId, CardPaymentMethod paymentMethod, Card newCard) throws IOException;

    @CacheEvict
    public AddCardResult createChargeAccountAndAddCard(String swid, Card paymentCard) throws IOException;


    @CacheEvict
    public void deleteCard(String chargeAccountId, String paymentMethodId) throws IOException;
}
