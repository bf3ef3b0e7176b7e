package com.evtetec.wdpro.photopasslib.ui.accessibility;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;

/**
 * Builds the spoken description of a media item, one piece of its metadata at a time.
 */
public final class MediaListItemMetadataBuilder {

    private static final int CAPTURE_DATE = 1;
    private static final int EXPIRE_DATE = 2;

    private final Context context;
    private final MediaListItem mediaItem;
    private final ContentDescriptionBuilder builder;

    public MediaListItemMetadataBuilder(Context context, MediaListItem mediaItem) {
        this.context = context;
        this.mediaItem = mediaItem;
        this.builder = new ContentDescriptionBuilder(context);
    }

    /**
     * The name of the item's encounter; the item must have one.
     */
    public MediaListItemMetadataBuilder appendEncounterTitle() {
        builder.append(mediaItem.encounterParent.encounterName);
        return this;
    }

    /**
     * Whether the guest owns the item, and may so save it without watermark.
     */
    public MediaListItemMetadataBuilder appendEntitlementStatus() {
        builder.append(mediaItem.guestEntitledToMedia ? R.string.pp_media_entitled_accessibility
                : R.string.pp_media_not_entitled_accessibility);
        return this;
    }

    public MediaListItemMetadataBuilder appendCapturedDate() {
        appendIfNotEmpty(DateTimeFormatUtils.formatDate(context, CAPTURE_DATE, mediaItem.captureDate));
        return this;
    }

    public MediaListItemMetadataBuilder appendExpirationDate() {
        appendIfNotEmpty(DateTimeFormatUtils.formatDate(context, EXPIRE_DATE, mediaItem.expirationDate));
        return this;
    }

    /**
     * The orientation of the item's file of the given resolution; nothing when it is unknown.
     */
    public MediaListItemMetadataBuilder appendOrientation(String resolution) {
        final int orientation = mediaItem.getMediaOrientationFor(resolution);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            builder.append(R.string.pp_orientation_landscape_accessibility);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            builder.append(R.string.pp_orientation_portrait_accessibility);
        }
        return this;
    }

    /**
     * @param position one-based position of the item
     * @param size     number of items
     */
    public MediaListItemMetadataBuilder appendPositionInList(int position, int size) {
        builder.appendPosition(position, size);
        return this;
    }

    public MediaListItemMetadataBuilder appendMediaType() {
        builder.append(mediaItem.isType(MediaListItem.TYPE_VIDEO) ? R.string.pp_media_type_video_accessibility
                : R.string.pp_media_type_photo_accessibility);
        return this;
    }

    public String build() {
        return builder.toString();
    }

    private void appendIfNotEmpty(String text) {
        if (!TextUtils.isEmpty(text)) {
            builder.append(text);
        }
    }
}
