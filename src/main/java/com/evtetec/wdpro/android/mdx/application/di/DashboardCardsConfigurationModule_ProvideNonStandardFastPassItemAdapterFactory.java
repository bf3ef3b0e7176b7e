/*
 * Builds the card adapter for non-standard FastPass plan items on each get(). It fetches the base
 * NonStandardFastPassDelegateAdapter, a navigation entry provider for taps, an analytics model
 * provider and the plans navigation provider. It then wraps the base adapter in a
 * ClickableDelegateDecorator, and wraps that in a SwipeableCardDelegateDecorator. Unlike the
 * non-bookable card, the tap navigation here is injected rather than built from the module.
 * Instances come from the static create() method.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.decorator.SwipeableCardDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCardsConfigurationModule_ProvideNonStandardFastPassItemAdapterFactory implements Factory {
   private final DashboardCardsConfigurationModule module;
   private final Provider<Context> contextProvider;
   private final Provider<MyPlansNavigationProvider> myPlansNavigationProvider;
   private final Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider;
   private final Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider;
   private final Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider;

   /**
    * Each call fetches from every provider and returns a new decorator chain, so repeated calls
    * give distinct adapter objects.
    */
   @Override
   public final Object get() {
      contextProvider.get();
      MyPlansNavigationProvider navigationProvider = myPlansNavigationProvider.get();
      NonStandardFastPassDelegateAdapter delegateAdapter = nonStandardFastPassDelegateAdapterProvider.get();
      // The injected entry provider decides where a tapped card leads; it goes straight into the
      // click decorator's builder below.
      RecyclerViewNavigationEntryProvider navigationEntryProvider = fastPassNavigationEntryProvider.get();
      RecyclerViewAnalyticsModelProvider analyticsModelProvider = myPlansAnalyticsModelProvider.get();
      // The builder starts from the base adapter, and both of its fields are set before build()
      // creates the click decorator.
      ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(delegateAdapter);
      builder.clickNavigationEntryProvider = navigationEntryProvider;
      builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
      ClickableDelegateDecorator decorator = builder.build();
      // The swipe decorator is the outer layer and gets the plans navigation provider, while the
      // click decorator inside handles taps. Because a new object is never null, the checkNotNull
      // here always passes.
      return (DelegateAdapter) Preconditions.checkNotNull(new SwipeableCardDelegateDecorator(decorator, navigationProvider),
         "Cannot return null from a non-@Nullable @Provides method");
   }

   private DashboardCardsConfigurationModule_ProvideNonStandardFastPassItemAdapterFactory(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
         Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider,
         Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider,
         Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {
      // An assert is checked only when assertions are enabled; without them a null provider is
      // kept and only fails at the matching get() call.
      assert module != null;
      this.module = module;
      assert contextProvider != null;
      this.contextProvider = contextProvider;
      assert myPlansNavigationProvider != null;
      this.myPlansNavigationProvider = myPlansNavigationProvider;
      assert nonStandardFastPassDelegateAdapterProvider != null;
      this.nonStandardFastPassDelegateAdapterProvider = nonStandardFastPassDelegateAdapterProvider;
      assert fastPassNavigationEntryProvider != null;
      this.fastPassNavigationEntryProvider = fastPassNavigationEntryProvider;
      assert myPlansAnalyticsModelProvider != null;
      this.myPlansAnalyticsModelProvider = myPlansAnalyticsModelProvider;
   }

   /**
    * The parameters follow the constructor's order, with the plans navigation provider before the
    * adapter provider, unlike the non-bookable factory.
    */
   public static Factory<DelegateAdapter> create(DashboardCardsConfigurationModule module,
         Provider<Context> contextProvider, Provider<MyPlansNavigationProvider> myPlansNavigationProvider,
         Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider,
         Provider<RecyclerViewNavigationEntryProvider> fastPassNavigationEntryProvider,
         Provider<RecyclerViewAnalyticsModelProvider> myPlansAnalyticsModelProvider) {
      return new DashboardCardsConfigurationModule_ProvideNonStandardFastPassItemAdapterFactory(module,
         contextProvider, myPlansNavigationProvider, nonStandardFastPassDelegateAdapterProvider,
         fastPassNavigationEntryProvider, myPlansAnalyticsModelProvider);
   }
}
