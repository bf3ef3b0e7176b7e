package com.evtetec.wdpro.android.mdx.manager;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents.WaitTimeResponseEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents.WaitTimeThemeParksResponseEvent;
import com.evtetec.wdpro.android.mdx.models.WaitTimeApiClient;
import com.evtetec.wdpro.android.mdx.models.WaitTimeInfo;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.squareup.otto.Bus;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Manager for Wait Times.
 */
public class WaitTimeManager {

	private WaitTimeApiClient waitTimeClient;

	@Inject
	Bus bus;

	@Inject
	MdxSession session;

	public WaitTimeManager() {
		waitTimeClient = MdxApplication.getGlobalContext().getApiClientRegistry().getWaitTimeApiClient();
	}

	/**
	 * Request an asynchronous update of wait time data. Returned data will be announced using an event on the bus. If
	 * there is wait time data in the session, it will be returned immediately on the event bus rather than checking the
	 * server.
	 * 
	 * @param parentEntityId
	 *            The parent entity ID for the wait times you wish to retrieve.
	 */
	public void getWaitTimeUpdate(String parentEntityId) {
		getWaitTimeUpdate(false, parentEntityId);
	}

    /**
     * Request an asynchronous update of wait time data. Returned data will be announced using an event on the bus. If
     * there is wait time data in the session, it will be returned immediately on the event bus rather than checking the
     * server, unless forceUpdate is set to true.
     *
     * @param forceUpdate If this is true, the app will always retrieve server data.
     * @param parentEntityId The parent entity ID for the wait times you wish to retrieve.
     */
    public void getWaitTimeUpdate(boolean forceUpdate, String parentEntityId) {
        // A null or empty id returns without posting any event, so a caller waiting on the bus
        // gets no reply.
        if (TextUtils.isEmpty(parentEntityId)) {
            return;
        }

        Map<String, WaitTimeInfo> waits = session.getWaitTime(parentEntityId);
        // An empty session map counts as no data and goes to the server, the same as null.
        if (!forceUpdate && waits != null && !waits.isEmpty()) {
            DLog.d("found wait times in session, returning");
            final WaitTimeResponseEvent event = new WaitTimeResponseEvent();
            event.setResult(waits);
            // Cached data is posted on the caller's thread before this method returns; server data
            // arrives later through the client.
            bus.post(event);
        } else {
            waitTimeClient.requestWaitTimeUpdate(parentEntityId);
        }
    }

	/**
	 * Request an asynchronous update of wait time data for all theme parks.
	 * 
	 * @param forceUpdate
	 *            If this is true, the app will always retrieve server data.
	 */
	public void getWaitTimeUpdateForAllThemeParks(boolean forceUpdate) {
		// The request carries short park ids, while the session map is checked by full theme park
		// ids.
		List<String> themeparks = Lists.newArrayList();
		themeparks.add(ThemePark.MAGIC_KINGDOM.getId());
		themeparks.add(ThemePark.EPCOT.getId());
		themeparks.add(ThemePark.HOLLYWOOD_STUDIO.getId());
		themeparks.add(ThemePark.ANIMAL_KINGDOM.getId());
		// With forceUpdate all four parks are requested; otherwise a park is dropped once the
		// session holds its full id.
		if (!forceUpdate && session.getWaitTime() != null) {
			if (session.getWaitTime().containsKey(ThemePark.MAGIC_KINGDOM.getFullThemeParkId())) {
				themeparks.remove(ThemePark.MAGIC_KINGDOM.getId());
			}
			if (session.getWaitTime().containsKey(ThemePark.EPCOT.getFullThemeParkId())) {
				themeparks.remove(ThemePark.EPCOT.getId());
			}
			if (session.getWaitTime().containsKey(ThemePark.HOLLYWOOD_STUDIO.getFullThemeParkId())) {
				themeparks.remove(ThemePark.HOLLYWOOD_STUDIO.getId());
			}
			if (session.getWaitTime().containsKey(ThemePark.ANIMAL_KINGDOM.getFullThemeParkId())) {
				themeparks.remove(ThemePark.ANIMAL_KINGDOM.getId());
			}
		}

		// Session data is posted only when all four parks are cached. If any one is missing, only
		// the missing parks are requested and nothing cached is posted here.
		if (themeparks.isEmpty()) {
			// we have everything in session, we can return all the session data
			Map<String, Map<String, WaitTimeInfo>> result = Maps.newHashMap(session.getWaitTime());
			final WaitTimeThemeParksResponseEvent event = new WaitTimeThemeParksResponseEvent();
			event.setResult(result);
			bus.post(event);
		} else {
			waitTimeClient.requestWaitTimeUpdateForThemeParks(themeparks);
		}
	}

	/**
	 * Retrieve sorted list of wait times for the given parent entity id. List is sorted by the natural order of the
	 * wait times, then wait time name ascending.
	 * @param parentEntityId
	 *            The parent destination/park entity id
	 * 
	 * @return The list of wait times for the given parent entity. If null, then no wait times for this parent entity id
	 *         found.
	 */
	public List<WaitTimeInfo> getSortedWaitTimeData(String parentEntityId) {
		// Stays null when the session has no map for this id; an empty map gives an empty list.
		List<WaitTimeInfo> returnList = null;

		Collection<WaitTimeInfo> waitCollection = null;
		if (session.getWaitTime() != null && session.getWaitTime(parentEntityId) != null) {
			waitCollection = session.getWaitTime(parentEntityId).values();
		}
		if (waitCollection != null) {
			// Sorts a copy, so the session's own values are left untouched.
			returnList = Lists.<WaitTimeInfo> newArrayList(waitCollection);

			Collections.sort(returnList, new Comparator<WaitTimeInfo>() {
				@Override
				public int compare(WaitTimeInfo wait1, WaitTimeInfo wait2) {
					// WaitTimeInfo must be Comparable for natural order. Null entries sort first,
					// and name, nulls first, breaks ties.
					return ComparisonChain.start().compare(wait1, wait2, Ordering.natural().nullsFirst())
							.compare(wait1.getName(), wait2.getName(), Ordering.natural().nullsFirst()).result();
				}
			});

		}
		return returnList;
	}

}
