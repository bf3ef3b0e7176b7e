/*
 * Lists a friend's tickets as read-only rows that show each ticket's product name and an image for
 * its entitlement type. The ticket list is held here by reference and drives getCount and getView,
 * instead of being handed to the base adapter.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;
import com.squareup.picasso.Picasso;

import java.util.List;

public final class FriendTicketsAdapter extends BaseArrayAdapter<Ticket> {

    private Context mContext;
    private List<Ticket> mTickets;
    private int mResourceId;

    public FriendTicketsAdapter(Context context, List<Ticket> ticketsList) {
        // No items are passed to the base class; the count and the rows come from mTickets.
        super(context, R.layout.fp_list_item_friend_tickets);

        this.mContext = context;
        this.mResourceId = R.layout.fp_list_item_friend_tickets;
        this.mTickets = ticketsList;
    }

    @Override
    public final int getCount() {
        return mTickets == null ? 0 : mTickets.size();
    }

    @Override
    public final View getView(int pos, View view, ViewGroup parent) {
        Ticket ticketItem = mTickets.get(pos);
        final ViewHolder holder;
        if (view == null) {

            view = LayoutInflater.from(mContext).inflate(mResourceId, parent, false);

            holder = new ViewHolder();
            holder.textTicketName = (TextView) view.findViewById(R.id.ticketName);
            holder.ticketImage = (ImageView) view.findViewById(R.id.ticketImage);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each bind disables the row and removes its click listener, so recycled rows never become
        // clickable.
        view.setEnabled(false);
        view.setOnClickListener(null);

        if (ticketItem != null) {

            holder.textTicketName.setText(ticketItem.getTicketProductName());

            // Picasso loads the type's large drawable by resource id; with no entitlement type the
            // image is not set, so a recycled row keeps its previous picture.
            if (ticketItem.getTicketEntitlementType() != null) {
                Picasso.with(mContext)
                        .load(ticketItem.getTicketEntitlementType().getTicketDrawableLargeId())
                        .into(holder.ticketImage);
            }
        }

        return view;
    }

    private static final class ViewHolder {
        TextView textTicketName;
        ImageView ticketImage;
    }

}
