/*
 * Shows each Friend in mPartyMembers as a row with a formatted name and a rounded avatar. The name
 * uses the owner format only when the session user, the owner and this guest share one non-empty
 * id. The avatar comes from the member's image avatar, or from the avatar link when that is empty.
 * The public list is filled by the caller, who must notify the adapter after changing it.
 */
package com.evtetec.wdpro.dine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public final class PartyListAdapter extends RecyclerView.Adapter {

    Context mContext;
    final String sessionUserXId;
    final String ownerXId;
    /**
     * Read directly by getItemCount and onBindViewHolder.
     */
    public List<Friend> mPartyMembers = new ArrayList<>();

    public PartyListAdapter(Context context, String sessionUserXId, String ownerXId) {
        mContext = context;
        this.sessionUserXId = sessionUserXId;
        this.ownerXId = ownerXId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PartyMemberViewHolder partyMemberViewHolder = (PartyMemberViewHolder) holder;
        Friend member = mPartyMembers.get(position);
        String guestXid = member.getXid();

        String fullNameMock = mContext.getString(R.string.dine_party_member_full_name_mock);
        boolean isOwner = false;
        // If any of the three ids is null or empty, the member is not treated as the owner.
        if (!Strings.isNullOrEmpty(sessionUserXId)
                && !Strings.isNullOrEmpty(ownerXId)
                && !Strings.isNullOrEmpty(guestXid)) {
            isOwner = (sessionUserXId.equals(ownerXId) && sessionUserXId.equals(guestXid));
        }

        if(isOwner) {
            fullNameMock = mContext.getString(R.string.dine_party_owner_full_name_mock);
        }
        // The chosen format string receives the first name, then the last name.
        partyMemberViewHolder.mName.setText(String.format(fullNameMock, member.getFirstName(), member.getLastName()));

        partyMemberViewHolder.mAvatar.setVisibility(View.VISIBLE);
        // Every row shows the regular avatar view, and the guest-pass avatar is always hidden.
        partyMemberViewHolder.mAvatarGuestPass.setVisibility(View.GONE);

        // A missing avatar object yields an empty string, so the avatar link is used instead.
        String urlAvatar = member.getAvatar() != null ? member.getAvatar().getImageAvatar() : "";

        if (Strings.isNullOrEmpty(urlAvatar)) {
            urlAvatar = member.getAvatarLink();
        }

        DineViewUtils.loadRoundedAvatarFromUrl(urlAvatar, mContext, partyMemberViewHolder.mAvatar);
    }

    @Override
    public int getItemCount() {
        return mPartyMembers.size();
    }

    public final class PartyMemberViewHolder extends RecyclerView.ViewHolder {

        final TextView mName;
        final ImageView mAvatar;
        final ImageView mAvatarGuestPass;

        public PartyMemberViewHolder(ViewGroup parent) {
            // Inflated without attaching to the parent; RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dine_party_member_item, parent, false));

            mName = (TextView) itemView.findViewById(R.id.dine_detail_party_manage_member_name);
            mAvatar = (ImageView) itemView.findViewById(R.id.dine_detail_party_manage_member_avatar);
            mAvatarGuestPass = (ImageView) itemView.findViewById(R.id.dine_detail_party_manage_guest_pass_avatar);
        }
    }
}
