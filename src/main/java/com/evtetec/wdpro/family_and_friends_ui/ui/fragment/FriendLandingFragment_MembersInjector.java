/*
 * Dagger members injector that fills FriendLandingFragment's three @Inject fields from providers.
 * create builds it from the three providers. Each injectMembers call takes a fresh get() from
 * every provider and assigns the fields.
 */
package com.evtetec.wdpro.family_and_friends_ui.ui.fragment;

import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FriendLandingFragment_MembersInjector
    implements MembersInjector<FriendLandingFragment> {
  private final Provider<AuthenticationManager> authenticationManagerProvider;
  
  private final Provider<FriendManager> friendManagerProvider;
  
  private final Provider<FriendLandingAnalyticsHelper> friendLandingAnalyticsHelperProvider;
  
  @Override
  public void injectMembers(FriendLandingFragment instance) {
    // Injecting into null fails right away with a NullPointerException.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.authenticationManager = authenticationManagerProvider.get();
    instance.friendManager = friendManagerProvider.get();
    instance.friendLandingAnalyticsHelper = friendLandingAnalyticsHelperProvider.get();
  }

  private FriendLandingFragment_MembersInjector(
      Provider<AuthenticationManager> authenticationManagerProvider, 
      Provider<FriendManager> friendManagerProvider, 
      Provider<FriendLandingAnalyticsHelper> friendLandingAnalyticsHelperProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null provider fails at
    // the first injectMembers call.
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;  
    assert friendManagerProvider != null;
    this.friendManagerProvider = friendManagerProvider;  
    assert friendLandingAnalyticsHelperProvider != null;
    this.friendLandingAnalyticsHelperProvider = friendLandingAnalyticsHelperProvider;
  }

  public static MembersInjector<FriendLandingFragment> create(
      Provider<AuthenticationManager> authenticationManagerProvider, 
      Provider<FriendManager> friendManagerProvider, 
      Provider<FriendLandingAnalyticsHelper> friendLandingAnalyticsHelperProvider) {
    return new FriendLandingFragment_MembersInjector(
        authenticationManagerProvider, friendManagerProvider, friendLandingAnalyticsHelperProvider);
  }
}
