/*
 * Carries out the GuestApiClient calls with OAuthApiClient and turns each HTTP outcome into the
 * matching event instead of throwing. Each method builds its event first, runs its requests inside
 * a try block, and records either a result or the caught Throwable on the event. The subscription
 * and legal update posts up to four requests in sequence. It gathers every unexpected status code
 * into one failure marker before deciding success.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.List;

import javax.inject.Inject;

public class GuestApiClientImpl implements GuestApiClient {
	@Inject
	OAuthApiClient client;

	@Inject
	MdxConfig mdxConfig;

	/**
	 * Same value as the interface constant; this class reads this field when matching server error
	 * codes.
	 */
	public static final String USER_EXIST_ERROR_MESSAGE = "EMAIL_ADDRESS_ALREADY_REGISTERED";

	private static final String WDIG_FAMILY_SITES = "WDIGFamilySites";
	private static final String WDPR_NEWS = "WDPRNews";

	@SuppressWarnings("unchecked")
	@Override
	public RegistrationEvent createNewAccount(RegistrationUserInfo registrationUserInfo) {

		RegistrationEvent registrationEvent = new RegistrationEvent();
		try {
			// Posts with public authentication to the service base URL; the other two methods use
			// guest authentication.
			Response<Void> response = client.post(mdxConfig.getServiceBaseUrl(), Void.class).withPublicAuthentication()
					.appendEncodedPath("profile-service/guests/account")
					.withBody(registrationUserInfo).acceptsJson().setJsonContentType().execute();

			registrationEvent.setResult(response.getPayload());
		} catch (UnSuccessStatusException unSuccessStatusException) {
			// A failed response may carry several errors, and the flag is set if any one of them
			// has the already-registered code; a null error code is skipped. The exception is set
			// either way, so callers see a failure with or without the flag.
			if (unSuccessStatusException.getError() != null) {
				for (ServerError.Error error : unSuccessStatusException.getError().getErrors()) {
					if (error.getSystemErrorCode() != null
							&& error.getSystemErrorCode().equals(USER_EXIST_ERROR_MESSAGE)) {
						registrationEvent.setUserExistingFlag(true);
					}
				}
			}
			registrationEvent.setException(unSuccessStatusException);

		} catch (Throwable t) {
			DLog.e(t, "Trying to create a new account");
			registrationEvent.setException(t);
		}

		return registrationEvent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public SubscriptionLegalUpdateEvent updateSubsciptionLegalStatus(boolean subsciptionStatus, boolean termsOfUseStatus,
			String swid, boolean goHomeFlag) {

		SubscriptionLegalUpdateEvent subscriptionLegalUpdateEvent = new SubscriptionLegalUpdateEvent();
		subscriptionLegalUpdateEvent.setGoHomeFlag(goHomeFlag);

		String legalDocumentUrl = "legal-documents/wdis_world;key=wdw-mdx-login";
		String subscriptionUrl = "subscriptions/bulk-update";
		String profileServiceGuestsContext = "profile-service/guests/";

		// Used only as a failure marker: any add makes it non-empty, so success requires that no
		// checked request returned an unexpected status.
		HashSet<Boolean> isUpdateFailed = new HashSet<Boolean>();

		String legalAcceptBodyNGE = "{ \"code\": \"WDW-NGE-TOU\", \"activeConfirmation\": true }";
		String legalAcceptBodyDIMG = "{ \"code\": \"WDW-DIMG-TOU\", \"activeConfirmation\": true }";
		String legalAcceptBodyPPV2 = "{ \"code\": \"ppV2\", \"activeConfirmation\": true }";

		try {
			Response<Void> subscriptionStatusResponse = null;
			Response<Void> legalAcceptNGEResponse = null;
			Response<Void> legalAcceptDIMGResponse = null;
			Response<Void> legalAcceptPPV2Response = null;

			// The bulk update subscribes to both lists at once; Gson turns the two Subscription
			// objects into a JSON array whose keys are listCode and subscribe.
			if (subsciptionStatus) {
				Subscription familySitesSubscription = new Subscription();
				familySitesSubscription.setListCode(WDIG_FAMILY_SITES);
				familySitesSubscription.setSubscribe(true);
				Subscription newsSubscription = new Subscription();
				newsSubscription.setListCode(WDPR_NEWS);
				newsSubscription.setSubscribe(true);

				List<Subscription> subscriptionsList = ImmutableList.of(familySitesSubscription, newsSubscription);

				subscriptionStatusResponse = client.post(mdxConfig.getServiceBaseUrl(), Void.class)
						.withGuestAuthentication().appendEncodedPath(profileServiceGuestsContext).appendPath(swid)
						.appendEncodedPath(subscriptionUrl).withBody((new Gson().toJson(subscriptionsList))).acceptsJson()
						.setJsonContentType().execute();
			}
			// Stays null when no subscription post was made, so the status check applies only when
			// the post ran; success here means status 200.
			if (subscriptionStatusResponse != null) {
				if (subscriptionStatusResponse.getStatusCode() != 200) {
					isUpdateFailed.add(true);
				}
			}

			// The event result is set below, after the requests that ran. A failed subscription post
			// above also makes it false.
			if (termsOfUseStatus) {
				// Three posts go to the same legal-document path, one per code, in the order NGE,
				// DIMG, ppV2. Each expects 204, and a failure in one does not stop the next.
				legalAcceptNGEResponse = client.post(mdxConfig.getServiceBaseUrl(), Void.class).withGuestAuthentication()
						.appendEncodedPath(profileServiceGuestsContext).appendPath(swid).appendEncodedPath(legalDocumentUrl)
						.withBody(legalAcceptBodyNGE).acceptsJson().setJsonContentType().execute();

				if (legalAcceptNGEResponse.getStatusCode() != 204) {
					isUpdateFailed.add(true);
				}
				legalAcceptDIMGResponse = client.post(mdxConfig.getServiceBaseUrl(), Void.class)
						.withGuestAuthentication().appendEncodedPath(profileServiceGuestsContext).appendPath(swid)
						.appendEncodedPath(legalDocumentUrl).withBody(legalAcceptBodyDIMG).acceptsJson().setJsonContentType()
						.execute();

				if (legalAcceptDIMGResponse.getStatusCode() != 204) {
					isUpdateFailed.add(true);
				}
				legalAcceptPPV2Response = client.post(mdxConfig.getServiceBaseUrl(), Void.class)
						.withGuestAuthentication().appendEncodedPath(profileServiceGuestsContext).appendPath(swid)
						.appendEncodedPath(legalDocumentUrl).withBody(legalAcceptBodyPPV2).acceptsJson().setJsonContentType()
						.execute();

				if (legalAcceptPPV2Response.getStatusCode() != 204) {
					isUpdateFailed.add(true);
				}
			}

			// With both flags false, no request runs and the event is left with neither success
			// nor an exception set. For example, a subscription status of 200 with legal codes
			// 204, 204 and 500 leaves one marker, so success is false.
			if (subsciptionStatus || termsOfUseStatus) {
				if (isUpdateFailed.isEmpty()) {
					subscriptionLegalUpdateEvent.setSuccess();
				} else {
					subscriptionLegalUpdateEvent.success = false;
				}
			}

		} catch (Throwable t) {
			DLog.e(t, "Trying to update avatar");
			subscriptionLegalUpdateEvent.setException(t);
		}

		return subscriptionLegalUpdateEvent;
	}

	@SuppressWarnings("unchecked")
	@Override
	public SecurityQuestionUpdateEvent updateSecurityQuestions(SecurityAnswers securityAnswers, String swid) {

		SecurityQuestionUpdateEvent securityQuestionUpdateEvent = new SecurityQuestionUpdateEvent();
		try {
			// Unlike the other calls, this one uses a PUT against the GRX base URL, with the swid
			// placed between the fixed path parts.
			Response<Void> response = client.put(mdxConfig.getGrxUrl(), Void.class).withGuestAuthentication()
					.appendEncodedPath("v1/security-questions/swid/").appendPath(swid).appendEncodedPath("answers")
					.withBody(securityAnswers).acceptsJson().setJsonContentType().execute();

			securityQuestionUpdateEvent.setResult(response.getPayload());

		} catch (Throwable throwable) {
			DLog.e(throwable, "Trying to update security questions");
			securityQuestionUpdateEvent.setException(throwable);
		}
		return securityQuestionUpdateEvent;
	}

	/**
	 * Shape of one entry in the bulk subscription body, which Gson serializes field by field.
	 */
	private class Subscription {
		private String listCode;
		private boolean subscribe;

		public String getListCode() {
			return listCode;
		}

		public void setListCode(String listCode) {
			this.listCode = listCode;
		}

		public boolean isSubscribe() {
			return subscribe;
		}

		public void setSubscribe(boolean subscribe) {
			this.subscribe = subscribe;
		}
	}
}
