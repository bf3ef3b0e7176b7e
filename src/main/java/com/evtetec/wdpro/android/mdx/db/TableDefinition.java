/*
 * Names the columns of the Schedules, FacilityFacets, Locations, Phones and Facilities tables
 * through enums and builds SQL text from them. Each insert getter copies an enum's column names in
 * declaration order into insertStatement, which emits one placeholder per column. For the enums
 * with getColumnIndexForBinding, a constant's ordinal plus one is therefore its bind position.
 * Delete statements filter by facility id alone. The qualified-name helpers prefix a column with
 * its table name, joined by a dot or an underscore.
 */
package com.evtetec.wdpro.android.mdx.db;

import java.util.Locale;

public final class TableDefinition {

	public enum ScheduleColumn {
		FACILITY_ID("facilityId"), TYPE("type"),
		DATE("date"), START_TIME("startTime"), END_TIME("endTime");

		public String columnName;

		private ScheduleColumn( String columnName ) {
			this.columnName = columnName;
		}

		public String getQualifiedColumnName() {
			// For example, START_TIME gives "Schedules.startTime".
			return String.format(Locale.US, "%s.%s", "Schedules", this.columnName);
		}
	}

	public enum FacilityFacetColumn {
		FACILITY_ID("facility_id"), FACET_ID("facet_id"), FACET_VALUE("facet_value"), FACET_CATEGORY("facet_category");

		public String columnName;

		private FacilityFacetColumn( String columnName ) {
			this.columnName = columnName;
		}

		public String getQualifiedColumnName() {
			return String.format(Locale.US, "%s.%s", "FacilityFacets", this.columnName);
		}
		public String getQualifiedAltColumnName() {
			// Joins with an underscore instead of a dot, so FACET_VALUE gives
			// "FacilityFacets_facet_value".
			return String.format(Locale.US, "%s_%s", "FacilityFacets", this.columnName);
		}

		/**
		 * The 1-based index of the column's value in {@link #getFacilityFacetSqlInsertStatement()}.
		 */
		public int getColumnIndexForBinding() {
			// Matches the insert because the statement lists columns in values() order, so
			// FACILITY_ID binds at 1 and FACET_CATEGORY at 4. Reordering or adding constants
			// shifts the column list and these indices together.
			return ordinal() + 1;
		}
	}

	/**
	 * Columns of the Locations table, in the order of {@link #getLocationSqlInsertStatement()}.
	 */
	public enum LocationColumn {
		/**
		 * Declaration order is the insert's column order, so LATITUDE is bound at index 3.
		 */
		FACILITY_ID("facilityId"), NAME("name"), LATITUDE("latitude"), LONGITUDE("longitude");

		public final String columnName;

		private LocationColumn(String columnName) {
			this.columnName = columnName;
		}

		public int getColumnIndexForBinding() {
			return ordinal() + 1;
		}
	}

	/**
	 * Columns of the Phones table, in the order of {@link #getPhoneSqlInsertStatement()}.
	 */
	public enum PhoneColumn {
		/**
		 * TYPE is the third placeholder and binds at index 3.
		 */
		FACILITY_ID("facilityId"), NUMBER("number"), TYPE("type");

		public final String columnName;

		private PhoneColumn(String columnName) {
			this.columnName = columnName;
		}

		public int getColumnIndexForBinding() {
			return ordinal() + 1;
		}
	}

	/**
	 * Insert of one row of the local Facilities table, all values bound by position; a row with an
	 * id already stored replaces it.
	 */
	public static String getFacilitySqlInsertStatement() {
		// Reads names from LocalTableDefinition.FacilityColumn, not from the FacilityColumn enum
		// declared below, so editing that enum does not change this insert.
		final LocalTableDefinition.FacilityColumn[] columns = LocalTableDefinition.FacilityColumn.values();
		final String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = columns[i].columnName;
		}
		return insertStatement("Facilities", names);
	}

	public static String getLocationSqlInsertStatement() {
		// values() returns the constants in declaration order, which fixes both the column list
		// and the binding indices.
		final LocationColumn[] columns = LocationColumn.values();
		final String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = columns[i].columnName;
		}
		return insertStatement("Locations", names);
	}

	public static String getPhoneSqlInsertStatement() {
		final PhoneColumn[] columns = PhoneColumn.values();
		final String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = columns[i].columnName;
		}
		return insertStatement("Phones", names);
	}

	public static String getFacilityFacetSqlInsertStatement() {
		final FacilityFacetColumn[] columns = FacilityFacetColumn.values();
		final String[] names = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			names[i] = columns[i].columnName;
		}
		return insertStatement("FacilityFacets", names);
	}

	/**
	 * The delete statements take the facility id as their only bound value.
	 */
	public static String getLocationsqldeletestatement() {
		// Gives "DELETE FROM Locations WHERE facilityId = ?", which removes every location row for
		// one facility.
		return String.format(Locale.US, "DELETE FROM Locations WHERE %s = ?", LocationColumn.FACILITY_ID.columnName);
	}

	public static String getPhonesqldeletestatement() {
		return String.format(Locale.US, "DELETE FROM Phones WHERE %s = ?", PhoneColumn.FACILITY_ID.columnName);
	}

	public static String getFacilityfacetsqldeletestatement() {
		// Uses the facet table's snake_case column, giving "DELETE FROM FacilityFacets WHERE
		// facility_id = ?".
		return String.format(Locale.US, "DELETE FROM FacilityFacets WHERE %s = ?",
				FacilityFacetColumn.FACILITY_ID.columnName);
	}

	/**
	 * For example ("Phones", facilityId, number, type) gives
	 * "INSERT OR REPLACE INTO Phones (facilityId,number,type) VALUES (?,?,?)".
	 */
	private static String insertStatement(String table, String[] columns) {
		final StringBuilder names = new StringBuilder();
		final StringBuilder values = new StringBuilder();
		for (int i = 0; i < columns.length; i++) {
			// A comma goes before every item except the first, so neither list ends in a comma and
			// each column gets exactly one '?'.
			if (i > 0) {
				names.append(',');
				values.append(',');
			}
			names.append(columns[i]);
			values.append('?');
		}
		return String.format(Locale.US, "INSERT OR REPLACE INTO %s (%s) VALUES (%s)", table, names, values);
	}

	public enum FacilityColumn {
		/**
		 * Here FACILITY_ID maps to the column "id", unlike the "facilityId" used by the Locations,
		 * Phones and Schedules columns.
		 */
		FACILITY_ID("id"), NAME("name"), TYPE("type"), FASTPASS_PLUS("fast_pass_plus"),
		SMALL_THUMB("small_thumb_url"), DETAIL_IMAGE("detail_image_url"),
		DESCRIPTION("description"),
		ANCESTOR_DESTINATION_ID("ancestor_destination_id"),
		ANCESTOR_LAND("ancestor_land"),
		ANCESTOR_ENTERTAINMENT_VENUE("ancestor_entertainment_venue"),
		ANCESTOR_THEME_PARK("ancestor_theme_park"),
		ANCESTOR_WATER_PARK("ancestor_water_park"),
		ANCESTOR_RESORT("ancestor_resort"),
		ANCESTOR_RESORT_AREA("ancestor_resort_area"),
		ANCESTOR_DESTINATION("ancestor_destination"),
		ALTERNATE_IDENTIFIER("alternate_identifier"),
		SUB_TYPE("sub_type"),
		PRICE_RANGE("price_range"),
		RESORT_GROUPING("resort_grouping"),
        PRIMARY_LOCATION_LAT("primary_location_lat"),
        PRIMARY_LOCATION_LNG("primary_location_lng"),
		ANCESTOR_FACILITY("ancestor_facility"),
		ANCESTOR_FACILITY_TYPE("ancestor_facility_type"),
        SPONSOR_NAME("sponsor_name");
		
		public String columnName;

		private FacilityColumn( String columnName ) {
			this.columnName = columnName;
		}

		public String getColumnName() {
			return columnName;
		}

		public String getQualifiedColumnName() {
			// For example, NAME gives "Facilities.name", and the alternate form below gives
			// "Facilities_name".
			return String.format(Locale.US, "%s.%s", "Facilities", this.columnName);
		}

		public String getQualifiedAltColumnName() {
			return String.format(Locale.US, "%s_%s", "Facilities", this.columnName);
		}
	}

	public enum ExtraFacilityColumns {
		PRE_PAID_PRODUCT("prePaid");

		public String column;

		private ExtraFacilityColumns(String column) {
			this.column = column;
		}

	}

	public enum VirtualFacilityColumn {
		/**
		 * Each constant pairs a derived name column with one ancestor reference column of
		 * Facilities, and its name is built rather than stored.
		 */
		ANCESTOR_THEME_PARK_NAME(FacilityColumn.ANCESTOR_THEME_PARK),
		ANCESTOR_RESORT_NAME(FacilityColumn.ANCESTOR_RESORT),
		ANCESTOR_RESORT_AREA_NAME(FacilityColumn.ANCESTOR_RESORT_AREA),
		ANCESTOR_ENTERTAINMENT_VENUE_NAME(FacilityColumn.ANCESTOR_ENTERTAINMENT_VENUE),
		ANCESTOR_LAND_NAME(FacilityColumn.ANCESTOR_LAND),
		ANCESTOR_FACILITY_NAME(FacilityColumn.ANCESTOR_FACILITY),
		ANCESTOR_WATER_PARK_NAME(FacilityColumn.ANCESTOR_WATER_PARK),
		ANCESTOR_DESTINATION_NAME(FacilityColumn.ANCESTOR_DESTINATION_ID);

		public FacilityColumn column;

		private VirtualFacilityColumn( FacilityColumn ancestor ) {
			this.column = ancestor;
		}

		public String getColumnName() {
			// For example, ANCESTOR_LAND_NAME gives "Facilities_ancestor_land_name", which is the
			// underscore form of getQualifiedAltColumnName with "_name" appended.
			return "Facilities_" + column.columnName + "_name";
		}
	}
}
