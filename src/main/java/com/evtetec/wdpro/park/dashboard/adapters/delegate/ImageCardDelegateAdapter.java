/*
 * Shared binding for photo-card rows; subclasses only supply holder creation. Each bind stores the
 * item on the holder, sets the title and subtitle and hides the subtitle when it is empty. It then
 * applies the hero aspect ratio and loads the image from exactly one source.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.view.View;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.models.ImageCardItem;
import com.evtetec.wdpro.support.util.ViewUtil;
import com.google.common.base.Strings;

public abstract class ImageCardDelegateAdapter<S extends ImageCardViewHolder, T extends ImageCardItem> implements DelegateAdapter<S, T> {

    @Override
    public void onBindViewHolder(S imageCardViewHolder, T imageCardItem) {
        imageCardViewHolder.setImageCardItem(imageCardItem);
        // A null or empty subtitle hides the view, and setting its text below does not show it
        // again.
        imageCardViewHolder.subtitle.setVisibility(Strings.isNullOrEmpty(imageCardItem.subtitle) ? View.GONE : View.VISIBLE);
        imageCardViewHolder.title.setText(imageCardItem.title);
        imageCardViewHolder.subtitle.setText(imageCardItem.subtitle);
        // Applied on every bind, before the image is set.
        ViewUtil.setHeroAspectRatio(imageCardViewHolder.animatedImageView);

        // Image source priority: drawable resource id (0 means none), then URL, then bitmap. With
        // none set, the image is cleared.
        if (imageCardItem.imageDrawable != 0) {
            imageCardViewHolder.animatedImageView.setImage(imageCardItem.imageDrawable);
        } else if (!Strings.isNullOrEmpty(imageCardItem.imageUrl)) {
            imageCardViewHolder.animatedImageView.setImage(imageCardItem.imageUrl);
        } else if (imageCardItem.bitmap != null) {
            imageCardViewHolder.animatedImageView.getStaticImageView().setImageBitmap(imageCardItem.bitmap);
        } else {
            // Holders are recycled, so without this a card with no image would keep the previous
            // card's bitmap.
            imageCardViewHolder.animatedImageView.getStaticImageView().setImageBitmap(null);
        }

    }
}
