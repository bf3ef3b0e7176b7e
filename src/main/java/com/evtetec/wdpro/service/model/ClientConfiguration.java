/*
 * Answers profile compliance questions from the nested configuration tree in data: the age band of
 * a birth date, the marketing and legal codes and marketing check flags for that band, and whether
 * a band is gated for an operation. Date-based methods first resolve an AgeBand with getAgeBand.
 * They then index data's maps by that band's key and, where needed, a ProfileOperation key. A
 * missing band or operation entry yields an empty result or false.
 */
package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.service.util.ProfileUtils;
import com.evtetec.wdpro.service.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientConfiguration implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The constant's name, GUEST_GATED_AGEBAND, is the exact string isGatedAgeBand searches for in
	 * a gate list.
	 */
	public enum GuestGatedAgeband {
		GUEST_GATED_AGEBAND
	}
	
	/**
	 * Each key is the second-level lookup key in the marketing and gating maps.
	 */
	public enum ProfileOperation {
		CREATE("CREATE"),
		UPDATE("UPDATE"),
		PARTIAL("PARTIAL"),
		LOGIN("LOGIN");
		
		private ProfileOperation(String key) {
			this.key = key;
		}
		
		@Override
		public final String toString() {
			return key;
		}

        public final String getKey() {
            return key;
        }
		
		private String key;
	}
	
	/**
	 * Keys are compared case-sensitively with the band names used as first-level keys in the
	 * configuration maps.
	 */
	public enum AgeBand {
		ADULT("ADULT"), TEEN("TEEN"), CHILD("CHILD");
		private String key;
		
		private AgeBand(String key) {
			this.key = key; 
		}
		
		@Override
		public final String toString() {
			return key;
		}
		
		public final String getKey() {
            return key;
        }
		
		/**
		 * Matches the key exactly and case-sensitively; any other value, null included, falls back
		 * to CHILD, so "adult" yields CHILD.
		 */
		public static AgeBand getValueOf(String value) {
			for (AgeBand v : AgeBand.values()) {
				if (v.key.equals(value)) {
					return v;
				}
			}
			return CHILD;
		}
	}
	
	public Map<String, Boolean> getMarketingPrechekings(Calendar dateOfBirth, ProfileOperation profileOperation) {
		AgeBand ageBand = getAgeBand(dateOfBirth);
		return getMarketingPrechekings(ageBand, profileOperation);
	}
	
	/**
	 * Walks marketing[band][operation] and maps each marketing code to its entry's checked flag,
	 * skipping null entries; a missing band or operation gives an empty map.
	 */
	public Map<String, Boolean> getMarketingPrechekings(AgeBand ageBand, ProfileOperation profileOperation) {
		Map<String, Boolean> result = new HashMap<String, Boolean>();
		if (data.marketing.get(ageBand.key) != null && data.marketing.get(ageBand.key).get(profileOperation.key) != null) {
			for(Map.Entry<String, MarketingEntry> item: data.marketing.get(ageBand.key).get(profileOperation.key).entrySet()) {
				if (item != null && item.getValue() != null) {
					result.put(item.getKey(), item.getValue().checked);
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the first configured band whose inclusive range holds the age, in the map's
	 * iteration order, so overlapping ranges depend on that order. With TEEN 13-17 and ADULT
	 * 18-120, age 17 gives TEEN. No matching range, or a matching band name that is not an AgeBand
	 * key, gives CHILD.
	 */
	public AgeBand getAgeBand(Calendar dateOfBirth) {
		int age = ProfileUtils.calculateAge(dateOfBirth);
		
		for(String ageBand: data.compliance.ageBands.keySet()) {
			if (isAgeBetween(age, ageBand)) {
				return AgeBand.getValueOf(ageBand);
			}
		}
		return AgeBand.CHILD;
	}

	/**
	 * True only when gating.ageBandGates[band][operation] exists and its list contains
	 * GUEST_GATED_AGEBAND; any missing level gives false.
	 */
	public boolean isGatedAgeBand(AgeBand ageBand, ProfileOperation profileOperation) {
        boolean isGatedAgeBand = false;              
        if (data.gating != null && data.gating.ageBandGates != null) {
            Map<String, List<String>> ageBandGates = data.gating.ageBandGates.get(ageBand.key);
            if (ageBandGates != null && ageBandGates.get(profileOperation.key) != null) {
                isGatedAgeBand = ageBandGates.get(profileOperation.key).contains(GuestGatedAgeband.GUEST_GATED_AGEBAND.name());
            }       
        }
        return isGatedAgeBand;
    }
	
	public AgeBand getAgeBand(String dateOfBirth) {
		Calendar dateOfBirthCalendar = StringUtils.getCalendarFromStringDate(dateOfBirth);
		return this.getAgeBand(dateOfBirthCalendar);
	}
	
	/**
	 * Returns every marketing code configured for the band and operation, whether or not its entry
	 * is checked.
	 */
	public List<String> getMarketingCodes(Calendar dateOfBirth, ProfileOperation profileOperation) {
		AgeBand ageBand = getAgeBand(dateOfBirth);
		List<String> marketingCodes = new ArrayList<>();
		if (data.marketing.get(ageBand.key) != null && data.marketing.get(ageBand.key).get(profileOperation.key) != null) {
			marketingCodes.addAll(data.marketing.get(ageBand.key).get(profileOperation.key).keySet());
		}
		return marketingCodes;
	}
	
	/**
	 * Returns the document keys of the band's legal entry; the document values are not read.
	 */
	public List<String> getLegalCodes(Calendar dateOfBirth) {
		AgeBand ageBand = getAgeBand(dateOfBirth);
		List<String> legalCodes = new ArrayList<>();
		if (data.legal.get(ageBand.key) != null && data.legal.get(ageBand.key).documents != null) {
			legalCodes.addAll(data.legal.get(ageBand.key).documents.keySet());
		}
		return legalCodes;
	}
	
	public boolean isAdult(Calendar dateOfBirth) {
		AgeBand ageBand = getAgeBand(dateOfBirth);
		return AgeBand.ADULT.equals(ageBand);
	}
	
	public boolean isAdult(String dateOfBirth) {
		Calendar dateOfBirthCalendar = StringUtils.getCalendarFromStringDate(dateOfBirth);
		return this.isAdult(dateOfBirthCalendar);
	}
	
	
	/**
	 * Both bounds are inclusive: for a band of 13 to 17, ages 13 and 17 match and 18 does not; a
	 * band name absent from ageBands never matches.
	 */
	private boolean isAgeBetween(int age, String profileAgeBand) {
		boolean isAgeBetween = false;
		if (data.compliance.ageBands.get(profileAgeBand)!= null) {
			isAgeBetween = (age >= data.compliance.ageBands.get(profileAgeBand).minAge && age <= data.compliance.ageBands.get(profileAgeBand).maxAge) ? true : false;
		}
		return isAgeBetween;
	}
	
	public String getDefaultCountryCode() {
		return data.compliance.defaultCountryCode;
	}
	
	
	private static final class MarketingEntry implements Serializable {
		private static final long serialVersionUID = 1;
		private boolean checked;
	}
	
	private static final class LegalDocuments implements Serializable {
		private static final long serialVersionUID = 1;
		private Map<String, Object> documents;
	}
	
	private static final class AgeBandEntry implements Serializable {
		private static final long serialVersionUID = 1;
		private int maxAge;
		private int minAge;
	}
	
	private static final class Gating implements Serializable {
	    private Map<String, Map<String, List<String>>> ageBandGates;
	}
	
	private static final class Compliance implements Serializable {
		private static final long serialVersionUID = 1;
		private String defaultCountryCode;
		private Map<String, AgeBandEntry> ageBands;
	}
	
	private static final class ClientConfigurationData implements Serializable {
		private static final long serialVersionUID = 1;
		
		private Compliance compliance;
		private Map<String, LegalDocuments> legal;
		/**
		 * Nested by band key, then operation key, then marketing code, down to its entry.
		 */
		private Map<String, Map<String, Map<String, MarketingEntry>>> marketing;
		private Gating gating;
	}
	
	/**
	 * No code in this class assigns data; every query reads it.
	 */
	private ClientConfigurationData data;
}
