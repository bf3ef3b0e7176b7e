/*
 * Computes a centered crop rectangle from the transform type, then an optional smaller target
 * size, and builds at most two new bitmaps; the key gives each type its own entry in Picasso's
 * cache.
 */
package com.evtetec.wdpro.photopasslib.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.google.common.base.Preconditions;
import com.squareup.picasso.Transformation;

import javax.inject.Inject;

/**
 * Crops a bitmap to the shape a {@link ImageProvider.TransformType} asks for, keeping the middle
 * of the picture: a square for SQUARE and RESIZED_SQUARE (the latter also scaled down to at most
 * {@link #RESIZED_SQUARE_MAX_SIDE_PX} pixels), and a 2:1 strip for BANNER. Other types are
 * returned unchanged. As Picasso requires, a source that is replaced is recycled.
 */
public final class SmartCropperImpl implements Transformation {

    /**
     * A RESIZED_SQUARE crop larger than this is scaled to exactly this size on both sides; a
     * smaller one keeps its size.
     */
    static final int RESIZED_SQUARE_MAX_SIDE_PX = 512;
    static final float BANNER_ASPECT_RATIO = 2f;

    private final ImageProvider.TransformType transformType;

    /**
     * Set by injection inside the constructor; transform checks it for null before use.
     */
    @Inject
    MemoryUtils memoryUtils;

    /**
     * The application context must implement PhotoPassComponentProvider, or the cast throws
     * ClassCastException.
     */
    public SmartCropperImpl(Context context, ImageProvider.TransformType transformType) {
        this.transformType = Preconditions.checkNotNull(transformType);
        ((PhotoPassComponentProvider) context.getApplicationContext()).getPhotoPassComponent().inject(this);
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Low memory is only reported; the crop still goes ahead.
        if (MemoryUtils.isLowMemoryInAppHeap() && memoryUtils != null) {
            memoryUtils.notifyLowMemoryEvent();
        }
        final int width = source.getWidth();
        final int height = source.getHeight();
        int cropWidth = width;
        int cropHeight = height;
        int targetWidth;
        int targetHeight;
        switch (transformType) {
            case SQUARE:
            case RESIZED_SQUARE:
                cropWidth = Math.min(width, height);
                cropHeight = cropWidth;
                break;
            case BANNER:
                // Example: 1000x300 is at least 2:1, so the width becomes 600 and the height stays
                // 300; 800x600 is narrower, so the height becomes 400 and the width stays 800.
                if (width >= height * BANNER_ASPECT_RATIO) {
                    cropWidth = Math.round(height * BANNER_ASPECT_RATIO);
                } else {
                    cropHeight = Math.round(width / BANNER_ASPECT_RATIO);
                }
                break;
            default:
                // Unhandled types return the source untouched and unrecycled.
                return source;
        }
        targetWidth = cropWidth;
        targetHeight = cropHeight;
        // Example: a 3000x2000 RESIZED_SQUARE source is cropped to 2000x2000 at x offset 500, then
        // scaled to 512x512.
        if (transformType == ImageProvider.TransformType.RESIZED_SQUARE && cropWidth > RESIZED_SQUARE_MAX_SIDE_PX) {
            targetWidth = RESIZED_SQUARE_MAX_SIDE_PX;
            targetHeight = RESIZED_SQUARE_MAX_SIDE_PX;
        }
        // A source that already has the right shape, such as 400x400 for SQUARE, is returned as
        // is; Picasso requires a returned source not to be recycled.
        if (cropWidth == width && cropHeight == height && targetWidth == width && targetHeight == height) {
            return source;
        }
        // Offsets split the excess evenly. Bitmap.createBitmap may return the source itself when
        // the rectangle covers all of it, which is why identity checks guard every recycle below.
        final Bitmap cropped = Bitmap.createBitmap(source, (width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap result = cropped;
        if (targetWidth != cropWidth || targetHeight != cropHeight) {
            result = Bitmap.createScaledBitmap(cropped, targetWidth, targetHeight, true);
            // The intermediate crop is freed only when it is neither the returned bitmap nor the
            // source.
            if (cropped != result && cropped != source) {
                cropped.recycle();
            }
        }
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Includes the type, so each shape of the same image is cached separately.
        return "SmartCropper-" + transformType;
    }
}
