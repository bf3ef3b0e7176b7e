/*
 * Holds one media item's details for the recent-media cache and can be built three ways: from a
 * loaded MediaListItem, from an existing copy plus a decoded bitmap, or from a Builder whose
 * fields are set directly. isValid is true only when the image URL, capture date, encounter name
 * and id, and both media ids are all non-null.
 */
package com.evtetec.wdpro.photopasslib.host.cached.image;

import android.graphics.Bitmap;

import com.evtetec.wdpro.photopasslib.data.Encounter;
import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.google.common.base.Optional;

/**
 * POJO for the metadata to be saved to disk in SharedPreference
 */
public final class MediaMetadata {
    public final String captureDate;
    public final String encounterName;
    public final String encounterId;
    public final String mediaId;
    public final String guestMediaId;

    // image type equivalent to the WAS ImageUseType.VIEWER
    public final String imageUrl;

    public final boolean isEntitled;

    public final boolean isValid;

    /**
     * Null when built from a MediaListItem; only the copy constructor or the Builder supplies a
     * bitmap.
     */
    public final Bitmap bitmap;

    public MediaMetadata(final MediaListItem mediaListItem) {

        captureDate = mediaListItem.captureDate;

        // encounterParent must be non-null, or reading its fields throws here.
        final Encounter encounter = mediaListItem.encounterParent;
        encounterName = encounter.encounterName;
        encounterId = encounter.encounterId;

        mediaId = mediaListItem.getMediaId();
        guestMediaId = mediaListItem.getGuestMediaId();

        isEntitled = mediaListItem.guestEntitledToMedia;

        // image type equivalent to the WAS ImageUseType.VIEWER
        final String imageUrlType = MediaInfoResolver.getImageUrlType(MediaInfoResolver.ImageUseType.VIEWER);
        final Optional<MediaFileData> imageOptional = mediaListItem.getMediaFileFor(imageUrlType);
        // When the item has no file for the viewer type, imageUrl stays null, which forces isValid
        // to false.
        imageUrl = imageOptional.isPresent() ? imageOptional.get().url : null;
        isValid = imageUrl != null && captureDate != null && encounterName != null && encounterId != null && mediaId != null && guestMediaId != null;
        bitmap = null;
    }

    @SuppressWarnings("ConstantConditions")
    public MediaMetadata(final MediaMetadata metadata, final Bitmap bitmap) {
        captureDate = metadata.captureDate;
        encounterName = metadata.encounterName;
        encounterId = metadata.encounterId;
        mediaId = metadata.mediaId;
        guestMediaId = metadata.guestMediaId;

        imageUrl = metadata.imageUrl;

        isEntitled = metadata.isEntitled;

        isValid = metadata.isValid;

        this.bitmap = bitmap;
    }

    MediaMetadata(final Builder builder) {
        captureDate = builder.captureDate;
        encounterName = builder.encounterName;
        encounterId = builder.encounterId;
        mediaId = builder.mediaId;
        guestMediaId = builder.guestMediaId;

        imageUrl = builder.imageUrl;

        isEntitled = builder.isEntitled;

        // Recomputed from the Builder's fields, so a Builder with any one of these left null, for
        // example a known URL but no encounter id, yields an invalid instance.
        isValid = imageUrl != null && captureDate != null && encounterName != null && encounterId != null && mediaId != null && guestMediaId != null;

        bitmap = builder.bitmap;
    }

    /**
     * isValid has no Builder field because the constructor derives it from the other values.
     */
    public static final class Builder {

        String captureDate;

        String encounterName;
        String encounterId;

        String mediaId;

        String guestMediaId;

        String imageUrl;

        boolean isEntitled;

        Bitmap bitmap;

    }

}
