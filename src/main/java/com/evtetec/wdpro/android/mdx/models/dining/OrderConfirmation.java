/*
 * Serializable holder for one order's confirmation number, which stays null until
 * setConfirmationNumber is called.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;

public class OrderConfirmation implements Serializable{
    
	private static final long serialVersionUID = 1L;
	
	private String confirmationNumber;

	public void setConfirmationNumber(String confirmationNumber) {
		this.confirmationNumber = confirmationNumber;
	}

	public String getConfirmationNumber() {
		return confirmationNumber;
	}
}
