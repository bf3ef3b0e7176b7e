package com.evtetec.wdpro.facilityui.fragments;

import com.evtetec.wdpro.facilityui.event.CharactersEvent;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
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
     * Shows the kind of contents given, with what was set last.
     */
    void reload(ChildFinderListContents contentType);
}
