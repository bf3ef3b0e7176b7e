/*
 * Loads the spotlight card for the dashboard from the local facility database. It queries
 * facilities tagged with a fixed facet and category, turns the first match into a facility card
 * with a learn-more label, and returns it inside a DashboardCardsEvent. Failures are not thrown;
 * they are attached to the returned event, which still carries the list built so far.
 */
package com.evtetec.wdpro.park.dashboard.manager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.models.FacilityCardItem;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DashboardManagerImpl implements DashboardManager {

    private static final String FACET_ID = "welcome-screen";
    private static final String CATEGORY_ID = "featuredEventLocation";

    private final Context context;
    private final FacilityDAO facilityDAO;
    private final FacilityTypeContainer facilityTypeContainer;

    @Inject
    public DashboardManagerImpl(Context context, FacilityTypeContainer facilityTypeContainer,
        FacilityDAO facilityDAO) {
        this.context = context;
        this.facilityDAO = facilityDAO;
        this.facilityTypeContainer = facilityTypeContainer;
    }

    @Override
    public final DashboardManager.DashboardCardsEvent retrieveSpecialEngagement(
        final DashboardSectionConfiguration configuration) {
        List<RecyclerViewType> spotlightCardItems = new ArrayList<>();
        DashboardManager.DashboardCardsEvent resultEvent = new DashboardManager.DashboardCardsEvent();
        // The result is set before the query, so even if an exception occurs the event holds an
        // empty list together with the configuration.
        resultEvent.setResult(new DashboardManager.CardInfoResponse(spotlightCardItems, configuration));
        try {
            SQLiteDatabase database = facilityDAO.sqliteOpenHelper.getReadableDatabase();
            // The appended clause joins on the alias F, so the base facility query must use that
            // alias and end with whitespace. The two placeholders are bound in order: the facet id
            // first, then the category.
            Cursor cursor = database.rawQuery(FacilityDAO.FACILITY_QUERY +
                "JOIN facilityFacets ON F.id = facilityFacets.facility_id WHERE facilityFacets.facet_url_friendly_id = ? AND facilityFacets.facet_category = ?",
                    new String[]{FACET_ID, CATEGORY_ID} );
            List<Facility> deserializedFacility = FacilityDAO.getFacilitiesFromCursor(cursor);
            // Only the first matching facility becomes a card. With no match the list stays empty,
            // no exception is recorded, and loadedFromCache is left false.
            Facility facility = deserializedFacility.isEmpty() ? null : deserializedFacility.get(0);

            if (facility != null) {
                List<FacilityFacet> facets = facilityDAO.findFacetsByFacilityId(facility.getId());
                FacilityType facilityType = facilityTypeContainer.lookupByFacility(facility);
                FacilityFinderItem facilityFinderItem = new FacilityFinderItem(facility, facets, facilityType);
                spotlightCardItems.add(new FacilityCardItem(facilityFinderItem, context.getString(R.string.learn_more)));
            }
        } catch (Exception e) {
            resultEvent.setException(e);
        }
        return resultEvent;
    }
}
