/*
 * Displays a single "add a guest" row whose bound data is a boolean saying whether adding is
 * disabled. When disabled, the row shows an overlay image, adds a disabled note to its content
 * description and has no click listener. When enabled, a click asks the listener to navigate to
 * adding a new guest.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.view.AnimateRecyclerViewHolder;

/**
 * View footer adapter to display "Add a Guest" option on Select Party Member screen.
 */
public final class SelectPartyAddGuestAdapter implements DelegateAdapter {

    /**
     * Communicates the action of adding a new guest to the party to the parent screen.
     */
    DineReservationDetailListener mDineReservationDetailListener;

    public SelectPartyAddGuestAdapter(final DineReservationDetailListener dineReservationNavigation) {
        this.mDineReservationDetailListener = dineReservationNavigation;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new AddNewGuestViewHolder(parent);
    }

    /**
     * The data object is not a model item but the disabled flag for the add button, so every bind
     * must pass a Boolean.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object layerVisibility) {
        AddNewGuestViewHolder holder = (AddNewGuestViewHolder) viewHolder;
        holder.mAnimate = false;

        final Context context = holder.mViewRoot.getContext();
        // Unboxing means a null data object throws NullPointerException and a non-Boolean throws
        // ClassCastException.
        final boolean addButtonDisabled = (boolean) layerVisibility;
        holder.mViewLayerEnabled.setVisibility(addButtonDisabled ? View.VISIBLE : View.GONE);
        // Both branches use the same format string; only the argument changes, either the disabled
        // text or an empty argument.
        holder.mAddGuestButton.setContentDescription(addButtonDisabled ? context.getString(R.string.format_content_desc_add_guest_btn, context.getString(R.string.add_guest_btn_disabled))
                : context.getString(R.string.format_content_desc_add_guest_btn, ""));

        // Holders are recycled, so the listener is set on every bind; passing null when disabled
        // removes one left from an earlier enabled bind.
        holder.mViewRoot.setOnClickListener(addButtonDisabled ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDineReservationDetailListener.navigateToAddNewGuest();
            }
        });
    }

    /**
     * The field initializers run after the super constructor, so itemView already holds the
     * inflated layout when the views are looked up.
     */
    public static final class AddNewGuestViewHolder extends AnimateRecyclerViewHolder {

        RelativeLayout mViewRoot = (RelativeLayout) this.itemView.findViewById(R.id.dine_add_new_guest_root);

        ImageView mViewLayerEnabled = (ImageView) this.itemView.findViewById(R.id.dine_add_a_guest_iv_layer_enabled);

        TextView mAddGuestButton = (TextView) this.itemView.findViewById(R.id.tv_dine_choose_party_add_guest);

        public AddNewGuestViewHolder(final ViewGroup parent) {
            // Inflating with attachToRoot false uses the parent's layout params without adding the
            // view; the RecyclerView attaches it itself.
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dine_party_member_add_new_guest, parent, false));
        }
    }
}
