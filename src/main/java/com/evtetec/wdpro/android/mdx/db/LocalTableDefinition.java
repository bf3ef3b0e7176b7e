package com.evtetec.wdpro.android.mdx.db;

/**
 * Columns of the Facilities table of the local database (MainSqliteOpenHelper), which the facility
 * sync fills. Besides the columns of {@link TableDefinition.FacilityColumn} it keeps the admission,
 * FastPass and url-friendly-id flags and the ancestor names as stored columns. These are kept apart
 * from TableDefinition.FacilityColumn because the facility queries select every constant of that
 * enum.
 */
public final class LocalTableDefinition {

	private LocalTableDefinition() {
	}

	/**
	 * In the order of the columns of the insert statement, so a constant's position gives its
	 * binding index.
	 */
	public enum FacilityColumn {
		FACILITY_ID("id"), NAME("name"), TYPE("type"), ADMISSION_REQUIRED("admission_required"),
		FASTPASS("fast_pass"), FASTPASS_PLUS("fast_pass_plus"), URL_FRIENDLY_ID("url_friendly_id"),
		SMALL_THUMB("small_thumb_url"), DETAIL_IMAGE("detail_image_url"), DESCRIPTION("description"),
		RESORT_GROUPING("resort_grouping"),
		ANCESTOR_DESTINATION_ID("ancestor_destination_id"),
		ANCESTOR_LAND("ancestor_land"),
		ANCESTOR_THEME_PARK("ancestor_theme_park"),
		ANCESTOR_WATER_PARK("ancestor_water_park"),
		ANCESTOR_RESORT("ancestor_resort"),
		ANCESTOR_RESORT_AREA("ancestor_resort_area"),
		ANCESTOR_ENTERTAINMENT_VENUE("ancestor_entertainment_venue"),
		ANCESTOR_DESTINATION("ancestor_destination"),
		ANCESTOR_LAND_NAME("ancestor_land_name"),
		ANCESTOR_THEME_PARK_NAME("ancestor_theme_park_name"),
		ANCESTOR_WATER_PARK_NAME("ancestor_water_park_name"),
		ANCESTOR_RESORT_NAME("ancestor_resort_name"),
		ANCESTOR_RESORT_AREA_NAME("ancestor_resort_area_name"),
		ANCESTOR_ENTERTAINMENT_VENUE_NAME("ancestor_entertainment_venue_name"),
		ANCESTOR_DESTINATION_NAME("ancestor_destination_name"),
		ALTERNATE_IDENTIFIER("alternate_identifier"),
		SUB_TYPE("sub_type"),
		PRICE_RANGE("price_range"),
		PRIMARY_LOCATION_LAT("primary_location_lat"),
		PRIMARY_LOCATION_LNG("primary_location_lng"),
		ANCESTOR_FACILITY("ancestor_facility"),
		ANCESTOR_FACILITY_TYPE("ancestor_facility_type");

		public final String columnName;

		private FacilityColumn(String columnName) {
			this.columnName = columnName;
		}

		public String getColumnName() {
			return columnName;
		}

		/**
		 * The 1-based index of the column's value in {@link TableDefinition#getFacilitySqlInsertStatement()}.
		 */
		public int getColumnIndexForBinding() {
			return ordinal() + 1;
		}
	}
}
