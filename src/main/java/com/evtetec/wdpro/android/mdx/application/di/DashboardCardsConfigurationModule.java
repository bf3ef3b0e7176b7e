/*
 * Wires the dashboard's card adapters for Dagger by wrapping each card's delegate adapter in a
 * ClickableDelegateDecorator whose builder gets a navigation provider and an analytics provider.
 * Each provider is a small nested class holding a Context or a DashboardLinkCategoryProvider plus
 * a reference to the module. Navigation providers cast the tapped RecyclerViewType to their card
 * model and build a NavigationEntry; analytics providers build a DashboardAnalyticsModel with a
 * fixed action and context entries. Dining and FastPass cards are further wrapped in
 * SwipeableCardDelegateDecorator and share one @Singleton analytics provider, while mobile order
 * cards also get a @Singleton configuration for their prepare-order and check-order entries.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.myplans.DetailActivity;
import com.evtetec.wdpro.android.mdx.dashboard.model.MerchandiseCardItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.OrderCardItem;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailActivity;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassType;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.android.mdx.utils.PackageUtils;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.decorator.SwipeableCardDelegateDecorator;
import com.evtetec.wdpro.my_plans_ui.model.UIResortItem;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivity;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.recyclerview.ClickableDelegateDecorator;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.android.mdx.my_plans.util.ItineraryItemUtils;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.collect.Maps;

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

    /**
     * Casts the card's itineraryItem to DiningItem, so a card holding another item type throws
     * ClassCastException before any intent is made. The reservation-details intent comes from
     * DineReservationActivity and slides up like the other two static builders.
     */
    public static IntentNavigationEntry.Builder createDiningNavigationBuilder(UIDiningItem itemModel, Context context) {
        DiningItem diningItem = (DiningItem) itemModel.itineraryItem;
        Intent diningIntent = DineReservationActivity.createIntentForReservationDetails(context, diningItem);
        return new IntentNavigationEntry.Builder(diningIntent).withAnimations(new SlidingUpAnimation());
    }

    /**
     * Converts the service-layer NonBookableItem into the app's my_plan NonBookableItem through
     * ItineraryItemUtils.NonBookableItemFunction, because DetailActivity.createIntent takes the
     * app model. The cast on the function's result throws ClassCastException if it returns any
     * other type.
     */
    public static IntentNavigationEntry.Builder createNonBookableNavigationBuilder(UINonBookableItem itemModel, Context context) {
        NonBookableItem nonBookableItem = (NonBookableItem) itemModel.itineraryItem;
        com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem mdxNonBookableItem = (com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem) new ItineraryItemUtils.NonBookableItemFunction().apply(nonBookableItem);
        Intent detailActivityIntent = DetailActivity.createIntent(context, mdxNonBookableItem);
        IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(detailActivityIntent).withAnimations(new SlidingUpAnimation());
        // Unlike the dining and FastPass builders, this entry carries DetailActivity's
        // NON_BOOKABLE_REQUEST_CODE in the builder's code field. It is set on the same builder
        // after withAnimations, so the caller gets both the animation and the code.
        builder.code = DetailActivity.NON_BOOKABLE_REQUEST_CODE;
        return builder;
    }

    /**
     * Only the part of the id before the first ';' reaches FastPassDetailActivity. An id "A;B;C"
     * splits to ["A","B","C"] and "A" is passed, while an id with no ';' is passed whole.
     */
    public static IntentNavigationEntry.Builder createFastPassNavigationBuilder(UIFastPassItem itemModel, Context context) {
        FastPassItem fastPassItem = (FastPassItem) itemModel.itineraryItem;
        String[] idParts = fastPassItem.getId().split(";");
        // FastPassType.valueOf needs the sub-type to match a constant name exactly, case included.
        // Any other string throws IllegalArgumentException and a null one throws
        // NullPointerException, so the tap fails rather than falling back to the non-standard
        // flag.
        boolean isStandard = FastPassType.valueOf(fastPassItem.getSubType())==FastPassType.STANDARD;
        Intent fastPassDetailIntent = FastPassDetailActivity.createIntent(context, idParts[0], isStandard);
        return new IntentNavigationEntry.Builder(fastPassDetailIntent).withAnimations(new SlidingUpAnimation());
    }

    @Provides
    @Singleton
    RecyclerViewAnalyticsModelProvider provideMyPlansCardsAnalyticsModelProvider(
            DashboardLinkCategoryProvider dashboardLinkCategory) {
        return new MyPlansCardsAnalyticsProvider(this, dashboardLinkCategory);
    }

    @Provides
    @Singleton
    RecyclerViewNavigationEntryProvider provideFastPassNavigationEntryProvider(Context context) {
        return new FastPassCardNavigationProvider(this, context);
    }

    /**
     * Dining cards open the reservation details and can be swiped away.
     */
    @Provides
    DelegateAdapter provideDiningCardAdapter(Context context, DiningDelegateAdapter diningDelegateAdapter,
            MyPlansNavigationProvider myPlansNavigation, RecyclerViewAnalyticsModelProvider myPlansAnalyticsModel) {
        // The two provider fields are set on the builder before build(). The built clickable
        // decorator is then wrapped, so the swipe decorator sits outermost and is the one that
        // receives MyPlansNavigationProvider.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(diningDelegateAdapter);
        // Created on each call rather than injected, unlike the FastPass navigation provider.
        builder.clickNavigationEntryProvider = new DiningCardNavigationProvider(this, context);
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
        // Same layering as the dining adapter: click handling on the inside and the swipe
        // decorator on the outside. The click target here is the injected singleton FastPass
        // navigation provider.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(fastPassDelegateAdapter);
        builder.clickNavigationEntryProvider = fastPassNavigationEntry;
        builder.recyclerViewAnalyticsModelProvider = myPlansAnalyticsModel;
        return new SwipeableCardDelegateDecorator(builder.build(), myPlansNavigation);
    }

    @Provides
    DelegateAdapter provideBuyPhotoPassAdapter(BuyPhotoPassCardDelegateAdapter buyPhotoPassCardDelegateAdapter,
            DashboardLinkCategoryProvider dashboardLinkCategory, PhotoPassNavigationProvider photoPassNavigation) {
        // No swipe wrapper is added for this card. The injected PhotoPassNavigationProvider is the
        // click target, and a new BuyPhotoPassCardAnalyticsProvider is made on each call.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(buyPhotoPassCardDelegateAdapter);
        builder.clickNavigationEntryProvider = photoPassNavigation;
        builder.recyclerViewAnalyticsModelProvider = new BuyPhotoPassCardAnalyticsProvider(this, dashboardLinkCategory);
        return builder.build();
    }

    /**
     * Merchandise cards open the merchandise app, or its store page when it is not installed.
     */
    @Provides
    DelegateAdapter provideMerchandiseDelegateAdapter(Context context,
            MerchandiseCardDelegateAdapter merchandiseCardDelegateAdapter, DashboardLinkCategoryProvider dashboardLinkCategory,
            AuthenticationManager authenticationManager) {
        // The navigation provider needs AuthenticationManager because it reads the signed-in user
        // when it launches the installed merchandise app.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(merchandiseCardDelegateAdapter);
        builder.clickNavigationEntryProvider = new MerchandiseCardNavigationProvider(this, context, authenticationManager);
        builder.recyclerViewAnalyticsModelProvider = new MerchandiseCardAnalyticsProvider(this, dashboardLinkCategory);
        return builder.build();
    }

    /**
     * Mobile order cards open the order details.
     */
    @Provides
    DelegateAdapter provideMobileOrderCardAdapter(Context context, MobileOrderDelegateAdapter mobileOrderDelegateAdapter,
            DashboardLinkCategoryProvider dashboardLinkCategory) {
        // A tap opens the order detail for the card's order id. The tracked action depends on the
        // order's state, and the card's name goes into the analytics context.
        ClickableDelegateDecorator.Builder builder = new ClickableDelegateDecorator.Builder(mobileOrderDelegateAdapter);
        builder.clickNavigationEntryProvider = new MobileOrderCardNavigationProvider(this, context);
        builder.recyclerViewAnalyticsModelProvider = new MobileOrderCardAnalyticsProvider(this, dashboardLinkCategory);
        return builder.build();
    }

    /**
     * Singleton configuration that gives MobileOrderDelegateAdapter its prepare-order and
     * check-order entries. It is separate from the click provider made in
     * provideMobileOrderCardAdapter.
     */
    @Provides
    @Singleton
    MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration provideMobileOrderDelegateAdapterConfiguration(
            Context context) {
        return new MobileOrderCardConfiguration(this, context);
    }

    /**
     * Casts each tapped item to UIDiningItem, and createDiningNavigationBuilder then casts its
     * itineraryItem to DiningItem. Both casts must hold for a tap to navigate, so this provider
     * only fits dining cards.
     */
    private static final class DiningCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;

        DiningCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            return DashboardCardsConfigurationModule.createDiningNavigationBuilder((UIDiningItem) recyclerViewType, this.context).build();
        }
    }

    /**
     * Package-visible, so other classes in this package can attach it. Each tap yields a new entry
     * carrying the non-bookable request code.
     */
    static final class NonBookableCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;

        NonBookableCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            return DashboardCardsConfigurationModule.createNonBookableNavigationBuilder((UINonBookableItem) recyclerViewType, this.context).build();
        }
    }

    static final class HotelCardAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        HotelCardAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            // Uses the same context entry as MyPlansCardsAnalyticsProvider, so only "MyHotelCardTap"
            // distinguishes hotel card taps. The tapped card's contents are not read.
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("MyHotelCardTap").withContextEntries(Maps.immutableEntry("S.list1", "myplans")).build();
        }
    }

    /**
     * Made fresh by provideBuyPhotoPassAdapter rather than injected, so each buy PhotoPass adapter
     * it builds has its own instance.
     */
    private static final class BuyPhotoPassCardAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        BuyPhotoPassCardAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            // Sends the same action as PhotoPassCardAnalyticsProvider but without an S.list1 entry.
            // The two are told apart only by whether that entry is present.
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("PhotoExperienceCardTap").build();
        }
    }

    /**
     * Package-visible counterpart of BuyPhotoPassCardAnalyticsProvider that adds S.list1 =
     * "MyPhotos". Its argument is not read, so it returns the same model for any card.
     */
    static final class PhotoPassCardAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        PhotoPassCardAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("PhotoExperienceCardTap").withContextEntries(Maps.immutableEntry("S.list1", "MyPhotos")).build();
        }
    }

    private static final class MobileOrderCardAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        MobileOrderCardAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            // States 1, 2 and 3 map to Ordered, Preparing and Ready, so state 3 yields the action
            // "MobileOrderTap_Ready". Any other value, zero or negative included, leaves the
            // suffix empty and the action is just "MobileOrderTap_".
            String stateSuffix;
            int state = ((OrderCardItem) recyclerViewType).getState();
            switch (state) {
                case 1:
                    stateSuffix = "Ordered";
                    break;
                case 2:
                    stateSuffix = "Preparing";
                    break;
                case 3:
                    stateSuffix = "Ready";
                    break;
                default:
                    stateSuffix = "";
                    break;
            }
            // The context carries the card's name under "restaurant" and a literal "Dashboard"
            // under "link.category". A card of another type has already thrown at the earlier
            // OrderCardItem cast before any model is built.
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("MobileOrderTap_" + stateSuffix).withContextEntries(Maps.immutableEntry("restaurant", ((OrderCardItem) recyclerViewType).getName()), Maps.immutableEntry("link.category", "Dashboard")).build();
        }
    }

    /**
     * Reads only the order id from the tapped OrderCardItem. The entry itself, including any
     * animation, comes from OppDineActivity.
     */
    private static final class MobileOrderCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;

        MobileOrderCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            // Tapping an order card opens the same order detail entry as the check-order action in
            // MobileOrderCardConfiguration.
            return OppDineActivity.createIntentNavigationToOrderDetail(this.context, ((OrderCardItem) recyclerViewType).getOrderId());
        }
    }

    private static final class MerchandiseCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;
        final AuthenticationManager authenticationManager;

        MerchandiseCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context, AuthenticationManager authenticationManager) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
            this.authenticationManager = authenticationManager;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            Intent intent;
            // Open the merchandise app if it is installed, otherwise its store page
            if (PackageUtils.isAppInstalled(this.context, this.context.getString(R.string.package_name_merchandise_app))) {
                intent = this.context.getPackageManager().getLaunchIntentForPackage(this.context.getString(R.string.package_name_merchandise_app));
                // getUserData is cast before the authentication check. The user-name and
                // first-name extras are added only when the user is authenticated and a profile
                // exists, so a signed-out user launches the app without them.
                UserMinimumProfile userMinimumProfile = (UserMinimumProfile) this.authenticationManager.getUserData();
                if (this.authenticationManager.isUserAuthenticated() && userMinimumProfile != null) {
                    intent.putExtra("userName", this.authenticationManager.getUserEmail());
                    intent.putExtra("name", userMinimumProfile.getFirstName());
                }
                // Adds the launcher category. setFlags then replaces whatever flags the package
                // manager put on the launch intent with this fixed value, rather than adding to
                // them.
                intent.addCategory("android.intent.category.LAUNCHER");
                intent.setFlags(335544320);
                // The campaign extra goes on every launch of the installed app, whether or not the
                // user is signed in.
                intent.putExtra("CMP", this.context.getString(R.string.merchandise_app_campaing));
            } else {
                // The store fallback is a plain VIEW intent whose Uri is parsed from the
                // market_merchandise_app string. It carries no user or campaign extras.
                intent = new Intent("android.intent.action.VIEW", Uri.parse(this.context.getString(R.string.market_merchandise_app)));
            }
            // Both branches leave through the same builder, so the installed-app launch and the
            // store page slide up the same way.
            return new IntentNavigationEntry.Builder(intent).withAnimations(new SlidingUpAnimation()).build();
        }
    }

    private static final class MerchandiseCardAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        MerchandiseCardAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            // Tracks each tap as ShopTileTap with the card's assetName under "assetid". A card of
            // another type fails the MerchandiseCardItem cast.
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("ShopTileTap").withContextEntries(Maps.immutableEntry("assetid", ((MerchandiseCardItem) recyclerViewType).assetName)).build();
        }
    }

    /**
     * Holds only the Context. Both of its entries are chosen by orderCardItem.getOrderId() alone,
     * and no other field of the card is read.
     */
    private static final class MobileOrderCardConfiguration implements MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration {
        final DashboardCardsConfigurationModule module;
        final Context context;

        MobileOrderCardConfiguration(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getPrepareOrderNavigationEntry(OrderCardItem orderCardItem) {
            // Prepare-order taps use the transition variant of the order detail entry. Check-order
            // taps use the plain one, which is also what MobileOrderCardNavigationProvider returns.
            return OppDineActivity.createIntentNavigationToOrderDetailTransitionPrepareOrder(this.context, orderCardItem.getOrderId());
        }

        @Override
        public final NavigationEntry getCheckOrderNavigationEntry(OrderCardItem orderCardItem) {
            return OppDineActivity.createIntentNavigationToOrderDetail(this.context, orderCardItem.getOrderId());
        }
    }

    /**
     * Kept as a singleton through provideFastPassNavigationEntryProvider, so the Context captured
     * here is the one injected when that instance was created. It keeps no per-tap state between
     * taps.
     */
    private static final class FastPassCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;

        FastPassCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            return DashboardCardsConfigurationModule.createFastPassNavigationBuilder((UIFastPassItem) recyclerViewType, this.context).build();
        }
    }

    /**
     * Builds its entry inline instead of through a static builder. The card's itineraryItem is
     * cast to ResortItem, and only its reservation number is passed to
     * ResortReservationDetailsActivity.
     */
    static final class ResortCardNavigationProvider implements RecyclerViewNavigationEntryProvider {
        final DashboardCardsConfigurationModule module;
        final Context context;

        ResortCardNavigationProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
            this.module = dashboardCardsConfigurationModule;
            this.context = context;
        }

        @Override
        public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
            // Two casts must hold, first to UIResortItem and then to ResortItem; either failing
            // throws ClassCastException before any intent is made.
            ResortItem resortItem = (ResortItem) ((UIResortItem) recyclerViewType).itineraryItem;
            Intent intentForReservation = ResortReservationDetailsActivity.createIntentForReservation(this.context, resortItem.getReservationNumber());
            return new IntentNavigationEntry.Builder(intentForReservation).withAnimations(new SlidingUpAnimation()).build();
        }
    }

    /**
     * Keeps no per-tap state, which lets the single instance from
     * provideMyPlansCardsAnalyticsModelProvider serve every dining and FastPass card.
     */
    private static final class MyPlansCardsAnalyticsProvider implements RecyclerViewAnalyticsModelProvider {
        final DashboardCardsConfigurationModule module;
        final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

        MyPlansCardsAnalyticsProvider(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
            this.module = dashboardCardsConfigurationModule;
            this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
        }

        @Override
        public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
            // Tagged "myplans" under S.list1, the same context entry HotelCardAnalyticsProvider uses.
            // Only the action name tells these taps apart, and the tapped card is not read.
            return DashboardAnalyticsModel.create(this.dashboardLinkCategoryProvider).withAction("UpNextCardTap").withContextEntries(Maps.immutableEntry("S.list1", "myplans")).build();
        }
    }
}
