/*
 * Serializable holder for one affiliation: a name, description, id and an integer priority order.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;

public final class Affiliation implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;
	private String description;
	private String id;
	public int priorityOrder;
}
