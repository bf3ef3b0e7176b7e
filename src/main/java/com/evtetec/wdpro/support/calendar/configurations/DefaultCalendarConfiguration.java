package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Custom Calendar information
 */
public class DefaultCalendarConfiguration implements CalendarConfiguration {

	/**
	 * The fields are protected so subclass constructors can overwrite builder values after calling
	 * super.
	 */
	protected Locale locale;
	protected TimeZone timeZone;
	protected Calendar startDate;
	protected Calendar endDate;
	protected int firstDayOfWeek;
	protected boolean hasMonthHeader;
	protected int monthHeaderStyle;
	protected int dateFormatId;
	protected int monthHeaderFormatId;
	protected int yearHeaderFormatId;
	protected int accessibleMonthFormatId;
	protected int accessibleDateFormatId;
	protected int yearHeaderStyle;
	protected boolean hasMainHeader;
	protected int mainHeaderStyle;
	protected String mainHeaderLabel;
	protected String monthHeader;
	protected int monthModeDateHeaderFormatId;
	protected int dayModeDateHeaderFormatId;
	protected int dayHeaderStyle;
	protected int legendStyle;
	protected boolean showLegend;
	protected String legendNote;
	protected boolean dayModeOn;
	protected boolean toggleModeOn;
	protected List<CalendarCategory> calendarCategoryList;
	protected CalendarCategory defaultCalendarCategory;
	protected CalendarCategoryAdapter adapter;

	/**
	 * -1 means "not set". The constructor always overwrites these with the builder's values.
	 */
	protected int endOfCalendarTitle = - 1;
	protected int endOfCalendarDescription = - 1;

	/**
	 * Default Calendar configuration
	 *
	 * @param builder configuration / builder
	 */
	DefaultCalendarConfiguration(final BaseBuilder builder) {
		// The calendars and the category list are shared with the builder by reference, so later
		// changes to the builder's objects also show up here.
		this.startDate = builder.startDate;
		this.endDate = builder.endDate;
		this.calendarCategoryList = builder.calendarCategoryList;
		// This is overwritten further down by the builder's value, which is the one that takes
		// effect.
		this.defaultCalendarCategory = null;
		this.locale = builder.locale;
		this.timeZone = builder.timeZone;
		this.hasMonthHeader = builder.hasMonthHeader;
		this.monthHeaderStyle = builder.monthHeaderStyle;
		this.dateFormatId = builder.dateFormatId;
		this.monthHeaderFormatId = builder.monthHeaderFormatId;
		this.yearHeaderFormatId = builder.yearHeaderFormatId;
		this.accessibleMonthFormatId = builder.accessibleMonthFormatId;
		this.accessibleDateFormatId = builder.accessibleDateFormatId;
		this.yearHeaderStyle = builder.yearHeaderStyle;
		this.hasMainHeader = builder.hasMainHeader;
		this.mainHeaderStyle = builder.mainHeaderStyle;
		this.mainHeaderLabel = builder.mainHeaderLabel;
		this.monthModeDateHeaderFormatId = builder.monthModeDateHeaderFormatId;
		this.dayModeDateHeaderFormatId = builder.dayModeDateHeaderFormatId;
		this.dayHeaderStyle = builder.dayHeaderStyle;
		this.legendStyle = builder.legendStyleId;
		this.firstDayOfWeek = builder.firstDayOfWeek;
		this.showLegend = builder.showLegend;
		this.legendNote = builder.legendNote;
		this.dayModeOn = builder.dayModeOn;
		this.toggleModeOn = builder.toggleModeOn;
		this.endOfCalendarTitle = builder.endOfCalendarTitle;
		this.endOfCalendarDescription = builder.endOfCalendarDescription;
		this.defaultCalendarCategory = builder.defaultCalendarCategory;
		this.adapter = builder.adapter;
	}


	/**
	 * Get the Locale
	 *
	 * @return Locale
	 */
	@Override
	public Locale getLocale() {
		return this.locale;
	}

	/**
	 * Get the time zone
	 *
	 * @return Timezone
	 */
	@Override
	public TimeZone getTimeZone() {
		return this.timeZone;
	}

	/**
	 * Get the first day of the week
	 *
	 * @return First Day Of Week
	 */
	@Override
	public int getFirstDayOfWeek() {
		return this.firstDayOfWeek;
	}

	/**
	 * Determine whether or not we have a month header
	 *
	 * @return Has Month Header
	 */
	@Override
	public boolean hasMonthHeader() {
		return this.hasMonthHeader;
	}

	/**
	 * Get the Month Header Style
	 *
	 * @return Header Style
	 */
	@Override
	public int getMonthHeaderStyle() {
		return this.monthHeaderStyle;
	}

	/**
	 * Get the date format resource id
	 *
	 * @return Date Format ID
	 */
	@Override
	public int getDateFormatId() {
		return this.dateFormatId;
	}

	/**
	 * Get the Month Header format resource id
	 *
	 * @return Month Header Format ID.
	 */
	@Override
	public int getMonthHeaderFormatId() {
		return this.monthHeaderFormatId;
	}

	/**
	 * Get the Year Header Format resource id
	 *
	 * @return Year Header Format ID.
	 */
	@Override
	public int getYearHeaderFormatId() {
		return this.yearHeaderFormatId;
	}

	/**
	 * Get the Accessibility Month format resource id
	 *
	 * @return Accessibile Month Format ID.
	 */
	@Override
	public int getAccessibleMonthFormatId() {
		return this.accessibleMonthFormatId;
	}

	/**
	 * Get the Accessibility Date format resource id
	 *
	 * @return Accessibile Date Format ID.
	 */
	@Override
	public int getAccessibleDateFormatId() {
		return this.accessibleDateFormatId;
	}

	/**
	 * Retrieve the year header style
	 *
	 * @return Year Header Style
	 */
	@Override
	public int getYearHeaderStyle() {
		return this.yearHeaderStyle;
	}

	/**
	 * Determine whether or not we have the main calendar header
	 *
	 * @return Has Main Header
	 */
	@Override
	public boolean hasMainHeader() {
		return this.hasMainHeader;
	}

	/**
	 * Returns the Style ID of the main header.
	 *
	 * @return Main Header Style ID
	 */
	@Override
	public int getMainHeaderStyle() {
		return this.mainHeaderStyle;
	}

	/**
	 * Returns the main header text
	 *
	 * @return main header text
	 */
	@Override
	public String getMainHeaderLabel() {
		return this.mainHeaderLabel;
	}

	/**
	 * Returns the format text for the Month Date Header.
	 *
	 * @return Month Mode Date Header Format ID
	 */
	@Override
	public int getMonthModeDateHeaderFormatId() {
		return this.monthModeDateHeaderFormatId;
	}

	/**
	 * Returns the format text for the Day Date Header.
	 *
	 * @return Day Mode Date Header Format ID
	 */
	@Override
	public int getDayModeDateHeaderFormatId() {
		return this.dayModeDateHeaderFormatId;
	}

	/**
	 * Retrieve the End Date of this Calendar
	 *
	 * @return End Date
	 */
	@Override
	public Calendar getEndDate() {
		return this.endDate;
	}

	/**
	 * Changes the end date of this calendar. Not supported in day mode or toggle mode.
	 *
	 * @param newDate End date; must be after the start date.
	 */
	@Override
	public void setEndDate(final Calendar newDate) {

		// In day or toggle mode, every change is rejected, even a valid one.
		if (dayModeOn || toggleModeOn) {
			throw new UnsupportedOperationException(
					"Dynamic end date changes are not supported for Day Mode.");
		}

		// The new date must be strictly after the start instant, including the time of day. An
		// equal or null date throws.
		if (newDate != null && newDate.after(this.startDate)) {
			this.endDate = newDate;
		} else {
			throw new UnsupportedOperationException("Invalid end date.");
		}
	}

	/**
	 * Retrieve the Start Date of this Calendar
	 *
	 * @return Start Date
	 */
	@Override
	public Calendar getStartDate() {
		return this.startDate;
	}

	/**
	 * Return the legend style associated to this Calendar.
	 *
	 * @return Style ID
	 */
	@Override
	public int getLegendStyle() {
		return this.legendStyle;
	}

	/**
	 * Returns whether or not we display the legend row.
	 *
	 * @return Show Legend
	 */
	@Override
	public boolean getShowLegend() {
		return this.showLegend;
	}

	/**
	 * Returns what note is displayed at the bottom legend row if it is available.
	 *
	 * @return String Legend Note
	 */
	@Override
	public String getLegendNote() {
		return this.legendNote;
	}

	/**
	 * Get the list of calendar categories
	 *
	 * @return Calendar Categories
	 */
	@Override
	public List<CalendarCategory> getCalendarCategoryList() {
		// Returns the live list, so changes made by callers affect this configuration.
		return this.calendarCategoryList;
	}

	/**
	 * Get the default category for this calendar configuration
	 *
	 * @return Calendar Category
	 */
	@Override
	public CalendarCategory getDefaultCalendarCategory() {
		return this.defaultCalendarCategory;
	}

	/**
	 * Check to see if Day Mode is enabled for this configuration
	 *
	 * @return Day Mode On
	 */
	@Override
	public boolean isDayModeOn() {
		return this.dayModeOn;
	}

	/**
	 * Check to see if Toggle Mode is on
	 *
	 * @return Toggle Mode On
	 */
	@Override
	public boolean isToggleModeOn() {
		return this.toggleModeOn;
	}

	/**
	 * Checks whether the end of calendar should be displayed or not.
	 *
	 * @return True if the end of calendar should be displayed, false otherwise
	 */
	@Override
	public boolean isEndOfCalendarOn() {
		// Shown only when both the title and the description have been set.
		return this.endOfCalendarTitle != - 1 && this.endOfCalendarDescription != - 1;
	}

	/**
	 * Gets the title resource id of the end of calendar view
	 *
	 * @return The title resource id
	 */
	@Override
	public int getEndOfCalendarTitle() {
		return endOfCalendarTitle;
	}

	/**
	 * Gets the description resource id of the end of calendar view
	 *
	 * @return The description resource id
	 */
	@Override
	public int getEndOfCalendarDescription() {
		return endOfCalendarDescription;
	}

	/**
	 * Get the current adapter used for this configuration
	 *
	 * @return the adapter
	 */
	@Override
	public CalendarCategoryAdapter getAdapter() {
		return adapter;
	}

	/**
	 * T is the concrete builder type, so chained setters keep returning the subclass. The (T)
	 * casts are unchecked.
	 */
	public abstract static class BaseBuilder<T extends BaseBuilder> {
		protected Locale locale = Locale.getDefault();
		protected TimeZone timeZone = TimeZone.getDefault();
		/**
		 * Captures the current instant, including the time of day, in the default zone when the
		 * builder is created.
		 */
		protected Calendar startDate = new GregorianCalendar(timeZone);
		/**
		 * Stays null unless endDate is called.
		 */
		protected Calendar endDate;
		protected boolean hasMonthHeader = true;
		protected int monthHeaderStyle = R.style.CalendarMonthHeader;
		protected int dateFormatId = R.string.calendar_date_format;
		protected int monthHeaderFormatId = R.string.calendar_month_header_format;
		protected int yearHeaderFormatId = R.string.calendar_year_header_format;
		protected int accessibleMonthFormatId = R.string.calendar_accessible_month_format;
		protected int accessibleDateFormatId = R.string.calendar_accessible_date_format;
		protected int monthModeDateHeaderFormatId = R.string.calendar_month_mode_date_header_format;
		protected int dayModeDateHeaderFormatId = R.string.calendar_day_mode_date_header_format;
		protected int yearHeaderStyle = R.style.CalendarYearHeader;
		protected boolean hasMainHeader = false;
		protected int mainHeaderStyle = R.style.CalendarMainHeader;
		protected String mainHeaderLabel = null;
		protected int dayHeaderStyle = R.style.CalendarDayHeader;
		protected int legendStyleId = 1;
		protected int firstDayOfWeek = Calendar.SUNDAY;
		protected boolean showLegend = false;
		protected String legendNote = null;
		protected boolean dayModeOn = false;
		protected boolean toggleModeOn = false;
		/**
		 * Categories appear in the order the builder methods are called.
		 */
		protected List<CalendarCategory> calendarCategoryList = new ArrayList<>();
		protected int endOfCalendarTitle = - 1;
		protected int endOfCalendarDescription = - 1;
		protected CalendarCategory defaultCalendarCategory = null;
		protected CalendarCategoryAdapter adapter;

		public BaseBuilder() {

		}

		/**
		 * Sets the start date of the calendar. Defaults to the current date in the builder's time zone.
		 *
		 * @param startDate the start date
		 * @return an instance of itself with the start date appended.
		 */
		public final T startDate(Calendar startDate) {
			// timeZone replaces startDate, so call it before this method or the date set here is
			// lost.
			this.startDate = startDate;
			return (T) this;
		}

		/**
		 * Allows you to set the {@link CalendarCategoryAdapter#getDateRangeListForCategory(CalendarCategoryInformation)}
		 * adapter.
		 *
		 * @param adapter the custom {@link CalendarCategoryAdapter}
		 * @return an instance of itself with the adapter appended.
		 */
		public final T adapter(final CalendarCategoryAdapter adapter) {
			this.adapter = adapter;
			return (T) this;
		}

		/**
		 * Sets the end date of the calendar.
		 *
		 * @param endDate the end date
		 * @return an instance of itself with the end date appended.
		 */
		public final T endDate(Calendar endDate) {
			this.endDate = endDate;
			return (T) this;
		}

		/**
		 * Sets the time zone, which defaults to the system time zone, and resets the start date to the current date in
		 * that time zone.
		 *
		 * @param timeZone
		 * @return an instance of itself with the timeZone appended.
		 */
		public final T timeZone(TimeZone timeZone) {
			this.timeZone = timeZone;

			// Resets any start date set earlier to "now" in the new zone.
			startDate = new GregorianCalendar(timeZone);
			return (T) this;
		}
	}
}
