/*
 * Holds a resort reservation's dates, number, accommodations and external references. Dates stay
 * as the unparsed strings received. Each accommodation carries its own list of transactional
 * guests, and each external reference is a source/number pair. Getters return the stored fields
 * and lists directly.
 */
package com.evtetec.wdpro.android.mdx.models;

import com.evtetec.wdpro.android.mdx.models.my_plan.TransactionalGuest;

import java.io.Serializable;
import java.util.List;

/**
 * This object represents the Resort Reservation JSON
 *
 */
public class MyResortReservationModelGson implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Kept as raw strings, and nothing here parses or checks their format.
	 */
	private String arrivalDateTime;
	private String departureDateTime;
	private String reservationNumber;
	private List<Accommodations> accommodations;
	private List<ExternalReferenceList> externalReferenceList;

	
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getReservationNumber() {
		return reservationNumber;
	}

	public String getArrivalDateTime() {
		return arrivalDateTime;
	}

	public String getDepartureDateTime() {
		return departureDateTime;
	}
	
	public List<ExternalReferenceList> getExternalReferenceList(){
		return externalReferenceList;
	}
	
	public List<Accommodations> getAccommodations(){
		return accommodations;
	}
	
	/**
	 * A static nested class, so it serializes without an enclosing reservation.
	 */
	public static class Accommodations implements Serializable{
		private static final long serialVersionUID = 1L;
		private List<TransactionalGuest> transactionalGuestList;
	   
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		/**
		 * Despite the singular name, this returns the whole guest list, which may be null.
		 */
		public List<TransactionalGuest> getTransactionalGuest(){
				return transactionalGuestList;
		}
	}
	
	public static  class ExternalReferenceList implements Serializable{
		private static final long serialVersionUID = 1L;
		private String source;
		private String number;
		public static long getSerialversionuid() {
			return serialVersionUID;
		}
		public String getSource() {
			return source;
		}
		
		public String getNumber() {
			return number;
		}
		
	}
	
    
}
