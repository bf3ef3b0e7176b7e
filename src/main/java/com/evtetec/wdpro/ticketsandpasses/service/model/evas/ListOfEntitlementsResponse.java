/*
 * Serializable response listing entitlements alongside lookup maps keyed by string: product
 * instances, blockout dates and their end dates, policies, features, descriptions and
 * affiliations. Each optional-map getter returns the stored map or a new empty HashMap, so callers
 * can look up keys without checking presence, but anything added to that empty map is not kept.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;
import com.google.common.collect.Maps;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ListOfEntitlementsResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<EntitlementData> entitlements;
	public Map<String, ProductInstance> productInstances;
	private Optional<Map<String, List<String>>> blockoutDates = Optional.absent();
	private Optional<Map<String, String>> blockoutDatesEndDates = Optional.absent();
	private Optional<Map<String, Policy>> policies = Optional.absent();
	private Optional<Map<String, Feature>> features = Optional.absent();
	private Optional<Map<String, Description>> descriptions = Optional.absent();
	/**
	 * Unlike the other optional maps, this one is public and has no unwrapping getter, so callers
	 * must check presence themselves.
	 */
	public Optional<Map<String, Affiliation>> affiliations = Optional.absent();

	public Map<String, List<String>> getBlockoutDates() {
		return blockoutDates.or(Maps.<String, List<String>>newHashMap());
	}

	public Map<String, String> getBlockoutEndDates() {
		return blockoutDatesEndDates.or(Maps.<String, String>newHashMap());
	}

	public Map<String, Policy> getPolicies() {
		return policies.or(Maps.<String, Policy>newHashMap());
	}

	public Map<String, Feature> getFeatures() {
		return features.or(Maps.<String, Feature>newHashMap());
	}

	public Map<String, Description> getDescriptions() {
		return descriptions.or(Maps.<String, Description>newHashMap());
	}



}
