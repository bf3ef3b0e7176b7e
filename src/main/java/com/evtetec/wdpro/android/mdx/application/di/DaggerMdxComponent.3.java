package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.android.mdx.dashboard.cta.WDWMyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClient;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsEnvironment;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.olci.business.ResortCheckInEnvironment;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClient;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterConfiguration;
import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformConfiguration;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformEnvironment;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl;
import com.evtetec.wdpro.park.splash.SplashAnimationConfig;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaList;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClient;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManagerImpl;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortGuestsMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClientImpl;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManager;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManagerImpl;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandlerImpl;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Provider;

/**
 * Implementation of MdxComponent that keeps one javax.inject.Provider per binding. Several fields
 * share a provided type, such as DelegateAdapter, DashboardSectionConfiguration and
 * ArrayList<TutorialPage>. For those, the field name alone says which binding it is. Assigning the
 * wrong provider to one of them still compiles but hands consumers the wrong object. Whether get()
 * returns a fresh or a shared instance depends on how each provider is built, not on the field
 * declaration.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<PhotoPassLastCachedMediaUpdater> providePPCachedMediaUpdaterProvider;

  private Provider<PaymentApiClient> providePaymentApiClientProvider;

  private Provider<PaymentManager> providePaymentManagerProvider;

  private Provider<PaymentPlatformApiClient> providePaymentPlatformApiClientProvider;

  private Provider<PaymentPlatformConfiguration> providePaymentPlatformConfigurationProvider;

  private Provider<PaymentPlatformEnvironment> providePaymentPlatformEnvironmentProvider;

  private Provider<PaymentPlatformManager> providePaymentPlatformManagerProvider;

  /**
   * Supplies a java.security.PublicKey to the payment platform bindings. The type fixes only that
   * it is a public key, not its algorithm or where it comes from.
   */
  private Provider<PublicKey> providePaymentPlatformPublicKeyProvider;

  private Provider<PersistenceManager> providePersistenceManagerProvider;

  /**
   * One of many Provider<DelegateAdapter> fields that differ only by name, so each must stay
   * paired with the adapter it is meant to build.
   */
  private Provider<DelegateAdapter> providePersonalScheduleCardDelegateAdapterProvider;

  /**
   * Raw Provider with no type argument. Its get() returns Object and every consumer must cast, so
   * a wrong binding here fails at runtime with a ClassCastException rather than at compile time.
   * The same holds for the other raw Provider fields in this class.
   */
  private Provider providePersonalScheduleItemDaoProvider;

  private Provider providePersonalScheduleItemEntityInserterProvider;

  private Provider<DelegateAdapter> providePhotoPassAdapterProvider;

  private Provider<MediaServiceApiClient> providePhotoPassMediaServiceApiClientProvider;

  /**
   * This DashboardSectionConfiguration type is shared with the my-plans, park-hours and spotlight
   * section fields, so the dashboard sections are told apart only by which of these providers is
   * used.
   */
  private Provider<DashboardSectionConfiguration> providePhotoPassSectionProvider;

  private Provider<DelegateAdapter> provideProfileInfoAdapterProvider;

  private Provider<ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry> provideProfileInfoNavigationEntryProvider;

  private Provider<ProfileManagerAsyncApiCalls> provideProfileManagerAsyncApiCallsProvider;

  /**
   * Three profile manager providers are kept apart by numeric suffix. This one yields
   * MdxProfileManager, the suffix 2 field yields the dine ProfileManager, and the suffix 3 field
   * yields the profile_ui ProfileManager. The suffix 3 field is written fully qualified because
   * both ProfileManager types share a simple name and only the dine one is imported.
   */
  private Provider<MdxProfileManager> provideProfileManagerProvider;

  private Provider<ProfileManager> provideProfileManagerProvider2;

  private Provider<com.evtetec.wdpro.profile_ui.manager.ProfileManager> provideProfileManagerProvider3;

  private Provider<ProfilePluginProvider> provideProfilePluginProvider;

  private Provider<DelegateAdapter> provideRefreshSectionAdapterProvider;

  private Provider<RemoteConfigApiClient> provideRemoteConfigApiClientProvider;

  private Provider<RemoveCacheOldMediaList> provideRemoveApiClientProvider;

  private Provider<ReservationApiClient> provideReservationApiClientProvider;

  private Provider<ReservationsLinkingConfiguration> provideReservationsLinkingConfigurationProvider;

  private Provider<ReservationsLinkingEnvironment> provideReservationsLinkingEnvironmentProvider;

  private Provider<ReservationsManager> provideReservationsManagerProvider;

  /**
   * Holds the reservations_linking_ui UserApiClient. The mdx.business UserApiClient has its own
   * field with suffix 2, written fully qualified because of the same name clash.
   */
  private Provider<UserApiClient> provideReservationsUserApiClientProvider;

  /**
   * Written fully qualified because the my_plans_ui ReserveDiningCTA shares its simple name with
   * the imported park dashboard ReserveDiningCTA. reserveDiningCTAProvider and
   * reserveDiningCTAProvider2 are split along the same line.
   */
  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA.ReserveDiningCTANavigationEntry> provideReserveDiningCTANavigationEntryProvider;

  private Provider<DelegateAdapter> provideResortCardDelegateAdapterProvider;

  private Provider<ResortDelegateAdapter.ResortDelegateAdapterConfiguration> provideResortDelegateAdapterConfigurationProvider;

  private Provider<ResortFacilitiesUIManager> provideResortFacilitiesUIManagerProvider;

  /**
   * Raw Provider, like the personal schedule DAO fields, so consumers must cast the result of
   * get().
   */
  private Provider provideResortIemDaoProvider;

  private Provider provideResortItemEntityInserterProvider;

  private Provider<RecyclerViewNavigationEntryProvider> provideResortNavigationEntryProvider;

  private Provider<DelegateAdapter> provideResortReservationCardAdapterProvider;

  private Provider<ResortUIManager> provideResortUIManagerProvider;

  private Provider<RoomCheckInApiClient> provideRoomCheckInApiClientProvider;

  private Provider<RoomDetailsApiClient> provideRoomDetailsApiClientProvider;

  private Provider<RoomDetailsEnvironment> provideRoomDetailsEnvironmentProvider;

  private Provider<SoftDeleteItineraryItemInteractor> provideSoftDeleteItineraryItemInteractorProvider;

  private Provider<List<SplashAnimationConfig>> provideSplashAnimationConfigsProvider;

  private Provider<DelegateAdapter> provideSpotlightAdapterProvider;

  private Provider<GeofenceStateManager> provideStorageGeofencesProvider;

  private Provider<DelegateAdapter> provideSubtitleAdapterProvider;

  private Provider<TicketSalesEnvironment> provideTicketSalesEnvironmentProvider;

  private Provider<TicketSalesFragmentDataManager> provideTicketSalesFragmentManagerProvider;

  private Provider<TicketsAndPassesApiClient> provideTicketsAndPassesApiClientProvider;

  private Provider<TicketsAndPassesEnvironment> provideTicketsAndPassesEnvironmentProvider;

  private Provider<TicketsAndPassesConfiguration> provideTicketsAndPassesHostContextProvider;

  private Provider<TicketsAndPassesLocalContext> provideTicketsAndPassesLocalContextProvider;

  private Provider<TicketsAndPassesTmsApiClient> provideTicketsAndPassesTmsApiClientProvider;

  private Provider<DelegateAdapter> provideTitleSectionAdapterProvider;

  private Provider<DelegateAdapter> provideTruncatedDelegateAdapterProvider;

  private Provider<TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration> provideTruncatedResortDelegateAdapterConfigurationProvider;

  private Provider<UpdateItineraryItemInteractor> provideUpdateItineraryItemInteractorProvider;

  private Provider<UpdateTask> provideUpdateTaskProvider;

  private Provider<com.evtetec.wdpro.android.mdx.business.UserApiClient> provideUserApiClientProvider2;

  private Provider<RemoteConfigManager> provideVendomaticManagerProvider;

  private Provider<WayfindingConfig> provideWayfindingConfigProvider;

  private Provider<WayfindingEnvironment> provideWayfindingEnvironmentProvider;

  private Provider<WayfindingUIManager> provideWayfindingManagerUIProvider;

  private Provider<WayfindingMapProvider> provideWayfindingMapProvider;

  private Provider<DelegateAdapter> provideWelcomeToAdapterProvider;

  /**
   * Despite the field name, this provides a DirectionsApiClient. The declared type decides what
   * consumers receive.
   */
  private Provider<DirectionsApiClient> providesAffiliationsAnalyticsManagerProvider;

  private Provider<AvatarSorter> providesAvatarSorterProvider;

  private Provider<BlockoutsRepository> providesBlockoutsRepositoryProvider;

  private Provider<DashboardConfig> providesDashboardConfigProvider;

  private Provider<MDXDashboardManager> providesDashboardManagerProvider;

  private Provider<DineBookingManager> providesDineBookingManagerProvider;

  private Provider<DineFacilityManager> providesDineFacilityManagerProvider;

  private Provider<DiningConfiguration> providesDiningConfigurationProvider;

  /**
   * A Set of activity classes, each limited to BaseActivity subclasses by the bounded wildcard.
   * Being a Set, it holds any given class at most once.
   */
  private Provider<Set<Class<? extends BaseActivity>>> providesExcludedClassesProvider;

  private Provider<FacilitySearchApiClient> providesFacilitySearchApiClientProvider;

  private Provider<FinderFilterConfiguration> providesFinderFilterConfigurationProvider;

  private Provider<FinderNavigationEntriesProvider> providesFinderNavigationEntriesProvider;

  /**
   * The install and upgrade tutorial page lists share the type ArrayList<TutorialPage>, so, like
   * the adapter providers, they are told apart only by field.
   */
  private Provider<ArrayList<TutorialPage>> providesInstallTutorialPagesProvider;

  private Provider<DashboardSectionConfiguration> providesMyPlansSectionProvider;

  private Provider<DashboardSectionConfiguration> providesParkHoursSectionProvider;

  private Provider<ProfileConfiguration> providesProfileConfigurationProvider;

  /**
   * The required and review check-in adapters are each supplied as one List, and each concrete
   * adapter type also has its own provider field below. Consumers see them in list order.
   */
  private Provider<List<RequiredDelegateAdapter>> providesRequiredInfoAdaptersProvider;

  private Provider<ResortCheckInEnvironment> providesResortCheckInEnvironmentProvider;

  private Provider<List<ReviewDelegateAdapter>> providesReviewAdaptersProvider;

  private Provider<RoutingHandler> providesRouteLocationMonitorProvider;

  private Provider<DashboardSectionConfiguration> providesSpotlightSectionProvider;

  private Provider<TakeOverManager.TakeOverActions> providesTakeOverActionsProvider;

  private Provider<ArrayList<TutorialPage>> providesUpgradeTutorialPagesProvider;

  private Provider<RemoteConfigEnvironment> providesVendomaticEnvironmentProvider;

  private Provider<RefreshDelegateAdapter> refreshDelegateAdapterProvider;

  private Provider<RemoteConfigApiClientImpl> remoteConfigApiClientImplProvider;

  private Provider<RemoteConfigManagerImpl> remoteConfigManagerImplProvider;

  private Provider<RequiredArrivalAdapter> requiredArrivalAdapterProvider;

  private Provider<RequiredCardAdapter> requiredCardAdapterProvider;

  private Provider<RequiredIntroAdapter> requiredIntroAdapterProvider;

  private Provider<RequiredNotificationsAdapter> requiredNotificationsAdapterProvider;

  private Provider<RequiredPinsAdapter> requiredPinsAdapterProvider;

  private Provider<ReservationApiClientImpl> reservationApiClientImplProvider;

  private Provider<ReservationRetriever> reservationRetrieverProvider;

  private Provider<ReservationsManagerImpl> reservationsManagerImplProvider;

  private Provider<ReserveDiningCTA> reserveDiningCTAProvider;

  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA> reserveDiningCTAProvider2;

  private Provider<ResortDelegateAdapter> resortDelegateAdapterProvider;

  private Provider<ResortFacilitiesUIManagerImpl> resortFacilitiesUIManagerImplProvider;

  private Provider<ResortGuestsMapper> resortGuestsMapperProvider;

  private Provider resortItemEntityInserterProvider;

  private Provider<ResortItemWrapperTransformer> resortItemWrapperTransformerProvider;

  private Provider<ResortReservationMapper> resortReservationMapperProvider;

  private Provider<ResortUIManagerImpl> resortUIManagerImplProvider;

  private Provider<ReviewArrivalAdapter> reviewArrivalAdapterProvider;

  private Provider<ReviewCardAdapter> reviewCardAdapterProvider;

  private Provider<ReviewNotificationsAdapter> reviewNotificationsAdapterProvider;

  private Provider<ReviewRequestsAdapter> reviewRequestsAdapterProvider;

  private Provider<RoomCheckInApiClientImpl> roomCheckInApiClientImplProvider;

  private Provider<RoomDetailsApiClientImpl> roomDetailsApiClientImplProvider;

  private Provider<RoutingHandlerImpl> routingHandlerImplProvider;

  private Provider<SoftDeleteItineraryItemInteractorImpl> softDeleteItineraryItemInteractorImplProvider;

  private Provider<TicketSalesFragmentDataManagerImpl> ticketSalesFragmentDataManagerImplProvider;

  private Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientImplProvider;

  private Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientImplProvider;

  private Provider<TitleDelegateAdapter> titleDelegateAdapterProvider;

  private Provider<TodayCTA> todayCTAProvider;

  private Provider<TruncatedResortDelegateAdapter> truncatedResortDelegateAdapterProvider;

  private Provider<UpdateItineraryItemInteractorImpl> updateItineraryItemInteractorImplProvider;

  private Provider<UserApiClientImpl> userApiClientImplProvider2;

  /**
   * Written fully qualified because this reservations_linking_ui UserApiClientImpl shares its
   * simple name with the imported mdx.business UserApiClientImpl held by
   * userApiClientImplProvider2.
   */
  private Provider<com.evtetec.wdpro.reservations_linking_ui.service.UserApiClientImpl> userApiClientImplProvider3;

  private Provider<WDWFinderNavigationEntriesProviderImpl> wDWFinderNavigationEntriesProviderImplProvider;

  private Provider<WDWMyTicketsCTA> wDWMyTicketsCTAProvider;

  private Provider<WayfindingUIManagerImpl> wayfindingUIManagerImplProvider;

  /**
   * Bus and StickyEventBus from Otto are separate bindings with separate providers. Code that
   * needs sticky events has to take the StickyEventBus one.
   */
  private Provider<Bus> provideBusProvider;

  private Provider<StickyEventBus> provideStickyBusProvider;

  private Provider<Context> provideAppContextProvider;

  private Provider<LocationMonitorEventListener> locationMonitorEventListenerProvider;

  /**
   * The listener type is nested in LocationMonitor. Like LocationMonitor itself below, it is
   * written with its fully qualified name because neither is imported.
   */
  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor.LocationMonitorListener> provideLocationMonitorListenerProvider;

  private Provider<LocationServicesMonitor> locationServicesMonitorProvider;

  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;

  private Provider<MdxConfig> mdxConfigProvider;

  private Provider<AppConfiguration> provideAppConfigurationProvider;

}
