/*
 * Makes the guest account and profile calls through the injected OAuth client against three bases
 * from ProfileEnvironment. The assembly service handles profile and guest affiliation reads, and
 * the profile service handles account, avatar, address, phone, password and security question
 * changes. The getGrxUrl base serves the password recovery flow. Most calls use guest
 * authentication and take the swid from an argument or from the authentication manager. The
 * getGrxUrl calls, the forgot-password mail and the approved question list use public
 * authentication instead. In the recovery flow, getUserSelectedSecurityQuestions supplies the
 * questions, verifySecurityQuestionsResponses trades the answers for a change code, and
 * resetPassword spends that code.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.Affiliations;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.android.mdx.models.user.SecurityQuestion;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.facility.model.MobileThumbnailUrl;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.BulkResponse;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.inject.Inject;

public final class UserApiClientImpl implements UserApiClient {

    public final Pattern pattern = Pattern.compile("[0-9]+$");

    private final OAuthApiClient httpApiClient;
    private final ProfileEnvironment profileEnvironment;
    private final AuthenticationManager authManager;

    // Cache context variants are not provided by this implementation.
    @Override
    public UserApiClient noCache() {
        return null;
    }

    @Override
    public UserApiClient preload() {
        return null;
    }

    @Inject
    public UserApiClientImpl(final OAuthApiClient httpApiClient, final ProfileEnvironment profileEnvironment,
                             final AuthenticationManager authManager) {
        this.httpApiClient = httpApiClient;
        this.profileEnvironment = profileEnvironment;
        this.authManager = authManager;
    }

    @Override
    public Profile getProfile() throws IOException {
        final Decoder.GsonDecoder decoder = new Decoder.GsonDecoder();
        // A Gson decoder is built on each call and the ContactInfo deserializer is registered on
        // it, so that adapter applies only to this request.
        decoder.builder.registerTypeAdapter(Profile.ContactInfo.class, new Profile.ContactInfoDeserializer());

        // The signed-in guest's swid is URL-encoded into the path segment id;swid=<swid> of the
        // assembly service profile URL.
        final String url = String.format("%s/guest/id;swid=%s/profile", profileEnvironment.getAssemblyServiceUrl(),
                URLUtils.urlEncode(authManager.getUserSwid()));
        Profile profile = httpApiClient.get(url, Profile.class).withGuestAuthentication().withResponseDecoder(decoder)
                .execute().payload;
        // The avatar comes from the minimum profile held by the authentication manager, not from
        // the profile response; the cast assumes getUserData() holds a UserMinimumProfile.
        final UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authManager.getUserData();
        if (userMinimumProfile != null && userMinimumProfile.getAvatar() != null) {
            Avatar avatar = userMinimumProfile.getAvatar();

            Map<String, com.evtetec.wdpro.facility.model.MobileThumbnailUrl> media =
                    Maps.newHashMap();

            // The media map gets a single entry, the mobile square image built from the avatar's
            // image, stored under its AvatarMedia key.
            MobileThumbnailUrl squareImageUrl = new MobileThumbnailUrl(
                    avatar.getImageAvatar(),
                    com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(),
                    "");

            media.put(com.evtetec.wdpro.facility.model.Avatar.AvatarMedia.AVATAR_MOBILE_SQUARE.getKey(), squareImageUrl);

            com.evtetec.wdpro.facility.model.Avatar serviceAvatar =
                    new com.evtetec.wdpro.facility.model.Avatar(avatar.getId(), avatar.getName(),
                            media);
            // Replaces whatever avatar the profile response carried with one built from the stored
            // user data.
            profile.setAvatar(serviceAvatar);
        }
        return profile;
    }

    @Override
    public GuestAffiliations getGuestAffiliations(String xid) throws IOException {
        // The xid is URL-encoded into the query, and the whole string is added as already-encoded
        // path text; the site value is fixed.
        final String endPoint = "guestAffiliations?guest-id-type=xid&guest-id-value=%s&site=WDW";
        final String urlWithParams = String.format(Locale.US, endPoint,
                URLUtils.urlEncode(xid));
        return httpApiClient.get(profileEnvironment.getAssemblyServiceUrl(), GuestAffiliations.class)
                .withGuestAuthentication()
                .appendEncodedPath(urlWithParams)
                .acceptsJson()
                .setJsonContentType()
                .execute().payload;
    }

    @Override
    public void sendForgotPasswordEmail(String email) throws IOException {
        // POST to v4/clients/<client id>/notification/recover-password on the profile service with
        // the email as lookupValue, the API key and public authentication, and the environment's
        // language code as langPref.
        Preconditions.checkNotNull(email, "The email cannot be null");
        final Map<String, Object> body = Maps.newHashMap();
        body.put("lookupValue", email);
        httpApiClient.post(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                .withApiKey()
                .withPublicAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(profileEnvironment.getAuthzClientId())
                .appendEncodedPath("notification/recover-password")
                .withParam("langPref", profileEnvironment.getLanguageCode())
                .withBody(body)
                .setJsonContentType()
                .execute();
    }

    @Override
    public void updateProfile(String email, Profile profile) throws IOException {
        // Only the profile is required; the email goes into the body as given, null included, and
        // the signed-in guest's swid picks whose profile is changed.
        Preconditions.checkNotNull(profile, "The profile cannot be null");
        final Map<String, Object> body = Maps.newHashMap();
        body.put("email", email);
        body.put("profile", profile);
        postGuestProfile(authManager.getUserSwid(), body);
    }

    @Override
    public void updateName(String firstName, String lastName, String swid) throws IOException {
        // The body carries only the first and last name inside a profile object and no email,
        // unlike updateProfile.
        final Map<String, Object> name = Maps.newHashMap();
        name.put("firstName", firstName);
        name.put("lastName", lastName);
        final Map<String, Object> body = Maps.newHashMap();
        body.put("profile", name);
        postGuestProfile(swid, body);
    }

    /**
     * Posts a profile change of the guest with this swid.
     */
    private void postGuestProfile(String swid, Object body) throws IOException {
        Preconditions.checkNotNull(swid, "The swid cannot be null");
        // Shared by updateProfile and updateName: POST to v4/clients/<client
        // id>/guests/<swid>/profile with the environment's language code as langPref; a null swid
        // is rejected before any request.
        httpApiClient.post(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(profileEnvironment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(swid)
                .appendEncodedPath("profile")
                .withParam("langPref", profileEnvironment.getLanguageCode())
                .withBody(body)
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }

    @Override
    public void updateAvatar(String swid, String avatarId) throws IOException {
        Preconditions.checkNotNull(swid, "The swid cannot be null");
        Preconditions.checkNotNull(avatarId, "The avatarId cannot be null");
        // The same id is stored as the avatar and as the favorite character.
        final Map<String, Object> body = Maps.newHashMap();
        body.put("avatarId", avatarId);
        body.put("favoriteCharacterId", avatarId);
        // POST to v4/guests/<swid>/preference, a path without the client id that the profile and
        // password calls use.
        httpApiClient.post(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/guests")
                .appendPath(swid)
                .appendEncodedPath("preference")
                .withBody(body)
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }

    @Override
    public AccountInfo getAccountInfo() throws IOException {
        // GET v4/clients/<client id>/guests/<signed-in swid> decoded with a plain Gson decoder,
        // with no custom adapters registered.
        return httpApiClient.get(profileEnvironment.getProfileServiceBaseUrl(), AccountInfo.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(profileEnvironment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(authManager.getUserSwid())
                .withResponseDecoder(new Decoder.GsonDecoder())
                .acceptsJson()
                .execute().payload;
    }

    @Override
    public List<SecurityQuestion> getUserSelectedSecurityQuestions(String email) throws IOException {
        Preconditions.checkNotNull(email, "The email cannot be null");
        final Map<String, Object> body = Maps.newHashMap();
        body.put("id", email);
        body.put("affiliate", "Disney");
        // Public POST to v1/security-questions/id on the getGrxUrl base; the body names the guest
        // by email together with a fixed affiliate, and the reply's securityQuestions array
        // becomes the list.
        final JSONObject response = httpApiClient.post(profileEnvironment.getGrxUrl(), JSONObject.class)
                .withPublicAuthentication()
                .appendEncodedPath("v1/security-questions/id")
                .withBody(body)
                .withResponseDecoder(new Decoder.JSONObjectDecoder())
                .setJsonContentType()
                .acceptsJson()
                .execute().payload;
        return parseSecurityQuestions(response, "securityQuestions");
    }

    @Override
    public List<SecurityQuestion> getAllSecurityQuestions() throws IOException {
        // Public GET of the approved question list from the profile service; the questions sit in
        // an entries array.
        final JSONObject response = httpApiClient.get(profileEnvironment.getProfileServiceBaseUrl(), JSONObject.class)
                .withPublicAuthentication()
                .appendEncodedPath("v4/approved-security-questions")
                .withResponseDecoder(new Decoder.JSONObjectDecoder())
                .acceptsJson()
                .execute().payload;
        return parseSecurityQuestions(response, "entries");
    }

    @Override
    public List<SecurityQuestion> getUserSelectedSecurityQuestionsForSwid() throws IOException {
        // Reads the signed-in guest's own questions from v4/guests/<swid>/security-questions with
        // guest authentication and parses them like the approved list.
        final JSONObject response = httpApiClient.get(profileEnvironment.getProfileServiceBaseUrl(), JSONObject.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/guests")
                .appendPath(authManager.getUserSwid())
                .appendEncodedPath("security-questions")
                .withResponseDecoder(new Decoder.JSONObjectDecoder())
                .acceptsJson()
                .execute().payload;
        return parseSecurityQuestions(response, "entries");
    }

    /**
     * Reads the questions in the named array of the response; a missing array gives an empty list.
     */
    private static List<SecurityQuestion> parseSecurityQuestions(JSONObject response, String arrayName) {
        final List<SecurityQuestion> questions = Lists.newArrayList();
        // A null response, or a field that is missing or not an array, gives an empty list and
        // never null.
        final JSONArray array = response == null ? null : response.optJSONArray(arrayName);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Entries that are not objects are skipped, so the list can be shorter than the
                // array; for example, an array holding one question object and the number 5 yields
                // one question.
                final JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    final SecurityQuestion question = new SecurityQuestion();
                    // A missing code or question text stays null through optString's null
                    // fallback, and a missing minAnswerLength reads as 0.
                    question.setQuestionCode(item.optString("questionCode", null));
                    question.setQuestion(item.optString("question", null));
                    question.setMinAnswerLength(item.optInt("minAnswerLength"));
                    questions.add(question);
                }
            }
        }
        return questions;
    }

    /**
     * The answers as the services take them: one object with the question code and the answer each.
     */
    private static List<Map<String, Object>> toAnswers(Map<SecurityQuestion, String> responses) {
        // Builds one answer object per map entry, in the order the given map iterates; for
        // example, a question with code Q1 mapped to red becomes the object questionCode Q1,
        // answer red.
        final List<Map<String, Object>> answers = Lists.newArrayList();
        for (Map.Entry<SecurityQuestion, String> response : responses.entrySet()) {
            final Map<String, Object> answer = Maps.newHashMap();
            answer.put("questionCode", response.getKey().getQuestionCode());
            answer.put("answer", response.getValue());
            answers.add(answer);
        }
        return answers;
    }

    @Override
    public void updatePassword(String swid, String oldPassword, String newPassword, String confirmPassword)
            throws IOException {
        // Checked before any request; a null confirmation fails the equals check and is rejected
        // like a differing one.
        Preconditions.checkNotNull(oldPassword);
        Preconditions.checkNotNull(newPassword);
        Preconditions.checkArgument(newPassword.equals(confirmPassword), "The new password and its confirmation differ");
        final Map<String, Object> body = Maps.newHashMap();
        body.put("password", oldPassword);
        body.put("newPassword", newPassword);
        // PUT to v4/clients/<client id>/guests/<swid>/change-password; the current password
        // travels under the key password and the new one under newPassword.
        httpApiClient.put(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/clients")
                .appendPath(profileEnvironment.getAuthzClientId())
                .appendEncodedPath("guests")
                .appendPath(swid)
                .appendEncodedPath("change-password")
                .withBody(body)
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }

    @Override
    public Affiliations getAffiliations(String swid) throws IOException {
        // GET v4/guests/<swid>/affiliations on the profile service with site=ALL, whereas
        // getGuestAffiliations reads the assembly service with a fixed site.
        return httpApiClient.get(profileEnvironment.getProfileServiceBaseUrl(), Affiliations.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/guests")
                .appendPath(swid)
                .appendEncodedPath("affiliations")
                .withParam("site", "ALL")
                .withResponseDecoder(new Decoder.GsonDecoder())
                .acceptsJson()
                .execute().payload;
    }

    @Override
    public BulkHttpApiClient.BulkRequestResponses updateAccountBulkRequest(AccountInfo accountInfo,
            AccountInfo.Address.Entry shippingAddress, AccountInfo.Address.Entry billingAddress,
            AccountInfo.Phone.Entry mobilePhone, AccountInfo.Phone.Entry homePhone) throws IOException {
        Preconditions.checkNotNull(accountInfo);
        // The account's own swid wins, and the signed-in guest's swid is the fallback.
        final String swid = accountInfo.getSwid() != null ? accountInfo.getSwid() : authManager.getUserSwid();
        // Despite the bulk return type, the changes are sent as separate requests one after
        // another, and each response becomes a BulkResponse holding only its status code.
        final BulkHttpApiClient.BulkRequestResponses responses = new BulkHttpApiClient.BulkRequestResponses();
        responses.responses = Lists.newArrayList();
        // Each row is path segment, current id, new entry; the row order fixes the order of
        // requests and responses.
        final Object[][] changes = {
                { "addresses", accountInfo.getShippingAddressId(), shippingAddress },
                { "addresses", accountInfo.getBillingAddressId(), billingAddress },
                { "phones", accountInfo.getMobilePhoneId(), mobilePhone },
                { "phones", accountInfo.getHomePhoneId(), homePhone } };
        for (Object[] change : changes) {
            // A null entry sends nothing and adds no response, so the list can hold fewer than
            // four items; for example, passing only a mobile phone gives one response.
            if (change[2] == null) {
                continue;
            }
            // A known id replaces that entry; without one the entry is added.
            HttpApiClient.RequestBuilder<Void> builder = (change[1] != null
                    ? httpApiClient.put(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                    : httpApiClient.post(profileEnvironment.getProfileServiceBaseUrl(), Void.class))
                    .withGuestAuthentication()
                    .appendEncodedPath("v4/guests")
                    .appendPath(swid)
                    .appendEncodedPath((String) change[0]);
            // Only a replace targets the existing id, as in PUT v4/guests/<swid>/phones/<mobile
            // id>, while an add posts to v4/guests/<swid>/phones.
            if (change[1] != null) {
                builder = builder.appendPath((String) change[1]);
            }
            // The entry object itself is the body; a request that throws stops the loop, so later
            // changes are not sent and no responses are returned.
            final Response<Void> response = builder.withBody(change[2])
                    .setJsonContentType()
                    .acceptsJson()
                    .execute();
            final BulkResponse bulkResponse = new BulkResponse();
            bulkResponse.responseCode = response.getStatusCode();
            responses.responses.add(bulkResponse);
        }
        return responses;
    }

    @Override
    public void updateSecurityQuestions(String swid, Map<SecurityQuestion, String> responses) throws IOException {
        Preconditions.checkNotNull(swid);
        Preconditions.checkNotNull(responses);
        // POST to v4/guests/<swid>/security-questions with the answers sent as the JSON array
        // built by toAnswers.
        httpApiClient.post(profileEnvironment.getProfileServiceBaseUrl(), Void.class)
                .withGuestAuthentication()
                .appendEncodedPath("v4/guests")
                .appendPath(swid)
                .appendEncodedPath("security-questions")
                .withBody(toAnswers(responses))
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }

    @Override
    public String verifySecurityQuestionsResponses(String email, Map<SecurityQuestion, String> responses)
            throws IOException {
        Preconditions.checkNotNull(email);
        Preconditions.checkNotNull(responses);
        final Map<String, Object> body = Maps.newHashMap();
        body.put("id", email);
        body.put("affiliate", "Disney");
        body.put("securityQuestionAnswers", toAnswers(responses));
        // Public POST to v1/auth-code/password-reset/submit-answers on the getGrxUrl base; the
        // affiliate is sent both as a query parameter and in the body, along with the email and
        // the answers.
        final JSONObject response = httpApiClient.post(profileEnvironment.getGrxUrl(), JSONObject.class)
                .withPublicAuthentication()
                .appendEncodedPath("v1/auth-code/password-reset/submit-answers")
                .withParam("affiliateName", "Disney")
                .withBody(body)
                .withResponseDecoder(new Decoder.JSONObjectDecoder())
                .setJsonContentType()
                .acceptsJson()
                .execute().payload;
        // The code is read from changeCode.code; for example, a reply whose changeCode object has
        // code abc returns abc, while a null response, a missing object or a missing code each
        // give null.
        final JSONObject changeCode = response == null ? null : response.optJSONObject("changeCode");
        return changeCode == null ? null : changeCode.optString("code", null);
    }

    @Override
    public void resetPassword(String changeCode, String password) throws IOException {
        Preconditions.checkNotNull(changeCode);
        Preconditions.checkNotNull(password);
        final Map<String, Object> body = Maps.newHashMap();
        body.put("changeCode", changeCode);
        body.put("newPassword", password);
        // Public POST to v1/password-reset on the getGrxUrl base carrying the change code from
        // verifySecurityQuestionsResponses and the new password; both must be non-null.
        httpApiClient.post(profileEnvironment.getGrxUrl(), Void.class)
                .withPublicAuthentication()
                .appendEncodedPath("v1/password-reset")
                .withBody(body)
                .setJsonContentType()
                .acceptsJson()
                .execute();
    }
}
