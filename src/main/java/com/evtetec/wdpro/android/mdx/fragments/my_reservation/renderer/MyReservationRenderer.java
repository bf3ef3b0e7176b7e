package com.evtetec.wdpro.android.mdx.fragments.my_reservation.renderer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.adapters.renderer.Renderer;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.IMyReservation;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;

import java.text.DateFormatSymbols;

/**
 * Extended from renderer for My Reservations, this defines some common patterns for display reservations
 *
 */
public class MyReservationRenderer extends Renderer<IMyReservation> {
	
	/**
	 * Generic view holder for re-use between various reservation layouts
	 *
	 */
	class ViewHolder {
		/**
		 * Fields stay null when the layout lacks the matching id, because findViewById returns
		 * null.
		 */
		TextView titleTv;
		TextView dateTv;
		TextView confirmationTv;
		TextView guestTv;
		LinearLayout avatarContainer;
		TextView headerTv;
		TextView categoryHeaderTv;		// header for main sections like resorts, ID tags, etc
		View itemContainer;
	}

	/**
	 * Gets a displayable date or date range string for the arrival and departure times passed in
	 * @param arrivalDateTime
	 * @param departureDateTime
	 * @return
	 */
	protected String getDisplayableDate(String arrivalDateTime, String departureDateTime) {
		// Returns "" when both dates are empty. When only one is set, that one date is formatted
		// alone. When both are set, a range is built from the leading "yyyy-MM-dd" part of each,
		// with month names from the default locale. For example, "2012-07-06T..." and
		// "2012-07-10T..." give "July 06 - 10, 2012"; the day strings keep their leading zeros.
		String result = "";
		if (!TextUtils.isEmpty(arrivalDateTime) || !TextUtils.isEmpty(departureDateTime)) {
			// get the string depending on if null days were input
			if (TextUtils.isEmpty(arrivalDateTime)) {
				result = TimeUtility.formatDate(departureDateTime, "yyyy-MM-dd'T'hh:mm:ss'Z'", "MMMM dd, yyyy");
			}
			else if (TextUtils.isEmpty(departureDateTime)) {
				result = TimeUtility.formatDate(arrivalDateTime, "yyyy-MM-dd'T'hh:mm:ss'Z'", "MMMM dd, yyyy");
			}
			else {
				// if we get here then we have 2 valid days that we need some type of range to show
				String[] arrivalDates = arrivalDateTime.substring(0, 10).split("-");
				// Both strings must be at least 10 characters, or substring throws. The month part
				// must parse to 1 through 12, or the array lookup fails.
				String[] departureDates = departureDateTime.substring(0, 10).split("-");
				
				String[] months = new DateFormatSymbols().getMonths();
				// getMonths() is zero-based, hence the minus one: "07" gives months[6], which is
				// July in an English locale.
				String startMonthName = months[Integer.parseInt(arrivalDates[1]) - 1];
				
				// now we have months, make them if they are the same first
				if (arrivalDates[1].equals(departureDates[1])) {
					// like "July 6 - 10, 2012", need to have like "November 1, 2011 - December 15, 2012"
					// we have same month, if same year too then just do first format
					if (arrivalDates[0].equals(departureDates[0])) {
						// also need to check for if the days are same, then just do single date
						if (arrivalDates[2].equals(departureDates[2])) {
							result = String.format("%s %s, %s", startMonthName, arrivalDates[2], arrivalDates[0]);
						}
						else {
							// do first format "July 6 - 10, 2012"
							result = String.format("%s %s - %s, %s", startMonthName, arrivalDates[2], departureDates[2], arrivalDates[0]);
						}
					}
					else {
						// do second format "November 1, 2011 - December 15, 2012"
						result = String.format("%s %s, %s - %s %s, %s", startMonthName, arrivalDates[2], arrivalDates[0], startMonthName,
								departureDates[2], departureDates[0]);
					}
				}
				else {
					// do different months mode, either with same year first month then "second date, first date - year" or
					// first month first date - second month second date - first year
					String endMonthName = months[Integer.parseInt(departureDates[1]) - 1];
					// Different months in the same year print the year once, e.g. "July 29 -
					// September 10, 2012".
					if (arrivalDates[0].equals(departureDates[0])) {
						// do like "July 29 - September 10 2012"
						result = String.format("%s %s - %s %s, %s", startMonthName, arrivalDates[2], endMonthName, departureDates[2], departureDates[0]);
					}
					else {
						// do mode with different years, like "July 29 2012 - September 10 2013"
						result = String.format("%s %s, %s - %s %s, %s", startMonthName, arrivalDates[2], arrivalDates[0], endMonthName,
								departureDates[2], departureDates[0]);
					}
				}
			}
		}
		return result;
	}
	
	/**
	 * Builds and tags the common holder only. It sets no text or visibility, so subclasses call
	 * this first, then cast the tag and must set every field themselves.
	 */
	@Override
	public void render(Context context, View view, IMyReservation reservation) {
		if (view.getTag() == null || !(view.getTag() instanceof ViewHolder)) {
			
			// build a holder with the common stuff in it
			ViewHolder vh = new ViewHolder();
			vh.confirmationTv = (TextView) view.findViewById(R.id.lbl_confirmation_number);
			vh.titleTv = (TextView) view.findViewById(R.id.lbl_title);
			vh.dateTv = (TextView) view.findViewById(R.id.lbl_date);
			vh.guestTv = (TextView) view.findViewById(R.id.lbl_guest);
			vh.avatarContainer = (LinearLayout) view.findViewById(R.id.avatar_container);
			vh.headerTv = (TextView) view.findViewById(R.id.lbl_header);	// for the date break headers
			vh.itemContainer = view.findViewById(R.id.item_layout_container);
			vh.categoryHeaderTv = (TextView) view.findViewById(R.id.lbl_category_header);

			// set holder into view
			view.setTag(vh);
		}
	}

	/**
	 * Selectability is decided by the item itself.
	 */
	@Override
	public boolean isSelectable(IMyReservation object, int position) {
		return object.isSelectable();
	}
}
