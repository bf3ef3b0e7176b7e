/*
 * Runs read queries over the facility database and turns the rows into Facility models or cursors.
 * A caller fills FacilityDAOParameters through its Builder, whose build() checks the combination
 * of values and freezes the map. getFacilitiesCursor then picks one of the two projection maps
 * made in the constructor, lets the chain of query-builder handlers add columns and WHERE clauses
 * from the parameters, and runs the query with the parameters' order and limit. getFacilities
 * reads that cursor into a list and closes it. Location lookups are plain SQL, and meal-period
 * lookups go to a DAO built over the same helper and time.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Pair;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacilityDatabaseMapper;
import com.evtetec.wdpro.android.mdx.dao.query.AncestorFacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.AncestorIdFacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.AncestorNamesQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.BasicQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.FacetFacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.FacilityIdsFacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.FacilityPOIQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.FacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.ScheduleQueryBuilder;
import com.evtetec.wdpro.android.mdx.dao.query.TypeFacilityQueryBuilder;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.FacilityColumn;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.FacilityFacetColumn;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.ScheduleColumn;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.dao.ProductDAO;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;

public final class FacilityDAO {

    /**
     * Templates for the ORDER BY text handed to SQLiteQueryBuilder; both are filled with
     * String.format under Locale.US, so decimals keep a dot.
     */
    public interface ORDER_BY {
        /**
         * Sorts by name while skipping one leading 'A ', 'An ', 'The ', single quote, double quote
         * or '#', and compares case-insensitively through COLLATE NOCASE, though the prefix test
         * itself is exact. Every slot uses argument 1, so one column fills them all. Only the
         * first matching WHEN applies, so 'The #1' sorts as '#1' and 'the Lodge' keeps its 'the '.
         */
        public static final String BY_NAME =
                "CASE WHEN substr(%1$s,1,2) = 'A ' THEN substr(%1$s, 3,length(%1$s)) "
                        + "WHEN substr(%1$s,1,3) = 'An ' THEN substr(%1$s, 4, length(%1$s)) "
                        + "WHEN substr(%1$s,1,4) = 'The ' THEN substr(%1$s, 5, length(%1$s)) "
                        + "WHEN substr(%1$s,1,1) = \"'\" THEN substr(%1$s, 2, length(%1$s)) "
                        + "WHEN substr(%1$s,1,1) = '\"' THEN substr(%1$s, 2, length(%1$s)) "
                        + "WHEN substr(%1$s,1,1) = '#' THEN substr(%1$s, 2, length(%1$s)) ELSE %1$s END COLLATE NOCASE";

        /**
         * Orders by squared flat-map distance, (lat0 - lat)² + (lng0 - lng)² · cos²(lat0), then by
         * name; the five %s are latitude, latitude, longitude, longitude and the cosine factor.
         * The factor shrinks longitude gaps to their size at that latitude: at 60° it is 0.25, so
         * one degree east counts like half a degree north. No square root is taken because it
         * would not change the order.
         */
        public static final String BY_PROXIMITY =
                "((%s - " + FacilityColumn.PRIMARY_LOCATION_LAT.getQualifiedColumnName() + ")" + " * (%s - "
                        + FacilityColumn.PRIMARY_LOCATION_LAT.getQualifiedColumnName() + ") + ( %s - "
                        + FacilityColumn.PRIMARY_LOCATION_LNG.getQualifiedColumnName() + ")" + " * (%s - "
                        + FacilityColumn.PRIMARY_LOCATION_LNG.getQualifiedColumnName() + ") * %s), "
                        + FacilityColumn.NAME.getQualifiedColumnName() + " ASC";
    }

    public static final String FACILITY_TYPE_POINT_OF_INTEREST = "point-of-interest";

    /**
     * Parameters for facility queries.
     */
    public static final class FacilityDAOParameters {

        /**
         * Keys of parametersMap; the getters cast stored values back without checks, so each key
         * must hold the type it is read back as.
         */
        private static final String ANCESTOR_IDS_PARAM = "ancestor_ids_param";
        private static final String FACILITY_ID_PARAM = "facility_id_param";
        private static final String FACILITY_TYPE_PARAM = "facility_type_param";
        private static final String WITH_FACET_PARAM = "with_facet_param";
        private static final String FACET_TYPES = "facet_types";
        private static final String FACET_TYPES_MAP = "facet_types_map";
        private static final String ANCESTOR_FACILITY_IDS_PARAM = "ancestor_facility_ids_param";
        private static final String ADDITIONAL_WHERE_CLAUSE_PARAM = "additional_where_clause_param";
        private static final String START_AND_END_TIME_PARAM = "start_and_end_time_param";
        private static final String ORDER_PARAM = "order_param";
        private static final String LIMIT_PARAM = "limit_param";
        private static final String FACILITY_ID_POI_PARAM = "facility_id_POI_param";
        private static final String LATITUDE_AND_LONGITUDE_PARAM = "latitude_and_longitude_param";
        private static final String ADDITIONAL_WHERE_ARGS_PARAM = "additional_where_args_param";

        /**
         * Frozen by Builder.build(); a missing key turns the matching filter off, and each getter
         * decides what a missing key returns.
         */
        public final Map<String, Object> parametersMap;

        private FacilityDAOParameters(final Map<String, Object> parametersMap) {
            this.parametersMap = parametersMap;
        }

        /**
         * Only the presence of the key counts; getFacilitiesCursor uses it to pick the projection
         * map without schedule columns.
         */
        public boolean hasFacets() {
            return parametersMap.containsKey(WITH_FACET_PARAM);
        }

        /**
         * An absent key gives an empty list, never null, and withAncestorIds never stores an empty
         * list either.
         */
        public List<String> getAncestorIds() {
            return parametersMap.containsKey(ANCESTOR_IDS_PARAM) ? (List<String>) parametersMap.get(ANCESTOR_IDS_PARAM)
                    : Collections.<String> emptyList();
        }

        /**
         * Unlike getAncestorIds, this returns null when the key is absent, and it may return an
         * empty list, which withAncestorFacilityIds stores as given.
         */
        public List<String> getAncestorFacilityIds() {
            return (List<String>) parametersMap.get(ANCESTOR_FACILITY_IDS_PARAM);
        }

        private Pair<Long, Long> getStartAndEndTime() {
            return (Pair<Long, Long>) parametersMap.get(START_AND_END_TIME_PARAM);
        }

        private Pair<Double, Double> getLatitudeAndLongitude() {
            return (Pair<Double, Double>) parametersMap.get(LATITUDE_AND_LONGITUDE_PARAM);
        }

        public String getLimit() {
            return (String) parametersMap.get(LIMIT_PARAM);
        }

        /**
         * Long.MIN_VALUE means no time window; withStartAndEndTime only stores positive times, so
         * a real time cannot equal it.
         */
        public Long getStartTime() {
            return getStartAndEndTime() != null ? getStartAndEndTime().first : Long.MIN_VALUE;
        }

        public Long getEndTime() {
            return getStartAndEndTime() != null ? getStartAndEndTime().second : Long.MIN_VALUE;
        }

        /**
         * Double.MIN_VALUE, the smallest positive double, marks no location; the builder refuses
         * it as a coordinate, so a stored pair never equals it.
         */
        private Double getLatitude() {
            return getLatitudeAndLongitude() != null ? getLatitudeAndLongitude().first : Double.MIN_VALUE;
        }

        private Double getLongitude() {
            return getLatitudeAndLongitude() != null ? getLatitudeAndLongitude().second : Double.MIN_VALUE;
        }

        /**
         * A location, when given, wins over both an explicit order and the facet order set by
         * build(); otherwise the stored order is used, and failing that the article-skipping name
         * order.
         */
        public String getOrderBy() {
            if ((getLatitude() != Double.MIN_VALUE) && (getLongitude() != Double.MIN_VALUE)) {
                // The squared cosine of the latitude scales longitude differences in BY_PROXIMITY;
                // for latitude 28.4 it is about 0.77.
                final double cosSqureAlfa = Math.pow(Math.cos(Math.toRadians(getLatitude())), 2);
                return String.format(Locale.US, ORDER_BY.BY_PROXIMITY, getLatitude(), getLatitude(), getLongitude(),
                        getLongitude(), cosSqureAlfa);
            }
            // The default applies BY_NAME to the name's alt name, which is the AS alias the
            // projection maps give it, so ordering works on the selected column.
            return parametersMap.containsKey(ORDER_PARAM) ? (String) parametersMap.get(ORDER_PARAM)
                    : String.format(Locale.US, ORDER_BY.BY_NAME, FacilityColumn.NAME.getQualifiedAltColumnName());
        }

        public String getAdditionalWhereClause() {
            return (String) parametersMap.get(ADDITIONAL_WHERE_CLAUSE_PARAM);
        }

        /**
         * The values of the ? placeholders of the additional WHERE clause, or null without any.
         */
        public String[] getAdditionalWhereArgs() {
            return (String[]) parametersMap.get(ADDITIONAL_WHERE_ARGS_PARAM);
        }

        /**
         * Builder object for FacilityDAOParameters.
         */
        public static final class Builder {
            /**
             * Collects values until build(), which copies them, so later changes to this map do
             * not reach parameters already built; each with method overwrites its key, so the last
             * call wins.
             */
            public Map<String, Object> paramMapBuilder = Maps.newHashMap();

            public Builder() {
            }

            /**
             * A null facility leaves the filter unset; otherwise it becomes a one-element list
             * under the same key as withFacilities, replacing any earlier value.
             */
            public Builder withFacility(final String facility) {
                if (facility != null) {
                    withFacilities(Lists.newArrayList(facility));
                }

                return this;
            }

            /**
             * Unlike withAncestorIds, an empty list is stored, not ignored.
             */
            public Builder withFacilities(final List<String> facilities) {
                if (facilities != null) {
                    paramMapBuilder.put(FACILITY_ID_PARAM, facilities);
                }

                return this;
            }

            /**
             * Null leaves the type filter unset; the list is stored as given, empty included.
             */
            public Builder withFacilityTypes(final List<FacilityType> facilityTypes) {
                if (facilityTypes != null) {
                    paramMapBuilder.put(FACILITY_TYPE_PARAM, facilityTypes);
                }

                return this;
            }

            /**
             * Facilities under any of the ancestors (destination, park, resort, area, venue or
             * land); null or empty leaves the ancestors unfiltered.
             */
            public Builder withAncestorIds(final List<String> ancestorIds) {
                if (ancestorIds != null && !ancestorIds.isEmpty()) {
                    paramMapBuilder.put(ANCESTOR_IDS_PARAM, ancestorIds);
                }
                return this;
            }

            /**
             * Facilities whose ancestor facility, the facility they are a location of, is one of
             * these.
             */
            public Builder withAncestorFacilityIds(final List<String> ancestorFacilityIds) {
                if (ancestorFacilityIds != null) {
                    paramMapBuilder.put(ANCESTOR_FACILITY_IDS_PARAM, ancestorFacilityIds);
                }
                return this;
            }

            /**
             * Facilities that have, for every group of the map, at least one facet of the group's
             * list; null or empty leaves the facets unfiltered.
             */
            public Builder withFacetsMap(final Map<String, List<String>> facetTypesMap) {
                if (facetTypesMap != null && !facetTypesMap.isEmpty()) {
                    paramMapBuilder.put(FACET_TYPES_MAP, facetTypesMap);
                }
                return this;
            }

            /**
             * Joins the schedules and keeps the facilities with one starting after startTime and
             * ending before endTime; values not above 0 leave the schedules out.
             */
            public Builder withStartAndEndTime(final long startTime, final long endTime) {
                // Both times must be positive; one zero or negative value drops the pair, so there
                // is no open-ended range.
                if (startTime > 0 && endTime > 0) {
                    paramMapBuilder.put(START_AND_END_TIME_PARAM, Pair.create(startTime, endTime));
                }
                return this;
            }

            /**
             * Orders by distance from the location; Double.MIN_VALUE for either means no location.
             */
            public Builder withLatitudeAndLongitude(final double latitude, final double longitude) {
                // Any other pair, including (0, 0), is stored and switches the ordering to
                // proximity.
                if (latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE) {
                    paramMapBuilder.put(LATITUDE_AND_LONGITUDE_PARAM, Pair.create(latitude, longitude));
                }
                return this;
            }

            /**
             * Raw ORDER BY text passed to SQLite; getOrderBy ignores it when a location is set,
             * and build() replaces it for POI or facet queries.
             */
            public Builder withOrder(final String orderBy) {
                if (orderBy != null) {
                    paramMapBuilder.put(ORDER_PARAM, orderBy);
                }
                return this;
            }

            /**
             * Raw LIMIT text handed to the query unchanged, such as "20"; null means no limit.
             */
            public Builder withLimit(final String limit) {
                if (limit != null) {
                    paramMapBuilder.put(LIMIT_PARAM, limit);
                }
                return this;
            }

            /**
             * A WHERE condition added to the others; its values go as ? placeholders in the
             * clause and as args here.
             */
            public Builder withAdditionalWhereClause(final String whereClause, final String... args) {
                // Both values are stored even when null, and build() then throws
                // NullPointerException because ImmutableMap takes no null values; a call with no
                // args stores an empty array.
                paramMapBuilder.put(ADDITIONAL_WHERE_CLAUSE_PARAM, whereClause);
                paramMapBuilder.put(ADDITIONAL_WHERE_ARGS_PARAM, args);
                return this;
            }

            /**
             * Checks two combinations of keys, sets the order that POI and facet queries need,
             * then freezes the map.
             */
            public FacilityDAOParameters build() {
                final Pair<Long, Long> startAndEnttime =
                        (Pair<Long, Long>) paramMapBuilder.get(START_AND_END_TIME_PARAM);
                final boolean isFacilityFacet = paramMapBuilder.containsKey(WITH_FACET_PARAM);
                final boolean isFacilityPOI = paramMapBuilder.containsKey(FACILITY_ID_POI_PARAM);
                // Facet queries use the projection map without schedule columns, so a time window
                // cannot be combined with them.
                if (isFacilityFacet && startAndEnttime != null) {
                    throw new IllegalArgumentException(
                            "Parameters not valid, it is not possible order by Start and End time and retrieve facet info");
                }
                // The POI key must be the only key: a size of 1 means nothing else was set, and
                // any other key throws.
                if (isFacilityPOI && paramMapBuilder.size() != 1) {
                    throw new IllegalArgumentException(
                            "Parameters not valid, You can retrieve Facility POI with other parameters, Not Supported.");
                }
                // POI rows are ordered by the facility id alias; no earlier order can exist, since
                // no other key is allowed.
                if (isFacilityPOI) {
                    final String orderBy = FacilityColumn.FACILITY_ID.getQualifiedAltColumnName();
                    paramMapBuilder.put(ORDER_PARAM, orderBy);
                }
                // Rows of one facility come out together and, within it, by facet category; this
                // overwrites any order given with withOrder.
                if (isFacilityFacet) {
                    final String orderBy = FacilityColumn.FACILITY_ID.getQualifiedAltColumnName() + ", "
                            + FacilityFacetColumn.FACET_CATEGORY.getQualifiedAltColumnName();
                    paramMapBuilder.put(ORDER_PARAM, orderBy);
                }
                // ImmutableMap copies the entries and rejects null keys and values, so a null
                // stored by the builder throws NullPointerException here.
                return new FacilityDAOParameters(ImmutableMap.<String, Object> builder().putAll(paramMapBuilder)
                        .build());
            }

        }

    }

    /**
     * Projection map for queries without facets: each qualified column maps to 'column AS alias',
     * covering facility, schedule and facet columns plus _id.
     */
    private static Map<String, String> mProjectionMap;
    /**
     * Same as mProjectionMap minus the schedule columns; used when the parameters ask for facets.
     */
    private final Map<String, String> mProjectionFacetFacilityMap;
    /**
     * Built over the same helper and time as the meal-period DAO.
     */
    public ProductDAO mProductDAO;
    private final Context context;
    private final DisneySqliteOpenHelper mainSqliteOpenHelper;
    private MealPeriodDAO mMealPeriodDAO;

    /**
     * Creates both DAOs and both projection maps; the maps depend only on the column enums, so
     * every instance builds the same ones.
     */
    @SuppressWarnings("unchecked")
    public FacilityDAO(final DisneySqliteOpenHelper mainSqliteOpenHelper, final Context context, final Time time) {
        this.context = context;
        this.mainSqliteOpenHelper = mainSqliteOpenHelper;
        mMealPeriodDAO = new MealPeriodDAO(mainSqliteOpenHelper, time);
        mProductDAO = new ProductDAO(mainSqliteOpenHelper, time);

        final ImmutableMap.Builder<String, String> builder = ImmutableMap.builder();
        final ImmutableMap.Builder<String, String> builderFacetFacility = ImmutableMap.builder();
        Entry<String, String> entry = null;

        // _id keeps its own name in both maps.
        entry = Maps.immutableEntry("_id", "_id as _id");
        builder.put(entry);
        builderFacetFacility.put(entry);
        // Each facility column is selected under its alt name, the same alias that getOrderBy and
        // build() order by.
        for (final FacilityColumn column : FacilityColumn.values()) {
            entry =
                    Maps.immutableEntry(column.getQualifiedColumnName(),
                            String.format(Locale.US, "%s AS %s", column.getQualifiedColumnName(),
                                    column.getQualifiedAltColumnName()));
            builder.put(entry);
            builderFacetFacility.put(entry);
        }
        // Schedule columns get the alias Schedules_ plus the bare column name instead of an alt
        // name, and they go only into the non-facet map.
        for (final ScheduleColumn column : ScheduleColumn.values()) {
            entry =
                    Maps.immutableEntry(
                            column.getQualifiedColumnName(),
                            String.format(Locale.US, "%s AS %s", column.getQualifiedColumnName(),
                                    String.format(Locale.US, "%s_%s", "Schedules", column.columnName)));
            builder.put(entry);
        }
        // Facet columns go into both maps under their alt names.
        for (final FacilityFacetColumn column : FacilityFacetColumn.values()) {
            entry =
                    Maps.immutableEntry(column.getQualifiedColumnName(),
                            String.format(Locale.US, "%s AS %s", column.getQualifiedColumnName(),
                                    column.getQualifiedAltColumnName()));
            builder.put(entry);
            builderFacetFacility.put(entry);
        }
        // ImmutableMap.Builder.build() throws IllegalArgumentException on a duplicate key, so two
        // columns sharing a qualified name would stop construction.
        mProjectionMap = builder.build();
        mProjectionFacetFacilityMap = builderFacetFacility.build();
    }

    /**
     * Runs getFacilitiesCursor, maps every row into a new Facility and closes the cursor after the
     * last row.
     */
    public List<Facility> getFacilities(final FacilityDAOParameters facilityDAOParameters) {
        final List<Facility> resultList = new ArrayList<Facility>();
        final Cursor cursor = getFacilitiesCursor(facilityDAOParameters);
        // A null cursor yields an immutable empty list; otherwise the result is a new mutable
        // ArrayList, possibly empty.
        if (cursor != null) {
            if (cursor != null) {
                Facility newObject = null;
                while (cursor.moveToNext()) {
                    newObject = null;
                    if (cursor != null) {
                        newObject = new Facility();
                        // The mapper fills the fresh model from the cursor's current row.
                        FacilityDatabaseMapper.createModelfromCursor(cursor, newObject, null);
                    }
                    resultList.add(newObject);
                }
            }
            cursor.close();
        } else {
            return Collections.<Facility> emptyList();
        }

        return resultList;
    }

    /**
     * Builds and runs the facility query; the caller owns the returned cursor and must close it,
     * as getFacilities does.
     */
    public Cursor getFacilitiesCursor(final FacilityDAOParameters facilityDAOParameters) {
        final List<String> projection = new ArrayList<String>();
        final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        final SQLiteDatabase readDB = mainSqliteOpenHelper.getReadableDatabase();

        Preconditions.checkNotNull(qb);
        Preconditions.checkNotNull(projection);

        // Facet queries get the map without schedule columns, which matches build()'s rule against
        // combining a time window with facets.
        if (facilityDAOParameters.hasFacets()) {
            qb.setProjectionMap(mProjectionFacetFacilityMap);
        } else {
            qb.setProjectionMap(mProjectionMap);
        }

        // The chain is rebuilt on each call, with the same fixed handlers registered in this
        // order.
        final FacilityQueryBuilder.QueryBuilderProcessor processor = new FacilityQueryBuilder.QueryBuilderProcessor();
        processor.addHandler(new BasicQueryBuilder());
        processor.addHandler(new AncestorNamesQueryBuilder());
        processor.addHandler(new FacilityIdsFacilityQueryBuilder());
        processor.addHandler(new AncestorIdFacilityQueryBuilder());
        processor.addHandler(new AncestorFacilityQueryBuilder());
        processor.addHandler(new TypeFacilityQueryBuilder());
        processor.addHandler(new ScheduleQueryBuilder());
        processor.addHandler(new FacetFacilityQueryBuilder());
        processor.addHandler(new FacilityPOIQueryBuilder());

        final List<String> clauseList = new ArrayList<>();
        final Joiner joiner = Joiner.on(" AND ");

        // Only the first handler is called here; the processor's chain decides how the rest run.
        // Handlers write into qb, projection and clauseList, which the following steps read.
        processor.firstHandler.updateQuery(qb, projection, clauseList, facilityDAOParameters);

        // Every clause is ANDed with the others, so a clause holding OR must carry its own
        // parentheses; with no clauses, no WHERE is appended.
        if (clauseList.size() > 0) {
            qb.appendWhere(joiner.join(clauseList));
        }

        // The application context must be an MdxApplication or the cast throws. Only debug-signed
        // builds log the SQL, and the log shows ? where the additional args would be bound, since
        // buildQuery gets no args.
        if (((MdxApplication) context.getApplicationContext()).isDebugSigned()) {
            final String sql =
                    qb.buildQuery(projection.toArray(new String[projection.size()]),
                            facilityDAOParameters.getAdditionalWhereClause(), null, null, facilityDAOParameters
                                    .getOrderBy(), facilityDAOParameters.getLimit());
            DLog.d("query: " + sql);
        }

        // The additional WHERE clause is the selection, with its bind arguments, combined with the
        // appended WHERE; no GROUP BY or HAVING.
        return qb.query(readDB, projection.toArray(new String[projection.size()]),
                facilityDAOParameters.getAdditionalWhereClause(), facilityDAOParameters.getAdditionalWhereArgs(), null,
                null, facilityDAOParameters.getOrderBy(), facilityDAOParameters.getLimit());
    }

    /**
     * The facilities of the types, ordered by type and then name, as rows of _id, id,
     * url_friendly_id, name and type. The facility database keeps no url-friendly id, so that
     * column is null. The caller must close the cursor.
     */
    public Cursor getFacilityLocationsCursor(final List<FacilityType> facilityTypes) {
        // Builds one ? per type: two types give "?,?", with their type strings as args. An empty
        // list gives IN (), which SQLite accepts and which matches nothing.
        final StringBuilder placeholders = new StringBuilder();
        final String[] args = new String[facilityTypes.size()];
        for (int i = 0; i < args.length; i++) {
            placeholders.append(i == 0 ? "?" : ",?");
            args[i] = facilityTypes.get(i).getType();
        }
        // Bare column names are enough here, since only the Facilities table is read.
        final String sql = String.format(Locale.US,
                "SELECT _id, %1$s, NULL AS url_friendly_id, %2$s, %3$s FROM Facilities WHERE %3$s IN (%4$s) ORDER BY %3$s, %2$s",
                FacilityColumn.FACILITY_ID.columnName, FacilityColumn.NAME.columnName, FacilityColumn.TYPE.columnName,
                placeholders);
        return mainSqliteOpenHelper.getReadableDatabase().rawQuery(sql, args);
    }

    /**
     * Delegates to the meal-period DAO created in the constructor.
     */
    public List<MealPeriod> getMealPeriodsByFacilityAndDate(final String facilityId, final Calendar date) {
        return mMealPeriodDAO.findByFacilityIdAndDate(facilityId, date);
    }

    public List<MealPeriod> getMealPeriodsByFacilityAndDateTime(final String facilityId, final Calendar dateTime) {
        // Meal periods of the facility on that date whose time range contains the given time
        return mMealPeriodDAO.findByFacilityIdAndDateTime(facilityId, dateTime);
    }

}
