/*
 * Serializable ticket-model product instance with optional blockout dates, policies of the lexvas
 * Policy type, options reused from evas, and names keyed by string; no field has a default value.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.tms;

import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.evtetec.wdpro.ticketsandpasses.service.model.evas.Option;
import com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model.Policy;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class ProductInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	private Optional<List<String>> blockoutDates;
	private Optional<List<Policy>> policies;
	private Optional<List<Option>> options;

	public Map<String, Name> names;

}
