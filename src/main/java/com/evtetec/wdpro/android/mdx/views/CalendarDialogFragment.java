/*
 * Shows a date-picking calendar in a dialog. The newInstance overloads build on one another.
 * Start, end and selected dates, and any title, go into the arguments Bundle. Legend, alert,
 * highlighted dates, the highlight-only flag and the scroll limit are set as plain fields instead.
 * onCreate reads the title to choose the dialog style, and onCreateView feeds the Bundle values
 * and the fields into the CalendarViewPager's fluent initializer, then attaches any listeners and
 * filter given through the setters. Fields and setters only take effect if they are set before the
 * view is created.
 */
package com.evtetec.wdpro.android.mdx.views;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalendarDialogFragment extends DialogFragment {

	/**
	 * Default scroll limit of 730 days; it is used unless an overload passes maxScrollDays, and
	 * leap days are not counted.
	 */
	private static final int TWO_YEARS_IN_DAYS = 2 * 365;
	
	private static final String KEY_START_DATE = "start_date";
	private static final String KEY_END_DATE = "end_date";
	private static final String KEY_SELECTED_DATE = "selected_date";
	private static final String KEY_TITLE = "title";

	/**
	 * Read from the arguments in onCreate; null means a frameless dialog with no title.
	 */
	private String title = null;
	private String calendarLegend;
	private String calendarAlert;
	private int mMaxScrollDays = TWO_YEARS_IN_DAYS;
	private boolean enableOnlyHighlightedDates;
	private Date mSelectedDate;
	private List<Date> mHighlightedDates;
	private List<Date> mHighlightedErrorDates;
	/**
	 * When non-empty, switches the calendar to multiple selection, which replaces the single
	 * selected date.
	 */
	private List<Date> mSelectedDates;

	private CalendarViewPager.OnDateSelectedListener mOnDateSelectedListener;
	private CalendarViewPager.OnInvalidDateSelectedListener mOnInvalidDateSelectedListener;
	private CalendarViewPager.DateSelectableFilter mDateSelectableFilter;

	/**
	 * Both range ends are required: Guava Preconditions throws NullPointerException on null. The
	 * selected date may be null. All three are stored as Serializable in the arguments.
	 */
	public static CalendarDialogFragment newInstance(Date startDate, Date endDate, Date selectedDate) {
		Preconditions.checkNotNull(startDate);
		Preconditions.checkNotNull(endDate);
		final CalendarDialogFragment fragment = new CalendarDialogFragment();
		final Bundle args = new Bundle();
		args.putSerializable(KEY_START_DATE, startDate);
		args.putSerializable(KEY_END_DATE, endDate);
		args.putSerializable(KEY_SELECTED_DATE, selectedDate);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Adds a legend and highlighted dates on top of the three-date overload; these are held as
	 * fields, not as arguments.
	 */
	public static CalendarDialogFragment newInstance(String calendarLegend, Date startDate, Date endDate, Date selectedDate, List<Date> highlightedDates) {
		CalendarDialogFragment cdf = newInstance(startDate, endDate, selectedDate);
		cdf.calendarLegend = calendarLegend;
		cdf.mHighlightedDates = highlightedDates;
		return cdf;
	}
	
	public static CalendarDialogFragment newInstance(String calendarLegend, String calendarAlert, Date startDate, Date endDate, Date selectedDate, List<Date> highlightedDates) {
		CalendarDialogFragment cdf = newInstance(calendarLegend, startDate, endDate, selectedDate, highlightedDates);
		cdf.calendarAlert = calendarAlert;
		return cdf;
	}
	
	
	/**
	 * Goes through the five-argument overload rather than the six-argument one, so it sets the
	 * alert itself. It also sets whether only highlighted dates are enabled and the scroll limit
	 * in days.
	 */
	public static CalendarDialogFragment newInstance(String calendarLegend, String calendarAlert, Date startDate, Date endDate, Date selectedDate,
			List<Date> highlightedDates, boolean enableOnlyHighlightedDates, int maxScrollDays) {
		CalendarDialogFragment cdf = newInstance(calendarLegend, startDate, endDate, selectedDate, highlightedDates);
		cdf.calendarAlert = calendarAlert;
		cdf.enableOnlyHighlightedDates = enableOnlyHighlightedDates;
		cdf.mMaxScrollDays = maxScrollDays;
		return cdf;
	}
	
	/**
	 * The only overload that sets a title. The title goes into the Bundle the earlier overloads
	 * already attached with setArguments, so onCreate can read it.
	 */
	public static CalendarDialogFragment newInstance(String calendarLegend, String calendarAlert, Date startDate, Date endDate,
			Date selectedDate, List<Date> highlightedDates, String title, int maxScrollDays) {
		CalendarDialogFragment cdf = newInstance(calendarLegend, calendarAlert, startDate, endDate, selectedDate, highlightedDates);
		cdf.mMaxScrollDays = maxScrollDays;
		cdf.getArguments().putString(KEY_TITLE, title);
		return cdf;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		final Bundle arguments = getArguments();

		// The arguments are set by every newInstance; the check covers a fragment built with the
		// plain constructor, which leaves title null.
		if (arguments != null) {
			title = arguments.getString(KEY_TITLE);
		}
		
		// If there isn't title, remove the title bar on the top
        if (title == null) {
        	setStyle(DialogFragment.STYLE_NO_FRAME, 0);
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container,
		Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.calendar, container, false);
		final CalendarViewPager calendar = (CalendarViewPager) view.findViewById(R.id.calendar_view);
		// The flag defaults to false and is only changed by the overload that takes it together
		// with maxScrollDays.
		calendar.setEnableOnlyHighlightedDates(enableOnlyHighlightedDates);
		final Bundle arguments = getArguments();
		final Date startDate = (Date) arguments.getSerializable(KEY_START_DATE);
		final Date endDate = (Date) arguments.getSerializable(KEY_END_DATE);
		// The selected date is read again from the arguments each time the view is built, which is
		// why setSelectedDate writes to both the field and the Bundle.
		mSelectedDate = (Date) arguments.getSerializable(KEY_SELECTED_DATE);
		// Days are laid out in the Orlando time zone from TimeUtility rather than the device zone,
		// while the locale follows the device.
		CalendarViewPager.FluentInitializer builder = calendar.init(startDate, endDate, Locale.getDefault()).withTimeZone(TimeUtility.ORLANDO_TIME_ZONE)
			.withHighlightedDates(mHighlightedDates).withMaxScrollDays(mMaxScrollDays);
		
		// Multiple mode takes precedence: a non-empty list of selected dates overrides the single
		// selected date, and a null or empty list falls back to single selection.
		if (mSelectedDates != null && !mSelectedDates.isEmpty()){
			builder.inMode(CalendarViewPager.SelectionMode.MULTIPLE).withSelectedDates(mSelectedDates);
		} else {
			builder.withSelectedDate(mSelectedDate);
		}
		
		if (mHighlightedErrorDates != null) {
			builder.withHighlightedErrorDates(mHighlightedErrorDates);
		}
		// build applies the chained options. Listeners and the filter are attached after it and
		// only when set, so null values leave the pager's own defaults in place.
		builder.build();
		if (mOnDateSelectedListener != null) {
			calendar.setOnDateSelectedListener(mOnDateSelectedListener);
		}
		if (mOnInvalidDateSelectedListener != null) {
			calendar.setOnInvalidDateSelectedListener(mOnInvalidDateSelectedListener);
		}
		if (mDateSelectableFilter != null) {
			calendar.setDateSelectableFilter(mDateSelectableFilter);
		}
		if (calendarLegend != null) {
			setCalendarLegend(view, calendarLegend);
		}
		if (calendarAlert != null) {
			setCalendarAlert(view, calendarAlert);
		}
		if (title != null) {
			// getDialog is used here, so the fragment must be shown as a dialog whenever a title
			// is set.
			getDialog().setTitle(title);
		}
		return view;
	}

	/**
	 * Keeps the field and the arguments in step, so the next onCreateView, which reads the Bundle,
	 * shows this date.
	 */
	public void setSelectedDate(Date selectedDate) {
		mSelectedDate = selectedDate;
		final Bundle arguments = getArguments();
		if (arguments != null) {
			arguments.putSerializable(KEY_SELECTED_DATE, selectedDate);
		}
	}

	/**
	 * @param mHighlightedErrorDates
	 *            the mHighlightedErrorDates to set
	 */
	public void setHighlightedErrorDates(List<Date> mHighlightedErrorDates) {
		this.mHighlightedErrorDates = mHighlightedErrorDates;
	}

	/**
	 * @return the mOnDateSelectedListener
	 */
	public CalendarViewPager.OnDateSelectedListener getOnDateSelectedListener() {
		return mOnDateSelectedListener;
	}

	/**
	 * @param mOnDateSelectedListener
	 *            the mOnDateSelectedListener to set
	 */
	public void setOnDateSelectedListener(CalendarViewPager.OnDateSelectedListener mOnDateSelectedListener) {
		this.mOnDateSelectedListener = mOnDateSelectedListener;
	}

	/**
	 * @return the mOnInvalidDateSelectedListener
	 */
	public CalendarViewPager.OnInvalidDateSelectedListener getOnInvalidDateSelectedListener() {
		return mOnInvalidDateSelectedListener;
	}

	/**
	 * @param mOnInvalidDateSelectedListener
	 *            the mOnInvalidDateSelectedListener to set
	 */
	public void setOnInvalidDateSelectedListener(
		CalendarViewPager.OnInvalidDateSelectedListener mOnInvalidDateSelectedListener) {
		this.mOnInvalidDateSelectedListener = mOnInvalidDateSelectedListener;
	}

	/**
	 * @return the mDateSelectableFilter
	 */
	public CalendarViewPager.DateSelectableFilter getDateSelectableFilter() {
		return mDateSelectableFilter;
	}

	/**
	 * @param mDateSelectableFilter
	 *            the mDateSelectableFilter to set
	 */
	public void setDateSelectableFilter(CalendarViewPager.DateSelectableFilter mDateSelectableFilter) {
		this.mDateSelectableFilter = mDateSelectableFilter;
	}

	@Override
	public void onStart() {
		super.onStart();

		// change the dimming amount in the overlay so we can see some of the
		// background views
		if (getDialog() != null) {
			final Window window = getDialog().getWindow();
			final WindowManager.LayoutParams windowParams = window.getAttributes();
			// A dim amount of 0.2 leaves the background views partly visible. FLAG_DIM_BEHIND is
			// ORed in so the other flags are kept, and setAttributes pushes the changed parameters
			// back to the window.
			windowParams.dimAmount = 0.2F;
			windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;

			window.setAttributes(windowParams);
		}
	}

	private void setCalendarLegend(View view, String calendarLegend){
		final TextView txtCalendarLegend = (TextView) view.findViewById(R.id.txt_calendar_legend);
		txtCalendarLegend.setText(calendarLegend);
		txtCalendarLegend.setVisibility(View.VISIBLE);
	}
	
	private void setCalendarAlert(View view, String calendarAlert){
		// Both the alert icon and its text are made visible; this runs only for a non-null alert,
		// so otherwise both keep the visibility the layout gives them.
		final View lytCalendarAlert = view.findViewById(R.id.img_calendar_alert);
		lytCalendarAlert.setVisibility(View.VISIBLE);
		final TextView txtCalendarAlert = (TextView) view.findViewById(R.id.txt_calendar_alert);
		txtCalendarAlert.setVisibility(View.VISIBLE);
		txtCalendarAlert.setText(calendarAlert);
	}
}
