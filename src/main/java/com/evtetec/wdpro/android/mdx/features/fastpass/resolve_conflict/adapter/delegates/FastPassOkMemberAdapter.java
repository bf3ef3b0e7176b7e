/*
 * Renders one row for a party member with no conflict, showing the name, an avatar and an optional
 * linked-ticket icon. Guest-pass members show a separate guest avatar container in place of a
 * loaded image. Other members have avatarImageUrl loaded through Picasso with a centre-crop circle
 * transform and a rounded default-avatar placeholder. The linked-ticket icon needs both the
 * adapter's showTicketLinked flag and the member's ticketLinked.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.adapter.delegates;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewTypeDelegateAdapter;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.views.ViewUtils;
import com.evtetec.wdpro.android.mdx.views.RoundedAvatarDrawable;
import com.evtetec.wdpro.android.mdx.views.anim.AnimateRecyclerViewHolder;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

public final class FastPassOkMemberAdapter implements ViewTypeDelegateAdapter {

    final Context context;

    /**
     * Set per adapter instance; when false, no row shows the linked-ticket icon whatever the
     * member's ticketLinked value.
     */
    boolean showTicketLinked;

    public FastPassOkMemberAdapter(Context context, boolean showTicketLinked) {
        this.context = context;
        this.showTicketLinked = showTicketLinked;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        OkMemberViewHolder viewHolder = new OkMemberViewHolder(parent);
        // The animate flag is set once when the holder is created, not on each bind.
        viewHolder.animate = true;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, ViewType viewType) {
        final OkMemberViewHolder okMember = (OkMemberViewHolder) holder;
        // The delegate must only receive FastPassPartyMemberModel items, or this cast throws
        // ClassCastException.
        final FastPassPartyMemberModel model = (FastPassPartyMemberModel) viewType;

        // Visibility of both avatar views is set on every bind, because recycled holders keep
        // whatever the previous member left.
        if (model.isGuestPass()) {
            okMember.guestAvatar.setVisibility(View.VISIBLE);
            okMember.mainAvatarContainer.setVisibility(View.GONE);
        } else {
            okMember.guestAvatar.setVisibility(View.GONE);
            okMember.mainAvatarContainer.setVisibility(View.VISIBLE);
            // The default bitmap is decoded on each bind and wrapped as a rounded placeholder,
            // shown while Picasso loads the member's image.
            Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_avatar_default_square);
            RoundedAvatarDrawable placeholder = new RoundedAvatarDrawable(b);
            Picasso.with(context).load(model.avatarImageUrl).transform(ViewUtils.getCropCenterCircleTransform())
                    .placeholder(placeholder).into(okMember.avatar);
        }

        // If either flag is false the icon is hidden.
        if (showTicketLinked && model.ticketLinked) {
            okMember.linkedTicketImage.setVisibility(View.VISIBLE);
        } else {
            okMember.linkedTicketImage.setVisibility(View.GONE);
        }

        okMember.fullName.setText(model.getFullName(context));
    }

    public final class OkMemberViewHolder extends AnimateRecyclerViewHolder {

        TextView fullName;

        ImageView avatar;

        RelativeLayout mainAvatarContainer;

        RelativeLayout guestAvatar;

        private View lastMemberMargin;

        View linkedTicketImage;

        public OkMemberViewHolder(ViewGroup parent) {
            // The layout and ids are fully qualified because the imported R is the park module's,
            // used only for the placeholder drawable.
            super(LayoutInflater.from(parent.getContext()).inflate(
                    com.evtetec.wdpro.my_plans_ui.R.layout.fp_resolve_conflicts_ok_member, parent, false));
            fullName = (TextView) itemView.findViewById(
                    com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_member_fullname);
            avatar = (ImageView) itemView.findViewById(
                    com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_member_avatar);
            mainAvatarContainer = (RelativeLayout) itemView
                    .findViewById(com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_member_avatar_container);
            guestAvatar = (RelativeLayout) itemView.findViewById(
                    com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_guest_avatar_container);
            lastMemberMargin = itemView.findViewById(
                    com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_last_member_margin);
            linkedTicketImage = itemView.findViewById(
                    com.evtetec.wdpro.my_plans_ui.R.id.fp_resolve_conflicts_ok_member_linked);
        }

    }
}
