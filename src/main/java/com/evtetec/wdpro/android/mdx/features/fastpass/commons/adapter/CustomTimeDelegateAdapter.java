/*
 * Inflates an empty time cell and forces its width to the value fixed at construction on every
 * bind; the bound item is never read.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.R;

/**
 * View adapter for a time item whose width is set to a fixed value.
 */
public final class CustomTimeDelegateAdapter implements ViewTypeDelegateAdapter {

    /**
     * Width in pixels, or a LayoutParams constant such as MATCH_PARENT, applied to every cell this
     * adapter binds.
     */
    private final int itemWidth;

    final int layoutResId;

    public CustomTimeDelegateAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
        this.layoutResId = R.layout.fp_experience_time;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new TimeEmptyViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        TimeEmptyViewHolder viewHolder = (TimeEmptyViewHolder) holder;
        // The params exist because inflating with the parent and attachToRoot false builds them
        // from the parent.
        viewHolder.itemView.getLayoutParams().width = itemWidth;
        // Changing the params object in place does not remeasure the view; requestLayout makes the
        // new width take effect, recycled cells included.
        viewHolder.itemView.requestLayout();
    }

    public final class TimeEmptyViewHolder extends RecyclerView.ViewHolder {

        public TimeEmptyViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
        }
    }
}
