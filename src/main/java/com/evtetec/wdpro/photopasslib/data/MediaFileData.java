/*
 * Holds one media file of a media item at one resolution as an immutable Serializable value: its
 * ids, type, mime type, resolution, url and pixel size. MediaListItem builds these from JSON maps
 * and stores them in a Parcel through writeSerializable, so changing the fields changes that
 * stored form. The two nested enums map server strings to constants, and INVALID catches every
 * unmatched string.
 */
package com.evtetec.wdpro.photopasslib.data;

import java.io.Serializable;

/**
 * Represents a single media file of a media item at a given resolution.
 */
public final class MediaFileData implements Serializable {
    /**
     * Java serialization checks this value, so changing it makes earlier serialized instances fail
     * to load.
     */
    private static final long serialVersionUID = 1L;
    public static final String UNKNOWN_MIME_TYPE = "mimeType/unknown";
    public static final int UNKNOWN_SIZE = 0;

    public final String mediaId;
    public final String guestMediaId;
    public final MediaType mediaType;
    public final Resolution resolution;
    public final String url;
    public final String mimeType;
    /**
     * Package-private so MediaListItem can compare them for orientation; 0 means the size was
     * missing or not a number.
     */
    final int width;
    final int height;
    /**
     * The only constructor sets this to UNKNOWN_SIZE, so it never holds a real size.
     */
    private final int sizeInBytes;

    public MediaFileData(final String mediaId, final String guestMediaId, final MediaType mediaType, final String mimeType,
            final Resolution resolution, final String uri, final int width, final int height) {

        this.sizeInBytes = UNKNOWN_SIZE;
        this.mediaId = mediaId;
        this.guestMediaId = guestMediaId;
        this.mediaType = mediaType;
        this.mimeType = mimeType;
        this.resolution = resolution;
        this.url = uri;
        this.width = width;
        this.height = height;
    }
    
    /**
     * @param mediaType to check
     * @return true if this instance is of the provided {@link MediaType}
     */
    public final boolean isMediaType (final MediaType mediaType) {
        boolean isType = false;
        // The match is one-way: asking for IMAGE on an ART_CARD file gives true, but asking for
        // ART_CARD on an IMAGE file gives false.
        if (MediaType.IMAGE.equals(mediaType) && MediaType.ART_CARD.equals(this.mediaType)) {
            // an art card also counts as an image
            isType = true;
        } else {
            isType = this.mediaType.equals(mediaType);
        }
        
        return isType;
    }

    
    public enum MediaType {
        IMAGE("PICTURE"),
        ART_CARD("ART_CARD"),
        VIDEO("VIDEO"),
        INVALID("INVALID");

        public final String value;
        private MediaType(final String value) {
            this.value = value;
        }
        
        private boolean equalsValue(String value) {
            return this.value.equals(value);
        }
        
        /**
         * Matching is exact and case-sensitive: "PICTURE" gives IMAGE, while "picture" or null
         * gives INVALID.
         */
        public static MediaType getEnum(String val){
            if (IMAGE.equalsValue(val)) {
                return IMAGE;
            }
                      
            if (ART_CARD.equalsValue(val)) {
                return ART_CARD;
            }
            
            if (VIDEO.equalsValue(val)) {
                return VIDEO;
            }

            return INVALID;
        }
    };
    public enum Resolution {
        THUMBNAIL("thumb"),
        MEDIUM("medium"),
        BASE("base"),
        INVALID("invalid");

        public final String value;
        private Resolution(final String value) {
            this.value = value;
        }
        
        private boolean equalsValue(String value) {
            return this.value.equals(value);
        }
        
        /**
         * Same rule as MediaType.getEnum: "thumb" gives THUMBNAIL, while any other string or null
         * gives INVALID.
         */
        public static Resolution getEnum(String val){
            if (THUMBNAIL.equalsValue(val)) {
                return THUMBNAIL;
            }
                      
            if (MEDIUM.equalsValue(val)) {
                return MEDIUM;
            }
            
            if (BASE.equalsValue(val)) {
                return BASE;
            }
            
            return INVALID;
        }

    };


}
