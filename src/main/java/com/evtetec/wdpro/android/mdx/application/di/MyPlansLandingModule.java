/*
 * Dagger bindings for the My Plans landing screen. The request-code provider and the card
 * analytics provider are bound as singletons, and the FastPass+, link-dining and link-hotel
 * navigation entries are supplied unscoped. Four card adapters are each wrapped by clickable()
 * with their own navigation entry provider and the one shared analytics provider. Dagger resolves
 * the parameters by type from the graph, so the order of the methods here has no effect on wiring.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The cards and calls to action of the My Plans screen: each card opens its item's details with
 * the request code of its kind, and each tap is tracked.
 */
@Module
public final class MyPlansLandingModule {

    /**
     * Public string constant whose value is the same as its name.
     */
    public static final String ANALYTICS_CARD_MODEL_PROVIDER = "ANALYTICS_CARD_MODEL_PROVIDER";

    /**
     * Binds the interface to the concrete implementation as a singleton, so every provider below
     * receives the same request-code provider instance within the component.
     */
    @Provides
    @Singleton
    MyPlansRequestCodeProvider provideMyPlansRequestCodeProvider(
            MyPlansRequestCodeProviderImpl myPlansRequestCodeProviderImpl) {
        return myPlansRequestCodeProviderImpl;
    }

    /**
     * Only one analytics provider exists per component, and every card adapter below is wrapped
     * with it, so all card taps produce PlanCardTap models.
     */
    @Provides
    @Singleton
    RecyclerViewAnalyticsModelProvider provideCardAnalyticsModelProvider(MyPlansAnalytics myPlansAnalytics) {
        return new PlanCardAnalyticsModelProvider(myPlansAnalytics);
    }

    /**
     * Not scoped, so each injection creates a new FPPlusNavigationEntry bound to the injected
     * Context.
     */
    @Provides
    FPPlusCTA.FPPlusCTANavigationEntry provideFPPlusCTADelegateAdapter(Context context) {
        return new FPPlusNavigationEntry(context);
    }

    /**
     * The link-dining entry gets the singleton request-code provider as well as the context.
     */
    @Provides
    LinkDiningCTA.LinkDiningCTANavigationEntry provideLinkDiningCTANavigationEntry(Context context,
            MyPlansRequestCodeProvider requestCode) {
        return new LinkDiningNavigationEntry(context, requestCode);
    }

    @Provides
    LinkHotelCTA.LinkHotelCTANavigationEntry provideLinkHotelCTANavigationEntry(Context context) {
        return new LinkHotelNavigationEntry(context);
    }

    /**
     * Dining cards open through DiningNavigationEntryProvider and report taps through the shared
     * analytics provider.
     */
    @Provides
    DelegateAdapter provideDiningCardDelegateAdapter(Context context,
            RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModel, DiningDelegateAdapter diningDelegateAdapter,
            MyPlansRequestCodeProvider myPlansRequestCode) {
        return clickable(diningDelegateAdapter, new DiningNavigationEntryProvider(context, myPlansRequestCode),
                recyclerViewAnalyticsModel);
    }

    /**
     * Standard FastPass cards use FastPassCardNavigationEntryProvider; the next method pairs the
     * non-standard adapter with FastPassNavigationEntryProvider, whose logic is identical.
     */
    @Provides
    DelegateAdapter provideFastPassCardDelegateAdapter(Context context,
            RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModel, FastPassDelegateAdapter fastPassDelegateAdapter,
            MyPlansRequestCodeProvider myPlansRequestCode) {
        return clickable(fastPassDelegateAdapter, new FastPassCardNavigationEntryProvider(context, myPlansRequestCode),
                recyclerViewAnalyticsModel);
    }

    @Provides
    DelegateAdapter provideNonStandardFastPassCardDelegateAdapter(Context context,
            RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModel,
            NonStandardFastPassDelegateAdapter fastPassDelegateAdapter, MyPlansRequestCodeProvider myPlansRequestCode) {
        return clickable(fastPassDelegateAdapter, new FastPassNavigationEntryProvider(context, myPlansRequestCode),
                recyclerViewAnalyticsModel);
    }

    /**
     * The parameter order differs from the other adapter methods, but Dagger matches by type, so
     * the order does not change which instances are injected.
     */
    @Provides
    DelegateAdapter provideNonBookableCardDelegateAdapter(Context context,
            NonBookableDelegateAdapter nonBookableDelegateAdapter,
            RecyclerViewAnalyticsModelProvider recyclerViewAnalyticsModel, MyPlansRequestCodeProvider myPlansRequestCode) {
        return clickable(nonBookableDelegateAdapter,
                new NonBookableNavigationEntryProvider(context, myPlansRequestCode), recyclerViewAnalyticsModel);
    }

    /**
     * Wraps the adapter in a ClickableDelegateDecorator that holds the item-to-navigation and
     * item-to-analytics providers. The decorated adapter, not the one passed in, is what each
     * provider method returns.
     */
    private static DelegateAdapter clickable(DelegateAdapter adapter,
            RecyclerViewNavigationEntryProvider navigationEntryProvider,
            RecyclerViewAnalyticsModelProvider analyticsModelProvider) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(adapter);
        builder.clickNavigationEntryProvider = navigationEntryProvider;
        builder.recyclerViewAnalyticsModelProvider = analyticsModelProvider;
        return builder.build();
    }
}
