/*
 * Binds rows that each show a suggested friend's full name and avatar, taken from an
 * AddGuestSuggestedFriend item. The holder inflates the duplicated_guest_item layout and looks up
 * its two views once. Each bind sets the name text and asks Picasso to load the avatar URL into
 * the image view, showing a default avatar while it loads.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.AddGuestSuggestedFriend;
import com.squareup.picasso.Picasso;

public final class DuplicatedGuestsListAdapter implements DelegateAdapter {

    private final Context context;

    public DuplicatedGuestsListAdapter(final Context activity) {
        this.context = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        // The layout id is passed in, and the holder finds its views by ids in that layout.
        return new DuplicatedGuestsListViewHolder(parent, R.layout.duplicated_guest_item);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final RecyclerViewType viewType) {
        DuplicatedGuestsListViewHolder partyMemberViewHolder = (DuplicatedGuestsListViewHolder) holder;

        // Assumes only AddGuestSuggestedFriend items reach this delegate; any other item would
        // throw ClassCastException.
        final AddGuestSuggestedFriend addGuestSuggestedFriend = (AddGuestSuggestedFriend) viewType;
        partyMemberViewHolder.guestDuplicatedFullName.setText(addGuestSuggestedFriend.mSuggestedFriend.fullName);

        // The placeholder fills the image view until Picasso finishes loading the URL.
        Picasso.with(context)
                .load(addGuestSuggestedFriend.mSuggestedFriend.avatarUrl)
                .placeholder(R.drawable.default_avatar)
                .into(partyMemberViewHolder.guestDuplicatedAvatar);
    }

    public static final class DuplicatedGuestsListViewHolder extends RecyclerView.ViewHolder {

        private final TextView guestDuplicatedFullName;
        private final ImageView guestDuplicatedAvatar;


        public DuplicatedGuestsListViewHolder(final ViewGroup parent, final int viewLayoutId) {
            super(LayoutInflater.from(parent.getContext()).inflate(viewLayoutId, parent, false));
            // Both views are found by the guest_removed ids, so the inflated layout must define
            // them.
            guestDuplicatedFullName = (TextView) itemView.findViewById(R.id.guest_removed_full_name);
            guestDuplicatedAvatar = (ImageView) itemView.findViewById(R.id.guest_removed_avatar);
        }
    }

}
