package com.evtetec.wdpro.photopasslib.data.json;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

/**
 * MediaListResponse class represents data in the format provided by photopass api
 */
public class MediaListResponse {

// ------------------------------------------>> Constants

    private static final GuestMedia EMPTY_GUEST_MEDIA = new GuestMedia();

// ------------------------------------------>> Members

    @SerializedName("guestMedia")
    private Optional<GuestMedia> guestMedia = Optional.absent();
    /**
     * The JSON key is "metaData" with a capital D; the field name differs.
     */
    @SerializedName("metaData")
    public MetadataContent metadata;

// ------------------------------------------>> Getters / Setters
    
    public final GuestMedia getGuestMedia() {
        // When guestMedia is absent, every caller gets the same shared EMPTY_GUEST_MEDIA. Never
        // add to its encounters list, or the entries would show up for all later empty responses.
        return guestMedia.or(EMPTY_GUEST_MEDIA);
    }
}
