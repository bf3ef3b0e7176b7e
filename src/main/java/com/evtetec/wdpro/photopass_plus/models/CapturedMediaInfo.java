/*
 * Holds one captured photo or video as a set of final fields filled through the nested Builder.
 * build() hands the builder to the private constructor, which copies each builder field as it
 * stands at that moment. Being Serializable, an instance can be written to a stream with its
 * fields.
 */
package com.evtetec.wdpro.photopass_plus.models;

import java.io.Serializable;
import java.util.Date;

/**
 * The photo or video a PhotoPass+ purchase starts from: the purchase screens show it and look for
 * products sold for its capture date.
 */
public final class CapturedMediaInfo implements Serializable {

    /**
     * Keeping the value at 1 lets a stored instance be read back while the fields stay compatible;
     * changing it makes streams written earlier fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields are final, but captureDate refers to the same Date object the builder held, so
     * changing that Date later also changes the date seen here.
     */
    public final Date captureDate;
    public final String experienceId;
    public final String guestMediaId;
    public final String location;
    public final String mediaCategory;
    public final String mediaType;
    public final String assetId;
    /**
     * Days between the capture date and today.
     */
    public final long searchWindow;

    /**
     * Only Builder.build() reaches this constructor; builder fields that were never set arrive as
     * null, and searchWindow arrives as 0.
     */
    private CapturedMediaInfo(Builder builder) {
        this.captureDate = builder.captureDate;
        this.experienceId = builder.experienceId;
        this.guestMediaId = builder.guestMediaId;
        this.location = builder.location;
        this.mediaCategory = builder.mediaCategory;
        this.mediaType = builder.mediaType;
        this.assetId = builder.assetId;
        this.searchWindow = builder.searchWindow;
    }

    /**
     * Setters return the builder so calls chain, and the fields are public so they can also be set
     * directly. The builder can be reused: each build() creates a separate instance from the
     * current values, and later changes to the builder leave instances already built untouched.
     */
    public static final class Builder {
        public Date captureDate;
        public String experienceId;
        public String guestMediaId;
        public String location;
        public String mediaCategory;
        public String mediaType;
        public String assetId;
        public long searchWindow;

        public Builder setCaptureDate(Date captureDate) {
            this.captureDate = captureDate;
            return this;
        }

        public Builder setExperienceId(String experienceId) {
            this.experienceId = experienceId;
            return this;
        }

        public Builder setGuestMediaId(String guestMediaId) {
            this.guestMediaId = guestMediaId;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setMediaCategory(String mediaCategory) {
            this.mediaCategory = mediaCategory;
            return this;
        }

        public Builder setMediaType(String mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public Builder setAssetId(String assetId) {
            this.assetId = assetId;
            return this;
        }

        /**
         * Taken exactly as passed; the day count is computed by the caller, for example 3 for a
         * photo captured three days before today.
         */
        public Builder setSearchWindow(long searchWindow) {
            this.searchWindow = searchWindow;
            return this;
        }

        public CapturedMediaInfo build() {
            return new CapturedMediaInfo(this);
        }
    }
}
