/*
 * Fills a list row for a reservation guest with no matched friend: the guest's name and a button
 * to pick a match from family and friends. Child views are cached in a ViewHolder kept as the
 * view's tag. The button posts a ShouldMatchFamilyFriendsEvent with the row's item on the Otto
 * bus.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyReservationEvents;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.ReservationGuestListItem;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Bus;

public final class UnmatchedLayoutRenderer extends Renderer {

    Bus bus;

    public UnmatchedLayoutRenderer(Bus bus) {
        this.bus = bus;
    }

    @Override
    public final void render(Context context, View convertView, Object object) {
        final ReservationGuestListItem item = (ReservationGuestListItem) object;

        ViewHolder holder = null;
        // Only the first render of a view looks up its children; the view must come from a layout
        // holding both ids.
        if (convertView.getTag() == null) {
            holder = new ViewHolder();

            holder.guestNameTextView = (TextView) convertView.findViewById(R.id.my_reservation_unmatched_user_name);
            holder.selectFromFamilyAndFriendsButton = (Button) convertView
                    .findViewById(R.id.my_reservation_unmatched_select_from_family_and_friend);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Setting values
        if (item.mGuest != null) {
            holder.guestNameTextView.setText(item.mGuest.getName());
        } else {
            // Clearing the text keeps a recycled row from showing the previous guest's name.
            holder.guestNameTextView.setText(null);
        }

        // Action listeners
        holder.selectFromFamilyAndFriendsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bus.post(new MyReservationEvents.ShouldMatchFamilyFriendsEvent(item));
            }
        });
    }

    final class ViewHolder {
        TextView guestNameTextView;
        Button selectFromFamilyAndFriendsButton;
    }
}
