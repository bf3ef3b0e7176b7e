/*
 * Holds the policies of a set of terms and conditions, each policy with descriptions stored as a
 * list of maps. The getters hand out immutable copies: getPolicies turns a null list into an empty
 * one, and getDescriptions flattens the values of every map into one list sorted with
 * Description.compareTo. ImmutableList.copyOf rejects null elements, so a null policy or a null
 * description value makes these getters throw.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.checkout.models;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TermsAndConditions implements Serializable {
	private String bookingTermsAndConditions;
	private List<Policy> policies;
	
	public TermsAndConditions(List<Policy> policies) {
		this.policies = policies;
	}

	public List<Policy> getPolicies() {
		List<Policy> policyList = Lists.newArrayList();
		if (this.policies != null)
			policyList.addAll(policies);
		return ImmutableList.copyOf(policyList);
	}

	public String getBookingTermsAndConditionsId() {
		return bookingTermsAndConditions;
	}
	
	public static class Description implements Serializable, Comparable<Description> {
		String key;
		String text;
		String id;
		String type;
		String usageType;
		
		public String getId() {
			return id;
		}
		
		public String getText() {
			return text;
		}
		
		@Override
		public int compareTo(Description description) {
			// Orders by key. A null key, or a null argument, sorts before any non-null key, and
			// two null keys compare as equal.
			String anotherKey = (description == null) ? null : description.key;
			if(key != null && anotherKey != null) {
				return key.compareTo(anotherKey);
			} else {
				return (key == null) ? ((anotherKey == null) ? 0 : -1) : 1;
			}
		}
	}
	
	public static class Policy implements Serializable {
		String id;
		String category;
		String text;
		String name;
		List<Map<String, Description>> descriptions;
		
		public String getId() {
			return id;
		}
		
		public String getText() {
			return text;
		}
		
		public String getName() {
			return name;
		}
		
		/**
		 * Sorting uses each Description's own key field, not the map key it was stored under: keys
		 * "b", null and "a" come out as null, "a", "b". Descriptions with equal keys keep their
		 * flattened order, since Collections.sort is stable.
		 */
		public List<Description> getDescriptions() {
			List<Description> result = Lists.newArrayList();
			if (this.descriptions != null) {
				for (Map<String, Description> map : descriptions) {
					for (String key : map.keySet()) {
						Description desc = map.get(key);
						result.add(desc);
					}
				}
				
				Collections.sort(result);
			}
			return ImmutableList.copyOf(result);
		}
	}
}
