package com.evtetec.wdpro.facilityui.fragments.detail.split;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * An empty row of a given height, through which the map behind a split list shows.
 */
public final class TransparentDelegateAdapter implements DelegateAdapter<TransparentDelegateAdapter.TransparentViewHolder, RecyclerViewType> {

    private final int height;

    /**
     * @param height the height of the row, in pixels
     */
    public TransparentDelegateAdapter(int height) {
        this.height = height;
    }

    @Override
    public TransparentViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = new View(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return new TransparentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TransparentViewHolder holder, RecyclerViewType item) {
        // The row shows nothing, whatever the model.
    }

    /**
     * Holds the empty row.
     */
    public static final class TransparentViewHolder extends RecyclerView.ViewHolder {

        public TransparentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
