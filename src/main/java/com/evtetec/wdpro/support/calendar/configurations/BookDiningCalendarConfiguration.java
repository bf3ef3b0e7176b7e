package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;

/**
 * Book Dining calendar configuration information: extends the {@link DefaultCalendarConfiguration} and provides an
 * easy-to-use Builder class to customize your UI.
 */
public final class BookDiningCalendarConfiguration extends DefaultCalendarConfiguration {

	/**
	 * Creates the configuration from the given builder; the second argument is not used.
	 */
	public BookDiningCalendarConfiguration(final Builder builder, byte unused) {
		// Delegates to the private constructor, and the byte is ignored.
		this(builder);
	}

	private BookDiningCalendarConfiguration(final Builder builder) {
		super(builder);

		// Set after super, so the legend is always shown whatever the builder says.
		this.showLegend = true;
	}

	/**
	 * Builder class for creating a Book Dining calendar configuration.
	 */
	public static final class Builder extends BaseBuilder<Builder> {

		public Builder() {
			super();
		}

		/**
		 * Sets an "open" {@link CalendarCategoryInformation}. By default the date is blue with a selected font
		 * style of Avenir Roman B2 Dark [Bold]
		 *
		 * @param openCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder openCategoryInformation(final CalendarCategoryInformation openCategoryInformation) {
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_background_blue;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_D;
			categoryBuilder.selectedFontStyle = R.style.Avenir_Roman_B2_D_Bold;
			categoryBuilder.calendarCategoryInformation = openCategoryInformation;
			calendarCategoryList.add(categoryBuilder.build());

			return this;
		}

		/**
		 * Sets a "closed" {@link CalendarCategoryInformation}. By default the date uses the unavailable drawable.
		 * This category becomes the default calendar category.
		 *
		 * @param closedCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder closeCategoryInformation(final CalendarCategoryInformation closedCategoryInformation) {
			// The closed category becomes the default. Repeated calls add more entries, and the
			// last call's category is the default.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.drawable.unavailable;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_D;
			categoryBuilder.selectable = false;
			categoryBuilder.calendarCategoryInformation = closedCategoryInformation;
			defaultCalendarCategory = categoryBuilder.build();

			calendarCategoryList.add(defaultCalendarCategory);
			return this;
		}

		/**
		 * @return the configuration made of this builder's values
		 */
		public BookDiningCalendarConfiguration build() {
			return new BookDiningCalendarConfiguration(this);
		}
	}
}
