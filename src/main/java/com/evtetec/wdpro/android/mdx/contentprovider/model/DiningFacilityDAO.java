/*
 * Runs two read-only SQLite queries about dining facilities. One is a yes/no check for a
 * quick-service facet, done at once on the calling thread. The other is a joined availability
 * query handed to a CursorLoader, which runs it later in loadInBackground. Both need the context
 * and helper fields set by injection first. An instance built with plain new has both fields null
 * until injectMembers runs, as in the inject adapter's get().
 */
package com.evtetec.wdpro.android.mdx.contentprovider.model;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.content.CursorLoader;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.GenericCursorLoader;

import javax.inject.Inject;

/**
 * DAO for dining facilities with availability.
 * <p/>
 */
public class DiningFacilityDAO {

    /**
     * The availability query joins availability, price range, cuisine and land ancestor rows onto
     * the facility. Because its WHERE tests availability.timestamp, a facility with no
     * availability row produces no result. GROUP BY facilities.id leaves at most one row for the
     * single id, ordered by availability.prepayRequired and then by name.
     */
    private interface QS {
	/**
	 * Matches any FacilityFacets row for the id whose facet_category is quickService; isQSR only
	 * needs to know whether one such row exists.
	 */
	String SELECT_QUICK_SERVICE_FACILITY_BY_ID = "SELECT "
		+ "facility_id "
		+ "FROM FacilityFacets "
		+ "WHERE facility_id =? "
		+ "AND facet_category = 'quickService';";

	// Parameters: facility id, availability timestamp upper bound
	String SELECT_FACILITIES_WITH_AVAILABILITY_AND_ID_DEFAULT_LOCATION =
        "Select " + "facilities.id, " + "facilities.name, " + "facilities.smallThumbUrl, " + "availability.*, "
            + "ancestorsLand.title "
            + ", "
            + "priceRage.facetid as priceRange"
            + ", "
            + "facetas.value as cuisine"
            + " "
            + "from facilities "
            + Joins.JOIN_AVAILABILITY
            + Joins.JOIN_FACILITYFACETS_WITH_PRICE_RANGE
            + Joins.JOIN_FACILITYFACETS_WITH_CUISINE
            + Joins.JOIN_ANCESTOR_LAND + "where facilities.id = ? AND availability.timestamp < ? "+" "
            + "GROUP BY facilities.id " + " " + "ORDER BY " + "availability.prepayRequired " + ","
            + "facilities.name ASC";
    }

    /**
     * Fragments spliced into the availability query in this order. Each begins with a space, so
     * joining them end to end keeps the SQL words apart.
     */
    private interface Joins  {
	String JOIN_AVAILABILITY = " LEFT OUTER JOIN availability on availability.facilityId = facilities.id ";
	String JOIN_FACILITYFACETS_WITH_PRICE_RANGE = " LEFT OUTER JOIN facilityFacets as priceRage, facets on priceRage.facilityId = facilities.id and priceRage.facetId = facets.urlfriendlyid and facets.type = 'priceRange'";
	String JOIN_FACILITYFACETS_WITH_CUISINE = " LEFT OUTER JOIN facilityFacets as cuisine, facets as facetas on cuisine.facilityId = facilities.id and cuisine.facetId = facetas.urlfriendlyid and facetas.type = 'cuisine'";
	String JOIN_ANCESTOR_LAND = " LEFT OUTER JOIN ANCESTORS AS ancestorsLand ON facilities.id=ancestorsLand.facilityId AND ancestorsLand.type = 'ancestorLand' ";

    }

	@Inject
    public Context context;

    @Inject
    public MainSqliteOpenHelper sqlLiteOpenHelper;

    public DiningFacilityDAO() {
	super();
    }

    /**
     * Return a cursorLoader for dining facilities with availability
     *
     * @param parkEntryTimestamp only availability rows older than this timestamp are included
     * @param id id of the dining facility to query
     * @return loader running the availability query
     */
    public CursorLoader getAvailableDiningFacilities(long parkEntryTimestamp, String id) {
		// The array order must match the placeholders: the facility id fills the first ?, and the
		// timestamp, as its decimal text, fills the second.
		String[] args = { id, Long.toString(parkEntryTimestamp) };

		// The readable database is opened here on the caller's thread; only the query itself is
		// deferred to the loader.
		SQLiteDatabase db = sqlLiteOpenHelper.getReadableDatabase();

		return new FacilityDAOCursorLoader(context, db, QS.SELECT_FACILITIES_WITH_AVAILABILITY_AND_ID_DEFAULT_LOCATION, args);
    }

    public boolean isQSR(final String id) {
		boolean isQSR = false;
		final String[] selectionArgs = { id };

		Cursor cursor = sqlLiteOpenHelper.getReadableDatabase().rawQuery(QS.SELECT_QUICK_SERVICE_FACILITY_BY_ID,
						selectionArgs);
		// moveToFirst is true only when at least one row matched; the cursor is closed on both
		// outcomes.
		if(cursor != null && cursor.moveToFirst()) {
			isQSR = true;
		}
		if(cursor != null) {
			cursor.close();
		}
		return isQSR;
    }

    /**
     * Local CursorLoader for the DAO queries.
     *
     */
    static class FacilityDAOCursorLoader extends GenericCursorLoader {

		private final String sqlQuery;
		private final String[] parameters;
		private final SQLiteDatabase database;

		public FacilityDAOCursorLoader(Context context, SQLiteDatabase db, String sqlQuery, String[] parameters) {
			super(context);
			this.parameters = parameters;
			this.sqlQuery = sqlQuery;
			this.database = db;
		}

		@Override
		public Cursor loadInBackground() {
		    // Runs the stored query with the stored arguments against the database handle captured
		    // when the loader was created.
		    return database.rawQuery(sqlQuery, parameters);
		}

    }

}
