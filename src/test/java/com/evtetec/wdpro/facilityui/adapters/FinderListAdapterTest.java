/*
 * Binds finder rows through FinderListAdapter with a status rule whose single strategy shows the
 * facet values it receives. Building a holder and binding it reads the row's status text. The test
 * binds once before setFacilityFacets and twice after, to see when the looked-up facets are used.
 * A row that carries its own facets keeps them even when facets were looked up for it.
 */
package com.evtetec.wdpro.facilityui.adapters;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.FrameLayout;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusStrategy;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.base.Joiner;
import com.google.common.collect.ArrayListMultimap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A finder row shows the status its facets give; a facility that carries no facets of its own
 * takes the ones the screen looked up for it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FinderListAdapterTest {

    /**
     * Shows the values of the facets it is given.
     */
    private static final class FacetValues implements FacilityStatusStrategy {
        /**
         * The strategy joins the values of the facets it is given with ", ", so a row's status
         * text shows exactly which facets the adapter passed in.
         */
        @Override
        public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            List<String> values = new ArrayList<>();
            for (FacilityFacet facet : diningFacets) {
                values.add(facet.getValue());
            }
            return Joiner.on(", ").join(values);
        }

        @Override
        public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            // The accessible text is the same as the visible one, so both receive the same facets.
            return getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
        }

        @Override
        public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
                SchedulesEvent schedulesEvent) {
            return "";
        }

        @Override
        public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            // The strategy applies to every item, so it always decides the status.
            return true;
        }
    }

    /**
     * The location rule knows a single park, which is enough for the adapter to be built.
     */
    private static final Property PARK = new Property() {
        @Override
        public String getFacilityId() {
            return "330339;entityType=theme-park";
        }

        @Override
        public int getNameResourceId() {
            return 0;
        }
    };

    /**
     * The facet id, URL-friendly id and value are all the same string.
     */
    private static FacilityFacet facet(String value) {
        return new FacilityFacet.Builder().category("cuisine").facetId(value).urlFriendlyId(value).value(value).build();
    }

    /**
     * Called without facets, this builds a restaurant that carries none of its own.
     */
    private static FinderItem restaurant(String id, FacilityFacet... facets) {
        Facility facility = new Facility.Builder().id(id).name(id).type(Facility.FacilityDataType.DINING).build();
        return new FacilityFinderItem(facility, Arrays.asList(facets), DLRFacilityType.DINING);
    }

    /**
     * Each call builds a new holder and binds it at the position, then reads the waitTime view,
     * where the status text is shown.
     */
    private static String status(FinderListAdapter adapter, int position) {
        FinderListViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, position);
        return holder.waitTime.getText().toString();
    }

    @Test
    public void rowsWithoutFacetsShowTheFacetsLookedUpForThem() {
        FinderListAdapter adapter = new FinderListAdapter(RuntimeEnvironment.getApplication(),
                new FacilityLocationRule(Collections.singletonList(PARK)),
                new FacilityStatusRule(Collections.<FacilityStatusStrategy>singletonList(new FacetValues())));
        // Schedules are set to an empty list before any row is bound.
        adapter.setSchedules(new SchedulesEvent(Collections.<Schedule>emptyList()));
        adapter.setFacilities(Arrays.asList(restaurant("Grill", facet("American")), restaurant("Noodles")));
        ArrayListMultimap<String, FacilityFacet> lookedUp = ArrayListMultimap.create();
        lookedUp.put("Grill", facet("Steak"));
        lookedUp.put("Noodles", facet("Asian"));

        // Noodles carries no facets and none have been looked up yet, so its status is empty.
        assertEquals("", status(adapter, 1));

        adapter.setFacilityFacets(lookedUp);

        // Grill keeps its own American facet, and the Steak facet looked up for it is not shown.
        assertEquals("American", status(adapter, 0));
        // Noodles carries no facets, so it shows the Asian facet looked up for it.
        assertEquals("Asian", status(adapter, 1));
    }
}
