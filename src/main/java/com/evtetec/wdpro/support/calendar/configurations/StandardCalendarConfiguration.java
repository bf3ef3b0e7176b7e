package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.CalendarCategoryAdapter;
import com.evtetec.wdpro.support.calendar.DisneyCalendarUtils;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;
import com.evtetec.wdpro.support.calendar.model.DateRange;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * Calendar configuration information for standard font: Extends the {@link DefaultCalendarConfiguration} and provides
 * an easy-to-use Builder class to customize your UI.
 */
public final class StandardCalendarConfiguration extends DefaultCalendarConfiguration {

	private StandardCalendarConfiguration(final Builder builder) {
		super(builder);
	}

	/**
	 * Builder class for creating a standard calendar configuration.
	 */
	public static final class Builder extends BaseBuilder<Builder> {

		public Builder() {
			super();
		}

		/**
		 * Sets the calendar in day mode on
		 *
		 * @return instance of self with day mode turned on
		 */
		public final Builder dayModeOn() {
			// With day mode on, setEndDate on the built configuration always throws.
			this.dayModeOn = true;
			return this;
		}

		/**
		 * Turns the calendar in toggle day mode on allowing you to switch the calendar mode between month and day mode by
		 * clicking on the date.
		 *
		 * @return instance of self with toggle day mode turned on
		 */
		public final Builder toggleModeOn() {
			this.toggleModeOn = true;
			return this;
		}

		/**
		 * The header label that appears in the main header action bar.
		 *
		 * @param headerLabel String to be used as label of the header action bar.
		 * @return An instance of itself with a header action bar
		 */
		public final Builder mainHeaderLabel(final String headerLabel) {
			this.mainHeaderLabel = headerLabel;
			return this;
		}

		/**
		 * Sets a "nonSelectable" {@link CalendarCategoryInformation}. By default the date has no background with
		 * the disabled date font and is not selectable at all.
		 *
		 * @param nonSelectableCalendarCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder nonSelectableCategoryDetail(
				final CalendarCategoryInformation nonSelectableCalendarCategoryInformation) {
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			// NO_RESOURCE means no background, and isColorResource reports it as a color.
			categoryBuilder.boxBackground = DisneyCalendarUtils.NO_RESOURCE;
			categoryBuilder.fontStyle = R.style.CalendarDisabledDate;
			categoryBuilder.selectable = false;
			categoryBuilder.calendarCategoryInformation = nonSelectableCalendarCategoryInformation;
			calendarCategoryList.add(categoryBuilder.build());
			return this;
		}

		/**
		 * Builder call to create your customized configuration.
		 *
		 * @return Customized {@link StandardCalendarConfiguration}
		 */
		public StandardCalendarConfiguration build() {
			// Create the default calendar category
			CalendarCategoryInformation defaultCalendarCategoryInformation =
					new CalendarCategoryInformation.Builder()
							.build();

			// The default category is built on every build call, so calling build twice appends a
			// second default to the same list.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.white;
			categoryBuilder.fontStyle = R.style.CalendarDate;
			categoryBuilder.selectionFilled = true;
			categoryBuilder.calendarCategoryInformation = defaultCalendarCategoryInformation;
			defaultCalendarCategory = categoryBuilder.build();

			// A default adapter is installed only when none was supplied. It returns one range
			// from the start to the end for the default category, and an empty list for any other
			// category. It reads the builder's fields when it is queried, not at build time.
			if (adapter == null) {
				adapter = new CalendarCategoryAdapter() {
					@Override
					public List<DateRange> getDateRangeListForCategory(CalendarCategoryInformation calendarCategoryInformation) {
						if (calendarCategoryInformation.equals(defaultCalendarCategory.calendarCategoryInformation)) {
							return Lists.newArrayList(new DateRange(startDate, endDate));
						} else {
							return new ArrayList<>();
						}
					}
				};
			}

			// Append the default calendar category to the list.
			calendarCategoryList.add(defaultCalendarCategory);

			// The default category is added last, after any non-selectable categories.
			return new StandardCalendarConfiguration(this);
		}
	}
}
