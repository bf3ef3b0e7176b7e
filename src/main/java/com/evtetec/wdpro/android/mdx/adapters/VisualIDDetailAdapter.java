/*
 * Lists linked tickets as display-only rows, each showing a ticket description and an icon that
 * Picasso loads from a drawable resource id. The list is kept in its own field rather than handed
 * to the superclass, so getCount and getView both read that field.
 */
package com.evtetec.wdpro.android.mdx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.TicketsPassesLinkedTicket;
import com.evtetec.wdpro.park.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Tickets and Passes adapter
 *
 */

public final class VisualIDDetailAdapter extends BaseArrayAdapter<TicketsPassesLinkedTicket> {

    private Context mContext;
    private int mResourceId;
    private List<TicketsPassesLinkedTicket> mTickets;

    public VisualIDDetailAdapter(Context context,
            List<TicketsPassesLinkedTicket> ticketsList) {
        super(context, R.layout.partial_visualid_detail_ticket_item);
        mContext = context;
        mResourceId = R.layout.partial_visualid_detail_ticket_item;
        mTickets = ticketsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
        return (mTickets == null ? 0 : mTickets.size());
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        TicketsPassesLinkedTicket ticketItem = mTickets.get(position);

        ViewHolder mViewHolder = null;

        if (view == null) {
            // Not a recycled view -> inflate XML layout and attach View object
            view = LayoutInflater.from(mContext).inflate(mResourceId, parent, false);

            mViewHolder = new ViewHolder();

            mViewHolder.textTicketName = (TextView) view.findViewById(R.id.text_ticket_name);
            mViewHolder.ticketImage = (ImageView) view.findViewById(R.id.ticket_icon);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) view.getTag();
        }

        // Disabling the row and clearing its click listener is reapplied on every bind, recycled
        // rows included, so no row reacts to taps.
        view.setEnabled(false);
        view.setOnClickListener(null);

        // A null entry skips binding, so the row keeps whatever its text and image already show.
        if (ticketItem != null) {
            mViewHolder.textTicketName.setText(ticketItem.getTicketDesc());
            Picasso.with(mContext).load(ticketItem.getTicketDrawableLargeId()).into(mViewHolder.ticketImage);
        }
        return view;
    }

    static final class ViewHolder {
        TextView textTicketName;
        ImageView ticketImage;
    }

}
