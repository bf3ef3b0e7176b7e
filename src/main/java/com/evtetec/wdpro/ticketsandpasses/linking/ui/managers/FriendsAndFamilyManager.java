package com.evtetec.wdpro.ticketsandpasses.linking.ui.managers;

/**
 * Manager to get the friends and family
 */
public interface FriendsAndFamilyManager {
}
