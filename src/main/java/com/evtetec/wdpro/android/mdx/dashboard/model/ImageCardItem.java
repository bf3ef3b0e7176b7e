package com.evtetec.wdpro.android.mdx.dashboard.model;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;

/**
 * Model item to use in a RecyclerView kind of card that includes a image in the
 * right side.
 */
public class ImageCardItem implements RecyclerViewType {

    public final String title;

    public final String subtitle;

    /**
     * If the image is dynamic and comes from outside.
     */
    public String imageUrl;

    /**
     * If the image is local to the app.
     */
    public int imageDrawable;

    /**
     * Constructor for external image.
     *
     * @param title Title of the card.
     * @param subtitle Subtitle of the card.
     * @param imageUrl URL of the image.
     */
    public ImageCardItem(final String title,
                         final String subtitle,
                         final String imageUrl) {
        // imageDrawable stays 0 here, and equals() compares it too.
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    /**
     * Constructor for local image.
     *
     * @param title Title of the card.
     * @param subtitle Subtitle of the card.
     */
    public ImageCardItem(final String title,
                         final String subtitle) {
        // imageUrl stays null, so the card relies on the local drawable.
        this.title = title;
        this.subtitle = subtitle;
        // Local placeholder drawable resource.
        this.imageDrawable = R.drawable.image_card_placeholder;
    }

    @Override
    public int getViewType() {
        return 15007;
    }

    /**
     * All fields and the view type are compared. Because of the view type, an ImageCardItem never
     * equals a PhotoPassCardItem with the same title, subtitle and image.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ImageCardItem) {
            ImageCardItem inputItem = (ImageCardItem)obj;
            return TextUtils.equals(title, inputItem.title)
                    && TextUtils.equals(subtitle, inputItem.subtitle)
                    && TextUtils.equals(imageUrl, inputItem.imageUrl)
                    && imageDrawable == inputItem.imageDrawable
                    && getViewType() == inputItem.getViewType();
        }
        return false;
    }
}
