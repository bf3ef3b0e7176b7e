/*
 * Signs a guest in and out against remote services. loginRequisiteRequest signs in with a cookie
 * and device id, then fetches the guest's open requisite issues. login reads the current swid,
 * fetches the profile and stores it in the session. Both catch every exception, log the guest out
 * and return the exception inside the event instead of throwing. logoutUser clears session data
 * and caches, posts a SignOutEvent and records an analytics action.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.apiclient.CacheManager;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.models.events.SignOutEvent;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Singleton
public class LoginApiClientImpl implements LoginApiClient {

    private OAuthApiClient oAuthApiClient;
    private AnalyticsHelper analyticsHelper;
    private MdxSession session;
    private Bus bus;
    private CacheManager cacheManager;
    private AuthenticationManager authManager;
    private MdxConfig mdxConfig;

    @Inject
    public LoginApiClientImpl(MdxSession session,
                              OAuthApiClient oAuthApiClient, Bus bus,
                              AuthenticationManager authManager,
                              AnalyticsHelper analyticsHelper,
                              CacheManager cacheManager,
                              MdxConfig mdxConfig) {
        this.session = session;
        this.oAuthApiClient = oAuthApiClient;
        this.bus = bus;
        this.analyticsHelper = analyticsHelper;
        this.cacheManager = cacheManager;
        this.authManager = authManager;
        this.mdxConfig = mdxConfig;
    }

    /**
     * Fetches the profile through an expand endpoint. The url parameter names the assembly-service
     * profile URL, and the request asks for the wdproAvatar link to be expanded with missing links
     * ignored.
     */
    private Profile getProfile(String loggedInUser) throws IOException {

        Decoder.GsonDecoder gsonDecoder = new Decoder.GsonDecoder();
        gsonDecoder.getBuilder().registerTypeAdapter(Profile.ContactInfo.class, new Profile.ContactInfoDeserializer());

        // For swid S the expand URL is the assembly service URL followed by
        // /guest/id;swid=S/profile, with S URL-encoded.
        String expandUrl = String.format("%s/guest/id;swid=%s/profile", mdxConfig.getAssemblyServiceUrl(), URLUtils.urlEncode(loggedInUser));

        HttpApiClient.RequestBuilder<Profile> requestBuilder = oAuthApiClient.get(mdxConfig.getApimExpandServiceUrl(), Profile.class)
                .withGuestAuthentication()
                .appendEncodedPath("expand")
                .withParam("expand", "wdproAvatar")
                .withParam("ignoreMissingLinks", "true")
                .withParam("url", expandUrl)
                .withResponseDecoder(gsonDecoder);

        Response<Profile> response = requestBuilder.execute();
        Profile profile = response.getPayload();

        // Replaces a missing avatar with an all-null Avatar, so later reads of getAvatar do not
        // return null.
        if (profile.getAvatar() == null) {
            profile.setAvatar(new Avatar(null, null, null));
        }
        return profile;
    }

    @Override
    public void logoutUser() {
        // Session data and caches are cleared before the SignOutEvent is posted, so subscribers
        // reacting to the event already see the cleared state.
        session.clearSessionSharedData();
        cacheManager.invalidateAll();
        bus.post(new SignOutEvent());

        Map<String, Object> data = analyticsHelper.getDefaultContext();
        data.put("logout", "MDX_LogOut");
        analyticsHelper.trackAction("logout", data);

    }

    @Override
    public LoginApiClient.LoginRequisiteEvent loginRequisiteRequest(final String cookie, final String deviceID) {

        LoginRequisiteEvent event = new LoginRequisiteEvent();

        try {

            // The swid returned by the sign-in identifies the guest for the requisite lookup and
            // is also stored in the event.
            String loggedInUser = authManager.login(cookie, deviceID).getSwid();

            final HashMap<String, String> stringStringHashMap = requisiteCheck(loggedInUser);

            event.setResult(stringStringHashMap);
            event.setSwid(loggedInUser);
        } catch (Exception ex) {
            // Any failure, including one from requisiteCheck after authManager.login succeeded,
            // calls authManager.logout before the exception is stored in the event.
            authManager.logout();
            DLog.e(ex, "Received Login Error");
            event.setException(ex);
        }
        return event;
    }

    @Override
    public LoginEvent login() {

        LoginEvent event = new LoginEvent();

        try {
            // Relies on an earlier sign-in having set the swid in the authentication manager. A
            // failure while fetching the profile also triggers the logout below.
            String loggedInUser = authManager.getUserSwid();

            Profile profile = getProfile(loggedInUser);

            session.setProfile(profile);

            event.setResult(loggedInUser);
        } catch (Exception ex) {
            authManager.logout();
            DLog.e(ex, "Received Login Error");
            event.setException(ex);
        }
        return event;
    }

    /**
     * Returns a map from each issue's typeId to its message, or an empty map when the response has
     * no issues array.
     */
    private HashMap<String, String> requisiteCheck(String swid)
            throws IOException {
        HashMap<String, String> requisiteFields = new HashMap<String, String>();

        // Appended as an encoded path to the service base URL; for swid S the path is
        // profile-service/guests/S/requisites/mdx.
        String urlParam = String.format(Locale.US, "profile-service/guests/%s/requisites/mdx", URLUtils.urlEncode(swid));


        Decoder.JSONObjectDecoder jsonDecoder = new Decoder.JSONObjectDecoder();

        Response<JSONObject> response = oAuthApiClient.get(mdxConfig.getServiceBaseUrl(), JSONObject.class)
                .withGuestAuthentication()
                .appendEncodedPath(urlParam)
                .acceptsJson()
                .setJsonContentType()
                .withResponseDecoder(jsonDecoder)
                .execute();

        JSONObject jsonResponse = response.getPayload();

        JSONArray contactsArray = jsonResponse.optJSONArray("issues");
        JSONObject mdxItem;
        if (contactsArray != null) {
            for (int i = 0; i < contactsArray.length(); i++) {
                try {
                    mdxItem = contactsArray.getJSONObject(i);
                    if (mdxItem != null) {
                        // An issue missing typeId or message is logged and skipped while the rest
                        // are still read. A repeated typeId keeps the last message.
                        requisiteFields.put(mdxItem.getString("typeId"), mdxItem.getString("message"));
                    }
                } catch (JSONException e) {
                    DLog.e(" parse failure in guestRequisiteCheck", e);
                }
            }
        }

        return requisiteFields;
    }

}
