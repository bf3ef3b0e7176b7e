/*
 * Transfer result that extends ServerError, adding a status, a failure reason and further string
 * details. Gson maps the lowercase JSON strings transferred and error onto the status constants.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.evtetec.wdpro.httpclient.ServerError;
import com.google.gson.annotations.SerializedName;

public class TicketTransferResponse extends ServerError {
    @SerializedName("status")
    public TransferStatus status;
    @SerializedName("reason")
    public TransferFailureReason reason;

    private String numberDaysLeft;
    private String guestEmail;
    private String ticketTypeName;
    private String expiryDate;

    public enum TransferStatus {
        @SerializedName("transferred")
        TRANSFERRED,
        @SerializedName("error")
        ERROR
    }

    /**
     * Without SerializedName, Gson matches these by constant name, and an unknown reason string
     * leaves the field null.
     */
    public enum TransferFailureReason {
        GUEST_BLOCKED_FOR_TRANSFER, TRANSFERRER_NOT_NGE_ELIGIBLE, OTHER;
    }
}
