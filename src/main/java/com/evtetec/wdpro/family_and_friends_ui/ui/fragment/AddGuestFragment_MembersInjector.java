/*
 * Dagger members injector for AddGuestFragment. It holds one provider per injected field, and
 * injectMembers fills friendManager, authenticationManager and addAGuestAnalyticsHelper with get()
 * from each provider. Instances come only from the static create factory, since the constructor is
 * private.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGuestFragment_MembersInjector implements MembersInjector<AddGuestFragment> {
  private final Provider<FriendManager> friendManagerProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  private final Provider<AddAGuestAnalyticsHelper> addAGuestAnalyticsHelperProvider;

  private AddGuestFragment_MembersInjector(
      Provider<FriendManager> friendManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AddAGuestAnalyticsHelper> addAGuestAnalyticsHelperProvider) {  
    // These null checks run only when assertions are enabled.
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
    assert addAGuestAnalyticsHelperProvider != null;
    this.addAGuestAnalyticsHelperProvider = addAGuestAnalyticsHelperProvider;
  }

  @Override
  public void injectMembers(AddGuestFragment instance) {  
    // A null fragment fails with a NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are written directly, so they must be reachable from this package; they are
    // protected in AddGuestFragment.
    instance.friendManager = friendManagerProvider.get();
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.addAGuestAnalyticsHelper = addAGuestAnalyticsHelperProvider.get();
  }

  public static MembersInjector<AddGuestFragment> create(
      Provider<FriendManager> friendManagerProvider,
      Provider<AuthenticationManager> authenticationManagerProvider,
      Provider<AddAGuestAnalyticsHelper> addAGuestAnalyticsHelperProvider) {  
    return new AddGuestFragment_MembersInjector(
        friendManagerProvider, authenticationManagerProvider, addAGuestAnalyticsHelperProvider);
  }
}
