/*
 * RecyclerView adapter that shows each party member's name and round avatar. The member list is
 * package-visible and starts empty, so no rows appear until it is filled. Each row uses the
 * regular name format unless the session user, the owner and the member share one non-empty id.
 * The avatar URL comes from the avatar image and falls back to the avatar link.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.details;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

/**
 * Party List Adapter.
 */
public final class PartyListAdapter extends RecyclerView.Adapter<PartyListAdapter.PartyMemberViewHolder> {

    /**
     * getItemCount and onBindViewHolder read this list directly, so whoever changes it must notify
     * the adapter for rows to refresh.
     */
    List<Friend> mPartyMembers = new ArrayList<>();
    Context mContext;
    final String sessionUserXId;
    final String ownerXId;

    public PartyListAdapter(final Context context, final String sessionUserXId, final String ownerXId) {
        super();
        mContext = context;
        this.sessionUserXId = sessionUserXId;
        this.ownerXId = ownerXId;
    }

    @Override
    public PartyMemberViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final PartyMemberViewHolder holder, final int position) {
        final Friend partyMember = mPartyMembers.get(position);

        String mockFullNameFormat = mContext.getString(R.string.dine_party_member_full_name_mock);

        final String partyMemberId = partyMember.getXid();

        boolean isOwnerUser = false;

        // Session "x1", owner "x1" and member "x1" give the owner format. With session "x1" and
        // owner "x2", every member, including "x1", gets the regular format.
        if ((!Strings.isNullOrEmpty(sessionUserXId) && !Strings.isNullOrEmpty(ownerXId) && !Strings
                .isNullOrEmpty(partyMemberId))
                && (sessionUserXId.equals(ownerXId) && sessionUserXId.equals(partyMemberId))) {
            isOwnerUser = true;
        }

        if (isOwnerUser) {
            mockFullNameFormat = mContext.getString(R.string.dine_party_owner_full_name_mock);
        }

        // The format receives the first name and then the last name as its two arguments.
        String fullName = String.format(mockFullNameFormat, partyMember.getFirstName(), partyMember.getLastName());

        holder.mName.setText(fullName);

        // Both visibilities are set on every bind because holders are recycled. Here the guest
        // pass avatar is always hidden.
        holder.mAvatar.setVisibility(View.VISIBLE);
        holder.mAvatarGuestPass.setVisibility(View.GONE);

        // A null avatar object gives "", and the next line then falls back to getAvatarLink. An
        // empty image URL also falls back.
        String smallAvatarUrl = partyMember.getAvatar() != null ? partyMember.getAvatar().getImageAvatar() : "";
        smallAvatarUrl = Strings.isNullOrEmpty(smallAvatarUrl) ? partyMember.getAvatarLink() : smallAvatarUrl;
        DineViewUtils.loadRoundedAvatarFromUrl(smallAvatarUrl, mContext, holder.mAvatar);
    }

    @Override
    public int getItemCount() {
        return mPartyMembers.size();
    }

    public final class PartyMemberViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;
        final ImageView mAvatar;
        final ImageView mAvatarGuestPass;

        public PartyMemberViewHolder(final ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.dine_party_member_item, parent, false));
            mName = (TextView) itemView.findViewById(R.id.dine_detail_party_manage_member_name);
            mAvatar = (ImageView) itemView.findViewById(R.id.dine_detail_party_manage_member_avatar);
            mAvatarGuestPass = (ImageView) itemView.findViewById(R.id.dine_detail_party_manage_guest_pass_avatar);
        }
    }
}
