/*
 * Declares the facilities database schema as objects. Each Table subclass lists its columns as
 * fields, and Tables holds one instance of each, passed to DATABASE.addTable as its static fields
 * initialize, then adds four CREATE INDEX statements to DATABASE.indexes. Loading TableDefinition
 * forces Tables to initialize through the values() call, so code that reads DATABASE finds the
 * tables and indexes already added. A Column gives both the name used in SQL and, through its
 * index, its bind position in the table's insert statement, so the declaration order inside each
 * table class matters.
 */
package com.evtetec.wdpro.database.schema;

import java.util.Collections;
import java.util.List;

/**
 * The schema of the facilities database: its tables, their columns and indexes.
 */
public final class TableDefinition {

	/**
	 * This must stay above the static block. Class fields initialize in textual order, and the
	 * initializers of Tables dereference DATABASE. If it were moved below, DATABASE would still be
	 * null when the block triggers Tables, and initialization would fail with a
	 * NullPointerException.
	 */
	public static final Database DATABASE = new Database();

	static {
		// Creating the tables registers them, with their indexes, in DATABASE.
		Tables.values();
	}

	private TableDefinition() {
	}

	/**
	 * All the tables, in the order they are created.
	 */
	public static final class Tables {

		/**
		 * Java runs these initializers top to bottom, so the tables reach addTable in the order
		 * listed: FACILITIES first and FACILITY_BUILDING_LOCATION_TABLE last.
		 */
		public static final FacilitiesTable FACILITIES = DATABASE.addTable(new FacilitiesTable());
		public static final LocationsTable LOCATIONS = DATABASE.addTable(new LocationsTable());
		public static final AddressesTable ADDRESSES = DATABASE.addTable(new AddressesTable());
		public static final FacilityFacetTable FACILITY_FACETS = DATABASE.addTable(new FacilityFacetTable());
		public static final FacetGroupsTable FACET_GROUPS = DATABASE.addTable(new FacetGroupsTable());
		public static final FacilityPoliciesTable FACILITY_POLICIES = DATABASE.addTable(new FacilityPoliciesTable());
		/**
		 * The name is passed in so that one SchedulesTable class serves both SCHEDULES and
		 * TEMP_SCHEDULES. Their Column objects carry different tableName values but equal index
		 * numbers, so one binding routine can fill either insert statement.
		 */
		public static final SchedulesTable SCHEDULES = DATABASE.addTable(new SchedulesTable("Schedules"));
		/**
		 * Where a schedules sync writes before it replaces the content of {@link #SCHEDULES}; both
		 * have the same columns.
		 */
		public static final SchedulesTable TEMP_SCHEDULES = DATABASE.addTable(new SchedulesTable("TempSchedules"));
		public static final MealPeriodsTable MEAL_PERIODS = DATABASE.addTable(new MealPeriodsTable());
		public static final ProductsTable PRODUCTS = DATABASE.addTable(new ProductsTable());
		public static final CharactersTable CHARACTERS = DATABASE.addTable(new CharactersTable());
		public static final AppearancesTable APPEARANCES = DATABASE.addTable(new AppearancesTable());
		public static final AvatarsTable AVATARS = DATABASE.addTable(new AvatarsTable());
		/**
		 * One FacilityPointTable class gives two tables that share columns and bind positions and
		 * differ only in the table name used in SQL.
		 */
		public static final FacilityPointTable FACILITY_VIEW_AREA_TABLE = DATABASE.addTable(new FacilityPointTable("FacilityViewAreas"));
		public static final FacilityPointTable FACILITY_BUILDING_LOCATION_TABLE = DATABASE.addTable(new FacilityPointTable("FacilityBuildingLocations"));

		static {
			// This block runs after all the field initializers above, so the tables are added
			// before their indexes. The statements name tables and columns as literal strings, not
			// through Column objects, so renaming a column such as Locations.facilityId means
			// changing this text too. IF NOT EXISTS lets the statements run again on a database
			// that already has the indexes.
			DATABASE.indexes.add("CREATE INDEX IF NOT EXISTS idx_schedules_facility_id ON Schedules(facilityId)");
			DATABASE.indexes.add("CREATE INDEX IF NOT EXISTS idx_locations_facility_id ON Locations(facilityId)");
			DATABASE.indexes.add("CREATE INDEX IF NOT EXISTS idx_facility_facets_facility_id ON FacilityFacets(facility_id)");
			DATABASE.indexes.add("CREATE INDEX IF NOT EXISTS idx_facilities_ancestor_facility ON Facilities(ancestor_facility)");
		}

		private Tables() {
		}

		/**
		 * Returns a read-only view of DATABASE.tables, not a copy. Callers cannot add or remove
		 * tables through it, but it still reflects changes made through DATABASE.
		 */
		public static List<Table> values() {
			return Collections.unmodifiableList(DATABASE.tables);
		}
	}

	public static final class FacilitiesTable extends Table {
		/**
		 * Column indexes follow declaration order starting at 1. For example, id binds parameter
		 * 1, primary_location_lat (the eighteenth field) binds 18, and ancestor_facility_type
		 * binds 35. Inserting a field mid-list shifts every later position.
		 */
		public final Column COLUMN_FACILITY_ID = addColumn("id", TEXT);
		public final Column COLUMN_ALTERNATE_IDENTIFIER = addColumn("alternate_identifier", TEXT);
		public final Column COLUMN_URL = addColumn("url", TEXT);
		public final Column COLUMN_NAME = addColumn("name", TEXT);
		public final Column COLUMN_TYPE = addColumn("type", TEXT);
		public final Column COLUMN_SUB_TYPE = addColumn("sub_type", TEXT);
		public final Column COLUMN_SMALL_THUMB = addColumn("small_thumb_url", TEXT);
		public final Column COLUMN_DETAIL_IMAGE = addColumn("detail_image_url", TEXT);
		public final Column COLUMN_DASHBOARD_SQUARE_ANIMATION_URL = addColumn("dashboard_square_animation_url", TEXT);
		public final Column COLUMN_DASHBOARD_HERO_ANIMATION_URL = addColumn("dashboard_hero_animation_url", TEXT);
		public final Column COLUMN_DETAIL_HERO_ANIMATION_URL = addColumn("detail_hero_animation_url", TEXT);
		public final Column COLUMN_DIGITAL_REDEMPTION_IMAGE = addColumn("digital_redemption_url", TEXT);
		public final Column COLUMN_DESCRIPTION = addColumn("description", TEXT);
		public final Column COLUMN_PHONE = addColumn("phone", TEXT);
		public final Column COLUMN_SPONSOR_NAME = addColumn("sponsor_name", TEXT);
		public final Column COLUMN_PRICE_RANGE = addColumn("price_range", TEXT);
		public final Column COLUMN_RESORT_GROUPING = addColumn("resort_grouping", TEXT);
		public final Column COLUMN_PRIMARY_LOCATION_LAT = addColumn("primary_location_lat", REAL);
		public final Column COLUMN_PRIMARY_LOCATION_LNG = addColumn("primary_location_lng", REAL);
		public final Column COLUMN_FAST_PASS = addColumn("fast_pass", INTEGER);
		public final Column COLUMN_FAST_PASS_PLUS = addColumn("fast_pass_plus", INTEGER);
		public final Column COLUMN_DISNEY_OWNED = addColumn("disney_owned", INTEGER);
		public final Column COLUMN_DURATION = addColumn("duration", TEXT);
		public final Column COLUMN_START_DATE = addColumn("start_date", TEXT);
		public final Column COLUMN_END_DATE = addColumn("end_date", TEXT);
		public final Column COLUMN_ANCESTOR_DESTINATION_ID = addColumn("ancestor_destination_id", TEXT);
		public final Column COLUMN_ANCESTOR_DESTINATION = addColumn("ancestor_destination", TEXT);
		public final Column COLUMN_ANCESTOR_THEME_PARK = addColumn("ancestor_theme_park", TEXT);
		public final Column COLUMN_ANCESTOR_WATER_PARK = addColumn("ancestor_water_park", TEXT);
		public final Column COLUMN_ANCESTOR_RESORT = addColumn("ancestor_resort", TEXT);
		public final Column COLUMN_ANCESTOR_RESORT_AREA = addColumn("ancestor_resort_area", TEXT);
		public final Column COLUMN_ANCESTOR_ENTERTAINMENT_VENUE = addColumn("ancestor_entertainment_venue", TEXT);
		public final Column COLUMN_ANCESTOR_LAND = addColumn("ancestor_land", TEXT);
		public final Column COLUMN_ANCESTOR_FACILITY = addColumn("ancestor_facility", TEXT);
		public final Column COLUMN_ANCESTOR_FACILITY_TYPE = addColumn("ancestor_facility_type", TEXT);

		FacilitiesTable() {
			// super runs before this class's column field initializers, so name is already set
			// when addColumn builds each Column. With ON CONFLICT REPLACE, inserting a row whose
			// id already exists deletes the old row and inserts the new one instead of failing.
			super("Facilities", "UNIQUE (id) ON CONFLICT REPLACE");
		}
	}

	public static final class LocationsTable extends Table {
		public final Column COLUMN_FACILITY_ID = addColumn("facilityId", TEXT);
		public final Column COLUMN_NAME = addColumn("name", TEXT);
		public final Column COLUMN_LATITUDE = addColumn("latitude", REAL);
		public final Column COLUMN_LONGITUDE = addColumn("longitude", REAL);

		LocationsTable() {
			// A facility can have several locations, one per name. A second insert with the same
			// facilityId and name replaces the earlier row.
			super("Locations", "UNIQUE (facilityId, name) ON CONFLICT REPLACE");
		}
	}

	public static final class AddressesTable extends Table {
		public final Column COLUMN_FACILITY_ID = addColumn("facility_id", TEXT);
		public final Column COLUMN_FIRST_LINE = addColumn("first_line", TEXT);
		public final Column COLUMN_SECOND_LINE = addColumn("second_line", TEXT);
		public final Column COLUMN_CITY = addColumn("city", TEXT);
		public final Column COLUMN_STATE = addColumn("state", TEXT);
		public final Column COLUMN_POSTAL_CODE = addColumn("postal_code", TEXT);
		public final Column COLUMN_COUNTRY = addColumn("country", TEXT);

		AddressesTable() {
			// There is no constraint, so repeated inserts for one facility_id add rows; nothing in
			// the schema removes an earlier address for the same facility.
			super("Addresses", null);
		}
	}

	/**
	 * The facets of each facility, kept in the order of the facet groups.
	 */
	public static final class FacilityFacetTable extends Table {
		public final Column COLUMN_FACILITY_ID = addColumn("facility_id", TEXT);
		public final Column COLUMN_FACET_ID = addColumn("facet_id", TEXT);
		public final Column COLUMN_FACET_URL_FRIENDLY_ID = addColumn("facet_url_friendly_id", TEXT);
		public final Column COLUMN_FACET_VALUE = addColumn("facet_value", TEXT);
		public final Column COLUMN_FACET_CATEGORY = addColumn("facet_category", TEXT);
		public final Column COLUMN_FACET_SUB_CATEGORY = addColumn("facet_sub_category", TEXT);
		/**
		 * getUpdateOrderStatement overwrites this column for every row, so any value bound on
		 * insert is replaced once that statement runs.
		 */
		public final Column COLUMN_FACET_ORDER = addColumn("facet_order", INTEGER);

		FacilityFacetTable() {
			super("FacilityFacets", null);
		}

		/**
		 * @return the statement that sets the order of every facility facet to the position of its
		 * facet among the facet groups (as they were written), so facets sort as the groups list
		 * them
		 */
		public static String getUpdateOrderStatement() {
			// There is no WHERE clause, so every FacilityFacets row is updated. The correlated
			// subquery matches on both facet_url_friendly_id and facet_category and takes the
			// smallest FacetGroups _id. For example, a facet that matches group rows with _id 4
			// and 9 gets 4. A facet with no matching group, or with NULL in either key, gets NULL.
			// FacetGroups must already be written when this runs.
			return "UPDATE FacilityFacets SET facet_order = (SELECT MIN(FG._id) FROM FacetGroups AS FG"
					+ " WHERE FG.facet_url_friendly_id = FacilityFacets.facet_url_friendly_id"
					+ " AND FG.facet_category = FacilityFacets.facet_category)";
		}
	}

	public static final class FacetGroupsTable extends Table {
		public final Column COLUMN_FACILITY_TYPE = addColumn("facitity_type", TEXT);
		public final Column COLUMN_FACET_URL_FRIENDLY_ID = addColumn("facet_url_friendly_id", TEXT);
		public final Column COLUMN_FACET_VALUE = addColumn("facet_value", TEXT);
		public final Column COLUMN_FACET_CATEGORY = addColumn("facet_category", TEXT);
		public final Column COLUMN_FACET_CATEGORY_LEGEND = addColumn("facet_category_legend", TEXT);

		FacetGroupsTable() {
			// FacetGroups rows have no ordering column of their own; their _id, which follows
			// insertion order, is what getUpdateOrderStatement turns into facet_order.
			super("FacetGroups", null);
		}
	}

	public static final class FacilityPoliciesTable extends Table {
		public final Column COLUMN_FACILITY_ID = addColumn("facility_id", TEXT);
		public final Column COLUMN_POLICY_ID = addColumn("policy_id", TEXT);
		public final Column COLUMN_POLICY_NAME = addColumn("policy_name", TEXT);
		public final Column COLUMN_POLICY_GROUP = addColumn("policy_group", TEXT);
		public final Column COLUMN_POLICY_DESCRIPTION_TYPE = addColumn("policy_description_type", TEXT);
		public final Column COLUMN_POLICY_DESCRIPTION_TEXT = addColumn("policy_description_text", TEXT);

		FacilityPoliciesTable() {
			super("FacilityPolicies", null);
		}
	}

	/**
	 * Schedule entries; the times are epoch milliseconds.
	 */
	public static final class SchedulesTable extends Table {
		public final Column COLUMN_TYPE = addColumn("type", TEXT);
		public final Column COLUMN_DATE = addColumn("date", TEXT);
		/**
		 * startTime and endTime are INTEGER here, unlike the TEXT times of MealPeriods, Products
		 * and Appearances, so they compare and sort numerically.
		 */
		public final Column COLUMN_START_TIME = addColumn("startTime", INTEGER);
		public final Column COLUMN_END_TIME = addColumn("endTime", INTEGER);
		public final Column COLUMN_FACILITY_ID = addColumn("facilityId", TEXT);

		SchedulesTable(String name) {
			// A plain UNIQUE with no ON CONFLICT clause uses SQLite's default ABORT, so inserting
			// a duplicate (facilityId, type, date, startTime) fails instead of replacing. SQLite
			// treats NULLs as distinct here, so rows with a NULL key column never conflict.
			super(name, "UNIQUE (facilityId, type, date, startTime)");
		}
	}

	/**
	 * Meal periods of dining facilities; date and times are stored as the strings received.
	 */
	public static final class MealPeriodsTable extends Table {
		public final Column COLUMN_ID = addColumn("id", TEXT);
		public final Column COLUMN_FACILITY_ID = addColumn("facilityId", TEXT);
		public final Column COLUMN_MEAL_TYPE = addColumn("mealType", TEXT);
		public final Column COLUMN_PRICE = addColumn("price", TEXT);
		public final Column COLUMN_EXPERIENCE = addColumn("experience", TEXT);
		public final Column COLUMN_SCHEDULE_TYPE = addColumn("scheduleType", TEXT);
		public final Column COLUMN_DATE = addColumn("date", TEXT);
		public final Column COLUMN_START_TIME = addColumn("startTime", TEXT);
		public final Column COLUMN_END_TIME = addColumn("endTime", TEXT);

		MealPeriodsTable() {
			super("MealPeriods", null);
		}
	}

	public static final class ProductsTable extends Table {
		public final Column COLUMN_ID = addColumn("id", TEXT);
		public final Column COLUMN_FACILITY_ID = addColumn("facilityId", TEXT);
		public final Column COLUMN_PRODUCT_TYPE = addColumn("productType", TEXT);
		public final Column COLUMN_MIN_PARTY_SIZE = addColumn("minPartySize", INTEGER);
		public final Column COLUMN_MAX_PARTY_SIZE = addColumn("maxPartySize", INTEGER);
		public final Column COLUMN_PREPAID = addColumn("prePaid", INTEGER);
		public final Column COLUMN_SCHEDULE_TYPE = addColumn("scheduleType", TEXT);
		public final Column COLUMN_DATE = addColumn("date", TEXT);
		public final Column COLUMN_START_TIME = addColumn("startTime", TEXT);
		public final Column COLUMN_END_TIME = addColumn("endTime", TEXT);

		ProductsTable() {
			super("Products", null);
		}
	}

	public static final class CharactersTable extends Table {
		public final Column COLUMN_CHARACTER_ID = addColumn("characterId", TEXT);
		public final Column COLUMN_NAME = addColumn("name", TEXT);
		public final Column COLUMN_DESCRIPTION = addColumn("description", TEXT);
		public final Column COLUMN_BANNER_URL = addColumn("bannerUrl", TEXT);
		public final Column COLUMN_THUMBNAIL_URL = addColumn("thumbnailUrl", TEXT);
		public final Column COLUMN_AVATAR_SMALL = addColumn("avatarSmall", TEXT);
		public final Column COLUMN_AVATAR_LARGE = addColumn("avatarLarge", TEXT);

		CharactersTable() {
			// A duplicate characterId makes the insert fail under the default ABORT rule, whereas
			// Facilities replaces the old row.
			super("Characters", "UNIQUE (characterId)");
		}
	}

	public static final class AppearancesTable extends Table {
		public final Column COLUMN_CHARACTER_ID = addColumn("characterId", TEXT);
		public final Column COLUMN_FACLITY_ID = addColumn("facilityId", TEXT);
		public final Column COLUMN_START_TIME = addColumn("startTime", TEXT);
		public final Column COLUMN_END_TIME = addColumn("endTime", TEXT);
		public final Column COLUMN_LOCATION_NAME = addColumn("locationName", TEXT);
		/**
		 * Longitude is declared before latitude here, so it binds position 6 and latitude binds 7.
		 * This is the reverse of LocationsTable (latitude 3, longitude 4), so bind through the
		 * Column objects rather than assumed positions.
		 */
		public final Column COLUMN_LONGITUDE = addColumn("longitude", REAL);
		public final Column COLUMN_LATITUDE = addColumn("latitude", REAL);
		public final Column COLUMN_ANCESTOR_LAND_ID = addColumn("ancestorLandId", TEXT);

		AppearancesTable() {
			super("Appearances", null);
		}
	}

	public static final class AvatarsTable extends Table {
		public final Column COLUMN_AVATAR_ID = addColumn("avatarId", TEXT);
		public final Column COLUMN_MEDIA_KEY = addColumn("mediaKey", TEXT);
		public final Column COLUMN_AVATAR_NAME = addColumn("avatarName", TEXT);
		public final Column COLUMN_URL = addColumn("url", TEXT);

		AvatarsTable() {
			// An avatar id may repeat across media keys; only a repeated (avatarId, mediaKey) pair
			// makes an insert fail.
			super("Avatars", "UNIQUE (avatarId, mediaKey)");
		}
	}

	/**
	 * Named points of a facility (its view areas, its building locations).
	 */
	public static final class FacilityPointTable extends Table {
		public final Column ID = addColumn("id", TEXT);
		public final Column NAME = addColumn("name", TEXT);
		public final Column LOCATION_LAT = addColumn("location_lat", REAL);
		public final Column LOCATION_LNG = addColumn("location_lng", REAL);
		/**
		 * facility_id is the fifth and last column, after the point's own id, name and
		 * coordinates, and no index covers it.
		 */
		public final Column COLUMN_FACILITY_ID = addColumn("facility_id", TEXT);

		FacilityPointTable(String name) {
			super(name, null);
		}
	}
}
