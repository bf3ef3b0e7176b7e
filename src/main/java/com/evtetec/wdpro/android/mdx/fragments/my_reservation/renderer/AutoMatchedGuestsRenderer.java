/*
 * Fills a guest row from a ReservationGuestListItem that carries a friend. It shows the friend's
 * name, loads the avatar with Picasso and shows an age text built by FriendUtils. Child views are
 * looked up once per row view and cached in a ViewHolder stored as the view's tag, so a recycled
 * row skips findViewById. Before any new load, the image view is cleared and any earlier request
 * for it is cancelled.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.android.util.FriendUtils;
import com.evtetec.wdpro.dine.ui.R;
import com.squareup.picasso.Picasso;

/**
 * Renders an automatched guest in the my reservationlist
 */

public final class AutoMatchedGuestsRenderer extends Renderer {

    private ReservationDetailsHelper helper;

    public AutoMatchedGuestsRenderer(final ReservationDetailsHelper helper) {
        this.helper = helper;
    }

    @Override
    public void render(Context context, View view, Object listItem) {
        ViewHolder holder;
        // Any other item type throws ClassCastException here; a null item passes the cast and is
        // handled by the check below.
        ReservationGuestListItem reservationGuestListItem = (ReservationGuestListItem) listItem;

        // A view with no tag is new, so its children are looked up and cached; a tagged view
        // reuses its holder.
        if (view.getTag() == null) {
            holder = new ViewHolder();
            holder.avatarImageView = (ImageView) view.findViewById(R.id.img_avatar);
            holder.nameTextView = (TextView) view.findViewById(R.id.text_guest_name);
            holder.ageTextView = (TextView) view.findViewById(R.id.text_age);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // When the item or its friend is null the row is not touched, so a recycled view keeps
        // whatever it showed before.
        if (reservationGuestListItem != null && reservationGuestListItem.mFriend != null) {


            final String name = reservationGuestListItem.mFriend.getName();
            holder.nameTextView.setText(name);

            // Cancelling first stops an earlier load started for a recycled row from landing in
            // this image view after the new guest is shown; clearing removes the old picture while
            // the new one loads.
            Picasso.with(context).cancelRequest(holder.avatarImageView);
            holder.avatarImageView.setImageDrawable(null);
            if (reservationGuestListItem.mFriend.getAvatar() != null) {
                final String photoUrl = reservationGuestListItem
                        .mFriend.getAvatar().getImageAvatar();

                // An empty URL skips the load, so the image view stays cleared. The
                // same dimension is used for width and height, which gives a square avatar.
                if (!TextUtils.isEmpty(photoUrl)) {
                    Picasso.with(context)
                            .load(photoUrl)
                            .resizeDimen(com.evtetec.wdpro.park.R.dimen.myreservations_guest_avatar_size,
                                    com.evtetec.wdpro.park.R.dimen.myreservations_guest_avatar_size)
                            .into(holder.avatarImageView);
                }
            }

            if (reservationGuestListItem.mFriend != null) {
                // FriendUtils builds the age text from the context and the friend.
                String displayableAge = FriendUtils.getDisplayableAge(context, reservationGuestListItem.mFriend);
                holder.ageTextView.setText(displayableAge);
            }
        }
    }

    /**
     * Cached child views for one row, kept in the row view's tag.
     */
    final class ViewHolder {
        ImageView avatarImageView;
        TextView nameTextView;
        TextView ageTextView;
    }
}
