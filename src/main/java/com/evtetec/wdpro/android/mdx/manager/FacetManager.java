/*
 * Reads facet rows from the facet DAO's SQLite database on the calling thread. One lookup returns
 * a single facility's facets grouped by category. The other returns the facets of one category
 * across several facilities as a flat list. The async variant runs the flat lookup on the shared
 * background executor, then posts a FacetListLoadCompleteEvent on the bus from the main looper, so
 * subscribers receive it on the main thread.
 */
package com.evtetec.wdpro.android.mdx.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Facet;
import com.evtetec.wdpro.android.mdx.dao.FacetDAO;
import com.evtetec.wdpro.android.mdx.dao.mapper.FacetDataMapper;
import com.evtetec.wdpro.android.mdx.db.TableDefinition.FacilityFacetColumn;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent.DaoRequestType;
import com.evtetec.wdpro.android.mdx.manager.events.FacetListLoadCompleteEvent;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class FacetManager extends BaseManager {

    public static final String FACET_TYPE = "facetType";

    private final Bus bus;

    public FacetManager(Context context, Bus bus) {
        super(context);
        this.bus = bus;
    }

    /**
     * Returns null rather than an empty map, both for a null or empty id and when no rows match.
     * Otherwise it returns a HashMap keyed by category, keeping cursor order within each list. For
     * example, rows (A, c1), (B, c2), (C, c1) give {c1: [A, C], c2: [B]}.
     */
    public final Map<String, List<Facet>> getfacetsForFacilitySync(String facilityId) {
        if (Strings.isNullOrEmpty(facilityId)) {
            return null;
        }
        FacetDAO facetDAO = dataComponent.getFacetDAO();
        // The id is embedded as a quoted SQL literal
        String quotedFacilityId = DatabaseUtils.sqlEscapeString(facilityId);
        SQLiteDatabase database = facetDAO.mainSqliteOpenHelper.getReadableDatabase();
        // The query template from FacetDAO.QS is filled with the already quoted id. Locale.US
        // keeps the formatting independent of the device locale.
        String query = String.format(Locale.US, FacetDAO.QS.SELECT_FACETS_FOR_FACILITY, quotedFacilityId);
        Cursor cursor = database.rawQuery(query, null);
        List<Facet> facets = FacetDataMapper.createModelListFromCursor(cursor);
        cursor.close();
        if (facets.size() == 0) {
            return null;
        }
        Map<String, List<Facet>> facetListMap = Maps.newHashMap();
        for (Facet facet : facets) {
            // HashMap accepts a null key, so facets whose category is null are grouped together
            // under null.
            List<Facet> facetsInCategory = facetListMap.get(facet.getCategory());
            if (facetsInCategory == null) {
                facetsInCategory = new ArrayList<Facet>();
                facetListMap.put(facet.getCategory(), facetsInCategory);
            }
            facetsInCategory.add(facet);
        }
        return facetListMap;
    }

    /**
     * Posts a {@link FacetListLoadCompleteEvent} with the facets of the category that the
     * facilities have, one per facet, tagged with the location ids for the follow-up lookup.
     */
    public final void getFacilityFacetsForAttractionAsync(final List<String> facilityIds, final List<String> locationIds,
            final String category) {
        // The lists are captured by reference, so changing facilityIds before the background task
        // runs changes what it queries.
        runInBackground(new Runnable() {
            @Override
            public void run() {
                final List<Facet> facets = getFacilityFacetsSync(facilityIds, category);
                runInForeground(new Runnable() {
                    @Override
                    public void run() {
                        // locationIds is not used by the query; it rides along in the event so
                        // receivers can use it for their next lookup.
                        bus.post(new FacetListLoadCompleteEvent(DaoRequestType.FACET_ID_LIST, locationIds, facets));
                    }
                });
            }
        });
    }

    /**
     * The facets of the category that any of the facilities has, one row per facet.
     */
    final List<Facet> getFacilityFacetsSync(List<String> facilityIds, String category) {
        // An empty list would produce an invalid "IN ()" clause, so it returns an empty list
        // instead of querying.
        if (facilityIds == null || facilityIds.isEmpty()) {
            return new ArrayList<Facet>();
        }
        // For two ids this builds "... WHERE facility_id IN (?,?) AND category = ? GROUP BY
        // facet_id" with the real column names. The GROUP BY collapses a facet shared by several
        // facilities into one row.
        String query = String.format(Locale.US, "SELECT %s, %s, %s FROM FacilityFacets WHERE %s IN (%s) AND %s = ? GROUP BY %s",
                FacilityFacetColumn.FACET_ID.columnName, FacilityFacetColumn.FACET_VALUE.columnName,
                FacilityFacetColumn.FACET_CATEGORY.columnName, FacilityFacetColumn.FACILITY_ID.columnName,
                Joiner.on(',').join(Collections.nCopies(facilityIds.size(), "?")),
                FacilityFacetColumn.FACET_CATEGORY.columnName, FacilityFacetColumn.FACET_ID.columnName);
        // Argument order must match the placeholders: the ids first, then the category last, e.g.
        // ["f1", "f2", "dining"].
        List<String> args = new ArrayList<String>(facilityIds);
        args.add(category);
        SQLiteDatabase database = dataComponent.getFacetDAO().mainSqliteOpenHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(query, args.toArray(new String[args.size()]));
        // The finally closes the cursor even if the mapper throws.
        try {
            return FacetDataMapper.createModelListFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
}
