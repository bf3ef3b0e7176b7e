/*
 * Binds a row showing the full name and avatar of a suggested friend. Binding casts each item to
 * AddGuestSuggestedFriend, so this adapter may only receive such items. The avatar is loaded
 * through PicassoUtils.loadProfileAvatar, which shows a placeholder while the image is fetched.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.add_guest.AddGuestSuggestedFriend;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.PicassoUtils;
import com.evtetec.wdpro.my_plans_ui.R;

public final class DuplicatedGuestsListAdapter<T extends DateHeaderViewType> implements ViewTypeDelegateAdapter {

    /**
     * Kept for the adapter's lifetime only to obtain the Picasso instance when loading avatars.
     */
    private final Context context;

    public DuplicatedGuestsListAdapter(final Context context) {
        this.context = context;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new DuplicatedGuestsListViewHolder(parent);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, final ViewType item) {
        final DuplicatedGuestsListViewHolder viewHolder = (DuplicatedGuestsListViewHolder) holder;
        // Any other ViewType reaching this adapter throws ClassCastException here.
        AddGuestSuggestedFriend addGuestSuggestedFriend = (AddGuestSuggestedFriend)item;
        viewHolder.guestDuplicatedFullName.setText(addGuestSuggestedFriend.mSuggestedFriend.fullName);
        // Picasso loads asynchronously and replaces any earlier request for the same ImageView, so
        // a recycled row does not keep the previous friend's avatar.
        PicassoUtils.loadProfileAvatar(context, addGuestSuggestedFriend.mSuggestedFriend.avatarUrl, viewHolder.guestDuplicatedAvatar);
    }

    /**
     * Static, unlike the other holders here, since it needs nothing from the enclosing adapter.
     */
    public static final class DuplicatedGuestsListViewHolder extends RecyclerView.ViewHolder {
        private final TextView guestDuplicatedFullName;
        private final ImageView guestDuplicatedAvatar;

        public DuplicatedGuestsListViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.fp_duplicated_guest_item, parent, false));
            guestDuplicatedFullName = (TextView) itemView.findViewById(R.id.fp_guest_removed_full_name);
            guestDuplicatedAvatar = (ImageView) itemView.findViewById(R.id.fp_guest_removed_avatar);
        }
    }
}
