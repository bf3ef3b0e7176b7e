/*
 * Answers AvatarManager requests by reading single avatars from the avatar client and
 * media-filtered avatar lists from the local avatar store. Each method makes one lookup inside a
 * try block and logs any exception it catches. The event methods store the exception on the
 * returned event. The synchronous method returns null instead. Callers therefore get the outcome
 * from the return value, not from a thrown exception.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.dao.AvatarDAOImpl;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Avatar;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;

import javax.inject.Inject;

public final class AvatarManagerImpl implements AvatarManager {

    private final AvatarApiClient avatarApiClient;

    @Inject
    public AvatarManagerImpl(AvatarApiClient avatarApiClient) {
        this.avatarApiClient = avatarApiClient;
    }

    @Override
    public RetrieveSpecificAvatarEvent retrieveAvatarByIdAndMediaKey(String avatarId, Avatar.AvatarMedia avatarMediaKey) {
        // The event is created before the call, so the catch block has an event to carry the
        // exception.
        RetrieveSpecificAvatarEvent avatarEvent = new RetrieveSpecificAvatarEvent();
        try {
            // The client is called directly, so a failed lookup reaches the catch below and is
            // reported on the event.
            Avatar avatar = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(avatarId, avatarMediaKey);
            // A null avatar from the client is stored as the result without being treated as an
            // error.
            avatarEvent.setResult(avatar);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving an specific Avatar retrieveAvatarByIdAndMediaKey()");
            avatarEvent.setException(e);
        }

        return avatarEvent;
    }

    @Override
    public Avatar retrieveAvatarByIdAndMediaKeySync(String avatarId, Avatar.AvatarMedia avatarMediaKey) {
        // This null is what comes back when the lookup throws, and also when the client itself
        // returns null.
        Avatar avatarFound = null;

        try {
            avatarFound = avatarApiClient.retrieveAvatarByIdAndMediaKeySync(avatarId, avatarMediaKey);
        } catch (Exception e) {
            DLog.e(e, "Error while retrieving an specific avatar retrieveAvatarByIdAndMediaKeySync");
        }

        return avatarFound;
    }

    @Override
    public RetrieveAvatarsEvent retrieveAvatarsByMedia(com.evtetec.wdpro.friendsservices.model.Avatar.AvatarMedia avatarMedia) {
        RetrieveAvatarsEvent event = new RetrieveAvatarsEvent();
        // A new DAO is built on the application context for each call.
        try {
            // The avatar sync keeps the avatars in the database, so they are read from there.
            event.setResult(new AvatarDAOImpl(MdxApplication.getGlobalContext()).getAllAvatarsByMedia(avatarMedia));
        } catch (Exception e) {
            // The failure is both logged and attached to the event, so the UI side can react to
            // it.
            DLog.e(e, "Error while retrieving the avatars");
            event.setException(e);
        }
        return event;
    }
}
