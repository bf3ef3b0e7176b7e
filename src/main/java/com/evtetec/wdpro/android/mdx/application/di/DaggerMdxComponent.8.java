package com.evtetec.wdpro.android.mdx.application.di;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.CallToBookHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.CallToBookHotelCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.GetFastPassPlusCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.GetFastPassPlusCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkDiningCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkDiningCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkHotelCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MobileDiningListCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MobileDiningListCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTAProvider_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.WDWMyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.WDWMyTicketsCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideUpdateTaskFactory;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl_Factory;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal_MembersInjector;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideABTestingHelperFactory;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideFriendManagerFactory;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule_ProvideMyPlansManagerFactory;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManagerImpl;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA_Factory;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA_Factory;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics_Factory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideBulkHttpClientAdapterFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideLegalNavigationFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProfilePluginProviderFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideRemoteConfigApiClientFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideVendomaticManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesExcludedClassesFactory;
import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA_Factory;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider_Factory;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl_Factory;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl_Factory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideAddressValidationApiClientFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideAddressValidationManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidePaymentManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidesAvatarSorterFactory;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl_Factory;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl_Factory;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.wdpro.profile_ui.model.DefaultAvatarSorter_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl_Factory;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl_Factory;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl_Factory;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;

import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import java.util.ArrayList;
import java.util.Map;

import javax.inject.Provider;

/**
 * Each binding is kept as a Provider field. Bindings wrapped in DoubleCheck.provider hand out one
 * instance for the life of this component. Bare factories build a new instance on every get().
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<AddressValidationApiClientImpl> addressValidationApiClientImplProvider;

  private Provider<AddressValidationManagerImpl> addressValidationManagerImplProvider;

  private Provider<AnnualPassBlockoutCTA> annualPassBlockoutCTAProvider;

  private Provider<BookHotelCTA> bookHotelCTAProvider;

  private Provider<BuyTicketsCTA> buyTicketsCTAProvider;

  private Provider<CallToBookHotelCTA> callToBookHotelCTAProvider;

  private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

  private Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;

  private Provider<DisableSubscriptionListInteractorImpl> disableSubscriptionListInteractorImplProvider;

  private Provider<EnableSubscriptionListInteractorImpl> enableSubscriptionListInteractorImplProvider;

  private Provider<FPPlusCTA> fPPlusCTAProvider;

  private Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;

  private Provider<FetchNotificationPreferencesByTagInteractorImpl> fetchNotificationPreferencesByTagInteractorImplProvider;

  /**
   * The suffix 2 and the package-qualified type separate this FriendManagerImpl binding from
   * another binding with the same simple name.
   */
  private Provider<com.evtetec.wdpro.family_and_friends_ui.manager.FriendManagerImpl> friendManagerImplProvider2;

  private Provider<GetFastPassPlusCTA> getFastPassPlusCTAProvider;

  private Provider<GoogleWayfindingMapProvider> googleWayfindingMapProvider;

  private Provider<LinkDiningCTA> linkDiningCTAProvider;

  /**
   * This is the my_plans_ui LinkDiningCTA, a different type from the dashboard LinkDiningCTA in
   * linkDiningCTAProvider.
   */
  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA> linkDiningCTAProvider2;

  private Provider<LinkHotelCTA> linkHotelCTAProvider;

  /**
   * This is the my_plans_ui LinkHotelCTA, a different type from the dashboard LinkHotelCTA in
   * linkHotelCTAProvider.
   */
  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA> linkHotelCTAProvider2;

  private Provider<MediaServiceApiClientImpl> mediaServiceApiClientImplProvider;

  private Provider<MobileDiningListCTA> mobileDiningListCTAProvider;

  private Provider<MyPlansAnalytics> myPlansAnalyticsProvider;

  private Provider<MyPlansCTAProvider> myPlansCTAProvider;

  private Provider<MyPlansManagerImpl> myPlansManagerImplProvider;

  private Provider<MyPlansNavigationProvider> myPlansNavigationProvider;

  private Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProviderImplProvider;

  /**
   * This provider gives a ready map of adapter instances. It is built from the map of providers
   * below and creates every entry on each get().
   */
  private Provider<Map<Integer, DelegateAdapter>> namedMapOfIntegerAndDelegateAdapterProvider;

  /**
   * This provider gives a map of per-key providers, so only the adapters that are looked up get
   * created.
   */
  private Provider<Map<Integer, Provider<DelegateAdapter>>> namedMapOfIntegerAndProviderOfDelegateAdapterProvider;

  private Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;

  private Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider;

  /**
   * This members injector belongs to the OlciWidgetExternal factory. It fills in the widget's
   * presenter fields after construction.
   */
  private MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector;

  private Provider<OlciWidgetExternalPresenter> olciWidgetExternalPresenterProvider;

  private Provider<OlciWidgetExternal> olciWidgetExternalProvider;

  private Provider<OlciWidgetPresenter> olciWidgetPresenterProvider;

  private Provider<ParkHoursCTA> parkHoursCTAProvider;

  /**
   * The suffix 2 keeps this field apart from parkHoursCTAProvider. This one holds
   * ParkHoursCTAProvider, which aggregates CTAs, while the other holds a single ParkHoursCTA.
   */
  private Provider<ParkHoursCTAProvider> parkHoursCTAProvider2;

  private Provider<PaymentManagerImpl> paymentManagerImplProvider;

  private Provider<PersonalScheduleDelegateAdapter> personalScheduleDelegateAdapterProvider;

  private Provider<PhotoPassHostContext> photoPassHostContextProvider;

  private Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsImplProvider;

  private Provider<ProfileManagerImpl> profileManagerImplProvider;

  private Provider<ABTestingHelper> provideABTestingHelperProvider;

  private Provider<AddressValidationApiClient> provideAddressValidationApiClientProvider;

  private Provider<AddressValidationManager> provideAddressValidationManagerProvider;

  private Provider<BookHotelCTA.BookHotelCTANavigationEntry> provideBookHotelCTANavigationEntryProvider;

  private Provider<BulkHttpApiClient> provideBulkHttpClientAdapterProvider;

  private Provider<RecyclerViewAnalyticsModelProvider> provideCardAnalyticsModelProvider;

  private Provider<ArrayList<CarouselFragment.CarouselItem>> provideCarouselFacilityTypesProvider;

  private Provider<ReserveDiningCTA.DineBookNavigationEntry> provideDineBookNavigationEntryProvider;

  private Provider<DelegateAdapter> provideDiningCardDelegateAdapterProvider;

  private Provider<DisableSubscriptionListInteractor> provideDisableSubscriptionListInteractorProvider;

  private Provider<FFSession> provideFFSessionProvider;

  /**
   * This is one of several initialize steps that fill in the provider fields in dependency order.
   * It reads providers that this method does not assign, such as provideAppContextProvider,
   * provideAnalyticsHelperProvider, providesTimeProvider and provideProxyFactoryProvider, so it
   * must run after the step that sets them. It also reads module fields from builder, which must
   * already hold the modules it passes on.
   */
  private void initialize5(final Builder builder) {

    this.provideWayfindingMapProvider =
        WayfindingConfigModule_ProvideWayfindingMapProviderFactory.create(
            builder.wayfindingConfigModule, googleWayfindingMapProvider);

    this.paymentManagerImplProvider =
        com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl_Factory.create(
            providePaymentApiClientProvider);

    this.providePaymentManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvidePaymentManagerFactory.create(
                builder.profileUIModule, provideProxyFactoryProvider, paymentManagerImplProvider));

    this.providesProfileConfigurationProvider =
        DoubleCheck.provider(
            CoreModule_ProvidesProfileConfigurationFactory.create(
                builder.coreModule, mdxConfigProvider));

    this.provideBulkHttpClientAdapterProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideBulkHttpClientAdapterFactory.create(
                builder.parkLibModule,
                oAuthApiClientProvider,
                provideHttpApiClientProvider,
                providesCommonsEnvironmentProvider));

    this.addressValidationApiClientImplProvider =
        AddressValidationApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            provideBulkHttpClientAdapterProvider,
            provideProfileEnvironmentProvider);

    // As with the payment manager, the unscoped impl provider is reached only through this scoped
    // module binding, so one client instance is made.
    this.provideAddressValidationApiClientProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideAddressValidationApiClientFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                addressValidationApiClientImplProvider));

    this.addressValidationManagerImplProvider =
        AddressValidationManagerImpl_Factory.create(provideAddressValidationApiClientProvider);

    this.provideAddressValidationManagerProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideAddressValidationManagerFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                addressValidationManagerImplProvider));

    this.providesAvatarSorterProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvidesAvatarSorterFactory.create(
                builder.profileUIModule, DefaultAvatarSorter_Factory.create()));

    // The notification preference, enable and disable interactors all take the same two inputs.
    // Each impl is unscoped and is made once through its scoped module binding just below it.
    this.fetchNotificationPreferencesByTagInteractorImplProvider =
        FetchNotificationPreferencesByTagInteractorImpl_Factory.create(
            provideRefUnifyMessagingProvider, provideAuthenticationManagerProvider);

    this.provideFetchNotificationPreferencesByTagInteractorProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                fetchNotificationPreferencesByTagInteractorImplProvider));

    this.enableSubscriptionListInteractorImplProvider =
        EnableSubscriptionListInteractorImpl_Factory.create(
            provideRefUnifyMessagingProvider, provideAuthenticationManagerProvider);

    this.provideEnableSubscriptionListInteractorProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                enableSubscriptionListInteractorImplProvider));

    this.disableSubscriptionListInteractorImplProvider =
        DisableSubscriptionListInteractorImpl_Factory.create(
            provideRefUnifyMessagingProvider, provideAuthenticationManagerProvider);

    this.provideDisableSubscriptionListInteractorProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                disableSubscriptionListInteractorImplProvider));

    this.profileManagerAsyncApiCallsImplProvider =
        ProfileManagerAsyncApiCallsImpl_Factory.create(
            provideUserApiClientProvider,
            providePaymentApiClientProvider,
            providesProfileConfigurationProvider);

    this.provideProfileManagerAsyncApiCallsProvider =
        DoubleCheck.provider(
            ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory.create(
                builder.profileUIModule,
                provideProxyFactoryProvider,
                profileManagerAsyncApiCallsImplProvider));

    this.provideMapConstantsProvider =
        DoubleCheck.provider(
            CoreModule_ProvideMapConstantsFactory.create(builder.coreModule, mdxConfigProvider));

    this.profileManagerImplProvider =
        com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl_Factory.create(
            provideProfileManagerAsyncApiCallsProvider,
            provideUserApiClientProvider,
            providePaymentApiClientProvider,
            provideAuthenticationManagerProvider,
            provideInvocationCacheProvider,
            provideProfileEnvironmentProvider,
            providesTimeProvider,
            providesProfileConfigurationProvider,
            provideMapConstantsProvider,
            provideLocationMonitorProvider,
            provideRefUnifyMessagingProvider);

    this.provideProfileManagerProvider3 =
        DoubleCheck.provider(
            ProfileUIModule_ProvideProfileManagerFactory.create(
                builder.profileUIModule, provideProxyFactoryProvider, profileManagerImplProvider));

    this.provideProfilePluginProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideProfilePluginProviderFactory.create(
                builder.parkLibModule));

    // provideFFSessionProvider is declared above but not assigned in this method. It must already
    // be set when this line runs, or the factory captures null.
    this.friendManagerImplProvider2 =
        com.evtetec.wdpro.family_and_friends_ui.manager.FriendManagerImpl_Factory.create(
            provideFriendApiClientProvider,
            provideAuthenticationManagerProvider,
            providesTimeProvider,
            provideFFSessionProvider);

    this.provideFriendManagerProvider2 =
        DoubleCheck.provider(
            FriendsUIModule_ProvideFriendManagerFactory.create(
                builder.friendsUIModule, provideProxyFactoryProvider, friendManagerImplProvider2));

    this.provideCarouselFacilityTypesProvider =
        DoubleCheck.provider(
            FinderModule_ProvideCarouselFacilityTypesFactory.create(builder.finderModule));

    this.provideABTestingHelperProvider =
        DoubleCheck.provider(
            FacilityUIModule_ProvideABTestingHelperFactory.create(builder.mdxFacilityUIModule));

    this.providesTakeOverActionsProvider =
        DoubleCheck.provider(
            CoreModule_ProvidesTakeOverActionsFactory.create(builder.coreModule));

    this.providesExcludedClassesProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvidesExcludedClassesFactory.create(builder.parkLibModule));

    this.providesVendomaticEnvironmentProvider =
        DoubleCheck.provider(
            EnvironmentModule_ProvidesVendomaticEnvironmentFactory.create(
                builder.environmentModule, provideSettingsProvider));

    this.remoteConfigApiClientImplProvider =
        RemoteConfigApiClientImpl_Factory.create(
            providesVendomaticEnvironmentProvider, oAuthApiClientProvider);

    this.provideRemoteConfigApiClientProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideRemoteConfigApiClientFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                remoteConfigApiClientImplProvider));

    this.remoteConfigManagerImplProvider =
        RemoteConfigManagerImpl_Factory.create(provideRemoteConfigApiClientProvider);

    this.provideVendomaticManagerProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideVendomaticManagerFactory.create(
                builder.parkLibModule,
                provideProxyFactoryProvider,
                remoteConfigManagerImplProvider));

    // NoOpMembersInjector.INSTANCE is not typed for each class, so it is cast through the raw
    // MembersInjector type to fit each factory's parameter. It injects nothing, so these classes
    // receive everything through their constructors. The same cast pattern repeats for every CTA
    // below.
    this.wDWFinderNavigationEntriesProviderImplProvider =
        WDWFinderNavigationEntriesProviderImpl_Factory.create(
            (MembersInjector<WDWFinderNavigationEntriesProviderImpl>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideAppContextProvider);

    this.providesFinderNavigationEntriesProvider =
        DoubleCheck.provider(
            CoreModule_ProvidesFinderNavigationEntriesProviderFactory.create(
                builder.coreModule, wDWFinderNavigationEntriesProviderImplProvider));

    this.provideSplashAnimationConfigsProvider =
        DoubleCheck.provider(
            FinderModule_ProvideSplashAnimationConfigsFactory.create(
                builder.finderModule, provideAppContextProvider, providesTimeProvider));

    // This binding is unscoped, so each get() asks the module for the install tutorial pages
    // again.
    this.providesInstallTutorialPagesProvider =
        CoreModule_ProvidesInstallTutorialPagesFactory.create(builder.coreModule);

    this.providesUpgradeTutorialPagesProvider =
        CoreModule_ProvidesUpgradeTutorialPagesFactory.create(builder.coreModule);

    this.provideLegalNavigationProvider =
        DoubleCheck.provider(
            ParkLibModule_ProvideLegalNavigationFactory.create(
                builder.parkLibModule,
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.provideFinderConfigurationProvider =
        DoubleCheck.provider(
            CoreModule_ProvideFinderConfigurationFactory.create(
                builder.coreModule, mdxConfigProvider));

    this.provideUpdateTaskProvider =
        DoubleCheck.provider(
            FastPassModule_ProvideUpdateTaskFactory.create(
                builder.fastPassModule));

    this.dashboardLinkCategoryProvider =
        DoubleCheck.provider(
            DashboardLinkCategoryProvider_Factory.create(
                provideAuthenticationManagerProvider, provideAnalyticsHelperProvider));

    this.todayCTAProvider =
        DoubleCheck.provider(
            TodayCTA_Factory.create(
                (MembersInjector<TodayCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.parkHoursCTAProvider =
        DoubleCheck.provider(
            ParkHoursCTA_Factory.create(
                (MembersInjector<ParkHoursCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.buyTicketsCTAProvider =
        DoubleCheck.provider(
            BuyTicketsCTA_Factory.create(
                (MembersInjector<BuyTicketsCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.wDWMyTicketsCTAProvider =
        DoubleCheck.provider(
            WDWMyTicketsCTA_Factory.create(
                (MembersInjector<WDWMyTicketsCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideTicketSalesAvailabilityProvider,
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                provideAppContextProvider,
                dashboardLinkCategoryProvider));

    this.annualPassBlockoutCTAProvider =
        DoubleCheck.provider(
            AnnualPassBlockoutCTA_Factory.create(
                (MembersInjector<AnnualPassBlockoutCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    // The five CTA inputs are all scoped. Those same instances are the ones bound for anyone
    // injecting the CTAs directly, so state held in a CTA is shared with this aggregate.
    this.parkHoursCTAProvider2 =
        DoubleCheck.provider(
            ParkHoursCTAProvider_Factory.create(
                todayCTAProvider,
                parkHoursCTAProvider,
                buyTicketsCTAProvider,
                wDWMyTicketsCTAProvider,
                annualPassBlockoutCTAProvider,
                provideTicketSalesAvailabilityProvider));

    this.providesParkHoursSectionProvider =
        DoubleCheck.provider(
            DashboardSectionsConfigurationModule_ProvidesParkHoursSectionFactory.create(
                builder.dashboardSectionsConfigurationModule,
                provideAppContextProvider,
                parkHoursCTAProvider2));

    this.provideDineBookNavigationEntryProvider =
        DoubleCheck.provider(
            DashboardCTAConfigurationModule_ProvideDineBookNavigationEntryFactory.create(
                builder.dashboardCTAConfigurationModule, provideAppContextProvider));

    this.reserveDiningCTAProvider =
        ReserveDiningCTA_Factory.create(
            (MembersInjector<ReserveDiningCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideAppContextProvider,
            provideAnalyticsHelperProvider,
            dashboardLinkCategoryProvider,
            provideDineBookNavigationEntryProvider);

    this.provideGetFastPassNavigationEntryProvider =
        DoubleCheck.provider(
            DashboardCTAConfigurationModule_ProvideGetFastPassNavigationEntryFactory.create(
                builder.dashboardCTAConfigurationModule, provideAppContextProvider));

    this.getFastPassPlusCTAProvider =
        DoubleCheck.provider(
            GetFastPassPlusCTA_Factory.create(
                (MembersInjector<GetFastPassPlusCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideGetFastPassNavigationEntryProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.linkDiningCTAProvider =
        DoubleCheck.provider(
            LinkDiningCTA_Factory.create(
                (MembersInjector<LinkDiningCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.linkHotelCTAProvider =
        DoubleCheck.provider(
            LinkHotelCTA_Factory.create(
                (MembersInjector<LinkHotelCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.callToBookHotelCTAProvider =
        DoubleCheck.provider(
            CallToBookHotelCTA_Factory.create(
                (MembersInjector<CallToBookHotelCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.mobileDiningListCTAProvider =
        MobileDiningListCTA_Factory.create(
            (MembersInjector<MobileDiningListCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideAppContextProvider);

    // This mixes inputs. Five of them come from scoped providers and give shared instances, while
    // reserveDiningCTAProvider and mobileDiningListCTAProvider give fresh ones. Because this
    // provider is itself scoped, it is built only once, so those two are also made only once
    // through this path.
    this.myPlansCTAProvider =
        DoubleCheck.provider(
            MyPlansCTAProvider_Factory.create(
                reserveDiningCTAProvider,
                getFastPassPlusCTAProvider,
                linkDiningCTAProvider,
                linkHotelCTAProvider,
                callToBookHotelCTAProvider,
                mobileDiningListCTAProvider,
                vendomaticProvider));

    // This provider is unscoped, so each get() creates a new MyPlansNavigationProvider.
    this.myPlansNavigationProvider =
        MyPlansNavigationProvider_Factory.create(provideAppContextProvider);

    this.provideFPPlusCTADelegateAdapterProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideFPPlusCTADelegateAdapterFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.fPPlusCTAProvider =
        DoubleCheck.provider(
            FPPlusCTA_Factory.create(
                (MembersInjector<FPPlusCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideFPPlusCTADelegateAdapterProvider,
                provideAnalyticsHelperProvider));

    this.provideReserveDiningCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideReserveDiningCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.reserveDiningCTAProvider2 =
        DoubleCheck.provider(
            com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA_Factory.create(
                (MembersInjector<com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideReserveDiningCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    this.myPlansRequestCodeProviderImplProvider =
        DoubleCheck.provider(MyPlansRequestCodeProviderImpl_Factory.create());

    // The dining, FastPass, non-standard FastPass, non-bookable and personal schedule card
    // adapters below all read this one scoped request code provider.
    this.provideMyPlansRequestCodeProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideMyPlansRequestCodeProviderFactory.create(
                builder.myPlansLandingModule, myPlansRequestCodeProviderImplProvider));

    this.provideLinkDiningCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideLinkDiningCTANavigationEntryFactory.create(
                builder.myPlansLandingModule,
                provideAppContextProvider,
                provideMyPlansRequestCodeProvider));

    this.linkDiningCTAProvider2 =
        DoubleCheck.provider(
            com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA_Factory.create(
                (MembersInjector<com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideLinkDiningCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    this.provideLinkHotelCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideLinkHotelCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.linkHotelCTAProvider2 =
        DoubleCheck.provider(
            com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA_Factory.create(
                (MembersInjector<com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideLinkHotelCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    this.provideBookHotelCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideBookHotelCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.bookHotelCTAProvider =
        DoubleCheck.provider(
            BookHotelCTA_Factory.create(
                (MembersInjector<BookHotelCTA>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                provideBookHotelCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    // Placeholder until the configuration is built below; it depends on the manager created from it.
    this.provideMyPlansConfigurationProvider = new DelegateFactory<>();

    this.myPlansManagerImplProvider =
        com.evtetec.wdpro.my_plans_ui.manager.MyPlansManagerImpl_Factory.create(
            provideAuthenticationManagerProvider,
            provideItineraryApiClientProvider,
            provideFriendApiClientProvider,
            provideMyPlansConfigurationProvider);

    this.provideMyPlansManagerProvider =
        DoubleCheck.provider(
            MyPlansUIModule_ProvideMyPlansManagerFactory.create(
                builder.myPlansUIModule, provideProxyFactoryProvider, myPlansManagerImplProvider));

    this.olciWidgetPresenterProvider =
        OlciWidgetPresenter_Factory.create(
            provideResortUIConfigurationProvider,
            dateTimeUtilsProvider,
            provideAppContextProvider,
            accessManagerProvider);

    this.olciWidgetExternalPresenterProvider =
        OlciWidgetExternalPresenter_Factory.create(
            (MembersInjector<OlciWidgetExternalPresenter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideResortUIConfigurationProvider,
            accessManagerProvider,
            dateTimeUtilsProvider,
            provideAppContextProvider,
            provideAnalyticsHelperProvider,
            facilityDAOProvider);

    this.olciWidgetExternalMembersInjector =
        OlciWidgetExternal_MembersInjector.create(
            olciWidgetPresenterProvider, olciWidgetExternalPresenterProvider);

    this.olciWidgetExternalProvider =
        OlciWidgetExternal_Factory.create(olciWidgetExternalMembersInjector, provideAppContextProvider);

    // The configuration is scoped, but it holds olciWidgetExternalProvider, which is unscoped. A
    // new widget can therefore be made each time the configuration asks for one.
    this.provideResortDelegateAdapterConfigurationProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideResortDelegateAdapterConfigurationFactory.create(
                builder.myPlansLandingModule,
                provideAppContextProvider,
                olciWidgetExternalProvider,
                provideAnalyticsHelperProvider));

    this.resortDelegateAdapterProvider =
        DoubleCheck.provider(
            ResortDelegateAdapter_Factory.create(
                providesTimeProvider, provideResortDelegateAdapterConfigurationProvider));

    this.provideResortNavigationEntryProvider =
        DoubleCheck.provider(
            DashboardCardsConfigurationModule_ProvideResortNavigationEntryProviderFactory.create(
                builder.dashboardCardsConfigurationModule, provideAppContextProvider));

    this.myPlansAnalyticsProvider =
        DoubleCheck.provider(
            MyPlansAnalytics_Factory.create(
                providesTimeProvider, provideAppContextProvider, provideAnalyticsHelperProvider));

    this.provideCardAnalyticsModelProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideCardAnalyticsModelProviderFactory.create(
                builder.myPlansLandingModule, myPlansAnalyticsProvider));

    this.provideResortCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvideResortCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            resortDelegateAdapterProvider,
            provideResortNavigationEntryProvider,
            provideCardAnalyticsModelProvider);

    this.diningDelegateAdapterProvider = DiningDelegateAdapter_Factory.create(providesTimeProvider);

    this.provideDiningCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvideDiningCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            provideAppContextProvider,
            provideCardAnalyticsModelProvider,
            diningDelegateAdapterProvider,
            provideMyPlansRequestCodeProvider);

    this.fastPassDelegateAdapterProvider =
        FastPassDelegateAdapter_Factory.create(providesTimeProvider);

    this.provideFastPassCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvideFastPassCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            provideAppContextProvider,
            provideCardAnalyticsModelProvider,
            fastPassDelegateAdapterProvider,
            provideMyPlansRequestCodeProvider);

    this.nonStandardFastPassDelegateAdapterProvider =
        NonStandardFastPassDelegateAdapter_Factory.create(providesTimeProvider);

    this.provideNonStandardFastPassCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvideNonStandardFastPassCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            provideAppContextProvider,
            provideCardAnalyticsModelProvider,
            nonStandardFastPassDelegateAdapterProvider,
            provideMyPlansRequestCodeProvider);

    this.nonBookableDelegateAdapterProvider =
        NonBookableDelegateAdapter_Factory.create(providesTimeProvider);

    this.provideNonBookableCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvideNonBookableCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            provideAppContextProvider,
            nonBookableDelegateAdapterProvider,
            provideCardAnalyticsModelProvider,
            provideMyPlansRequestCodeProvider);

    this.personalScheduleDelegateAdapterProvider =
        PersonalScheduleDelegateAdapter_Factory.create(providesTimeProvider);

    this.providePersonalScheduleCardDelegateAdapterProvider =
        MyPlansLandingModule_ProvidePersonalScheduleCardDelegateAdapterFactory.create(
            builder.myPlansLandingModule,
            provideAppContextProvider,
            personalScheduleDelegateAdapterProvider,
            provideCardAnalyticsModelProvider,
            provideMyPlansRequestCodeProvider);

    this.provideTruncatedResortDelegateAdapterConfigurationProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideTruncatedResortDelegateAdapterConfigurationFactory.create(
                builder.myPlansLandingModule,
                provideResortNavigationEntryProvider,
                provideCardAnalyticsModelProvider));

    this.truncatedResortDelegateAdapterProvider =
        TruncatedResortDelegateAdapter_Factory.create(
            provideTruncatedResortDelegateAdapterConfigurationProvider);

    this.provideTruncatedDelegateAdapterProvider =
        MyPlansLandingModule_ProvideTruncatedDelegateAdapterFactory.create(
            builder.myPlansLandingModule, truncatedResortDelegateAdapterProvider);

    // These are keyed card adapters. The argument 7 is the expected entry count and matches the
    // seven put calls below; an eighth entry still works but loses the presizing. The keys are not
    // contiguous (5001 to 5005, then 5008 and 5009). Entries are put in this order, so 5008 comes
    // before 5004 when the map is iterated. None of these entry providers is scoped, so each
    // lookup of a value creates a new card adapter.
    this.namedMapOfIntegerAndProviderOfDelegateAdapterProvider =
        MapProviderFactory.<Integer, DelegateAdapter>builder(7)
            .put(5001, provideResortCardDelegateAdapterProvider)
            .put(5002, provideDiningCardDelegateAdapterProvider)
            .put(5003, provideFastPassCardDelegateAdapterProvider)
            .put(5008, provideNonStandardFastPassCardDelegateAdapterProvider)
            .put(5004, provideNonBookableCardDelegateAdapterProvider)
            .put(5005, providePersonalScheduleCardDelegateAdapterProvider)
            .put(5009, provideTruncatedDelegateAdapterProvider)
            .build();

    // This wraps the map of providers into a map of instances. Each get() on it calls get() on all
    // seven entry providers, so two reads produce two separate sets of seven adapters. Only the
    // DoubleCheck-scoped inputs, such as the resort adapter and the card analytics model, are
    // shared between those sets.
    this.namedMapOfIntegerAndDelegateAdapterProvider =
        MapFactory.<Integer, DelegateAdapter>create(
            namedMapOfIntegerAndProviderOfDelegateAdapterProvider);

    DelegateFactory<MyPlansConfiguration> provideMyPlansConfigurationProviderDelegate =
        (DelegateFactory) provideMyPlansConfigurationProvider;

    // The configuration needs provideMyPlansManagerProvider, and the manager needs this
    // configuration through the placeholder, so the two form a dependency cycle. Dagger only
    // accepts such a cycle when one side takes the other as a Provider or Lazy, so turning that
    // into a direct injection would break the graph. DoubleCheck makes one shared configuration
    // for the whole component.
    this.provideMyPlansConfigurationProvider =
        DoubleCheck.provider(
            CoreModule_ProvideMyPlansConfigurationFactory.create(
                builder.coreModule,
                fPPlusCTAProvider,
                reserveDiningCTAProvider2,
                linkDiningCTAProvider2,
                linkHotelCTAProvider2,
                bookHotelCTAProvider,
                vendomaticProvider,
                myPlansRequestCodeProviderImplProvider,
                provideMyPlansManagerProvider,
                namedMapOfIntegerAndDelegateAdapterProvider));

    provideMyPlansConfigurationProviderDelegate.setDelegatedProvider(provideMyPlansConfigurationProvider);

    // photoPassHostContextProvider is not assigned in this method. It must be set before this line
    // runs, because the factory keeps the value it receives.
    this.mediaServiceApiClientImplProvider =
        MediaServiceApiClientImpl_Factory.create(
            oAuthApiClientProvider, photoPassHostContextProvider, provideAppContextProvider);
  }
}
