/*
 * Describes one park availability window: its start, its end and the part of the day it belongs
 * to. The dates are copied on the way in and on the way out, so a caller cannot change a stored
 * time through a Date it holds.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Date;

/**
 * A part of the day (morning, afternoon, evening) in which a park has FastPass availability.
 */
public final class TimePeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date startTime;
    private final Date endTime;
    private final Period period;

    public TimePeriod(final Date startTime, final Date endTime, final Period period) {
        // A null start or end throws a NullPointerException here.
        this.startTime = new Date(startTime.getTime());
        this.endTime = new Date(endTime.getTime());
        this.period = period;
    }

    public Date getStartTime() {
        return new Date(startTime.getTime());
    }

    public Date getEndTime() {
        return new Date(endTime.getTime());
    }

    public Period getPeriod() {
        return period;
    }
}
