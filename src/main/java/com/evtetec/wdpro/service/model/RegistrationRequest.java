/*
 * Builds the request body for a new account registration: a password, marketing subscriptions,
 * legal assertions and the profile data. Profile setters forward to a ProfileData builder that
 * exists from the start, so the builder needs no arguments. The password and both lists are kept
 * on the builder itself. build() copies the current state into a new request whose constructor is
 * private, so every request comes from the builder.
 */
package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class RegistrationRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Sent under the JSON name "marketing".
	 */
	@SerializedName("marketing")
	private List<Subscription> subscriptions;
	private List<String> legalAssertions;
	/**
	 * Held directly on the request, outside the profile data.
	 */
	private String password;
	private ProfileData profile;

	private RegistrationRequest() {
	}

	/**
	 * Builder for the {@link RegistrationRequest}. It guarantees the immutability of the request.
	 * 
	 */
	public static final class RegistrationRequestBuilder {

		private List<String> legalAssertions;
		private String password;
		/**
		 * Created with the builder, so every setter that forwards to it works without any earlier
		 * call.
		 */
		private ProfileData.ProfileDataBuilder profileDataBuilder = new ProfileData.ProfileDataBuilder();
		private List<Subscription> subscriptions;
		
		public final RegistrationRequestBuilder setPhones(List<Phone> phones) {
			profileDataBuilder.setPhones(phones);
			return this;
		}

		public final RegistrationRequestBuilder setLoginType(ProfileData.LoginType loginType) {
			profileDataBuilder.setLoginType(loginType);
			return this;
		}

		public final RegistrationRequestBuilder setPassword(String password) {
			this.password = password;
			return this;
		}

		public final RegistrationRequestBuilder setDateOfBirth(String dateOfBirth) {
			profileDataBuilder.setDateOfBirth(dateOfBirth);
			return this;
		}

		public final RegistrationRequestBuilder setGender(String gender) {
			profileDataBuilder.setGender(gender);
			return this;
		}

		public final RegistrationRequestBuilder setEmail(String email) {
			profileDataBuilder.setEmail(email);
			return this;
		}

		public final RegistrationRequestBuilder setCountryCode(String countryCode) {
			profileDataBuilder.setCountryCode(countryCode);
			return this;
		}

		public final RegistrationRequestBuilder setTitle(String title) {
			profileDataBuilder.setTitle(title);
			return this;
		}

		public final RegistrationRequestBuilder setFirstName(String firstName) {
			profileDataBuilder.setFirstName(firstName);
			return this;
		}

		public final RegistrationRequestBuilder setMiddleName(String middleName) {
			profileDataBuilder.setMiddleName(middleName);
			return this;
		}

		public final RegistrationRequestBuilder setLastName(String lastName) {
			profileDataBuilder.setLastName(lastName);
			return this;
		}

		public final RegistrationRequestBuilder setSuffix(String suffix) {
			profileDataBuilder.setSuffix(suffix);
			return this;
		}

		/**
		 * Stored as given, with no empty check and no Optional wrapping, so null and empty lists
		 * both reach the request unchanged.
		 */
		public final RegistrationRequestBuilder setSubscriptions(List<Subscription> subscriptions) {
			this.subscriptions = subscriptions;
			return this;
		}

		public final RegistrationRequestBuilder setLegalAssertions(List<String> legalAssertions) {
			this.legalAssertions = legalAssertions;
			return this;
		}

		public final RegistrationRequestBuilder setUsername(String username) {
			profileDataBuilder.setUsername(username);
			return this;
		}

		public final RegistrationRequestBuilder setLanguagePreference(String languagePreference) {
			profileDataBuilder.setLanguagePreference(languagePreference);
			return this;
		}
		
		public final RegistrationRequestBuilder setAddresses(List<Address> addresses) {
			profileDataBuilder.setAddresses(addresses);
			return this;
		}

		/**
		 * Each call runs the ProfileData builder again and yields a new request. Fields never set
		 * stay null, and the lists are shared by reference with the builder and any earlier
		 * requests.
		 */
		public final RegistrationRequest build() {
			RegistrationRequest registrationRequest = new RegistrationRequest();
			registrationRequest.password = this.password;
			registrationRequest.profile = this.profileDataBuilder.build();
			registrationRequest.subscriptions = this.subscriptions;
			registrationRequest.legalAssertions = this.legalAssertions;
			return registrationRequest;
		}

	}
}
