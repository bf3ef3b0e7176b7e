/*
 * Binds the footer row of a menu list. onCreateViewHolder inflates the footer card layout into a
 * holder, and onBindViewHolder fills that holder's one text view from a MenuItemModel.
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
 * DelegateAdapter for footer cell
 */
public final class FooterDelegateAdapter implements DelegateAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, RecyclerViewType item) {
        // The cast assumes the owning adapter paired this delegate with FooterMenuViewHolder. A
        // holder made by another delegate would throw ClassCastException.
        FooterMenuViewHolder viewHolder = (FooterMenuViewHolder) holder;

        MenuItemModel menuItem = (MenuItemModel) item;
        // Only menuName is read for this row; the model's other fields are ignored.
        viewHolder.txtFooter.setText(menuItem.menuName);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FooterMenuViewHolder(parent);
    }

    public final class FooterMenuViewHolder extends RecyclerView.ViewHolder {

        TextView txtFooter;

        FooterMenuViewHolder (ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_card_layout_footer, parent,
                    false));

            txtFooter = (TextView) itemView.findViewById(R.id.txt_footer);
        }
    }
}
