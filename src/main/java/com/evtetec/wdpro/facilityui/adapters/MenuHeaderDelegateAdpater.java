/*
 * Binds the meal heading row of a menu list. onCreateViewHolder inflates the header card layout
 * once per holder, and onBindViewHolder writes the model's menuType into the title, so a recycled
 * holder only has its text replaced.
 */
package com.evtetec.wdpro.facilityui.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.MenuItemModel;

/**
 * Delegate adapter for header menu card cell
 */
public final class MenuHeaderDelegateAdpater implements DelegateAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // Both casts rely on the parent adapter routing only header items and header holders to
        // this delegate.
        DiningHeaderMenuViewHolder menuViewHolder = (DiningHeaderMenuViewHolder) holder;

        MenuItemModel menu = (MenuItemModel) item;
        // The header shows menuType, while the footer row shows menuName.
        menuViewHolder.txtTitleMeal.setText(menu.menuType);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new DiningHeaderMenuViewHolder(parent);
    }

    public final class DiningHeaderMenuViewHolder extends RecyclerView.ViewHolder {

        private TextView txtTitleMeal;

        DiningHeaderMenuViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_card_layout_header, parent,
                    false));

            txtTitleMeal = (TextView) itemView.findViewById(R.id.txt_title_meal);
        }
    }
}
