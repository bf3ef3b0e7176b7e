/*
 * Carries the result of an entitlements load to the UI: the entitlement list, flags for
 * completeness, empty account, calendars and offline copy, an optional error and the raw response.
 * A Builder is filled through its public fields and setEntitlements. build() then copies each
 * builder field into this event's final fields. Success means only that no error was set.
 */
package com.evtetec.wdpro.ticketsandpasses.data;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.ListOfEntitlementsResponse;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

/**
 * This data event holds the list of {@link Entitlement} , along with the
 * information from the {@link ListOfEntitlementsResponse} which has the
 * necessary information to inform the ui about the state of the request.
 */
public final class EntitlementsDataEvent implements Serializable {

	public final ImmutableList<Entitlement> entitlements;

	public final boolean isContentComplete;

	public final boolean isEmptyAccount;

	/**
	 * Transient, so calendar data is not serialized and reads back as null after deserialization.
	 */
	public final transient CalendarData calendarData;

	public final boolean containsCalendars;
	
	public final boolean isOfflineCopy;
	
	public final Long offlineCopyTimeStamp;
	
	public final Throwable error;
	
	public final ListOfEntitlementsResponse listOfEntitlementsResponse;

	public EntitlementsDataEvent(Builder builder) {
		this.isContentComplete = builder.isContentComplete;
		this.isEmptyAccount = builder.isEmptyAccount;
		this.calendarData = builder.calendarData;
		this.containsCalendars = builder.containsCalendars;
		this.entitlements = builder.entitlements;
		this.isOfflineCopy = builder.isOfflineCopy;
		this.offlineCopyTimeStamp = builder.offlineCopyTimeStamp;
		this.error = builder.error;
		this.listOfEntitlementsResponse = builder.listOfEntitlementsResponse;
	}

	public final boolean isSuccess() {
		// Success depends only on the error; a response or a complete-content flag does not affect
		// it.
		return error == null;
	}

	public static final class Builder {
		/**
		 * This field is package-private, so outside the package the list can only be set through
		 * setEntitlements. If it is never set, the event's list is null.
		 */
		ImmutableList<Entitlement> entitlements;
		public boolean isContentComplete;
		public boolean isEmptyAccount;
		public boolean containsCalendars;
		public transient CalendarData calendarData;
		public boolean isOfflineCopy = false;
		public Throwable error;
		public Long offlineCopyTimeStamp;
		public ListOfEntitlementsResponse listOfEntitlementsResponse;

		public Builder() {
		}

		public final Builder setEntitlements(List<Entitlement> entitlements) {
			// Guava's copyOf throws on a null list or a null element, so callers must filter nulls
			// first.
			this.entitlements = ImmutableList.copyOf(entitlements);
			return this;
		}

		public final EntitlementsDataEvent build() {
			return new EntitlementsDataEvent(this);
		}
	}
}
