/*
 * An immutable, Serializable description of one ticket to assign, built through Builder. build()
 * requires a title, an age group and a day count, and Preconditions.checkNotNull throws
 * NullPointerException if any is missing. Profile and atsCode may stay null, and ticketIndex
 * defaults to 0. Serializing works only if the Profile held is itself serializable.
 */
package com.evtetec.wdpro.android.mdx.fragments.ticket_sales;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Preconditions;

import java.io.Serializable;

/**
 * This model object will be used for building the ticket assign functionality
 */
public class TicketAssignModel implements Serializable {
    private static final long serialVersionUID = 1L;
    private final String ticketDisplayTitle;
    /** Example: either child or adult */
    private final AgeGroup ageGroup;
    private final String atsCode;
    private final Integer numberOfSelectedDays;
    private final Profile profile;
    /**
     * A primitive, so it is 0 when setTicketIndex is never called; build() does not check it.
     */
    private final int ticketIndex;

    /**
     * Copies the builder's fields without validating them; only build() enforces the required
     * fields, so calling this constructor directly can leave them null.
     */
    public TicketAssignModel(Builder ticketAssignModelBuilder) {
        this.ticketDisplayTitle = ticketAssignModelBuilder.ticketDisplayTitle;
        this.ageGroup = ticketAssignModelBuilder.ageGroup;
        this.numberOfSelectedDays = ticketAssignModelBuilder.numberOfSelectedDays;
        this.profile = ticketAssignModelBuilder.profile;
        this.atsCode = ticketAssignModelBuilder.atsCode;
        this.ticketIndex = ticketAssignModelBuilder.ticketIndex;
    }

    public String getTicketDisplayTitle() {
        return ticketDisplayTitle;
    }

    public AgeGroup getAgeGroup() {
        return ageGroup;
    }

    public String getAtsCode() {

        return atsCode;
    }

    /**
     * Boxed, but build() guarantees it is non-null; the list adapter passes it straight into its
     * caption format strings.
     */
    public Integer getNumberOfSelectedDays() {
        return numberOfSelectedDays;
    }

    public int getTicketIndex(){
        return ticketIndex;
    }

    /**
     * Null means no friend has been assigned yet, which TicketAssignListAdapter shows as the
     * assign prompt.
     */
    public Profile getProfile() {
        return profile;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String ticketDisplayTitle;
        private AgeGroup ageGroup;
        private Integer numberOfSelectedDays;
        private Profile profile;
        private String atsCode;

        /**
         * Checks only the three required fields, in order, so the exception message names the
         * first one missing.
         */
        public TicketAssignModel build() {
            Preconditions.checkNotNull(ticketDisplayTitle, "TicketDisplayTitle is required");
            Preconditions.checkNotNull(ageGroup, "AgeGroup is required");
            Preconditions.checkNotNull(numberOfSelectedDays, "NumberOfSelectedDays is required");

            return new TicketAssignModel(this);
        }

        public Builder setTicketDisplayTitle(String ticketDisplayTitle) {
            this.ticketDisplayTitle = ticketDisplayTitle;
            return this;
        }

        public Builder setAgeGroup(AgeGroup ageGroup) {
            this.ageGroup = ageGroup;
            return this;
        }

        public Builder setNumberOfSelectedDays(Integer numberOfSelectedDays) {
            this.numberOfSelectedDays = numberOfSelectedDays;
            return this;
        }

        public Builder setProfile(Profile profile) {
            this.profile = profile;
            return this;
        }

        public Builder setAtsCode(String atsCode) {
            this.atsCode = atsCode;
            return this;
        }

        /**
         * A public field that setTicketIndex also writes; the constructor reads it like the
         * private fields.
         */
        public int ticketIndex ;

        public Builder setTicketIndex(int ticketIndex) {
            this.ticketIndex = ticketIndex;
            return this;
        }
    }
}
