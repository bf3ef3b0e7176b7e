/*
 * Draws one row for a guest removed from a party: a full name and either a profile avatar or a
 * guest-pass icon. Each item passed in must be a FastPassPartyMemberModel acting as the ViewType.
 * The context given to the constructor is used to resolve names and load images, not the parent
 * view's context. Each bind also sets the holder's animate flag, which AnimateRecyclerViewHolder
 * provides.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.my_plans_ui.R;

public final class GuestRemovedAdapter<T extends DateHeaderViewType> implements ViewTypeDelegateAdapter {

    protected final Context context;

    public GuestRemovedAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new GuestRemovedViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType viewType) {
        GuestRemovedViewHolder guestRemovedViewHolder = (GuestRemovedViewHolder) holder;
        FastPassPartyMemberModel guestRemoved = (FastPassPartyMemberModel) viewType;
        guestRemovedViewHolder.guestRemovedFullName.setText(guestRemoved.getFullName(context));
        // Guest passes show a fixed icon and load no image. Other guests load their avatar through
        // PicassoUtils.
        if (guestRemoved.isGuestPass()) {
            // Both views are set in each branch because a recycled holder may still show the
            // previous guest's state.
            guestRemovedViewHolder.guestRemovedAvatar.setVisibility(View.GONE);
            guestRemovedViewHolder.guestPassRemovedAvatar.setVisibility(View.VISIBLE);
        } else {
            guestRemovedViewHolder.guestRemovedAvatar.setVisibility(View.VISIBLE);
            guestRemovedViewHolder.guestPassRemovedAvatar.setVisibility(View.GONE);
            PicassoUtils.loadProfileAvatar(context, guestRemoved.avatarImageUrl, guestRemovedViewHolder.guestRemovedAvatar);
        }
        // Set on every bind. HeaderDescriptionAdapter instead sets this flag to false when it
        // creates its holders.
        guestRemovedViewHolder.animate = true;
    }

    /**
     * Static because it needs nothing from the adapter; it only looks up its three views from the
     * inflated layout.
     */
    public static final class GuestRemovedViewHolder extends AnimateRecyclerViewHolder {
        private final TextView guestRemovedFullName;
        private final ImageView guestRemovedAvatar;
        private final ImageView guestPassRemovedAvatar;

        public GuestRemovedViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_guest_removed_from_party, parent, false));
            guestRemovedFullName = (TextView) itemView.findViewById(R.id.fp_guest_removed_full_name);
            guestRemovedAvatar = (ImageView) itemView.findViewById(R.id.fp_guest_removed_avatar);
            guestPassRemovedAvatar = (ImageView) itemView.findViewById(R.id.fp_guest_pass_removed_avatar);
        }
    }
}
