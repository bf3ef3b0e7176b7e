/*
 * Serializable policy with id, name, group and subgroup, plus its descriptions keyed by string.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;
import java.util.Map;

public final class Policy implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	public String group;
	private String subgroup;
	public Map<String, Description> descriptions;

}
