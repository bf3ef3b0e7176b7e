/*
 * Builds the profile request body for a guest, seeded with the etag of an existing Profile.
 * Personal fields go to a ProfileData builder, while marketing subscriptions and legal assertions
 * are held beside it, wrapped in Optional. build() copies the builder's current state into a new
 * body. Because the body's constructor is private, the builder is the only way to make one.
 */
package com.evtetec.wdpro.service.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class ProfileGuestBody implements GuestBody, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Written under the JSON name "marketing"; it is null when the builder never got a non-empty
	 * list.
	 */
	@SerializedName("marketing")
	private Optional<List<Subscription>> subscriptions;
	private Optional<List<String>> legalAssertions;
	@SerializedName("profile")
	private ProfileData profileData;
	private String etag;

	private ProfileGuestBody() {
	}

	/**
	 * Delegates to the built profile data, so it gives back the addresses passed to setAddresses.
	 */
	public final List<Address> getAddresses() {
		return profileData.getAddresses();
	}

	public static final class ProfileGuestBodyBuilder {

		private Optional<List<String>> legalAssertions;
		private Optional<List<Subscription>> subscriptions;
		private String etag;
		private ProfileData.ProfileDataBuilder profileDataBuilder;

		/**
		 * 
		 * @param profile
		 *            Mandatory.
		 */
		public ProfileGuestBodyBuilder(Profile profile) {
			// The etag is read once here, so later changes to the Profile do not reach the body; a
			// null profile throws at this call.
			this.etag = profile.getEtag();
			this.profileDataBuilder = new ProfileData.ProfileDataBuilder();
		}

		public final ProfileGuestBodyBuilder setGender(String gender) {
			profileDataBuilder.setGender(gender);
			return this;
		}
		public final ProfileGuestBodyBuilder setDateOfBirth(String dateOfBirth) {
			profileDataBuilder.setDateOfBirth(dateOfBirth);
			return this;
		}

		public final ProfileGuestBodyBuilder setEmail(String email) {
			profileDataBuilder.setEmail(email);
			return this;
		}

		public final ProfileGuestBodyBuilder setTitle(String title) {
			profileDataBuilder.setTitle(title);
			return this;
		}

		public final ProfileGuestBodyBuilder setFirstName(String firstName) {
			profileDataBuilder.setFirstName(firstName);
			return this;
		}

		public final ProfileGuestBodyBuilder setMiddleName(String middleName) {
			profileDataBuilder.setMiddleName(middleName);
			return this;
		}

		public final ProfileGuestBodyBuilder setLastName(String lastName) {
			profileDataBuilder.setLastName(lastName);
			return this;
		}

		public final ProfileGuestBodyBuilder setSuffix(String suffix) {
			profileDataBuilder.setSuffix(suffix);
			return this;
		}

		public final ProfileGuestBodyBuilder setAddresses(List<Address> addresses) {
			profileDataBuilder.setAddresses(addresses);
			return this;
		}

		public final ProfileGuestBodyBuilder setPhones(List<Phone> phones) {
			profileDataBuilder.setPhones(phones);
			return this;
		}

		public final ProfileGuestBodyBuilder setSubscriptions(List<Subscription> subscriptions) {
			// An empty list is skipped, so the previous value stays (null if none was set) and an
			// empty list cannot clear an earlier one. A null list throws on isEmpty; a non-empty
			// one is wrapped, not copied.
			if (!subscriptions.isEmpty()) {
				this.subscriptions = Optional.fromNullable(subscriptions);
			}
			return this;
		}

		public final ProfileGuestBodyBuilder setLegalAssertions(List<String> legalAssertions) {
			// Same rules as setSubscriptions: an empty list is skipped and a null one throws.
			if(!legalAssertions.isEmpty()) {
				this.legalAssertions = Optional.fromNullable(legalAssertions);
			}
			return this;
		}

		public final ProfileGuestBodyBuilder setUsername(String username) {
			profileDataBuilder.setUsername(username);
			return this;
		}
		
		public final ProfileGuestBodyBuilder setCountryCode(String countryCode) {
			profileDataBuilder.setCountryCode(countryCode);
			return this;
		}

		public final ProfileGuestBodyBuilder setLanguagePreference(String languagePreference) {
			profileDataBuilder.setLanguagePreference(languagePreference);
			return this;
		}

		/**
		 * Each call makes a fresh body and runs the ProfileData builder again, so one builder can
		 * produce several bodies that share the same wrapped lists.
		 */
		public final ProfileGuestBody build() {
			ProfileGuestBody profileBody = new ProfileGuestBody();
			profileBody.etag = this.etag;
			profileBody.profileData = this.profileDataBuilder.build();
			profileBody.subscriptions = this.subscriptions;
			profileBody.legalAssertions = this.legalAssertions;
			return profileBody;
		}

	}

}
