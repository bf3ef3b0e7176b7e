/*
 * Lists party members, each with a name and either a profile avatar or a guest-pass icon. The list
 * is held by reference and read directly on each bind. Subclasses change the rows through two
 * hooks: createPartyMemberViewHolder for the holder and getLayout for the inflated layout. The
 * holder is an inner class so it can use the adapter's context and its getLayout.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.my_plans_ui.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FastPassPartyMembersListAdapter extends RecyclerView.Adapter {
    final List<FastPassPartyMemberModel> partyMembers;
    protected final Context context;

    /**
     * Keeps the given list as is, so changes made to it by the caller show up after the adapter is
     * notified.
     */
    public FastPassPartyMembersListAdapter(final Context context, final List<FastPassPartyMemberModel> partyMembers) {
        this.partyMembers = partyMembers;
        this.context = context;
    }

    /**
     * Starts empty. FastPassPartyAdapter fills this list on each bind.
     */
    public FastPassPartyMembersListAdapter(final Context context) {
        this.partyMembers = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // The viewType is ignored; every row comes from the overridable factory.
        return createPartyMemberViewHolder(parent);
    }

    public PartyMemberViewHolder createPartyMemberViewHolder(final ViewGroup parent) {
        return new PartyMemberViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FastPassPartyMembersListAdapter.PartyMemberViewHolder partyMemberViewHolder = (FastPassPartyMembersListAdapter.PartyMemberViewHolder) holder;
        partyMemberViewHolder.setMember(partyMembers.get(position));
    }

    @Override
    public int getItemCount() {
        return partyMembers.size();
    }

    protected int getLayout() {
        return R.layout.fp_detail_party_manage_member_item;
    }

    public class PartyMemberViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView avatar;
        private final ImageView avatarGuestPass;

        public PartyMemberViewHolder(final ViewGroup parent) {
            // Calls getLayout() during construction, so a subclass's layout is used.
            super(LayoutInflater.from(parent.getContext()).inflate(getLayout(), parent, false));
            name = (TextView) itemView.findViewById(R.id.fp_detail_party_manage_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.fp_detail_party_manage_member_avatar);
            avatarGuestPass = (ImageView) itemView.findViewById(R.id.fp_detail_party_manage_guest_pass_avatar);
        }

        public void setMember(final FastPassPartyMemberModel memberModel) {
            name.setText(memberModel.getFullName(context));
            // Both icons have their visibility set in each branch because a recycled holder may
            // still show the other state.
            if (!memberModel.isGuestPass()) {
                avatar.setVisibility(View.VISIBLE);
                avatarGuestPass.setVisibility(View.GONE);
                // TextUtils.isEmpty treats null and "" alike, so both load the default avatar
                // drawable instead of a URL.
                if (!TextUtils.isEmpty(memberModel.avatarImageUrl)) {
                    Picasso.with(context).load(memberModel.avatarImageUrl)
                            .placeholder(R.drawable.fp_avatar)
                            .into(avatar);
                } else {
                    Picasso.with(context).load(R.drawable.fp_avatar)
                            .into(avatar);
                }
            } else {
                avatarGuestPass.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.GONE);
            }
        }

    }
}
