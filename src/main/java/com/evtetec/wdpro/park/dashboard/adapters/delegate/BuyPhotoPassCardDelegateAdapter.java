/*
 * Uses ImageCardDelegateAdapter's binding unchanged for ImageCardItem rows and only supplies its
 * own holder type. That holder adds nothing to ImageCardViewHolder, so it uses the shared photo
 * card layout and views.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.view.ViewGroup;

import com.evtetec.wdpro.park.dashboard.models.ImageCardItem;

import javax.inject.Inject;

public final class BuyPhotoPassCardDelegateAdapter extends ImageCardDelegateAdapter<BuyPhotoPassCardDelegateAdapter.BuyPhotoPassCardViewHolder, ImageCardItem> {

    public final class BuyPhotoPassCardViewHolder extends ImageCardViewHolder {

        public BuyPhotoPassCardViewHolder(ViewGroup itemView) {
            super(itemView);
        }
    }

    @Override
    public BuyPhotoPassCardViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BuyPhotoPassCardViewHolder(parent);
    }

    @Inject
    public BuyPhotoPassCardDelegateAdapter() {

    }
}
