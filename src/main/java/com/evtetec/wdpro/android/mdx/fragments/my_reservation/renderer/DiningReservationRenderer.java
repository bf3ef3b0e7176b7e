/*
 * Fills a shared reservation row for a dining booking in one of two modes chosen by isHeader. One
 * mode is a date break header showing only the formatted start date. The other is a full entry
 * with the facility name, confirmation number, date and time, and party mix. The parent render
 * must run first so the holder is on the tag. Each branch then sets the visibility of the fields
 * it touches, so a reused row does not keep fields from its last item.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

/**
 * Renderer for dining reservations in My Reservations display
 *
 */
public class DiningReservationRenderer extends MyReservationRenderer {

	@Override
	public void render(Context context, View view, IMyReservation reservation) {
		super.render(context, view, reservation);
		
		// The cast assumes this renderer only receives dining reservations; any other type throws
		// ClassCastException here.
		MyDiningReservation dining = (MyDiningReservation) reservation;
		ViewHolder holder = (ViewHolder) view.getTag();
		
		if(reservation.isHeader()){
			// Reset to default color in case cell has been re-used
			view.setBackgroundResource(R.color.mdx_background);
			
			holder.headerTv.setText(TimeUtility.getDefaultFormatter().format(dining.getStartDateTime()));
			holder.headerTv.setVisibility(View.VISIBLE);
			
			// hide the fields with real data
			holder.confirmationTv.setVisibility(View.GONE);
			holder.dateTv.setVisibility(View.GONE);
			holder.titleTv.setVisibility(View.GONE);
			
			holder.itemContainer.setVisibility(View.GONE);
		}
		else {
			// Entry rows use the list-item selector background, while header rows reset to the
			// plain background color.
			view.setBackgroundResource(R.drawable.home_listview_item_background_selector);
			
			holder.titleTv.setText(dining.getFacilityName());
			holder.confirmationTv.setText(
					context.getString(R.string.my_reservation_confirmation_number) + " " + dining.getReservationNumber());
			
			// The date text joins the same start value through two formatters as "date at time";
			// with no start value the field is hidden instead, and the visibility set below
			// repeats that choice.
			if (dining.getStartDateTime() != null) {
				holder.dateTv.setText(
						TimeUtility.getDefaultFormatter().format(dining.getStartDateTime()) + " " + context.getText(R.string.common_at_time) + " " +
						TimeUtility.getShortTimeFormatter().format(dining.getStartDateTime()));
			}
			else {
				holder.dateTv.setVisibility(View.GONE);
			}
			
			// With no party mix, guestTv is hidden.
			if (dining.getPartyMix() != null) {
				holder.guestTv.setText(dining.getPartyMix().getAdultsAndChildren(context));
				holder.guestTv.setVisibility(View.VISIBLE);
			}
			else {
				holder.guestTv.setVisibility(View.GONE);
			}

			holder.confirmationTv.setVisibility(View.VISIBLE);
			// Visibility is set again here because the hide above only runs in the null case, and
			// a reused row may have hidden this field before.
			holder.dateTv.setVisibility(dining.getStartDateTime() != null ? View.VISIBLE : View.GONE);
			holder.titleTv.setVisibility(View.VISIBLE);
			holder.headerTv.setVisibility(View.GONE);
			
			holder.itemContainer.setVisibility(View.VISIBLE);
		}
		
		// Both modes hide the category header and clear any compound drawable on the title, since
		// the holder's views may carry them from an earlier render.
		holder.categoryHeaderTv.setVisibility(View.GONE);
		holder.titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

}
