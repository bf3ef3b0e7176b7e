/*
 * Serializable text entry with id, key and type, plus a usage type that starts absent rather than
 * null.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.evtetec.wdpro.ticketsandpasses.service.model.UsageType;
import com.google.common.base.Optional;

import java.io.Serializable;

public final class Description implements Serializable {

	private static final long serialVersionUID = 1L;

	public String text;
	private int id;
	private String key;
	private String type;
	public Optional<UsageType> usageType = Optional.absent();

}
