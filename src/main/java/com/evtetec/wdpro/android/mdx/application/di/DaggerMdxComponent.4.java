package com.evtetec.wdpro.android.mdx.application.di;

import android.app.Application;
import android.view.accessibility.AccessibilityManager;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AnalyticsEnvironment;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClientImpl;
import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitorImpl;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder;
import com.evtetec.wdpro.facility.business.ReportWriter;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.wdpro.facility.business.ScheduleParserHandlerImpl;
import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.wdpro.facility.dao.ProductDAO;
import com.evtetec.wdpro.facility.dao.ScheduleDAO;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ComingSoonStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DownStatusStrategy;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy;
import com.evtetec.wdpro.facilityui.business.RefurbishmentStrategy;
import com.evtetec.wdpro.facilityui.business.RenewStatusStrategy;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.google.GoogleMapProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.MapBoxOfflineTileProvider;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.GeofenceManagerImpl;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractorImpl;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignEnvironment;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcher;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconNotifierImpl;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl;
import com.evtetec.wdpro.ref_unify_messaging.NotificationClickListener;
import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import dagger.MembersInjector;
import java.util.List;

import javax.inject.Provider;

/**
 * Dagger component of the MDX app. Holds the provider and injector fields that wire up
 * the app's services, repositories, map, facility, and order-related components.
 */
public final class DaggerMdxComponent implements MdxComponent {
  /**
   * None of these fields has an initializer, so each is null until assigned. A provider that wraps
   * another must be assigned after the one it wraps, or it would hold null in place of its
   * dependency.
   */
  private Provider<Vendomatic> vendomaticProvider;

  private Provider<DisneyLocale> providesLocaleProvider;

  private Provider<Settings> provideSettingsProvider;

  /**
   * Implementation and interface are held as separate providers throughout this class. A request
   * typed on the interface resolves to the interface provider, not to the one typed on the
   * implementation.
   */
  private Provider<WDWNavigationEntriesProviderImpl>
      wDWNavigationEntriesProviderImplProvider;

  private Provider<NavigationEntriesProvider> providesNavigationEntriesProvider;

  private Provider<CrashHelper> provideCrashHelperProvider;

  private Provider<AccessibilityManager> providesAccessibilityManagerProvider;

  /**
   * This is the com.squareup.okhttp client, not okhttp3. Types from the two packages are not
   * interchangeable.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<OkHttpClientAdapter> okHttpClientAdapterProvider;

  /**
   * A request for HttpClientAdapter resolves here, while a request for OkHttpClientAdapter
   * resolves to the provider above.
   */
  private Provider<HttpClientAdapter> providesClientAdapterProvider;

  private Provider<GsonBuilder> provideGsonBuilderProvider;

  private Provider<Decoder.GsonDecoder> provideGsonDecoderProvider;

  private Provider<CommonsEnvironment> providesCommonsEnvironmentProvider;

  private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;

  private Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<HttpApiClient> provideHttpApiClientProvider;

  private Provider<AuthEnvironment> provideAuthEnvironmentProvider;

  private Provider<AuthConfig> provideAuthConfigProvider;

  private Provider<AuthenticationApiClient> authenticationApiClientProvider;

  private Provider<AuthenticatorHandler> authenticatorHandlerProvider;

  private Provider<ProfileEnvironment> provideProfileEnvironmentProvider;

  private Provider<UserMinimumProfileProvider> userMinimumProfileProvider;

  private Provider<ParkAuthenticationManager> parkAuthenticationManagerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<AnalyticsEnvironment> provideAnalyticsEnvironmentProvider;

  private Provider<AdobeAnalyticsHelper> adobeAnalyticsHelperProvider;

  private Provider<AnalyticsAccessibilityTracker> analyticsAccessibilityTrackerProvider;

  private Provider<MdxSession> mdxSessionProvider;

  private Provider<InvocationCache> provideInvocationCacheProvider;

  private Provider<InvocationCallableFactory> provideInvocationCallableFactoryProvider;

  private Provider<ProxyFactory> provideProxyFactoryProvider;

  private Provider<SwidProviderImpl> swidProviderImplProvider;

  private Provider<TicketSalesGeolocationConfiguration> provideTicketSalesConfigurationProvider;

  private Provider<TicketSalesAvailability> provideTicketSalesAvailabilityProvider;

  private Provider<DeeplinkIntentProviderImpl> deeplinkIntentProviderImplProvider;

  private Provider<RefUnifyMessagingConfig> provideRefUnifyMessagingConfigProvider;

  private Provider<NotificationFactory> notificationFactoryProvider;

  private Provider<RefMessagingLifecycleCallbacks>
      refMessagingLifecycleCallbacksProvider;

  private Provider<ConfigurationManager> configurationManagerProvider;

  private Provider<GuestManager> guestManagerProvider;

  private Provider<NotificationClickListener> notificationClickListenerProvider;

  private Provider<RefUnifyMessagingImpl> refUnifyMessagingImplProvider;

  private Provider<RefUnifyMessaging> provideRefUnifyMessagingProvider;

  /**
   * Written in full because the imported GeofenceManagerImpl is the com.evtetec.wdpro.geofence
   * class, which is a different type. Changing the import would change which class this field
   * holds.
   */
  private Provider<com.evtetec.wdpro.beaconservices.manager.GeofenceManagerImpl>
      geofenceManagerImplProvider;

  /**
   * Qualified for the same reason, because com.evtetec.wdpro.geofence.GeofenceManager is the
   * imported name.
   */
  private Provider<com.evtetec.wdpro.beaconservices.manager.GeofenceManager>
      provideGeofenceManagerProvider;

  private Provider<BeaconConfigImpl> beaconConfigImplProvider;

  private Provider<BeaconConfig> provideBeaconConfigProvider;

  private Provider<BeaconMonitorImpl> beaconMonitorImplProvider;

  private Provider<BeaconMonitor> provideBeaconMonitorProvider;

  private Provider<OAuthApiClient> oAuthApiClientProvider;

  private Provider<ApimEnvironment> provideApimEnvironmentProvider;

  private Provider<BeaconAnalytics> beaconAnalyticsProvider;

  private Provider<OppCampaignEnvironment> providesOppCampaignEnvironmentProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<OppCampaignGeofenceApiClientImpl>
      oppCampaignGeofenceApiClientImplProvider;

  private Provider<OppCampaignGeofenceApiClient> provideOppCampaignGeofenceApiClientProvider;

  private Provider<Storage> provideLocalStorageProvider;

  private Provider<OppCampaignManagerImpl> oppCampaignManagerImplProvider;

  private Provider<OppCampaignManager> provideOppCampaignManagerProvider;

  private Provider<OppGeofenceManagerImpl> oppGeofenceManagerImplProvider;

  /**
   * The "2" suffix keeps this OppGeofenceManager binding apart from
   * provideGeofenceManagerProvider, which holds the beaconservices GeofenceManager. Both share the
   * same base name, so a rename must keep the two names distinct.
   */
  private Provider<OppGeofenceManager> provideGeofenceManagerProvider2;

  private Provider<OppBeaconDispatcherImpl> oppBeaconDispatcherImplProvider;

  private Provider<OppBeaconDispatcher> provideOppBeaconDispatcherProvider;

  private Provider<OppConfiguration> provideOppConfigurationProvider;

  private Provider<OppBeaconNotifierImpl> oppBeaconNotifierImplProvider;

  private Provider<OppBeaconManagerImpl> oppBeaconManagerImplProvider;

  private Provider<OppBeaconManager> provideOppBeaconManagerProvider;

  private Provider<OppRegionsSyncManagerImpl> oppRegionsSyncManagerImplProvider;

  private Provider<OppRegionsSyncManager> provideOppRegionsSyncManagerProvider;

  private Provider<MdxBeaconManagerImpl> mdxBeaconManagerImplProvider;

  private Provider<MdxBeaconManager> providesMdxBeaconManagerProvider;

  /**
   * Declared as a raw Provider with no type argument, so get() returns Object and every reader
   * must cast. A wrong cast is not caught at compile time and only shows up at run time as a
   * ClassCastException.
   */
  private Provider provideItineraryDatabaseProvider;

  /**
   * Raw like the field above. The compiler does not check the element type, so any cast where this
   * is read must match what this provider actually yields.
   */
  private Provider provideItineraryCacheDaoProvider;

  /**
   * Also raw; the same unchecked-cast rule applies here.
   */
  private Provider provideGuestDaoProvider;

  private Provider<CleanCacheInteractorImpl> cleanCacheInteractorImplProvider;

  private Provider<CleanCacheInteractor> provideCleanCacheInteractorProvider;

  private MembersInjector<MdxApplication> mdxApplicationMembersInjector;

  /**
   * Same pattern as above: the system creates activities, so their fields are injected after
   * creation and not through a constructor.
   */
  private MembersInjector<MdxSettingsActivity> mdxSettingsActivityMembersInjector;

  private Provider<Time> providesTimeProvider;

  /**
   * Interface, Android implementation and wrapper are three distinct bindings. Each type resolves
   * only to its own provider.
   */
  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;

  private Provider<DisneyAndroidSqliteOpenHelper> disneyAndroidSqliteOpenHelperProvider;

  private Provider<DisneySqliteOpenHelperWrapper> provideSqliteOpenHelperWrapperProvider;

  private Provider<ReportWriter> provideSyncReportWriterProvider;

  private Provider<FacilityServicesConfiguration> providesFacilityServicesConfigurationProvider;

  private Provider<FacilityUpdateDAO> facilityUpdateDAOProvider;

  private Provider<FacilityDeltaDecoder> facilityDeltaDecoderProvider;

  private Provider<FacilityEnvironment> providesFacilityEnvironmentProvider;

  private Provider<FacilityDeltaApiClientImpl> facilityDeltaApiClientImplProvider;

  private Provider<AvatarDAO> avatarDAOProvider;

  /**
   * Qualified because the imported UserApiClientImpl is the mdx business class, a different type
   * from this service.business one.
   */
  private Provider<com.evtetec.wdpro.service.business.UserApiClientImpl>
      userApiClientImplProvider;

  /**
   * Qualified because the imported UserApiClient comes from reservations_linking_ui. This field
   * holds the service.business interface instead.
   */
  private Provider<com.evtetec.wdpro.service.business.UserApiClient>
      provideUserApiClientProvider;

  private Provider<AvatarApiClientImpl> avatarApiClientImplProvider;

  private Provider<AvatarApiClient> provideAvatarApiClientProvider;

  private Provider<ScheduleUpdateDAO> scheduleUpdateDAOProvider;

  private Provider<MealPeriodUpdateDAO> mealPeriodUpdateDAOProvider;

  private Provider<ScheduleParserHandlerImpl> scheduleParserHandlerImplProvider;

  /**
   * The nested ScheduleParserHandler type is named in full. scheduleParserHandlerImplProvider
   * holds the implementation class, and this field holds the handler interface type.
   */
  private Provider<com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl.ScheduleParserHandler>
      provideScheduleParserHandlerProvider;

  private Provider<ScheduleApiStreamClientImpl> scheduleApiStreamClientImplProvider;

  private Provider<ScheduleApiClient> provideScheduleApiClientProvider;

  private Provider<SyncOperations> syncOperationsProvider;

  private Provider<SyncOperationsGroup> providesGroupProvider;

  private Provider<MobileOrderEnvironment> provideMobileOrderEnvironmentProvider;

  private Provider<OrderPlatformApiClient> provideVnApiClientProvider;

  /**
   * The Application is bound by type so that dependencies needing it can be supplied through a
   * Provider like any other binding.
   */
  private Provider<Application> provideApplicationProvider;

  private Provider<VnManagerImpl> vnManagerImplProvider;

  private Provider<VnManager> provideVnManagerProvider;

  private Provider<OppDataStorageManagerImpl> oppDataStorageManagerImplProvider;

  private Provider<OppDataStorageManager> provideOppDataStorageManagerProvider;

  private Provider<MagicBandsOrdersApiClientImpl> magicBandsOrdersApiClientImplProvider;

  private Provider<MagicBandsOrdersApiClient> provideMagicBandsOrdersApiClientProvider;

  private Provider<MapConfigurationProvider> mapConfigurationProvider;

  private Provider<MapConfiguration> providesMapConfigurationProvider;

  private Provider<MapBoxOfflineTileProvider> mapBoxOfflineTileProvider;

  private Provider<GoogleMapTileProvider> googleMapTileProvider;

  private Provider<FacetCategoryConfig> providesFacetCategoriesProvider;

  private Provider<DiningFacetStrategy> diningFacetStrategyProvider;

  private Provider<FacilityConfig> provideFacilityConfigProvider;

  private Provider<OperatingStatusStrategy> operatingStatusStrategyProvider;

  private Provider<RefurbishmentStrategy> refurbishmentStrategyProvider;

  private Provider<ClosedStatusStrategy> closedStatusStrategyProvider;

  private Provider<DownStatusStrategy> downStatusStrategyProvider;

  private Provider<ComingSoonStatusStrategy> comingSoonStatusStrategyProvider;

  private Provider<RenewStatusStrategy> renewStatusStrategyProvider;

  private Provider<TimesGuideStatusStrategy> timesGuideStatusStrategyProvider;

  private Provider<ConventionStatusStrategy> conventionStatusStrategyProvider;

  private Provider<DefaultFacetStrategy> defaultFacetStrategyProvider;

  /**
   * This is a binding distinct from the single strategy providers above. Asking for
   * List<FacilityStatusStrategy> yields this provider's list, not any one of the individual
   * bindings.
   */
  private Provider<List<FacilityStatusStrategy>> provideStrategiesForStatusProvider;

  private Provider<FacilityStatusRule> facilityStatusRuleProvider;

  private Provider<GoogleMapProvider> googleMapProvider;

  /**
   * A request typed on BaseMapProvider resolves here, while a request typed on GoogleMapProvider
   * resolves to the field above.
   */
  private Provider<BaseMapProvider> providesMapProvider;

  private Provider<FacilityDAO> facilityDAOProvider;

  private Provider<ScheduleDAO> scheduleDAOProvider;

  private Provider<SchedulesRepository> provideSchedulesRepositoryProvider;

  private Provider<DBManager> providesDatabasesProvider;

  private Provider<CharacterRepository> provideCharacterRepositoryProvider;

  private Provider<MealPeriodDAO> mealPeriodDAOProvider;

  private Provider<MealPeriodRepository> provideMealPeriodRepositoryProvider;

  private Provider<ProductDAO> productDAOProvider;

  private Provider<FacilityLocationDAO> facilityLocationDAOProvider;

  private Provider<FacilityStatusRepository> provideFacilityStatusRepositoryProvider;

  /**
   * Qualified since the imported FacilitySearchApiClientImpl is the wayfinding class, and this one
   * is the facility.business class.
   */
  private Provider<com.evtetec.wdpro.facility.business.FacilitySearchApiClientImpl>
      facilitySearchApiClientImplProvider;

  /**
   * The interface is split the same way: the wayfinding FacilitySearchApiClient is imported, and
   * this is the facility.business one.
   */
  private Provider<com.evtetec.wdpro.facility.business.FacilitySearchApiClient>
      providesFacilitySearchProvider;

}
