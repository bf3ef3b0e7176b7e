/*
 * Creates and binds menu category header rows, which can also be drawn as sticky headers. Normal
 * binds and sticky-header binds both pass the model's title to the same bind method, so a header
 * looks the same in the list and when pinned.
 */
package com.evtetec.wdpro.opp.dine.menu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.ui.model.MenuCategoryRecyclerModel;
import com.evtetec.wdpro.support.sticky_header.StickyHeaderDelegateAdapter;

public final class MenuCategoryHeaderDA implements StickyHeaderDelegateAdapter {
    public MenuCategoryHeaderDA() {
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new MenuCategoryViewHolder(viewGroup);
    }

    /**
     * Called for the pinned copy of a header. Its cast matches onBindViewHolder, so the holder
     * must come from onCreateViewHolder here.
     */
    public final void onBindStickyHeaderViewHolder(RecyclerView.ViewHolder viewHolder,
                                                   RecyclerViewType recyclerViewType) {
        ((MenuCategoryViewHolder) viewHolder).bind(((MenuCategoryRecyclerModel) recyclerViewType).title);
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                       RecyclerViewType recyclerViewType) {
        ((MenuCategoryViewHolder) viewHolder).bind(((MenuCategoryRecyclerModel) recyclerViewType).title);
    }

    public final class MenuCategoryViewHolder extends RecyclerView.ViewHolder {
        final TextView title;

        public MenuCategoryViewHolder(ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.opp_menu_category_item, viewGroup, false));
            title = (TextView) itemView.findViewById(R.id.headerTitle);
        }

        /**
         * The one place the title text is set, shared by both bind paths.
         */
        protected final void bind(String headerTitle) {
            title.setText(headerTitle);
        }
    }
}
