/*
 * Data holder for one dining reservation: its status, party mix, modify and cancel availability,
 * pre-order info, and payment guarantees nested down to the card used. It has no methods, and its
 * private fields have no accessors here.
 */
package com.evtetec.wdpro.service.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class DiningReservationDetailsDTO {
    private Map<String, LinkDTO> links;
    public String type;
    public String reservationId;
    private String travelPlanId;
    public String status;
    private String origin;
    private int vipLevel;
    private List<Object> products;
    public PartyMixDTO partyMix;
    public TransactionDetailDTO transactionDetail;
    public String contactName;
    public boolean modificationAvailable;
    public boolean cancellationAvailable;
    private float cancellationFee;
    public PreOrderDTO preOrder;
    private String bookDate;

    public static final class PreOrderDTO {
        public boolean eligible;
        public String startDateTime;
    }

    public static final class TransactionDetailDTO {
        /**
         * Each entry wraps one authorized transaction under its own key, one level below the list.
         */
        public List<PaymentsGuaranteed> paymentsGuaranteed;
    }

    public static final class PaymentsGuaranteed {
        /**
         * Binds this field to the JSON key AuthorizedTransaction, whose capital first letter
         * differs from the Java field name.
         */
        @SerializedName("AuthorizedTransaction")
        public AuthorizedTransactionDTO authorizedTransaction;
    }

    public static final class AuthorizedTransactionDTO {
        private String transactionType;
        private float amount;
        private String methodOfPayment;
        public PaymentCardDTO paymentCard;
    }

    public static final class PaymentCardDTO {
        public String cardType;
        public String cardNumber;
        private int cvvNumber;
    }
}
