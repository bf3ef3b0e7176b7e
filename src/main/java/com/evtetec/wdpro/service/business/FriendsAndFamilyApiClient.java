package com.evtetec.wdpro.service.business;

/**
 * Declares no methods.
 */
public interface FriendsAndFamilyApiClient {
}
