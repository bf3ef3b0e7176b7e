/*
 * Describes the single item in a dining order: type, subtype, name, reservation date-time and
 * party size, plus a special request form and a set of special-feature flags. Like its nested
 * class, it is read-only through getters and Serializable.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class DiningOrderItem implements Serializable{
    
	private static final long serialVersionUID = 1L;

	/**
	 * Three boolean flags that stay false unless set from outside, since the class has no setters.
	 */
	public static class SpecialFeature implements Serializable {
		private static final long serialVersionUID = 1L;
		
		private boolean multipleTables;

		private boolean hardTicketEvent;

		private boolean extraMagicHours;

		public boolean isMultipleTables() {
			return multipleTables;
		}

		public boolean isHardTicketEvent() {
			return hardTicketEvent;
		}

		public boolean isExtraMagicHours() {
			return extraMagicHours;
		}
	}

	private String type;

	private String subtype;

	private String itemName;

	private Date reservationDateTime;

	private int partySize;

	private Map links;
	
	/**
	 * Typed as SpecialRequest, whose nested form is reached through getForm.
	 */
	private SpecialRequest specialRequestForm;
	
	private SpecialFeature specialFeatures;

	public String getType() {
		return type;
	}

	public String getSubtype() {
		return subtype;
	}

	public String getItemName() {
		return itemName;
	}

	public Date getReservationDateTime() {
		return reservationDateTime;
	}

	public int getPartySize() {
		return partySize;
	}

	public Map getLinks() {
		return links;
	}
	
	public SpecialRequest getSpecialRequestForm(){
		return specialRequestForm;
	}

	public SpecialFeature getSpecialFeatures() {
		return specialFeatures;
	}
}
