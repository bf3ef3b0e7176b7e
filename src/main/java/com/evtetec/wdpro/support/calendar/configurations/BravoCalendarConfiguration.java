package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;

/**
 * Bravo calendar configuration information: extends the {@link DefaultCalendarConfiguration} and provides an
 * easy-to-use Builder class to customize your UI.
 */
public final class BravoCalendarConfiguration extends DefaultCalendarConfiguration {

	/**
	 * Creates the configuration from the given builder; the second argument is not used.
	 */
	public BravoCalendarConfiguration(final Builder builder, byte unused) {
		this(builder);
	}

	private BravoCalendarConfiguration(final Builder builder) {
		super(builder);

		// Both are set after super, so any builder label is replaced by an empty string and the
		// legend is always shown.
		this.mainHeaderLabel = "";
		this.showLegend = true;
	}

	/**
	 * Builder class for creating a Bravo calendar configuration.
	 */
	public static final class Builder extends BaseBuilder<Builder> {

		public Builder() {
			super();
		}

		/**
		 * Allows you to set a {@link CalendarCategoryInformation}. By default the date is light blue.
		 *
		 * @param defaultCalendarCategoryDetail
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder categoryOneInformation(final CalendarCategoryInformation defaultCalendarCategoryDetail) {
			// None of the three category methods sets defaultCalendarCategory, so the default
			// stays as the builder left it.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_background_blue;
			categoryBuilder.selectedFontStyle = R.style.Avenir_Roman_B2_D_Bold;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_D;
			categoryBuilder.calendarCategoryInformation = defaultCalendarCategoryDetail;
			calendarCategoryList.add(categoryBuilder.build());

			return this;
		}

		/**
		 * Allows you to set an inactive {@link CalendarCategoryInformation}. By default the date is blue with a selected
		 * font style of Avenir Roman B2 Dark [Bold].
		 *
		 * @param inactiveCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder categoryTwoInformation(final CalendarCategoryInformation inactiveCategoryInformation) {
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_inactive_blue;
			categoryBuilder.selectedFontStyle = R.style.Avenir_Roman_B2_D_Bold;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_D;
			categoryBuilder.calendarCategoryInformation = inactiveCategoryInformation;
			calendarCategoryList.add(categoryBuilder.build());
			return this;
		}


		/**
		 * Allows you to set an active {@link CalendarCategoryInformation}. By default the date is blue with a white font
		 * style of Avenir Roman B2 White.
		 *
		 * @param activeCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder categoryThreeInformation(final CalendarCategoryInformation activeCategoryInformation) {
			// No selected font style is set here, so this category keeps whatever
			// CalendarCategory.Builder uses.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_active_blue;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_W;
			categoryBuilder.calendarCategoryInformation = activeCategoryInformation;
			calendarCategoryList.add(categoryBuilder.build());
			return this;
		}

		/**
		 * Sets the legend style to style six. The default legend style is style 1.
		 *
		 * @return the Builder with the legend set.
		 */
		public Builder legendStyleSix() {
			// Replaces the builder's default of 1 and changes nothing else.
			legendStyleId = 6;
			return this;
		}

		/**
		 * Allows you to add End of Calendar Information. (A title and a message).
		 *
		 * @param titleId Title string resource to be appended to indicate the end of the calendar information.
		 * @param descriptionId Description string resource to be appended to explain the end of the calendar.
		 * @return the Builder with the End of Calendar information appended.
		 */
		public Builder endOfCalendarOn(final int titleId, final int descriptionId) {
			// isEndOfCalendarOn needs both ids to be something other than -1.
			endOfCalendarTitle = titleId;
			endOfCalendarDescription = descriptionId;
			return this;
		}
	}
}
