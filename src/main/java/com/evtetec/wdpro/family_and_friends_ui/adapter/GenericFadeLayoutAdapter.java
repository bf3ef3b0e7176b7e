/*
 * Binds a fixed layout like its parent, then applies the bound item's fade state. It is used for
 * the placeholder, add-guest and disclaimer rows.
 */
package com.evtetec.wdpro.family_and_friends_ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;

public final class GenericFadeLayoutAdapter extends GenericLayoutAdapter {

    /**
     * Both public overloads cast the item to `FadeRecyclerViewType` and route to the private
     * binder, so any item bound here must be of that type or the cast throws.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        onBindViewHolder((GenericLayoutAdapter.GenericLayoutViewHolder) viewHolder, (FadeRecyclerViewType) recyclerViewType);
    }

    @Override
    public void onBindViewHolder(GenericLayoutAdapter.GenericLayoutViewHolder viewHolder, RecyclerViewType recyclerViewType) {
        onBindViewHolder(viewHolder, (FadeRecyclerViewType) recyclerViewType);
    }

    public GenericFadeLayoutAdapter(int layoutId) {
        super(layoutId);
    }
    public GenericFadeLayoutAdapter(int layoutId, View.OnClickListener onClickListener) {
        super(layoutId, onClickListener);
    }

    // Binds the layout as usual, then applies the item's fade state
    private void onBindViewHolder(GenericLayoutAdapter.GenericLayoutViewHolder viewHolder, FadeRecyclerViewType fadeRecyclerViewType) {
        super.onBindViewHolder(viewHolder, fadeRecyclerViewType);
        viewHolder.changeFade(fadeRecyclerViewType.shouldFade());
    }
}
