/*
 * Sets DuplicatedGuestFragment's friendManager from a Dagger Provider. create builds the injector,
 * and injectMembers takes a value from the provider on each call.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DuplicatedGuestFragment_MembersInjector implements MembersInjector<DuplicatedGuestFragment> {
  private final Provider<FriendManager> friendManagerProvider;

  private DuplicatedGuestFragment_MembersInjector(Provider<FriendManager> friendManagerProvider) {  
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
  }

  public static MembersInjector<DuplicatedGuestFragment> create(Provider<FriendManager> friendManagerProvider) {  
      return new DuplicatedGuestFragment_MembersInjector(friendManagerProvider);
  }

  @Override
  public void injectMembers(DuplicatedGuestFragment instance) {  
    // Rejects a null target with NullPointerException before any field is touched.
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    instance.friendManager = friendManagerProvider.get();
  }
}
