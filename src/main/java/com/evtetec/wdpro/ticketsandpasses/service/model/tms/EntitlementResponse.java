/*
 * Serializable response pairing one entitlement with its product instance, both from the ticket
 * model.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import java.io.Serializable;

public class EntitlementResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public EntitlementData entitlement;
	public ProductInstance productInstance;

}
