/*
 * Price grid row linking a product instance id to its sku, names keyed by string, age group and
 * optional policy ids.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

public final class PriceGrid {

	public String productInstanceId;
	private String sku;
	public Map<String, Name> names;
	public String ageGroup;
	private Optional<List<String>> policyIds;

}
