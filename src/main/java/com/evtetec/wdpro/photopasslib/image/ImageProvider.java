/*
 * Declares how image views get their images. Views can be filled from a media item or a plain url
 * with a crop style, given a placeholder or a missing-image picture, and have loading paused and
 * resumed. Cached bytes can be read for a download request, and a bitmap can be fetched
 * synchronously. Callback reports whether a load succeeded and, on success, where the image came
 * from.
 */
package com.evtetec.wdpro.photopasslib.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.download.AddDownloadRequest;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.google.common.base.Optional;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public interface ImageProvider {
    /**
     * Interface fields are implicitly public static final; the prefix and postfix wrap a transform
     * name into a key that can be appended to a url.
     */
    public static String KEY_PREFIX = "&KEY_PREFIX__";
    public static String KEY_POSTFIX = "__KEY_POSTFIX";

    public static enum TransformType {
        FIT_CENTER,
        SQUARE,
        RESIZED_SQUARE,
        ZOOMABLE,
        BANNER;

        private static Pattern PATTERN_MATCH_ALL_QUERY_KEYS = Pattern.compile(
                String.format("%s%s%s", KEY_PREFIX, ".*?", KEY_POSTFIX));

        /**
         * For RESIZED_SQUARE this is "&KEY_PREFIX__RESIZED_SQUARE__KEY_POSTFIX"; appending it
         * gives the scaled image a url, and so a cache key, distinct from the plain image.
         */
        String queryKey = String.format("%s%s%s", KEY_PREFIX, this.toString(), KEY_POSTFIX);

        private Pattern patternMatchQueryKey = Pattern.compile(queryKey);
    }

    public static enum LoadedFrom {
        UNKNOWN,
        NETWORK,
        DISK,
        MEMORY
    }

    public static interface Callback {
        public void onSuccess(LoadedFrom loadedFrom);
        public void onError();
    }

    /**
     * The use type selects which of the item's files is shown; the optional callback hears about
     * success, with its source, or about an error.
     */
    public void loadImage(ImageView host, MediaListItem item, MediaInfoResolver.ImageUseType imageUrlType, TransformType transformType, Optional<Callback> callback);

    public void setImageMissing(ImageView host, TransformType transformType);

    public void loadImageUrl(ImageView host, String imageUrl, TransformType transformType);

    public void setImagePlaceholder(ImageView host, TransformType transformType);

    public InputStream getCachedImageInputStream(AddDownloadRequest request);

    public void offerImageToCache(ImageView lastKnownUserImageView);

    public Bitmap getImageSynchronously(String formattedUrl) throws IOException;

    public void pauseImageLoad();

    public void resumeImageLoad();
}
