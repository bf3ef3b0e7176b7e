package com.evtetec.wdpro.family_and_friends_ui.di;

/**
 * Implemented by the Application, so family and friends screens can reach their component through
 * getApplication().
 */
public interface FriendsUIComponentProvider {

    FriendsComponent getFriendsComponent();
}
