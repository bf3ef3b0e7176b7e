/*
 * Holds what a dashboard image tile needs: title, subtitle, image URL, entitlement flag and a
 * cropped bitmap, all validated once at construction.
 */
package com.evtetec.wdpro.photopasslib.model;

import android.graphics.Bitmap;

import com.google.common.base.Strings;
import com.google.common.base.Preconditions;

public final class PhotoPassDashboardImage {
    private String url;
    public String title;
    public String subTitle;
    public boolean guestEntitledToMedia;
    public Bitmap croppedImage;

    /**
     * Rejects a null or empty title, subtitle or URL, and a null bitmap, with an
     * IllegalArgumentException carrying the given message; the checks run in that order, so the
     * first failure wins.
     */
    public PhotoPassDashboardImage (String imageTitle, String subTitle, String imageUrl, boolean guestEntitledToMedia, Bitmap croppedImage){
        Preconditions.checkArgument(!Strings.isNullOrEmpty(imageTitle), "Title cannot be null or empty.");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(subTitle), "SubTitle cannot be null or empty.");
        Preconditions.checkArgument(!Strings.isNullOrEmpty(imageUrl), "URL cannot be null or empty.");
        Preconditions.checkArgument(croppedImage != null, "croppedImage cannot be null.");

        this.title = imageTitle;
        this.subTitle = subTitle;
        this.url = imageUrl;
        this.guestEntitledToMedia = guestEntitledToMedia;
        this.croppedImage = croppedImage;
    }

}
