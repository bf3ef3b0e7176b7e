/*
 * Creates and binds the last list row, which opens the add-new-guest screen through the navigation
 * object. Its bound item is the full-party flag: a full party gets an overlay layer, no click
 * action and a content description that marks the label as disabled.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;

/**
 * Adapter class to show the "add new guest" row
 */

public final class SelectPartyAddGuestAdapter implements DelegateAdapter {
    DineReservationNavigation mDineReservationNavigation;

    public SelectPartyAddGuestAdapter(DineReservationNavigation dineReservationNavigation) {
        mDineReservationNavigation = dineReservationNavigation;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        AddNewGuestViewHolder viewHolder = (AddNewGuestViewHolder) holder;
        viewHolder.animate = false;
        final Context context = viewHolder.mViewRoot.getContext();
        // Unboxing requires a non-null Boolean item.
        final boolean partyFull = (boolean)item;
        // A full party gets a null listener, which also removes any listener left on a recycled
        // holder.
        View.OnClickListener addNewGuestsOnClickListener = partyFull ? null
                : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDineReservationNavigation.navigateToAddNewGuest();
            }
        };

        final int addNewGuestLayerEnabledVisibility;
        final String addGuestLabelAccessibility;
        if (partyFull) {
            addNewGuestLayerEnabledVisibility = View.VISIBLE;
            // The disabled description wraps the plain label in the accessibility_append_disabled
            // format string, so both states share the same label text.
            addGuestLabelAccessibility =  context.getString(R.string.accessibility_append_disabled,
                    context.getString(R.string.dine_party_member_enter_name_header)
            );
        } else {
            addNewGuestLayerEnabledVisibility = View.GONE;
            addGuestLabelAccessibility = context.getString(R.string.dine_party_member_enter_name_header);
        }

        viewHolder.mViewLayerEnabled.setVisibility(addNewGuestLayerEnabledVisibility);
        viewHolder.mAddGuestButton.setContentDescription(addGuestLabelAccessibility);
        // The listener goes on the row root, so the whole row responds, not only the label view.
        viewHolder.mViewRoot.setOnClickListener(addNewGuestsOnClickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new AddNewGuestViewHolder(parent);
    }

    /**
     * Looks up the row root, the label and the overlay layer once when the layout is inflated, so
     * binding only updates them.
     */
    public static final class AddNewGuestViewHolder extends AnimateRecyclerViewHolder {
        TextView mAddGuestButton;
        RelativeLayout mViewRoot;
        ImageView mViewLayerEnabled;

        public AddNewGuestViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    row_dine_party_member_add_new_guest, parent, false));

            mViewRoot = (RelativeLayout) itemView.findViewById(R.id.dine_add_new_guest_root);
            mViewLayerEnabled = (ImageView)itemView.findViewById(R.id.dine_add_a_guest_iv_layer_enabled);
            mAddGuestButton = (TextView) itemView.findViewById(R.id.tv_dine_choose_party_add_guest);
        }
    }
}
