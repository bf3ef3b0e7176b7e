package com.evtetec.wdpro.ticketsandpasses.service.model;

import com.evtetec.wdpro.ticketsandpasses.service.FailureReason;
import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

//CHECKSTYLE:OFF
public class TicketsAndPassesValidateEntitlement {

    private EntitlementType entitlementType;
    public Status status;
    public Optional<FailureReason> reason = Optional.absent();
    private Optional<String> entitlementId = Optional.absent();

    /**
     * ERROR and error both exist because Gson matches constant names case-sensitively.
     * "validationFailed" maps to VALIDATION_FAILED.
     */
    public enum Status {
        SUCCESS, VALIDATED, ERROR, error, @SerializedName("validationFailed") VALIDATION_FAILED
    }

    /**
     * If the field is null or can't be parsed by Gson, it defaults to {@link EntitlementType#OTHER}. So other code can rely
     * on it not being null.
     */
    public final EntitlementType getEntitlementType() {
        // Unknown or missing values land as null and are reported as OTHER.
        return entitlementType == null ? EntitlementType.OTHER : entitlementType;
    }

    /**
     * VISUAL_ID and VISUALID are separate wire values. Merging them would stop one of them from
     * parsing.
     */
    public enum EntitlementType {
        WILLCALLATS, WILLCALLSF, WILLCALLNS, CLAIM_DLR, TICKERATE_BARCODE,
        VISUAL_ID, VISUALID, TRANSFER_BARCODE, VISUALID_LINKED_TICKET, BARCODE, OTHER
    }
}
//CHECKSTYLE:ON
