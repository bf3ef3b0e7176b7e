/*
 * One product-type entry pairing a category with optional policies keyed by string and optional
 * discount groups.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import com.google.common.base.Optional;

import java.util.List;
import java.util.Map;

public final class EntryItem {

	public Category category;
	public Optional<Map<String, Policy>> policies;
	public Optional<List<DiscountGroup>> discountGroups;

}
