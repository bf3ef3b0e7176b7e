package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.facility.model.Character;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimeAndSchedulesViewModel;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.ChildFinderListContents;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.collect.ArrayListMultimap;

import java.util.List;

/**
 * A view of the finder results, the list or the map, that the host activity fills.
 */
public interface FinderChildFragment {

    void setFacilities(List<FinderItem> facilities);

    void setWaitTimes(WaitTimesEvent waitTimesEvent);

    void setSchedules(SchedulesEvent schedulesEvent);

    /**
     * @param guestServiceList    the guest service facilities
     * @param pointsOfInterestMap their points of interest, keyed by guest service id
     */
    void setGuestServiceFacilities(List<FinderItem> guestServiceList,
            ArrayListMultimap<String, FinderItem> pointsOfInterestMap);

    void setCharacters(CharactersEvent charactersEvent, boolean isFilterApplied);

    /**
     * Shows the characters of a finished lookup; they are not followed for changes.
     *
     * @param characters          the characters, sorted, or null while none were looked up
     * @param groupedCharacters   their finder items, keyed by character id
     */
    void setCharacters(List<Character> characters, ArrayListMultimap<String, FinderItem> groupedCharacters);

    /**
     * The facets of the facilities, keyed by facility id, for the facilities set that carry none
     * of their own.
     */
    void setFacilityFacets(ArrayListMultimap<String, FacilityFacet> facilityFacets);

    /**
     * Shows today's schedules and wait times of the model. A null model changes nothing.
     */
    default void setWaitTimes(WaitTimeAndSchedulesViewModel waitTimesAndSchedules) {
        if (waitTimesAndSchedules != null) {
            setSchedules(waitTimesAndSchedules.toSchedulesEvent());
            setWaitTimes(waitTimesAndSchedules.toWaitTimesEvent());
        }
    }

    /**
     * Shows the kind of contents given, with what was set last.
     */
    void reload(ChildFinderListContents contentType);
}
