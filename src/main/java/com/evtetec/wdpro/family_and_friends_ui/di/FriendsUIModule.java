/*
 * Empty final class; each provider factory takes and keeps an instance.
 */
package com.evtetec.wdpro.family_and_friends_ui.di;

public final class FriendsUIModule {
}
