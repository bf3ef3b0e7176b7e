/*
 * Dagger members injector for PendingInvitationFragment. create wraps the two providers, and
 * injectMembers rejects a null fragment, sets friendManager through the base class's injector and
 * then takes time from its provider.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PendingInvitationFragment_MembersInjector implements MembersInjector<PendingInvitationFragment> {
  private final Provider<FriendManager> friendManagerProvider;
  private final Provider<Time> timeProvider;

  @Override
  public final void injectMembers(PendingInvitationFragment instance) {
	if (instance == null) {
		throw new NullPointerException("Cannot inject members into a null reference");
	}
	BaseGuestDetailFragment_MembersInjector.injectFriendManager(instance, friendManagerProvider);
	// Calls the provider on every injection, so the provider's scope decides whether instances are
	// shared.
	instance.time = timeProvider.get();
  }

  private PendingInvitationFragment_MembersInjector(Provider<FriendManager> friendManagerProvider, Provider<Time> timeProvider) {
	// The asserts run only when JVM assertions are on; otherwise null providers are stored as they
	// are.
	assert friendManagerProvider != null;
	this.friendManagerProvider = friendManagerProvider;
	assert timeProvider != null;
	this.timeProvider = timeProvider;
  }

  public static MembersInjector<PendingInvitationFragment> create(Provider<FriendManager> friendManagerProvider, Provider<Time> timeProvider) {
	return new PendingInvitationFragment_MembersInjector(friendManagerProvider, timeProvider);
  }
}
