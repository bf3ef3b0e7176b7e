/*
 * Names one schedule item of a given type with an optional time. The Date is copied on the way in
 * and on every read, so callers cannot change the stored time; a null time stays null.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Date;

public final class ImpactedScheduleItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String name;
	private final ImpactedScheduleItemType type;
	private Date dateTime;
	
	public ImpactedScheduleItem(String name, ImpactedScheduleItemType type, Date dateTime) {
		this.name = name;
		this.type = type;
		if (dateTime != null) {
			this.dateTime =new Date(dateTime.getTime());
		}
	}
	
	public final String getName() {
		return name;
	}
	
	public final ImpactedScheduleItemType getType() {
		return type;
	}

	public final Date getDateTime() {
		return this.dateTime != null ? new Date(this.dateTime.getTime()) : null;
	}
	

}
