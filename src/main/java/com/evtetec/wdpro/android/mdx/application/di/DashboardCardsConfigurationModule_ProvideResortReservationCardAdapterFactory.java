/*
 * Builds the card adapter for resort reservations on each get(). The injected
 * ResortDelegateAdapter is wrapped in a ClickableDelegateDecorator. Its taps go through an
 * injected navigation entry provider, and its analytics come from a HotelCardAnalyticsProvider
 * built from the module and the link category provider. Like the photo card and unlike the plan
 * cards, no swipe decorator is added, so the click decorator is the result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCardsConfigurationModule_ProvideResortReservationCardAdapterFactory implements Factory {
   private final DashboardCardsConfigurationModule module;
   private final Provider<Context> contextProvider;
   private final Provider<ResortDelegateAdapter> resortDelegateAdapterProvider;
   private final Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
   private final Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider;

   /**
    * Every call fetches again from the providers and builds a fresh decorator and analytics
    * provider.
    */
   @Override
   public final Object get() {
      DashboardCardsConfigurationModule configurationModule = this.module;
      contextProvider.get();
      ResortDelegateAdapter delegateAdapter = resortDelegateAdapterProvider.get();
      DashboardLinkCategoryProvider linkCategoryProvider = dashboardLinkCategoryProvider.get();
      // Tap navigation is injected here, not built from the module, and goes into the builder as
      // is.
      RecyclerViewNavigationEntryProvider navigationEntryProvider = resortNavigationEntryProvider.get();
      // The analytics provider is created per call from the module held by this factory, together
      // with the link category fetched just above.
      DashboardCardsConfigurationModule.HotelCardAnalyticsProvider analyticsModelProvider = new DashboardCardsConfigurationModule.HotelCardAnalyticsProvider(configurationModule, linkCategoryProvider);
      ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(delegateAdapter);
      builder.clickNavigationEntryProvider = navigationEntryProvider;
      builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
      // checkNotNull hands back the built decorator and throws a NullPointerException with this
      // message only if build() returned null.
      return (DelegateAdapter) Preconditions.checkNotNull(builder.build(),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   private DashboardCardsConfigurationModule_ProvideResortReservationCardAdapterFactory(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<ResortDelegateAdapter> resortDelegateAdapterProvider,
         Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
         Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider) {
      // An assert runs only when assertions are enabled, so without them a null argument passes
      // silently and fails later in get().
      assert module != null;
      this.module = module;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert resortDelegateAdapterProvider != null;
      this.resortDelegateAdapterProvider = resortDelegateAdapterProvider;
      assert dashboardLinkCategoryProvider != null;
      this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
      assert resortNavigationEntryProvider != null;
      this.resortNavigationEntryProvider = resortNavigationEntryProvider;
   }

   /**
    * Public entry point that passes the module and the four providers unchanged to the private
    * constructor.
    */
   public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<ResortDelegateAdapter> resortDelegateAdapterProvider,
         Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider,
         Provider<RecyclerViewNavigationEntryProvider> resortNavigationEntryProvider) {
      return new DashboardCardsConfigurationModule_ProvideResortReservationCardAdapterFactory(module, contextProvider,
         resortDelegateAdapterProvider, dashboardLinkCategoryProvider, resortNavigationEntryProvider);
   }
}
