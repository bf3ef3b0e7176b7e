/*
 * Wraps the guest-profile web service for the rest of the program: reading ids, affiliations,
 * profiles, avatars, security questions, client configuration and JWTs, and writing profile
 * changes, subscriptions, passwords, registrations, security answers and avatar preferences. Each
 * public method builds one request through the fluent request builder of the injected OAuth
 * client, executes it and returns the decoded payload; only changePassword goes through the plain
 * HTTP client with its own bearer header. When a call fails with UnSuccessStatusException, the
 * method reads the error codes and input names in the payload and rethrows them as typed
 * UserErrorHandler exceptions. If no code matches, it rethrows the original exception. The
 * instance holds only its injected collaborators and keeps no per-call state, so the methods can
 * be called in any order.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;
import com.evtetec.wdpro.service.model.Address;
import com.evtetec.wdpro.service.model.Affiliations;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.AvatarEntries;
import com.evtetec.wdpro.service.model.ClientConfiguration;
import com.evtetec.wdpro.service.model.CompactProfile;
import com.evtetec.wdpro.service.model.GuestBody;
import com.evtetec.wdpro.service.model.GuestError;
import com.evtetec.wdpro.service.model.JWTResponse;
import com.evtetec.wdpro.service.model.ManagedGuestAffiliation;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileData;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.ProfileResponse;
import com.evtetec.wdpro.service.model.RedeemResponse;
import com.evtetec.wdpro.service.model.RegistrationRequest;
import com.evtetec.wdpro.service.model.SecurityAnswers;
import com.evtetec.wdpro.service.model.SecurityQuestion;
import com.evtetec.wdpro.service.model.Subscription;
import com.evtetec.wdpro.service.model.UserIdentification;
import com.evtetec.wdpro.service.model.VerifyCodeResponse;
import com.evtetec.wdpro.service.util.URLUtils;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User API client implementation.
 */
public final class UserApiClientImpl implements UserApiClient {

	/**
	 * Lookup value types for the forgot-password body: a lookup value containing "@" is sent as
	 * email, any other as mobile.
	 */
	private static final String INPUT_EMAIL_TYPE = "email";
	private static final String INPUT_MOBILE_TYPE = "mobile";
	/**
	 * Compared case-insensitively with an error entry's inputName to tell an invalid lookup value
	 * apart from other INVALID_VALUE errors.
	 */
	public static final String INPUT_NAME_LOOKUP_VALUE = "lookupValue";
	/**
	 * Input names the service reports on password errors; isWeakPassword and createAccount match
	 * entries against them.
	 */
	private static final String INPUT_PASSWORD_CODE = "password";
	private static final String INPUT_NEW_PASSWORD_CODE = "newPassword";
	private static final String INPUT_CREDENTIAL_PASSWORD_CODE = "profile.authCredential.password";

	/**
	 * Error codes read from GuestError entries; each is mapped to a specific UserErrorHandler
	 * exception by the methods below.
	 */
	private static final String SAME_AS_OTHER_FIELDS = "SAME_AS_OTHER_FIELDS";
	private static final String INVALID_VALUE_FILTHY_ERROR = "INVALID_VALUE_FILTHY";
	private static final String INVALID_VALUE_CREDENTIALS_SIZE = "INVALID_VALUE_PASSWORD_SIZE";
	private static final String INVALID_VALUE_CODE = "INVALID_VALUE";
	private static final String INVALID_VALUE_CREDENTIALS_TOO_COMMON = "INVALID_VALUE_PASSWORD_TOO_COMMON";
	private static final String INVALID_VALUE_CREDENTIALS_LIKE_PHONE_NUMBER = "INVALID_VALUE_PASSWORD_LIKE_PHONE_NUMBER";
	private static final String INVALID_VALUE_CREDENTIALS_MISSING_EXPECTED_CHARS = "INVALID_VALUE_PASSWORD_MISSING_EXPECTED_CHARS";
	private static final String INVALID_CREDENTIALS_USING_PROFILE_INFORMATION = "INVALID_PASSWORD_USING_PROFILE_INFORMATION";
	private static final String SHDR_INVALID_VALUE_PASSWORD_IS_ERROR_CODE = "INVALID_VALUE_PASSWORD_IS_ERROR";
	private static final String SHDR_FORMAT_ERROR_CODE = "FORMAT_ERROR";

	/**
	 * Codes seen on clickback password changes and recovery; INFORMATION_IS_ERROR means different
	 * things in sendForgotPasswordEmail (wrong credentials) and verifyCode (expired pin).
	 */
	private static final String CHANGE_PASSWORD_FAILED = "CHANGE_PASSWORD_FAILED";
	private static final String CHANG_PASSWORD_CODE_FAILURE = "CHANG_PASSWORD_CODE_FAILURE";
	private static final String INFORMATION_IS_ERROR = "INFORMATION_IS_ERROR";

	/**
	 * Query parameter that asks the service to validate addresses; it is added on registration
	 * and, only when addresses are present, on profile updates.
	 */
	private static final String VALIDATE_ADDRESS_KEY = "validateAddress";
	private static final String VALIDATE_ADDRESS_VALUE = "true";

	/**
	 * Conversation id header attached to every profile update request built by
	 * getUpdateProfileBuilder.
	 */
	private static final String CONVERSATION_ID_HEADER_VALUE = "TemporalConversationId";
	private static final String CONVERSATION_ID_HEADER_KEY = "X-Conversation-ID";

	/**
	 * OAuth-aware client used for every call except changePassword, which authenticates with a
	 * caller-supplied token instead.
	 */
	private OAuthApiClient httpApiClient;
	
	private HttpApiClient httpClient;
	private Time time;
	/**
	 * Supplies every base URL, the authz client id, site, region, domain, language code and
	 * optional one-view environment used to build requests.
	 */
	private ProfileEnvironment environment;
	
    /**
     * Inclusive bounds on how many claims getJWT accepts: one to three.
     */
    private static final int JWT_MIN_CLAIM = 1;
    private static final int JWT_MAX_CLAIM = 3;

	private static final String AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN = "AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN";

	private static String AVATARS_FIELD_PARAM = "entries(.(id,name,media("
			+ "avatarMobileSquare(url)," + "characterTransparent(url))))"; 
	/**
	 * Returned by the verify endpoint when the pin is no longer valid; verifyCode maps it to
	 * PinCodeExpireException.
	 */
	private static final String PINCODE_EXPIRE = "PINCODE_EXPIRE";
    public static final String USER_EXIST_ERROR_CODE = "INUSE_VALUE";

    /**
     * Matched against systemErrorCode of a ServerError, not a GuestError code, in
     * updateSecurityQuestions.
     */
    private static final String SAME_ANSWER_ERROR_CODE = "SAME_ANSWER_FOR_MULTIPLE_QUES";

    /**
     * Request body for the recover-password notification; when no birthdate is given only
     * lookupValue is filled and the other fields stay null.
     */
    private static class ForgotPassBody {
		String lookupValue;
		String lookupValueType;
		String dateOfBirth;
		String domain;

	}

	/**
	 * Body for changing a password with a clickback code; swid is stored already wrapped in braces
	 * by resetPassword.
	 */
	private static class ResetPassPinCodeBody {
		String clickbackCode;
		String newPassword;
		String domain;
		String swid;
	}

	/**
	 * Profile update body carrying only subscriptions, which Gson writes under the JSON key
	 * "marketing".
	 */
	private static class SubscriptionsGuestBody implements GuestBody {
		@SerializedName("marketing")
		List<Subscription> subscriptions;

		public SubscriptionsGuestBody(List<Subscription> subscriptions) {
			this.subscriptions = subscriptions;
		}
	}

	/**
	 * Body for an authenticated password change: password holds the old value and newPassword the
	 * replacement.
	 */
	private static class UpdatePassBody {
		String newPassword;
		String password;
	}

	/**
	 * Body for verifying a recovery pin sent to a mobile number, with the birthdate as yyyy-MM-dd.
	 */
	private static class VerifyCodeBody {
		String mobile;
		String pin;
		String dateOfBirth;
	}

	private static class ValidateBody {

		String email;
		String username;
		String displayName;
		String password;

		ValidateBody(String email, String username, String displayName, String password) {
			this.email = email;
			this.username = username;
			this.displayName = displayName;
			this.password = password;
		}

	}

	/**
	 * Shared body for two endpoints: the two-argument constructor serves changePassword, the
	 * one-argument constructor serves redeemCode, and the fields it does not set stay null.
	 */
	private static class ResetPassBody {
		String newPassword;
		String loginValue;
		String clickbackCode;

		ResetPassBody(String newPassword, String login) {
			this.newPassword = newPassword;
			this.loginValue = login;
		}

		ResetPassBody(String clickbackCode) {
			this.clickbackCode = clickbackCode;
		}

	}

	private static class ResetPassSecurityBody {
		String lookupValue;
		String newPassword;
		Map<String, String> securityAnswers;

		/**
		 * Turns the two answers into a map keyed by question code; if both answers carry the same
		 * code, the second put overwrites the first and only one entry is sent.
		 */
		public ResetPassSecurityBody(String userEmail, String newPassword,
									 final com.evtetec.wdpro.service.model.SecurityAnswers.SecurityAnswer answer1,
									 final com.evtetec.wdpro.service.model.SecurityAnswers.SecurityAnswer answer2) {
			this.lookupValue = userEmail;
			this.newPassword = newPassword;
			this.securityAnswers = new HashMap<String, String>();
			this.securityAnswers.put(answer1.getQuestionCode(), answer1.getAnswer());
			this.securityAnswers.put(answer2.getQuestionCode(), answer2.getAnswer());
		}
	}

	/**
	 * Body for the security-question endpoints; userId is serialized as "id", and
	 * securityQuestionAnswers stays null when only the questions are being read.
	 */
	private static class SecurityQuestionsBody {
		@SerializedName(value = "id")
		String userId;
		String affiliate;
        List<SecurityAnswers.SecurityAnswer> securityQuestionAnswers;
    }

	/**
	 * Response wrapper whose entries list holds managed-guest affiliations;
	 * getManagedGuestsAffiliations unwraps it.
	 */
	class ManagedGuestAffiliations {
		List<ManagedGuestAffiliation> entries;
	}

	/**
	 * Response wrapper for the approved-question list, read through its entries field.
	 */
	private static class SecurityQuestions {
		private List<SecurityQuestion> entries;
	}

	/**
	 * Response wrapper for the questions a user picked, read through its securityQuestions field.
	 */
	private static class UserSecurityQuestions {
		private List<SecurityQuestion> securityQuestions;
	}

	/**
	 * All collaborators are injected and stored without checks; the rest of the class assumes none
	 * of them is null.
	 */
	@Inject
	public UserApiClientImpl(final OAuthApiClient oAuthApiClient, HttpApiClient httpApiClient,
							 ProfileEnvironment profileEnvironment, Time time) {
		this.httpApiClient = oAuthApiClient;
		this.httpClient = httpApiClient;
		this.environment = profileEnvironment;
		this.time = time;
	}

	@Override
	public UserIdentification getUserIds(String swid) throws IOException {
		// The swid is URL-encoded before it goes into the matrix-style segment "id;swid=...", and
		// the whole string is appended as already encoded so it is not encoded twice.
		String fullUrl = String.format("guest/id;swid=%s/profile", URLUtils.urlEncode(swid));

		return httpApiClient
				.get(environment.getAssemblyServiceUrl(), UserIdentification.class)
				.withGuestAuthentication().appendEncodedPath(fullUrl)
				.execute().payload;
	}

	@Override
	public Affiliations getAffiliations(String swid) throws IOException {
		// Delegates with the site value "ALL".
		return getAffiliations(swid, "ALL");
	}

	@Override
	public Affiliations getAffiliations(String swid, String site) throws IOException {
		// Literal segments go through appendEncodedPath while the swid goes through appendPath, so
		// only the caller's value gets path-encoded; the result is
		// v4/guests/{swid}/affiliations?site=....
		HttpApiClient.RequestBuilder<Affiliations> affiliationsRequestBuilder = httpApiClient
				.get(environment.getProfileServiceBaseUrl(),
						Affiliations.class).withGuestAuthentication().appendEncodedPath("v4/guests")
				.appendPath(swid).appendEncodedPath("affiliations")
				.withParam("site",site);
		// The optional environment header must be added before execute, so it is applied to the
		// builder here, between construction and the final decoder and content settings.
		addOneViewEnvHeaderToRequest(affiliationsRequestBuilder);
		return affiliationsRequestBuilder.withResponseDecoder(new Decoder.GsonDecoder()).acceptsJson().setJsonContentType().execute().payload;
	}

	@Override
	public List<ManagedGuestAffiliation> getManagedGuestsAffiliations(String swid, String site)
			throws IOException {
		HttpApiClient.RequestBuilder<ManagedGuestAffiliations> managedGuestAffiliationsRequestBuilder = httpApiClient
				.get(environment.getProfileServiceBaseUrl(),
						ManagedGuestAffiliations.class).withGuestAuthentication().appendEncodedPath("v4/guests")
				.withResponseDecoder(new Decoder.GsonDecoder())
				.appendPath(swid)
				.appendEncodedPath("managed-guests/affiliations")
				.withParam("site", site);
		addOneViewEnvHeaderToRequest(managedGuestAffiliationsRequestBuilder);
		ManagedGuestAffiliations managedGuestAffiliations = managedGuestAffiliationsRequestBuilder.acceptsJson()
				.setJsonContentType().execute().payload;
		// A missing payload or a payload without entries both come back as an immutable empty
		// list, so callers never receive null.
		if (managedGuestAffiliations != null && managedGuestAffiliations.entries != null) {
			return managedGuestAffiliations.entries;
		} else {
			return Collections.emptyList();
		}
	}

	/**
	 * Adds the one-view environment header only when the environment defines one; with null the
	 * request goes out without it.
	 */
	private void addOneViewEnvHeaderToRequest(HttpApiClient.RequestBuilder requestBuilder) {
		final String env = environment.getOneViewEnv();
		if (env != null) {
			requestBuilder.withHeader("X-Disney-Internal-Oneview-Env", env);
		}
	}

	@Override
	public Profile getProfile(final String swid) throws IOException {

		// A profile is assembled from two or three calls: the compact profile gives avatar,
		// security questions, favorites and xid, and the full profile gives the rest.
		final HttpApiClient.RequestBuilder<CompactProfile> compactProfileRequestBuilder = httpApiClient.get(environment.getProfileServiceBaseUrl(), CompactProfile.class)
				.withGuestAuthentication()
				.appendEncodedPath("v4/guests")
				.appendPath(swid).appendEncodedPath("compact-profile")
				.withParam("site", environment.getSite());
		addOneViewEnvHeaderToRequest(compactProfileRequestBuilder);
		final CompactProfile compactProfileResponse = compactProfileRequestBuilder
				.acceptsJson()
				.setJsonContentType()
				.withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;
		// The full profile comes from the client-scoped path
		// v4/clients/{authzClientId}/guests/{swid}/profile, and service errors decode as
		// GuestError.
		final ProfileResponse profile = httpApiClient.get(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("v4/clients")
				.appendPath(environment.getAuthzClientId())
				.appendEncodedPath("guests").appendPath(swid)
				.appendEncodedPath("profile")
				 .withErrorPayload(GuestError.class)
				.acceptsJson()
				.withResponseDecoder(new Decoder.GsonDecoder())
				.execute().payload;

		// Without an avatar in the compact profile, look it up in the facility service by the character value
		Avatar avatar = compactProfileResponse.getAvatar();
		// The facility-service lookup runs only when the compact profile has no avatar and the
		// full profile has a non-empty character value; otherwise avatar stays as returned,
		// possibly null.
		if (avatar == null &&  !Strings.isNullOrEmpty(profile.getCharacterVal())) {
			String avatarId = profile.getCharacterVal();
			// This lookup uses public rather than guest authentication and filters by the
			// environment's region.
			avatar = httpApiClient.get(environment.getServiceBaseUrl(), Avatar.class)
					.withPublicAuthentication()
					.appendEncodedPath("facility-service/avatars")
					.appendEncodedPath(avatarId)
					.withParam("region", environment.getRegion())
					.acceptsJson()
					.withResponseDecoder(new Decoder.GsonDecoder())
					.execute().payload;
		}


			// Country codes are normalised on the way out: "UK" becomes "GB" for the profile and
			// for each address, while every other value passes through unchanged.
			return new Profile(profile.getEtag(), profile.getUserName(), profile.getDateOfBirth(), profile.getGender(), profile.getEmail(),
					profile.getLanguagePreference(), profile.getStatus(), getProfileUnitedKingdomCountryCodeFixed(profile.getCountryCode()), profile.getName(),
					getAddressesForUnitedKingdomCountryCodeFixed(profile.getAddresses()), compactProfileResponse.getSecurityQuestions(),
					profile.getPhones(), profile.getRegistrationDate(), avatar,
					compactProfileResponse.getFavorites(), compactProfileResponse.getXid(), profile.getAgeBand(),
					profile.getSubscriptions(), profile.getLoginType(), profile.getCommunicationPreference());
	}

	@Override
	public ProfileResponse updateSubscriptions(String swid, final List<Subscription> subscriptions) throws IOException {
		// Reuses the profile-update request, so subscriptions go to the same endpoint with the
		// builder's default encoding and no address validation.
		SubscriptionsGuestBody subscriptionsGuestBody = new SubscriptionsGuestBody(subscriptions);
		return getUpdateProfileBuilder(swid, subscriptionsGuestBody).execute().payload;
	}

	@Override
	public ProfileResponse updateProfile(String swid, ProfileGuestBody profileGuestBody)
			throws IOException, UserErrorHandler.InvalidAddressException, UserErrorHandler.InvalidValueFilthyException,
			UserErrorHandler.UserAlreadyExistException, UserErrorHandler.IncrementalRegistrationKidException {
		try {
			// The builder is built first so that its encoder can be replaced before execute.
			final HttpApiClient.RequestBuilder<ProfileResponse> profileRequestBuilder = getUpdateProfileBuilder(swid, profileGuestBody);
			// The Phone serializer decides null handling per phone: with a null number the phone
			// is written without its null fields, and with a number set its other null fields are
			// written as JSON null.
			GsonBuilder gbuilder = new GsonBuilder().registerTypeAdapter(Phone.class,new JsonSerializer<Phone>() {
				@Override
				public JsonElement serialize(final Phone phone,
											 final Type type,
											 final JsonSerializationContext jsonSerializationContext) {
					final Gson gson;
					if (phone.getNumber() == null) {
						gson = new GsonBuilder().create();
						return gson.toJsonTree(phone);
					}
					else {
						final GsonBuilder gsonBuilder = new GsonBuilder();
						gson = gsonBuilder.serializeNulls().create();
						return gson.toJsonTree(phone);
					}
				}
			})
					.registerTypeAdapter(Address.class,new JsonSerializer<Address>() {
						@Override
						public JsonElement serialize(final Address address,
													 final Type type,
													 final JsonSerializationContext jsonSerializationContext) {
							final Gson gson;
							if (address.getId() == null) {
								gson = new GsonBuilder().create();
								return gson.toJsonTree(address);
							}
							else {
								final GsonBuilder gsonBuilder = new GsonBuilder();
								gson = gsonBuilder.serializeNulls().create();
								return gson.toJsonTree(address);
							}
						}
					});
			// Null fields of the body itself, outside phones and addresses, are also written as
			// JSON null.
			gbuilder.serializeNulls();
			profileRequestBuilder.withRequestEncoder(new Encoder.GsonEncoder(gbuilder));
			final List<Address> addresses = profileGuestBody.getAddresses();
			// Address validation is requested only when the body carries at least one address; a
			// null or empty list skips it.
			if (addresses != null && !addresses.isEmpty()) {
				profileRequestBuilder.withParam(VALIDATE_ADDRESS_KEY, VALIDATE_ADDRESS_VALUE);
			}
			return profileRequestBuilder.execute().payload;

		} catch (UnSuccessStatusException e) {
			// The cast holds because getUpdateProfileBuilder registers GuestError as the error
			// payload type.
			final GuestError errorPayload = (GuestError) e.error;

			if (errorPayload != null && errorPayload.getErrorData() != null) {
				// Input names of all entries are gathered first, since both the kid-registration
				// check and the address check look at the whole set.
				final List<String> inputNames = new ArrayList<String>();

				final List<ServiceError.ErrorEntry> errors = errorPayload.getErrorData().errors;
				for (final ServiceError.ErrorEntry entry : errors) {
					inputNames.add(entry.inputName);
				}
				// The exception object is built only to read its inputNames; it is thrown when the
				// names include the billing address, email, last name, the family-sites name and
				// at least one of the two TOU names.
				UserErrorHandler.IncrementalRegistrationKidException incrementalRegistrationException =
						new UserErrorHandler.IncrementalRegistrationKidException(inputNames);
				final List<String> kidInputNames = incrementalRegistrationException.inputNames;
				if (kidInputNames != null
						&& kidInputNames.contains("profile.addresses.type.BILLING")
						&& kidInputNames.contains("profile.email")
						&& kidInputNames.contains("profile.lastName")
						&& kidInputNames.contains("WDIGFamilySites")
						&& (kidInputNames.contains("DLR-NGE-TOU") || kidInputNames.contains("WDW-NGE-TOU"))) {
					throw incrementalRegistrationException;
				}
				// Entries are scanned in service order and the first filthy-value or
				// already-in-use code wins, so a response with both codes throws whichever entry
				// comes first.
				for (final ServiceError.ErrorEntry entry : errors) {
					if (INVALID_VALUE_FILTHY_ERROR.equals(entry.code)) {
						throw new UserErrorHandler.InvalidValueFilthyException();
					}
					if (USER_EXIST_ERROR_CODE.equals(entry.code)) {
						throw new UserErrorHandler.UserAlreadyExistException();
					}
				}
				// Throws only when the input names point at a billing or shipping address; if
				// nothing matched, the original exception is rethrown below.
				checkInvalidAddressException(inputNames);
			}

			throw e;
		}
	}

	/**
	 * Shared POST to v4/clients/{authzClientId}/guests/{swid}/profile with the environment's
	 * language code and the conversation id header; callers may still change the encoder or add
	 * parameters before execute.
	 */
	private HttpApiClient.RequestBuilder<ProfileResponse> getUpdateProfileBuilder(String swid, GuestBody guestBody) {
		final HttpApiClient.RequestBuilder builder = httpApiClient
				.post(environment.getProfileServiceBaseUrl(), ProfileResponse.class)
				.withGuestAuthentication()
				.appendEncodedPath("v4/clients")
				.appendPath(environment.getAuthzClientId())
				.appendEncodedPath("guests")
				.appendPath(swid).appendEncodedPath("profile")
				.withErrorPayload(GuestError.class)
				.acceptsJson()
				.withParam("langPref", environment.getLanguageCode())
				.withHeader(CONVERSATION_ID_HEADER_KEY, CONVERSATION_ID_HEADER_VALUE);
				builder.httpHeaders.put("Content-Type", "*/*");
				return builder
				.withBody(guestBody)
				.withResponseDecoder(new Decoder.GsonDecoder());
	}

	/**
	 * Always returns a new list: null input gives an empty list, and each address is copied
	 * through its builder with only the country normalised.
	 */
	private static List<Address> getAddressesForUnitedKingdomCountryCodeFixed(final List<Address> addresses) {
		final List<Address> addressesFixed = new ArrayList<Address>();
		if (addresses != null) {
			for (final Address address : addresses) {
				final Address.AddressBuilder addressBuilder = new Address.AddressBuilder(address);
				addressBuilder.setCountry(getProfileUnitedKingdomCountryCodeFixed(address.getCountry()));
				addressesFixed.add(addressBuilder.build());
			}
		}
		return addressesFixed;
	}

	/**
	 * Example: "UK" returns "GB"; "US", "gb" and null are returned unchanged.
	 */
	private static String getProfileUnitedKingdomCountryCodeFixed(final String countryCode) {
		return "UK".equals(countryCode) ? "GB" : countryCode;
	}

	@Override
	public void sendForgotPasswordEmail(String lookupValue, Date birthdate, final String domainSuffix, final String langPref)
			throws IOException, UserErrorHandler.CredentialsException {
		// The lookup value must be non-null because contains("@") is called on it when a birthdate
		// is given.
		Preconditions.checkNotNull(lookupValue, "The email cannot be null");
		ForgotPassBody forgotPassBody = new ForgotPassBody();
		forgotPassBody.lookupValue = lookupValue;
		if (birthdate != null) {
			forgotPassBody.dateOfBirth = time.createFormatter("yyyy-MM-dd").format(birthdate);
			forgotPassBody.lookupValueType = lookupValue.contains("@") ? INPUT_EMAIL_TYPE : INPUT_MOBILE_TYPE;
			// The domain is the environment's domain with the caller's suffix appended, for
			// example "example" plus ".org" gives "example.org".
			forgotPassBody.domain = environment.getDomain() + domainSuffix;
		}

		try {
			// Sent with both the API key and public authentication, since the guest is not logged
			// in; there is no response body to decode.
			httpApiClient
					.post(environment.getProfileServiceBaseUrl(), Void.class)
					.withApiKey()
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("notification/recover-password")
					.withErrorPayload(GuestError.class)
					.withBody(forgotPassBody)
					.setJsonContentType()
					.withParam("langPref", langPref)
					.execute();
		} catch (UnSuccessStatusException e) {
			// Error mapping: INFORMATION_IS_ERROR becomes WrongUserCredentialsException,
			// INVALID_VALUE on the lookupValue input becomes InvalidEmailException, and anything
			// else, including a missing payload, is rethrown.
			GuestError error = (GuestError) e.error;
			if (error != null) {
				ServiceError.ErrorEntry errorEntry = error.getErrorByCode(INFORMATION_IS_ERROR);
				if (errorEntry != null) {
					throw new UserErrorHandler.WrongUserCredentialsException();
				} else {
					errorEntry = error.getErrorByCode(INVALID_VALUE_CODE);
					if (errorEntry != null && INPUT_NAME_LOOKUP_VALUE.equalsIgnoreCase(errorEntry.inputName)) {
						throw new UserErrorHandler.InvalidEmailException();
					}
				}
			}
			throw e;
		}
	}

	@Override
	public List<SecurityQuestion> getAllSecurityQuestions() throws IOException {
		// A missing entries list in the response becomes an immutable empty list.
		List<SecurityQuestion> questions = httpApiClient
				.get(environment.getProfileServiceBaseUrl(), SecurityQuestions.class)
				.withPublicAuthentication()
				.appendEncodedPath("v4/approved-security-questions")
				.acceptsJson()
				.setJsonContentType()
				.execute().payload.entries;
		if (questions == null) {
			questions = Collections.emptyList();
		}
		return questions;
	}

    @Override
    public List<SecurityQuestion> getUserSelectedSecurityQuestions(final String email) throws IOException {
        Preconditions.checkNotNull(email, "email cannot be null");
        SecurityQuestionsBody securityQuestionsBody = new SecurityQuestionsBody();
        securityQuestionsBody.userId = email;
        // The affiliate is a fixed name, so the lookup is scoped to that one affiliate for every
        // caller.
        securityQuestionsBody.affiliate = "Disney";
        List<SecurityQuestion> questions =
                httpApiClient.post(environment.getGrxUrl(), UserSecurityQuestions.class)
                        .withPublicAuthentication()
                        .appendEncodedPath("v1/security-questions/id")
                        .withBody(securityQuestionsBody)
                        .acceptsJson()
                        .setJsonContentType()
                        .execute()
                        .payload.securityQuestions;
        if (questions == null) {
            questions = Collections.emptyList();
        }
        return questions;
    }

    @Override
    public String verifySecurityQuestionsResponses(final String email, final Map<SecurityQuestion, String> answers) throws IOException {
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(answers);
        final SecurityQuestionsBody securityQuestionsBody = new SecurityQuestionsBody();
        securityQuestionsBody.userId = email;
        securityQuestionsBody.affiliate = "Disney";
        securityQuestionsBody.securityQuestionAnswers = new ArrayList<SecurityAnswers.SecurityAnswer>();
        for (final Map.Entry<SecurityQuestion, String> answer : answers.entrySet()) {
            final SecurityAnswers.SecurityAnswer anAnswer = new SecurityAnswers.SecurityAnswer(answer.getKey(), answer.getValue());
            securityQuestionsBody.securityQuestionAnswers.add(anAnswer);
        }
        // The query string is written into the encoded path itself rather than added with
        // withParam, so its values are sent exactly as formatted here.
        final String urlParam = String.format("v1/auth-code/password-reset/submit-answers?applicationId=%s&affiliateName=Disney", "test");
        final JSONObject res = httpApiClient.post(environment.getGrxUrl(), JSONObject.class)
                .withPublicAuthentication()
                .appendEncodedPath(urlParam)
                .withBody(securityQuestionsBody)
                .acceptsJson()
                .setJsonContentType()
                .withResponseDecoder(new Decoder.JSONObjectDecoder())
                .execute()
                .payload;
        // Returns the nested changeCode.code when both levels are present, otherwise null, so
        // callers must treat null as a failed verification.
        if (res.has("changeCode")) {
            final JSONObject changeCode = res.optJSONObject("changeCode");
            if (changeCode.has("code")){
                return changeCode.optString("code");
            }
        }
        return null;
    }

	@Override
	public void resetPassword(SecurityAnswers.SecurityAnswer answer1, SecurityAnswers.SecurityAnswer answer2, String lookupValue,
							  String password) throws IOException, UserErrorHandler.CredentialsException {
		// Both answers are required; the body turns them into a question-code map before the PUT.
		ResetPassSecurityBody body = new ResetPassSecurityBody(lookupValue, password, answer1, answer2);
		try {
			httpApiClient
					.put(environment.getProfileServiceBaseUrl(), Void.class)
					.withApiKey()
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("guests/change-password-security-answers")
					.withBody(body)
					.withErrorPayload(GuestError.class)
					.acceptsJson()
					.setJsonContentType()
					.execute();
		} catch (UnSuccessStatusException e) {
			// Without a GuestError payload there is nothing to classify, so the original exception
			// goes out unchanged.
			final GuestError errorPayload = (GuestError) e.error;
			if(errorPayload == null)
			{
				throw e;
			}
			processPasswordError(errorPayload);
			// Any other error, such as a wrong security answer, reaches the caller.
			throw e;
		}
	}

	@Override
	public void resetPassword(String clickbackCode, String newPassword, String identifier, final String domainSuffix, final String langPref)
			throws IOException, UserErrorHandler.PinCodeExpireException, UserErrorHandler.InvalidValueFilthyException, UserErrorHandler.CredentialsException {
		// Changes a password with a clickback code; the identifier is wrapped in braces, for
		// example "ABC" becomes "{ABC}".
		ResetPassPinCodeBody body = new ResetPassPinCodeBody();
		body.clickbackCode = clickbackCode;
		body.newPassword = newPassword;
		body.swid = "{" + identifier + "}";

		body.domain = environment.getDomain() + domainSuffix;

		try {
			httpApiClient
					.post(environment.getProfileServiceBaseUrl(), Void.class)
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("clickback/change-password")
					.withBody(body)
					.withErrorPayload(GuestError.class)
					.withParam("langPref", langPref)
					.acceptsJson()
					.setJsonContentType()
					.execute();
		} catch (UnSuccessStatusException e) {
			final GuestError errorPayload = (GuestError) e.error;
			if(errorPayload == null)
			{
				throw e;
			}
			// Checks run in this order: code failure means expired pin, then same-as-other-fields,
			// then filthy value, then a failed or weak password; only when none match do the finer
			// password reasons get checked.
			if (errorPayload.getErrorByCode(CHANG_PASSWORD_CODE_FAILURE) != null) {
				throw new UserErrorHandler.PinCodeExpireException();
			} else if (errorPayload.getErrorByCode(SAME_AS_OTHER_FIELDS) != null) {
				throw new UserErrorHandler.PasswordSameAsOtherFieldsException();
			} else if (errorPayload.getErrorByCode(INVALID_VALUE_FILTHY_ERROR) != null) {
				throw new UserErrorHandler.InvalidValueFilthyException();
			} else if (errorPayload.getErrorByCode(CHANGE_PASSWORD_FAILED) != null
					|| isWeakPassword(errorPayload)) {
				throw new UserErrorHandler.InvalidPasswordException();
			}
			// Throws a specific password exception when a reason code matches; if none matches, it
			// returns and the original error is rethrown.
			processPasswordError(errorPayload);
			throw e;
		}
	}

	@Override
	public void changePassword(String token, String loginValue, String newPassword) throws IOException, UserErrorHandler.CredentialsException {
		// All three inputs are checked because the token is placed into the header and the other
		// two form the body.
		Preconditions.checkNotNull(token);
		Preconditions.checkNotNull(loginValue);
		Preconditions.checkNotNull(newPassword);
		ResetPassBody body = new ResetPassBody(newPassword, loginValue);
		try {
			// Uses the plain HTTP client because authorization comes from the clickback token
			// passed in, sent as a BEARER header, not from the OAuth session.
			httpClient.post(environment.getProfileServiceBaseUrl(), Void.class)
            .appendEncodedPath("v4/clients")
            .appendPath(environment.getAuthzClientId())
            .appendEncodedPath("clickback-token/change-password")
            .withHeader("Authorization", "BEARER " + token)
			.withBody(body)
			.withErrorPayload(GuestError.class)
			.acceptsJson()
			.setJsonContentType()
			.execute();
		} catch (UnSuccessStatusException e) {
			final GuestError errorPayload = (GuestError) e.error;
			if(errorPayload == null)
			{
				throw e;
			}
			processPasswordError(errorPayload);
			throw e;
		}
	}

	@Override
	public RedeemResponse redeemCode(String clickbackCode) throws IOException, UserErrorHandler.InvalidRedeemTokenException {
		Preconditions.checkNotNull(clickbackCode);
		// Stays null only if execute returns a null payload, since any failure either throws or is
		// rethrown.
		RedeemResponse result = null;
		ResetPassBody body = new ResetPassBody(clickbackCode);
		try {
			result = httpApiClient.post(environment.getProfileServiceBaseUrl(), RedeemResponse.class)
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("clickback/redeem")
					.withBody(body)
					.withErrorPayload(GuestError.class)
					.acceptsJson()
					.setJsonContentType()
					.execute().payload;
		} catch (final UnSuccessStatusException e) {
			final GuestError error = (GuestError) e.error;
			if(error == null)
			{
				throw e;
			}
			// An invalid or already used clickback token becomes InvalidRedeemTokenException;
			// every other error is rethrown as is.
			if (error.getErrorByCode(AUTHORIZATION_INVALID_OR_USED_CLICKBACK_TOKEN) != null) {
				throw new UserErrorHandler.InvalidRedeemTokenException();
			}
			throw e;
		}

		return result;
	}

	@Override
	public void updatePassword(String swid, String oldPass, String newPass) throws IOException, UserErrorHandler.InvalidValueFilthyException, UserErrorHandler.CredentialsException {
		// The swid is not checked here, only the two passwords.
		Preconditions.checkNotNull(oldPass);
		Preconditions.checkNotNull(newPass);

		try {
			UpdatePassBody body = new UpdatePassBody();
			body.password = oldPass;
			body.newPassword = newPass;
			httpApiClient
					.put(environment.getProfileServiceBaseUrl(), Void.class)
					.withGuestAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("guests")
					.appendPath(swid)
					.appendEncodedPath("change-password")
					.withErrorPayload(GuestError.class)
					.withBody(body).acceptsJson()
					.setJsonContentType()
					.execute();
		} catch (UnSuccessStatusException e) {
			final GuestError errorPayload = (GuestError) e.error;
			if(errorPayload == null)
			{
				throw e;
			}
			// An INVALID_VALUE or SHDR error on the "password" input refers to the old password,
			// so it is reported as InvalidOldPasswordException before any new-password checks.
			ServiceError.ErrorEntry invalidValueEntry = errorPayload.getErrorByCode(INVALID_VALUE_CODE);
			ServiceError.ErrorEntry shdrErrorEntry = errorPayload.getErrorByCode(SHDR_INVALID_VALUE_PASSWORD_IS_ERROR_CODE);
			if ((invalidValueEntry != null && "password".equals(invalidValueEntry.inputName)) || 
					(shdrErrorEntry != null && "password".equals(shdrErrorEntry.inputName))) {
				throw new UserErrorHandler.InvalidOldPasswordException();
			} else if (errorPayload.getErrorByCode(INVALID_VALUE_FILTHY_ERROR) != null) {
				throw new UserErrorHandler.InvalidValueFilthyException();
			}
			// Errors on newPassword, such as too common or too short, are classified here;
			// anything unmatched is rethrown.
			processPasswordError(errorPayload);
			throw e;
		}
	}

	/**
	 * Tests the reason codes in a fixed order and throws for the first one present; the
	 * weak-password fallback comes last, and when nothing matches the method returns normally so
	 * the caller can rethrow the original error.
	 */
	private static void processPasswordError(GuestError errorPayload)
			throws UserErrorHandler.InvalidPasswordLikePhoneNumberException,
			UserErrorHandler.InvalidPasswordTooCommonsException,
			UserErrorHandler.InvalidPasswordMissingExpectedCharsException,
			UserErrorHandler.InvalidPasswordSizeException,
			UserErrorHandler.InvalidPasswordUsingProfileInformationException,
			UserErrorHandler.InvalidPasswordException
	{
		if (errorPayload.getErrorByCode(INVALID_VALUE_CREDENTIALS_LIKE_PHONE_NUMBER) != null) {
			throw new UserErrorHandler.InvalidPasswordLikePhoneNumberException();
		} else if (errorPayload
				.getErrorByCode(INVALID_VALUE_CREDENTIALS_TOO_COMMON) != null) {
			throw new UserErrorHandler.InvalidPasswordTooCommonsException();
		} else if (errorPayload
				.getErrorByCode(INVALID_VALUE_CREDENTIALS_MISSING_EXPECTED_CHARS) != null) {
			throw new UserErrorHandler.InvalidPasswordMissingExpectedCharsException();
		} else if (errorPayload
				.getErrorByCode(INVALID_VALUE_CREDENTIALS_SIZE) != null) {
			throw new UserErrorHandler.InvalidPasswordSizeException();
		} else if (errorPayload
				.getErrorByCode(INVALID_CREDENTIALS_USING_PROFILE_INFORMATION) != null) {
			throw new UserErrorHandler.InvalidPasswordUsingProfileInformationException();
		} else if (isWeakPassword(errorPayload)) {
			throw new UserErrorHandler.InvalidPasswordException();
		}
	}

	@Override
	public LoginResponse createNewAccount(final String firstName, final String lastName, final String password,
										  final Calendar birthdate, final String countryCode, final String email,
										  final Map<String, Boolean> marketingCheckings,
										  final List<String> legalCodes,
										  final List<Address> addresses)
			throws IOException, UserErrorHandler.InvalidAddressException, UserErrorHandler.InvalidValueFilthyException,
			UserErrorHandler.CredentialsException {
		// The public entry point forwards every argument unchanged to createAccount.
		return createAccount(firstName, lastName, password, birthdate, countryCode, email,
				marketingCheckings, legalCodes, addresses);
	}

	private LoginResponse createAccount(final String firstName, final String lastName, final String password,
										final Calendar birthdate, final String countryCode, final String email,
										final Map<String, Boolean> marketingCheckings,
										final List<String> legalCodes,
										final List<Address> addresses)
			throws IOException, UserErrorHandler.InvalidAddressException, UserErrorHandler.InvalidValueFilthyException,
			UserErrorHandler.CredentialsException {
		LoginResponse result;

        // Defaults to email login with the environment's language code; birthdate is required and
        // formatted as yyyy-MM-dd.
        RegistrationRequest.RegistrationRequestBuilder registrationRequestBuilder = new RegistrationRequest.RegistrationRequestBuilder()
				.setFirstName(firstName)
				.setLastName(lastName )
				.setPassword(password)
				.setDateOfBirth(time.createFormatter("yyyy-MM-dd").format(birthdate.getTime()))
				.setCountryCode(countryCode)
				.setEmail(email)
				.setLoginType(ProfileData.LoginType.EMAIL)
				.setLanguagePreference(environment.getLanguageCode())
				.setAddresses(addresses);

		// A value without "@" is treated as a mobile number: for example "5551234" becomes a
		// single MOBILE phone and switches the login type, while the email field still holds the
		// same value.
		if (!email.contains("@")) {
			final List<Phone> phones = new ArrayList<Phone>();
			Phone phone = new Phone(null, email, "MOBILE", null);
			phones.add(phone);
			registrationRequestBuilder
					.setLoginType(ProfileData.LoginType.MOBILE)
					.setPhones(phones);
		}

		// Each map entry becomes one subscription from its key and boolean flag; a null or empty
		// map leaves subscriptions unset.
		if (marketingCheckings != null && !marketingCheckings.isEmpty()) {
			List<Subscription> subscriptionsList = new ArrayList<Subscription>();
			Subscription sub;
			for (final Map.Entry<String, Boolean> entry : marketingCheckings.entrySet()) {
				sub = new Subscription(entry.getKey(), entry.getValue());
				subscriptionsList.add(sub);
			}
			registrationRequestBuilder.setSubscriptions(subscriptionsList);
		}

		if (legalCodes != null && !legalCodes.isEmpty()) {
			registrationRequestBuilder.setLegalAssertions(legalCodes);
			}
		try {

			 // Username generation is requested, password generation is refused, and address
			 // validation is always on for registration.
			 result =
					httpApiClient.post(environment.getProfileServiceBaseUrl(), LoginResponse.class)
					.withApiKey()
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("guests/register")
					.withBody(registrationRequestBuilder.build())
					.withParam("autogenerateUsername", "true")
					.withParam("autogeneratePassword", "false")
					.withParam(VALIDATE_ADDRESS_KEY, VALIDATE_ADDRESS_VALUE)
					.withErrorPayload(GuestError.class)
					.withResponseDecoder(new Decoder.GsonDecoder())
					.setJsonContentType()
					.execute().payload;
		} catch (UnSuccessStatusException e) {
			final GuestError errorPayload = (GuestError) e.error;

			if (errorPayload != null && errorPayload.getErrorData() != null) {
				List<String> inputNames = new ArrayList<String>();

				final List<ServiceError.ErrorEntry> errors = errorPayload.getErrorData().errors;
				// The loop throws at the first entry with a known code, so inputNames is complete
				// only when no entry matched; only then does the address check see every input
				// name.
				for (final ServiceError.ErrorEntry entry : errors) {
					inputNames.add(entry.inputName);
					if (USER_EXIST_ERROR_CODE.equals(entry.code)) {
						throw new UserErrorHandler.UserAlreadyExistException();
					} else if (INVALID_CREDENTIALS_USING_PROFILE_INFORMATION.equals(entry.code)) {
						throw new UserErrorHandler.InvalidPasswordUsingProfileInformationException();
					} else if (INVALID_VALUE_CREDENTIALS_MISSING_EXPECTED_CHARS.equals(entry.code)) {
						throw new UserErrorHandler.InvalidPasswordMissingExpectedCharsException();
					} else if (INVALID_VALUE_CREDENTIALS_TOO_COMMON.equals(entry.code)) {
						throw new UserErrorHandler.InvalidPasswordTooCommonsException();
					} else if (INVALID_VALUE_FILTHY_ERROR.equals(entry.code)) {
						throw new UserErrorHandler.InvalidValueFilthyException();
					} else if (INVALID_VALUE_CREDENTIALS_SIZE.equals(entry.code)) {
						throw new UserErrorHandler.InvalidPasswordSizeException();
					} else if (INVALID_VALUE_CREDENTIALS_LIKE_PHONE_NUMBER.equals(entry.code)) {
						throw new UserErrorHandler.InvalidPasswordLikePhoneNumberException();
					} else if (INPUT_PASSWORD_CODE.equals(entry.inputName)
							|| INPUT_CREDENTIAL_PASSWORD_CODE.equals(entry.inputName)) {
						throw new UserErrorHandler.InvalidPasswordException();
					}
				}

				checkInvalidAddressException(inputNames);

			}

			throw e;
		}

		return result;
	}

	@Override
	public void updateSecurityQuestions(final String swid, final SecurityAnswers securityAnswers)
			throws IOException, UserErrorHandler.SameAnswerException {
		Preconditions.checkNotNull(swid);
		Preconditions.checkNotNull(securityAnswers);

		try {
			 // The body is just the list of answers, not a wrapper object.
			 httpApiClient
				.post(environment.getProfileServiceBaseUrl(),Void.class)
				.withGuestAuthentication()
				.appendEncodedPath("v4/guests")
				.appendPath(swid)
				.appendEncodedPath("security-questions")
				.withBody(securityAnswers.getSecurityQuestionAnswers())
				.acceptsJson()
				.setJsonContentType()
				.execute();
		} catch (UnSuccessStatusException e) {
			// Unlike the other methods, this error is read as a ServerError and matched on
			// systemErrorCode; any other error, or a missing one, is rethrown.
			final ServerError errorPayload = e.getError();
			if (errorPayload != null) {
				for (ServerError.Error error : errorPayload.getErrors()) {
					if (SAME_ANSWER_ERROR_CODE.equals(error.systemErrorCode)) {
						throw new UserErrorHandler.SameAnswerException();
					}
				}
			}
			throw e;
		}
	}

	@Override
	public List<Avatar> getAllAvatars(final  String destination) throws IOException {

		// Lists avatars under the destination ancestor; the destination is appended as already
		// encoded, and the attributes value is URL-encoded before being passed to withParam.
		AvatarEntries avatarEntries = httpApiClient
				.get(environment.getServiceBaseUrl(), AvatarEntries.class)
				.withPublicAuthentication()
				.appendEncodedPath("finder-service/public/finder/list/ancestor")
				.appendEncodedPath(destination)
				.withResponseDecoder(new Decoder.GsonDecoder())
				.withParam("region",environment.getRegion())
				.withParam("filters","Avatar")
				.withParam("mobile","true")
				.withParam("attributes",
				URLUtils.urlEncode("Avatar(media,descriptions)")).setJsonContentType().acceptsJson().execute().payload;
		// Default empty avatars are filtered out of the result before the entries list is
		// returned.
		AvatarEntries filteredAvatarEntries = new AvatarEntries(avatarEntries.filterDefaultEmptyAvatars());
		return filteredAvatarEntries.getEntries();
	}

	@Override
	public void updateAvatar(String swid, String avatarId) throws JSONException, IOException {
		Preconditions.checkNotNull(swid, "The swid cannot be null");
		Preconditions.checkNotNull(avatarId, "The avatarId cannot be null");
		final String updateAvatarPath = "v4/guests";
		final String avatarPreferencePath = "preference";
		// The body is built with org.json and sent as a string; the same id is stored both as the
		// avatar and as the favorite character.
		final JSONObject body = new JSONObject();
		body.put("avatarId", avatarId);
		body.put("favoriteCharacterId", avatarId);

		httpApiClient
				.post(environment.getProfileServiceBaseUrl(), Void.class)
				.withGuestAuthentication()
				.appendEncodedPath(updateAvatarPath)
				.appendPath(swid).appendEncodedPath(avatarPreferencePath)
				.withBody(body.toString())
				.acceptsJson()
				.setJsonContentType()
				.execute();
	}

	@Override
	public ClientConfiguration getClientConfiguration(final String countryCode) throws IOException {
		HttpApiClient.RequestBuilder<ClientConfiguration> clientConfiguration = httpApiClient
				.get(environment.getProfileServiceBaseUrl(), ClientConfiguration.class)
				.withPublicAuthentication()
				.appendEncodedPath("v4/clients")
				.appendPath(environment.getAuthzClientId())
				.appendEncodedPath("configuration/site")
				.withResponseDecoder(new Decoder.GsonDecoder())
				.withErrorPayload(GuestError.class)
				.acceptsJson();

		// The country code is optional; with null the service gets no countryCode parameter.
		if (countryCode != null) {
			clientConfiguration.withParam("countryCode", countryCode);
		}

		return clientConfiguration.execute().payload;
	}

	@Override
    public String getJWT(String swid, final UserApiClient.JwtClaim[] jwtClaims) throws IOException {
        Preconditions.checkNotNull(swid, "The swid cannot be null");
        Preconditions.checkNotNull(jwtClaims, "The jwtClaims cannot be null");
        // Accepts one to three claims, both ends inclusive; zero or four claims fail with
        // IllegalArgumentException.
        Preconditions.checkArgument(jwtClaims.length >= JWT_MIN_CLAIM && jwtClaims.length <= JWT_MAX_CLAIM, "The jwtClaims size should be %s<X<%s", (JWT_MIN_CLAIM), (JWT_MAX_CLAIM + 1));

        String jwtClaimParamValue = new String();

        // Each claim value is followed by a comma, for example "a" and "b" give "a,b,"; the
        // trailing comma is cut off below, which is safe because at least one claim is always
        // present.
        for (final UserApiClient.JwtClaim specifiedClaim : jwtClaims) {
            jwtClaimParamValue = jwtClaimParamValue.concat(specifiedClaim.value.concat(","));
        }

        return httpApiClient
                .get(environment.getProfileServiceBaseUrl(), JWTResponse.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(environment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(swid)
                .appendEncodedPath("profile")
                .withParam("jwtClaims", jwtClaimParamValue.substring(0, jwtClaimParamValue.length() - 1))
                .withErrorPayload(GuestError.class)
                .acceptsJson()
                .withResponseDecoder(new Decoder.GsonDecoder()).execute().payload.getValue();
    }

	@Override
	public VerifyCodeResponse verifyCode(String phoneNumber, String pinCode, Date birthdate) throws IOException, UserErrorHandler.PinCodeExpireException {
		VerifyCodeBody body = new VerifyCodeBody();
		// The birthdate is formatted as yyyy-MM-dd like the other recovery bodies.
		body.dateOfBirth = time.createFormatter("yyyy-MM-dd").format(birthdate);
		body.mobile = phoneNumber;
		body.pin = pinCode;
		try {
			return httpApiClient
					.post(environment.getProfileServiceBaseUrl(), VerifyCodeResponse.class)
					.withPublicAuthentication()
					.appendEncodedPath("v4/clients")
					.appendPath(environment.getAuthzClientId())
					.appendEncodedPath("notification/recover-password/verify")
					.withErrorPayload(GuestError.class)
					.withBody(body)
					.acceptsJson()
					.setJsonContentType()
					.execute().payload;
		} catch (UnSuccessStatusException e) {
			final GuestError error = (GuestError) e.error;
			// Either an expired pin or INFORMATION_IS_ERROR is reported as PinCodeExpireException;
			// other errors are rethrown.
			if (error != null && (error.getErrorByCode(PINCODE_EXPIRE) != null ||
					error.getErrorByCode(INFORMATION_IS_ERROR) != null)) {
				throw new UserErrorHandler.PinCodeExpireException();
			}
			throw e;
		}
	}

	/**
	 * True when the INVALID_VALUE entry, or failing that the FORMAT_ERROR entry, names the
	 * password or newPassword input; a matching code on any other input does not count.
	 */
	private static boolean isWeakPassword(final GuestError errorPayload) {
		boolean isWeakPassword = false;
		ServiceError.ErrorEntry invalidValueError = errorPayload.getErrorByCode(INVALID_VALUE_CODE);
		if (invalidValueError != null
				&& (INPUT_PASSWORD_CODE.equals(invalidValueError.inputName) || INPUT_NEW_PASSWORD_CODE.equals(invalidValueError.inputName))) {
			isWeakPassword = true;
		} else {
			ServiceError.ErrorEntry formatError = errorPayload.getErrorByCode(SHDR_FORMAT_ERROR_CODE);
			if (formatError != null
					&& (INPUT_PASSWORD_CODE.equals(formatError.inputName) || INPUT_NEW_PASSWORD_CODE
					.equals(formatError.inputName))) {
				isWeakPassword = true;
			}
		}
		return isWeakPassword;
	}

    /**
     * The exception inspects the input names itself, and it is thrown only when it reports a
     * billing or shipping address error; otherwise the method returns and the caller continues.
     */
    private static void checkInvalidAddressException(List<String> inputNames) throws UserErrorHandler.InvalidAddressException {
        final UserErrorHandler.InvalidAddressException invalidAddressException =
                new UserErrorHandler.InvalidAddressException(inputNames);
        if (invalidAddressException.isBillingAddressError() || invalidAddressException.isShippingAddressError()) {
            throw invalidAddressException;
        }
    }

	/**
	 * This implementation has no cache layer, so both cache-control methods always throw
	 * UnsupportedOperationException.
	 */
	@Override
	public UserApiClient noCache() {
		throw new UnsupportedOperationException("Illegal use of method!");
	}

	@Override
	public UserApiClient preload() {
		throw new UnsupportedOperationException("Illegal use of method!");
	}

}
