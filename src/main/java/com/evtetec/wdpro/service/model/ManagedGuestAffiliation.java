/*
 * Read-only view of a managed guest: a ManagedGuestProfile with identifiers, age, status, avatar
 * id and a nested name, plus the guest's affiliation list. Nothing in this class assigns these
 * fields; they are only read through getters.
 */
package com.evtetec.wdpro.service.model;

import java.util.Collections;
import java.util.List;

public final class ManagedGuestAffiliation {

	private ManagedGuestProfile profile;
	private List<Affiliations.Affiliation> affiliations;

	public static final class ManagedGuestProfileName {
		private String title;
		private String firstName;
		private String lastName;
		private String middleName;
		private String suffix;

		public final String getTitle() {
			return title;
		}

		public final String getFirstName() {
			return firstName;
		}

		public final String getLastName() {
			return lastName;
		}

		public final String getMiddleName() {
			return middleName;
		}

		public final String getSuffix() {
			return suffix;
		}
	}

	public static final class ManagedGuestProfile {
		private String guid;
		private String fullName;
		private Integer age;
		private String status;
		private String xid;
		private String avatarId;

		private ManagedGuestProfileName name;

		public final String getXid() {
			return xid;
		}

		public final String getGuid() {
			return guid;
		}

		/**
		 * Returns the nested name object held in the field name.
		 */
		public final ManagedGuestProfileName getManagedGuestProfileName() {
			return name;
		}

		public final String getFullName() {
			return fullName;
		}

		public final Integer getAge() {
			return age;
		}

		public final String getStatus() {
			return status;
		}

		public final String getAvatarId() {
			return avatarId;
		}
	}

	public final ManagedGuestProfile getProfile() {
		return profile;
	}

	/**
	 * Never returns null: a missing list reads as an immutable empty list.
	 */
	public final List<Affiliations.Affiliation> getAffiliations() {
		return affiliations != null ? affiliations : Collections.<Affiliations.Affiliation> emptyList();
	}
}
