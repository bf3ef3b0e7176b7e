package com.evtetec.wdpro.facilityui.model;

import android.content.Context;

import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.google.common.base.Optional;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

/**
 * Orders facilities by their current wait time, shortest first. Facilities that are closed by their
 * schedule, or that have no wait time, follow the ones with a wait time. Items in the same place
 * are ordered by name.
 */
public final class WaitTimesItemSorter implements FinderItemSorter {

    private final WaitTimesEvent waitTimesEvent;
    private final SchedulesEvent schedulesEvent;

    /**
     * The context is accepted for the callers that pass their screen; the order does not depend on it.
     */
    public WaitTimesItemSorter(Context context, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        this.waitTimesEvent = waitTimesEvent;
        this.schedulesEvent = schedulesEvent;
    }

    @Override
    public List<FinderItem> sort(List<FinderItem> finderItems) {
        return Ordering.from(new Comparator<FinderItem>() {
            @Override
            public int compare(FinderItem item1, FinderItem item2) {
                return ComparisonChain.start()
                        .compare(getWaitMinutes(item1), getWaitMinutes(item2))
                        .compare(item1.getName(), item2.getName(), Ordering.natural().nullsLast())
                        .result();
            }
        }).sortedCopy(finderItems);
    }

    /**
     * The wait in minutes, or Integer.MAX_VALUE when the facility is closed by its schedule or has
     * no wait time.
     */
    private int getWaitMinutes(FinderItem item) {
        if (schedulesEvent != null && schedulesEvent.isFacilityClosed(item.getId())) {
            return Integer.MAX_VALUE;
        }
        WaitTimeInfo info = waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(item.getId());
        if (info == null || !info.isOperating()) {
            return Integer.MAX_VALUE;
        }
        Optional<Integer> waitTime = info.getWaitTime();
        return waitTime != null && waitTime.isPresent() ? waitTime.get() : Integer.MAX_VALUE;
    }
}
