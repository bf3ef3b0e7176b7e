package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.fragments.profile.model.GuestAffiliations;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * Both calls are marked cacheable with no region given.
 */
public interface UserApiClient extends CacheContextModifier<UserApiClient> {

    @Cacheable
    GuestAffiliations getGuestAffiliations(String xid) throws IOException;

    @Cacheable
    Profile getProfile() throws IOException;
}
