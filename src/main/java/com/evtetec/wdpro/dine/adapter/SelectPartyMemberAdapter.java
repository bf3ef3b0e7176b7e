/*
 * Binds one PartyMemberListItem per row, showing a checkbox, a rounded avatar and a formatted full
 * name, with a dimming overlay for disabled members. The party owner gets a gray checkbox, a
 * different name format and no click handling. Any other member's row reports a click to the
 * PartyMemberClickListener, which receives the clicked item. An accessibility description is built
 * from the name, the selected and disabled states, and the item's own position text.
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

import com.evtetec.wdpro.dine.listener.PartyMemberClickListener;
import com.evtetec.wdpro.dine.model.PartyMemberListItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineViewUtils;
import com.evtetec.wdpro.dine.view.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Strings;

/**
 * List Adapter for showing Party Members, their avatar and full name on the Select Party Member page.
 */

public final class SelectPartyMemberAdapter implements DelegateAdapter {


    /**
     * Each view reference is looked up once, when the holder is created, and reused across binds.
     */
    public static final class PartyGuestViewHolder extends AnimateRecyclerViewHolder {

        RelativeLayout mViewRoot = (RelativeLayout) this.itemView.findViewById(R.id.dine_row_party_member_detail);

        ImageView mCbPartyMember = (ImageView) this.itemView.findViewById(R.id.dine_party_member_check_box);

        ImageView mPartyMemberAvatar = (ImageView) this.itemView.findViewById(R.id.dine_party_member_cim_avatar);

        TextView mTvPartyMemberName = (TextView) this.itemView.findViewById(R.id.dine_party_member_tv_name);

        ImageView mViewLayerEnabled = (ImageView) this.itemView.findViewById(R.id.dine_party_member_iv_layer_enabled);

        public PartyGuestViewHolder(final ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_dine_party_member_detail, parent, false));
        }
    }


    /**
     * Context for loading avatars and strings
     */
    private final Context mContext;

    /**
     * Receives the party member click events
     */
    PartyMemberClickListener mOnPartyMemberClickListener;


    public SelectPartyMemberAdapter(final Context context,
                                    final PartyMemberClickListener onPartyMemberClickListener) {
        this.mContext = context;
        this.mOnPartyMemberClickListener = onPartyMemberClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        return new PartyGuestViewHolder(parent);
    }

    /**
     * Expects a PartyGuestViewHolder created by this adapter and a PartyMemberListItem as data;
     * any other types throw ClassCastException.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final Object data) {
        final PartyGuestViewHolder holder = (PartyGuestViewHolder) viewHolder;
        final PartyMemberListItem item = (PartyMemberListItem) data;
        // Member rows set mAnimate to true, while the add-guest row and the size header set it to
        // false.
        holder.mAnimate = true;

        final Friend friend = item.mFriend;

        final boolean selected = item.mSelected;
        final boolean isOwner = item.mPartyOwner;
        final boolean enabled = item.mEnabled;

        // Update the checkbox based on the state
        final int checkBoxDrawable = isOwner ? R.drawable.ic_dine_selector_checkbox_gray : R.drawable.ic_dine_selector_checkbox_green;
        // The owner and member format strings each take first name and then last name as their two
        // arguments.
        final String fullName = String.format(isOwner ? mContext.getString(R.string.dine_party_owner_full_name_mock) : mContext
                .getString(R.string.dine_party_member_full_name_mock), friend.getFirstName(), friend.getLastName());

        // Setting Checkbox
        holder.mCbPartyMember.setBackgroundResource(checkBoxDrawable);
        // The checked look comes from the view's selected state on top of the chosen background
        // resource, so a single drawable serves both states.
        holder.mCbPartyMember.setSelected(selected);

        // Setting User Avatar
        final String uri = friend.getAvatar() != null ? friend.getAvatar().getImageAvatar() : "";
        DineViewUtils.loadRoundedAvatarFromUrl(
                Strings.isNullOrEmpty(uri) ? friend.getAvatarLink() : uri,
                mContext,
                holder.mPartyMemberAvatar);

        // Setting User Name
        holder.mTvPartyMemberName.setText(fullName);

        // Clearing the row's listener before notifying makes further taps on the same row do
        // nothing until the row is bound again, which installs a fresh listener.
        final View.OnClickListener onClickListener = isOwner ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.mViewRoot.setOnClickListener(null);
                mOnPartyMemberClickListener.onPartyMemberClicked(item);
            }
        };
        holder.mViewRoot.setOnClickListener(onClickListener);

        // The overlay only reflects mEnabled; a disabled non-owner row still gets the click
        // listener above.
        final int layerVisibility = enabled ? View.GONE : View.VISIBLE;
        holder.mViewLayerEnabled.setVisibility(layerVisibility);

        // The description reads name, then "selected" and "disabled" when they apply, then the
        // item's position text, each added with a separator.
        final ContentDescriptionBuilder builder = new ContentDescriptionBuilder(mContext).append(fullName);
        if (item.mSelected) {
            builder.appendWithSeparator(R.string.accessibility_selected);
        }
        if (!item.mEnabled) {
            builder.appendWithSeparator(R.string.accessibility_disabled);
        }
        builder.appendWithSeparator(item.itemPositionContentDescription);
        holder.itemView.setContentDescription(builder.toString());
    }
}
