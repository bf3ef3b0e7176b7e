/*
 * Fills the avatarSorter field of an AvatarSelectorFragment from a Provider. Each injectMembers
 * call reads one value from that provider.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.profile_ui.model.AvatarSorter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AvatarSelectorFragment_MembersInjector
    implements MembersInjector<AvatarSelectorFragment> {
  private final Provider<AvatarSorter> avatarSorterProvider;

  /**
   * The constructor is private, so instances come only from create. The assert rejects a null
   * provider only when assertions are enabled.
   */
  private AvatarSelectorFragment_MembersInjector(Provider<AvatarSorter> avatarSorterProvider) {  
    assert avatarSorterProvider != null;
    this.avatarSorterProvider = avatarSorterProvider;
  }

  @Override
  public void injectMembers(AvatarSelectorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so the provider decides whether a sorter is
    // shared or new.
    instance.avatarSorter = avatarSorterProvider.get();
  }

  public static MembersInjector<AvatarSelectorFragment> create(Provider<AvatarSorter> avatarSorterProvider) {  
    return new AvatarSelectorFragment_MembersInjector(avatarSorterProvider);
  }
}
