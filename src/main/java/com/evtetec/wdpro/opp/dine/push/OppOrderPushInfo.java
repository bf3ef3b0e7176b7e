package com.evtetec.wdpro.opp.dine.push;

import java.io.Serializable;

/**
 * Holds the Mobile Order push information.
 */
public class OppOrderPushInfo implements Serializable {

	/**
	 * Keep this fixed so that instances serialized earlier can still be deserialized.
	 */
	private static final long serialVersionUID = 1L;

	private String swid;

	private String orderNumber;

	public String orderId;
}
