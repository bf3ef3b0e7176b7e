package com.evtetec.wdpro.reservations_linking_ui.view.anim;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * base ViewHolder class that contains animate configuration required for all VR's
 */
public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {
    /**
     * Starts false for every holder and, being per holder, keeps its value across rebinds unless
     * reset.
     */
    public boolean animate = false;

    public AnimateRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
