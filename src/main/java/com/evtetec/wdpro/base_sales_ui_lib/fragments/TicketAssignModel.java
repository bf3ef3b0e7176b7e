/*
 * An immutable, serializable record of what to assign to one ticket: title, age group, days, user
 * data, code, index, avatar and upgrade entitlement. The caller gets an empty Builder from
 * newBuilder, sets its public fields directly, then passes it to the constructor, which copies
 * every field once. Later changes to the builder do not affect a model already built, but
 * referenced objects are shared rather than deep-copied.
 */
package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlement;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.UserDataContainer;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;

import java.io.Serializable;

/**
 * Extra information about what to assign to a ticket
 */

public final class TicketAssignModel implements Serializable {


    public final String ticketDisplayTitle;
    public final AgeGroup ageGroup;
    public final Integer numberOfSelectedDays;
    public final UserDataContainer userDataContainer;
    public final String atsCode;
    public final int ticketIndex;
    public final Avatar avatar;
    public final TicketUpgradeEntitlement ticketUpgradeEntitlement;

    /**
     * Fixed version id so serialized instances stay readable while the class shape matches.
     */
    private static final long serialVersionUID = 1L;

    /**
     * No field is checked, so any field left unset on the builder becomes null here, or 0 for
     * ticketIndex.
     */
    public TicketAssignModel(Builder ticketAssignModelBuilder) {
        this.ticketDisplayTitle = ticketAssignModelBuilder.ticketDisplayTitle;
        this.ageGroup = ticketAssignModelBuilder.ageGroup;
        this.numberOfSelectedDays = ticketAssignModelBuilder.numberOfSelectedDays;
        this.userDataContainer = ticketAssignModelBuilder.userDataContainer;
        this.atsCode = ticketAssignModelBuilder.atsCode;
        this.ticketIndex = ticketAssignModelBuilder.ticketIndex;
        this.avatar = ticketAssignModelBuilder.avatar;
        this.ticketUpgradeEntitlement = ticketAssignModelBuilder.ticketUpgradeEntitlement;
    }

    public String getTicketDisplayTitle() {
        return ticketDisplayTitle;
    }

    public UserDataContainer getUserDataContainer() {
        return userDataContainer;
    }

    public int getTicketIndex() {
        return ticketIndex;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {

        public String ticketDisplayTitle;
        public AgeGroup ageGroup;
        public Integer numberOfSelectedDays;
        public UserDataContainer userDataContainer;
        public String atsCode;
        /**
         * A primitive, so an unset index is 0 rather than null.
         */
        public int ticketIndex;
        public Avatar avatar;
        public TicketUpgradeEntitlement ticketUpgradeEntitlement;

    }

}
