/*
 * Serializable owner record holding a profile id and an owner type.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;

public final class Owner implements Serializable {

	private static final long serialVersionUID = 1L;

	private String profileId;
	private String ownerType;

}
