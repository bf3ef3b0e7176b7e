/*
 * Holds an optional start and end Date and keeps them from being changed from outside: the
 * constructor and both getters copy each Date, and a null stays null. No ordering between start
 * and end is enforced.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Date;

public class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Date startDateTime;

    private final Date endDateTime;

    public BaseModel(Date startDateTime, Date endDateTime) {
        this.startDateTime = startDateTime != null ? new Date(startDateTime.getTime()) : null;
        this.endDateTime = endDateTime != null ? new Date(endDateTime.getTime()) : null;
    }

    public Date getStartDateTime() {
        return startDateTime != null ? new Date(startDateTime.getTime()) : null;
    }

    public Date getEndDateTime() {
        return endDateTime != null ? new Date(endDateTime.getTime()) : null;
    }

}
