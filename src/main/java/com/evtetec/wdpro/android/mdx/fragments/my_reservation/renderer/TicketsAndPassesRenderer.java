/*
 * Fills a shared reservation row for a ticket, showing only its title line on the list-item
 * selector background. The other holder fields are hidden on every call, so the row does not
 * depend on what it showed before.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.Ticket;

/**
 * Renderer for tickets and passes in My Reservations, this only displays the ticket name
 *
 */
public class TicketsAndPassesRenderer extends MyReservationRenderer {

	@Override
	public void render(Context context, View view, IMyReservation reservation) {
		super.render(context, view, reservation);
		
		// The cast assumes the reservation is a Ticket; any other type throws ClassCastException.
		Ticket ticket = (Ticket) reservation;
		ViewHolder holder = (ViewHolder) view.getTag();
		
		// default cell background
		view.setBackgroundResource(R.drawable.home_listview_item_background_selector);
		
		holder.confirmationTv.setVisibility(View.GONE);
		holder.itemContainer.setVisibility(View.VISIBLE);
		holder.dateTv.setVisibility(View.GONE);
		holder.headerTv.setVisibility(View.GONE);
		holder.categoryHeaderTv.setVisibility(View.GONE);
		holder.titleTv.setVisibility(View.VISIBLE);
		holder.guestTv.setVisibility(View.GONE);
		
		holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		
		// set title name
		String ticketName = ticket.getTicketProductName();
		// A null or empty product name falls back to the generic tickets-and-passes label.
		if (!TextUtils.isEmpty(ticketName)) {
			holder.titleTv.setText(ticketName);
		}
		else {
			holder.titleTv.setText(context.getString(R.string.tickets_and_passes));
		}
	}

	/**
	 * Tickets are always selectable, overriding the parent, which asks the item itself.
	 */
	@Override
	public boolean isSelectable(IMyReservation ticket, int position) {
		return true;
	}

}
