/*
 * Declares one profile lookup, marked @Cacheable, with noCache and preload inherited from
 * CacheContextModifier.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;

/**
 * API Client for doing User related calls
 */
public interface UserApiClient extends CacheContextModifier<UserApiClient> {

    @Cacheable
    Profile getProfile() throws IOException;
}
