/*
 * Turns each facility DTO of a sync into rows. insertFacilities first clears the facility's child
 * rows through deleteFacilityRows, then runs a fixed sequence of static insert helpers, all on one
 * database handle and transaction. Each helper compiles its own insert statement and reads one
 * part of the DTO. FACILITY_TABLES is the single list of child tables, used both when a facility
 * is rewritten and when it is removed, so a new per-facility table must be added there to be
 * cleared. Facet groups are stored per facility type rather than per facility, and are replaced as
 * a whole. Progress and errors go as text lines to an optional report writer.
 */
package com.evtetec.wdpro.facility.dao;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneyDatabase;
import com.evtetec.wdpro.database.DisneySqlStatement;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.wdpro.database.schema.Table;
import com.evtetec.wdpro.database.schema.TableDefinition.Tables;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.business.ReportWriter;
import com.evtetec.wdpro.facility.dto.BuildingsDTO;
import com.evtetec.wdpro.facility.dto.DescriptionDTO;
import com.evtetec.wdpro.facility.dto.FacetDTO;
import com.evtetec.wdpro.facility.dto.FacetGroupWrapperDTO;
import com.evtetec.wdpro.facility.dto.FacilityDTO;
import com.evtetec.wdpro.facility.dto.FacilityDTO.DataFacilityType;
import com.evtetec.wdpro.facility.dto.LocationDTO;
import com.evtetec.wdpro.facility.dto.MealPeriodDTO;
import com.evtetec.wdpro.facility.dto.MediaDTO;
import com.evtetec.wdpro.facility.dto.PolicyDTO;
import com.evtetec.wdpro.facility.dto.ProductDTO;
import com.evtetec.wdpro.facility.dto.RestaurantScheduleDTO;
import com.evtetec.wdpro.facility.dto.ViewAreaDTO;

import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Writes the facilities of a facility sync (and their locations, address, facets, policies, meal
 * periods, products, view areas and buildings) into the facilities database, and removes the ones
 * the sync removes.
 * <p>
 * Each facility is written in its own transaction: a facility that fails is reported and skipped,
 * the others are kept. Writing a facility first removes what was stored for it before.
 */
public final class FacilityUpdateDAO {

    /**
     * Facilities that cover an area: their position is the center of their bounds, which are
     * stored as locations.
     */
    private static final Set<DataFacilityType> AREA_TYPES = EnumSet.of(DataFacilityType.THEME_PARK,
            DataFacilityType.WATER_PARK, DataFacilityType.RESORT_AREA, DataFacilityType.ENTERTAINMENT_VENUE);

    /**
     * The tables that hold rows of a facility, with the column that names the facility.
     */
    private static final Object[][] FACILITY_TABLES = {
            {Tables.LOCATIONS, Tables.LOCATIONS.COLUMN_FACILITY_ID.columnName},
            {Tables.ADDRESSES, Tables.ADDRESSES.COLUMN_FACILITY_ID.columnName},
            {Tables.FACILITY_FACETS, Tables.FACILITY_FACETS.COLUMN_FACILITY_ID.columnName},
            {Tables.FACILITY_POLICIES, Tables.FACILITY_POLICIES.COLUMN_FACILITY_ID.columnName},
            {Tables.MEAL_PERIODS, Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName},
            {Tables.PRODUCTS, Tables.PRODUCTS.COLUMN_FACILITY_ID.columnName},
            {Tables.FACILITY_VIEW_AREA_TABLE, Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID.columnName},
            {Tables.FACILITY_BUILDING_LOCATION_TABLE, Tables.FACILITY_BUILDING_LOCATION_TABLE.COLUMN_FACILITY_ID.columnName},
    };

    /**
     * Each public method asks it for the writable database at the start of the call; no database
     * handle is kept in a field.
     */
    public final DisneySqliteOpenHelperWrapper sqliteOpenHelper;
    /**
     * May be null; report() then drops every line.
     */
    private final ReportWriter syncReportWriter;
    /**
     * Receives each RuntimeException caught while writing one facility, so the failure is logged
     * without stopping the rest of the list.
     */
    private final CrashHelper crashHelper;

    /**
     * @param configuration the coordinate system of the facility locations; WGS, the only one,
     *            is stored as given
     */
    @Inject
    public FacilityUpdateDAO(DisneySqliteOpenHelperWrapper sqliteOpenHelper, ReportWriter syncReportWriter,
            CrashHelper crashHelper, FacilityServicesConfiguration configuration) {
        this.sqliteOpenHelper = sqliteOpenHelper;
        this.syncReportWriter = syncReportWriter;
        this.crashHelper = crashHelper;
    }

    /**
     * The list must not be null; an empty list writes nothing. Facilities are written in list
     * order, and a later DTO with the same id replaces the child rows written for an earlier one,
     * since each write starts by deleting them.
     */
    public void insertFacilities(List<FacilityDTO> facilities) {
        DisneyDatabase db = sqliteOpenHelper.getWritableDatabase();
        for (FacilityDTO dto : facilities) {
            // A facility without a type is skipped before any transaction opens. insertFacility
            // binds dto.type.type, and both the position and the location rows depend on the type.
            if (dto.type == null) {
                DLog.w("Facility %s has no known type", dto.id);
                report("   insert ERROR missing facility TYPE: " + dto.id);
                continue;
            }
            db.beginTransaction();
            try {
                // Clears this id's rows in every table of FACILITY_TABLES, so rows dropped from
                // the sync do not linger. The facilities row itself is not in that list and is
                // left to insertFacility.
                deleteFacilityRows(db, dto.id);
                insertFacility(db, dto);
                insertLocations(db, dto);
                insertAddress(db, dto);
                insertFacets(db, dto);
                insertPolicies(db, dto);
                insertMealPeriods(db, dto);
                insertProducts(db, dto);
                insertViewAreas(db, dto);
                insertBuildings(db, dto);
                // Reached only when every step above succeeded. A RuntimeException from any step
                // jumps to the catch, with the transaction not marked successful.
                db.setTransactionSuccessful();
                report("   inserted:" + dto.name);
            } catch (RuntimeException e) {
                crashHelper.logHandledException(e);
                report("   insert ERROR exception:" + e.getMessage());
            } finally {
                // Ends the transaction whether or not it was marked successful, so none stays open
                // into the next facility.
                db.endTransaction();
            }
        }
    }

    /**
     * Removes the facilities and everything stored for them.
     */
    public void deleteListOfFacilitiesAndRelatedDataFromDatabase(List<String> facilityIds) {
        // All ids are removed in one transaction. An exception from any delete propagates, and the
        // transaction ends without being marked successful. An empty list opens and ends an empty
        // transaction.
        DisneyDatabase db = sqliteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (String id : facilityIds) {
                // Unlike insertFacilities, this also deletes the facilities row, then the child
                // rows through the same table list.
                db.delete(Tables.FACILITIES.name, Tables.FACILITIES.COLUMN_FACILITY_ID.columnName + " = ?", id);
                deleteFacilityRows(db, id);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Replaces the facet groups of a facility type.
     */
    public void insertOrUpdateFacetGroupsForFacilityType(List<FacetGroupWrapperDTO.FacetGroupDTO> facetGroups,
            String facilityType) {
        // Rows are keyed by facility type, so the delete clears every stored group of that type
        // before the new ones go in. A null list still reaches setTransactionSuccessful after the
        // delete, leaving the type with no groups.
        DisneyDatabase db = sqliteOpenHelper.getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(Tables.FACET_GROUPS.name, Tables.FACET_GROUPS.COLUMN_FACILITY_TYPE.columnName + " = ?",
                    facilityType);
            // Compiled once and reused for every facet row, with its bindings cleared before each
            // one.
            DisneySqlStatement statement = db.compileStatement(Tables.FACET_GROUPS.getInsertStatement());
            if (facetGroups != null) {
                for (FacetGroupWrapperDTO.FacetGroupDTO group : facetGroups) {
                    // A group without facets yields no rows, so its category and legend are not
                    // stored at all.
                    if (group.facets == null) {
                        continue;
                    }
                    for (FacetDTO facet : group.facets) {
                        statement.clearBindings();
                        // Each facet becomes one row that repeats its group's category and legend;
                        // two groups of three facets give six rows.
                        statement.bindString(Tables.FACET_GROUPS.COLUMN_FACILITY_TYPE, facilityType);
                        statement.bindStringOrNull(Tables.FACET_GROUPS.COLUMN_FACET_URL_FRIENDLY_ID, facet.urlFriendlyId);
                        statement.bindStringOrNull(Tables.FACET_GROUPS.COLUMN_FACET_VALUE, facet.value);
                        statement.bindStringOrNull(Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY, group.category);
                        statement.bindStringOrNull(Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY_LEGEND, group.legend);
                        statement.execute();
                    }
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes by the column named beside each table in FACILITY_TABLES. The id is passed as the
     * argument for the "?" placeholder rather than spliced into the SQL.
     */
    private static void deleteFacilityRows(DisneyDatabase db, String facilityId) {
        for (Object[] table : FACILITY_TABLES) {
            db.delete(((Table) table[0]).name, table[1] + " = ?", facilityId);
        }
    }

    private static void insertFacility(DisneyDatabase db, FacilityDTO dto) {
        // Compiled anew for each facility, so any column this method does not bind starts unbound.
        DisneySqlStatement statement = db.compileStatement(Tables.FACILITIES.getInsertStatement());
        statement.bindString(Tables.FACILITIES.COLUMN_FACILITY_ID, dto.id);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ALTERNATE_IDENTIFIER, dto.cacheId);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_URL, dto.webLink);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_NAME, dto.name);
        statement.bindString(Tables.FACILITIES.COLUMN_TYPE, dto.type.type);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_SUB_TYPE, dto.subType);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_SMALL_THUMB, dto.getImageUrl(MediaDTO.MediaType.SMALL_THUMB));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DETAIL_IMAGE, dto.getImageUrl(MediaDTO.MediaType.DETAIL_IMAGE));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DASHBOARD_SQUARE_ANIMATION_URL,
                dto.getImageUrl(MediaDTO.MediaType.DASHBOARD_SQUARE_ANIMATION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DASHBOARD_HERO_ANIMATION_URL,
                dto.getImageUrl(MediaDTO.MediaType.DASHBOARD_HERO_ANIMATION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DETAIL_HERO_ANIMATION_URL,
                dto.getImageUrl(MediaDTO.MediaType.DETAIL_HERO_ANIMATION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DIGITAL_REDEMPTION_IMAGE,
                dto.getImageUrl(MediaDTO.MediaType.DIGITAL_REDEMPTION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DESCRIPTION,
                dto.getDescription(DescriptionDTO.DescriptionType.MOBILE_SHORT_DESCRIPTION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_PHONE, dto.phone);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_SPONSOR_NAME, dto.sponsorName);
        // Only the first price's range is stored; with null or empty prices the column gets null.
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_PRICE_RANGE,
                dto.prices != null && !dto.prices.isEmpty() ? dto.prices.get(0).range : null);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_RESORT_GROUPING, getResortGrouping(dto));
        // Index 0 is latitude and index 1 is longitude; a facility without usable points is stored
        // at 0, 0.
        double[] position = getPrimaryLocation(dto);
        statement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LAT, position[0]);
        statement.bindDouble(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LNG, position[1]);
        // Booleans are stored as 1 for true and 0 for false.
        statement.bindLong(Tables.FACILITIES.COLUMN_FAST_PASS, dto.fastPass ? 1 : 0);
        statement.bindLong(Tables.FACILITIES.COLUMN_FAST_PASS_PLUS, dto.fastPassPlus ? 1 : 0);
        statement.bindLong(Tables.FACILITIES.COLUMN_DISNEY_OWNED, dto.disneyOwned ? 1 : 0);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_DURATION, dto.duration);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_START_DATE, dto.startDate);
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_END_DATE, dto.endDate);
        // The seven ancestor columns cover exactly the types that isPlaceType counts as places,
        // which is why the loop below skips those types.
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_DESTINATION_ID, dto.getAncestor(DataFacilityType.DESTINATION));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_THEME_PARK, dto.getAncestor(DataFacilityType.THEME_PARK));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_WATER_PARK, dto.getAncestor(DataFacilityType.WATER_PARK));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT, dto.getAncestor(DataFacilityType.RESORT));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT_AREA, dto.getAncestor(DataFacilityType.RESORT_AREA));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE,
                dto.getAncestor(DataFacilityType.ENTERTAINMENT_VENUE));
        statement.bindStringOrNull(Tables.FACILITIES.COLUMN_ANCESTOR_LAND, dto.getAncestor(DataFacilityType.LAND));
        // The parent facility of a facility inside another one (a service counter of a guest
        // service, a show of a venue), which is no place in itself.
        for (DataFacilityType type : DataFacilityType.values()) {
            if (!isPlaceType(type) && dto.getAncestor(type) != null) {
                statement.bindString(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY, dto.getAncestor(type));
                statement.bindString(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY_TYPE, type.type);
                break;
            }
        }
        statement.execute();
    }

    private static boolean isPlaceType(DataFacilityType type) {
        // Seven types in all: the four area types plus destination, resort and land.
        return AREA_TYPES.contains(type) || type == DataFacilityType.DESTINATION || type == DataFacilityType.RESORT
                || type == DataFacilityType.LAND;
    }

    /**
     * The url friendly id of the facility's resort activity grouping facet, which groups resorts
     * that share activities.
     */
    private static String getResortGrouping(FacilityDTO dto) {
        // Returns the first facet with that category, in list order; null when facets is null or
        // none matches.
        if (dto.facets != null) {
            for (FacetDTO facet : dto.facets) {
                if ("resortActivityGrouping".equals(facet.category)) {
                    return facet.urlFriendlyId;
                }
            }
        }
        return null;
    }

    /**
     * The center of the bounds for an area, the guest entrance for any other facility; 0, 0
     * when the needed points are missing.
     */
    private static double[] getPrimaryLocation(FacilityDTO dto) {
        // An area needs both bounds. With one missing it falls through to 0, 0 and does not try
        // the guest entrance.
        if (AREA_TYPES.contains(dto.type)) {
            LocationDTO.Coordinate northEast = dto.getPrimaryLocation(LocationDTO.CoordinateKey.NORTH_EAST_BOUND);
            LocationDTO.Coordinate southWest = dto.getPrimaryLocation(LocationDTO.CoordinateKey.SOUTH_WEST_BOUND);
            if (northEast != null && southWest != null) {
                // The midpoint of the two corners: north east 10.4, 20.6 and south west 10.0, 20.2
                // give 10.2, 20.4.
                return new double[]{(northEast.latitude + southWest.latitude) / 2,
                        (northEast.longitude + southWest.longitude) / 2};
            }
        } else {
            LocationDTO.Coordinate entrance = dto.getPrimaryLocation(LocationDTO.CoordinateKey.GUEST_ENTRANCE);
            if (entrance != null) {
                return new double[]{entrance.latitude, entrance.longitude};
            }
        }
        // Only logged; the facility is still written, with its position at 0, 0.
        DLog.w("Facility %s has no primary location", dto.id);
        return new double[]{0, 0};
    }

    /**
     * The bounds of an area, as the "North East Bounds" and "South West Bounds" locations.
     */
    private static void insertLocations(DisneyDatabase db, FacilityDTO dto) {
        // Only area types store locations, matching the bounds that getPrimaryLocation reads for
        // them. Other facilities get no location rows, and their earlier ones were already
        // deleted.
        if (!AREA_TYPES.contains(dto.type)) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.LOCATIONS.getInsertStatement());
        // A missing bound is skipped, so an area gets zero, one or two location rows, each named
        // by key.name.
        for (LocationDTO.CoordinateKey key : EnumSet.of(LocationDTO.CoordinateKey.NORTH_EAST_BOUND,
                LocationDTO.CoordinateKey.SOUTH_WEST_BOUND)) {
            LocationDTO.Coordinate coordinate = dto.getPrimaryLocation(key);
            if (coordinate != null) {
                statement.clearBindings();
                statement.bindString(Tables.LOCATIONS.COLUMN_FACILITY_ID, dto.id);
                statement.bindString(Tables.LOCATIONS.COLUMN_NAME, key.name);
                statement.bindDouble(Tables.LOCATIONS.COLUMN_LATITUDE, coordinate.latitude);
                statement.bindDouble(Tables.LOCATIONS.COLUMN_LONGITUDE, coordinate.longitude);
                statement.execute();
            }
        }
    }

    private static void insertAddress(DisneyDatabase db, FacilityDTO dto) {
        // At most one address row per facility; none when the DTO has no address.
        if (dto.address == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.ADDRESSES.getInsertStatement());
        statement.bindString(Tables.ADDRESSES.COLUMN_FACILITY_ID, dto.id);
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_FIRST_LINE, dto.address.getFirstLine());
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_SECOND_LINE, dto.address.getSecondLine());
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_CITY, dto.address.getCity());
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_STATE, dto.address.getState());
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_POSTAL_CODE, dto.address.getPostalCode());
        statement.bindStringOrNull(Tables.ADDRESSES.COLUMN_COUNTRY, dto.address.getCountry());
        statement.execute();
    }

    private static void insertFacets(DisneyDatabase db, FacilityDTO dto) {
        if (dto.facets == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.FACILITY_FACETS.getInsertStatement());
        // One row per facet in list order, each repeating the facility id.
        for (FacetDTO facet : dto.facets) {
            statement.clearBindings();
            statement.bindString(Tables.FACILITY_FACETS.COLUMN_FACILITY_ID, dto.id);
            statement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_ID, facet.id);
            statement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID, facet.urlFriendlyId);
            statement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_VALUE, facet.value);
            statement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_CATEGORY, facet.category);
            statement.bindStringOrNull(Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY, facet.subCategory);
            statement.execute();
        }
    }

    /**
     * One row per description of each policy.
     */
    private static void insertPolicies(DisneyDatabase db, FacilityDTO dto) {
        if (dto.policies == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.FACILITY_POLICIES.getInsertStatement());
        for (PolicyDTO policy : dto.policies) {
            // A policy without descriptions produces no row, so it is not stored at all. A policy
            // with two descriptions has its id, name and group repeated on two rows.
            if (policy.descriptions == null) {
                continue;
            }
            for (DescriptionDTO description : policy.descriptions) {
                statement.clearBindings();
                statement.bindString(Tables.FACILITY_POLICIES.COLUMN_FACILITY_ID, dto.id);
                statement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_ID, policy.id);
                statement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_NAME, policy.name);
                statement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_GROUP, policy.group);
                statement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TYPE, description.type);
                statement.bindStringOrNull(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TEXT, description.text);
                statement.execute();
            }
        }
    }

    /**
     * One row per schedule of each meal period.
     */
    private static void insertMealPeriods(DisneyDatabase db, FacilityDTO dto) {
        if (dto.mealPeriods == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.MEAL_PERIODS.getInsertStatement());
        for (MealPeriodDTO mealPeriod : dto.mealPeriods) {
            // A meal period with null schedules produces no row. Its id repeats on every schedule
            // row, so it does not identify a single row.
            if (mealPeriod.schedules == null) {
                continue;
            }
            for (RestaurantScheduleDTO schedule : mealPeriod.schedules) {
                statement.clearBindings();
                statement.bindStringOrNull(Tables.MEAL_PERIODS.COLUMN_ID, mealPeriod.id);
                statement.bindString(Tables.MEAL_PERIODS.COLUMN_FACILITY_ID, dto.id);
                statement.bindStringOrNull(Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE, mealPeriod.mealType);
                statement.bindStringOrNull(Tables.MEAL_PERIODS.COLUMN_PRICE, mealPeriod.price);
                statement.bindStringOrNull(Tables.MEAL_PERIODS.COLUMN_EXPERIENCE, mealPeriod.experience);
                bindSchedule(statement, Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE, Tables.MEAL_PERIODS.COLUMN_DATE,
                        Tables.MEAL_PERIODS.COLUMN_START_TIME, Tables.MEAL_PERIODS.COLUMN_END_TIME, schedule);
                statement.execute();
            }
        }
    }

    /**
     * One row per schedule of each product.
     */
    private static void insertProducts(DisneyDatabase db, FacilityDTO dto) {
        if (dto.products == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.PRODUCTS.getInsertStatement());
        for (ProductDTO product : dto.products) {
            if (product.schedules == null) {
                continue;
            }
            for (RestaurantScheduleDTO schedule : product.schedules) {
                statement.clearBindings();
                statement.bindStringOrNull(Tables.PRODUCTS.COLUMN_ID, product.id);
                statement.bindString(Tables.PRODUCTS.COLUMN_FACILITY_ID, dto.id);
                statement.bindStringOrNull(Tables.PRODUCTS.COLUMN_PRODUCT_TYPE, product.type);
                // Party sizes go through toInt, so a missing or non-numeric size is stored as 0.
                statement.bindLong(Tables.PRODUCTS.COLUMN_MIN_PARTY_SIZE, toInt(product.minPartySize));
                statement.bindLong(Tables.PRODUCTS.COLUMN_MAX_PARTY_SIZE, toInt(product.maxPartySize));
                // A null prePaid counts as not prepaid and is stored as 0.
                statement.bindLong(Tables.PRODUCTS.COLUMN_PREPAID, Boolean.TRUE.equals(product.prePaid) ? 1 : 0);
                bindSchedule(statement, Tables.PRODUCTS.COLUMN_SCHEDULE_TYPE, Tables.PRODUCTS.COLUMN_DATE,
                        Tables.PRODUCTS.COLUMN_START_TIME, Tables.PRODUCTS.COLUMN_END_TIME, schedule);
                statement.execute();
            }
        }
    }

    private static void bindSchedule(DisneySqlStatement statement, com.evtetec.wdpro.database.schema.Column type,
            com.evtetec.wdpro.database.schema.Column date, com.evtetec.wdpro.database.schema.Column startTime,
            com.evtetec.wdpro.database.schema.Column endTime, RestaurantScheduleDTO schedule) {
        // Shared by meal periods and products. The caller passes its own table's columns, so the
        // same four schedule fields land in either table.
        statement.bindStringOrNull(type, schedule.type);
        statement.bindStringOrNull(date, schedule.date);
        statement.bindStringOrNull(startTime, schedule.startTime);
        statement.bindStringOrNull(endTime, schedule.endTime);
    }

    /**
     * A party size given as text; 0 when there is none or it is no number.
     */
    private static int toInt(String value) {
        // Only plain digit strings are parsed: "4" gives 4, while "-1", " 4" and "10+" give 0. A
        // digit string beyond Integer.MAX_VALUE, such as "3000000000", still matches and makes
        // parseInt throw NumberFormatException.
        return value != null && value.matches("[0-9]+") ? Integer.parseInt(value) : 0;
    }

    /**
     * One row per point of each view area.
     */
    private static void insertViewAreas(DisneyDatabase db, FacilityDTO dto) {
        if (dto.viewingAreas == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.FACILITY_VIEW_AREA_TABLE.getInsertStatement());
        for (ViewAreaDTO viewArea : dto.viewingAreas) {
            // A view area without coordinates produces no row; one with four points gives four
            // rows sharing its id and name.
            if (viewArea.coordinates == null) {
                continue;
            }
            for (ViewAreaDTO.ViewAreaLocationDTO point : viewArea.coordinates) {
                statement.clearBindings();
                statement.bindStringOrNull(Tables.FACILITY_VIEW_AREA_TABLE.ID, viewArea.id);
                statement.bindStringOrNull(Tables.FACILITY_VIEW_AREA_TABLE.NAME, viewArea.name);
                statement.bindDouble(Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LAT, point.latitude);
                statement.bindDouble(Tables.FACILITY_VIEW_AREA_TABLE.LOCATION_LNG, point.longitude);
                statement.bindString(Tables.FACILITY_VIEW_AREA_TABLE.COLUMN_FACILITY_ID, dto.id);
                statement.execute();
            }
        }
    }

    private static void insertBuildings(DisneyDatabase db, FacilityDTO dto) {
        if (dto.buildings == null) {
            return;
        }
        DisneySqlStatement statement = db.compileStatement(Tables.FACILITY_BUILDING_LOCATION_TABLE.getInsertStatement());
        // One row per building, storing its id and name with its point.
        for (BuildingsDTO building : dto.buildings) {
            statement.clearBindings();
            statement.bindStringOrNull(Tables.FACILITY_BUILDING_LOCATION_TABLE.ID, building.id);
            statement.bindStringOrNull(Tables.FACILITY_BUILDING_LOCATION_TABLE.NAME, building.name);
            statement.bindDouble(Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LAT, building.latitude);
            statement.bindDouble(Tables.FACILITY_BUILDING_LOCATION_TABLE.LOCATION_LNG, building.longitude);
            statement.bindString(Tables.FACILITY_BUILDING_LOCATION_TABLE.COLUMN_FACILITY_ID, dto.id);
            statement.execute();
        }
    }

    private void report(String line) {
        // Without a writer the line is dropped, so callers need not check for one.
        if (syncReportWriter != null) {
            syncReportWriter.writeLine(line);
        }
    }
}
