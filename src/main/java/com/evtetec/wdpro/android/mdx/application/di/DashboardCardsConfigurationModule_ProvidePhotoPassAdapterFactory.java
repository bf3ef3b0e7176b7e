/*
 * Builds the dashboard card adapter for photo cards on each get(). The injected
 * PhotoPassDelegateAdapter is wrapped in a ClickableDelegateDecorator. Its taps go through the
 * injected PhotoPassNavigationProvider, and its analytics come from a
 * PhotoPassCardAnalyticsProvider made from the module and the link category provider. No swipe
 * decorator is added, so the click decorator itself is returned.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.PhotoPassDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCardsConfigurationModule_ProvidePhotoPassAdapterFactory implements Factory {
   private final DashboardCardsConfigurationModule module;
   private final Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider;
   private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
   private final Provider<PhotoPassNavigationProvider> photoPassNavigationProvider;

   @Override
   public final Object get() {
      DashboardCardsConfigurationModule configurationModule = this.module;
      PhotoPassDelegateAdapter delegateAdapter = photoPassDelegateAdapterProvider.get();
      DashboardLinkCategoryProvider linkCategoryProvider = dashboardLinkCategoryProvider.get();
      PhotoPassNavigationProvider navigationProvider = photoPassNavigationProvider.get();
      ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(delegateAdapter);
      // The photo navigation provider serves directly as the click navigation entry provider, with
      // no wrapper in between.
      builder.clickNavigationEntryProvider = navigationProvider;
      // A new analytics provider is made on every call, from the module held by this factory and
      // the link category fetched just above.
      builder.recyclerViewAnalyticsModelProvider = new DashboardCardsConfigurationModule.PhotoPassCardAnalyticsProvider(configurationModule, linkCategoryProvider);
      // checkNotNull returns the built decorator unchanged and throws a NullPointerException with
      // this message only if build() gave null.
      return (DelegateAdapter) Preconditions.checkNotNull(builder.build(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   private DashboardCardsConfigurationModule_ProvidePhotoPassAdapterFactory(DashboardCardsConfigurationModule module,
         Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider,
         Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
         Provider<PhotoPassNavigationProvider> photoPassNavigationProvider) {
      // Assertions are off unless enabled, so a null argument may be stored and only fail when
      // get() uses it.
      assert module != null;
      this.module = module;
      assert photoPassDelegateAdapterProvider != null;
      this.photoPassDelegateAdapterProvider = photoPassDelegateAdapterProvider;
      assert dashboardLinkCategoryProvider != null;
      this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
      assert photoPassNavigationProvider != null;
      this.photoPassNavigationProvider = photoPassNavigationProvider;
   }

   /**
    * The only public way to get this factory; it passes the module and the three providers to the
    * private constructor in the same order.
    */
   public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module,
         Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider,
         Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
         Provider<PhotoPassNavigationProvider> photoPassNavigationProvider) {
      return new DashboardCardsConfigurationModule_ProvidePhotoPassAdapterFactory(module,
         photoPassDelegateAdapterProvider, dashboardLinkCategoryProvider, photoPassNavigationProvider);
   }
}
