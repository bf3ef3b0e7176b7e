/*
 * Supplies a DelegateAdapter by calling the module's provideBuyPhotoPassAdapter with a
 * BuyPhotoPassCardDelegateAdapter, a DashboardLinkCategoryProvider and a
 * PhotoPassNavigationProvider, each taken from its own provider. The constructor is private, so
 * the static create method is the only way to build the factory. It stores the module and the
 * three providers. Each later get call pulls fresh values from all three providers in argument
 * order, passes them to the module and rejects a null result. No result is cached here, so any
 * reuse depends on the providers or on how the factory is wrapped.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class DashboardCardsConfigurationModule_ProvideBuyPhotoPassAdapterFactory implements Factory<DelegateAdapter> {
  
  private final DashboardCardsConfigurationModule module;

  
  private final Provider<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterProvider;

  
  private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  
  private final Provider<PhotoPassNavigationProvider> photoPassNavigationProvider;

  
  /**
   * Assertions only run when the JVM enables them. With assertions off, a null argument is stored
   * anyway and only fails later, as a NullPointerException inside get.
   */
  private DashboardCardsConfigurationModule_ProvideBuyPhotoPassAdapterFactory(DashboardCardsConfigurationModule module, Provider<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<PhotoPassNavigationProvider> photoPassNavigationProvider) {  
    assert module != null;
    this.module = module;
    assert buyPhotoPassCardDelegateAdapterProvider != null;
    this.buyPhotoPassCardDelegateAdapterProvider = buyPhotoPassCardDelegateAdapterProvider;
    assert dashboardLinkCategoryProvider != null;
    this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    assert photoPassNavigationProvider != null;
    this.photoPassNavigationProvider = photoPassNavigationProvider;
  }

  @Override
  public DelegateAdapter get() {  
    // Java evaluates the three provider calls left to right before the module method runs.
    // Dagger's Preconditions.checkNotNull throws NullPointerException with the given message if
    // the module returns null.
    return Preconditions.checkNotNull(
        module.provideBuyPhotoPassAdapter(buyPhotoPassCardDelegateAdapterProvider.get(), dashboardLinkCategoryProvider.get(), photoPassNavigationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns a new factory on every call, so no factory instance is shared between callers.
   */
  public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module, Provider<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterProvider, Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider, Provider<PhotoPassNavigationProvider> photoPassNavigationProvider) {  
    return new DashboardCardsConfigurationModule_ProvideBuyPhotoPassAdapterFactory(module, buyPhotoPassCardDelegateAdapterProvider, dashboardLinkCategoryProvider, photoPassNavigationProvider);
  }
}
