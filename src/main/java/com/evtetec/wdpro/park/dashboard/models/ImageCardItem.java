/*
 * Dashboard card model with a title, a subtitle and one image source, given by a URL, a drawable
 * resource or a bitmap depending on which constructor is used. It reports a fixed view type that
 * subclasses override. Equality compares every field plus the view type.
 */
package com.evtetec.wdpro.park.dashboard.models;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class ImageCardItem implements RecyclerViewType {

    public final String title;
    public final String subtitle;
    /**
     * Each constructor sets just one of these three image fields; the other two keep their
     * defaults of null or 0.
     */
    public String imageUrl;
    public int imageDrawable;
    public Bitmap bitmap;

    public ImageCardItem(String title, String subtitle, String imageUrl) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public ImageCardItem(String title, String subtitle, int imageDrawable) {
        this.title = title;
        this.subtitle = subtitle;
        this.imageDrawable = imageDrawable;
    }

    public ImageCardItem(String title, String subtitle, Bitmap bitmap) {
        this.title = title;
        this.subtitle = subtitle;
        this.bitmap = bitmap;
    }

    @Override
    public int getViewType() {
        return 15008;
    }

    /**
     * Null or a non-ImageCardItem yields false; bitmaps match only when they are the same
     * instance, and differing view types keep subclasses unequal to each other.
     */
    @Override
    public boolean equals(Object o) {
        boolean isEqual = false;
        if (o instanceof ImageCardItem) {
            ImageCardItem act = (ImageCardItem) o;
            isEqual = TextUtils.equals(title, act.title);
            isEqual &= TextUtils.equals(subtitle, act.subtitle);
            isEqual &= TextUtils.equals(imageUrl, act.imageUrl);
            isEqual &= imageDrawable == act.imageDrawable;
            isEqual &= bitmap == act.bitmap;
            isEqual &= getViewType() == act.getViewType();
        }
        return isEqual;
    }
}
