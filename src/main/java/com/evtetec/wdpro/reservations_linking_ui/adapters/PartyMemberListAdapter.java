/*
 * Lists party members, each row showing a name and an avatar loaded by Picasso. The list is a
 * public field set from outside and read directly by getItemCount and onBindViewHolder. The
 * constructor is injected with a Context, which Picasso uses through each view holder. Each row's
 * content description is the member's name plus its place in the list.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.reservations_linking_ui.R;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMemberViewModel;
import com.evtetec.wdpro.support.util.AccessibilityUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * adapter to represent a list of party members
 */
@Singleton
public final class PartyMemberListAdapter extends RecyclerView.Adapter {

    //  adapter params
    private final Context context;

    /**
     * Set by callers; while null the adapter reports zero rows. Changing it does not notify the
     * RecyclerView on its own.
     */
    public List<PartyMemberViewModel> partyMembers;

    @Inject
    public PartyMemberListAdapter(final Context context) {
        super();
        this.context = context;

    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final PartyMemberViewHolder holder = (PartyMemberViewHolder) viewHolder;
        // position must be below partyMembers.size(), which holds because getItemCount returns
        // that size.
        final PartyMemberViewModel partyMember = partyMembers.get(position);
        holder.name.setText(partyMember.name);
        // The default avatar is shown until the image loads.
        Picasso.with(holder.context).load(partyMember.avatarUrl).placeholder(R.drawable.default_avatar).into(holder.avatar);
        holder.itemView.setContentDescription(partyMember.name);
        // Positions are zero-based, so the first of three members is announced as item 1 of 3.
        AccessibilityUtil.addItemNumberSuffix(holder.itemView, R.string.accessible_party_item, position + 1, getItemCount());

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int position) {
        return new PartyMemberViewHolder(context, parent);
    }

    @Override
    public final int getItemCount() {
        return partyMembers != null ? partyMembers.size() : 0;
    }

    public final class PartyMemberViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final ImageView avatar;
        final Context context;

        public PartyMemberViewHolder(Context context, final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.party_member_item, parent, false));
            name = (TextView) itemView.findViewById(R.id.detail_party_manage_member_name);
            avatar = (ImageView) itemView.findViewById(R.id.detail_party_manage_member_avatar);
            this.context = context;
        }
    }

}
