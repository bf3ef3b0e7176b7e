/*
 * Runs the profile calls against remote clients. Each method creates its event, makes one or two
 * client calls and fills in the result; for the exception types it catches, it logs the error and
 * stores it on the event instead of throwing. Profile reads and affiliation lookups go through the
 * UserApiClient of this package, friends through FriendApiClient, and the avatar update through
 * the UserApiClient of the service package.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.ActivePartnerAffiliationPredicate;
import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.collect.Iterables;

import java.io.IOException;

import javax.inject.Inject;

public final class MdxProfileManagerImpl implements MdxProfileManager {
    private final UserApiClient userApiClient;
    /**
     * This is a different type from the same-package UserApiClient above, and only updateAvatar
     * uses it.
     */
    private final com.evtetec.wdpro.service.business.UserApiClient newUserApiClient;
    private final FriendApiClient friendApiClient;
    private final AuthenticationManager authenticationManager;

    @Override
    public MdxProfileManager preload() {
        return null;
    }

    @Override
    public MdxProfileManager noCache() {
        return null;
    }

    @Inject
    public MdxProfileManagerImpl(AuthenticationManager authenticationManager, UserApiClient userApiClient, com.evtetec.wdpro.service.business.UserApiClient newUserApiClient,
                                 FriendApiClient friendApiClient) {
        this.authenticationManager = authenticationManager;
        this.userApiClient = userApiClient;
        this.newUserApiClient = newUserApiClient;
        this.friendApiClient = friendApiClient;
    }

    @Override
    public FetchFriendsAndProfile fetchFriendsAndProfile() {
        FetchFriendsAndProfile event = new FetchFriendsAndProfile();
        try {
            // The profile is read before the friends. If the friends call throws, the event gets
            // the exception and no profile, because the profile is only attached after both calls
            // succeed.
            Profile profile = userApiClient.getProfile();
            FriendEntries friendEntries = friendApiClient.retrieveFriends();
            event.setResult(friendEntries.friends);
            event.profile = profile;
        } catch (IOException e) {
            // Only IOException is caught here, while the fetch below catches every Exception.
            event.setException(e);
            DLog.e(e, "Error getting profile and friend list.");
        }
        return event;
    }

    @Override
    public ProfileAndGuestAffiliationsEvent fetchProfileAndGuestAffiliations() {
        ProfileAndGuestAffiliationsEvent event = new ProfileAndGuestAffiliationsEvent();
        try {
            Profile profile = userApiClient.getProfile();
            // The lookup uses the xid of the profile just fetched. A null profile would throw here
            // and be handled by the catch-all below.
            GuestAffiliations guestAffiliations = userApiClient.getGuestAffiliations(profile.getXid());
            // When no affiliations come back, no result is set and the profile's partner flag is
            // not touched, but the profile is still attached below.
            if (guestAffiliations != null) {
                boolean isMepPartner = false;
                // The flag starts false and turns true only when some affiliation satisfies the
                // predicate, which is built from the whole affiliations object. Iterables.any
                // stops at the first match, and a null or empty list leaves the flag false without
                // calling the predicate.
                if (guestAffiliations.affiliations != null && !guestAffiliations.affiliations.isEmpty()) {
                    isMepPartner = Iterables.any(guestAffiliations.affiliations, new ActivePartnerAffiliationPredicate(guestAffiliations));
                }
                profile.setIsMepPartner(isMepPartner);
                event.setResult(guestAffiliations);
            }
            event.profile = profile;
        } catch (Exception e) {
            DLog.e(e, "Error getting profile and guest affiliations.");
            event.setException(e);
        }
        return event;
    }

    @Override
    public FetchGuestPernrEvent fetchGuestPernr(String xid) {
        FetchGuestPernrEvent event = new FetchGuestPernrEvent();
        // Stays null only when the affiliation list is empty or missing. It becomes "" once any
        // affiliation has been examined without a match.
        String pernr = null;
        try {
            GuestAffiliations guestAffiliations = userApiClient.getGuestAffiliations(xid);
            if (guestAffiliations == null || guestAffiliations.affiliations == null) {
                event.setResult(pernr);
                return event;
            }
            // Walks the affiliations in order, resetting pernr to "" for each and scanning its ids
            // for type "PERNR". For example, with affiliation A holding an id of type "X" and
            // affiliation B holding a "PERNR" id "123", pernr is "" after A and "123" after B, and
            // the outer loop stops there.
            for (GuestAffiliations.GuestAffiliation affiliation : guestAffiliations.affiliations) {
                pernr = "";
                if (!CollectionsUtils.isNullOrEmpty(affiliation.affiliationIds)) {
                    for (GuestAffiliations.GuestAffiliation.AffiliationID id : affiliation.affiliationIds) {
                        if ("PERNR".equals(id.type)) {
                            pernr = id.id;
                            // Only the first "PERNR" id within one affiliation is taken.
                            break;
                        }
                    }
                }
                // A non-empty value ends the search, so a later affiliation can't reset it to "".
                // A "PERNR" id whose value is empty counts as no match, and the search goes on.
                if (!TextUtils.isEmpty(pernr)) {
                    break;
                }
            }
            // The result is "" when affiliations were examined but none had a non-empty "PERNR"
            // id.
            event.setResult(pernr);
        } catch (IOException e) {
            DLog.e(e, "Error getting guest pernr.");
            event.setException(e);
        }
        return event;
    }

    @Override
    public UpdateAvatarEvent updateAvatar(String swid, String avatarId) {
        UpdateAvatarEvent event = new UpdateAvatarEvent();
        try {
            // setSuccess is reached only when the client call returns without throwing. Any
            // Exception, not only IOException, ends up on the event.
            newUserApiClient.updateAvatar(swid, avatarId);
            event.setSuccess();
        } catch (Exception e) {
            DLog.e(e, "Error updating the avatar.");
            event.setException(e);
        }
        return event;
    }
}
