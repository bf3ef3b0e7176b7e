/*
 * Carries a loaded list of Schedule models, tagged with its request type, and returns that same
 * list from getQueryResult.
 */
package com.evtetec.wdpro.android.mdx.manager.events;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;

import java.util.List;

public class ScheduleListLoadCompleteEvent extends BaseDaoEvent<List<Schedule>> {

	private List<Schedule> mSchedues;

	public ScheduleListLoadCompleteEvent(DaoRequestType requestType, List<Schedule> Schedues) {
		super(requestType);
		mSchedues = Schedues;
	}

	@Override
	public List<Schedule> getQueryResult() {
		return mSchedues;
	}
}
