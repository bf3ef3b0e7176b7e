/*
 * Serializable product instance describing a priced product: ids, optional type name, pricing and
 * monthly-payment data, referenced feature and policy ids, options, sku, age group and names keyed
 * by string. Optional fields start absent rather than null.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.evtetec.wdpro.ticketsandpasses.service.model.Name;
import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public final class ProductInstance implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	public String productTypeId;
	public Optional<String> productTypeName = Optional.absent();
	private boolean renewal;
	private String name;
	public Optional<Pricing> pricing = Optional.absent();
	public Optional<String> pricePerMonth = Optional.absent();
	public Optional<String> deposit = Optional.absent();
	public boolean monthlyPaymentEligible;
	public Optional<List<String>> featureIds = Optional.absent();
	public Optional<List<String>> policyIds = Optional.absent();
	private boolean specialOffer;
	private Optional<List<String>> addOns = Optional.absent();
	public Optional<List<Option>> options = Optional.absent();
	public Optional<String> sku = Optional.absent();
	public Optional<String> ageGroup = Optional.absent();
	/**
	 * Unlike the Optional fields, names has no default and stays null until assigned.
	 */
	public Map<String, Name> names;

}
