/*
 * Reads facilities and their facets, facet groups, addresses, policies and discounts from the
 * local SQLite database, and maps each cursor row into a model built through its builder. Each
 * public finder gets a readable database from the injected open helper, runs a raw query built
 * from the SQL fragments below, and passes the cursor to a shared mapper. Facility queries all
 * start with FACILITY_QUERY, which aliases the table as F and sub-selects the ancestor names.
 * mapFacilityCursor looks up those aliased columns, so any cursor given to it or to
 * getFacilitiesFromCursor must come from that projection. Two finders fold ordered rows into
 * groups and rely on their ORDER BY to keep each group's rows adjacent.
 */
package com.evtetec.wdpro.facility.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.Table;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.database.schema.TableDefinition.Tables;
import com.evtetec.wdpro.facility.model.Address;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityDiscount;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.FacilityFacetGroup;
import com.evtetec.wdpro.facility.model.FacilityPolicy;
import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Data access for {@link Facility} objects.
 */
public final class FacilityDAO {

    /**
     * Largest number of ids bound in one chunk by findWithIdList. When ancestors are included each
     * id is bound twice, so a full chunk of 499 ids binds 998 arguments.
     */
    public static final int SQL_QUERY_VARIABLES_LIMIT = 499;

    private static final String FTS_PREDICATE = "WHERE (name LIKE ? OR description LIKE ?) AND type not in ('land', " +
            "'destination', 'theme-park', 'resort-area', 'Entertainment-Venue') and (primary_location_lat != 0 and " +
            "primary_location_lng != 0)";

    private static final String LOCATION_PREDICATE = "INNER JOIN Locations L1 ON F.id=L1.facilityId INNER JOIN " +
            "Locations L2 ON F.id=L2.facilityId  WHERE L1.name = 'North East Bounds' AND L1.latitude >= ? AND " +
            "L1.longitude >= ? AND L2.name = 'South West Bounds' AND L2.longitude <= ? and L2.latitude <= ? AND F.type " +
            "= ?";

    /**
     * Matches on the unqualified id column; findWithId binds one argument to it and reads only the
     * first resulting row.
     */
    private static final String ID_PREDICATE = "where id=?";

    /**
     * The %s receives one ? placeholder per type. The coordinate test drops any facility whose
     * latitude or longitude is exactly 0, so a row with a real latitude but a longitude of 0 is
     * excluded too.
     */
    private static final String TYPE_PREDICATE = "where F.type " + "in (%s) and (primary_location_lat != 0 and " +
            "primary_location_lng != 0)";

    private static final String GUEST_SERVICE_GROUPING_PREDICATE = "where ancestor_facility in " +
            "(select id from facilities where type = 'guest-service' and (sub_type is null or " +
            "sub_type not in ('Restroom', 'PhotoPass')))";

    private static final String PHOTO_PASS_PREDICATE = "where sub_type = 'PhotoPass' and ancestor_facility IS NOT " +
            "NULL ";

    private static final String RESTROOM_PREDICATE = "where sub_type = 'Restroom' and ancestor_facility IS NOT NULL " +
            "";

    /**
     * Both %s slots get the same placeholder list, so the bound arguments must be the type list
     * repeated twice in order: first for F.type, then for F.ancestor_facility_type.
     */
    private static final String TYPE_OR_ANCESTOR_TYPE_QUERY = "where (F.type in (%s) or F.ancestor_facility_type in " +
            "(%s)) and (primary_location_lat != 0 and primary_location_lng != 0) ";

    /**
     * Bind order matters: the single ? for F.type comes first, followed by one argument for each
     * placeholder that %s expands to in the sub_type list.
     */
    private static final String TYPE_SUBTYPE_PREDICATE = "WHERE F.type = ? AND (primary_location_lat != 0 and " +
            "primary_location_lng != 0) AND F.sub_type in (%s)";

    /**
     * Returns every resort whose resort_grouping matches the grouping of any given id. Given ids
     * with a null grouping add nothing, and a given id that is itself a resort is returned as
     * well, since it shares its own group.
     */
    private static final String RESORT_WITH_SAME_GROUP_PREDICATE = "WHERE type = 'resort' AND resort_grouping IN \t" +
            "(SELECT DISTINCT resort_grouping FROM Facilities WHERE id IN (%s) AND resort_grouping IS NOT NULL) ";

    /**
     * Builds a sub-select that resolves the name of the given ancestor column, aliased as "&lt;ancestor&gt;_name".
     */
    private static String ancestorName(final String ancestor) {
        // For "ancestor_land" this yields "(select name from facilities where id=F.ancestor_land)
        // as ancestor_land_name, ". The sub-select refers to the outer alias F, so it only works
        // inside a query where facilities is aliased F. The trailing comma lets several calls be
        // chained inside a projection.
        return String.format("(select name from facilities where id=F.%s) as %s, ", ancestor, ancestor + "_name");
    }

    /**
     * Column list shared by all facility queries. Each ancestor id column gets a matching *_name
     * column from ancestorName, which mapFacilityCursor finds by name. ancestor_facility's name is
     * sub-selected too, and its raw id and type follow the last trailing comma.
     */
    private static final String FACILITY_PROJECTION = "Select id, url, F.name, F.type, F.sub_type, small_thumb_url, " +
            "detail_image_url, dashboard_square_animation_url, dashboard_hero_animation_url, " +
            "detail_hero_animation_url, digital_redemption_url, description, phone, " +
            "F.sponsor_name, primary_location_lat, primary_location_lng, fast_pass, fast_pass_plus, disney_owned, " +
            "duration, start_date, end_date, ancestor_theme_park, " +
            "ancestor_water_park, ancestor_resort, ancestor_resort_area, ancestor_entertainment_venue, ancestor_land, " +
            ancestorName
                    ("ancestor_theme_park") + ancestorName("ancestor_water_park") +

            ancestorName("ancestor_resort") + ancestorName("ancestor_resort_area") +

            ancestorName("ancestor_entertainment_venue") +
            ancestorName("ancestor_land") + ancestorName("ancestor_facility") + "ancestor_facility, " +
            "ancestor_facility_type, alternate_identifier";

    /**
     * Callers append a predicate and an optional ORDER BY after the trailing space; predicates may
     * use the F alias.
     */
    public static final String FACILITY_QUERY = FACILITY_PROJECTION + " from facilities F ";

    private static final String FACILITY_FACET_QUERY_BY_FACET_ID = "JOIN facilityFacets ON F.id = facilityFacets" +
            ".facility_id WHERE facilityFacets.facet_id in (%s) group by id";

    private static final String FACILITY_FACET_QUERY_BY_FACET_URL_FRIENDLY_ID_AND_CATEGORY_ID = "JOIN facilityFacets " +
            "ON F.id = facilityFacets.facility_id WHERE facilityFacets.facet_url_friendly_id = ? AND facilityFacets" +
            ".facet_category = ?";

    /**
     * Returns one facility's facets in facet_order, with facility_id bound to the single
     * placeholder.
     */
    private static final String FACILITY_FACET_QUERY = "SELECT facet_id, facet_url_friendly_id, facet_value, " +
            "facet_category, facet_sub_category FROM FacilityFacets WHERE facility_id = ? ORDER BY facet_order ASC";

    /**
     * Has no filter, so it reads every facet of every facility. facility_id is selected so
     * findAllFacets can key each facet by its owner.
     */
    private static final String FACILITY_FACET_GROUP_QUERY = "SELECT facility_id, facet_id, " +
            "facet_url_friendly_id, facet_value, facet_category, facet_sub_category FROM FacilityFacets ORDER BY " +
            "facet_order ASC";

    /**
     * Ordering by facet_sub_category first keeps each sub category's rows adjacent, which the
     * grouping loop in findFacilityDiscountsByFacilityIdAndType depends on; facet_order then
     * orders rows inside each sub category.
     */
    private static final String FACILITY_DISCOUNTS_QUERY = "SELECT facet_value, facet_url_friendly_id, " +
            "facet_category, facet_sub_category FROM FacilityFacets WHERE facility_id = ? and facet_category = ? " +
            "ORDER BY facet_sub_category, facet_order ASC";

    /**
     * Selects NULL as facet_id and facet_sub_category so the column names match FacilityFacets
     * rows and mapFacetsCursor can map them. The count sub-query keeps only groups that at least
     * one facility of the same type carries by url-friendly id. Ordering by category first keeps
     * each category's rows adjacent for the grouping loop.
     */
    private static final String FACILITY_FACET_GROUPS_QUERY = "SELECT NULL AS facet_id, FG.facet_url_friendly_id, " +
            "FG.facet_value, FG.facet_category, FG.facet_category_legend, NULL AS facet_sub_category FROM FacetGroups" +
            " AS FG where FG.facitity_type = ? and (select count(*) as amount from FacilityFacets AS FFac JOIN " +
            "Facilities AS Fac ON Fac.id = FFac.facility_id where Fac.type = FG.facitity_type and FFac.facet_url_friendly_id=FG.facet_url_friendly_id) > 0 ORDER BY FG.facet_category, FG._id ASC";

    /**
     * Has no ORDER BY, so SQLite decides the order of the returned policies.
     */
    private static final String FACILITY_POLICIES_QUERY = "SELECT policy_id, policy_name, policy_group, " +
            "policy_description_type, policy_description_text FROM FacilityPolicies WHERE facility_id = ?";

    private static final String ORDER_BY_FACILITY_NAME = "ORDER BY name";
    private static final String FACILITY_COUNT_ANCESTOR = "select ancestor_facility, count(1) as count from " +
            "Facilities where ancestor_facility IN (%s) group by ancestor_facility HAVING count > 0";
    private static final String RESTROOM_SUBTYPE = "Restroom";
    private static final String PHOTO_PASS_SUBTYPE = "PhotoPass";
    private static final String ANCESTOR_ID_PREDICATE =
            "where ancestor_facility=? AND (primary_location_lat != 0 and primary_location_lng != 0)";

    /**
     * Every finder asks this helper for a readable database at the start of each call rather than
     * holding one.
     */
    public DisneySqliteOpenHelper sqliteOpenHelper;

    @Inject
    public FacilityDAO(DisneySqliteOpenHelper sqliteOpenHelper) {
        this.sqliteOpenHelper = sqliteOpenHelper;
    }

    /**
     * Returns the {@link com.evtetec.wdpro.facility.model.FacilityFacet}s of the facility with the given id.
     */
    public final List<FacilityFacet> findFacetsByFacilityId(final String facilityId) {
        final SQLiteDatabase dataBase = sqliteOpenHelper.getReadableDatabase();

        // The builder yields an immutable list in facet_order, and an id with no facets gives an
        // empty list. The cursor is closed once the loop has read every row.
        Cursor cursor = dataBase.rawQuery(FACILITY_FACET_QUERY, new String[]{facilityId});
        ImmutableList.Builder<FacilityFacet> builder = ImmutableList.builder();

        while (cursor.moveToNext()) {
            FacilityFacet facet = mapFacetsCursor(cursor);

            builder.add(facet);
        }
        cursor.close();

        return builder.build();
    }

    /**
     * Keys each facet by its facility_id. Rows arrive in global facet_order and the multimap keeps
     * insertion order per key, so each facility's list stays in facet_order.
     */
    @SuppressWarnings("unchecked")
    public final ArrayListMultimap<String, FacilityFacet> findAllFacets() {
        final SQLiteDatabase dataBase = sqliteOpenHelper.getReadableDatabase();
        final Cursor cursor = dataBase.rawQuery(FACILITY_FACET_GROUP_QUERY, new String[0]);
        // The column index is the same for every row, so it is looked up once before the loop.
        final int facilityColOrdinal = cursor.getColumnIndex("facility_id");
        final ArrayListMultimap<String, FacilityFacet> facetsMap = ArrayListMultimap.create();

        while (cursor.moveToNext()) {
            FacilityFacet facet = mapFacetsCursor(cursor);
            facetsMap.put(cursor.getString(facilityColOrdinal), facet);

        }
        cursor.close();

        return facetsMap;
    }

    /**
     * Folds the ordered group rows into one FacilityFacetGroup per category, keyed by category.
     * For rows in categories A, A, B, meeting B stores A with two facets, and the put after the
     * loop stores B with one. A type with no rows leaves the map empty.
     */
    @SuppressWarnings("unchecked")
    public final Map<String, FacilityFacetGroup> findAllFacetsPerCategoryByFacilityType
    (final Facility.FacilityDataType facilityType) {
        final SQLiteDatabase dataBase = sqliteOpenHelper.getReadableDatabase();
        final Cursor cursor = dataBase.rawQuery(FACILITY_FACET_GROUPS_QUERY, new String[]{facilityType.getType()});

        List<FacilityFacet> facetList = new ArrayList<FacilityFacet>();
        final Map<String, FacilityFacetGroup> facetGroupMap = Maps.newHashMap();

        try {
            // moveToFirst guards the first legend and category reads, which need a current row.
            if (cursor.moveToFirst()) {

                String lastCategoryLegend = TableDefinition.Tables.FACET_GROUPS
                        .COLUMN_FACET_CATEGORY_LEGEND.getString(cursor);
                String lastCategory = TableDefinition.Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor);
                do {
                    // A change of category closes the collected group. If a category reappeared
                    // later its put would replace the earlier group, which the query's ordering
                    // prevents.
                    if (!TextUtils.equals(lastCategory, Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor))) {
                        facetGroupMap.put(lastCategory, mapFacilityFacetFilterCursor(lastCategoryLegend,
                                lastCategory, facetList));
                        lastCategoryLegend = Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY_LEGEND.getString(cursor);
                        lastCategory = Tables.FACET_GROUPS.COLUMN_FACET_CATEGORY.getString(cursor);
                        // A new list is started instead of clearing the old one, because the
                        // stored group keeps the list it was given.
                        facetList = new ArrayList<FacilityFacet>();
                    }
                    final FacilityFacet facet = mapFacetsCursor(cursor);
                    facetList.add(facet);

                } while (cursor.moveToNext());
                // Stores the last category, which the loop never sees a change after.
                facetGroupMap.put(lastCategory,
                        mapFacilityFacetFilterCursor(lastCategoryLegend, lastCategory, facetList));
            }
        } finally {
            // Closes the cursor even when mapping throws; the isClosed check avoids a second
            // close.
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }

        return facetGroupMap;
    }

    /**
     * Wraps a category's legend, name and collected facets into one group, passing the list as it
     * is.
     */
    private static FacilityFacetGroup mapFacilityFacetFilterCursor(final String lastCategoryLegend, final String
            lastCategory, final List<FacilityFacet> facilityFacets) {
        return new FacilityFacetGroup.Builder()
                .legend(lastCategoryLegend)
                .facetCategory(lastCategory)
                .facetList(facilityFacets)
                .build();
    }

    /**
     * Uses only the first matching Addresses row and returns null when the facility has none. The
     * finally closes the cursor even if a column read throws.
     */
    public final Address findAddressByFacilityId(final String facilityId) {
        final SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();
        Address address = null;
        final Cursor cursor = database.rawQuery("select * from Addresses WHERE facility_id = ?", new
                String[]{facilityId});

        try {
            if (cursor.moveToNext()) {
                address = new Address.Builder()
                        .city(Tables.ADDRESSES.COLUMN_CITY.getString(cursor))
                        .country(Tables.ADDRESSES.COLUMN_COUNTRY.getString(cursor))
                        .firstLine(Tables.ADDRESSES.COLUMN_FIRST_LINE.getString(cursor))
                        .secondLine(Tables.ADDRESSES.COLUMN_SECOND_LINE.getString(cursor))
                        .postalCode(Tables.ADDRESSES.COLUMN_POSTAL_CODE.getString(cursor))
                        .state(Tables.ADDRESSES.COLUMN_STATE.getString(cursor))
                        .build();
            }
        } finally {
            cursor.close();
        }

        return address;
    }

    /**
     * Builds one FacilityPolicy per row into a mutable list, which is empty when nothing matches.
     * The stored group text becomes a FacilityPolicyGroup through findByGroup.
     */
    public final List<FacilityPolicy> findFacilityPoliciesByFacilityId(final String facilityId) {
        final SQLiteDatabase dataBase = sqliteOpenHelper.getReadableDatabase();

        Cursor cursor = dataBase.rawQuery(FACILITY_POLICIES_QUERY, new String[]{facilityId});
        List<FacilityPolicy> facilityPolicies = new ArrayList<FacilityPolicy>();

        try {
            while (cursor.moveToNext()) {
                FacilityPolicy policy = new FacilityPolicy.Builder()
                        .name(Tables.FACILITY_POLICIES.COLUMN_POLICY_NAME.getString(cursor))
                        .id(Tables.FACILITY_POLICIES.COLUMN_POLICY_ID.getString(cursor))
                        .group(FacilityPolicy.FacilityPolicyGroup.findByGroup(Tables.FACILITY_POLICIES
                                .COLUMN_POLICY_GROUP.getString(cursor)))
                        .type(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TYPE.getString(cursor))
                        .text(Tables.FACILITY_POLICIES.COLUMN_POLICY_DESCRIPTION_TEXT.getString(cursor))
                        .build();

                facilityPolicies.add(policy);
            }
        } finally {
            cursor.close();
        }

        return facilityPolicies;
    }

    /**
     * Groups discount rows for one facility and facet category into one FacilityDiscount per sub
     * category, titled with that sub category. It uses the same change-detection fold as
     * findAllFacetsPerCategoryByFacilityType and relies on the query ordering by sub category. No
     * rows give an empty immutable list.
     */
    public final List<FacilityDiscount> findFacilityDiscountsByFacilityIdAndType(final String facilityId, String type) {

        final SQLiteDatabase dataBase = sqliteOpenHelper.getReadableDatabase();

        Cursor cursor = dataBase.rawQuery(FACILITY_DISCOUNTS_QUERY, new String[]{facilityId, type});

        ImmutableList.Builder<FacilityDiscount> facilityDiscounts = ImmutableList.builder();

        try {

            String lastSubCategory;
            List<FacilityDiscount.FacilityDiscountPercentage> discounts = new ArrayList<FacilityDiscount
                    .FacilityDiscountPercentage>();
            if (cursor.moveToFirst()) {

                lastSubCategory = Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor);

                do {
                    // A new sub category closes the previous discount and starts a fresh
                    // percentage list for the new one.
                    if (!TextUtils.equals(lastSubCategory, Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY
                            .getString(cursor))) {
                        facilityDiscounts.add(createFacilityDiscount(lastSubCategory, discounts));

                        lastSubCategory = Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor);
                        discounts = new ArrayList<FacilityDiscount.FacilityDiscountPercentage>();
                    }

                    // Each facet value is read as a "first-last" range. The splitter trims parts
                    // and drops empty ones, so "10 - 25" becomes ["10", "25"], giving first "10"
                    // and last "25".
                    String discountRange = Tables.FACILITY_FACETS.COLUMN_FACET_VALUE.getString(cursor);

                    final Splitter splitter = Splitter.on('-').trimResults().omitEmptyStrings();

                    final List<String> splittedDiscounts = splitter.splitToList(discountRange);
                    String lastDiscount = "";
                    String firstDiscount = "";

                    // Any other part count, such as "10" or "10-20-30", leaves both bounds as
                    // empty strings, but an entry is still added.
                    if (splittedDiscounts.size() == 2) {
                        firstDiscount = splittedDiscounts.get(0);
                        lastDiscount = splittedDiscounts.get(1);
                    }
                    discounts.add(new FacilityDiscount.FacilityDiscountPercentage(firstDiscount, lastDiscount));

                } while (cursor.moveToNext());

                // Adds the discount for the final sub category, which the loop never closes.
                facilityDiscounts.add(createFacilityDiscount(lastSubCategory, discounts));
            }
        } finally {
            cursor.close();
        }

        return facilityDiscounts.build();
    }

    /**
     * Reads rows from the cursor's current position, so a fresh cursor yields every row. It closes
     * the cursor at the end, so the caller must not use it again. The cursor must carry the
     * FACILITY_PROJECTION columns that mapFacilityCursor reads.
     */
    public static List<Facility> getFacilitiesFromCursor(Cursor cursor) {
        ImmutableList.Builder<Facility> builder = ImmutableList.builder();

        while (cursor.moveToNext()) {
            Facility facility = mapFacilityCursor(cursor);

            builder.add(facility);
        }
        cursor.close();

        return builder.build();
    }

    /**
     * Binds one argument per requested type into TYPE_PREDICATE and returns the matching
     * facilities sorted by name.
     */
    public final List<Facility> findWithType(Facility.FacilityDataType... type) {
        SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();

        List<String> typeList = getDatabaseTypeListFromFacilityDataType(type);
        String placeholders = Table.getCommaSeparatedQuestionMarks(typeList);

        String predicate = String.format(TYPE_PREDICATE, placeholders);

        Cursor cursor = database.rawQuery(FACILITY_QUERY + predicate + ORDER_BY_FACILITY_NAME, typeList.toArray(new
                String
                [typeList.size()]));

        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Lists.asList puts the type ahead of the subtypes, matching the placeholder for F.type that
     * precedes the sub_type list; type T with subtypes a and b binds [T, a, b]. The format runs
     * over the whole query string, which holds no other % sign.
     */
    public final List<Facility> findWithTypeAndSubtypes(Facility.FacilityDataType type, String... subtypes) {
        SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();

        String placeholders = Table.getCommaSeparatedQuestionMarks(Arrays.asList(subtypes));

        String predicate = String.format(FACILITY_QUERY + TYPE_SUBTYPE_PREDICATE, placeholders);

        List<String> arguments = Lists.asList(type.getType(), subtypes);

        Cursor cursor = database.rawQuery(predicate + ORDER_BY_FACILITY_NAME, arguments.toArray(new String[arguments
                .size()]));

        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Copies the transformed view into an ArrayList, because a Lists.transform view cannot be
     * added to. Then appends the list to itself so both placeholder lists are filled: types [a, b]
     * bind as [a, b, a, b].
     */
    public final List<Facility> findWithTypeOrVirtualWithParentType(Facility.FacilityDataType... type) {
        SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();

        List<String> typeList = Lists.newArrayList(getDatabaseTypeListFromFacilityDataType(type));
        String placeholders = Table.getCommaSeparatedQuestionMarks(typeList);

        String predicate = String.format(TYPE_OR_ANCESTOR_TYPE_QUERY, placeholders, placeholders);

        // ArrayList.addAll copies its source before appending, so adding the list to itself
        // doubles it exactly once.
        typeList.addAll(typeList);
        Cursor cursor = database.rawQuery(FACILITY_QUERY + predicate + ORDER_BY_FACILITY_NAME, typeList.toArray(new
                String
                [typeList.size()]));

        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Binds one argument per resort id into the grouping sub-query and returns the matching
     * resorts sorted by name.
     */
    public final List<Facility> findResortsInSameGroup(List<String> resortIds) {
        SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();

        String placeholders = Table.getCommaSeparatedQuestionMarks(resortIds);

        String predicate = String.format(RESORT_WITH_SAME_GROUP_PREDICATE, placeholders);

        Cursor cursor = database.rawQuery(FACILITY_QUERY + predicate + ORDER_BY_FACILITY_NAME, resortIds.toArray(new
                String[resortIds.size()]));

        return getFacilitiesFromCursor(cursor);
    }

    /**
     * Maps only the first row and returns null when no facility has the id.
     */
    public final Facility findWithId(final String id) {
        SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();

        Cursor cursor = database.rawQuery(FACILITY_QUERY + ID_PREDICATE, new String[]{id});
        Facility result = null;

        if (cursor.moveToNext()) {

            result = mapFacilityCursor(cursor);

        }

        cursor.close();

        return result;
    }

    /**
     * A null or empty list returns an immutable empty list without opening the database; otherwise
     * the result is a mutable list. Ids run in chunks of SQL_QUERY_VARIABLES_LIMIT, so 1200 ids
     * run as [0,499), [499,998) and [998,1200).
     */
    public final List<Facility> findWithIdList(List<String> idList, boolean addIdsAndAncestorsToPredicate) {
        List<Facility> facilities;
        if (idList != null && !idList.isEmpty()) {
            facilities = new ArrayList<>();
            SQLiteDatabase database = sqliteOpenHelper.getReadableDatabase();
            // Query in chunks so the bound arguments stay within SQLite's variable limit
            for (int i = 0; i < idList.size(); i = i + SQL_QUERY_VARIABLES_LIMIT) {
                // Caps the last chunk at the list size so subList stays in range.
                int big = Math.min(i + SQL_QUERY_VARIABLES_LIMIT, idList.size());
                List<String> thisList = idList.subList(i, big);
                StringBuilder predicateBuilder = new StringBuilder();
                predicateBuilder.append("WHERE id IN (").append(Table.getCommaSeparatedQuestionMarks(thisList));

                // With the flag set, rows whose ancestor_facility is one of the ids also match,
                // giving "WHERE id IN (...) OR ancestor_facility IN (...) ".
                if (addIdsAndAncestorsToPredicate) {
                    predicateBuilder.append(") OR ancestor_facility IN (").append(Table
                            .getCommaSeparatedQuestionMarks
                                    (thisList));
                }
                predicateBuilder.append(") ");

                String predicate = predicateBuilder.toString();

                List<String> arguments = new ArrayList<>();
                arguments.addAll(thisList);

                // The arguments must line up with both placeholder lists, so the chunk is bound
                // once for each list.
                if (addIdsAndAncestorsToPredicate) {
                    arguments.addAll(thisList);
                }


                Cursor cursor = database.rawQuery(FACILITY_QUERY + predicate + ORDER_BY_FACILITY_NAME, arguments
                        .toArray
                        (new String[arguments.size()]));
                // Each chunk is sorted by name only within itself, and chunks are appended in
                // order.
                facilities.addAll(getFacilitiesFromCursor(cursor));
            }

        } else {
            facilities = ImmutableList.of();

        }
        return facilities;
    }

    /**
     * Defaults to also returning facilities whose ancestor_facility is in the list.
     */
    public final List<Facility> findWithIdList(List<String> idList) {
        return findWithIdList(idList, true);

    }

    /**
     * Keys each facility with the function from Facility. Maps.uniqueIndex builds an immutable map
     * in list order and throws IllegalArgumentException if two facilities give the same key.
     */
    public final Map<String, Facility> findMapWithIdList(List<String> idList) {
        List<Facility> facilities = findWithIdList(idList);
        return Maps.uniqueIndex(facilities, Facility.getFacilityToStringTransformFunction());

    }

    /**
     * Lists.transform returns a lazy view, so getType runs on an element each time that element is
     * read.
     */
    private List<String> getDatabaseTypeListFromFacilityDataType(Facility.FacilityDataType... type) {
        return Lists.transform(Lists.newArrayList(type), new Function<Facility.FacilityDataType, String>() {
            @Override
            public String apply(Facility.FacilityDataType input) {
                return input.getType();
            }
        });
    }

    /**
     * The *_name aliases are not table columns, so their indexes are looked up on the cursor by
     * name. Every other field is read through the table definitions, and type strings become
     * FacilityDataType values through findByType. The cursor must be on a row from a
     * FACILITY_PROJECTION query.
     */
    public static Facility mapFacilityCursor(Cursor cursor) {
        int themeParkIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_THEME_PARK.columnName + "_name");
        int waterParkIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_WATER_PARK.columnName + "_name");
        int resortIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT.columnName + "_name");
        int resortAreaIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT_AREA.columnName + "_name");
        int landIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_LAND.columnName + "_name");
        int ancestorIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY.columnName + "_name");
        int venueIdx = cursor.getColumnIndex(Tables.FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE.columnName + "_name");

        return new Facility.Builder()
                .id(Tables.FACILITIES.COLUMN_FACILITY_ID.getString(cursor))
                .altId(Tables.FACILITIES.COLUMN_ALTERNATE_IDENTIFIER.getString(cursor))
                .url(Tables.FACILITIES.COLUMN_URL.getString(cursor))
                .name(Tables.FACILITIES.COLUMN_NAME.getString(cursor))
                .type(Facility.FacilityDataType.findByType(Tables.FACILITIES.COLUMN_TYPE.getString(cursor)))
                .subType(Tables.FACILITIES.COLUMN_SUB_TYPE.getString(cursor))
                .listImageUrl(Tables.FACILITIES.COLUMN_SMALL_THUMB.getString(cursor))
                .detailImageUrl(Tables.FACILITIES.COLUMN_DETAIL_IMAGE.getString(cursor))
                .dashboardSquareAnimationUrl(Tables.FACILITIES.COLUMN_DASHBOARD_SQUARE_ANIMATION_URL.getString(cursor))
                .dashboardHeroAnimationUrl(Tables.FACILITIES.COLUMN_DASHBOARD_HERO_ANIMATION_URL.getString(cursor))
                .detailHeroAnimationUrl(Tables.FACILITIES.COLUMN_DETAIL_HERO_ANIMATION_URL.getString(cursor))
                .digitalRedemptionImageUrl(Tables.FACILITIES.COLUMN_DIGITAL_REDEMPTION_IMAGE.getString(cursor))
                .description(Tables.FACILITIES.COLUMN_DESCRIPTION.getString(cursor))
                .phone(Tables.FACILITIES.COLUMN_PHONE.getString(cursor))
                .latitude(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LAT.getDouble(cursor))
                .longitude(Tables.FACILITIES.COLUMN_PRIMARY_LOCATION_LNG.getDouble(cursor))
                .ancestorFacility(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY.getString(cursor))
                .ancestorFacilityType(Facility.FacilityDataType.findByType(Tables.FACILITIES.COLUMN_ANCESTOR_FACILITY_TYPE.getString
                        (cursor)))
                .ancestorThemeParkId(Tables.FACILITIES.COLUMN_ANCESTOR_THEME_PARK.getString(cursor))
                .ancestorWaterParkId(Tables.FACILITIES.COLUMN_ANCESTOR_WATER_PARK.getString(cursor))
                .ancestorResortId(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT.getString(cursor))
                .ancestorResortAreaId(Tables.FACILITIES.COLUMN_ANCESTOR_RESORT_AREA.getString(cursor))
                .ancestorEntertainmentVenueId(Tables.FACILITIES.COLUMN_ANCESTOR_ENTERTAINMENT_VENUE.getString(cursor))
                .ancestorLandId(Tables.FACILITIES.COLUMN_ANCESTOR_LAND.getString(cursor))
                .fastPass(Tables.FACILITIES.COLUMN_FAST_PASS.getLong(cursor))
                .fastPassPlus(Tables.FACILITIES.COLUMN_FAST_PASS_PLUS.getLong(cursor))
                .disneyOwned(Tables.FACILITIES.COLUMN_DISNEY_OWNED.getLong(cursor))
                .sponsorName(Tables.FACILITIES.COLUMN_SPONSOR_NAME.getString(cursor))
                .ancestorThemePark(cursor.getString(themeParkIdx))
                .ancestorWaterPark(cursor.getString(waterParkIdx))
                .ancestorResort(cursor.getString(resortIdx))
                .ancestorResortArea(cursor.getString(resortAreaIdx))
                .ancestorEntertainmentVenue(cursor.getString(venueIdx))
                .ancestorLand(cursor.getString(landIdx))
                .ancestorFacilityName(cursor.getString(ancestorIdx))
                .duration(Tables.FACILITIES.COLUMN_DURATION.getString(cursor))
                .startDate(Tables.FACILITIES.COLUMN_START_DATE.getString(cursor))
                .endDate(Tables.FACILITIES.COLUMN_END_DATE.getString(cursor))
                .build();

    }

    /**
     * Maps the five facet columns shared by FacilityFacets rows and FACILITY_FACET_GROUPS_QUERY
     * rows. The extra columns in either query, such as facility_id or the legend, are not read
     * here.
     */
    private static FacilityFacet mapFacetsCursor(final Cursor cursor) {
        return new FacilityFacet.Builder()
                .facetId(Tables.FACILITY_FACETS.COLUMN_FACET_ID.getString(cursor))
                .urlFriendlyId(Tables.FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID.getString(cursor))
                .value(Tables.FACILITY_FACETS.COLUMN_FACET_VALUE.getString(cursor))
                .category(Tables.FACILITY_FACETS.COLUMN_FACET_CATEGORY.getString(cursor))
                .subCategory(Tables.FACILITY_FACETS.COLUMN_FACET_SUB_CATEGORY.getString(cursor))
                .build();

    }

    /**
     * The sub category becomes the discount's title, and the percentage list is handed over as it
     * is.
     */
    private static FacilityDiscount createFacilityDiscount(String subCategory, List<FacilityDiscount
            .FacilityDiscountPercentage> discounts) {
        return new FacilityDiscount.Builder()
                .withTitle(subCategory)
                .withDiscounts(discounts)
                .build();

    }

    /**
     * Groups the facility's facets by category, creating each list the first time its category
     * appears. Facets keep their facet_order inside each list, but the HashMap gives no order
     * between categories. A null category is kept as its own key.
     */
    public final Map<String, List<FacilityFacet>> findFacetsByFacilityIdGroupByCategory(final String facilityId) {
        final Map<String, List<FacilityFacet>> result = Maps.newHashMap();

        for (FacilityFacet facilityFacet : findFacetsByFacilityId(facilityId)) {
            final String category = facilityFacet.getCategory();

            if (!result.containsKey(category)) {
                result.put(category, new ArrayList<FacilityFacet>());
            }

            result.get(category).add(facilityFacet);
        }

        return result;
    }
}
