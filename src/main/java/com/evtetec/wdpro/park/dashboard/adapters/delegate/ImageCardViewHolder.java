/*
 * Base holder for photo cards: it inflates the shared photo card layout and looks up the image,
 * title and subtitle views once. ImageCardDelegateAdapter and subclasses then bind those fields
 * directly. The bound item is stored through a final setter so that subclasses can read it.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.ImageCardItem;
import com.evtetec.wdpro.support.views.AnimatedImageView;

public abstract class ImageCardViewHolder<T extends ImageCardItem> extends RecyclerView.ViewHolder {

    public final AnimatedImageView animatedImageView;
    public final TextView title;
    public final TextView subtitle;
    /**
     * Null until the first bind stores the item through setImageCardItem.
     */
    protected T imageCardItem;

    public final void setImageCardItem(T imageCardItem) {
        this.imageCardItem = imageCardItem;
    }

    public ImageCardViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_card_photo, parent, false));
        this.animatedImageView = (AnimatedImageView) itemView.findViewById(R.id.photo_card_animated_view);
        this.title = (TextView) itemView.findViewById(R.id.image_card_title);
        this.subtitle = (TextView) itemView.findViewById(R.id.image_card_subtitle);
    }
}
