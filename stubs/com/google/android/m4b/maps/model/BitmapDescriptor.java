/*
 * Stand-in for BitmapDescriptor of the Maps for Business SDK (com.google.android.m4b.maps.model):
 * the image of a marker, a drawable resource or a bitmap, made by BitmapDescriptorFactory.
 */
package com.google.android.m4b.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    /** The drawable resource, or 0 when the image is a bitmap. */
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }
}
