/*
 * From a login response and the loaded profile, works out what the user must still complete: name,
 * birth date, addresses, billing address, security questions, legal acceptance or a password
 * upgrade. The constructor fills a list of missing-field codes from the response, then derives the
 * summary flags; incRegistrationRequired is true when any of these flags is set.
 * onIncrementalRegistrationKidUser later replaces this state with a fixed set of requirements.
 */
package com.evtetec.wdpro.profile_ui.utils;

import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.service.model.Profile;
import com.google.common.base.MoreObjects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LoginRequisites implements Serializable {

	public static final String BIRTHDATE_MISSING = "BIRTHDATE_MISSING";
	public static final String NAME_MISSING_OR_INCOMPLETE = "NAME_MISSING_OR_INCOMPLETE";
	public static final String DATE_OF_BIRTH_VALUE = "profile.dateOfBirth";
	public static final String ADDRESSES_VALUE = "profile.addresses";
	public static final String BILLING_ADDRESS_VALUE = "profile.addresses.type.BILLING";
	/**
	 * Holds codes taken from the constants above, and isMissing looks them up with equals.
	 */
	protected List<String> mandatoryFieldsList;
	protected Profile profile;
	protected final boolean passwordUpgradeNeeded;
	protected final String swid;
	protected boolean mandatoryFieldsMissing;
	protected boolean securityQuestionsMissing;
	protected boolean legalAcceptanceMissing;
	protected boolean incRegistrationRequired;

	public LoginRequisites(Profile profile, LoginResponse response, ProfileConfiguration configuration,
			boolean isUserInPark) {
		this.profile = profile;
		// The swid is read whether or not the response has an error.
		swid = response.getSwid();
		mandatoryFieldsList = new ArrayList<>();

		// With no error, the list stays empty and neither password upgrade nor legal acceptance is
		// required.
		if (response.error != null) {
			// A user in the park is never asked for a password upgrade, even if the response asks
			// for one.
			passwordUpgradeNeeded = !isUserInPark && response.isPasswordUpgradeNeeded();
			legalAcceptanceMissing = response.isLegalAcceptanceMissing();
			if (response.isFirstNameMissing() || response.isLastNameMissing()) {

				mandatoryFieldsList.add(NAME_MISSING_OR_INCOMPLETE);
			}
			if (response.isDOBMissing()) {
				mandatoryFieldsList.add(BIRTHDATE_MISSING);
			}

			// Addresses have no dedicated accessor, so the generic error lookup is used with
			// "MISSING_VALUE" and the input name.
			boolean addressFieldMissing = response.getErrorByInputName("MISSING_VALUE",
					ADDRESSES_VALUE) != null;
			if (addressFieldMissing) {
				mandatoryFieldsList.add(ADDRESSES_VALUE);
			}
			if (response.isBillingAddressMissing()) {
				mandatoryFieldsList.add(BILLING_ADDRESS_VALUE);
			}

		} else {
			passwordUpgradeNeeded = false;
			legalAcceptanceMissing = false;
		}

		// Missing security questions only count when a configuration is given. For example, a null
		// configuration gives false even when the profile has no questions.
		securityQuestionsMissing = (profile.getSecurityQuestions() == null ||
				profile.getSecurityQuestions().isEmpty()) && configuration != null;

		// ADDRESSES_VALUE is left out, so a missing address alone can be in the list without
		// setting this flag.
		mandatoryFieldsMissing = isMissing(NAME_MISSING_OR_INCOMPLETE)
				|| isMissing(BIRTHDATE_MISSING) || isMissing(BILLING_ADDRESS_VALUE);

		incRegistrationRequired = mandatoryFieldsMissing
				|| securityQuestionsMissing
				|| legalAcceptanceMissing || passwordUpgradeNeeded;

	}

	/**
	 * Drops all earlier codes, such as a missing birth date, and requires legal acceptance, name
	 * and billing address. passwordUpgradeNeeded is final and keeps its constructor value.
	 */
	public final void onIncrementalRegistrationKidUser(Profile profile) {

		mandatoryFieldsList = new ArrayList<>();

		legalAcceptanceMissing = true;
		mandatoryFieldsList.add(LoginRequisites.NAME_MISSING_OR_INCOMPLETE);
		mandatoryFieldsList.add(LoginRequisites.BILLING_ADDRESS_VALUE);

		securityQuestionsMissing = false;
		mandatoryFieldsMissing = true;

		incRegistrationRequired = true;

		this.profile = profile;
	}

	public final boolean isMandatoryFieldsMissing() {
		return mandatoryFieldsMissing;
	}

	public final boolean isSecurityQuestionsMissing() {
		return securityQuestionsMissing;
	}

	public final boolean isLegalAcceptanceMissing() {
		return legalAcceptanceMissing;
	}

	public final boolean isIncRegistrationRequired() {
		return incRegistrationRequired;
	}

	public final boolean isMissing(String mandatory) {
		return mandatoryFieldsList.contains(mandatory);
	}

	public final Profile getProfile() {

		return profile;

	}

	public final String getSwid() {
		return swid;
	}

	public final boolean isPasswordUpgradeNeeded() {
		return passwordUpgradeNeeded;
	}

	@SuppressWarnings("PMD.AvoidDuplicateLiterals")
	@Override
	public String toString() {
		// Only the four summary flags are printed; the profile and swid are left out.
		return MoreObjects.toStringHelper(this)
				.add("mandatoryFieldsMissing", mandatoryFieldsMissing)
				.add("securityQuestionsMissing", securityQuestionsMissing)
				.add("legalAcceptanceMissing", legalAcceptanceMissing)
				.add("incRegistrationRequired", incRegistrationRequired)
				.toString();
	}
}
