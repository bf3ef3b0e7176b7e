package com.evtetec.wdpro.support.calendar.configurations;

import com.evtetec.wdpro.support.R;
import com.evtetec.wdpro.support.calendar.model.CalendarCategory;
import com.evtetec.wdpro.support.calendar.model.CalendarCategoryInformation;

/**
 * Blockout calendar configuration information: extends the {@link DefaultCalendarConfiguration} and provides an
 * easy-to-use Builder class to customize your UI.
 */
public final class BlockoutCalendarConfiguration extends DefaultCalendarConfiguration {

	private BlockoutCalendarConfiguration(final Builder builder) {
		super(builder);

		// Set after super, so the legend is always shown whatever the builder says.
		this.showLegend = true;
	}

	/**
	 * Builder class for creating a blockout calendar configuration.
	 */
	public static final class Builder extends BaseBuilder<Builder> {
		public Builder() {
			super();
		}

		/**
		 * Allows you to set a good to go {@link CalendarCategoryInformation} with green by default.
		 * This category becomes the default calendar category.
		 *
		 * @param goodToGoCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder goodToGoCategoryInformation(final CalendarCategoryInformation goodToGoCategoryInformation) {
			// This category becomes the default. Calling this again adds another entry and moves
			// the default to it, while the earlier one stays in the list.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_good_to_go_green;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_W;
			categoryBuilder.selectable = false;
			categoryBuilder.calendarCategoryInformation = goodToGoCategoryInformation;
			defaultCalendarCategory = categoryBuilder.build();

			calendarCategoryList.add(defaultCalendarCategory);
			return this;
		}

		/**
		 * Allows you to set an unavailable {@link CalendarCategoryInformation} with grey as default.
		 *
		 * @param unavailableCategoryInformation
		 * @return the Builder with the {@link CalendarCategoryInformation} appended
		 */
		public Builder closeCategoryInformation(final CalendarCategoryInformation unavailableCategoryInformation) {
			// Unlike the good-to-go category, this one never becomes the default, and each call
			// adds one more entry.
			CalendarCategory.Builder categoryBuilder = new CalendarCategory.Builder();
			categoryBuilder.boxBackground = R.color.snowball_default_grey;
			categoryBuilder.fontStyle = R.style.Avenir_Roman_B2_W;
			categoryBuilder.selectable = false;
			categoryBuilder.calendarCategoryInformation = unavailableCategoryInformation;
			calendarCategoryList.add(categoryBuilder.build());
			return this;
		}

		/**
		 * Builder call to create your customized configuration.
		 *
		 * @return Customized {@link BlockoutCalendarConfiguration}
		 */
		public BlockoutCalendarConfiguration build() {
			return new BlockoutCalendarConfiguration(this);
		}
	}
}
