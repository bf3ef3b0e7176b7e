/*
 * Immutable record of who is calling the payment platform: time zone, conversation and metadata
 * ids, originating system, business segment, company, source name and source line of business. The
 * nested Builder collects these values through setters that each return the builder, so calls can
 * be chained. build() passes the values by position to the public constructor, which forwards them
 * to the private constructor that assigns the final fields. Nothing is validated, so any value
 * never set stays null. Once built, a ClientInfo can't change; its fields are public final and
 * also exposed through getters.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class ClientInfo {

    /**
     * Builder fields are public and can be set directly as well as through the setters. One
     * builder can call build() many times, and each call makes a new ClientInfo from the builder's
     * current values.
     */
    public static final class Builder {

        public String timeZone;
        public String conversationId;
        public String metadataId;
        public String originatingSystemName;
        public String businessSegmentCd;
        public String companyCode;
        public String sourceName;
        public String sourceLineOfBusinessCode;

        public final Builder setBusinessSegmentCd(final String businessSegmentCd) {
            this.businessSegmentCd = businessSegmentCd;
            return this;
        }

        public final Builder setCompanyCode(final String companyCode) {
            this.companyCode = companyCode;
            return this;
        }

        public final Builder setOriginatingSystemName(final String originatingSystemName) {
            this.originatingSystemName = originatingSystemName;
            return this;
        }

        public final ClientInfo build() {
            // The arguments must follow the constructor's parameter order exactly. All eight are
            // strings, so swapping two still compiles and silently stores values under the wrong
            // names.
            return new ClientInfo(timeZone, conversationId, metadataId, originatingSystemName, businessSegmentCd, companyCode, sourceName, sourceLineOfBusinessCode, (byte) 0);
        }

        public final Builder setConversationId(final String conversationId) {
            this.conversationId = conversationId;
            return this;
        }

        public final Builder setMetadataId(final String metadataId) {
            this.metadataId = metadataId;
            return this;
        }

        public final Builder setSourceLineOfBusinessCode(final String sourceLineOfBusinessCode) {
            this.sourceLineOfBusinessCode = sourceLineOfBusinessCode;
            return this;
        }

        public final Builder setSourceName(final String sourceName) {
            this.sourceName = sourceName;
            return this;
        }

        public final Builder setTimeZone(final String timeZone) {
            this.timeZone = timeZone;
            return this;
        }
    }

    /**
     * Public final fields can be read directly or through the getters below, and they are fixed
     * once the constructor returns.
     */
    public final String timeZone;
    public final String conversationId;
    public final String metadataId;
    public final String originatingSystemName;
    public final String businessSegmentCd;
    public final String companyCode;
    public final String sourceName;
    public final String sourceLineOfBusinessCode;

    // The trailing byte only distinguishes this accessible overload from the private constructor.
    public ClientInfo(String timeZone,
                      String conversationId,
                      String metadataId,
                      String originatingSystemName,
                      String businessSegmentCd,
                      String companyCode,
                      String sourceName,
                      String sourceLineOfBusinessCode,
                      byte ignored) {
        this(timeZone, conversationId, metadataId, originatingSystemName, businessSegmentCd, companyCode,
                sourceName, sourceLineOfBusinessCode);
    }

    /**
     * Assigns each parameter to the field of the same name with no checks; because the fields are
     * final strings, the object can't change afterwards.
     */
    private ClientInfo(String timeZone,
                       String conversationId,
                       String metadataId,
                       String originatingSystemName,
                       String businessSegmentCd,
                       String companyCode,
                       String sourceName,
                       String sourceLineOfBusinessCode) {
        this.timeZone = timeZone;
        this.conversationId = conversationId;
        this.metadataId = metadataId;
        this.originatingSystemName = originatingSystemName;
        this.businessSegmentCd = businessSegmentCd;
        this.companyCode = companyCode;
        this.sourceName = sourceName;
        this.sourceLineOfBusinessCode = sourceLineOfBusinessCode;
    }

    public final String getBusinessSegmentCd() {
        return businessSegmentCd;
    }

    public final String getCompanyCode() {
        return companyCode;
    }

    public final String getConversationId() {
        return conversationId;
    }

    public final String getMetadataId() {
        return metadataId;
    }

    public final String getOriginatingSystemName() {
        return originatingSystemName;
    }

    public final String getSourceLineOfBusinessCode() {
        return sourceLineOfBusinessCode;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final String getTimeZone() {
        return timeZone;
    }
}
