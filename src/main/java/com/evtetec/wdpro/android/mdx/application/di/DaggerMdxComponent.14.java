package com.evtetec.wdpro.android.mdx.application.di;
import android.content.Context;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivitySubComponent;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.cart.CartPresenter;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule_ProvideCartPresenterFactory;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.menu.MenuPresenter;
import com.evtetec.wdpro.opp.dine.menu.MenuPresenterImpl;
import com.evtetec.wdpro.opp.dine.menu.MenuPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.menu.di.MenuModule;
import com.evtetec.wdpro.opp.dine.menu.di.MenuModule_ProvideMenuPresenterFactory;
import com.evtetec.wdpro.opp.dine.menu.di.MenuSubComponent;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenter;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenterImpl;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailModule;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailModule_ProvideOrderDetailPresenterFactory;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailSubComponent;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenter;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenterImpl;
import com.evtetec.wdpro.opp.dine.order.my_orders.MyOrdersLandingPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingModule;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingModule_ProvideMenuPresenterFactory;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingSubComponent;
import com.evtetec.wdpro.opp.dine.product.BeverageProductPresenterImpl;
import com.evtetec.wdpro.opp.dine.product.BeverageProductPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.product.ProductPresenter;
import com.evtetec.wdpro.opp.dine.product.ProductPresenterImpl;
import com.evtetec.wdpro.opp.dine.product.ProductPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule_ProvideBeverageProductPresenterFactory;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule_ProvideProductPresenterFactory;
import com.evtetec.wdpro.opp.dine.product.di.ProductSubComponent;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenter;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenterImpl;
import com.evtetec.wdpro.opp.dine.review.ReviewAndPurchasePresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule_ProvideReviewAndPurchasePresenterFactory;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule_ProvideReviewAndPurchaseStringsFactory;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseSubComponent;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStrings;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStringsImpl;
import com.evtetec.wdpro.opp.dine.review.util.ImHereCampaignNotificationStringsImpl_Factory;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersComponent;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Inner components read these provider fields, the OPP subcomponents when they are constructed and
 * the ticket components when their getters run. Each field must be assigned before that happens,
 * or null is handed on.
 */
public final class DaggerMdxComponent implements MdxComponent {
    private Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;
    private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
    private Provider<EntitlementsManager> provideEntitlementsManagerProvider;
    private Provider<GeneralTicketSalesCheckoutManager> provideGeneralTicketSalesCheckoutManagerProvider;
    private Provider<LinkManager> provideLinkManagerProvider;
    private Provider<NotificationManagerWrapper> provideNotificationManagerWrapperProvider;
    private Provider<OfflineContentManager> provideOfflineContentManagerProvider;
    private Provider<OppProfileManager> provideOppProfileManagerProvider;
    private Provider<PaymentPlatformManager> providePaymentPlatformManagerProvider;
    private Provider<com.evtetec.wdpro.profile_ui.manager.ProfileManager> provideProfileManagerProvider3;
    private Provider<TicketSalesFragmentDataManager> provideTicketSalesFragmentManagerProvider;
    private Provider<TicketsAndPassesConfiguration> provideTicketsAndPassesHostContextProvider;
    private Provider<StickyEventBus> provideStickyBusProvider;
    private Provider<Context> provideAppContextProvider;
    private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
    private Provider<OppCampaignManager> provideOppCampaignManagerProvider;
    private Provider<OppConfiguration> provideOppConfigurationProvider;
    private Provider<Time> providesTimeProvider;
    private Provider<VnManager> provideVnManagerProvider;
    private Provider<OppDataStorageManager> provideOppDataStorageManagerProvider;

    private final class OppDineComponentImpl implements OppDineComponent {

        private final class OppDineActivitySubComponentImpl implements OppDineActivitySubComponent {

            private final class OrderDetailSubComponentImpl implements OrderDetailSubComponent {
                private final OrderDetailModule orderDetailModule;
                private Provider<OrderDetailPresenterImpl> orderDetailPresenterImplProvider;
                private Provider<OrderDetailPresenter> provideOrderDetailPresenterProvider;

                private OrderDetailSubComponentImpl(OrderDetailModule orderDetailModule) {
                    // A null module throws a NullPointerException here, before any provider is
                    // built.
                    this.orderDetailModule = Preconditions.checkNotNull(orderDetailModule);
                    // Each get() on this unwrapped provider builds a new OrderDetailPresenterImpl.
                    // Only the DoubleCheck wrapper below keeps it to one per subcomponent. The
                    // no-op injector does no field injection, so every dependency has to arrive
                    // through the constructor.
                    this.orderDetailPresenterImplProvider = OrderDetailPresenterImpl_Factory.create(
                            (MembersInjector<OrderDetailPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.provideVnManagerProvider, 
                            DaggerMdxComponent.this.provideOppConfigurationProvider, 
                            DaggerMdxComponent.this.provideAuthenticationManagerProvider, 
                            DaggerMdxComponent.this.provideProfileManagerProvider3, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider, 
                            DaggerMdxComponent.this.provideOppProfileManagerProvider, 
                            DaggerMdxComponent.this.provideNotificationManagerWrapperProvider);
                    // DoubleCheck caches the first presenter it gets, so every call on this
                    // subcomponent returns that same object, and a new subcomponent gets a new
                    // one. The impl provider has to be assigned before this line, because the
                    // module factory keeps the reference it is handed, and a null here would fail
                    // on the first get().
                    this.provideOrderDetailPresenterProvider = DoubleCheck.provider(OrderDetailModule_ProvideOrderDetailPresenterFactory.create(this.orderDetailModule, this.orderDetailPresenterImplProvider));
                }

                @Override
                public OrderDetailPresenter getOrderDetailPresenter() {
                    return provideOrderDetailPresenterProvider.get();
                }
            }

            private final class MyOrdersLandingSubComponentImpl implements MyOrdersLandingSubComponent {
                private final MyOrdersLandingModule myOrdersLandingModule;
                private Provider<MyOrdersLandingPresenterImpl> myOrdersLandingPresenterImplProvider;
                private Provider<MyOrdersLandingPresenter> provideMenuPresenterProvider;

                /**
                 * The byte argument is ignored. This constructor only gives a non-private way in
                 * to the private one below.
                 */
                MyOrdersLandingSubComponentImpl(MyOrdersLandingModule myOrdersLandingModule, byte b) {
                    this(myOrdersLandingModule);
                }

                private MyOrdersLandingSubComponentImpl(MyOrdersLandingModule myOrdersLandingModule) {
                    this.myOrdersLandingModule = Preconditions.checkNotNull(myOrdersLandingModule);
                    // The outer providers are read once, here; reassigning an outer field later
                    // does not affect this subcomponent.
                    this.myOrdersLandingPresenterImplProvider = MyOrdersLandingPresenterImpl_Factory.create(
                            (MembersInjector<MyOrdersLandingPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.provideVnManagerProvider, 
                            DaggerMdxComponent.this.provideAuthenticationManagerProvider, 
                            DaggerMdxComponent.this.provideOppProfileManagerProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider, 
                            DaggerMdxComponent.this.provideOppConfigurationProvider);
                    // This holds a MyOrdersLandingPresenter despite its name. It is separate from
                    // the provider of the same name in MenuSubComponentImpl, so the two never
                    // share an instance.
                    this.provideMenuPresenterProvider = DoubleCheck.provider(MyOrdersLandingModule_ProvideMenuPresenterFactory.create(this.myOrdersLandingModule, this.myOrdersLandingPresenterImplProvider));
                }

                @Override
                public MyOrdersLandingPresenter getMyOrdersPresenter() {
                    return provideMenuPresenterProvider.get();
                }
            }

            private final class CartSubComponentImpl implements CartSubComponent {
                private final CartModule cartModule;
                private Provider<CartPresenterImpl> cartPresenterImplProvider;
                private Provider<CartPresenter> provideCartPresenterProvider;

                CartSubComponentImpl(CartModule cartModule, byte b) {
                    this(cartModule);
                }

                private CartSubComponentImpl(CartModule cartModule) {
                    this.cartModule = Preconditions.checkNotNull(cartModule);
                    this.cartPresenterImplProvider = CartPresenterImpl_Factory.create(
                            (MembersInjector<CartPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.provideVnManagerProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider);
                    // The cart presenter needs only the bus, VnManager and analytics helper. Like
                    // the others, it is built once per subcomponent.
                    this.provideCartPresenterProvider = DoubleCheck.provider(CartModule_ProvideCartPresenterFactory.create(this.cartModule, this.cartPresenterImplProvider));
                }

                @Override
                public CartPresenter getCartPresenter() {
                    return provideCartPresenterProvider.get();
                }
            }

            private final class ProductSubComponentImpl implements ProductSubComponent {
                private final ProductModule productModule;
                private Provider<ProductPresenterImpl> productPresenterImplProvider;
                private Provider<ProductPresenter> provideProductPresenterProvider;
                private Provider<BeverageProductPresenterImpl> beverageProductPresenterImplProvider;
                private Provider<ProductPresenter> provideBeverageProductPresenterProvider;

                ProductSubComponentImpl(ProductModule productModule, byte b) {
                    this(productModule);
                }

                private ProductSubComponentImpl(ProductModule productModule) {
                    this.productModule = Preconditions.checkNotNull(productModule);
                    this.productPresenterImplProvider = ProductPresenterImpl_Factory.create(
                            (MembersInjector<ProductPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider);
                    // The plain product presenter is cached once per subcomponent, independently
                    // of the beverage one below.
                    this.provideProductPresenterProvider = DoubleCheck.provider(ProductModule_ProvideProductPresenterFactory.create(this.productModule, this.productPresenterImplProvider));
                    this.beverageProductPresenterImplProvider = BeverageProductPresenterImpl_Factory.create(
                            (MembersInjector<BeverageProductPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider);
                    // This has the same return type as the provider above but is a distinct
                    // object. Callers choose between them only by which getter they call.
                    this.provideBeverageProductPresenterProvider = DoubleCheck.provider(ProductModule_ProvideBeverageProductPresenterFactory.create(this.productModule, this.beverageProductPresenterImplProvider));
                }

                @Override
                public ProductPresenter getProductPresenter() {
                    return provideProductPresenterProvider.get();
                }

                @Override
                public ProductPresenter getBeverageProductPresenter() {
                    return provideBeverageProductPresenterProvider.get();
                }
            }

            private final class ReviewAndPurchaseSubComponentImpl implements ReviewAndPurchaseSubComponent {
                private final ReviewAndPurchaseModule reviewAndPurchaseModule;
                private Provider<ImHereCampaignNotificationStringsImpl> imHereCampaignNotificationStringsImplProvider;
                private Provider<ImHereCampaignNotificationStrings> provideReviewAndPurchaseStringsProvider;
                private Provider<ReviewAndPurchasePresenterImpl> reviewAndPurchasePresenterImplProvider;
                private Provider<ReviewAndPurchasePresenter> provideReviewAndPurchasePresenterProvider;

                ReviewAndPurchaseSubComponentImpl(ReviewAndPurchaseModule reviewAndPurchaseModule, byte b) {
                    this(reviewAndPurchaseModule);
                }

                private ReviewAndPurchaseSubComponentImpl(ReviewAndPurchaseModule reviewAndPurchaseModule) {
                    this.reviewAndPurchaseModule = Preconditions.checkNotNull(reviewAndPurchaseModule);
                    // Unwrapped, this would make a new strings object on every get(); the next
                    // line wraps it to prevent that.
                    this.imHereCampaignNotificationStringsImplProvider = ImHereCampaignNotificationStringsImpl_Factory.create(DaggerMdxComponent.this.provideAppContextProvider);
                    // The strings are cached per subcomponent. The impl depends only on the
                    // application Context provider, so every presenter from this subcomponent sees
                    // the same strings object.
                    this.provideReviewAndPurchaseStringsProvider = DoubleCheck.provider(ReviewAndPurchaseModule_ProvideReviewAndPurchaseStringsFactory.create(this.reviewAndPurchaseModule, this.imHereCampaignNotificationStringsImplProvider));
                    // The strings provider is an argument here, so it must be assigned above this
                    // line. The presenter receives the single strings instance cached for this
                    // subcomponent, not a fresh one.
                    this.reviewAndPurchasePresenterImplProvider = ReviewAndPurchasePresenterImpl_Factory.create(
                            (MembersInjector<ReviewAndPurchasePresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.provideAuthenticationManagerProvider, 
                            DaggerMdxComponent.this.provideProfileManagerProvider3, 
                            DaggerMdxComponent.this.providePaymentPlatformManagerProvider, 
                            DaggerMdxComponent.this.provideVnManagerProvider, 
                            DaggerMdxComponent.this.provideOppDataStorageManagerProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider, 
                            DaggerMdxComponent.this.providesTimeProvider, 
                            DaggerMdxComponent.this.provideLocationMonitorProvider, 
                            DaggerMdxComponent.this.provideOppCampaignManagerProvider, 
                            this.provideReviewAndPurchaseStringsProvider);
                    this.provideReviewAndPurchasePresenterProvider = DoubleCheck.provider(ReviewAndPurchaseModule_ProvideReviewAndPurchasePresenterFactory.create(this.reviewAndPurchaseModule, this.reviewAndPurchasePresenterImplProvider));
                }

                @Override
                public ReviewAndPurchasePresenter getReviewAndPurchasePresenter() {
                    return provideReviewAndPurchasePresenterProvider.get();
                }

                /**
                 * This value is not cached here. Each call goes to the outer provider, so whether
                 * callers share one OppConfiguration depends on how that provider is built.
                 */
                @Override
                public OppConfiguration getOppConfiguration() {
                    return DaggerMdxComponent.this.provideOppConfigurationProvider.get();
                }
            }

            private final class MenuSubComponentImpl implements MenuSubComponent {
                private final MenuModule menuModule;
                private Provider<MenuPresenterImpl> menuPresenterImplProvider;
                private Provider<MenuPresenter> provideMenuPresenterProvider;

                MenuSubComponentImpl(MenuModule menuModule, byte b) {
                    this(menuModule);
                }

                private MenuSubComponentImpl(MenuModule menuModule) {
                    this.menuModule = Preconditions.checkNotNull(menuModule);
                    this.menuPresenterImplProvider = MenuPresenterImpl_Factory.create(
                            (MembersInjector<MenuPresenterImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE, 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.provideAuthenticationManagerProvider, 
                            DaggerMdxComponent.this.provideVnManagerProvider, 
                            DaggerMdxComponent.this.provideOppDataStorageManagerProvider, 
                            DaggerMdxComponent.this.provideOppProfileManagerProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider, 
                            DaggerMdxComponent.this.providesTimeProvider, 
                            DaggerMdxComponent.this.provideOppConfigurationProvider);
                    // The menu presenter is made on the first call and reused for the life of this
                    // subcomponent.
                    this.provideMenuPresenterProvider = DoubleCheck.provider(MenuModule_ProvideMenuPresenterFactory.create(this.menuModule, this.menuPresenterImplProvider));
                }

                @Override
                public MenuPresenter getMenuPresenter() {
                    return provideMenuPresenterProvider.get();
                }
            }
        }
    }

    /**
     * This class holds no state of its own. Each getter reads the outer provider at call time, so
     * whether instances are shared follows that provider.
     */
    private final class TicketSalesManagersComponentImpl implements TicketSalesManagersComponent {
        TicketSalesManagersComponentImpl(byte b) {
            this();
        }

        private TicketSalesManagersComponentImpl() {
        }

        @Override
        public TicketSalesFragmentDataManager getTicketSalesFragmentDataManager() {
            return provideTicketSalesFragmentManagerProvider.get();
        }

        @Override
        public GeneralTicketSalesCheckoutManager getTicketSalesCheckoutManager() {
            return provideGeneralTicketSalesCheckoutManagerProvider.get();
        }
    }

    private final class TicketsAndPassesComponentImpl implements TicketsAndPassesComponent {
        /**
         * Field initializers run during construction and capture the outer provider fields as they
         * are then; the link manager and configuration providers must already be set.
         */
        private MembersInjector<TicketsAndPassesReassignActivity> ticketsAndPassesReassignActivityMembersInjector = TicketsAndPassesReassignActivity_MembersInjector.create(DaggerMdxComponent.this.provideLinkManagerProvider);
        private MembersInjector<TicketsAndPassesViewActivity> ticketsAndPassesViewActivityMembersInjector = TicketsAndPassesViewActivity_MembersInjector.create(DaggerMdxComponent.this.provideTicketsAndPassesHostContextProvider, DaggerMdxComponent.this.provideLinkManagerProvider);

        /**
         * The byte argument is ignored and only forwards to the private constructor.
         */
        TicketsAndPassesComponentImpl(byte b) {
            this();
        }

        private TicketsAndPassesComponentImpl() {
        }

        /**
         * Only the link manager is supplied to the reassign activity. The view activity below also
         * receives the tickets-and-passes configuration.
         */
        @Override
        public void inject(TicketsAndPassesReassignActivity activity) {
            ticketsAndPassesReassignActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(TicketsAndPassesViewActivity activity) {
            ticketsAndPassesViewActivityMembersInjector.injectMembers(activity);
        }

        /**
         * This is the same Time provider the menu and review presenters are built with.
         */
        @Override
        public Time getTime() {
            return providesTimeProvider.get();
        }

        @Override
        public EntitlementsManager getEntitlementsManager() {
            return provideEntitlementsManagerProvider.get();
        }

        @Override
        public OfflineContentManager getOfflineContentManager() {
            return provideOfflineContentManagerProvider.get();
        }

        @Override
        public AnalyticsManager getAnalyticsManager() {
            return provideAnalyticsManagerProvider.get();
        }
    }
}
