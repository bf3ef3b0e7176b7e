/*
 * Holds the order summary for a dining booking: status, the booked item, pricing, terms and links.
 * Every field is private and only read through getters, since nothing in the class assigns them,
 * and the object is Serializable so it can be passed whole.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;
import java.util.Map;

public class DiningOrder implements Serializable{
    
	private static final long serialVersionUID = 1L;

	private String status;

	private DiningOrderItem item;   
    
    /**
     * The item count is kept as a String, not a number, so callers must parse it themselves.
     */
    private String totalNumberOfItems;
    
    private boolean prepayAnyway;

    private boolean supportsInsurance;
    
    private boolean insuranceSellable;
    
    private Pricing pricing;
    
    private String bookingTermsAndConditions;
    
    private TermsAndContidions termsAndConditions;
    
    private Map links;

	public String getBookingTermsAndConditions() {
		return bookingTermsAndConditions;
	}

	public boolean isInsuranceSellable() {
		return insuranceSellable;
	}

	public DiningOrderItem getItem() {
		return item;
	}

	public boolean isPrepayAnyway() {
		return prepayAnyway;
	}

	public String getStatus() {
		return status;
	}

	public boolean isSupportsInsurance() {
		return supportsInsurance;
	}

	public String getTotalNumberOfItems() {
		return totalNumberOfItems;
	}

	public Map getLinks() {
		return links;
	}

	public Pricing getPricing() {
		return pricing;
	}
	
	public TermsAndContidions getTermsAndConditions() {
		return termsAndConditions;
	}
}
