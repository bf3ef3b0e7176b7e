/*
 * Fills a shared reservation row for a resort stay, either as a date header or as a full entry.
 * Header mode shows only the stay's date or date range, built by the parent's getDisplayableDate.
 * Entry mode shows the facility name, confirmation number, arrival-to-departure dates and party
 * mix on the list-item selector background. The parent render must run first so the holder is on
 * the tag.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

/**
 * Renderer for resort reservations in My Reservations display
 *
 */
public class ResortReservationRenderer extends MyReservationRenderer {

	@Override
	public void render(Context context, View view, IMyReservation reservation) {
		super.render(context, view, reservation);
		
		MyResortReservation resort = (MyResortReservation) reservation;
		ViewHolder holder = (ViewHolder) view.getTag();
		
		if(reservation.isHeader()){
			view.setBackgroundResource(R.color.mdx_background);
			
			// getDisplayableDate merges the shared month and year. For example, arrival and
			// departure in the same month and year give one month name, two day numbers and a
			// single year.
			holder.headerTv.setText(getDisplayableDate(resort.getArrivalDateTime(), resort.getDepartureDateTime()));
			holder.headerTv.setVisibility(View.VISIBLE);
			
			holder.confirmationTv.setVisibility(View.GONE);
			holder.dateTv.setVisibility(View.GONE);
			holder.titleTv.setVisibility(View.GONE);
			
			holder.itemContainer.setVisibility(View.GONE);
			// The guest line is hidden too, so a party mix from a previous entry does not show
			// under the header.
			holder.guestTv.setVisibility(View.GONE);
		}
		else {
			view.setBackgroundResource(R.drawable.home_listview_item_background_selector);
			
			holder.titleTv.setText(resort.getFacilityName());
			String reservationNumber;
			// A non-empty external reference number is shown in place of the reservation number.
			if (TextUtils.isEmpty(resort.getExternalReferenceNumber())) {
				reservationNumber = resort.getReservationNumber();
			}
			else {
				reservationNumber = resort.getExternalReferenceNumber();
			}
			holder.confirmationTv.setText(
					context.getString(R.string.my_reservation_confirmation_number)+ " " + reservationNumber);
			// Unlike the header, both dates are formatted in full and joined with " to ", even
			// when they fall on the same day.
			holder.dateTv.setText(
					TimeUtility.formatDate(resort.getArrivalDateTime(), "yyyy-MM-dd'T'hh:mm:ss'Z'", "MMMM dd, yyyy") + 
					" to "
					+ TimeUtility.formatDate(resort.getDepartureDateTime(), "yyyy-MM-dd'T'hh:mm:ss'Z'", "MMMM dd, yyyy"));
			
			// With no party mix, guestTv is hidden.
			if (resort.getPartyMix() != null) {
				holder.guestTv.setText(resort.getPartyMix().getAdultsAndChildren(context));
				holder.guestTv.setVisibility(View.VISIBLE);
			}
			else {
				holder.guestTv.setVisibility(View.GONE);
			}
			
			holder.confirmationTv.setVisibility(View.VISIBLE);
			holder.dateTv.setVisibility(View.VISIBLE);
			holder.titleTv.setVisibility(View.VISIBLE);
			holder.headerTv.setVisibility(View.GONE);
			
			holder.itemContainer.setVisibility(View.VISIBLE);
		}
		
		// Both modes hide the category header and clear any compound drawable on the title left
		// from an earlier render.
		holder.categoryHeaderTv.setVisibility(View.GONE);
		holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

}
