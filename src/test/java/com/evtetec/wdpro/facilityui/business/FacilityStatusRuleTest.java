/*
 * Checks that FacilityStatusRule asks its strategies in list order and takes the list, detail and
 * spoken status from the first one whose isApplicable returns true. With null schedules it returns
 * empty text and asks no strategy at all. The Named stubs share one list in which each records its
 * name when asked, so the order of those calls can be asserted. A second test uses a single
 * OperatingStatusStrategy. It checks that waitTimeDisplayable accepts a posted wait only while the
 * wait info's status is "Operating", and never accepts a null event.
 */
package com.evtetec.wdpro.facilityui.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.LoadedResult;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.DLRFacilityType;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The status a facility shows comes from the first strategy of the chain that applies to it, and
 * stays empty while no schedules are known.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityStatusRuleTest {

    /**
     * Stub strategy whose three texts are its status plus a suffix per method, so each assertion
     * shows both which strategy answered and which method was called.
     */
    private static final class Named implements FacilityStatusStrategy {
        final String status;
        final boolean applies;
        /**
         * Shared by every Named built in one test, so its contents give the order in which the
         * rule consulted them.
         */
        final List<String> asked;

        Named(String status, boolean applies, List<String> asked) {
            this.status = status;
            this.applies = applies;
            this.asked = asked;
        }

        @Override
        public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            return status + " list";
        }

        @Override
        public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            return status + " spoken";
        }

        @Override
        public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
                SchedulesEvent schedulesEvent) {
            return status + " detail";
        }

        @Override
        public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
            // Recorded before answering, so a strategy that returns false still shows up as asked.
            asked.add(status);
            return applies;
        }
    }

    /**
     * The id "ride" is the same id the wait info in the second test carries, so that wait belongs
     * to this item; the item has no facets.
     */
    private static FinderItem ride() {
        Facility facility = new Facility.Builder().id("ride").name("Ride").type(Facility.FacilityDataType.ATTRACTIONS)
                .build();
        return new FacilityFinderItem(facility, Collections.<FacilityFacet>emptyList(), DLRFacilityType.ATTRACTIONS);
    }

    @Test
    public void theFirstApplicableStrategyDecides() {
        List<String> asked = new ArrayList<>();
        // The order is the point: Refurbishment does not apply, Closed applies, and Operating
        // would also apply but comes later.
        FacilityStatusRule rule = new FacilityStatusRule(Arrays.<FacilityStatusStrategy>asList(
                new Named("Refurbishment", false, asked), new Named("Closed", true, asked),
                new Named("Operating", true, asked)));
        // An empty but non-null schedules event is enough for the rule to consult strategies; only
        // null suppresses them.
        SchedulesEvent schedules = new SchedulesEvent(Collections.<Schedule>emptyList());

        assertEquals("Closed list", rule.getListStatus(ride(), null, schedules).toString());
        // Exactly two names: Refurbishment answers false, Closed answers true and the walk stops,
        // so Operating is never asked.
        assertEquals(Arrays.asList("Refurbishment", "Closed"), asked);
        assertEquals("Closed detail", rule.getDetailStatus(ride(), null, schedules).toString());
        assertEquals("Closed spoken", rule.getAccessibleListStatus(ride(), null, schedules).toString());

        // without schedules nothing is asked and nothing is shown
        asked.clear();
        assertEquals("", rule.getListStatus(ride(), null, null).toString());
        assertEquals("", rule.getDetailStatus(ride(), null, null).toString());
        assertTrue(asked.isEmpty());
    }

    @Test
    public void aWaitIsShownOnlyForAnOperatingFacilityThatPostsOne() {
        FacilityStatusRule rule = new FacilityStatusRule(Arrays.<FacilityStatusStrategy>asList(
                new OperatingStatusStrategy(null, null, null, null)));
        WaitTimeInfo operating = new WaitTimeInfo();
        operating.id = "ride";
        operating.waitTime = new WaitTimeInfo.WaitTime();
        operating.waitTime.status = "Operating";
        // Status "Operating" with 20 posted minutes for id "ride" is the case expected to be
        // displayable.
        operating.waitTime.postedWaitMinutes = 20;

        assertTrue(rule.waitTimeDisplayable(ride(), new WaitTimesEvent(new LoadedResult<>(operating))));
        // The same object is changed and wrapped in a new event, so the second check sees status
        // "Down" with the same 20 minutes.
        operating.waitTime.status = "Down";
        assertFalse(rule.waitTimeDisplayable(ride(), new WaitTimesEvent(new LoadedResult<>(operating))));
        // No event at all counts as nothing to display.
        assertFalse(rule.waitTimeDisplayable(ride(), null));
    }
}
