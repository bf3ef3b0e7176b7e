/*
 * Fills OwnedGuestEditFragment's friendManager field from a Provider: create wraps the provider,
 * and each injectMembers call assigns provider.get() to the given instance.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OwnedGuestEditFragment_MembersInjector implements MembersInjector<OwnedGuestEditFragment> {
  private final Provider<FriendManager> friendManagerProvider;

  private OwnedGuestEditFragment_MembersInjector(
      Provider<FriendManager> friendManagerProvider) {
    // Checked only when Java assertions are enabled.
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
  }

  @Override
  public void injectMembers(OwnedGuestEditFragment instance) {
    // A null instance fails at once with an explicit message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.friendManager = friendManagerProvider.get();
  }

  public static MembersInjector<OwnedGuestEditFragment> create(
      Provider<FriendManager> friendManagerProvider) {
    return new OwnedGuestEditFragment_MembersInjector(friendManagerProvider);
  }
}
