/*
 * Adapts the app's login and session objects to the friends services FFSession interface.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.SharedData;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;

import java.util.List;

/**
 * Holds no state. Its bindings come through MdxFFSession and
 * FriendsModule_ProvideFFSessionFactory.
 */
public final class FriendsModule {

    /**
     * Every method delegates. Login state and SWID come from AuthenticationManager, the XID comes
     * from its user data, and the family-and-friends-plus-me id list goes into MdxSession shared
     * data.
     */
    static final class MdxFFSession implements FFSession {
        final FriendsModule module;
        final AuthenticationManager authenticationManager;
        final MdxSession mdxSession;

        MdxFFSession(final FriendsModule module, final AuthenticationManager authenticationManager, final MdxSession mdxSession) {
            this.module = module;
            this.authenticationManager = authenticationManager;
            this.mdxSession = mdxSession;
        }

        @Override
        public final boolean isUserLoggedIn() {
            return this.authenticationManager.isUserAuthenticated();
        }

        @Override
        public final String getXid() {
            // getUserData must return a UserMinimumProfile. Any other type throws
            // ClassCastException, and null throws NullPointerException on the getXid call.
            return ((UserMinimumProfile) this.authenticationManager.getUserData()).getXid();
        }

        @Override
        public final String getSwid() {
            return this.authenticationManager.getUserSwid();
        }

        @Override
        public final void setFamilyAndFriendsPlusMeIds(final List<String> ids) {
            // The given list is handed straight to setSharedData under this key.
            this.mdxSession.setSharedData(SharedData.FAMILY_AND_FRIENDS_PLUS_ME_ID_LIST, ids);
        }
    }
}
