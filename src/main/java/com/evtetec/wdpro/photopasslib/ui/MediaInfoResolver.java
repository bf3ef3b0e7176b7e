package com.evtetec.wdpro.photopasslib.ui;

import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

/**
 * This class is responsible for resolving the media-file url types that should be used
 * for a given image or video use.
 */
public final class MediaInfoResolver {

    /**
     * Heaps at or below this size, in MB, count as low memory.
     */
    private static final long LOW_MEMORY_HEAP_SIZE = 64; // in MB

    /** Maximum app heap size in MB, computed lazily */
    private static long sAppHeap = 0; // MB

    public enum ImageUseType {
        /** For the thumbnail image shown in the gallery */
        GALLERY,
        /** For the larger image on screen when a single image is being viewed in isolation */
        VIEWER,
        /** for the image that will be saved to the device */
        SAVE,
        /** for the image that will be shared with another app */
        SHARE
    }

    public enum VideoUseType {
        /** For the video that will be played back */
        PLAYBACK,
        /** for the video that will be saved to the device */
        SAVE,
        /** for the video that will be shared with another app */
        SHARE
    }

    /**
     * Determines which media-file url type (e.g. base, medium, thumbnail) should be used for ordinary
     * photo items.
     * <p>
     * On a constrained-memory environment, smaller images are used for the gallery.
     *
     * @param imageUseType the intended use of a photograph
     * @return thumb, medium or base media url type identifier
     */
    public static String getImageUrlType(final ImageUseType imageUseType) {
        // Zero means the heap size has not been computed yet. Each computation gives the same
        // result, so computing it twice is harmless.
        if (sAppHeap == 0) {
            // maxMemory is the closest approximation we can get to the real max heap size
            long bytes = Runtime.getRuntime().maxMemory();
            // Bytes are converted to whole MB by integer division. For example, 201326592 bytes
            // gives 192 MB, and 67108864 bytes gives 64 MB, which counts as low.
            sAppHeap = (bytes / 1024) / 1024;
        }

        boolean lowHeap = (sAppHeap <= LOW_MEMORY_HEAP_SIZE);

        // Low memory changes only the gallery image, from medium to thumb. SAVE and SHARE always
        // get base.
        if (lowHeap) {
            // A null use type throws NullPointerException at the switch instead of reaching the
            // fallback below.
            switch (imageUseType) {
                case GALLERY:
                    return "thumb";

                case VIEWER:
                    return "medium";

                case SAVE:
                case SHARE:
                    return "base";
            }
        } else {
            switch (imageUseType) {
                case GALLERY:
                case VIEWER:
                    return "medium";

                case SAVE:
                case SHARE:
                    return "base";
            }
        }

        // Fallback so that a value is always returned
        return "thumb";
    }

    /**
     * Playback and sharing both use video_thumb, and only saving uses video_medium. A null use
     * type throws NullPointerException at the switch.
     */
    public static String getVideoUrlType(final VideoUseType videoUseType) {
        switch (videoUseType) {
            case PLAYBACK:
            case SHARE:
                return "video_thumb";

            case SAVE:
                return "video_medium";
        }

        // Fallback so that a valid type is always returned
        return "video_thumb";
    }

    /**
     * When looking up data from a MediaListItem object that is known to be a video, this
     * method will determine if there is valid information in a playback url.
     *
     * @param mediaListItem must be non-null and actually be of type VIDEO
     */
    public static boolean hasAValidPlaybackUrl(final MediaListItem mediaListItem) {
        final String videoUrl = getVideoPlaybackUrl(mediaListItem);
        // The url passed here is null when the item has no media file for playback.
        return UrlUtils.verifyNetworkMediaUrl(videoUrl);
    }

    /**
     * Looks up the video playback resource url from a MediaListItem
     * object that is known to be a video.
     *
     * If the MediaListItem has no media file for playback, this method will return {@code null}.
     *
     * @param mediaListItem must be non-null and actually be of type VIDEO
     */
    public static String getVideoPlaybackUrl(MediaListItem mediaListItem) {
        Preconditions.checkNotNull(mediaListItem, "MediaListItem cannot be null");
        // Both checks throw, with NullPointerException or IllegalArgumentException, before any
        // lookup happens.
        Preconditions.checkArgument(mediaListItem.isType("VIDEO"), "MediaListItem should be a video");

        // The file is looked up by the PLAYBACK type string, so changing getVideoUrlType also
        // changes which file is played.
        final Optional<MediaFileData> videoMediaFileDataOpt = mediaListItem.getMediaFileFor(getVideoUrlType(VideoUseType.PLAYBACK));
        return videoMediaFileDataOpt.isPresent() ? videoMediaFileDataOpt.get().url : null;
    }

}
