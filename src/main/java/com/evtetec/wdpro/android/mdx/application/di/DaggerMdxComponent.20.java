package com.evtetec.wdpro.android.mdx.application.di;
import android.content.Context;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutModule;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsModule;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.dine.di.DineBookingModule;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansModule;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioModule;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter_Factory;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.fragments.BlockoutCalendarFragment;
import com.evtetec.wdpro.facilityui.fragments.BlockoutCalendarFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment;
import com.evtetec.wdpro.facilityui.fragments.FinderMapFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkHoursFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.ParkInfoTodayFragment;
import com.evtetec.wdpro.facilityui.fragments.ParkInfoTodayFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FinderDetailConfiguration;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterConfiguration;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter_Factory;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule;
import com.evtetec.wdpro.geofence.di.GeofenceModule;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule;
import com.evtetec.wdpro.opp.dine.di.OppDineModule;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformModule;
import com.evtetec.wdpro.park.ParkLibModule;
import com.evtetec.wdpro.park.dashboard.DashboardModule;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import java.util.List;

import javax.inject.Provider;

/**
 * Holds the application-wide providers as fields. The inner components below read these fields, so
 * every provider must be assigned before an inner component is constructed or used.
 */
public final class DaggerMdxComponent implements MdxComponent {
    private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;
    private Provider<List<ParkHoursHeader.Filter>> provideBlockoutFiltersProvider;
    private Provider<FinderFilterConfiguration> providesFinderFilterConfigurationProvider;
    private Provider<Context> provideAppContextProvider;
    private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<Time> providesTimeProvider;
    private Provider<MagicBandsOrdersApiClient> provideMagicBandsOrdersApiClientProvider;
    private Provider<MapConfiguration> providesMapConfigurationProvider;
    private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;
    private Provider<FacilityConfig> provideFacilityConfigProvider;
    private Provider<FacilityStatusRule> facilityStatusRuleProvider;
    private Provider<BaseMapProvider> providesMapProvider;
    private Provider<SchedulesRepository> provideSchedulesRepositoryProvider;
    private Provider<List<Property>> providesPropertiesProvider;
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    private Provider<FinderItemSorter> provideFinderItemSorterProvider;
    private Provider<FacilityUIManager> providesFacilityManagerProvider;
    private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;
    private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;
    private Provider<FinderDetailConfiguration> providesFinderDetailConfigurationProvider;
    private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;
    private Provider<ParkHoursManager> provideParkHoursManagerProvider2;

    /**
     * Exposes one outer provider. It reads the outer field on every call, not at construction, so
     * it only needs the field to be set by the time the getter runs.
     */
    private final class ApiClientComponentImpl implements ApiClientComponent {
        /**
         * The byte argument is ignored. This package-private constructor lets code outside this
         * inner class create an instance, since the no-argument constructor is private.
         */
        ApiClientComponentImpl(byte b) {
            this();
        }

        private ApiClientComponentImpl() {
        }

        @Override
        public final MagicBandsOrdersApiClient getMagicBandsApiClient() {
            return DaggerMdxComponent.this.provideMagicBandsOrdersApiClientProvider.get();
        }
    }

    /**
     * Its injectors are built in field initializers, which copy the outer provider fields when
     * this object is constructed. A provider assigned later is not picked up, so construct this
     * only after the outer providers are set.
     */
    private final class FacilityUIComponentImpl implements FacilityUIComponent {
        /**
         * Each injector captures its providers once. Injecting a fragment then asks each provider
         * for a value, so one injector can serve any number of fragments.
         */
        private MembersInjector<DetailMapFragment> detailMapFragmentMembersInjector = DetailMapFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider,
                DaggerMdxComponent.this.provideFacilityConfigProvider);
        /**
         * Must stay above finderDetailAdapterMembersInjector. Field initializers run in textual
         * order, and moving this below would hand that injector a null provider.
         */
        private Provider<SchedulesFilter> schedulesFilterProvider = SchedulesFilter_Factory.create(DaggerMdxComponent.this.providesTimeProvider);
        /**
         * The providers are passed in the order of the injector's create parameters. Swapping two
         * of the same type still compiles but fills the wrong fields.
         */
        private MembersInjector<FinderDetailAdapter> finderDetailAdapterMembersInjector = FinderDetailAdapter_MembersInjector.create(DaggerMdxComponent.this.providesPropertiesProvider,
                DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.facilityTypeContainerProvider,
                DaggerMdxComponent.this.providesFacetCategoriesProvider,
                DaggerMdxComponent.this.provideFacilityLocationRuleProvider,
                DaggerMdxComponent.this.providesFinderDetailConfigurationProvider, schedulesFilterProvider,
                DaggerMdxComponent.this.facilityStatusRuleProvider);
        private MembersInjector<FinderDetailFragment> finderDetailFragmentMembersInjector = FinderDetailFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider,
                DaggerMdxComponent.this.facilityDetailScreenConfigsWrapperProvider,
                DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.provideFacilityConfigProvider);
        /**
         * Must stay above finderListFragmentMembersInjector, which takes this provider. The noOp
         * injector means the adapter gets only its constructor arguments, with no field injection
         * after it is built.
         */
        private Provider<FinderListAdapter> finderListAdapterProvider = FinderListAdapter_Factory.create(MembersInjectors.<FinderListAdapter>noOp(),
                DaggerMdxComponent.this.provideAppContextProvider,
                DaggerMdxComponent.this.provideFacilityLocationRuleProvider,
                DaggerMdxComponent.this.facilityStatusRuleProvider);
        /**
         * Fragments get a FinderListAdapter through a provider rather than a single shared
         * instance, so each get() goes through the adapter factory.
         */
        private MembersInjector<FinderListFragment> finderListFragmentMembersInjector = FinderListFragment_MembersInjector.create(finderListAdapterProvider,
                DaggerMdxComponent.this.facilityTypeContainerProvider,
                DaggerMdxComponent.this.provideParkHourEntriesProvider,
                DaggerMdxComponent.this.provideSchedulesRepositoryProvider,
                DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.providesPropertiesProvider,
                DaggerMdxComponent.this.provideFacilityLocationRuleProvider);
        private MembersInjector<ParkHoursFragment> parkHoursFragmentMembersInjector = ParkHoursFragment_MembersInjector.create(DaggerMdxComponent.this.provideParkHoursManagerProvider2,
                DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.providesFacilityManagerProvider,
                DaggerMdxComponent.this.provideFacilityConfigProvider);
        private MembersInjector<FinderInfoWindowDialogFragment> finderInfoWindowDialogFragmentMembersInjector = FinderInfoWindowDialogFragment_MembersInjector.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider,
                DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.providesFacetCategoriesProvider,
                DaggerMdxComponent.this.provideFacilityLocationRuleProvider,
                DaggerMdxComponent.this.facilityStatusRuleProvider, DaggerMdxComponent.this.providesPropertiesProvider,
                DaggerMdxComponent.this.provideFinderItemSorterProvider,
                DaggerMdxComponent.this.provideFacilityConfigProvider);
        private MembersInjector<FinderMapFragment> finderMapFragmentMembersInjector = FinderMapFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacetCategoriesProvider,
                DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.provideFacilityLocationRuleProvider,
                DaggerMdxComponent.this.facilityStatusRuleProvider,
                DaggerMdxComponent.this.provideParkHourEntriesProvider,
                DaggerMdxComponent.this.provideSchedulesRepositoryProvider,
                DaggerMdxComponent.this.provideFacilityConfigProvider);
        private MembersInjector<FinderFilterFragment> finderFilterFragmentMembersInjector = FinderFilterFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider,
                DaggerMdxComponent.this.providesFinderFilterConfigurationProvider);
        /**
         * Uses the same park-hours and schedule providers as ParkHoursFragment and
         * FinderMapFragment. Changing the binding behind one of them changes what all three
         * receive.
         */
        private MembersInjector<ParkInfoTodayFragment> parkInfoTodayFragmentMembersInjector = ParkInfoTodayFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.providesFacilityManagerProvider,
                DaggerMdxComponent.this.provideParkHoursManagerProvider2,
                DaggerMdxComponent.this.provideFacilityConfigProvider,
                DaggerMdxComponent.this.provideParkHourEntriesProvider,
                DaggerMdxComponent.this.provideSchedulesRepositoryProvider);
        private MembersInjector<BlockoutCalendarFragment> blockoutCalendarFragmentMembersInjector = BlockoutCalendarFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.provideAnnualPassBlockoutManagerProvider,
                DaggerMdxComponent.this.provideBlockoutFiltersProvider);

        /**
         * The byte is ignored. This constructor only gives package access to the private
         * no-argument constructor.
         */
        FacilityUIComponentImpl(byte b) {
            this();
        }

        private FacilityUIComponentImpl() {
        }

        /**
         * Each getter calls get() on the outer provider at call time. Whether repeated calls
         * return the same object depends on that provider's binding, not on this class.
         */
        @Override
        public final Time getTime() {
            return DaggerMdxComponent.this.providesTimeProvider.get();
        }

        @Override
        public final BaseMapProvider getDisneyMapProvider() {
            return DaggerMdxComponent.this.providesMapProvider.get();
        }

        @Override
        public final MapConfiguration getMapConfiguration() {
            return DaggerMdxComponent.this.providesMapConfigurationProvider.get();
        }

        @Override
        public final ReachabilityMonitor getReachabilityMonitor() {
            return DaggerMdxComponent.this.provideReachabilityMonitorProvider.get();
        }

        @Override
        public final FacilityUIManager getFacilityUIManager() {
            return DaggerMdxComponent.this.providesFacilityManagerProvider.get();
        }

        @Override
        public final FacilityTypeContainer getFacilityTypeContainer() {
            return DaggerMdxComponent.this.facilityTypeContainerProvider.get();
        }

        @Override
        public final FacilityConfig getFacilityConfig() {
            return DaggerMdxComponent.this.provideFacilityConfigProvider.get();
        }

        /**
         * Fills the injected members of an existing instance and does not create one. Call it
         * before the instance uses those members.
         */
        @Override
        public final void inject(DetailMapFragment fragment) {
            detailMapFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * Accepts the adapter as well as fragments. The parameter name does not limit what may be
         * passed.
         */
        @Override
        public final void inject(FinderDetailAdapter fragment) {
            finderDetailAdapterMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(FinderDetailFragment fragment) {
            finderDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(FinderListFragment fragment) {
            finderListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ParkHoursFragment fragment) {
            parkHoursFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * The dialog fragment needs the most dependencies here, including analytics, sorting and
         * configuration, all taken from the outer providers.
         */
        @Override
        public final void inject(FinderInfoWindowDialogFragment view) {
            finderInfoWindowDialogFragmentMembersInjector.injectMembers(view);
        }

        @Override
        public final void inject(FinderMapFragment fragment) {
            finderMapFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(FinderFilterFragment fragment) {
            finderFilterFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ParkInfoTodayFragment fragment) {
            parkInfoTodayFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(BlockoutCalendarFragment fragment) {
            blockoutCalendarFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * Holds one instance per module, as public fields, so code in any package can set them
     * directly.
     */
    public static final class Builder {
        public APCommerceCheckoutModule aPCommerceCheckoutModule;
        public APCommerceUIModule aPCommerceUIModule;
        public AppModule appModule;
        public BeaconServicesModule beaconServicesModule;
        public CommonsModule commonsModule;
        public CoreModule coreModule;
        public DashboardCTAConfigurationModule dashboardCTAConfigurationModule;
        public DashboardCardsConfigurationModule dashboardCardsConfigurationModule;
        public DashboardModule dashboardModule;
        public DashboardSectionsConfigurationModule dashboardSectionsConfigurationModule;
        public DineBookingModule dineBookingModule;
        public DineHostModule dineHostModule;
        public EntitlementLinkingModule entitlementLinkingModule;
        public EnvironmentModule environmentModule;
        public FacilityDetailModule facilityDetailModule;
        public FastPassModule fastPassModule;
        public FinderModule finderModule;
        public FriendsModule friendsModule;
        public FriendsUIModule friendsUIModule;
        public GeofenceModule geofenceModule;
        public ItineraryCacheInteractorModule itineraryCacheInteractorModule;
        public MdxApiClientModule mdxApiClientModule;
        public MdxFacilityUIModule mdxFacilityUIModule;
        public MdxManagerModule mdxManagerModule;
        public MdxPhotoPassPlusModule mdxPhotoPassPlusModule;
        public MyPlansLandingModule myPlansLandingModule;
        public MyPlansUIModule myPlansUIModule;
        public OppDineHostModule oppDineHostModule;
        public OppDineModule oppDineModule;
        public ParkLibModule parkLibModule;
        public PaymentPlatformModule paymentPlatformModule;
        public PhotoPassLibraryDaggerModule photoPassLibraryDaggerModule;
        public PhotoPassModule photoPassModule;
        public ProfileUIModule profileUIModule;
        public ReservationsLinkingHostModule reservationsLinkingHostModule;
        public ReservationsLinkingModule reservationsLinkingModule;
        public ResortCheckInModule resortCheckInModule;
        public ResortDetailModule resortDetailModule;
        public ResortDinePlansModule resortDinePlansModule;
        public ResortFolioModule resortFolioModule;
        public TicketSalesManagersModule ticketSalesManagersModule;
        public TicketSalesUIModule ticketSalesUIModule;
        public TicketsAndPassesModule ticketsAndPassesModule;
        public WayfindingConfigModule wayfindingConfigModule;
        public WayfindingUIModule wayfindingUIModule;

        /**
         * The byte is ignored. It gives package access to the private no-argument constructor.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }
}
