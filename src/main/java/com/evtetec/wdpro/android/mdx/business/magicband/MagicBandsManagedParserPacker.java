/*
 * Parses the JSON reply of a managed-band fetch and sorts each entry into the user's own bands or
 * a friend's bands. For each element of "entries" it fills a MagicBandManaged, including front and
 * side image URLs for the active and inactive states of its product set. Entries whose xid matches
 * the logged-in session xid are returned as a list. All other entries are matched against the
 * supplied friends and collected, grouped per friend, into a list stored in the session's shared
 * data under the guests key. A reply with no entries clears the session's managed friends bands.
 */
package com.evtetec.wdpro.android.mdx.business.magicband;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithManagedBand;
import com.evtetec.wdpro.android.mdx.models.magicband.MagicBandManaged;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.dlog.DLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MagicBandsManagedParserPacker {

    /**
     * Used for login state, the user's xid and swid, and as the store for the shared friend-band
     * list.
     */
    private MdxSession session;
    /**
     * May be null or empty; then no entry can be attached to a friend, and non-own entries are
     * dropped.
     */
    private FriendEntries friends;

    public MagicBandsManagedParserPacker(FriendEntries friends, MdxSession session) {
        this.friends = friends;
        this.session = session;

    }

    /**
     * Responsible for parsing of the response to get user and friend managed bands.
     */
    public ArrayList<MagicBandManaged> parseOutManagedMagicBands(JSONObject result, boolean isFriend) {
        // mbmList collects own bands and is the return value. managedFriendsAndBands starts empty
        // for each call and replaces any friend list from an earlier call as soon as the first
        // non-own entry is seen.
        ArrayList<MagicBandManaged> mbmList = new ArrayList<MagicBandManaged>();
        ArrayList<FriendWithManagedBand> managedFriendsAndBands = new ArrayList<FriendWithManagedBand>();
        // Status keys looked up in productSetLink, active first; any key other than "active" fills
        // the inactive image setters.
        final String statusStringsForJsonIteration[] = {"active", "inactive"};
        try {
            // Carries over between entries when an entry has no xid
            String tempXid = null;
            // Without an entries array nothing is parsed, the session's managed friends bands are
            // set to null and an empty list is returned.
            if (result.has(XBandResultKeys.ENTRIES)) {
                JSONArray magicBands = result.getJSONArray(XBandResultKeys.ENTRIES);

                for (int i = 0; i < magicBands.length(); i++) {
                    JSONObject magicBandJson = magicBands.getJSONObject(i);
                    MagicBandManaged mbm = new MagicBandManaged();

                    // This flag only marks the band; it plays no part in deciding whether an entry
                    // is own or a friend's, which uses xids alone.
                    if (isFriend) {
                        mbm.isFriendBand(isFriend);
                    }

                    if (magicBandJson.has(XBandResultKeys.XBANDPACKAGINGID)) {
                        mbm.setxBandPackgingID(magicBandJson.getString(XBandResultKeys.XBANDPACKAGINGID));
                    }

                    if (magicBandJson.has(XBandResultKeys.EXTERNALID)) {
                        mbm.setExternalID(magicBandJson.getString(XBandResultKeys.EXTERNALID));
                    }

                    if (magicBandJson.has(XBandResultKeys.PRODUCTCODE)) {
                        mbm.setProductCode(magicBandJson.getString(XBandResultKeys.PRODUCTCODE));
                    }

                    if (magicBandJson.has(XBandResultKeys.PRINTEDNAME)) {
                        mbm.setPrintedName(magicBandJson.getString(XBandResultKeys.PRINTEDNAME));
                    }

                    if (magicBandJson.has(XBandResultKeys.STATE)) {
                        mbm.setState(magicBandJson.getString(XBandResultKeys.STATE));
                    }

                    if (magicBandJson.has(XBandResultKeys.SECONDARYSTATE)) {
                        mbm.setSecondaryState(magicBandJson.getString(XBandResultKeys.SECONDARYSTATE));
                    }

                    // An entry without an xid gets no xid set on its band, but is still classified
                    // with the previous entry's xid, or with null if it is the first entry.
                    if (magicBandJson.has(XBandResultKeys.XID)) {
                        tempXid = magicBandJson.getString(XBandResultKeys.XID);
                        mbm.setXid(tempXid);

                    }

                    // Description and image URLs come only from the nested productSetLink object,
                    // so they stay unset when the reply was not expanded.
                    if (magicBandJson.has(XBandResultKeys.PRODUCTSETLINK)) {
                        JSONObject productSetLinkObj = magicBandJson.getJSONObject(XBandResultKeys.PRODUCTSETLINK);
                        if (productSetLinkObj.has(XBandResultKeys.DESCRIPTION)) {
                            mbm.setDescription(productSetLinkObj.getString(XBandResultKeys.DESCRIPTION));
                        }

                        for (String statusStringForJsonIteration : statusStringsForJsonIteration) {
                            mbm = populateImageLinkUrls(statusStringForJsonIteration, productSetLinkObj, mbm);
                        }
                    }

                    // Logged out, no xid, or an xid different from the session xid (ignoring case)
                    // means a friend band. Example: session xid "ab12", entry xid "AB12" gives an
                    // own band; entry xid "cd34" goes to the friend path.
                    if (!session.isUserLoggedIn() || tempXid == null || !tempXid.equalsIgnoreCase(session.getXid())) {
                        // Stores the same list instance on every non-own entry, so bands added for
                        // earlier entries in this call are kept; the store must happen before
                        // populateManagedFriendsBandsRepo reads it.
                        session.setSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS, managedFriendsAndBands);
                        if (friends != null && !friends.isEmpty()) {
                            for (Friend friend : friends.friends) {
                                // A friend gets the band only if it has a non-empty guest type, is
                                // not registered, has an xid equal to the entry's (case-sensitive
                                // here) and has the user's swid as parent swid. Bands matching no
                                // friend are dropped, and a band matching several friends is added
                                // for each.
                                if (friend.getGuestType() != null && !friend.getGuestType().isEmpty()
                                        && !friend.isRegistered() && TextUtils.equals(tempXid, friend.getXid())
                                        && TextUtils.equals(friend.getParentSwid(), session.getSwid())) {
                                    populateManagedFriendsBandsRepo(friend, mbm);
                                }
                            }
                        }
                    } else {
                        mbmList.add(mbm);

                    }
                }

            } else {
                /*
                 * Error: entries not found. Be sure to blank out the previously populated managed friends
                 */
                session.setManagedFriendsBands(null);
            }
        } catch (JSONException e) {
            // A JSON type error stops parsing; the bands collected so far are still returned, and
            // any friend entries already stored stay in shared data.
            DLog.e("Parse Error whilst fetching ", "Please try again later.");
        }
        return mbmList;
    }

    /**
     * Responsible for parsing the individual front and side images url.
     */

    public MagicBandManaged populateImageLinkUrls(String statusStringForJsonIteration, JSONObject productSetLinkObj,
            MagicBandManaged mbm) {

        // Mutates and returns the same band object; a missing status key, front or side leaves the
        // matching URLs unset.
        try {
            if (productSetLinkObj.has(statusStringForJsonIteration)) {
                JSONObject statusObj = productSetLinkObj.getJSONObject(statusStringForJsonIteration);

                if (statusObj.has(XBandResultKeys.FRONT)) {
                    JSONObject frontObj = statusObj.getJSONObject(XBandResultKeys.FRONT);
                    if (frontObj.has(XBandResultKeys.HREF)) {
                        // Case-insensitive, so a status key such as "ACTIVE" would fill the active
                        // setters; every other status fills the inactive ones.
                        if (statusStringForJsonIteration.equalsIgnoreCase(XBandResultKeys.ACTIVE)) {
                            mbm.setFrontImageUrlActive(frontObj.getString(XBandResultKeys.HREF));
                        } else {
                            mbm.setFrontimageUrlInactive(frontObj.getString(XBandResultKeys.HREF));

                        }
                    }
                }

                if (statusObj.has(XBandResultKeys.SIDE)) {
                    JSONObject frontObj = statusObj.getJSONObject(XBandResultKeys.SIDE);
                    if (frontObj.has(XBandResultKeys.HREF)) {
                        if (statusStringForJsonIteration.equalsIgnoreCase(XBandResultKeys.ACTIVE)) {
                            mbm.setSideImageUrlActive(frontObj.getString(XBandResultKeys.HREF));
                        } else {
                            mbm.setSideImageUrlInactive(frontObj.getString(XBandResultKeys.HREF));

                        }
                    }
                }
            }
        } catch (JSONException e) {
            // Errors are printed only, so URLs set before the failure stay on the band and the
            // caller keeps going with the next status.
            e.printStackTrace();
        }
        return mbm;

    }

    /**
     * JSON field names read from the expand-service reply; ENTRIES is the top-level array, and
     * FRONT, SIDE and HREF sit under each status object in productSetLink.
     */
    private static class XBandResultKeys {

        public static final String PRODUCTSETLINK = "productSetLink";
        public static final String ENTRIES = "entries";
        public static final String XBANDPACKAGINGID = "xbandPackagingId";
        public static final String EXTERNALID = "externalId";
        public static final String PRODUCTCODE = "productCode";
        public static final String PRINTEDNAME = "printedName";
        public static final String STATE = "state";
        public static final String SECONDARYSTATE = "secondaryState";
        public static final String ACTIVE = "active";
        public static final String XID = "xid";
        public static final String FRONT = "front";
        public static final String SIDE = "side";
        public static final String HREF = "href";
        public static final String DESCRIPTION = "description";

    }

    /**
     * Requires the shared guests list to exist, because iterating a null list throws;
     * parseOutManagedMagicBands stores it just before calling. Xids are compared ignoring case
     * here, so a band is added to every existing wrapper whose xid matches.
     */
    public void populateManagedFriendsBandsRepo(Friend usersFriend, MagicBandManaged magicBand) {

        boolean bandAddedToExistingFriend = false;

        // loop through the managed friend band repo
        for (FriendWithManagedBand fwmb : (List<FriendWithManagedBand>) session.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS)) {
            if (fwmb.getXid().equalsIgnoreCase(usersFriend.getXid())) {
                fwmb.getBands().add(magicBand);
                bandAddedToExistingFriend = true;
            }
        }

        // if the card is for a friend we don't have, create and populate
        // a new class with the friend and their card
        if (!bandAddedToExistingFriend) {
            FriendWithManagedBand temp = new FriendWithManagedBand();
            temp.setFirstName(usersFriend.getFirstName());
            temp.setLastName(usersFriend.getLastName());
            temp.setXid(usersFriend.getXid());
            // Without an avatar the wrapper keeps no small image URL.
            if (usersFriend.getAvatar() != null) {
                temp.setImageSmallUrl(usersFriend.getAvatar().getImageAvatar());
            }

            ArrayList<MagicBandManaged> bands = new ArrayList<MagicBandManaged>();
            temp.setBands(bands);
            temp.getBands().add(magicBand);
            ((List<FriendWithManagedBand>) session.getSharedData(SharedData.MAGIC_BANDS_MANAGED_GUESTS_BANDS_CARDS)).add(temp);

        }
    }
}
