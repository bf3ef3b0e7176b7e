/*
 * Fills the friendManager field of a BaseGuestDetailFragment. It holds a Provider<FriendManager>,
 * and each injection writes a value fetched from that provider into the fragment.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class BaseGuestDetailFragment_MembersInjector implements MembersInjector<BaseGuestDetailFragment> {
  private final Provider<FriendManager> friendManagerProvider;

  /**
   * Private, so instances come from create; the assert only runs when assertions are enabled.
   */
  private BaseGuestDetailFragment_MembersInjector(Provider<FriendManager> friendManagerProvider) {
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
  }

  public static MembersInjector<BaseGuestDetailFragment> create(
      Provider<FriendManager> friendManagerProvider) {
    return new BaseGuestDetailFragment_MembersInjector(friendManagerProvider);
  }

  @Override
  public void injectMembers(BaseGuestDetailFragment instance) {
    // A null target fails before the provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.friendManager = friendManagerProvider.get();
  }

  /**
   * Static variant that sets friendManager from the given provider, without the null check.
   */
  public static void injectFriendManager(
      BaseGuestDetailFragment instance, Provider<FriendManager> friendManagerProvider) {
    instance.friendManager = friendManagerProvider.get();
  }
}
