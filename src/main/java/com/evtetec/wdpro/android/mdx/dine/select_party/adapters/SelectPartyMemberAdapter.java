/*
 * Creates and binds one party member row from a PartyMemberListItem, drawing its checkbox state,
 * name, avatar and an overlay layer for disabled members. Clicks on rows other than the party
 * owner's are passed to the PartyMemberClickListener, which moves the member between sections.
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

import com.evtetec.wdpro.android.mdx.dine.commons.DineViewUtils;
import com.evtetec.wdpro.android.mdx.dine.restaurant.menu.adapters.DelegateAdapter;
import com.evtetec.wdpro.android.mdx.dine.select_party.interfaces.PartyMemberClickListener;
import com.evtetec.wdpro.android.mdx.dine.select_party.model.PartyMemberListItem;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.google.common.base.Strings;

public final class SelectPartyMemberAdapter implements DelegateAdapter {
    private final Context mContext;
    /**
     * Receives every member click; in the list above this is the adapter that owns the sections.
     */
    PartyMemberClickListener mOnPartyMemberClickListener;

    public SelectPartyMemberAdapter(Context context, PartyMemberClickListener onPartyMemberClickListener) {
        mContext = context;
        mOnPartyMemberClickListener = onPartyMemberClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final PartyGuestViewHolder viewHolder = (PartyGuestViewHolder) holder;
        final PartyMemberListItem memberListItem = (PartyMemberListItem) item;
        // Member rows, unlike the headers and the add-guest row, are marked to animate.
        viewHolder.animate = true;
        final Friend partyMember = memberListItem.mFriend;
        final boolean selected = memberListItem.mSelected;
        final boolean partyOwner = memberListItem.mPartyOwner;
        final boolean enabled = memberListItem.mEnabled;
        // The party owner gets the gray checkbox drawable and its own name format; other members
        // get the green one.
        final int checkBoxSelector = partyOwner ? R.drawable.ic_dine_selector_checkbox_gray
                : R.drawable.ic_dine_selector_checkbox_green;
        // Both format strings take the first name then the last name as arguments.
        final String fullName = String.format(partyOwner ? mContext.getString(R.string.dine_party_owner_full_name_mock)
                        : mContext.getString(R.string.dine_party_member_full_name_mock),
                partyMember.getFirstName(),
                partyMember.getLastName()
        );

        viewHolder.mCbPartyMember.setBackgroundResource(checkBoxSelector);
        viewHolder.mCbPartyMember.setSelected(selected);
        // An avatar object with a non-empty image avatar wins; when it is null or empty the
        // friend's avatar link is loaded instead.
        final String imageAvatar = partyMember.getAvatar() != null ? partyMember.getAvatar().getImageAvatar() : "";
        DineViewUtils.loadRoundedAvatarFromUrl(Strings.isNullOrEmpty(imageAvatar) ? partyMember.getAvatarLink()
                : imageAvatar, mContext, viewHolder.mPartyMemberAvatar);
        viewHolder.mTvPartyMemberName.setText(fullName);

        // the party owner can't be deselected, so it gets no click listener
        View.OnClickListener selectPartyMemberOnClickListener = partyOwner ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's listener is cleared before notifying, so a second tap during the move
                // animation is not delivered; a fresh listener is attached when the row is bound
                // again.
                viewHolder.mViewRoot.setOnClickListener(null);
                mOnPartyMemberClickListener.onPartyMemberClicked(memberListItem);
            }
        };

        // A disabled member gets the overlay layer visible, and enabled ones hide it.
        int viewLayerEnabledVisibility = enabled ? View.GONE : View.VISIBLE;
        viewHolder.mViewRoot.setOnClickListener(selectPartyMemberOnClickListener);
        viewHolder.mViewLayerEnabled.setVisibility(viewLayerEnabledVisibility);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PartyGuestViewHolder(parent);
    }

    public static final class PartyGuestViewHolder extends AnimateRecyclerViewHolder {
        RelativeLayout mViewRoot;
        ImageView mCbPartyMember;
        TextView mTvPartyMemberName;
        ImageView mPartyMemberAvatar;
        ImageView mViewLayerEnabled;

        public PartyGuestViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.
                    row_dine_party_member_detail, parent, false));

            mViewRoot = (RelativeLayout) itemView.findViewById(R.id.dine_row_party_member_detail);
            mCbPartyMember = (ImageView) itemView.findViewById(R.id.dine_party_member_check_box);
            mPartyMemberAvatar = (ImageView) itemView.findViewById(R.id.dine_party_member_cim_avatar);
            mTvPartyMemberName = (TextView) itemView.findViewById(R.id.dine_party_member_tv_name);
            mViewLayerEnabled = (ImageView) itemView.findViewById(R.id.dine_party_member_iv_layer_enabled);
        }
    }
}
