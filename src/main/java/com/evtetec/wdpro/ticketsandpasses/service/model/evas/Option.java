/*
 * Serializable option pairing an option type with its list of string values.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;
import java.util.List;

public final class Option implements Serializable {

	private static final long serialVersionUID = 1L;

	public String optionType;
	public List<String> optionValue;

}
