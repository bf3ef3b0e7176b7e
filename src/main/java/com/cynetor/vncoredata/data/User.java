/*
 * Keeps one shared model of the signed-in user: OAuth signers, user UUID, external secret id,
 * saved credit card and profile. It restores them from Storage and keeps them current with Volley
 * requests against the selected environment's hosts. login either reuses stored credentials,
 * loading the profile, the card and, when absent, the external secret id, or posts an access-token
 * request. The parsed response of that request is saved before didLoadUserAuth installs the user
 * signer. Each in-flight request sits in a field, so a new load can cancel the old one and the
 * completion handler nulls it; status becomes 2 while the login request is queued, 3 once a user
 * signer exists and 4 on failure. Listeners are told of changes by method-name strings, and the
 * nested ProfileInfo, LoyaltyData and CreditCard types convert to and from JSON.
 */
package com.cynetor.vncoredata.data;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.cynetor.vncoredata.MessageDispatcher;
import com.cynetor.vncoredata.data.http.Http;
import com.cynetor.vncoredata.data.http.OAuth;
import com.cynetor.vncoredata.data.http.OAuthJsonRequest;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
* User data model.
* */


public class User extends DataActivity {
    String TAG = getClass().getSimpleName();
    /**
     * Set by initInstance and read through getInstance; the nested request classes,
     * registerGCMRegId and ProfileInfo.setEmail all reach the model through it, so it must be set
     * before they run.
     */
    protected static User g_Instance = null;
    /**
     * The one pending card request, either a load or a delete; while it is non-null,
     * refreshCreditCard starts nothing new.
     */
    protected Http.JsonRequest m_CreditCardRequest;
    /**
     * The pending profile load; refreshProfileInfo skips while it is set, and loadProfileInfo
     * cancels and replaces it.
     */
    protected Http.JsonRequest m_ProfileInfoRequest;
    /**
     * App-level signer built from the environment's consumer key and secret; it signs the
     * access-token request and is the base of the user signer.
     */
    protected OAuth m_AppAuthProvider;
    /**
     * User-level signer; non-null is what isLoggedIn reports and what gates the card and profile
     * loads.
     */
    protected OAuth m_UserAuthProvider;
    /**
     * One slot shared by the access-token request and the external-secret-id request; login reads
     * it to choose between queueing a request and finishing at once.
     */
    protected JsonRequest<?> m_UserAuthRequest;
    protected String m_UserUUID;
    protected String m_ExternalSecretId;
    protected CreditCard m_CreditCard;
    protected ProfileInfo m_ProfileInfo;
    /**
     * Pending device registration; registerGCMRegId returns early while it is set, so at most one
     * runs at a time.
     */
    protected Http.StatusRequest m_RegisterGcmRegIdRequest;
    protected String m_GcmRegId;
    /**
     * Set by setExternalToken and read only when the access-token body is built; clear resets it.
     */
    protected String externalToken;
    /**
     * Protected, so instances come from initInstance.
     */
    protected User(Application context)
    {
        super(context);
    }

    /**
     * Returns the nested Listener, whose method names match the strings passed to notifyListeners
     * and notifyListenersOnUiThread in this class.
     */
    @Override
    protected Class<Listener> getListenerClass() { return Listener.class; }

    /**
     * Returns null when no environment is selected. The user host must end with a slash, since the
     * format adds none: host H/ and UUID u1 give H/api/users/u1.json.
     */
    public String getRetrieveUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/users/%s.json", env.getUserHost(), getUserUUID());

        return url;
    }

    /**
     * Formats a path on the secure loyalty host that carries no user id; null without an
     * environment.
     */
    public String getLinkUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/loyalty_users.json", env.getSecureLoyaltyHost(), getUserUUID());

        return url;
    }

    /**
     * Version 2 loyalty-user path on the plain loyalty host; null without an environment.
     */
    public String getLinkInfoUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/v2/loyalty_user.json", env.getLoyaltyHost(), getUserUUID());

        return url;
    }

    /**
     * Points path on the loyalty host; null without an environment.
     */
    public String getPointsInfoUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/points.json", env.getLoyaltyHost());

        return url;
    }

    /**
     * Besides a missing environment, this builder also returns null when the environment's loyalty
     * host is null. The path has no .json suffix.
     */
    public String getLoyaltyActivitiesListUrl()
    {
        String url = null;
        Environments.Environment env;

        String loyaltyHost = null;
        if ((env = Environments.getInstance().getEnvironment()) != null)
            loyaltyHost = env.getLoyaltyHost();

        if(loyaltyHost != null && env != null) {
            url = String.format("%sapi/v3/activities", loyaltyHost, getUserUUID());
        }

        return url;
    }

    /**
     * Attend path under the points resource on the loyalty host; null without an environment.
     */
    public String getAttendUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/points/attend.json", env.getLoyaltyHost());

        return url;
    }

    /**
     * Produces the same URL as getRetrieveUrl.
     */
    public String getUpdateUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/users/%s.json", env.getUserHost(), getUserUUID());

        return url;
    }

    /**
     * Feedback path under the current user's resource; null without an environment.
     */
    public String getFeedbackUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/users/%s/feedback.json", env.getUserHost(), getUserUUID());

        return url;
    }
    /**
     * Seat path under the current user's resource; null without an environment.
     */
    public String getReportSeatUrl()
    {
        String url = null;
        Environments.Environment env;

        if ((env = Environments.getInstance().getEnvironment()) != null)
            url = String.format("%sapi/users/%s/seat.json", env.getUserHost(), getUserUUID());

        return url;
    }


    /**
     * 4 is the status didLoadUserAuth and didValidateUserAuth set when no user signer could be
     * obtained.
     */
    public boolean isStatusFailed()
    {
        return m_Status == 4;
    }

    /**
     * Subscribes m_userListener to pushed socket events while active; deactivate removes it, so
     * the two calls must stay paired.
     */
    @Override
    public void activate()
    {
        super.activate();
        WebSocketActivity.getInstance().addListener(m_userListener);
    }

    @Override
    public void deactivate()
    {
        super.deactivate();
        WebSocketActivity.getInstance().removeListener(m_userListener);
    }

    /**
     * A pushed user-info update triggers refreshProfileInfo, which does nothing when not logged in
     * or when a profile load is already pending.
     */
    private WebSocketActivity.Listener m_userListener = new WebSocketActivity.Listener()
    {
        @Override
        public void onUserInfoUpdated(JSONObject actionData)
        {
            refreshProfileInfo();
        }
    };

    /**
     * Restores once: after a success, later calls skip the block. Success requires only the user
     * signer and UUID; the card and profile are restored but do not affect the flag.
     */
    @Override
    public void initFromStorage()
    {
        super.initFromStorage();

        // dispatch client callback
        if (!m_StorageSucceeded)
        {
            // Required data.
            initUserAuthFromStorage();
            initCreditCardFromStorage();
            initProfileInfoFromStorage();

            // Notify of initialization.
            m_StorageSucceeded = (m_UserAuthProvider != null && m_UserUUID != null);
            // initUserFromStorage reaches listeners only when both credentials were found in
            // storage.
            if (m_StorageSucceeded == true)
                notifyListenersOnUiThread("initUserFromStorage");
        }
    }

    /**
     * A forced call logs in only while status is at most 1, so a login that is queued (2), done
     * (3) or failed (4) is not restarted.
     */
    @Override
    public void initOnline(boolean force)
    {
        super.initOnline(force);

        // Load the model from server.
        if (force == true && getStatus() <= 1)
            login();
    }

    /**
     * Unlike initOnline, this always calls login, which itself cancels any earlier auth request.
     */
    @Override
    public void refresh()
    {
        super.refresh();
        login();
    }

    /**
     * clearCreditCard also writes an empty card to storage and notifies listeners, while
     * clearProfileInfo only drops the in-memory profile and its pending request.
     */
    @Override
    public void clear()
    {
        super.clear();

        if (m_UserAuthRequest != null)
        {
            m_UserAuthRequest.cancel();
            m_UserAuthRequest = null;
        }
        m_AppAuthProvider = null;
        m_UserAuthProvider = null;
        m_UserUUID = null;
        m_ExternalSecretId = null;
        externalToken = null;

        clearCreditCard();
        clearProfileInfo();
    }

    /**
     * Drops only the pending auth request; signers, UUID and cached data stay in memory.
     */
    @Override
    public void reload()
    {
        super.reload();

        if (m_UserAuthRequest != null)
        {
            m_UserAuthRequest.cancel();
            m_UserAuthRequest = null;
        }
    }

    /**
     * Rebuilds the app signer from the environment on each call. The user signer and UUID are set
     * only when the app signer exists and token, secret and UUID are all stored; otherwise the
     * fields keep their current values. Stored values are cast to String, so any other stored type
     * would throw ClassCastException.
     */
    private void initUserAuthFromStorage()
    {
        // Load environment.
        Environments.Environment env = Environments.getInstance().getEnvironment();
        if (env != null)
        {
            // App authorization.
            String authConsumerKey = env.getOAuthConsumerKey();
            String authConsumerSecret = env.getOAuthConsumerSecret();
            if (authConsumerKey != null && authConsumerSecret != null)
                m_AppAuthProvider = new OAuth(authConsumerKey, authConsumerSecret);

            // User authorization.
            Object oAuthToken = Storage.getInstance().getData(Storage.DataType.USER_OAUTH_TOKEN);
            Object oAuthTokenSecret = Storage.getInstance().getData(Storage.DataType.USER_OAUTH_TOKEN_SECRET);
            Object userUUID = Storage.getInstance().getData(Storage.DataType.USER_UUID);
            Object externalSecretId = Storage.getInstance().getData(Storage.DataType.EXTERNAL_SECRET_ID);

            // User authorization.
            if (m_AppAuthProvider != null  &&
                    oAuthToken != null  &&
                    oAuthTokenSecret != null  &&
                    userUUID != null)
            {
                m_UserAuthProvider = new OAuth(m_AppAuthProvider,
                        (String) oAuthToken,
                        (String) oAuthTokenSecret);
                m_UserUUID = (String) userUUID;
            }

            if (m_AppAuthProvider != null  &&
                    externalSecretId != null)
            {
                m_ExternalSecretId = (String) externalSecretId;
            }

        }
    }

    /**
     * Returns null when no picture path is saved; BitmapFactory.decodeFile also yields null when
     * the file cannot be decoded.
     */
    public Bitmap loadProfileImageFromStorage()
    {
        String profileImagePath = Settings.getInstance().getProfilePic();
        if (profileImagePath == null) { return null; }
        return BitmapFactory.decodeFile(profileImagePath);
    }


    public void loadProfileImage()
    {

    }

    public void uploadUpdatedProfileImage(Bitmap image)
    {

    }

    /**
     * Does nothing without an environment and user host. With stored credentials it loads what is
     * missing and, when the external id is absent, fetches it. Otherwise it posts the access-token
     * request. With nothing to send, status goes straight to 3.
     */
    public void login()
    {
        Environments.Environment env = Environments.getInstance().getEnvironment();
        if (env != null  &&  env.getUserHost() != null)
        {
            // Clear current auth data.
            if (m_UserAuthRequest != null)
            {
                m_UserAuthRequest.cancel();
                m_UserAuthRequest = null;
            }

            // Construct the user authorization request.
            initUserAuthFromStorage();
            if (m_UserAuthProvider != null  &&  m_UserUUID != null)
            {
                // Load the user's data verify authorization.
                if (m_ProfileInfo == null)
                    loadProfileInfo();

                if ( m_CreditCard == null)
                    loadCreditCard();

                if ( m_ExternalSecretId == null) {
                    m_UserAuthRequest = new ExternalSecretIdRequest(new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response)
                        {
                            // On error this receives null, leaving the id unset so the next login
                            // asks for it again. The stored credentials stand either way.
                            m_ExternalSecretId = response;
                            // Frees the slot before the status change, so a later login is not
                            // blocked by this finished request.
                            m_UserAuthRequest = null;
                            // Status 3 must be set before registerGCMRegId, whose guard requires
                            // it.
                            setStatus(3);
                            registerGCMRegId();
                        }
                    });
                }
            }
            else
            {
                // Construct the access token request to retrieve access token & secret.
                String body = constructAccessTokensPostBody();
                // Signed only with the app signer, since no user token exists yet; the parsed
                // result goes to didLoadUserAuth, or null on error.
                m_UserAuthRequest = new LoginResponse.Request(m_AppAuthProvider, body, new Response.Listener<LoginResponse>()
                {
                    @Override
                    public void onResponse(LoginResponse response)
                    {
                        didLoadUserAuth(response);
                    }
                });

            }

            // Send the login request.
            if (m_UserAuthRequest != null)
            {
                // Status 2 marks the request as queued; the matching handler later moves it to 3
                // or 4.
                Requests.getInstance().getQueue().add(m_UserAuthRequest);
                setStatus(2);
            }

            else
            {
                // Reached when credentials and external id were all stored: no request is sent, so
                // the user counts as authorized at once and device registration is tried.
                setStatus(3);
                registerGCMRegId();
            }
        }
    }

    /**
     * Receives null when the request failed, because deliverError passes null. A valid response
     * replaces signer, UUID and external id; the external id may be null, and then the next login
     * fetches it. The status follows whether any user signer exists, so an earlier signer still
     * yields 3 after an invalid response. The card is not loaded here.
     */
    protected void didLoadUserAuth(LoginResponse response)
    {
        m_UserAuthRequest = null;
        if (response != null  &&  response.isValid())
        {
            m_UserAuthProvider = new OAuth(m_AppAuthProvider, response.m_OAuthToken, response.m_OAuthTokenSecret);
            m_UserUUID = response.m_UserUUID;
            m_ExternalSecretId = response.m_ExternalSecretId;

        }

        // Continue with other data load requests.
        if (m_UserAuthProvider != null)
        {
            setStatus(3);
            loadProfileInfo();
            notifyListenersOnUiThread("didLogin");
        }
        else
        {
            setStatus(4);
        }
    }




    /**
     * On 200 it takes the signer and the UUID, carried as client data, from the pending auth
     * request, which must then be an Http.StringRequest or the cast throws. Other codes leave the
     * fields as they were. Both branches send a User analytics event that carries the response
     * code.
     */
    protected void didValidateUserAuth(Http.StringQueryResponse response)
    {
        if(response.getResponseCode() == 200)
        {
            final Http.StringRequest jsonAuthRequest = (Http.StringRequest)m_UserAuthRequest;

            m_UserAuthProvider = jsonAuthRequest.getOAuth();
            m_UserUUID = (String) jsonAuthRequest.getClientData();

            Map<String, Object> analyticsMap = new HashMap<>();
            analyticsMap.put("category", "User");
            analyticsMap.put("action", "User_Verification_Succeeded");
            Map<String, Object> properties = new HashMap<>();
            properties.put("user_response_code", new Integer(response.getResponseCode()));
            analyticsMap.put("properties", properties);
            MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", analyticsMap);
        }
        else
        {
            Map<String, Object> analyticsMap = new HashMap<>();
            analyticsMap.put("category", "User");
            analyticsMap.put("action", "User_Verification_Failed");
            Map<String, Object> properties = new HashMap<>();
            properties.put("user_response_code", new Integer(response.getResponseCode()));
            analyticsMap.put("properties", properties);
            MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", analyticsMap);
        }

        m_UserAuthRequest = null;
        // Status depends on whether any user signer exists, not on this response alone.
        setStatus(m_UserAuthProvider != null ? 3 : 4);
    }

    /**
     * Checks only the signer, not the UUID.
     */
    public boolean isLoggedIn()
    {
        return m_UserAuthProvider != null;
    }


    /**
     * setCreditCard(null) stores "{}", which parses to an empty object; the length check then
     * leaves m_CreditCard unchanged instead of building a card with null fields. A parse error is
     * printed and ignored.
     */
    private void initCreditCardFromStorage()
    {
        Object userCC = Storage.getInstance().getData(Storage.DataType.USER_CREDIT_CARD);
        if (userCC != null  &&  userCC instanceof String)
        {
            try
            {
                JSONObject jsonData = new JSONObject((String) userCC);
                if (jsonData.length() > 0)
                    m_CreditCard = CreditCard.fromJSON(jsonData);
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Persists the card, writing "{}" for null, then refreshes the profile so its
     * preferred_credit_card flag is reloaded, then notifies listeners on the UI thread.
     */
    public void setCreditCard(User.CreditCard creditCard)
    {
        m_CreditCard = creditCard;

        // Update storage.
        String json;
        if (m_CreditCard != null) {
            json = m_CreditCard.toJSON().toString();
        }
        else { json = "{}"; }

        Storage.getInstance().setData(Storage.DataType.USER_CREDIT_CARD, json);

        refreshProfileInfo();

        // Notify of change.
        notifyListenersOnUiThread("onCreditCardChanged");
    }

    /**
     * Starts a load only when logged in and no card request, load or delete, is pending.
     */
    public void refreshCreditCard()
    {
        // Load once.
        if (canLoadCreditCard() == true  &&  m_CreditCardRequest == null)
            loadCreditCard();
    }

    protected boolean canLoadCreditCard()
    {
        return (m_UserAuthProvider != null  &&  m_UserUUID != null);
    }

    /**
     * Requires a selected environment, unlike the URL builders above, which return null without
     * one. The cancelled request is replaced at once, so its handler no longer owns the field.
     */
    protected void loadCreditCard()
    {
        if (canLoadCreditCard() == true)
        {
            // Clear current request.
            if (m_CreditCardRequest != null) { m_CreditCardRequest.cancel(); }

            // Construct the request.
            String cardUrl = String.format("%sapi/users/%s/payment_methods.json",
                    Environments.getInstance().getEnvironment().getUserHost(), m_UserUUID);

            m_CreditCardRequest = new Http.JsonRequest(cardUrl,
                    m_UserAuthProvider,
                    new Response.Listener<Http.ObjectQueryResponse>()
                    {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response)
                        {
                            didLoadCreditCard(response);
                        }
                    });
            Requests.getInstance().getQueue().add(m_CreditCardRequest);
        }
    }

    /**
     * Expects a non-null response. A null object leaves storage unchanged but sets m_CreditCard to
     * null, because fromJSON maps null to null. It does not go through setCreditCard, so the
     * profile is not refreshed.
     */
    protected void didLoadCreditCard(Http.ObjectQueryResponse response)
    {
        m_CreditCardRequest = null;

        // Set credit card from response data.
        JSONObject ccData = response.getObject();
        if (ccData != null)
            Storage.getInstance().setData(Storage.DataType.USER_CREDIT_CARD, ccData.toString());

        m_CreditCard = CreditCard.fromJSON(ccData);

        // Notify of completion.
        notifyListenersOnUiThread("onCreditCardChanged");
    }

    /**
     * Cancelling first keeps a late load result from restoring the card after it was cleared.
     */
    public void clearCreditCard()
    {
        // Cancel the request if it's in progress.
        if (m_CreditCardRequest != null)
        {
            m_CreditCardRequest.cancel();
            m_CreditCardRequest = null;
        }

        setCreditCard(null);
    }

    /**
     * Shares m_CreditCardRequest with loads, so a pending delete also blocks refreshCreditCard.
     * Method code 3 with the same URL used for loading; requires a selected environment.
     */
    public void forgetCreditCard()
    {
        // Cancel the request if it's in progress.
        if (m_CreditCardRequest != null) { m_CreditCardRequest.cancel(); }

        // Construct the delete request
        String url = String.format("%sapi/users/%s/payment_methods.json",
                Environments.getInstance().getEnvironment().getUserHost(), m_UserUUID);
        m_CreditCardRequest = new Http.JsonRequest(url, 3,
                m_UserAuthProvider,
                new Response.Listener<Http.ObjectQueryResponse>()
                {
                    @Override
                    public void onResponse(Http.ObjectQueryResponse response)
                    {
                        didForgetCreditCard(response);
                    }
                });
        Requests.getInstance().getQueue().add(m_CreditCardRequest);
    }

    /**
     * Any code from 200 to 206 counts as success and clears the card. -1 is treated as no
     * connection and shows a toast, since only the application context is held here. Any other
     * code keeps the card.
     */
    protected void didForgetCreditCard(Http.ObjectQueryResponse response)
    {
        m_CreditCardRequest = null;

        // A null response changes nothing beyond freeing the request slot.
        if (response != null)
        {
            // Success.
            int responseCode = response.getResponseCode();
            if (responseCode >= 200  &&  responseCode <= 206)
                setCreditCard(null);

                // Connection error.
            else if (responseCode == -1)
            {
                Toast.makeText(getContext(), "There was an issue clearing your credit card. " +
                        "Please ensure you have connectivity.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * False when no profile is loaded.
     */
    public boolean getHasPreferredCC()
    {
        return m_ProfileInfo != null
                ? m_ProfileInfo.getHasPreferredCC()
                : false;
    }


    /*
    * Asynchronous requests for the user's profile.
    * */

    private void initProfileInfoFromStorage()
    {
        // Unlike the card, a stored "{}" still yields a ProfileInfo, with every field null.
        Object profileInfo = Storage.getInstance().getData(Storage.DataType.USER_PROFILE_INFO);
        if (profileInfo != null  &&  profileInfo instanceof String)
        {
            try { m_ProfileInfo = ProfileInfo.create(new JSONObject((String)profileInfo)); }
            catch (JSONException e) { e.printStackTrace(); }
        }
    }

    /**
     * Persists locally only; nothing is sent to the server. Listeners are called on the calling
     * thread, not posted to the UI thread.
     */
    public void setProfileInfo(ProfileInfo profileInfo)
    {
        m_ProfileInfo = profileInfo;

        // Update storage.
        String json;
        if (m_ProfileInfo != null) {
            json = m_ProfileInfo.toJSON().toString();
        }
        else {
            json = "{}";
        }

        Storage.getInstance().setData(Storage.DataType.USER_PROFILE_INFO, json);

        // Notify of changes.
        notifyListeners("onProfileInfoChanged");
    }

    /**
     * Skips when not logged in or while a profile load is pending, so repeated pushes start one
     * request.
     */
    public void refreshProfileInfo()
    {
        // Load once.
        if (canLoadProfileInfo() == true  && (m_ProfileInfoRequest == null))
            loadProfileInfo();
    }

    protected boolean canLoadProfileInfo()
    {
        return m_UserAuthProvider != null && m_UserUUID != null;
    }

    /**
     * Cancels any pending profile load, so only the newest response reaches didLoadProfileInfo.
     */
    public void loadProfileInfo()
    {
        // Load if the request is valid.
        if (canLoadProfileInfo() == true)
        {
            if (m_ProfileInfoRequest != null) { m_ProfileInfoRequest.cancel(); }

            m_ProfileInfoRequest = new Http.JsonRequest(getRetrieveUrl(), m_UserAuthProvider,
                    new Response.Listener<Http.ObjectQueryResponse>()
                    {
                        @Override
                        public void onResponse(Http.ObjectQueryResponse response) { didLoadProfileInfo(response); }
                    });
            Requests.getInstance().getQueue().add(m_ProfileInfoRequest);
        }
    }

    /**
     * Expects a non-null response. A null object sets the profile to null but keeps the stored
     * copy. Registration is retried here because the device GUID it needs comes from the profile.
     */
    protected void didLoadProfileInfo(Http.ObjectQueryResponse response)
    {
        m_ProfileInfoRequest = null;

        // Store profile info from response data.
        JSONObject profileInfoData = response.getObject();
        if (profileInfoData != null)
            Storage.getInstance().setData(Storage.DataType.USER_PROFILE_INFO, profileInfoData.toString());

        // Set profile info.
        m_ProfileInfo = ProfileInfo.create(profileInfoData);
        registerGCMRegId();
        notifyListeners("onProfileInfoChanged");
    }

    /**
     * Writes nothing to storage and notifies no one; the stored profile survives.
     */
    protected void clearProfileInfo()
    {
        // Cancel the request if it's in progress.
        if (m_ProfileInfoRequest != null)
        {
            m_ProfileInfoRequest.cancel();
            m_ProfileInfoRequest = null;
        }

        m_ProfileInfo = null;
    }

    public void notifyUserChanged()
    {
        notifyListenersOnUiThread("onProfileInfoChanged");
    }

    public void notifyProfilePictureChanged()
    {
        notifyListenersOnUiThread("onProfilePictureChanged");
    }



    /*
    *
    *  Handle GCM Registration ID
    * */

    private void registerGCMRegId()
    {
        // Sends only when a registration id exists, none is pending, status is 3 and a profile
        // exists to supply the device GUID. It is called from setGCMRegId, login and
        // didLoadProfileInfo, so whichever of these comes last sends it.
        if (m_GcmRegId == null ||
                m_RegisterGcmRegIdRequest != null ||
                m_Status != 3 ||
                getInstance().getProfileInfo() == null)
            return;


        // Requires a selected environment; the device path comes from the loaded profile's device
        // GUID.
        String url = String.format("%sapi/devices/%s.json",
                Environments.getInstance().getEnvironment().getSecureUserHost(), getInstance().getProfileInfo().getDeviceGUID());

        // With id r1 the body is {"gcm":"r1"}; the id is inserted as given.
        String body = String.format("{\"gcm\":\"%s\"}", m_GcmRegId);

        // Method code 2, signed with the user signer.
        m_RegisterGcmRegIdRequest = new Http.StatusRequest(2,
                url, body, getInstance().getUserAuthProvider(),
                new Response.Listener<Integer>()
                {
                    @Override
                    public void onResponse(Integer response) { didRegisteredGcmRegId(response); }
                });
        Requests.getInstance().getQueue().add(m_RegisterGcmRegIdRequest);

    }
    /**
     * Frees the slot whatever the status code, so a failed registration is sent again only at the
     * next trigger.
     */
    private void didRegisteredGcmRegId(Integer response)
    {
        m_RegisterGcmRegIdRequest = null;
    }



    /*
    * Login/Authorization request for User OAuth token/secret.
    * */

    private static class LoginResponse
    {
        /**
         * Values parsed from the access-token response.
         */
        public String m_OAuthToken;
        public String m_OAuthTokenSecret;
        public String m_UserUUID;
        public String m_DeviceGuid;
        public String m_ExternalSecretId;

        /**
         * Each key is read with a null fallback, so absent keys become null fields.
         */
        public LoginResponse(JSONObject object)
        {
            m_OAuthToken = object.optString("oauth_token", null);
            m_OAuthTokenSecret = object.optString("oauth_token_secret", null);
            m_UserUUID = object.optString("user_uuid", null);
            m_DeviceGuid = object.optString("device_guid", null);
            m_ExternalSecretId = object.optString("external_secret_id", null);

        }

        /**
         * Only token, secret and UUID are needed; device GUID and external secret id may be
         * missing.
         */
        public boolean isValid()
        {
            return (m_OAuthToken != null && m_OAuthTokenSecret != null && m_UserUUID != null);
        }

        /**
         * Called from parseNetworkResponse, which Volley runs off the main thread, so the
         * credentials are in storage before didLoadUserAuth runs. The external secret id is stored
         * even when null.
         */
        public void save()
        {
            if (isValid())
            {
                Storage storage = Storage.getInstance();
                storage.setData(Storage.DataType.USER_OAUTH_TOKEN, m_OAuthToken);
                storage.setData(Storage.DataType.USER_OAUTH_TOKEN_SECRET, m_OAuthTokenSecret);
                storage.setData(Storage.DataType.USER_UUID, m_UserUUID);
                storage.setData(Storage.DataType.EXTERNAL_SECRET_ID, m_ExternalSecretId);

            }
        }



        /**
         * POST to the access-token path on the secure user host. The error listener passed up is
         * null, and failures go through deliverError.
         */
        public static class Request extends OAuthJsonRequest<LoginResponse>
        {
            public Request(OAuth sign, final String body, Response.Listener<LoginResponse> listener) {
                // Method code 1 matches Volley's POST constant.
                super(1,
                        String.format("%sapi/v2/access_tokens.json",
                                Environments.getInstance().getEnvironment().getSecureUserHost()),
                        body, sign, listener, null);
            }

            /**
             * Turns every error into a null response, so didLoadUserAuth handles failure. The
             * logged code is the error's HTTP status, or -1 without a network response.
             */
            @Override
            public void deliverError(VolleyError error)
            {
                NetworkResponse networkResponse = null;
                if(error != null) {
                    networkResponse = error.networkResponse;
                }
                logAnalytics(networkResponse, null);
                deliverResponse(null);
            }

            /**
             * Saves valid credentials before delivery. Bad encoding or JSON becomes a ParseError,
             * which reaches deliverError and so arrives as null.
             */
            @Override
            protected Response<LoginResponse> parseNetworkResponse(NetworkResponse response)
            {
                Response<LoginResponse> result;
                try {
                    JSONObject object = new JSONObject(parseResponseString(response));
                    LoginResponse data = new LoginResponse(object);
                    logAnalytics(response, data);
                    data.save();
                    result = Response.success(data, HttpHeaderParser.parseCacheHeaders(response));
                }
                catch (UnsupportedEncodingException e) { result = Response.error(new ParseError(e)); }
                catch (JSONException je) { result = Response.error(new ParseError(je)); }

                return result;
            }

            /**
             * The event depends on the parsed data, not the status: a 200 whose body lacks a token
             * logs User_Authorization_Failed with code 200, and a 401 error with no data logs
             * Failed with 401.
             */
            private void logAnalytics(NetworkResponse response, LoginResponse data) {
                int responseCode = response != null ? response.statusCode : -1;
                if (data != null && data.isValid()) {
                    Map<String, Object> analyticsMap = new HashMap<>();
                    analyticsMap.put("category", "User");
                    analyticsMap.put("action", "User_Authorization_Succeeded");
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("user_response_code", new Integer(responseCode));
                    analyticsMap.put("properties", properties);
                    MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", analyticsMap);
                } else {
                    Map<String, Object> analyticsMap = new HashMap<>();
                    analyticsMap.put("category", "User");
                    analyticsMap.put("action", "User_Authorization_Failed");
                    Map<String, Object> properties = new HashMap<>();
                    properties.put("user_response_code", new Integer(responseCode));
                    analyticsMap.put("properties", properties);
                    MessageDispatcher.getInstance().notifyModuleForEvent("send_analytics", analyticsMap);
                }
            }
        }
    }

    /**
     * GET request signed with the singleton's user signer as it is at construction, so that signer
     * must already be set; login creates this only inside the branch that checks it.
     */
    public static class ExternalSecretIdRequest extends OAuthJsonRequest<String>
    {
        public ExternalSecretIdRequest(Response.Listener<String> listener)
        {

            super(0, String.format("%sapi/v2/access_tokens/external_secret",
                    Environments.getInstance().getEnvironment().getSecureUserHost()), null,
                    getInstance().getUserAuthProvider(), listener, null);
        }

        /**
         * Any error arrives as null, which leaves the external id unset.
         */
        @Override
        public void deliverError(VolleyError error) { deliverResponse(null); }

        /**
         * getString throws JSONException when the key is missing, so that case fails through
         * ParseError and arrives as null. A found id is stored here, before delivery.
         */
        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response)
        {
            Response<String> result;
            try {
                JSONObject object = new JSONObject(parseResponseString(response));
                String externalSecretId = object.getString("external_secret_id");
                if(externalSecretId != null) {
                    Storage.getInstance().setData(Storage.DataType.EXTERNAL_SECRET_ID, externalSecretId);
                }

                result = Response.success(externalSecretId, HttpHeaderParser.parseCacheHeaders(response));
            }
            catch (UnsupportedEncodingException e) { result = Response.error(new ParseError(e)); }
            catch (JSONException je) { result = Response.error(new ParseError(je)); }

            return result;
        }
    }



    /**
     * Device UUID d1 and external token t1 give {"device_guid":"d1",
     * "external_account":{"id":"t1"}}; without a token the body is {"device_guid":"d1"}. Values
     * are inserted verbatim.
     */
    private String constructAccessTokensPostBody()
    {
        String externalAccountId = getExternalToken();
        String externalAccountInfo = externalAccountId != null
                ? String.format(", \"external_account\":{\"id\":\"%s\"}", externalAccountId) : "";

        return String.format("{\"device_guid\":\"%s\"%s}", Device.getDeviceUUID() ,externalAccountInfo);
    }


    public String getGCMRegId()
    {
        return m_GcmRegId;
    }

    /**
     * Stores the id at once; it is sent now if the guard in registerGCMRegId passes, else at a
     * later trigger.
     */
    public void setGCMRegId(String regId)
    {
        m_GcmRegId = regId;
        registerGCMRegId();
    }

    /**
     * Read only when the next access-token body is built, so a change after login has no effect
     * until login posts again.
     */
    public void setExternalToken(String externalToken) {
        this.externalToken = externalToken;
    }

    /*
    * Interface.
    * */

    // Application authorization for OAuth requests.
    public OAuth getAppAuthProvider() { return m_AppAuthProvider; }

    // User authorization for OAuth requests.
    public OAuth getUserAuthProvider()
    {
        return m_UserAuthProvider;
    }
    public String getUserUUID() {
        return m_UserUUID;
    }
    public String getExternalSecretId() {
        return m_ExternalSecretId;
    }

    public String getExternalToken() {
        return externalToken;
    }

    /**
     * Null when not logged in; otherwise the token held by the user signer.
     */
    public String getUserToken()
    {
        return m_UserAuthProvider != null ? m_UserAuthProvider.getToken() : null;
    }


    // User credit card (CreditCard) & profile data (ProfileInfo).
    public CreditCard getCreditCard() { return m_CreditCard; }
    public ProfileInfo getProfileInfo() { return m_ProfileInfo; }

    /*
    * User demographic information.
    * */

    public static class ProfileInfo {
        /**
         * Fields filled by load and written back by toJSON under matching keys.
         */
        protected String m_UUID;
        protected String m_DeviceGUID;
        protected String m_Name;
        protected String m_AppetizeUserId;

        protected String m_ProfileImageUrl;

        protected String m_Phone;
        protected String m_Email;
        protected String m_First;
        protected String m_Last;
        protected String m_DOB;
        protected String m_Gender;

        protected String m_Street;
        protected String m_Street2;
        protected String m_City;
        protected String m_State;
        protected String m_Country;
        protected String m_Zip;

        /**
         * Read from preferred_credit_card and exposed through getHasPreferredCC on both this class
         * and User.
         */
        protected boolean m_preferCC = false;

        /*
        * Constructors & manual load.
        * */

        public ProfileInfo()
        {
        }

        /**
         * Delegates to load, so data must be non-null; create guards that.
         */
        @SuppressWarnings("unchecked") public ProfileInfo(JSONObject data)
        {
            load(data);
        }

        /**
         * Maps null to null instead of throwing inside load.
         */
        public static ProfileInfo create(JSONObject data)
        {
            return data != null ? new ProfileInfo(data) : null;
        }

        public String getUUID()
        {
            return m_UUID;
        }

        public String getName() {
            return m_Name != null
                    ? m_Name
                    : null;
        }
        public String getDeviceGUID() {
            return m_DeviceGUID;
        }
        public String getAppetizeUserId() {
            return m_AppetizeUserId;
        }
        public String getProfileImageUrl() {
            return m_ProfileImageUrl;
        }
        public String getPhone() {
            return m_Phone;
        }
        public String getEmail() {
            return m_Email != null
                    ? m_Email
                    : null;
        }
        public String getFirst() { return m_First != null
                ? m_First
                : null;
        }
        public String getLast() { return m_Last != null
                ? m_Last
                : null;
        }
        public String getDOB() { return m_DOB; }
        public String getGender() { return m_Gender; }

        public String getStreet() { return m_Street; }
        public String getStreet2() { return m_Street2; }
        public String getCity() { return m_City; }
        public String getState() { return m_State; }
        public String getCountry() { return m_Country; }
        public String getZip() { return m_Zip; }

        public boolean getHasPreferredCC() { return m_preferCC; }

        /**
         * True when either the first or the last name is non-empty.
         */
        public boolean isSet() {
            return (getFirst()!= null && !getFirst().equals("")) || ((getLast() != null && !getLast().equals("")));
        }

        /**
         * Needs first name, last name and email all non-empty.
         */
        public boolean haveAllRequired() {
            return (getFirst()!= null && !getFirst().equals("")) && ((getLast() != null && !getLast().equals(""))) && (getEmail() != null && !getEmail().equals(""));
        }

        /**
         * Counts name, contact, gender and address fields; UUID, device GUID, DOB and image URL do
         * not count.
         */
        public boolean haveAny() {
            return (m_Name !=null && !m_Name.isEmpty()) ||
                    (m_Last !=null && !m_Last.isEmpty()) ||
                    (m_First !=null && !m_First.isEmpty()) ||
                    (m_Email !=null && !m_Email.isEmpty()) ||
                    (m_Phone !=null && !m_Phone.isEmpty()) ||
                    (m_Gender !=null && !m_Gender.isEmpty()) ||
                    (m_State !=null && !m_State.isEmpty()) ||
                    (m_Street !=null && !m_Street.isEmpty()) ||
                    (m_Street2 !=null && !m_Street2.isEmpty()) ||
                    (m_City !=null && !m_City.isEmpty()) ||
                    (m_Country !=null && !m_Country.isEmpty()) ||
                    (m_Zip !=null && !m_Zip.isEmpty());

        }




        /**
         * Top-level fields are assigned on every call. Address fields are assigned only when an
         * address object is present, so on a reused instance they otherwise keep earlier values. A
         * null data argument throws at the address lookup.
         */
        @SuppressWarnings("unchecked")
        public void load(JSONObject data)
        {

            m_UUID = Utils.JSON.optString(data, "uuid", null);
            m_Name = Utils.JSON.optString(data, "name", null);
            m_DeviceGUID = Utils.JSON.optString(data, "device_guid", null);
            m_AppetizeUserId = Utils.JSON.optString(data, "appetize_user_id", null);

            m_ProfileImageUrl = Utils.JSON.optString(data, "profile_image_url", null);

            // Demographics.
            m_Phone = Utils.JSON.optString(data, "phone_number", null);
            m_Email = Utils.JSON.optString(data, "email", null);
            m_First = Utils.JSON.optString(data, "first_name", null);
            m_Last = Utils.JSON.optString(data, "last_name", null);
            m_DOB = Utils.JSON.optString(data, "dob", null);
            m_Gender = Utils.JSON.optString(data, "gender", null);

            // Address.
            JSONObject addressObject = data.optJSONObject("address");
            if (addressObject != null)
            {
                m_Street = Utils.JSON.optString(addressObject, "street", null);
                m_Street2 = Utils.JSON.optString(addressObject, "street2", null);
                m_City = Utils.JSON.optString(addressObject, "city", null);
                m_State = Utils.JSON.optString(addressObject, "state", null);
                m_Country = Utils.JSON.optString(addressObject, "country", null);
                m_Zip = Utils.JSON.optString(addressObject, "zip_code", null);
            }
            m_preferCC = Utils.JSON.optBoolean(data, "preferred_credit_card", false);


        }

        /**
         * Null fields are written as JSONObject.NULL, so every key is present and the address is
         * always a nested object. The key names mirror load, which lets initProfileInfoFromStorage
         * read back what setProfileInfo stored.
         */
        public JSONObject toJSON()
        {
            JSONObject jsonObject = new JSONObject();
            try { jsonObject.put("uuid", m_UUID != null ? m_UUID : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("name", m_Name != null ? m_Name : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("device_guid", m_DeviceGUID != null ? m_DeviceGUID : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("appetize_user_id", m_AppetizeUserId != null ? m_AppetizeUserId : JSONObject.NULL); }
            catch (Exception e) { }

            try { jsonObject.put("profile_image_url", m_ProfileImageUrl != null ? m_ProfileImageUrl : JSONObject.NULL); }
            catch (Exception e) { }

            // Demographics.
            try { jsonObject.put("phone_number", m_Phone != null ? m_Phone : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("email", m_Email != null ? m_Email : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("first_name", m_First != null ? m_First : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("last_name", m_Last != null ? m_Last : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("dob", m_DOB != null ? m_DOB : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("gender", m_Gender != null ? m_Gender : JSONObject.NULL); }
            catch (Exception e) { }

            // Address.
            JSONObject jsonAddressObject = new JSONObject();
            try { jsonAddressObject.put("street", m_Street != null ? m_Street : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonAddressObject.put("street2", m_Street2 != null ? m_Street2 : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonAddressObject.put("city", m_City != null ? m_City : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonAddressObject.put("state", m_State != null ? m_State : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonAddressObject.put("country", m_Country != null ? m_Country : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonAddressObject.put("zip_code", m_Zip != null ? m_Zip : JSONObject.NULL); }
            catch (Exception e) { }

            try { jsonObject.put("address", jsonAddressObject); }
            catch (Exception e) { }

            try { jsonObject.put("preferred_credit_card", m_preferCC); }
            catch (Exception e) { }

            return jsonObject;
        }

        // Updated Info
        public void setName(String m_Name) {
            this.m_Name = m_Name;
        }

        public void setPhone(String m_Phone) {
            this.m_Phone = m_Phone;
        }

        /**
         * The only setter that notifies listeners, on the UI thread through the singleton. The
         * setters change memory only; setProfileInfo persists.
         */
        public void setEmail(String m_Email) {
            this.m_Email = m_Email;
            User.getInstance().notifyUserChanged();
        }

        public void setFirst(String m_First) {
            this.m_First = m_First;
        }

        public void setLast(String m_Last) {
            this.m_Last = m_Last;
        }

        public void setGender(String m_Gender) {
            this.m_Gender = m_Gender;
        }

        public void setStreet(String m_Street) {
            this.m_Street = m_Street;
        }

        public void setStreet2(String m_Street2) {
            this.m_Street2 = m_Street2;
        }

        public void setCity(String m_City) {
            this.m_City = m_City;
        }

        public void setState(String m_State) {
            this.m_State = m_State;
        }

        public void setCountry(String m_Country) {
            this.m_Country = m_Country;
        }

        public void setZip(String m_Zip) {
            this.m_Zip = m_Zip;
        }
    }

    /*
    * User loyalty data.
    * */

    public static class LoyaltyData {
        /**
         * Fields filled by load; the numeric ones default to 0.
         */
        protected String m_Email;
        protected String m_Uuid;
        protected String m_UserUuid;
        protected String m_LoyaltyId;
        protected String m_WalkUpCode;
        protected int m_Rank;
        protected int m_RedeemableYards;
        protected int m_TotalYards;
        protected int m_RemainingYards;
        protected String m_FirstName;
        protected String m_LastName;

        /*
        * Constructors & manual load.
        * */

        public LoyaltyData()
        {
        }

        @SuppressWarnings("unchecked") public LoyaltyData(JSONObject data)
        {
            load(data);
        }

        /**
         * Maps null to null instead of building an empty object.
         */
        public static LoyaltyData fromJSON(JSONObject data)
        {
            return data != null ? new LoyaltyData(data) : null;
        }

        /**
         * The loyalty_id lookup is the fallback for external_user_id, and total_yards the fallback
         * for points_earned. Both fallbacks are evaluated before the outer lookup.
         */
        @SuppressWarnings("unchecked")
        public void load(JSONObject data)
        {
            m_Email = Utils.JSON.optString(data, "email", null);
            m_Uuid = Utils.JSON.optString(data, "uuid", null);
            m_UserUuid = Utils.JSON.optString(data, "user_uuid", null);
            m_LoyaltyId = Utils.JSON.optString(data, "external_user_id", Utils.JSON.optString(data, "loyalty_id", null));
            m_WalkUpCode = Utils.JSON.optString(data, "walk_up_code", null);
            m_Rank = Utils.JSON.optInt(data, "current_rank", 0);
            m_RedeemableYards = Utils.JSON.optInt(data, "redeemable_yards", 0);
            m_TotalYards = Utils.JSON.optInt(data, "points_earned", Utils.JSON.optInt(data, "total_yards", 0));
            m_RemainingYards = Utils.JSON.optInt(data, "points_remaining", 0);
            m_FirstName = Utils.JSON.optString(data, "first_name", null);
            m_LastName = Utils.JSON.optString(data, "last_name", null);
        }

        /**
         * Writes the id as loyalty_id and the total as total_yards, which load reads through its
         * fallbacks. First and last name are put without JSONObject.NULL, and org.json's put
         * removes a key for a null value, so those keys may be absent.
         */
        public JSONObject toJSON()
        {
            JSONObject result = new JSONObject();
            try { result.put("email", m_Email != null ? m_Email : JSONObject.NULL); }
            catch (Exception e) { }
            try { result.put("uuid", m_Uuid != null ? m_Uuid : JSONObject.NULL); }
            catch (Exception e) { }
            try { result.put("user_uuid", m_UserUuid != null ? m_UserUuid : JSONObject.NULL); }
            catch (Exception e) { }
            try { result.put("loyalty_id", m_LoyaltyId != null ? m_LoyaltyId : JSONObject.NULL); }
            catch (Exception e) { }
            try { result.put("walk_up_code", m_WalkUpCode != null ? m_WalkUpCode : JSONObject.NULL); }
            catch (Exception e) { }
            try { result.put("current_rank", m_Rank); }
            catch (Exception e) { }
            try { result.put("redeemable_yards", m_RedeemableYards); }
            catch (Exception e) { }
            try { result.put("total_yards", m_TotalYards); }
            catch (Exception e) { }
            try { result.put("points_remaining", m_RemainingYards); }
            catch (Exception e) { }
            try { result.put("first_name", m_FirstName); }
            catch (Exception e) { }
            try { result.put("last_name", m_LastName); }
            catch (Exception e) { }

            return result;
        }

        public void setWalkupCode(String code) { m_WalkUpCode = code; }

        /*
        * Accessors.
        * */
        public String getEmail() {
            return m_Email;
        }
        public String getUuid() {
            return m_Uuid;
        }
        public String getUserUuid() {
            return m_UserUuid;
        }
        public String getLoyaltyId() {
            return m_LoyaltyId;
        }
        public String getWalkUpCode() {
            return m_WalkUpCode;
        }
        public int getRank() {
            return m_Rank;
        }
        public int getRedeemableYards() {
            return m_RedeemableYards;
        }
        public int getTotalYards() {
            return m_TotalYards;
        }
        public int getRemainingYards() {
            return m_RemainingYards;
        }
        public String getFirstName() {
            return m_FirstName;
        }
        public String getLastName() {
            return m_LastName;
        }
    }
    /*
    * Credit card data.
    * */

    public static class CreditCard {
        /**
         * Filled from card_type and last_4 by load.
         */
        protected String m_CardType;
        protected String m_LastFour;

        /*
        * Constructors & manual load.
        * */

        public CreditCard()
        {
        }

        @SuppressWarnings("unchecked") public CreditCard(JSONObject data)
        {
            load(data);
        }

        /**
         * Maps null to null; didLoadCreditCard relies on this to clear the card.
         */
        public static CreditCard fromJSON(JSONObject data)
        {
            return data != null ? new CreditCard(data) : null;
        }

        @SuppressWarnings("unchecked")
        public void load(JSONObject data)
        {
            // Both values come from a card JSON with keys card_type and last_4.
            m_CardType = Utils.JSON.optString(data, "card_type", null);
            m_LastFour = Utils.JSON.optString(data, "last_4", null);
        }

        /**
         * Null fields are written as JSONObject.NULL, and the keys match load, so a stored card
         * reads back unchanged.
         */
        public JSONObject toJSON()
        {
            JSONObject jsonObject = new JSONObject();
            try { jsonObject.put("card_type", m_CardType != null ? m_CardType : JSONObject.NULL); }
            catch (Exception e) { }
            try { jsonObject.put("last_4", m_LastFour != null ? m_LastFour : JSONObject.NULL); }
            catch (Exception e) { }

            return jsonObject;
        }

        /*
        * Accessors.
        * */

        public String getCardType() {
            return m_CardType;
        }
        public String getLastFour() {
            return m_LastFour;
        }

        /**
         * Type T with last four 1234 gives T ****1234.
         */
        @Override public String toString()
        {
            return toString(" ****");
        }

        /**
         * Null unless both type and last four are set; the separator is inserted verbatim between
         * them.
         */
        public String toString(final String separator)
        {
            return (m_CardType != null && m_LastFour != null)
                    ? String.format("%s%s%s", m_CardType, separator, m_LastFour)
                    : null;
        }
    }


    /*
    * User listener.
    * */

    public static class Listener extends DataActivity.Listener
    {
        /**
         * Each method here is a no-op default named after a notification string used above;
         * override only what is needed.
         */
        public void onCreditCardChanged()
        {
        }

        public void onProfileInfoChanged()
        {
        }

        public void onProfilePictureChanged()
        {
        }

        public void initUserFromStorage()
        {
        }

        public void didLogin()
        {
        }

        public void onUserInfoUpdated() { }
    }

    /**
     * Each call builds a new model and replaces the shared one.
     */
    public static User initInstance(Application context) { return g_Instance = new User(context); }
    /**
     * After this, getInstance returns null until initInstance runs again.
     */
    public static void clearInstance() { g_Instance = null; }
    public static User getInstance() { return g_Instance; }
}
