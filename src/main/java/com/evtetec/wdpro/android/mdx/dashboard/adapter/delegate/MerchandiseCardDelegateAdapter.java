/*
 * Binds merchandise cards in a dashboard list by reusing the image-card binding of its parent and
 * adding animation support. onCreateViewHolder makes a MerchandiseCardViewHolder, and both public
 * onBindViewHolder overloads cast their arguments down and funnel into the private overload, which
 * runs the parent binding and then stores the item on the holder. The holder answers animation
 * queries from that stored item, so its animation URL can only be read after a bind.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.dashboard.model.MerchandiseCardItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ImageCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ImageCardViewHolder;
import com.evtetec.wdpro.park.dashboard.models.ImageCardItem;
import com.evtetec.wdpro.support.views.AnimatedImageView;
import com.evtetec.wdpro.support.views.AnimatedViewHolder;

import javax.inject.Inject;

/**
 * Delegate adapter to handle {@link MerchandiseCardItem}
 */
public final class MerchandiseCardDelegateAdapter extends ImageCardDelegateAdapter {

    private static final String NAME_PARAMETER = "name";
    private static final String USER_PARAMETER = "userName";
    private static final String CAMPAIGN_PARAMETER = "CMP";

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // Every holder this adapter creates is a MerchandiseCardViewHolder, which is what lets the
        // bind overloads cast to it without a check.
        return new MerchandiseCardViewHolder(parent);
    }

    @Inject
    public MerchandiseCardDelegateAdapter() {
    }

    public final class MerchandiseCardViewHolder extends ImageCardViewHolder implements AnimatedViewHolder {

        /**
         * Set by the private onBindViewHolder and null until the first bind, so getAnimationUrl
         * throws a NullPointerException if called before then.
         */
        MerchandiseCardItem merchandiseCardItem;

        MerchandiseCardViewHolder(final ViewGroup parent) {
            super(parent);
        }

        @Override public String getAnimationUrl() {
            return merchandiseCardItem.heroAnimationUrl;
        }

        @Override public String getAnimationSectionKey() {
            // A fixed key shared by every merchandise card, so all of them report the same
            // animation section.
            return "MERCHANDISE_ANIMATION_SECTION";
        }

        @Override public AnimatedImageView getAnimatedImageView() {
            return animatedImageView;
        }
    }

    @Override
    public void onBindViewHolder(final ImageCardViewHolder viewHolder, final ImageCardItem commonItem) {
        final MerchandiseCardViewHolder merchandiseCardViewHolder = (MerchandiseCardViewHolder) viewHolder;
        onBindViewHolder(merchandiseCardViewHolder, (MerchandiseCardItem) commonItem);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType commonItem) {
        final MerchandiseCardViewHolder merchandiseCardViewHolder = (MerchandiseCardViewHolder) holder;
        onBindViewHolder(merchandiseCardViewHolder, (MerchandiseCardItem) commonItem);
    }

    /**
     * Both public overloads end here; a holder or item of another type fails with a
     * ClassCastException in the caller's cast before reaching this method.
     */
    private void onBindViewHolder(MerchandiseCardViewHolder merchandiseCardViewHolder, MerchandiseCardItem imageCardItem) {
        super.onBindViewHolder(merchandiseCardViewHolder, imageCardItem);
        merchandiseCardViewHolder.merchandiseCardItem = imageCardItem;
    }

}
