/*
 * ViewHolder base class with a public, mutable animate flag for subclasses and adapters to set and
 * read.
 */
package com.evtetec.wdpro.android.mdx.views.anim;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class AnimateRecyclerViewHolder extends RecyclerView.ViewHolder {

    public boolean animate;

    public AnimateRecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
