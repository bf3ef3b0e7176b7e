/*
 * Serializable category with an id and a name, used by entitlement and entry models.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import java.io.Serializable;

public final class Category implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	private String name;

}
