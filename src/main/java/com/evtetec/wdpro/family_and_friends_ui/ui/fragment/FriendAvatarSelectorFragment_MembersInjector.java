/*
 * Fills FriendAvatarSelectorFragment's injected members from two Dagger Providers. The avatar
 * sorter, declared by the base class, is set through the base injector's static helper, and
 * friendManager is then set directly. The constructor is private, so create is the only way to
 * build the injector.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.ui.fragments.BaseAvatarSelectorFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendAvatarSelectorFragment_MembersInjector implements MembersInjector<FriendAvatarSelectorFragment> {
  private final Provider<AvatarSorter> avatarSorterProvider;
  private final Provider<FriendManager> friendManagerProvider;

  /**
   * The assert statements run only when JVM assertions are enabled; with them disabled, these
   * checks do nothing.
   */
  private FriendAvatarSelectorFragment_MembersInjector(Provider<AvatarSorter> avatarSorterProvider, Provider<FriendManager> friendManagerProvider) {  
    assert avatarSorterProvider != null;
    this.avatarSorterProvider = avatarSorterProvider;
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
  }

  public static MembersInjector<FriendAvatarSelectorFragment> create(Provider<AvatarSorter> avatarSorterProvider, Provider<FriendManager> friendManagerProvider) {  
      return new FriendAvatarSelectorFragment_MembersInjector(avatarSorterProvider, friendManagerProvider);
  }

  @Override
  public void injectMembers(FriendAvatarSelectorFragment instance) {  
    if (instance == null) {  
      throw new NullPointerException("Cannot inject members into a null reference");
    }  
    // Injects the base class's members first, then this class's own field.
    BaseAvatarSelectorFragment_MembersInjector.injectAvatarSorter(instance, avatarSorterProvider);
    instance.friendManager = friendManagerProvider.get();
  }
}
