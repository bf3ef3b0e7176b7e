/*
 * Models a pass as an itinerary entry, adding entitlement, confirmation, status, type and
 * assignment fields to the shared item fields. It reports the PERSONAL_MAGIC kind, which the base
 * class maps to its own label. It always reports itself as a model rather than a header.
 */
package com.evtetec.wdpro.android.mdx.models.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.MemoryMakerStatus;

import java.io.Serializable;

public class MemoryMakerPassItem extends ItineraryItem implements IMyReservationUI, Serializable {

    private String confirmationNumber;
    private String entitlementName;
    /**
     * Held as a MemoryMakerStatus enum value rather than as a raw string.
     */
    private MemoryMakerStatus status;
    private String assignedGuestName;
    private String type;
    private boolean reassignable;
    private String entitlementId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    public String getEntitlementName() {
        return entitlementName;
    }

    public void setEntitlementName(String entitlementName) {
        this.entitlementName = entitlementName;
    }

    public MemoryMakerStatus getStatus() {
        return status;
    }

    public void setStatus(MemoryMakerStatus status) {
        this.status = status;
    }

    public String getAssignedGuestName() {
        return assignedGuestName;
    }

    public void setAssignedGuestName(String assignedGuestName) {
        this.assignedGuestName = assignedGuestName;
    }

    public boolean isReassignable() {
        return reassignable;
    }

    public void setReassignable(boolean reassignable) {
        this.reassignable = reassignable;
    }

    public String getEntitlementId() {
        return entitlementId;
    }

    public void setEntitlementId(String entitlementId) {
        this.entitlementId = entitlementId;
    }

    @Override
    public Constants.ItineraryType getItineraryType() {
        // PERSONAL_MAGIC selects the personal-magic label in getDisplayableType. It also keeps the
        // item out of getItineraryItemByIdsPredicate, which accepts only FASTPASS_ITINERARY_TYPE
        // items.
        return Constants.ItineraryType.PERSONAL_MAGIC;
    }

    @Override
    public boolean isHeader() {
        // Always false, since each instance is a pass and never a header.
        return false;
    }

}
