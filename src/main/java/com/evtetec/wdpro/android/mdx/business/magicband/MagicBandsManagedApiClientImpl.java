/*
 * Implements the managed-band client with one blocking HTTP call per method, made through the
 * injected OAuth client. The fetch methods build an expand-service URL around an assembly-service
 * URL and decode the reply as JSON. They pass the reply to MagicBandsManagedParserPacker, which
 * writes friends' bands into shared session data; the own-band fetch caches its returned list
 * itself. Friend fetches then read that shared list back as their result, so the parse has to run
 * before the read. Every exception inside a request is logged and stored on the returned event
 * instead of being thrown, but precondition checks run before the try and do throw.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class MagicBandsManagedApiClientImpl implements MagicBandsManagedApiClient {

    /**
     * Set by the generated Dagger adapter right after the default constructor runs, so all three
     * fields are null until injection has finished.
     */
    @Inject
    MdxSession mSession;

    @Inject
    OAuthApiClient client;

    @Inject
    MdxConfig mdxConfig;

    /**
     * Responsible for retrieving and setting Managed Magic Bands or card for the logged in user.
     */
    @Override
    public ManagedBandDataRetrievedEvent retrieveManagedBandData(FriendEntries friends) {
        // Runs outside the try, so a null argument throws to the caller instead of coming back as
        // a failed event.
        Preconditions.checkNotNull(friends, "Friends cannot be null");
        final ManagedBandDataRetrievedEvent event = new ManagedBandDataRetrievedEvent();
        try {
            String url = constructUrlForManagedBands();
            HttpApiClient.RequestBuilder<JSONObject> requestBuilder =
                    client.get(url, JSONObject.class).withGuestAuthentication().acceptsJson()
                            .withResponseDecoder(new Decoder.JSONObjectDecoder());
            JSONObject payload = requestBuilder.execute().getPayload();
            // This empty list is replaced on the next line by the parser's list, which holds only
            // entries whose xid matches the session xid.
            ArrayList<MagicBandManaged> managedBands = new ArrayList<MagicBandManaged>();
            managedBands =
                    new MagicBandsManagedParserPacker(friends, mSession).parseOutManagedMagicBands(payload, false);
            // Caches the own-band list under the self key, which getNumberOfManagedBands reads; on
            // any failure above this line the previous cache is left as it was.
            mSession.setSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS, managedBands);
            event.setResult(managedBands);
        } catch (Exception e) {
            DLog.e(e, "Unable to fetch ManagedBands");
            event.setException(e);
        }
        return event;
    }

    /**
     * Responsible for retrieving and setting Managed Magic Bands or card for the logged in user's friends.
     */
    @Override
    public ManagedFriendsBandsDataRetrievedEvent retrieveFriendsBandData(FriendEntries friends) {
        Preconditions.checkNotNull(friends, "Friends cannot be null");
        // Throws IllegalStateException before any request if any friend has an empty xid, because
        // an empty id would break the comma-separated ids list in the URL.
        Preconditions.checkState(friendsHaveValidXids(friends.friends));
        final ManagedFriendsBandsDataRetrievedEvent event = new ManagedFriendsBandsDataRetrievedEvent();
        List<FriendWithManagedBand> friendsBands;
        try {
            String url = constructUrlForManagedFriendsBands(friends);
            HttpApiClient.RequestBuilder<JSONObject> requestBuilder =
                    client.get(url, JSONObject.class).withGuestAuthentication().acceptsJson()
                            .withResponseDecoder(new Decoder.JSONObjectDecoder());
            JSONObject payload = requestBuilder.execute().getPayload();
            // The return value is ignored on purpose: the parser stores friends' bands in shared
            // data under the guests key, and that stored list becomes the result.
            new MagicBandsManagedParserPacker(friends, mSession).parseOutManagedMagicBands(payload, true);
            // If the session reports no managed friends bands, as after a reply with no entries,
            // the result is a new empty list rather than null.
            if(null !=mSession.getManagedFriendsBands()){
                friendsBands =(List<FriendWithManagedBand>) mSession.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS);
            }else {
                friendsBands = Lists.newArrayList();
            }

            event.setResult(friendsBands);
        } catch (Exception e) {
            DLog.e(e, "Unable to fetch friends ManagedBands");
            event.setException(e);
        }
        return event;
    }

    /**
     * Responsible for retrieving and setting Managed Magic Bands or card for a logged in user's specified friend.
     */
    @Override
    public ManagedFriendsBandsDataRetrievedEvent retrieveFriendMagicBands(String friendXid, FriendEntries friends) {
        Preconditions.checkNotNull(friends, "Friends cannot be null");
        final ManagedFriendsBandsDataRetrievedEvent event = new ManagedFriendsBandsDataRetrievedEvent();
        // An empty or null xid gives success false with no exception and no result, and no request
        // is sent.
        if (TextUtils.isEmpty(friendXid)) {
            event.success = false;
            return event;
        }
        List<FriendWithManagedBand> friendsWithBandInfo;
        try {
            String url = getManagedFriendBandsUrl(friendXid);
            // Adds Cache-Control headers so that a band just changed is fetched fresh and not
            // served from a cache.
            HttpApiClient.RequestBuilder<JSONObject> requestBuilder =
                    client.get(url, JSONObject.class).withGuestAuthentication().acceptsJson()
                            .withHeader("Cache-Control", "no-cache").withHeader("Cache-Control", "max-age=0")
                            .withResponseDecoder(new Decoder.JSONObjectDecoder());
            JSONObject payload = requestBuilder.execute().getPayload();
            new MagicBandsManagedParserPacker(friends, mSession).parseOutManagedMagicBands(payload, true);
            if (null != mSession.getManagedFriendsBands()) {
                // Reads the same shared list as retrieveFriendsBandData, so it may hold friends
                // other than friendXid if those entries came back in the reply.
                friendsWithBandInfo = (List<FriendWithManagedBand>) mSession.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS);
            } else {
                friendsWithBandInfo = Lists.newArrayList();
            }
            event.setResult(friendsWithBandInfo);
        } catch (Exception e) {
            DLog.e(e, "Unable to fetch ManagedBands for friend %s", friendXid);
            event.setException(e);
        }
        return event;
    }

    /**
     * Responsible for making the change to the Magic Band or Card resource for activation, deactivation, and reporting
     * as lost.
     */
    @Override
    public ManagedBandChangeEvent changeManagedBandState(String getxBandPackgingID, ManagedBandAction action) {
        final ManagedBandChangeEvent event = new ManagedBandChangeEvent();
        try {
            // A null action makes the switch in the body constructor throw NullPointerException;
            // the catch below turns that into a failed event.
            final ChangeManagedBandStateBody body = new ChangeManagedBandStateBody(action);
            // Posts to the assembly service URL with the path xband/{packaging id}. The response
            // has no payload (Void), so success only means execute did not throw.
            HttpApiClient.RequestBuilder<Void> requestBuilder =
                    client.post(mdxConfig.getAssemblyServiceUrl(), Void.class).withGuestAuthentication()
                            .appendPath("xband").appendPath(getxBandPackgingID).setJsonContentType().acceptsJson()
                            .withBody(body);
            requestBuilder.execute();
            // Echoes the requested action back as the result so that listeners know which change
            // succeeded.
            event.setResult(action);
        } catch (Exception e) {
            DLog.e(e, "Unable to change the state of the magic band or card.");
            event.setException(e);
        }
        return event;
    }

    /**
     * Returns true for an empty list; a null list would throw when iterated.
     */
    private boolean friendsHaveValidXids(List<Friend> entries) {
        for (Friend friend : entries) {
            if (TextUtils.isEmpty(friend.getXid())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Joins friend xids with commas. skipNulls drops null xids but keeps empty ones, and a null or
     * empty FriendEntries gives an empty string. Example: xids "A", null, "B" give "A,B".
     */
    private String getFriendsXID(FriendEntries friendsList) {
        String returnVal = "";

        if (null != friendsList && !friendsList.isEmpty()) {

            final Joiner joiner = Joiner.on(",").skipNulls();

            returnVal =
                    joiner.join(Collections2.transform(friendsList.friends, new Function<Friend, String>() {

                @Override
                public String apply(Friend friend) {
                    return friend.getXid();
                }
            }));
        }
        DLog.d("The method getFriendsXID() returns %s ", returnVal);
        return returnVal;
    }

    @Override
    public int getNumberOfManagedBands() {
        // -1 marks "never fetched", which callers can tell apart from a fetched list of size 0.
        int result = -1;
        List<MagicBandManaged> managedBands = (List<MagicBandManaged>) mSession.getSharedData(SharedData.MAGIC_BANDS_SELF_MANAGED_BANDS_CARDS);
        if (managedBands != null) {
            result = managedBands.size();
        }
        return result;
    }

    /**
     * Request body sent to change the secondary state of a band.
     */
    private static class ChangeManagedBandStateBody {
        /**
         * Holds the state string the request body carries; each of the three actions sets exactly
         * one value.
         */
        private String secondaryState;

        public ChangeManagedBandStateBody(ManagedBandAction action) {
            switch (action) {
            case ACTIVATE:
                secondaryState = "ORIGINAL";
                break;
            case DEACTIVATE:
                secondaryState = "KEEPSAKE";
                break;
            case REPORT_AS_LOST:
                secondaryState = "GUEST_LOST_OR_STOLEN";
                break;
            }
        }
    }

    private String getManagedFriendBandsUrl(String friendXid) {

        String apimExpandServiceUrl = mdxConfig.getApimExpandServiceUrl();
        // Inserts the session xid as the path id and friendXid as the ids query value. The whole
        // inner URL is encoded once as the expand service's url parameter, so its ? and & do not
        // split the outer query.
        String urlToExpand =
                String.format("%s/guest/id;xid=%s/managed-xbands?id-type=xid&ids=%s", mdxConfig.getAssemblyServiceUrl(),
                        mSession.getXid(), friendXid);

        // Builds the actual call. We want to retrieve the entries list and
        // its children from that list. The "ignoreMissingLinks" query parm tells the service to ignore
        // links that don't exist and return the bands that do exist.
        final String finalURL =
                apimExpandServiceUrl + "/expand?url=" + URLUtils.urlEncode(urlToExpand)
                        + "&expand=entries(.(productSetLink))&ignoreMissingLinks=true";

        return finalURL;
    }

    private String constructUrlForManagedFriendsBands(FriendEntries friendsList) {

        String apimExpandServiceUrl = mdxConfig.getApimExpandServiceUrl();
        // Same shape as getManagedFriendBandsUrl, but ids is the comma list from getFriendsXID.
        // For friends "A" and "B" it is ids=A,B, and the comma is encoded along with the rest of
        // the inner URL.
        String urlToExpand =
                String.format("%s/guest/id;xid=%s/managed-xbands?id-type=xid&ids=%s",
                        mdxConfig.getAssemblyServiceUrl(), mSession.getXid(), getFriendsXID(friendsList));

        // Builds the actual call. We want to retrieve the entries list and
        // its children from that list. The "ignoreMissingLinks" query parm tells the service to ignore
        // links that don't exist and return the bands that do exist.
        final String finalURL =
                apimExpandServiceUrl + "/expand?url=" + URLUtils.urlEncode(urlToExpand)
                        + "&expand=entries(.(productSetLink))&ignoreMissingLinks=true";

        return finalURL;
    }

    private String constructUrlForManagedBands() {

        String apimExpandServiceUrl = mdxConfig.getApimExpandServiceUrl();
        // The swid is encoded before it goes into the inner URL and is encoded again with that
        // URL. "managed-xbands" is appended after encoding, straight after the encoded trailing
        // slash, so it stays part of the url parameter value; this works because letters and
        // hyphens pass through encoding unchanged.
        String urlToExpand =
                String.format("%s/guest/id;swid=%s/", mdxConfig.getAssemblyServiceUrl(),
                        URLUtils.urlEncode(mSession.getSwid()));

        // Builds the actual call. We want to retrieve the entries list and its children; the service ignores
        // links that don't exist and returns the bands that do exist.
        final String finalURL =
                apimExpandServiceUrl + "/expand?url=" + URLUtils.urlEncode(urlToExpand)
                        + "managed-xbands&expand=entries(.(productSetLink))&ignoreMissingLinks=true";

        return finalURL;
    }

}
