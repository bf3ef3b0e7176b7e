/*
 * Models one photo or video from the media service response. MediaItemBuilder copies the response
 * fields, parses date strings into Date values and turns each present rendition response into a
 * MediaFile through a small helper. The MediaItem constructor then copies every builder field.
 * Optional response fields that are absent leave their fields null, so readers of the rendition,
 * cloud URI and modified-date fields must expect null. isType checks the stored type string
 * against the MediaType enum.
 */
package com.evtetec.wdpro.photopasslib.model;

import com.evtetec.wdpro.photopasslib.service.dto.MediaServiceResponse;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;

import java.util.Date;
import java.util.List;

public final class MediaItem {

    /**
     * Constant names must match the service's type strings exactly, since isType compares them by
     * name.
     */
    public enum MediaType{
        VIDEO,PICTURE
    }
    private boolean favorite;
    public boolean guestEntitledToMedia;
    private String guestMediaId;
    private String mediaId;
    private String mediaCategory;
    private String mediaType;
    private List<String> subjects;
    public Date captureDate;
    private Date expirationDate;
    private Date guestMediaModifiedDate;
    private String mimeType;
    private List<String> mlid;
    private MediaFile mediaThumb;
    public MediaFile mediaMedium;
    private MediaFile mediaBase;
    private MediaFile mediaSocial;
    private String origMediaURIBaseCloud;
    private MediaFile artCardThumb;
    public MediaFile artCardMedium;

    public static final class MediaItemBuilder {
        boolean favorite;
        boolean guestEntitledToMedia;
        String guestMediaId;
        String mediaId;
        String mediaCategory;
        String mediaType;
        List<String> subjects;
        Date captureDate;
        Date expirationDate;
        Date guestMediaModifiedDate;
        String mimeType;
        List<String> mlid;
        MediaFile mediaThumb;
        MediaFile mediaMedium;
        MediaFile mediaBase;
        MediaFile mediaSocial;
        String origMediaURIBaseCloud;
        MediaFile artCardThumb;
        MediaFile artCardMedium;


        public MediaItemBuilder(MediaServiceResponse.MediaItemResponse mediaItemResponse){
            this.favorite = mediaItemResponse.favorite;
            this.guestEntitledToMedia = mediaItemResponse.guestEntitledToMedia;
            this.guestMediaId = mediaItemResponse.guestMediaId;
            this.mediaId = mediaItemResponse.mediaId;
            this.mediaCategory = mediaItemResponse.mediaCategory;
            this.mediaType = mediaItemResponse.mediaType;
            // The subjects and mlid lists are stored as the same references the response holds,
            // not copied.
            this.subjects = mediaItemResponse.subjects;
            // Capture and expiration dates are always parsed, whatever the response holds; only
            // the modified date is optional.
            this.captureDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItemResponse.captureDate);
            this.expirationDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItemResponse.expirationDate);
            // An absent optional value skips assignment, leaving the builder field at its null
            // default.
            if (mediaItemResponse.guestMediaModifiedDate.isPresent())
                this.guestMediaModifiedDate = DateTimeFormatUtils.getDateFromInputDateString(mediaItemResponse.guestMediaModifiedDate.get());
            this.mimeType = mediaItemResponse.mimeType;
            this.mlid = mediaItemResponse.mlid;
            // Each present rendition becomes its own MediaFile; missing ones stay null rather than
            // falling back to another size.
            if (mediaItemResponse.mediaThumbResponse.isPresent())
                this.mediaThumb = getMediaFileFromMediaFileDTO(mediaItemResponse.mediaThumbResponse.get());
            if (mediaItemResponse.mediaMediumResponse.isPresent())
                this.mediaMedium = getMediaFileFromMediaFileDTO(mediaItemResponse.mediaMediumResponse.get());
            if (mediaItemResponse.mediaBaseResponse.isPresent())
                this.mediaBase = getMediaFileFromMediaFileDTO(mediaItemResponse.mediaBaseResponse.get());
            if (mediaItemResponse.mediaSocialResponse.isPresent())
                this.mediaSocial = getMediaFileFromMediaFileDTO(mediaItemResponse.mediaSocialResponse.get());
            if (mediaItemResponse.origMediaURIBaseCloud.isPresent())
                this.origMediaURIBaseCloud = mediaItemResponse.origMediaURIBaseCloud.get();
            if (mediaItemResponse.artCardThumbResponse.isPresent())
                this.artCardThumb = getMediaFileFromMediaFileDTO(mediaItemResponse.artCardThumbResponse.get());
            if (mediaItemResponse.artCardMediumResponse.isPresent())
                this.artCardMedium = getMediaFileFromMediaFileDTO(mediaItemResponse.artCardMediumResponse.get());
        }

        /**
         * Every rendition goes through the same two steps, builder then constructor.
         */
        private static MediaFile getMediaFileFromMediaFileDTO (MediaServiceResponse.MediaFileResponse mediaDTO){
            MediaFile.MediaFileBuilder mediaFileBuilder = new MediaFile.
                                            MediaFileBuilder(mediaDTO);
            return new MediaFile(mediaFileBuilder);
        }
    }

    /**
     * Copies builder fields one for one; a field added to the builder must also be added here, or
     * it stays at its default.
     */
    public MediaItem (MediaItemBuilder builder){
        this.favorite = builder.favorite;
        this.guestEntitledToMedia = builder.guestEntitledToMedia;
        this.guestMediaId = builder.guestMediaId;
        this.mediaId = builder.mediaId;
        this.mediaCategory = builder.mediaCategory;
        this.mediaType = builder.mediaType;
        this.subjects = builder.subjects;
        this.captureDate = builder.captureDate;
        this.expirationDate = builder.expirationDate;
        this.guestMediaModifiedDate = builder.guestMediaModifiedDate;
        this.mimeType = builder.mimeType;
        this.mlid = builder.mlid;
        this.mediaThumb = builder.mediaThumb;
        this.mediaMedium = builder.mediaMedium;
        this.mediaBase = builder.mediaBase;
        this.mediaSocial = builder.mediaSocial;
        this.origMediaURIBaseCloud = builder.origMediaURIBaseCloud;
        this.artCardThumb = builder.artCardThumb;
        this.artCardMedium = builder.artCardMedium;

    }


/**
 * Exact, case-sensitive name match: a stored "VIDEO" matches MediaType.VIDEO, "video" does not,
 * and a null argument or a null stored type gives false.
 */
public boolean isType(MediaType mediaType){
    return mediaType != null ? mediaType.name().equals(this.mediaType) : false;
}

}
