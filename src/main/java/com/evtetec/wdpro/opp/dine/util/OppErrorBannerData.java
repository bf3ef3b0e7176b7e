package com.evtetec.wdpro.opp.dine.util;

/**
 * Model to hold the Error Banner Data
 * containing title and message
 */
public final class OppErrorBannerData {

    public final String title;
    public final String message;
    
    /**
	 * Empty constructor for Error Banner Data
	 */
	public OppErrorBannerData() {
        // Empty strings mean fields from this constructor are never null. The other constructor
        // stores whatever it is given.
        title = "";
        message = "";
    }

    /**
	 * Parameterized constructor for Error
	 * Banner Data to assign the respective values
	 * 
	 * @param title
	 * @param message
	 */
	public OppErrorBannerData(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
