/*
 * Builds DineFacility objects for a list of facility ids by querying facility, facet and product
 * data on a readable SQLite database, and gets meal periods through the injected FacilityDAO.
 * getFacilities drives the flow. getFacilitiesByIds reads each facility row together with its max
 * party size. Each result then receives its facets and its meal periods for the date from
 * TimeUtility, and is stored under its id. When the meal period or party size lookups fail, the
 * error is logged and an empty list or zero is used, so the load continues.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.dao.FacilityDAO;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacilityFacet;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.model.Product;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Loads dining facilities, their facets, meal periods and max party size
 * using direct database queries.
 */
public final class DineFacilityDAO {

    private static final String DINING_PLAN = "'diningPlan'";
    private static final String CUISINE = "'cuisine'";
    private static final String RESTAURANT = "'restaurant'";
    private static final String MOBILITY_DISABILITIES = "'mobilityDisabilities'";

    /**
     * Returns only rows whose id equals the bound argument and whose type is 'restaurant'; an id
     * of another type yields nothing.
     */
    private static final String mQueryAllFacilities = "SELECT F.* FROM Facilities as F WHERE F.type = 'restaurant' AND F.id =  ?  ORDER BY F.id";

    /**
     * Restricts facets to the cuisine, diningPlan and mobilityDisabilities categories; facets in
     * other categories are not loaded.
     */
    private static final String mQueryAllFacetByFacility = "SELECT FF.facet_id, FF.facet_value, FF.facility_id, FF.facet_category FROM FacilityFacets as FF WHERE FF.facility_id =  ?  AND (FF.facet_category = 'cuisine' OR FF.facet_category = 'diningPlan' OR FF.facet_category = 'mobilityDisabilities') ORDER BY FF.facility_id";

    private static final String mQueryFacilitySchedulesByDate = "SELECT DISTINCT s.date, s.startTime, s.endTime FROM Facilities as F INNER JOIN Schedules AS S ON F.id = S.facilityId WHERE F.id = ? AND S.date = ? AND S.type LIKE ? ORDER BY s.date, s.startTime";

    /**
     * Opens the readable database once here; every query in this class runs on that handle.
     */
    @Inject
    public DineFacilityDAO(final DisneySqliteOpenHelper helper, final FacilityDAO facilityDAO) {
        this.facilityDAO = facilityDAO;
        database = helper.getReadableDatabase();
    }
    
    public DineFacilityDAO(){

    }

    private SQLiteDatabase database;

    private FacilityDAO facilityDAO;


    /**
     *
     * @param facilityIdList facility identifiers
     * @return a map which keys are the identifiers represented on facilityIdList and the values are
     * all the <code>DineFacility</code> entities found based on those facilities identifiers
     */
    public final Map<String, DineFacility> getFacilities(final List<String> facilityIdList) {
        // Keyed by facility id; an id listed twice is queried twice, and the later object replaces
        // the earlier one.
        final Map<String, DineFacility> mapDineFacilities = Maps.newHashMap();

        List<DineFacility> entityDineFacilityList = getFacilitiesByIds(facilityIdList);

        if (!entityDineFacilityList.isEmpty()) {
            for (DineFacility dinefacility : entityDineFacilityList) {
                List<DineFacilityFacet> dineFacets = getFacetsByFacilityId(dinefacility.getId());
                // A fresh calendar from TimeUtility is taken for each facility, and the meal
                // periods are for that date rather than one chosen by the caller.
                List<MealPeriod> mealPeriods = getMealPeriodsByFacilityIdAndDate(dinefacility.getId(),
                        TimeUtility.getOrlandoCalendar());

                // Setting dine facets
                dinefacility.mFacets = dineFacets;

                // Setting meal periods
                dinefacility.mMealPeriods = mealPeriods;

                mapDineFacilities.put(dinefacility.getId(), dinefacility);
            }

        }

        return mapDineFacilities;
    }


    /**
     * @param facilityId facility identifier
     * @return All the facets related to a specific facility id
     */
    private List<DineFacilityFacet> getFacetsByFacilityId(final String facilityId) {
        // Copies the four selected columns of each matching row into a new DineFacilityFacet; the
        // cursor is closed in finally even if reading a column throws.
        List<DineFacilityFacet> dineFacets = new ArrayList<>();

        String[] mQueryFacetByFacilityArgs = new String[] { facilityId};
        Cursor facetCursor = database.rawQuery(mQueryAllFacetByFacility, mQueryFacetByFacilityArgs);

        if (facetCursor != null) {
            try {
                while (facetCursor.moveToNext()) {
                    DineFacilityFacet facetFromDB = new DineFacilityFacet();

                    // Column indexes are looked up by name on every row, so these names must match
                    // the columns selected by the facet query.
                    String facetId = facetCursor.getString(facetCursor.getColumnIndex("facet_id"));
                    String facetValue = facetCursor.getString(facetCursor.getColumnIndex("facet_value"));
                    String facetFacilityId = facetCursor.getString(facetCursor.getColumnIndex("facility_id"));
                    String facetCategory = facetCursor.getString(facetCursor.getColumnIndex("facet_category"));

                    facetFromDB.m_id = facetId;
                    facetFromDB.mFacetValue = facetValue;
                    facetFromDB.mFacilityId = facetFacilityId;
                    facetFromDB.mFacetCategory = facetCategory;

                    dineFacets.add(facetFromDB);
                }
            } finally {
                if (!facetCursor.isClosed()){
                    facetCursor.close();
                }
            }
        }

        return dineFacets;
    }

    /**
     * Build a list of entities out of facility identifiers
     * @param facilityIdList facility identifiers
     * @return all <code>DineFacility</code> entities found based on all facilities identifiers
     */
    private List<DineFacility> getFacilitiesByIds(final List<String> facilityIdList){
        // Builds one DineFacility per matching row, running one query per id in input order.
        List<DineFacility> entityDineFacilityList = new ArrayList<>();

        // An id with no restaurant row adds nothing, so the result can be shorter than the input,
        // and an empty input gives an empty list.
        for (String facilityId : facilityIdList){
            String[] facilityIdArg = new String[] { facilityId };

            Cursor facilityCursor = database.rawQuery(mQueryAllFacilities, facilityIdArg);

            if (facilityCursor != null) {
                try {
                    while (facilityCursor.moveToNext()) {
                        DineFacility facilityFromDB = new DineFacility();

                        // Columns are read by name from F.*, so each must exist in Facilities;
                        // getColumnIndex returns -1 for a missing name.
                        String id = facilityCursor.getString(facilityCursor.getColumnIndex("id"));
                        String name = facilityCursor.getString(facilityCursor.getColumnIndex("name"));
                        String type = facilityCursor.getString(facilityCursor.getColumnIndex("type"));
                        String detailImageUrl = facilityCursor.getString(facilityCursor.getColumnIndex("detail_image_url"));
                        String description = facilityCursor.getString(facilityCursor.getColumnIndex("description"));
                        String priceRange = facilityCursor.getString(facilityCursor.getColumnIndex("price_range"));
                        String ancestorDestinationId = facilityCursor.getString(facilityCursor.getColumnIndex("ancestor_destination_id"));
                        double primaryLocationLatitude = facilityCursor.getDouble(facilityCursor.getColumnIndex("primary_location_lat"));
                        double primaryLocationLongitude = facilityCursor.getDouble(facilityCursor.getColumnIndex("primary_location_lng"));


                        facilityFromDB.setId(id);
                        facilityFromDB.setName(name);
                        facilityFromDB.setType(type);
                        facilityFromDB.setDetailImageUrl(detailImageUrl);
                        facilityFromDB.setDescription(description);
                        facilityFromDB.setPriceRange(priceRange);
                        facilityFromDB.setAncestorDestinationId(ancestorDestinationId);
                        facilityFromDB.setPrimaryLocationLatitude(primaryLocationLatitude);
                        facilityFromDB.setPrimaryLocationLongitude(primaryLocationLongitude);

                        FacilityType facilityType = FacilityType.lookup(type);
                        facilityFromDB.setFacilityType(facilityType);

                        // Runs a separate product lookup for each facility row while the facility
                        // cursor is still open.
                        int maxPartySize = getMaxPartySize(id);
                        facilityFromDB.mMaxPartySize = maxPartySize;

                        entityDineFacilityList.add(facilityFromDB);
                    }
                } finally {
                    if (!facilityCursor.isClosed()){
                        facilityCursor.close();
                    }
                }
            }

        }


        return entityDineFacilityList;
    }

    /**
     * @param facilityId facility identifier
     * @param date day to get the meal periods for
     * @return meal periods by a particular facility id, empty if they could not be loaded
     */
    private List<MealPeriod> getMealPeriodsByFacilityIdAndDate(String facilityId, Calendar date){
        List<MealPeriod> mealPeriods = new ArrayList<>();

        try {

            // Any exception from FacilityDAO is logged and the empty list made above is returned,
            // so a facility whose meal periods cannot be loaded still appears in the result.
            mealPeriods = facilityDAO.getMealPeriodsByFacilityAndDate(facilityId, date);

        } catch (Exception e) {
            DLog.e("DineFacilityDAO", "Error getting meal periods by facility id", e);
        }

        return mealPeriods;
    }

    /**
     * Returns the maxPartySize of the first product whose facility id column equals facilityId.
     * With no rows, a null first element or any exception, it returns 0, so 0 stands both for a
     * missing product and for a stored size of 0.
     */
    private int getMaxPartySize(String facilityId){
        int maxPartySize = 0;
        try {

            // Builds a parameterized selection from the column name, so facilityId is bound as an
            // argument rather than joined into the SQL.
            String selectionClause = TableDefinition.Tables.PRODUCTS.COLUMN_FACILITY_ID.columnName + "=?";
            String[] selectionArgs = new String[] { facilityId };

            final List<Product> products = facilityDAO.mProductDAO.find(selectionClause, selectionArgs);
            // Only the first product is used when a facility has several; their order comes from
            // mProductDAO.find.
            if (!CollectionsUtils.isNullOrEmpty(products) && products.get(0) != null) {
                Product p = products.get(0);
                maxPartySize = p.maxPartySize;
            }

        } catch (Exception e) {
            DLog.e("DineFacilityDAO", "Error getting max party size by facility id", e);
            maxPartySize = 0;
        }

        return maxPartySize;
    }
}
