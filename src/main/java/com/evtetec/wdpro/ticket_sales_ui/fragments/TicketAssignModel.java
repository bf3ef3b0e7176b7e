/*
 * Carries the data for assigning one ticket as a serializable value whose public fields are final
 * and set once from a Builder. Code in this package fills the Builder's package-private fields
 * directly, then passes the Builder to the constructor, which copies each value across; newBuilder
 * only returns an empty Builder.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;

import java.io.Serializable;

/**
 * Model holding the data of a ticket to be assigned.
 */
public final class TicketAssignModel implements Serializable {

    private static final long serialVersionUID = 1L;
    public final String ticketDisplayTitle;
    public final AgeGroup ageGroup;
    public final Integer numberOfSelectedDays;
    public final UserDataContainer userDataContainer;
    public final String atsCode;
    /**
     * Primitive, so a Builder whose index was never set yields 0 here, while numberOfSelectedDays
     * stays null in the same case.
     */
    public final int ticketIndex;
    public final Avatar avatar;

    /**
     * Copies every value from the builder without checks, so any builder field left unset becomes
     * null here, or 0 for ticketIndex.
     */
    public TicketAssignModel(Builder ticketAssignModelBuilder) {
        this.ticketDisplayTitle = ticketAssignModelBuilder.ticketDisplayTitle;
        this.ageGroup = ticketAssignModelBuilder.ageGroup;
        this.numberOfSelectedDays = ticketAssignModelBuilder.numberOfSelectedDays;
        this.userDataContainer = ticketAssignModelBuilder.userDataContainer;
        this.atsCode = ticketAssignModelBuilder.atsCode;
        this.ticketIndex = ticketAssignModelBuilder.ticketIndex;
        this.avatar = ticketAssignModelBuilder.avatar;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Mutable staging object whose fields have package access and are assigned directly before the
     * builder is handed to the constructor.
     */
    public static final class Builder {
        String ticketDisplayTitle;
        AgeGroup ageGroup;
        Integer numberOfSelectedDays;
        String atsCode;
        UserDataContainer userDataContainer;
        int ticketIndex;
        Avatar avatar;
    }
}
