/*
 * Implements the image provider on Picasso, using an OkHttp downloader and an LRU memory cache
 * sized to 30% of the maximum heap. Media items go through a private loadImage. That method stores
 * an ImageViewKey as the view's tag, so a recycled view asked for the same url is skipped rather
 * than reloaded. Each load first shows a placeholder background, which ImageLoadCallback clears
 * once Picasso finishes. On success the callback also reads Picasso's internal drawable field to
 * say whether the image came from memory, disk or the network. offerImageToCache and
 * getImageSynchronously share the memory cache, and both format their keys through UrlUtils.
 */
package com.evtetec.wdpro.photopasslib.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.widget.ImageView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.evtetec.wdpro.photopasslib.data.MediaFileData;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.download.AddDownloadRequest;
import com.evtetec.wdpro.photopasslib.ui.MediaInfoResolver;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.evtetec.wdpro.photopasslib.util.StringUtils;
import com.evtetec.wdpro.photopasslib.util.UrlUtils;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Downloader;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.inject.Inject;

/**
 * To provide all the photo pass images in the photo pass MFP application.
 */
public final class ImageProviderImpl implements ImageProvider {
    /**
     * Class and field names read by reflection in reportIfPresent; if they don't resolve, the
     * reported source stays UNKNOWN.
     */
    private static final String PICASSO_DRAWABLE_CLASS = "com.squareup.picasso.PicassoDrawable";
    private static final String PICASSO_DRAWABLE_LOADED_FROM_FIELD = "loadedFrom";

    private final OkHttpDownloader downloader;
    private final LruCache inMemoryCache;
    private final Picasso picasso;
    private final Context context;
    private MemoryUtils memoryUtils;
    /**
     * Tag given to every request from loadImageUrl and the private loadImage, so that
     * pauseImageLoad and resumeImageLoad act on all of them together.
     */
    private static final String PAUSABLE_IMAGES = "pausable_images";

    /**
     * Fraction of the maximum heap size given to the in-memory image cache.
     */
    private static float HEAP_USAGE_PERCENTAGE = 0.30f;

    private static int CONVERSION_CONSTANT = 1024;

    @Inject
    public ImageProviderImpl(final Context context, final MemoryUtils memoryUtils) {
        this.context = context;
        this.downloader = new OkHttpDownloader(context);
        this.memoryUtils = memoryUtils;

        //region setup picasso cache for specific usage
        final int runTimeMaxMemory = (int) Runtime.getRuntime().maxMemory();
        final int bytesInMB = (CONVERSION_CONSTANT * CONVERSION_CONSTANT);
        final int runTimeMaxMemoryInMB = runTimeMaxMemory / bytesInMB;
        DLog.v("Runtime Max Memory: %sMB", runTimeMaxMemoryInMB);
        final int maxStartOfApp = runTimeMaxMemory;

        // cache the allowed percentage above to store for the image provider
        final int cacheSizeInBytes = (int) (maxStartOfApp * HEAP_USAGE_PERCENTAGE);
        inMemoryCache = new LruCache(cacheSizeInBytes);

        // Picasso is built on the same downloader and cache held in fields, so
        // getCachedImageInputStream and offerImageToCache work with what Picasso itself loaded.
        Picasso.Builder builder = new Picasso.Builder(context);
        builder.downloader(downloader);
        builder.memoryCache(inMemoryCache);
        picasso = builder.build();
        //endregion
    }

    /**
     * Loads the appropriate image for the given media list item based on the image usage type and the transform type.
     */
    @Override
    public void loadImage(final ImageView imageView, final MediaListItem mediaListItem, final MediaInfoResolver.ImageUseType imageUseType, final TransformType transformType, final Optional<Callback> callback) {
        // The use type decides which named file of the item is looked up below.
        final String requiredImageUrlType = MediaInfoResolver.getImageUrlType(imageUseType);
        // Only PICTURE and VIDEO items are handled; for any other type the view is left unchanged.
        if (mediaListItem.isType("PICTURE")) {
            final Optional<MediaFileData> imageFile = mediaListItem.getMediaFileFor(requiredImageUrlType);
            if (imageFile.isPresent() && imageFile.get().isMediaType(MediaFileData.MediaType.IMAGE)) {
                loadImage(imageView, imageFile, transformType, callback);
            } else {
                DLog.e("Missing or broken image for the photo media-item");
                setImageMissing(imageView, transformType);
            }
        } else if (mediaListItem.isType("VIDEO")) {
            // A video with no valid playback url gets the no_video picture; a video with a valid
            // url shows its art card, or a placeholder when the art card is missing.
            if (MediaInfoResolver.hasAValidPlaybackUrl(mediaListItem)) {
                final Optional<MediaFileData> artCardFile = mediaListItem.getMediaFileFor(requiredImageUrlType);
                if (artCardFile.isPresent() && artCardFile.get().isMediaType(MediaFileData.MediaType.ART_CARD)) {
                    loadImage(imageView, artCardFile, transformType, callback);
                } else {
                    DLog.e("Missing or broken art-card for the video media-item");
                    setImagePlaceholder(imageView, transformType);
                }
            } else {
                DLog.e("Missing or broken video");
                // Clearing the key means a later loadImage for this view is never skipped as a
                // recycled match.
                imageView.setTag(R.id.imageKey, null);
                final RequestCreator requestCreator = picasso.load(R.drawable.no_video);
                requestCreator.into(imageView);
            }
        }
    }

    /**
     * Sets the image placeholder based on the given transform type.
     */
    @Override
    public void setImagePlaceholder(final ImageView imageView, final TransformType transformType) {
        // Clearing the key tag forces the next loadImage into this view to load again, even for
        // the same url.
        imageView.setImageBitmap(null);
        imageView.setTag(R.id.imageKey, null);
        // Under heap pressure the method returns before any background is set, so the view stays
        // empty rather than decoding a placeholder.
        if (MemoryUtils.isLowMemoryInAppHeap()) {
            memoryUtils.notifyLowMemoryEvent();
            return;
        }
        // BANNER has no case, so it keeps 0, and setBackgroundResource(0) removes the background.
        int loadingImage = 0;
        switch (transformType) {
            case SQUARE:
            case RESIZED_SQUARE:
                loadingImage = R.drawable.loading_image_square;
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            case FIT_CENTER:
                loadingImage = R.drawable.loading_image_fit;
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                break;
            case ZOOMABLE:
                loadingImage = R.drawable.loading_image_fit;
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
                break;
        }
        imageView.setBackgroundResource(loadingImage);
    }

    /**
     * sets the missing image list item regardless of transform type
     */
    @Override
    public void setImageMissing(final ImageView imageView, final TransformType transformType) {
        DLog.v("setImageMissing");
        // The key is cleared so that a later real load for this view is not skipped.
        imageView.setTag(R.id.imageKey, null);
        final RequestCreator requestCreator = picasso.load(R.drawable.no_image);
        requestCreator.into(imageView);
    }

    /**
     * Loads the image at the given url, cropped for the transform type like the media images.
     */
    @Override
    public void loadImageUrl(final ImageView imageView, final String imageUrl, final TransformType transformType) {
        // The placeholder background stays visible until ImageLoadCallback clears it, whether the
        // load succeeds or fails.
        setImagePlaceholder(imageView, transformType);
        final RequestCreator requestCreator = picasso.load(imageUrl).error(R.drawable.no_image);
        // Unlike the private loadImage, BANNER is cropped here as well as RESIZED_SQUARE.
        if (transformType == TransformType.RESIZED_SQUARE || transformType == TransformType.BANNER) {
            requestCreator.transform(new SmartCropperImpl(context, transformType));
        }
        requestCreator.tag(PAUSABLE_IMAGES);
        // No key tag is set on this path (setImagePlaceholder just cleared it), so these views are
        // never skipped as recycled and are never offered to the cache.
        requestCreator.into(imageView, new ImageLoadCallback(imageView, Optional.<Callback>absent()));
    }

    /**
     * Returns an InputStream of the image at the request's url from the cache only, or null if it isn't cached.
     */
    @Override
    public InputStream getCachedImageInputStream(final AddDownloadRequest addDownloadRequest) {
        // Returns null when the url isn't cached; the caller must close any stream it gets back.
        InputStream inputStream = null;
        try {
            Uri uri = Uri.parse(addDownloadRequest.downloadUrl);
            // Picasso network policies are bit flags indexed by ordinal, so this mask holds only
            // OFFLINE and asks for a cached response with no network call; a cache miss surfaces
            // as the IOException below.
            Downloader.Response response = downloader.load(uri, 1 << NetworkPolicy.OFFLINE.ordinal());
            if (response != null) {
                inputStream = response.getInputStream();
            }
        } catch (IOException ex) {
            DLog.e("A valid cached image not found [error=%s]", ex.getMessage());
        }
        return inputStream;
    }

    @Override
    public void offerImageToCache(ImageView imageView) {
        // Only views filled by the private loadImage carry a key; the other paths clear it, so
        // their bitmaps are never offered.
        ImageViewKey imageViewKey = (ImageViewKey) imageView.getTag(R.id.imageKey);
        if (imageViewKey != null) {
            Drawable imageViewDrawable = imageView.getDrawable();
            if (imageViewDrawable instanceof BitmapDrawable) {
                Bitmap drawableBitmap = ((BitmapDrawable) imageViewDrawable).getBitmap();
                String url = imageViewKey.url;
                if (!StringUtils.isEmpty(url) && drawableBitmap != null) {
                    // Formatted the same way as the lookup in getImageSynchronously. The key url
                    // may end with the RESIZED_SQUARE suffix, so a scaled bitmap is stored apart
                    // from the full one.
                    url = UrlUtils.formatUrlStringForPicasso(url);
                    inMemoryCache.set(url, drawableBitmap);
                }
            }
        }
    }

    @Override
    public Bitmap getImageSynchronously(String formattedUrl) throws IOException {
        Bitmap image = null;
        // Under heap pressure this returns null after notifying, without touching the cache or the
        // network.
        if (MemoryUtils.isLowMemoryInAppHeap()) {
            memoryUtils.notifyLowMemoryEvent();
        } else {
            image = inMemoryCache.get(UrlUtils.formatUrlStringForPicasso(formattedUrl));
            if (image == null) {
                // Picasso's get blocks until the bitmap is loaded and refuses to run on the main
                // thread, so callers must use a worker thread; IOException from the load
                // propagates.
                image = picasso.load(formattedUrl)
                        .priority(Picasso.Priority.HIGH)
                        .get();
            }
        }
        return image;
    }

    /**
     * Pause the loading of any late images
     */
    public void pauseImageLoad() {
        // Requests with this tag wait until resumed; requests already delivered are not affected.
        picasso.pauseTag(PAUSABLE_IMAGES);
    }

    /**
     * Resume the loading of the late images
     */
    public void resumeImageLoad() {
        picasso.resumeTag(PAUSABLE_IMAGES);
    }

    /**
     * Stored as the view's tag under R.id.imageKey; two keys are equal when their urls are equal,
     * a null url included.
     */
    private final class ImageViewKey {

        final String url;

        public ImageViewKey(final String url) {
            this.url = url;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof ImageViewKey) {
                ImageViewKey that = (ImageViewKey) o;
                return Objects.equal(this.url, that.url);
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes the same single field that equals compares, keeping the two consistent.
            return Arrays.hashCode(new Object[]{url});
        }

    }

    /**
     * Holds the view weakly, so a pending request does not keep a discarded view alive; every step
     * checks whether the view still exists.
     */
    private static final class ImageLoadCallback implements com.squareup.picasso.Callback {

        private final WeakReference<ImageView> target;
        private final Optional<Callback> callback;

        public ImageLoadCallback(ImageView target, Optional<Callback> callback) {
            this.target = new WeakReference<ImageView>(target);
            this.callback = callback;
        }

        @Override
        public void onSuccess() {
            reportIfPresent(true);
            clearBackground();
        }

        @Override
        public void onError() {
            // Clearing the key on error means that asking for the same url again retries the load
            // instead of being skipped as already shown.
            ImageView targetImageView = target.get();
            if (targetImageView != null) {
                targetImageView.setTag(R.id.imageKey, null);
            }
            reportIfPresent(false);
            clearBackground();
        }

        private void clearBackground() {
            ImageView targetImageView = target.get();
            if (targetImageView != null) {
                // setBackground exists only from API 16; older devices use the deprecated
                // setBackgroundDrawable, which has the same effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    targetImageView.setBackground(null);
                } else {
                    targetImageView.setBackgroundDrawable(null);
                }
            }
        }

        private void reportIfPresent(boolean success) {
            ImageView targetImageView = target.get();
            // Nothing is reported when no callback was given or the view has been collected.
            if (callback.isPresent() && targetImageView != null) {
                if (success) {
                    // Try and figure out exactly where the image was loaded from via internal Picasso API.
                    LoadedFrom loadedFrom = ImageProvider.LoadedFrom.UNKNOWN;
                    try {
                        Drawable imageLoadedDrawable = targetImageView.getDrawable();
                        // Picasso sets the view's drawable before this callback runs, so the
                        // drawable's private loadedFrom field tells where the image came from.
                        Class<?> picassoDrawableClass = Class.forName(PICASSO_DRAWABLE_CLASS);
                        Field picassoDrawableLoadedFromField = picassoDrawableClass.getDeclaredField(PICASSO_DRAWABLE_LOADED_FROM_FIELD);
                        picassoDrawableLoadedFromField.setAccessible(true);
                        Picasso.LoadedFrom picassoLoadedFrom = (Picasso.LoadedFrom) picassoDrawableLoadedFromField.get(imageLoadedDrawable);
                        switch (picassoLoadedFrom) {
                            case DISK:
                                loadedFrom = ImageProvider.LoadedFrom.DISK;
                                break;
                            case NETWORK:
                                loadedFrom = ImageProvider.LoadedFrom.NETWORK;
                                break;
                            case MEMORY:
                                loadedFrom = ImageProvider.LoadedFrom.MEMORY;
                                break;
                            default:
                                loadedFrom = ImageProvider.LoadedFrom.UNKNOWN;
                                break;
                        }
                    } catch (Exception e) {
                        // Any failure lands here and leaves UNKNOWN: the class or field can't be
                        // found, the drawable is another type, or a null value fails in the
                        // switch.
                        DLog.e(e, "Failed to figure out source of piccaso image");
                    }
                    callback.get().onSuccess(loadedFrom);
                } else {
                    callback.get().onError();
                }
            }
        }

    }

    /**
     * Loads the given image file (non-null) into the image view using Picasso.
     */
    private void loadImage(final ImageView imageView, final Optional<MediaFileData> imageFile, final TransformType transformType, final Optional<Callback> callback) {

        // Throws NullPointerException or IllegalArgumentException before the view is touched; the
        // public loadImage only calls this with a present file.
        Preconditions.checkNotNull(imageView, "imageView cannot be null");
        Preconditions.checkNotNull(imageFile, "imageFile cannot be null");
        Preconditions.checkArgument(imageFile.isPresent(), "imageFile is invalid");
        Preconditions.checkNotNull(transformType, "transformType cannot be null");

        String imageUrl = imageFile.get().url;

        String imageUrlWithSize = imageUrl;

        if (transformType == TransformType.RESIZED_SQUARE) {
            // Append a key that states we want a scaled version of the image
            imageUrlWithSize = imageUrl + TransformType.RESIZED_SQUARE.queryKey;
        }

        final ImageViewKey imageKey = new ImageViewKey(imageUrlWithSize);

        final ImageViewKey currentImageKey = (ImageViewKey) imageView.getTag(R.id.imageKey);

        // The view already shows, or is loading, this exact url (for example a recycled list row),
        // so it is not reloaded, and success is reported as MEMORY.
        if (imageKey.equals(currentImageKey)) {
            DLog.v("Skipping reloading of image for recycled view.");
            if (callback.isPresent()) {
                callback.get().onSuccess(LoadedFrom.MEMORY);
            }
        } else {
            imageView.setImageBitmap(null);
            setImagePlaceholder(imageView, transformType);

            // Must come after setImagePlaceholder, which clears the tag; in the other order the
            // key would be lost, and the skip check above would never match.
            imageView.setTag(R.id.imageKey, imageKey);

            final RequestCreator requestCreator = picasso.load(imageUrlWithSize);

            int errorImage;
            // A failed art card keeps showing a loading image, while a failed photo shows
            // no_image.
            if (imageFile.get().isMediaType(MediaFileData.MediaType.ART_CARD)) {
                errorImage = R.drawable.loading_image;
            } else {
                errorImage = R.drawable.no_image;
            }

            requestCreator.error(errorImage);

            // Only RESIZED_SQUARE is cropped here; BANNER is cropped only through loadImageUrl.
            if (transformType == TransformType.RESIZED_SQUARE) {
                requestCreator.transform(new SmartCropperImpl(context, transformType));
            }

            requestCreator.tag(PAUSABLE_IMAGES);
            requestCreator.into(imageView, new ImageLoadCallback(imageView, callback));
        }
    }
}
