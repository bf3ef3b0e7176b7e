/*
 * Holds the terms and conditions attached to a dining order: an id, type and name, an array of
 * policies and an array of disclaimer maps. Each policy has its own id, category, name and text
 * plus an array of maps from String keys to policy descriptions, and ContactAddress holds address
 * lines. All types here are read-only through getters and Serializable.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;
import java.util.Map;

public class TermsAndContidions implements Serializable {
	
	/**
	 * Each nested class declares its own serialVersionUID because it is serialized as a class
	 * separate from the outer one.
	 */
	public static class ContactAddress implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private String city;
		
		private String country;
		
		private String idattentionLine;
		
		private String line1;
		
		private String postalCode;
		
		private String recipientLine;
		
		private String stateOrProvince;
		
		public String getIdattentionLine() {
			return idattentionLine;
		}

		public String getRecipientLine() {
			return recipientLine;
		}

		public String getLine1() {
			return line1;
		}

		public String getCity() {
			return city;
		}

		public String getStateOrProvince() {
			return stateOrProvince;
		}

		public String getPostalCode() {
			return postalCode;
		}

		public String getCountry() {
			return country;
		}
	}
	
	public static class PolicyDescription implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private String id;
		
		private String text;
		
		private String type;
		
		private String usageType;

		public String getId() {
			return id;
		}

		public String getType() {
			return type;
		}

		public String getText() {
			return text;
		}
		
		public String getUsageType() {
			return usageType;
		}
	}
	
	public static class Policy implements Serializable {
		
		private static final long serialVersionUID = 1L;
		
		private String id;

		private String category;

		/**
		 * An array of maps rather than one list, so a caller must walk each array element and then
		 * each map entry to reach every description.
		 */
		private Map<String, PolicyDescription>[] descriptions;
		
		private String name;
		
		private String text;

		public String getId() {
			return id;
		}

		public String getCategory() {
			return category;
		}

		public Map<String, PolicyDescription>[] getDescriptions() {
			return descriptions;
		}

		public String getName() {
			return name;
		}
		
		public String getText() {
			return text;
		}
	}
	
	private static final long serialVersionUID = 1L;
	
	private String id;
	
	private String type;
	
	private String name;
	
	private Policy[] policies;
	
	/**
	 * Disclaimers are plain String-to-String maps, with no typed model like PolicyDescription.
	 */
	private Map<String, String>[] disclaimers;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public Policy[] getPolicies() {
		return policies;
	}
	
	public Map<String, String>[] getDisclaimers() {
		return disclaimers;
	}
}
