/*
 * Declares the profile calls, each of which returns a response event instead of throwing. Each
 * call has its own event type. Two of those events also carry a Profile next to their typed
 * result. The interface extends CacheContextModifier typed to itself, so its preload and noCache
 * return this same interface.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;

import java.util.List;

public interface MdxProfileManager extends CacheContextModifier<MdxProfileManager> {
    @UIEvent
    FetchFriendsAndProfile fetchFriendsAndProfile();
    @UIEvent
    ProfileAndGuestAffiliationsEvent fetchProfileAndGuestAffiliations();

    @UIEvent
    FetchGuestPernrEvent fetchGuestPernr(String xid);

    /**
     * Makes the avatar the guest's.
     */
    @UIEvent
    UpdateAvatarEvent updateAvatar(String swid, String avatarId);

    final class UpdateAvatarEvent extends ResponseEvent<Void> {
    }

    final class ProfileAndGuestAffiliationsEvent extends ProfileBundledEvent<GuestAffiliations> {
    }

    final class FetchGuestPernrEvent extends ResponseEvent<String> {
    }

    final class FetchFriendsAndProfile extends ProfileBundledEvent<List<Friend>> {
    }

    /**
     * Base for events that return two things from one call: the typed result and the Profile
     * fetched with it. The profile stays null when the call fails before it is set.
     */
    abstract class ProfileBundledEvent<T> extends ResponseEvent<T> {
        public Profile profile;
    }
}
