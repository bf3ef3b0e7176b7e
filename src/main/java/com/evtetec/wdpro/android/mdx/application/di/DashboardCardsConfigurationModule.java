package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.decorator.SwipeableCardDelegateDecorator;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.android.mdx.my_plans.util.ItineraryItemUtils$4;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The cards of the dashboard: each delegate adapter gets what a tap on its card opens and what the
 * tap tracks. The static builders are shared by the card providers in this package; each takes a
 * card model and returns an unbuilt IntentNavigationEntry.Builder, so callers can still adjust it
 * before build().
 */
@Module
public final class DashboardCardsConfigurationModule {
    public static final String FAST_PASS_NAVIGATION_ENTRY_PROVIDER = "fast_pass_navigation_entry_provider";
    public static final String RESORT_NAVIGATION_ENTRY_PROVIDER = "resort_navigation_entry_provider";
    private static final String MY_PLANS_CARDS_ANALYTICS_PROVIDER = "my_plans_cards_analytics_provider";

    public static IntentNavigationEntry.Builder createDiningNavigationBuilder(UIDiningItem itemModel, Context context) {
        // itineraryItem must hold a DiningItem here. Any other type fails the cast with
        // ClassCastException.
        DiningItem diningItem = (DiningItem) itemModel.itineraryItem;
        Intent diningIntent = DineReservationActivity.createIntentForReservationDetails(context, diningItem);
        return new IntentNavigationEntry.Builder(diningIntent).withAnimations(new SlidingUpAnimation());
    }

    public static IntentNavigationEntry.Builder createNonBookableNavigationBuilder(UINonBookableItem itemModel, Context context) {
        NonBookableItem nonBookableItem = (NonBookableItem) itemModel.itineraryItem;
        // Converts the service-model item into the mdx NonBookableItem that
        // DetailActivity.createIntent takes.
        com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem mdxNonBookableItem = (com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem) new ItineraryItemUtils$4().apply(nonBookableItem);
        Intent detailActivityIntent = DetailActivity.createIntent(context, mdxNonBookableItem);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(detailActivityIntent).withAnimations(new SlidingUpAnimation());
        // Only the non-bookable builder sets a code. The dining and FastPass builders leave it
        // untouched.
        builder.code = DetailActivity.NON_BOOKABLE_REQUEST_CODE;
        return builder;
    }

    public static IntentNavigationEntry.Builder createFastPassNavigationBuilder(UIFastPassItem itemModel, Context context) {
        FastPassItem fastPassItem = (FastPassItem) itemModel.itineraryItem;
        // Only the part before the first ';' is passed on, e.g. id "A1;B2" gives "A1". An id
        // without ';' is passed whole.
        String[] idParts = fastPassItem.getId().split(";");
        // valueOf throws IllegalArgumentException when the subtype is not the exact name of a
        // FastPassType constant.
        boolean isStandard = FastPassType.valueOf(fastPassItem.getSubType())==FastPassType.STANDARD;
        Intent fastPassDetailIntent = FastPassDetailActivity.createIntent(context, idParts[0], isStandard);
        return new IntentNavigationEntry.Builder(fastPassDetailIntent).withAnimations(new SlidingUpAnimation());
    }

    @Provides
    @Singleton
    RecyclerViewAnalyticsModelProvider provideMyPlansCardsAnalyticsModelProvider(
            DashboardLinkCategoryProvider dashboardLinkCategory) {
        return new DashboardCardsConfigurationModule$13(this, dashboardLinkCategory);
    }

    @Provides
    @Singleton
    RecyclerViewNavigationEntryProvider provideFastPassNavigationEntryProvider(Context context) {
        return new DashboardCardsConfigurationModule$11(this, context);
    }

    /**
     * Dining cards open the reservation details and can be swiped away.
     */
    @Provides
    DelegateAdapter provideDiningCardAdapter(Context context, DiningDelegateAdapter diningDelegateAdapter,
            MyPlansNavigationProvider myPlansNavigation, RecyclerViewAnalyticsModelProvider myPlansAnalyticsModel) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(diningDelegateAdapter);
        builder.clickNavigationEntryProvider = new DashboardCardsConfigurationModule$1(this, context);
        builder.recyclerViewAnalyticsModelProvider = myPlansAnalyticsModel;
        return new SwipeableCardDelegateDecorator(builder.build(), myPlansNavigation);
    }

    /**
     * FastPass cards open the FastPass details and can be swiped away.
     */
    @Provides
    DelegateAdapter provideFastPassCardAdapter(MyPlansNavigationProvider myPlansNavigation,
            FastPassDelegateAdapter fastPassDelegateAdapter, RecyclerViewNavigationEntryProvider fastPassNavigationEntry,
            RecyclerViewAnalyticsModelProvider myPlansAnalyticsModel) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(fastPassDelegateAdapter);
        builder.clickNavigationEntryProvider = fastPassNavigationEntry;
        builder.recyclerViewAnalyticsModelProvider = myPlansAnalyticsModel;
        return new SwipeableCardDelegateDecorator(builder.build(), myPlansNavigation);
    }

    @Provides
    DelegateAdapter provideBuyPhotoPassAdapter(BuyPhotoPassCardDelegateAdapter buyPhotoPassCardDelegateAdapter,
            DashboardLinkCategoryProvider dashboardLinkCategory, PhotoPassNavigationProvider photoPassNavigation) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(buyPhotoPassCardDelegateAdapter);
        builder.clickNavigationEntryProvider = photoPassNavigation;
        builder.recyclerViewAnalyticsModelProvider = new DashboardCardsConfigurationModule$4(this, dashboardLinkCategory);
        return builder.build();
    }

    /**
     * Merchandise cards open the merchandise app, or its store page when it is not installed.
     */
    @Provides
    DelegateAdapter provideMerchandiseDelegateAdapter(Context context,
            MerchandiseCardDelegateAdapter merchandiseCardDelegateAdapter, DashboardLinkCategoryProvider dashboardLinkCategory,
            AuthenticationManager authenticationManager) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(merchandiseCardDelegateAdapter);
        builder.clickNavigationEntryProvider = new DashboardCardsConfigurationModule$8(this, context, authenticationManager);
        builder.recyclerViewAnalyticsModelProvider = new DashboardCardsConfigurationModule$9(this, dashboardLinkCategory);
        return builder.build();
    }

    /**
     * Mobile order cards open the order details.
     */
    @Provides
    DelegateAdapter provideMobileOrderCardAdapter(Context context, MobileOrderDelegateAdapter mobileOrderDelegateAdapter,
            DashboardLinkCategoryProvider dashboardLinkCategory) {
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(mobileOrderDelegateAdapter);
        builder.clickNavigationEntryProvider = new DashboardCardsConfigurationModule$7(this, context);
        builder.recyclerViewAnalyticsModelProvider = new DashboardCardsConfigurationModule$6(this, dashboardLinkCategory);
        return builder.build();
    }

    @Provides
    @Singleton
    MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration provideMobileOrderDelegateAdapterConfiguration(
            Context context) {
        return new DashboardCardsConfigurationModule$10(this, context);
    }
}
