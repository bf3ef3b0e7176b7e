/*
 * Represents one media item of an encounter, built either from MediaListItemJson or from a Parcel.
 * The JSON constructor copies the scalar fields first and then turns each optional file map into a
 * MediaFileData through parseMediaFileData, which reads mediaId, guestMediaId and mimeType, so
 * those must already be set. getMediaFileFor picks one of the five stored files from a resolution
 * key and the item's type string, and getMediaOrientationFor works out orientation from that
 * file's size. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.evtetec.wdpro.photopasslib.data;

import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.photopasslib.data.json.MediaListItemJson;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A media item of an {@link Encounter}; subclassed by {@link UnloadedMediaListItem} and {@link BrokenMediaItem}.
 * 
 */
public class MediaListItem implements Parcelable {

    /**
     * Guest-specific identifier for this media item.
     */

    private String guestMediaId;

    /**
     * Identifier for this media item.
     */
    private String mediaId;

    public String mediaCategory;

    /**
     * The raw server type string; isType and getMediaFileFor compare it exactly against TYPE_PHOTO
     * and TYPE_VIDEO.
     */
    public String mediaType;
    
    private boolean isFavorite;
    public String captureDate;

    public String expirationDate;

    /**
     * An immutable copy when built from JSON, but a mutable ArrayList when read from a Parcel.
     */
    private List<String> mlid;
    
    public boolean guestEntitledToMedia;
    public static final String TYPE_PHOTO = "PICTURE";
    public static final String TYPE_VIDEO = "VIDEO";

    private String mimeType;
    private List<String> subjects;
    /**
     * Any of these five may be null when the JSON has no map for it; for videos the two art card
     * files answer the plain image keys.
     */
    private MediaFileData mediaThumb;
    private MediaFileData mediaMedium;
    private MediaFileData mediaBase;
    private MediaFileData artCardThumb;
    private MediaFileData artCardMedium;

    /**
     * Transient keeps it out of Java serialization, but writeToParcel still writes it; Encounter's
     * parcel form drops its media list.
     */
    public transient Encounter encounterParent;

    /**
     * Resolution keys for getMediaFileFor; for a VIDEO item the thumb and medium keys return the
     * art card files.
     */
    public static final String IMAGE_THUMB = "thumb";
    public static final String IMAGE_BASE = "base";
    public static final String IMAGE_MEDIUM = "medium";
    public static final String VIDEO_THUMB = "video_thumb";
    public static final String VIDEO_MEDIUM = "video_medium";

    /**
     * For subclasses: every field stays null or false, so such an item equals only itself.
     */
    protected MediaListItem() {

    }

    public MediaListItem(final Encounter encounterParent, final MediaListItemJson mediaItem) {
        this.encounterParent = encounterParent;
        this.guestMediaId = mediaItem.guestMediaId;
        this.mediaId = mediaItem.mediaId;
        this.mediaCategory = mediaItem.mediaCategory;
        this.mediaType = mediaItem.mediaType;
        // An absent mime type becomes UNKNOWN_MIME_TYPE; this must be set before the parse calls
        // below, which copy it into the main files.
        this.mimeType = mediaItem.mimeType.or(MediaFileData.UNKNOWN_MIME_TYPE);
        this.captureDate = mediaItem.captureDate;
        this.expirationDate = mediaItem.expirationDate;
        this.isFavorite = mediaItem.favorite;
        this.guestEntitledToMedia = mediaItem.guestEntitledToMedia;
        // ImmutableList.copyOf rejects a null list or null entries, so mlid must be present; a
        // null subjects list instead becomes empty.
        this.mlid = ImmutableList.copyOf(mediaItem.mlid);
        this.subjects = mediaItem.subjects == null ?
                ImmutableList.<String>of() :
                ImmutableList.copyOf(mediaItem.subjects);
        // An unknown type string maps to INVALID, and the three main files are still built with
        // that tag.
        final MediaFileData.MediaType mediaType = MediaFileData.MediaType.getEnum(this.mediaType);
        mediaThumb = parseMediaFileData(mediaItem.mediaThumb, mediaType, MediaFileData.Resolution.THUMBNAIL);
        mediaMedium = parseMediaFileData(mediaItem.mediaMedium, mediaType, MediaFileData.Resolution.MEDIUM);
        mediaBase = parseMediaFileData(mediaItem.mediaBase, mediaType, MediaFileData.Resolution.BASE);

        // Art card files are always tagged ART_CARD whatever the item type, which also gives them
        // UNKNOWN_MIME_TYPE in parseMediaFileData.
        final MediaFileData.MediaType artCardType = MediaFileData.MediaType.ART_CARD;
        artCardThumb = parseMediaFileData(mediaItem.artCardThumb, artCardType, MediaFileData.Resolution.THUMBNAIL);
        artCardMedium = parseMediaFileData(mediaItem.artCardMedium, artCardType, MediaFileData.Resolution.MEDIUM);
    }

    private MediaFileData parseMediaFileData(final Optional<Map<String, Object>> mediaJson, final MediaFileData.MediaType mediaType,
            final MediaFileData.Resolution resolution) {
        final MediaFileData mediaFileData;

        // Both a null Optional and an absent one give a null file.
        if (mediaJson != null && mediaJson.isPresent()) {

            final Map<String, Object> mediaData = mediaJson.get();
            // A missing "uri" key gives a null url; a value that isn't a String throws
            // ClassCastException.
            final String uri = (String) mediaData.get("uri");

            final int width;
            // Only Number values count: 1920.0 gives 1920, while "1920" or a missing key gives 0.
            if (mediaData.containsKey("width")) {
                final Object widthObj = mediaData.get("width");
                if (widthObj instanceof Number) {
                    width = ((Number) widthObj).intValue();
                } else {
                    width = 0;
                }
            } else {
                width = 0;
            }

            final int height;
            if (mediaData.containsKey("height")) {
                final Object heightObj = mediaData.get("height");
                if (heightObj instanceof Number) {
                    height = ((Number) heightObj).intValue();
                } else {
                    height = 0;
                }
            } else {
                height = 0;
            }

            // The item's mime type describes the main media, so art card files get the unknown
            // type instead.
            final String mimeType = mediaType == MediaFileData.MediaType.ART_CARD ? MediaFileData.UNKNOWN_MIME_TYPE : this.mimeType;
            mediaFileData = new MediaFileData(mediaId, guestMediaId, mediaType, mimeType, resolution, uri, width, height);
        } else {
            mediaFileData = null;
        }
        return mediaFileData;
    }

    public String getGuestMediaId() {
        return guestMediaId;
    }
    
    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public String getCaptureDate() {
        return captureDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public boolean isGuestEntitledToMedia() {
        return guestEntitledToMedia;
    }

    public Encounter getEncounterParent() {
        return encounterParent;
    }

    /**
     * Returns a fresh immutable copy on each call, so callers can't change the stored list.
     */
    public final List<String> getSubjects() {
        return this.subjects == null ?
                ImmutableList.<String>of() :
                ImmutableList.copyOf(this.subjects);
    }
    
    public boolean isValid() {
        return true;
    }

    /**
     * A null argument throws NullPointerException; a null mediaType simply gives false.
     */
    public final boolean isType(final String type) {
        Preconditions.checkNotNull(type);
        return type.equals(mediaType);
    }

    /**
     * 
     * @param resolution to look for
     * @return nullable {@link MediaFileData} for this object and the provided resolution
     */
    public final Optional<MediaFileData> getMediaFileFor(final String resolution) {
        final Optional<MediaFileData> mediaFileData;
        // For a "VIDEO" item, "thumb" returns artCardThumb and "video_thumb" returns mediaThumb;
        // for a "PICTURE" item, "video_thumb" returns absent; "base" works for photos only.
        if (resolution == null) {
            mediaFileData = Optional.fromNullable(null);
        } else  if (IMAGE_THUMB.equals(resolution) && isType(MediaListItem.TYPE_PHOTO)) {
            mediaFileData = Optional.fromNullable(mediaThumb);
        } else if (IMAGE_MEDIUM.equals(resolution) && isType(MediaListItem.TYPE_PHOTO)) {
            mediaFileData = Optional.fromNullable(mediaMedium);
        } else if (IMAGE_BASE.equals(resolution) && isType(MediaListItem.TYPE_PHOTO)) {
            mediaFileData = Optional.fromNullable(mediaBase);
        } else if (IMAGE_THUMB.equals(resolution) && isType(MediaListItem.TYPE_VIDEO)) {
            mediaFileData = Optional.fromNullable(artCardThumb);
        } else if (IMAGE_MEDIUM.equals(resolution) && isType(MediaListItem.TYPE_VIDEO)) {
            mediaFileData = Optional.fromNullable(artCardMedium);
        } else if (VIDEO_THUMB.equals(resolution) && isType(MediaListItem.TYPE_VIDEO)) {
            mediaFileData = Optional.fromNullable(mediaThumb);
        } else if (VIDEO_MEDIUM.equals(resolution) && isType(MediaListItem.TYPE_VIDEO)) {
            mediaFileData = Optional.fromNullable(mediaMedium);
        } else {
            mediaFileData = Optional.fromNullable(null);
        }
        return mediaFileData;
    }

    /**
     * Return the orientation of this media item as an integer as described in
     * {@link android.content.res.Configuration#orientation}, specifically for the
     * provided resolution in {@link MediaFileData.Resolution}
     * 
     * @param resolution to look for
     * @return int orientation of this item as 1: {@link android.content.res.Configuration#ORIENTATION_PORTRAIT}
     *         2: {@link android.content.res.Configuration#ORIENTATION_LANDSCAPE} or 0: unknown orientation
     */
    public final int getMediaOrientationFor(final String resolution) {
        final int orientation;
        final Optional<MediaFileData> mediaFileData = getMediaFileFor(resolution);
        if (mediaFileData.isPresent()) {
            // A 1920x1080 file gives landscape; equal sizes, including 0x0 from missing sizes,
            // give portrait. Only a missing file gives undefined.
            orientation = mediaFileData.get().width > mediaFileData.get().height ?
                    Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
        } else {
            orientation = Configuration.ORIENTATION_UNDEFINED;
        }
        return orientation;
    }

    public boolean isLoaded() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        // Equality uses only mediaId, and hashCode matches it; two items with null mediaId are
        // never equal, though both hash to 0.
        if (!(o instanceof MediaListItem)) {
            return false;
        }

        final MediaListItem listItem = (MediaListItem) o;
        return mediaId != null && mediaId.equals(listItem.getMediaId());
    }

    @Override
    public int hashCode() {

        int result = mediaId != null ? mediaId.hashCode() : 0;

        return result;
    }

    // parcelable

    public static final Creator<MediaListItem> CREATOR = new Creator<MediaListItem>() {
        public MediaListItem createFromParcel(Parcel in) {
            return new MediaListItem(in);
        }

        public MediaListItem[] newArray(int size) {
            return new MediaListItem[size];
        }
    };

    /**
     * Reads in exactly the order writeToParcel writes, so reordering either side corrupts every
     * later field.
     */
    public MediaListItem(Parcel in) {


        this.guestMediaId = in.readString();
        this.mediaId = in.readString();
        this.mediaCategory = in.readString();
        this.mediaType = in.readString();

        mimeType = in.readString();
        
        this.captureDate = in.readString();
        this.expirationDate = in.readString();
        this.isFavorite = in.readInt() == 1;
        this.guestEntitledToMedia = in.readInt() == 1;
        
        mlid = new ArrayList<String>();
        in.readStringList(mlid);
        mediaThumb = (MediaFileData) in.readSerializable();
        mediaMedium = (MediaFileData) in.readSerializable();
        mediaBase = (MediaFileData) in.readSerializable();
        artCardThumb = (MediaFileData) in.readSerializable();
        artCardMedium = (MediaFileData) in.readSerializable();
        // The parent comes back as a new Encounter with a null media list, so its getMediaItem
        // returns a fresh UnloadedMediaListItem.
        encounterParent = in.readParcelable(Encounter.class.getClassLoader());
        // Read as a mutable list, but getSubjects still hands out copies.
        subjects = new ArrayList<>();
        in.readStringList(subjects);
        
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.guestMediaId);
        dest.writeString(this.mediaId);
        dest.writeString(this.mediaCategory);
        dest.writeString(this.mediaType);

        dest.writeString(mimeType);
        
        dest.writeString(this.captureDate);
        dest.writeString(this.expirationDate);
        dest.writeInt(this.isFavorite ? 1 : 0);
        dest.writeInt(this.guestEntitledToMedia ? 1 : 0);
        
        dest.writeStringList(this.mlid);
        dest.writeSerializable(mediaThumb);
        dest.writeSerializable(mediaMedium);
        dest.writeSerializable(mediaBase);
        dest.writeSerializable(artCardThumb);
        dest.writeSerializable(artCardMedium);
        // Writes the parent's own fields but not its media items, so the items are not written
        // again from here.
        dest.writeParcelable(encounterParent, flags);

        // Written last, matching the last read in the Parcel constructor.
        dest.writeStringList(this.subjects);
    }
}
