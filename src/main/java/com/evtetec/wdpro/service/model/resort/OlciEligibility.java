/*
 * Holds the online check-in eligibility of a reservation: a lead time, a status, and a start time
 * and start date kept as strings. Instances come from a Builder fed either explicit values or a
 * DTO. Equality and hashing cover all four fields, so two eligibilities with the same values
 * compare equal.
 */
package com.evtetec.wdpro.service.model.resort;

import com.evtetec.wdpro.service.dto.OlciEligibilityDTO;

import java.io.Serializable;

public class OlciEligibility implements Serializable {

    private static final long serialVersionUID = -2971662224295203599L;

    private final int leadTime;

    private final String status;

    private final String startTime;

    private final String startDate;

    protected OlciEligibility(Builder builder) {
        this.leadTime = builder.leadTime;
        this.status = builder.status;
        this.startTime = builder.startTime;
        this.startDate = builder.startDate;
    }

    /**
     * Classes are compared with getClass, so an instance of a subclass is never equal to a plain
     * OlciEligibility, even with identical values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        OlciEligibility that = (OlciEligibility) o;
        if (leadTime != that.leadTime) return false;
        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;
        if (startTime != null ? !startTime.equals(that.startTime) : that.startTime != null)
            return false;
        return startDate != null ? startDate.equals(that.startDate) : that.startDate == null;
    }

    /**
     * Uses the same four fields as equals, with a null string adding 0, so equal objects always
     * hash the same.
     */
    @Override
    public int hashCode() {
        int result = leadTime;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (startTime != null ? startTime.hashCode() : 0);
        result = 31 * result + (startDate != null ? startDate.hashCode() : 0);
        return result;
    }

    public int getLeadTime() {

        return leadTime;
    }

    public String getStatus() {
        return status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public static final class Builder {

        private int leadTime;
        private String status;
        private String startTime;
        private String startDate;

        public Builder(int leadTime, String status, String startTime, String startDate) {
            this.leadTime = leadTime;
            this.status = status;
            this.startTime = startTime;
            this.startDate = startDate;
        }

        /**
         * The DTO must be non-null, since leadTime is read before any check. leadTime is always
         * copied, while absent optional strings stay null.
         */
        public Builder(OlciEligibilityDTO olciEligibilityDTO) {
            this.leadTime = olciEligibilityDTO.leadTime;
            if (olciEligibilityDTO.status.isPresent()) {
                this.status = olciEligibilityDTO.status.get();
            }
            if (olciEligibilityDTO.startTime.isPresent()) {
                this.startTime = olciEligibilityDTO.startTime.get();
            }
            if (olciEligibilityDTO.startDate.isPresent()) {
                this.startDate = olciEligibilityDTO.startDate.get();
            }
        }

        public final OlciEligibility build() {
            return new OlciEligibility(this);
        }
    }
}
