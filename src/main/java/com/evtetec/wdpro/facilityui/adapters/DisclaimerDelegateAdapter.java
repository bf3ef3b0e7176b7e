/*
 * Shows a fixed disclaimer row in a list. DisclaimerItem marks where the row goes,
 * onCreateViewHolder inflates the park hours disclaimer layout and the holder adds a left padding
 * from the context given at construction. Binding does nothing, since the row shows only what its
 * layout holds.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;

/**
 * Disclaimer {@link com.evtetec.wdpro.commons.adapter.DelegateAdapter}
 */
public final class DisclaimerDelegateAdapter implements DelegateAdapter {

    public DisclaimerDelegateAdapter(Context context) {
        this.context = context;
    }

    /**
     * Read by the inner holder to look up the left padding dimension.
     */
    Context context;

    public static final class DisclaimerItem implements RecyclerViewType {

        @Override
        public final int getViewType() {
            // Every DisclaimerItem reports this same fixed value, so all of them map to one row
            // type.
            return 15508;
        }
    }

    /**
     * Left empty: the row has no per-item data to bind.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DisclaimerViewHolder(parent);

    }

    /**
     * An inner, non-static class so that its constructor can reach the adapter's context.
     */
    public final class DisclaimerViewHolder extends RecyclerView.ViewHolder {

        DisclaimerViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_park_hours_disclaimer, parent,
                    false));
            // Only the left padding is replaced by the dimension; top, right and bottom keep the
            // values the layout set.
            itemView.setPadding(context.getResources().getDimensionPixelSize(R.dimen.park_hours_margin_left),
                    itemView.getPaddingTop(), itemView.getPaddingRight(), itemView.getPaddingBottom());
        }
    }
}
