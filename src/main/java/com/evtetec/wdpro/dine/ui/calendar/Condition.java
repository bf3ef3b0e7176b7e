package com.evtetec.wdpro.dine.ui.calendar;

import com.evtetec.wdpro.dine.ui.R;

/**
 * This class instances know what Condition a particular CalendarMonthView needs to adopt when the calendar is
 * being loaded.
 */
public enum Condition {

	/**
	 * Arguments are: selectable, shown in legend, legend title, text color, background. CLOSED is
	 * shown in the legend but is not clickable. UNSELECTABLE is every cell's starting look and
	 * uses plain color resources where the others use selectors.
	 */
	CLOSED(false, true, R.string.cal_condition_closed, R.color.cal_closed_textcolor_selector,
			R.drawable.cal_closed_background_selector), OPEN(true, true, R.string.cal_condition_open,
			R.color.cal_open_textcolor_selector, R.drawable.cal_open_background_selector), SELECTABLE(true, false,
			R.string.cal_condition_none, R.color.cal_selectable_textcolor_selector,
			R.drawable.cal_selectable_background_selector), UNSELECTABLE(false, false, R.string.cal_condition_none,
			R.color.sb_calendar_date_past, R.color.sb_white);
	/* the resource ids used to render each of these Conditions */
	final boolean isSelectable;
	final boolean isDisplayedInLegend;
	final int legendTitleId;
	final int textColorId;
	final int backgroundId;

	/**
	 * @param isSelectable
	 *            whether a cell with this Condition can be clicked to select its date
	 * @param isDisplayedInLegend
	 *            whether this Condition is shown in the legend
	 * @param legendTitleId
	 *            Legend Title displays the name of the Condition being applied to the CellView (ex. Closed)
	 * @see CalendarPagerView
	 * @param textColorId
	 *            Color of the text in the Calendar Cell, based on the current condition
	 * @param backgroundId
	 *            Background resource of a particular cell
	 */
	private Condition(boolean isSelectable, boolean isDisplayedInLegend, int legendTitleId, int textColorId,
			int backgroundId) {
		this.isSelectable = isSelectable;
		this.isDisplayedInLegend = isDisplayedInLegend;
		this.legendTitleId = legendTitleId;
		this.textColorId = textColorId;
		this.backgroundId = backgroundId;
	}
}
