/*
 * Holds one facility policy (name, id, group, type and text) built through the nested Builder. It
 * also has an enum of policy groups that maps display strings to constants, and two public filters
 * that pick guest or discount policies. Both filters delegate to one private filter that copies
 * the matching policies into an immutable list. The fields are not final, but only the private
 * constructor assigns them.
 */
package com.evtetec.wdpro.facility.model;

import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;

import java.io.Serializable;
import java.util.List;

public final class FacilityPolicy implements Serializable {

	private static final long serialVersionUID = 5179877096405751433L;

	private String name;
	private String id;
	private FacilityPolicyGroup group;
	private String type;
	private String text;

	private FacilityPolicy(Builder builder) {
		name = builder.name;
		id = builder.id;
		group = builder.group;
		type = builder.type;
		text = builder.text;
	}

	public final String getName() {
		return name;
	}

	public final String getId() {
		return id;
	}

	public final FacilityPolicyGroup getGroup() {
		return group;
	}

	public final String getType() {
		return type;
	}

	public final String getText() {
		return text;
	}

	public static final class Builder {

		private String name;
		private String id;
		private FacilityPolicyGroup group;
		private String type;
		private String text;

		public Builder() {
			// empty constructor
		}

		/**
		 * Copies an existing policy into a new builder; passing null throws NullPointerException.
		 */
		public Builder(FacilityPolicy facilityPolicy) {
			name = facilityPolicy.name;
			id = facilityPolicy.id;
			group = facilityPolicy.group;
			type = facilityPolicy.type;
			text = facilityPolicy.text;
		}

		public final Builder name(String name) {
			this.name = name;
			return this;
		}

		public final Builder id(String id) {
			this.id = id;
			return this;
		}

		public final Builder group(FacilityPolicyGroup group) {
			this.group = group;
			return this;
		}

		public final Builder type(String type) {
			this.type = type;
			return this;
		}

		public final Builder text(String text) {
			this.text = text;
			return this;
		}

		public final FacilityPolicy build() {
			return new FacilityPolicy(this);
		}
	}

	/**
	 * Each constant stores the display string that findByGroup matches against.
	 */
	public enum FacilityPolicyGroup {
		GUEST_POLICIES("Guest Policies"),
		DISCOUNT_POLICIES("Discount Policies"),
		UNKNOWN("Unknown");

		private String group;

		FacilityPolicyGroup(String group){
			this.group = group;
		}

		public final String getGroup(){
			return group;
		}

		/**
		 * Exact, case-sensitive match on the display string. "Guest Policies" gives
		 * GUEST_POLICIES, while "guest policies" or null gives UNKNOWN.
		 */
		public static FacilityPolicyGroup findByGroup(String searchGroup){
			for(FacilityPolicyGroup g : values()){
				if(g.getGroup().equals(searchGroup)){
					return g;
				}
			}
			return UNKNOWN;
		}
	}

	/**
	 * @param policies
	 * @return a filtered collection including only the policies belonging to guest policies group
	 */
	public static List<FacilityPolicy> filterGuestPolicies(List<FacilityPolicy> policies){
		// Policies whose group is UNKNOWN or null are left out of both this filter and the
		// discount filter.
		return filterByCategory(policies, FacilityPolicyGroup.GUEST_POLICIES);
	}

	/**
	 * @param policies
	 * @return a filtered collection including only the policies belonging to discount policies group
	 */
	public static List<FacilityPolicy> filterDiscountPolicies(List<FacilityPolicy> policies){
		return filterByCategory(policies, FacilityPolicyGroup.DISCOUNT_POLICIES);
	}

	/**
	 * @param policies
	 * @param category
	 * @return a filtered collection including only the policies belonging to specified group.
	 */
	private static List<FacilityPolicy> filterByCategory(List<FacilityPolicy> policies, final FacilityPolicyGroup category) {
		// Null arguments throw NullPointerException here, before any filtering starts.
		Preconditions.checkNotNull(policies);
		Preconditions.checkNotNull(category);

		// Copying at once gives a snapshot in input order that does not change if policies changes
		// later.
		return ImmutableList.copyOf(Collections2.filter(policies, new Predicate<FacilityPolicy>() {

			public boolean apply(FacilityPolicy input) {
				// Enum constants are singletons, so == is a valid comparison. Null entries are
				// removed before the copy because ImmutableList does not accept null elements.
				return (input != null) && (input.getGroup() == category);
			}

		}));
	}
}
