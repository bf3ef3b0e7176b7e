/*
 * Declares the guest-account calls for account creation, subscription and terms-of-use updates,
 * and security-answer updates. Each returns a ResponseEvent subclass that carries either a result
 * or an exception, and GuestApiClientImpl supplies the bodies.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;

public interface GuestApiClient {

	/**
	 * System error code that GuestApiClientImpl looks for in a failed registration response.
	 */
	public static final String USER_EXIST_ERROR_MESSAGE = "EMAIL_ADDRESS_ALREADY_REGISTERED";

	/**
	 * Creates a new account via POST /profile-service/guests/account
	 */
	@AsyncMethod
	abstract RegistrationEvent createNewAccount(RegistrationUserInfo registrationUserInfo);

	public static class RegistrationEvent extends ResponseEvent<Void> {

		/**
		 * Set by GuestApiClientImpl when any server error in a failed registration has the code
		 * USER_EXIST_ERROR_MESSAGE; the exception is still set on the event.
		 */
		private boolean userExistingFlag;

		public boolean isUserExistingFlag() {
			return userExistingFlag;
		}

		public void setUserExistingFlag(boolean userExistingFlag) {
			this.userExistingFlag = userExistingFlag;
		}
	}

	/**
	 * Updates subscription and legal status.
	 */
	@AsyncMethod
	SubscriptionLegalUpdateEvent updateSubsciptionLegalStatus(boolean subsciptionStatus, boolean termsOfUseStatus,
			String swid, boolean goHomeFlag);

	public static class SubscriptionLegalUpdateEvent extends ResponseEvent<Void> {
		boolean legalUpdateStatus;
		/**
		 * Copied unchanged from the goHomeFlag argument, so the subscriber of the event can see
		 * what the caller asked for.
		 */
		private boolean goHomeFlag;

		public boolean isLegalUpdateStatus() {
			return legalUpdateStatus;
		}

		public void setLegalUpdateStatus(boolean legalUpdateStatus) {
			this.legalUpdateStatus = legalUpdateStatus;
		}

		public boolean isGoHomeFlag() {
			return goHomeFlag;
		}

		public void setGoHomeFlag(boolean goHomeFlag) {
			this.goHomeFlag = goHomeFlag;
		}
	}

	/**
	 * This method updates security questions
	 * 
	 * PUT /v1/security-questions/swid/{swid}/answers API
	 * 
	 */
	@AsyncMethod
	abstract SecurityQuestionUpdateEvent updateSecurityQuestions(SecurityAnswers securityAnswers, String swid);

	public static class SecurityQuestionUpdateEvent extends ResponseEvent<Void> {

	}

}
