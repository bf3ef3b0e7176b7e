/*
 * Builds LoginDelegateAdapter instances for Dagger. The static create method stores six providers,
 * and each get call pulls one value from every provider and hands them to the adapter constructor
 * by position. The factory itself holds no other state, so whether two adapters share an analytics
 * helper, profile manager or any other dependency depends only on how each provider is scoped.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginDelegateAdapter_Factory implements Factory<LoginDelegateAdapter> {
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<Vendomatic> vendomaticProvider;

  private final Provider<DashboardLinkCategoryProvider>
      dashboardLinkCategoryProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Builds a new adapter on every call. The providers are asked in the listed order each time, and
   * the arguments are matched to the constructor by position, so this order has to follow the
   * constructor's parameter list.
   */
  @Override
  public LoginDelegateAdapter get() {
    return new LoginDelegateAdapter(
        analyticsHelperProvider.get(),
        contextProvider.get(),
        profileManagerProvider.get(),
        vendomaticProvider.get(),
        dashboardLinkCategoryProvider.get(),
        authenticationManagerProvider.get());
  }

  /**
   * Private, so instances come only through create. The asserts run only when assertions are
   * enabled; with them off, a null provider is stored and fails later with a NullPointerException
   * inside get.
   */
  private LoginDelegateAdapter_Factory(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert profileManagerProvider != null;
    this.profileManagerProvider = profileManagerProvider;
    assert vendomaticProvider != null;
    this.vendomaticProvider = vendomaticProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  /**
   * This is the public entry point; it just wraps the given providers without calling any of them
   * yet.
   */
  public static Factory<LoginDelegateAdapter> create(
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<Context> contextProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<Vendomatic> vendomaticProvider,
      Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new LoginDelegateAdapter_Factory(
        analyticsHelperProvider,
        contextProvider,
        profileManagerProvider,
        vendomaticProvider,
        dashboardLinkCategoryProvider,
        authenticationManagerProvider);
  }
}
