package com.evtetec.wdpro.service.model.payment;

import com.google.common.collect.Lists;

import java.util.List;

/**
 * The model object for the charge account details.
 */
public class ChargeAccountDetails {

    /**
     * This object creates the payment account based on the charge account details
     * 
     * @return the payment accounts result holding the created payment account
     */
    public PaymentAccountsResult getAsPaymentAccountsResult() {
        // Always returns a list with exactly one account, even when there is no payment method
        // info. That account then has no charge methods.
        PaymentAccount paymentAccount = new PaymentAccount(this);
        return new PaymentAccountsResult(Lists.newArrayList(paymentAccount));
    }

    /**
     * This is not the top-level PaymentMethodInfo of this package; inside this file the name
     * refers to this nested type. Here the expiration year and month are ints.
     */
    static final class PaymentMethodInfo {

        CardTo cardTO;
        int paymentMethodId;
        String paymentMethodName;
        String paymentMethodtypeName;
        String paymentMethodEndDate;
        boolean isSubAccountPaymentMethod;
        boolean chargingPriviligesIndicator;
        boolean active;

        static final class CardTo {

            String creditCardNumber;
            String creditCardType;
            String name;
            String cardStatus;
            CardAuthorizationInfo cardAuthorizationInfo;

            Address address;

            static final class Address {
                String addressLineOne;
                String addressLineTwo;
                String postalCode;
                String city;
                String state;
                String country;
            }

            static final class CardAuthorizationInfo {
                String retrievalReferenceNumber;
                String retrievalReferenceNumberKey;
                int expirationYear;
                int expirationMonth;
            }
        }
    }

    private List<PaymentMethodInfo> paymentmethodInfo;

    /**
     * @return paymentMethodInfo the list of payment method info
     */
    public List<PaymentMethodInfo> getPaymentmethodInfo() {
        return paymentmethodInfo;
    }

}
