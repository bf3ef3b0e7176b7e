/*
 * Fills a list row for a reservation guest who is matched to a friend: the guest's name, the
 * friend's name, avatar and age, plus an undo control. The row's child views are looked up once
 * and kept in a ViewHolder stored as the view's tag, so recycled rows skip the lookups. Tapping
 * undo posts a ShouldUndoMatchFriendEvent carrying the row's item on the Otto bus, and whichever
 * subscriber handles that event does the undo.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservationEvents;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.android.util.FriendUtils;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;

public final class MatchedLayoutRenderer extends Renderer {

    /**
     * Bus that receives the undo event; set only by the constructor.
     */
    Bus bus;

    private ReservationDetailsHelper helper;

    public MatchedLayoutRenderer(Bus bus, ReservationDetailsHelper helper) {
        this.bus = bus;
        this.helper = helper;
    }

    @Override
    public final void render(Context context, View convertView, Object object) {
        final ReservationGuestListItem item = (ReservationGuestListItem) object;

        ViewHolder holder = null;
        // An untagged view has not been rendered before, so its children are found and cached
        // here; the view must come from a layout holding these five ids.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();

            holder.avatarImageView = (ImageView) convertView.findViewById(R.id.my_reservation_guest_picture);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.my_reservation_guest_name);
            holder.matchedNameTextView = (TextView) convertView.findViewById(R.id.my_reservation_guest_matched_to);
            holder.undoTextView = (TextView) convertView.findViewById(R.id.my_reservation_matched_guest_undo_textview);
            holder.ageTextView = (TextView) convertView.findViewById(R.id.ageText);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Setting values
        if (item.mGuest != null) {
            holder.nameTextView.setText(item.mGuest.getName());
        }
        if (item.mFriend != null) {
            holder.matchedNameTextView.setText(item.mFriend.getName());

            // A recycled row may still have a load pending from its previous item. Cancelling it
            // and clearing the drawable stops the old avatar from showing, or from landing on this
            // row later. With no avatar, or an empty URL, the image stays blank.
            Picasso.with(context).cancelRequest(holder.avatarImageView);
            holder.avatarImageView.setImageDrawable(null);
            if (item.mFriend.getAvatar() != null) {
                String avatar = item.mFriend.getAvatar().getImageAvatar();
                if (!TextUtils.isEmpty(avatar)) {
                    Picasso.with(context).load(avatar).into(holder.avatarImageView);
                }
            }

            if (item.mFriend != null) {
                String displayableAge = FriendUtils.getDisplayableAge(context, item.mFriend);
                holder.ageTextView.setText(displayableAge);
            }
        }

        // Action listeners
        holder.undoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set anew on every render, so the event carries the item bound to
                // this row now, not one from an earlier use of the view.
                bus.post(new MyReservationEvents.ShouldUndoMatchFriendEvent(item));
            }
        });
    }

    final class ViewHolder {
        ImageView avatarImageView;
        TextView nameTextView;
        TextView matchedNameTextView;
        TextView undoTextView;
        TextView ageTextView;
    }
}
