/*
 * Immutable model of a non-standard party entitlement: its type, reason, show times, allowed uses,
 * experiences, per-member entitlements, return dates and operational dates. Builder.build creates
 * instances after rejecting a missing type, uses count, experience list or entitlement list, then
 * hands the builder to the constructor. Show times and return dates are held in Optional so
 * absence is explicit. Dates are copied when set on the builder and again on every read. The
 * static predicate lets callers drop parties that have no experiences.
 */
package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.service.utils.CollectionsUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;

import java.util.Date;
import java.util.List;

public final class NonStandardParty extends BaseModel {
    private static final long serialVersionUID = 1L;

    private final String entitlementType;
    private final String reason;
    private final Optional<Date> showTimeOptional;
    private final Optional<Date> showStartTimeOptional;
    private final Optional<Date> showEndTimeOptional;
    private final Integer usesAllowed;
    private final List<Experience> experiences;
    private final List<NonStandardEntitlement> nonStandardEntitlements;
    private final Optional<String> returnStartDateOptional;
    private final Optional<String> returnEndDateOptional;
    private final String startOperationalDate;
    private final String endOperationalDate;

    /**
     * Turns each nullable builder value for show times and return dates into a present or absent
     * Optional; the start and end times go to BaseModel, and the lists are kept as the same
     * references.
     */
    protected NonStandardParty(Builder builder) {
        super(builder.startDateTime, builder.endDateTime);

        this.entitlementType = builder.entitlementType;
        this.reason = builder.reason;
        this.showTimeOptional = builder.showTime != null ? Optional.of(builder.showTime) : Optional.<Date>absent();
        this.showStartTimeOptional =
                                     builder.showStartTime != null ? Optional.of(builder.showStartTime) : Optional
                                             .<Date>absent();
        this.showEndTimeOptional =
                                   builder.showEndTime != null ? Optional.of(builder.showEndTime) : Optional
                                           .<Date>absent();
        this.usesAllowed = builder.usesAllowed;
        this.experiences = builder.experiences;
        this.nonStandardEntitlements = builder.noStandarEntitlements;
        this.returnStartDateOptional =
                                       builder.returnStartDate != null ? Optional.of(builder.returnStartDate) : Optional
                                               .<String>absent();
        this.returnEndDateOptional =
                                     builder.returnEndDate != null ? Optional.of(builder.returnEndDate) : Optional
                                             .<String>absent();
        this.startOperationalDate = builder.startOperationalDate;
        this.endOperationalDate = builder.endOperationalDate;

    }

    /**
     * Used by Builder.build once its null checks pass.
     */
    private static NonStandardParty newInstance(Builder builder) {
        return new NonStandardParty(builder);
    }

    public final String getEntitlementType() {
        return entitlementType;
    }

    public final String getReason() {
        return reason;
    }

    /**
     * Returns a new Date copy on each call, or null when absent; haShowTime reports presence
     * directly.
     */
    public final Date getShowTime() {
        return showTimeOptional.isPresent() ? new Date(showTimeOptional.get().getTime()) : null;
    }

    public final Date getShowStartTime() {
        return showStartTimeOptional.isPresent() ? new Date(showStartTimeOptional.get().getTime()) : null;
    }

    public final Date getShowEndTime() {
        return showEndTimeOptional.isPresent() ? new Date(showEndTimeOptional.get().getTime()) : null;
    }

    public final Integer getUsesAllowed() {
        return usesAllowed;
    }

    public final List<Experience> getExperiences() {
        return experiences;
    }

    public final List<NonStandardEntitlement> getNonStandardEntitlements() {
        return nonStandardEntitlements;
    }

    public final boolean haShowTime() {
        return showTimeOptional.isPresent();
    }

    public final boolean haShowStartTime() {
        return showStartTimeOptional.isPresent();
    }

    public final boolean haShowEndTime() {
        return showEndTimeOptional.isPresent();
    }

    /**
     * Returns the Optional itself, whose string is kept exactly as passed to setReturnDates.
     */
    public final Optional<String> getReturnStartDateOptional() {
        return returnStartDateOptional;
    }

    public final Optional<String> getReturnEndDateOptional() {
        return returnEndDateOptional;
    }

    public final String getStartOperationalDate() {
        return startOperationalDate;
    }

    public final String getEndOperationalDate() {
        return endOperationalDate;
    }

    /**
     * method {@code filterEntitlementWithoutExperiences}.
     *
     * @return NonStandardParty|* Returns the entitlements containing experiences
     */
    public static Predicate<NonStandardParty> filterEntitlementWithoutExperiences() {
        // Each call builds a new stateless predicate that accepts a party when
        // CollectionsUtils.isEmpty reports false for its experience list.
        return new Predicate<NonStandardParty>() {
            @Override
            public final boolean apply(NonStandardParty nonStandardParty) {
                return !CollectionsUtils.isEmpty(nonStandardParty.getExperiences());
            }
        };
    }

    /**
     * Collects values for NonStandardParty: create it with the type and the start and end times,
     * call the with and set methods in any order, then call build. A later call to the same method
     * overwrites the earlier value.
     */
    public static final class Builder {
        private final String entitlementType;
        private final Date startDateTime;
        private final Date endDateTime;
        private String reason;
        private Date showTime;
        private Date showStartTime;
        private Date showEndTime;
        private Integer usesAllowed;
        private List<Experience> experiences;
        private List<NonStandardEntitlement> noStandarEntitlements;
        private String returnStartDate;
        private String returnEndDate;
        private String startOperationalDate;
        private String endOperationalDate;

        /**
         * Start and end times are copied, so later changes to the caller's Date objects do not
         * reach the built party; null stays null.
         */
        public Builder(String entitlementType,
                       Date startDateTime, Date endDateTime) {
            this.entitlementType = entitlementType;
            this.startDateTime = startDateTime != null ? new Date(startDateTime.getTime()) : null;
            this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
        }

        public final Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Required: build throws NullPointerException if uses allowed is still null.
         */
        public final Builder withUsesAllowed(Integer usesAllowed) {
            this.usesAllowed = usesAllowed;
            return this;
        }

        /**
         * Required: build fails if this was never called with a non-null list.
         */
        public final Builder withNoStandarEntitlements(List<NonStandardEntitlement> noStandarEntitlements) {
            this.noStandarEntitlements = noStandarEntitlements;
            return this;
        }

        /**
         * Required as well; build does not reject an empty list.
         */
        public final Builder withExperiences(List<Experience> experiences) {
            this.experiences = experiences;
            return this;
        }

        /**
         * Copies the date; passing null clears a show time set earlier.
         */
        public final Builder withShowTime(Date showTime) {
            this.showTime = showTime != null ? new Date(showTime.getTime()) : null;
            return this;
        }

        public final Builder withShowStartTime(Date showStartTime) {
            this.showStartTime = showStartTime != null ? new Date(showStartTime.getTime()) : null;
            return this;
        }

        public final Builder withShowEndTime(Date showEndTime) {
            this.showEndTime = showEndTime != null ? new Date(showEndTime.getTime()) : null;
            return this;
        }

        /**
         * Sets both return dates together; a null argument leaves that side absent in the built
         * party.
         */
        public final Builder setReturnDates(String returnStartDateTime, String returnEndDateTime) {
            returnStartDate = returnStartDateTime;
            returnEndDate = returnEndDateTime;
            return this;
        }

        /**
         * Sets both operational dates together; they are stored as plain strings, not wrapped in
         * Optional.
         */
        public final Builder setOperationalDates(String startOperationalDateTime,
                                                 String endOperationalDateTime) {
            startOperationalDate = startOperationalDateTime;
            endOperationalDate = endOperationalDateTime;
            return this;
        }

        /**
         * Preconditions.checkNotNull throws NullPointerException on the first null among type,
         * uses allowed, experiences and entitlement list, so nothing is built; reason, show times
         * and the date strings stay optional.
         */
        public final NonStandardParty build() {
            Preconditions.checkNotNull(entitlementType);
            Preconditions.checkNotNull(usesAllowed);
            Preconditions.checkNotNull(experiences);
            Preconditions.checkNotNull(noStandarEntitlements);
            return NonStandardParty.newInstance(this);
        }

    }

}
