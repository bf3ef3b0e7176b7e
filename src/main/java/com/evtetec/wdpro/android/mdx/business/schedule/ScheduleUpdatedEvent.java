package com.evtetec.wdpro.android.mdx.business.schedule;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;

/**
 * Contains a response to the request to sync schedule data
 */
public final class ScheduleUpdatedEvent extends ResponseEvent<Void> {

    public ScheduleUpdatedEvent() {
    }

    /**
     * @param success whether the schedules were brought up to date
     */
    public ScheduleUpdatedEvent(boolean success) {
        this.success = success;
    }
}
