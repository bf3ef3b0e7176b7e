package com.evtetec.wdpro.photopasslib.entitlement;

import com.google.common.base.Preconditions;

import java.io.Serializable;
import java.util.Date;

/**
 * Holds basic information about a certain state in the activation flow.
 */
public final class ActivationInfo implements Serializable {

    /**
     * Changing this makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7060211938273464481L;

    public enum ActivationType {
        MEDIA, ENTITLEMENT
    }

    /**
     * ActivationIdType, MEDIA or ENTITLEMENT
     */
    public ActivationType activationIdType;

    /**
     * Could be either a media ID or an entitlement ID, depending on the ActivationIdType chosen.
     */
    public String activationId;

    /**
     * The date the activation service was called.
     */
    public Date startDate = null;

    /**
     * The date we use for photo capture calculations (like geofence triggering, # of captured photos,
     * dislay locks during activation, etc).
     */
    public Date captureDate = null;

    /**
     * Never null on a built instance because build() checks it, though the field stays public and
     * reassignable.
     */
    public EntitlementList entitlementList;

    public PhotoPassEntitlement.EntitlementType entitlementType;

    /**
     * Only build() calls this, after its null checks. It copies the builder's current values into
     * the new instance.
     */
    private ActivationInfo(final Builder builder) {
        this.activationIdType = builder.activationIdType;
        this.activationId = builder.activationId;
        this.startDate = builder.startDate;
        this.captureDate = builder.captureDate;
        this.entitlementList = builder.entitlementList;
        this.entitlementType = builder.entitlementType;
    }

    @Override
    public String toString() {
        return "ActivateEntitlementInfo{" +
                ", activationIdType='" + activationIdType + '\'' +
                ", activationId='" + activationId + '\'' +
                ", startDate='" + startDate + '\'' +
                ", captureDate='" + captureDate + '\'' +
                ", entitlementList=" + entitlementList +
                '}';
    }

    /**
     * Fields are set directly before build(). The builder can be reused, and each build() copies
     * whatever values it holds at that moment.
     */
    public static final class Builder {

        /**
         * ActivationIdType, MEDIA or ENTITLEMENT
         */
        public ActivationType activationIdType;

        /**
         * Could be either a media ID or an entitlement ID, depending on the ActivationIdType chosen.
         */
        public String activationId;

        /**
         * The date the activation service was called.
         */
        public Date startDate = null;

        /**
         * The date we use for photo capture calculations (like geofence triggering, # of captured photos,
         * dislay locks during activation, etc).
         */
        public Date captureDate = null;

        public EntitlementList entitlementList;

        public PhotoPassEntitlement.EntitlementType entitlementType;

        public Builder setActivationIdType(ActivationType activationIdType) {
            this.activationIdType = activationIdType;
            return this;
        }

        public Builder setActivationId(String activationId) {
            this.activationId = activationId;
            return this;
        }

        public Builder setStartDate(Date startDate) {
            this.startDate = startDate;
            return this;
        }

        public Builder setCaptureDate(Date captureDate) {
            this.captureDate = captureDate;
            return this;
        }

        public Builder setEntitlementList(EntitlementList entitlementList) {
            this.entitlementList = entitlementList;
            return this;
        }

        public Builder setEntitlementType(PhotoPassEntitlement.EntitlementType entitlementType) {
            this.entitlementType = entitlementType;
            return this;
        }

        /**
         * activationId, entitlementList and activationIdType are required and throw a
         * NullPointerException with a message when missing. startDate, captureDate and
         * entitlementType may stay null.
         */
        public ActivationInfo build() {
            Preconditions.checkNotNull(activationId, "activationId cannot be null");
            Preconditions.checkNotNull(entitlementList, "entitlementList cannot be null");
            Preconditions.checkNotNull(activationIdType, "activationIdType cannot be null");
            return new ActivationInfo(this);
        }
    }
}
