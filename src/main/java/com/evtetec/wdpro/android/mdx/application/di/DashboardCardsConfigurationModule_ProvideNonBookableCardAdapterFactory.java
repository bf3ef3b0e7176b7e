/*
 * Builds the card adapter for non-bookable plan items each time get() is called. It pulls a
 * context, the base NonBookableDelegateAdapter, a plans navigation provider and an analytics model
 * provider from their providers, then stacks two decorators over the base adapter. The inner
 * ClickableDelegateDecorator sends taps through a NonBookableCardNavigationProvider made from the
 * module and that context, and reports them through the analytics provider. The outer
 * SwipeableCardDelegateDecorator adds the plans navigation provider on top. Instances come only
 * from create(), since the constructor is private.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.decorator.SwipeableCardDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCardsConfigurationModule_ProvideNonBookableCardAdapterFactory implements Factory {
   private final DashboardCardsConfigurationModule module;
   private final Provider<Context> contextProvider;
   private final Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;
   private final Provider<MyPlansNavigationProvider> myPlansNavigationProvider;
   private final Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider;

   /**
    * Each call asks every provider again and returns a new decorator chain, so two calls never
    * share the same decorator objects.
    */
   @Override
   public final Object get() {
      DashboardCardsConfigurationModule configurationModule = this.module;
      Context context = contextProvider.get();
      NonBookableDelegateAdapter delegateAdapter = nonBookableDelegateAdapterProvider.get();
      MyPlansNavigationProvider navigationProvider = myPlansNavigationProvider.get();
      RecyclerViewAnalyticsModelProvider analyticsModelProvider = myPlansAnalyticsModelProvider.get();
      // The tap navigation is not injected but built here from this factory's module instance, so
      // it takes the same context that was fetched just above.
      DashboardCardsConfigurationModule.NonBookableCardNavigationProvider clickNavigationEntryProvider = new DashboardCardsConfigurationModule.NonBookableCardNavigationProvider(configurationModule, context);
      ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(delegateAdapter);
      builder.clickNavigationEntryProvider = clickNavigationEntryProvider;
      builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
      ClickableDelegateDecorator decorator = builder.build();
      // The swipe decorator wraps the click decorator, so click handling sits inside and the swipe
      // layer is outermost. A newly created object is never null, so this checkNotNull always
      // passes.
      return (DelegateAdapter) Preconditions.checkNotNull(new SwipeableCardDelegateDecorator(decorator, navigationProvider),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   private DashboardCardsConfigurationModule_ProvideNonBookableCardAdapterFactory(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
         Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
         Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {
      // An assert runs only when assertions are enabled; otherwise a null argument is stored as is
      // and fails only later, when get() calls that provider.
      assert module != null;
      this.module = module;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert nonBookableDelegateAdapterProvider != null;
      this.nonBookableDelegateAdapterProvider = nonBookableDelegateAdapterProvider;
      assert myPlansNavigationProvider != null;
      this.myPlansNavigationProvider = myPlansNavigationProvider;
      assert myPlansAnalyticsModelProvider != null;
      this.myPlansAnalyticsModelProvider = myPlansAnalyticsModelProvider;
   }

   /**
    * The only way to obtain this factory; it hands its arguments unchanged to the private
    * constructor.
    */
   public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider,
         Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
         Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {
      return new DashboardCardsConfigurationModule_ProvideNonBookableCardAdapterFactory(module, contextProvider,
         nonBookableDelegateAdapterProvider, myPlansNavigationProvider, myPlansAnalyticsModelProvider);
   }
}
