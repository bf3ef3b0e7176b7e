/*
 * Supplies a DelegateAdapter by calling the module's provideMerchandiseDelegateAdapter with a
 * Context, a MerchandiseCardDelegateAdapter, a DashboardLinkCategoryProvider and an
 * AuthenticationManager. The constructor is private, so create is the only way to build the
 * factory. It keeps the module and the four providers. Each get pulls one value from each provider
 * in that order and forwards them. The factory neither inspects nor holds these values, so any use
 * of them happens inside the module method. A null result from the module becomes a
 * NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideMerchandiseDelegateAdapterFactory implements Factory<DelegateAdapter> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<Context> contextProvider;

  
  private final Provider<MerchandiseCardDelegateAdapter> merchandiseCardDelegateAdapterProvider;

  
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  
  /**
   * The asserts only take effect when assertions are enabled. Otherwise a null provider is
   * accepted here and breaks the first get.
   */
  private DashboardCardsConfigurationModule_ProvideMerchandiseDelegateAdapterFactory(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<MerchandiseCardDelegateAdapter> merchandiseCardDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert merchandiseCardDelegateAdapterProvider != null;
    this.merchandiseCardDelegateAdapterProvider = merchandiseCardDelegateAdapterProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // The context provider is fetched first and the authentication manager provider last, in
    // Java's left-to-right argument order. checkNotNull rejects a null adapter with this message.
    return Preconditions.checkNotNull(
        module.provideMerchandiseDelegateAdapter(contextProvider.get(), merchandiseCardDelegateAdapterProvider.get(), dashboardLinkCategoryProvider.get(), authenticationManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a fresh factory on each call. Nothing is shared between instances.
   */
  public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module, Provider<Context> contextProvider, Provider<MerchandiseCardDelegateAdapter> merchandiseCardDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<AuthenticationManager> authenticationManagerProvider) {  
    return new DashboardCardsConfigurationModule_ProvideMerchandiseDelegateAdapterFactory(module, contextProvider, merchandiseCardDelegateAdapterProvider, dashboardLinkCategoryProvider, authenticationManagerProvider);
  }
}
