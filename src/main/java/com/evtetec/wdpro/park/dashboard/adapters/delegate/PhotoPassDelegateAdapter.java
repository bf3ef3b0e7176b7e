/*
 * Shows the photo pass card in the dashboard list. It reuses the image card adapter's behavior and
 * only supplies its own view holder type, which adds nothing beyond ImageCardViewHolder.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import javax.inject.Inject;

/**
 * An adapter for the photo pass card, reusing {@link ImageCardDelegateAdapter}.
 */
public final class PhotoPassDelegateAdapter extends ImageCardDelegateAdapter {

    @Inject
    public PhotoPassDelegateAdapter() {
    }

    /**
     * Only holder creation is overridden, so binding works exactly as the image card adapter binds
     * any ImageCardViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PhotoPassCardViewHolder(parent);
    }

    /**
     * A separate subtype that lets photo pass holders be told apart by type.
     */
    public final class PhotoPassCardViewHolder extends ImageCardViewHolder {

        public PhotoPassCardViewHolder(final ViewGroup container) {
           super(container);
        }
    }
}
