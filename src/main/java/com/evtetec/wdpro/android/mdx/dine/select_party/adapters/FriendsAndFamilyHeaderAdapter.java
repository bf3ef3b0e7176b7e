/*
 * Creates and binds the header row of the unselected members, whose only input is a Boolean
 * telling whether the party is full, shown by an overlay layer. The same binding serves both the
 * in-list header and the sticky copy, which differs only in showing a bottom shadow.
 */
package com.evtetec.wdpro.android.mdx.dine.select_party.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateHeaderAdapter;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;

/**
 * Adapter class to show family and friend list header
 */

public final class FriendsAndFamilyHeaderAdapter implements DelegateHeaderAdapter {

    @Override
    public final void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, Object item) {
        FamilyAndFriendsHeaderViewHolder headerViewHolder = (FamilyAndFriendsHeaderViewHolder) holder;
        // The shared binding hides the shadow, so it must run before the shadow is made visible
        // for the sticky copy.
        onBindViewHolder(headerViewHolder, item);
        headerViewHolder.mStickyHeaderBottomShadow.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        onBindViewHolder((FamilyAndFriendsHeaderViewHolder) holder, item);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FamilyAndFriendsHeaderViewHolder(parent);
    }

    private static void onBindViewHolder(FamilyAndFriendsHeaderViewHolder holder, Object item) {
        // Headers don't take part in the item animations.
        holder.animate = false;
        // The item must be a non-null Boolean; true, a full party, shows the overlay layer.
        int viewLayerEnabledVisibility = ((Boolean)item) ? View.VISIBLE : View.GONE;
        holder.mViewLayerEnabled.setVisibility(viewLayerEnabledVisibility);
        holder.mStickyHeaderBottomShadow.setVisibility(View.GONE);
    }

    public static final class FamilyAndFriendsHeaderViewHolder extends AnimateRecyclerViewHolder {
        ImageView mViewLayerEnabled;
        View mStickyHeaderBottomShadow;

        public FamilyAndFriendsHeaderViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    row_dine_party_member_unselected_header, parent, false));

            mViewLayerEnabled = (ImageView) itemView.findViewById(R.id.dine_unselected_member_header_iv_layer_enabled);
            mStickyHeaderBottomShadow = (View) itemView.findViewById(R.id.sticky_header_bottom_shadow);
        }
    }
}
