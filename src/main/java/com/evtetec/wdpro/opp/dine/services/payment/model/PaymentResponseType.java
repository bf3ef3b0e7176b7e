package com.evtetec.wdpro.opp.dine.services.payment.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of the payment platform to a payment request.
 */
public final class PaymentResponseType {

    public ResponseMetadataType metadata = null;
    public List<PaymentResultType> results = new ArrayList<>();
}
