package com.evtetec.wdpro.android.mdx.application.di;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassEntitlementsDelegate_Factory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_InjectPhotoPassConfigFactory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_ProvideEntitlementManagerFactory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_ProvidePPCachedMediaUpdaterFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideDiningApiClientFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideDiningFacilityDAOFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideFriendManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvidesDineBookingManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvidesDineFacilityManagerFactory;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.FriendManagerImpl;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO_Factory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl_Factory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideFriendApiClientFactory;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.DiningItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.DiningItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.FastPassItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.FastPassItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideNonBookableItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvidePersonalScheduleItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideResortIemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideResortItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideSoftDeleteItineraryItemInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideUpdateItineraryItemInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.NonBookableItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.NonBookableItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.PersonalScheduleItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.PersonalScheduleItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ResortItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ResortItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractorImpl_Factory;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule_ProvideItineraryApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideImageProviderFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager_Factory;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext_Factory;
import com.evtetec.wdpro.photopasslib.host.PhotoPassLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.host.PhotoPassLastCachedMediaProviderImpl_Factory;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaListImpl_Factory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidePaymentApiClientFactory;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl_Factory;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl_Factory;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvideLocationMonitorFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvideWayfindingManagerUIFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesFacilitySearchApiClientFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesRouteLocationMonitorFactory;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManagerImpl_Factory;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider_Factory;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider_MembersInjector;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor_Factory;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandlerImpl_Factory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import java.util.List;

import javax.inject.Provider;

/**
 * Dagger wiring for MdxComponent. Fields wrapped in DoubleCheck.provider hand out one instance for
 * the life of this component object. Bare factory fields build a new object on every get().
 * Swapping one kind for the other changes whether consumers share an instance.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<BlockoutsDAO> blockoutsDAOProvider;

  private Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerImplProvider;

  private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;

  private Provider<List<ParkHoursHeader.Filter>> provideBlockoutFiltersProvider;

  private Provider<FFSession> provideFFSessionProvider;

  private Provider<FriendEnvironment> provideFriendEnvironmentProvider;

  private Provider<FriendApiClientImpl> friendApiClientImplProvider;

  private Provider<FriendApiClient> provideFriendApiClientProvider;

  private Provider<MdxProfileManagerImpl> mdxProfileManagerImplProvider;

  /**
   * Raw Provider: get() returns Object here. The same holds for the raw itinerary-cache fields
   * below.
   */
  private Provider photoPassEntitlementsDelegateProvider;

  private Provider<PhotoPassConfig> injectPhotoPassConfigProvider;

  private Provider<PhotoPassHostContext> photoPassHostContextProvider;

  private Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider;

  private Provider<PhotoPassAssociationManagerImpl> photoPassAssociationManagerImplProvider;

  private Provider<MediaListApiClientImpl> mediaListApiClientImplProvider;

  private Provider<MediaListManagerImpl> mediaListManagerImplProvider;

  private Provider<MediaListManager> provideMediaListManagerProvider;

  private Provider<ImageProvider> provideImageProvider;

  private Provider<DownloadManager> provideDownloadManagerProvider;

  private Provider<PhotoPassLastCachedMediaProviderImpl>
      photoPassLastCachedMediaProviderImplProvider;

  private Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider;

  private Provider<PhotoPassEntitlementCacheManager> photoPassEntitlementCacheManagerProvider;

  private Provider<PhotoPassEntitlementManager> provideEntitlementManagerProvider;

  private Provider<PhotoPassActivationHelper> provideActivationHelperProvider;

  private Provider<FacilityType> provideDiningFacilityTypeProvider;

  private Provider<DiningFacilityDAOImpl> diningFacilityDAOImplProvider;

  private Provider<DiningFacilityDAO> provideDiningFacilityDAOProvider;

  private Provider<MyPlanApiClientImpl> myPlanApiClientImplProvider;

  private Provider<DineSearchCalendarManagerImpl> dineSearchCalendarManagerImplProvider;

  private Provider<DineSearchCalendarManager> provideDineResortReservationManagerProvider;

  private Provider<BookingEnvironment> provideBookingEnvironmentProvider;

  private Provider<ItineraryApiClientImpl> itineraryApiClientImplProvider;

  private Provider<ItineraryApiClient> provideItineraryApiClientProvider;

  private Provider<DiningApiClientImpl> diningApiClientImplProvider;

  private Provider<DiningApiClient> provideDiningApiClientProvider;

  private Provider<DestinationCode> provideDestinationCodeProvider;

  private Provider<DineBookingManagerImpl> dineBookingManagerImplProvider;

  private Provider<DineFacilityManagerImpl> dineFacilityManagerImplProvider;

  private Provider<FriendManagerImpl> friendManagerImplProvider;

  private Provider<FriendManager> provideFriendManagerProvider;

  private Provider<PaymentApiClientImpl> paymentApiClientImplProvider;

  private Provider provideItineraryFacilityItemDaoProvider;

  private Provider provideDiningItemDaoProvider;

  private Provider diningItemEntityInserterProvider;

  private Provider provideDiningItemEntityInserterProvider;

  private Provider provideFastPassItemDaoProvider;

  private Provider fastPassItemEntityInserterProvider;

  private Provider provideFastPassItemEntityInserterProvider;

  private Provider nonBookableItemEntityInserterProvider;

  private Provider personalScheduleItemEntityInserterProvider;

  /**
   * Values are Provider objects, so producing this map builds no inserter.
   */
  private Provider mapOfClassOfAndProviderOfBaseItineraryEntityInserterProvider;

  /**
   * Same keys as the provider map, but with resolved inserter instances as values.
   */
  private Provider mapOfClassOfAndBaseItineraryEntityInserterProvider;

  private Provider itineraryItemEntityInserterProvider;

  private Provider<InsertItineraryItemsInteractorImpl> insertItineraryItemsInteractorImplProvider;

  private Provider<InsertItineraryItemsInteractor> provideInsertItineraryItemsInteractorProvider;

  private Provider<DineItineraryCacheManagerImpl> dineItineraryCacheManagerImplProvider;

  private Provider<DineItineraryCacheManager> provideDineItineraryCacheManagerProvider;

  private Provider<DirectionsApiClientImpl> directionsApiClientImplProvider;

  private Provider<FacilitySearchApiClientImpl> facilitySearchApiClientImplProvider2;

  private Provider<EventLocationMonitor> eventLocationMonitorProvider;

  /**
   * Fills GoogleWayfindingMapProvider's injected fields after construction.
   */
  private MembersInjector<GoogleWayfindingMapProvider> googleWayfindingMapProviderMembersInjector;

  private Provider<GoogleWayfindingMapProvider> googleWayfindingMapProvider;

  /**
   * Assigns providers in dependency order. Each create(...) call keeps the Provider reference it
   * is passed, not the field, so every field read here must already hold its final value when that
   * line runs. A field that is still null at that point stays null inside that factory even after
   * it is assigned later. Nothing is constructed in this method; objects are built lazily on the
   * first get().
   */
  private void initialize4(final Builder builder) {

    this.providesFinderFilterConfigurationProvider =
        DoubleCheck.provider(FinderModule_ProvidesFinderFilterConfigurationFactory.create(builder.finderModule));

    // Unscoped: a new DAO on each get(). In this method it feeds only the cached blockouts
    // repository.
    this.blockoutsDAOProvider =
        BlockoutsDAO_Factory.create(provideSqliteOpenHelperProvider, providesTimeProvider);

    this.providesBlockoutsRepositoryProvider =
        DoubleCheck.provider(FinderModule_ProvidesBlockoutsRepositoryFactory.create(builder.finderModule, blockoutsDAOProvider));

    this.annualPassBlockoutManagerImplProvider =
        AnnualPassBlockoutManagerImpl_Factory.create(provideAppContextProvider, providesBlockoutsRepositoryProvider);

    // The interface binding is built from the impl factory plus the proxy factory. DoubleCheck
    // caches the result of that binding, not the unscoped impl behind it.
    this.provideAnnualPassBlockoutManagerProvider =
        DoubleCheck.provider(FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory.create(
            builder.mdxFacilityUIModule, provideProxyFactoryProvider, annualPassBlockoutManagerImplProvider));

    this.provideBlockoutFiltersProvider =
        DoubleCheck.provider(FinderModule_ProvideBlockoutFiltersFactory.create(builder.finderModule));

    this.userApiClientImplProvider2 =
        com.evtetec.wdpro.android.mdx.business.UserApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideProfileEnvironmentProvider, provideAuthenticationManagerProvider);

    this.provideUserApiClientProvider2 =
        DoubleCheck.provider(MdxApiClientModule_ProvideUserApiClientFactory.create(
            builder.mdxApiClientModule, provideProxyFactoryProvider, userApiClientImplProvider2));

    this.provideFFSessionProvider =
        DoubleCheck.provider(FriendsModule_ProvideFFSessionFactory.create(
            builder.friendsModule, mdxSessionProvider, provideAuthenticationManagerProvider));

    this.provideFriendEnvironmentProvider =
        DoubleCheck.provider(FriendsModule_ProvideFriendEnvironmentFactory.create(
            builder.friendsModule, provideSettingsProvider));

    // The friend client impl itself is cached, so the friend API client binding and everything
    // built over it share one impl.
    this.friendApiClientImplProvider =
        DoubleCheck.provider(FriendApiClientImpl_Factory.create(
            provideFFSessionProvider,
            oAuthApiClientProvider,
            provideFriendEnvironmentProvider,
            provideAvatarApiClientProvider,
            providesTimeProvider));

    this.provideFriendApiClientProvider =
        DoubleCheck.provider(FriendsUIModule_ProvideFriendApiClientFactory.create(
            builder.friendsUIModule, provideProxyFactoryProvider, friendApiClientImplProvider));

    // The two user API client providers are separate bindings. Their order must match the
    // factory's parameter order.
    this.mdxProfileManagerImplProvider =
        MdxProfileManagerImpl_Factory.create(
            provideAuthenticationManagerProvider,
            provideUserApiClientProvider2,
            provideUserApiClientProvider,
            provideFriendApiClientProvider);

    this.provideProfileManagerProvider =
        DoubleCheck.provider(MdxManagerModule_ProvideProfileManagerFactory.create(
            builder.mdxManagerModule, provideProxyFactoryProvider, mdxProfileManagerImplProvider));

    // Unscoped: each get() makes a new delegate. The PhotoPass config that receives it below is
    // cached.
    this.photoPassEntitlementsDelegateProvider =
        PhotoPassEntitlementsDelegate_Factory.create(provideProfileManagerProvider, provideBusProvider);

    // Cached. The host context and the entitlement cache manager below both read it, so PhotoPass
    // code sees one config object.
    this.injectPhotoPassConfigProvider =
        DoubleCheck.provider(PhotoPassModule_InjectPhotoPassConfigFactory.create(
            builder.photoPassModule,
            provideAppContextProvider,
            provideSettingsProvider,
            wDWNavigationEntriesProviderImplProvider,
            photoPassEntitlementsDelegateProvider));

    // Unscoped: every client built with this provider gets its own host context, though all of
    // them wrap the same cached config.
    this.photoPassHostContextProvider =
        PhotoPassHostContext_Factory.create(
            injectPhotoPassConfigProvider,
            provideAuthenticationManagerProvider,
            provideAnalyticsHelperProvider,
            provideStickyBusProvider);

    this.photoPassAssociationApiClientImplProvider =
        PhotoPassAssociationApiClientImpl_Factory.create(oAuthApiClientProvider, photoPassHostContextProvider);

    this.providePPAssociationApiClientProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideProxyFactoryProvider,
            photoPassAssociationApiClientImplProvider));

    this.photoPassAssociationManagerImplProvider =
        PhotoPassAssociationManagerImpl_Factory.create(providePPAssociationApiClientProvider);

    this.providePPAssociationManagerProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideProxyFactoryProvider,
            photoPassAssociationManagerImplProvider));

    // The remove client impl factory is created inline and kept in no field, so this binding is
    // the only route to it in this method.
    this.provideRemoveApiClientProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideProxyFactoryProvider,
            RemoveCacheOldMediaListImpl_Factory.create()));

    this.mediaListApiClientImplProvider =
        MediaListApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            photoPassHostContextProvider,
            provideAppContextProvider,
            provideRemoveApiClientProvider);

    this.provideMediaListApiClientProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideProxyFactoryProvider,
            mediaListApiClientImplProvider));

    this.mediaListManagerImplProvider =
        DoubleCheck.provider(MediaListManagerImpl_Factory.create(
            provideAppContextProvider, provideMediaListApiClientProvider, photoPassHostContextProvider));

    this.provideMediaListManagerProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory.create(
            builder.photoPassLibraryDaggerModule, mediaListManagerImplProvider));

    this.provideMemoryUtilsProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory.create(
            builder.photoPassLibraryDaggerModule, provideAppContextProvider));

    // Cached, and passed to both the download manager and the last-cached-media provider, so both
    // use one image provider.
    this.provideImageProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideImageProviderFactory.create(
            builder.photoPassLibraryDaggerModule, provideAppContextProvider, provideMemoryUtilsProvider));

    this.provideDownloadManagerProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideAppContextProvider,
            provideImageProvider,
            provideStickyBusProvider));

    this.photoPassLastCachedMediaProviderImplProvider =
        PhotoPassLastCachedMediaProviderImpl_Factory.create(
            provideAppContextProvider, provideImageProvider, provideStickyBusProvider);

    // Not wrapped in DoubleCheck: the module method runs on every get(), each time over a new
    // PhotoPassLastCachedMediaProviderImpl.
    this.providePPCachedMediaUpdaterProvider =
        PhotoPassModule_ProvidePPCachedMediaUpdaterFactory.create(
            builder.photoPassModule, photoPassLastCachedMediaProviderImplProvider);

    this.mslEntitlementApiClientImplProvider =
        MslEntitlementApiClientImpl_Factory.create(oAuthApiClientProvider, photoPassHostContextProvider);

    this.provideMslEntitlementApiClientProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory.create(
            builder.photoPassLibraryDaggerModule,
            provideProxyFactoryProvider,
            mslEntitlementApiClientImplProvider));

    // Cached, so the entitlement manager binding below is built over a single cache manager
    // instance.
    this.photoPassEntitlementCacheManagerProvider =
        DoubleCheck.provider(PhotoPassEntitlementCacheManager_Factory.create(
            provideMslEntitlementApiClientProvider, provideStickyBusProvider, injectPhotoPassConfigProvider));

    this.provideEntitlementManagerProvider =
        DoubleCheck.provider(PhotoPassModule_ProvideEntitlementManagerFactory.create(
            builder.photoPassModule, photoPassEntitlementCacheManagerProvider));

    this.provideActivationHelperProvider =
        DoubleCheck.provider(PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory.create(
            builder.photoPassLibraryDaggerModule, provideAppContextProvider));

    // One cached FacilityType feeds both the dining facility DAO and the dine booking manager.
    this.provideDiningFacilityTypeProvider =
        DoubleCheck.provider(DineHostModule_ProvideDiningFacilityTypeFactory.create(builder.dineHostModule));

    this.diningFacilityDAOImplProvider =
        DiningFacilityDAOImpl_Factory.create(
            facilityDAOProvider, mealPeriodDAOProvider, provideDiningFacilityTypeProvider);

    this.provideDiningFacilityDAOProvider =
        DoubleCheck.provider(DineBookingModule_ProvideDiningFacilityDAOFactory.create(
            builder.dineBookingModule, diningFacilityDAOImplProvider));

    this.myPlanApiClientImplProvider =
        DoubleCheck.provider(MyPlanApiClientImpl_Factory.create(
            provideAppContextProvider,
            oAuthApiClientProvider,
            provideAvatarApiClientProvider,
            providesCommonsEnvironmentProvider,
            provideProfileEnvironmentProvider,
            facilityDAOProvider));

    this.provideMyPlanApiClientProvider =
        DoubleCheck.provider(MdxApiClientModule_ProvideMyPlanApiClientFactory.create(
            builder.mdxApiClientModule, provideProxyFactoryProvider, myPlanApiClientImplProvider));

    this.dineSearchCalendarManagerImplProvider =
        DoubleCheck.provider(DineSearchCalendarManagerImpl_Factory.create(
            provideMyPlanApiClientProvider,
            provideFriendApiClientProvider,
            provideAuthenticationManagerProvider,
            providesTimeProvider));

    this.provideDineResortReservationManagerProvider =
        DoubleCheck.provider(DineHostModule_ProvideDineResortReservationManagerFactory.create(
            builder.dineHostModule, dineSearchCalendarManagerImplProvider));

    // Built from settings on the first get() and cached. The itinerary and dining clients below
    // share it.
    this.provideBookingEnvironmentProvider =
        DoubleCheck.provider(EnvironmentModule_ProvideBookingEnvironmentFactory.create(
            builder.environmentModule, provideSettingsProvider));

    this.itineraryApiClientImplProvider =
        ItineraryApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideBookingEnvironmentProvider, providesTimeProvider);

    this.provideItineraryApiClientProvider =
        DoubleCheck.provider(MyPlansUIModule_ProvideItineraryApiClientFactory.create(
            builder.myPlansUIModule, provideProxyFactoryProvider, itineraryApiClientImplProvider));

    // The dining client receives the itinerary client through its interface binding, not the impl
    // provider.
    this.diningApiClientImplProvider =
        DiningApiClientImpl_Factory.create(
            oAuthApiClientProvider,
            provideBookingEnvironmentProvider,
            provideItineraryApiClientProvider,
            providesTimeProvider);

    this.provideDiningApiClientProvider =
        DoubleCheck.provider(DineBookingModule_ProvideDiningApiClientFactory.create(
            builder.dineBookingModule, provideProxyFactoryProvider, diningApiClientImplProvider));

    this.provideDestinationCodeProvider =
        DoubleCheck.provider(DineHostModule_ProvideDestinationCodeFactory.create(builder.dineHostModule));

    // Argument order follows the factory's parameter order. The dining facility DAO and the plain
    // facility DAO are separate providers.
    this.dineBookingManagerImplProvider =
        DoubleCheck.provider(DineBookingManagerImpl_Factory.create(
            provideDiningFacilityDAOProvider,
            facilityDAOProvider,
            provideAuthenticationManagerProvider,
            oAuthApiClientProvider,
            provideDiningFacilityTypeProvider,
            provideDineResortReservationManagerProvider,
            provideDiningApiClientProvider,
            provideDestinationCodeProvider,
            providesTimeProvider,
            provideMealPeriodRepositoryProvider));

    this.providesDineBookingManagerProvider =
        DoubleCheck.provider(DineBookingModule_ProvidesDineBookingManagerFactory.create(
            builder.dineBookingModule, provideProxyFactoryProvider, dineBookingManagerImplProvider));

    this.dineFacilityManagerImplProvider =
        DineFacilityManagerImpl_Factory.create(
            provideDiningFacilityDAOProvider,
            provideSchedulesRepositoryProvider,
            provideMealPeriodRepositoryProvider);

    this.providesDineFacilityManagerProvider =
        DoubleCheck.provider(DineBookingModule_ProvidesDineFacilityManagerFactory.create(
            builder.dineBookingModule, provideProxyFactoryProvider, dineFacilityManagerImplProvider));

    this.friendManagerImplProvider =
        DoubleCheck.provider(com.evtetec.wdpro.dine.service.manager.FriendManagerImpl_Factory.create(
            provideFriendApiClientProvider,
            provideAuthenticationManagerProvider,
            provideAvatarApiClientProvider));

    this.provideFriendManagerProvider =
        DoubleCheck.provider(DineBookingModule_ProvideFriendManagerFactory.create(
            builder.dineBookingModule, provideProxyFactoryProvider, friendManagerImplProvider));

    this.paymentApiClientImplProvider =
        PaymentApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideUserApiClientProvider, provideProfileEnvironmentProvider);

    this.providePaymentApiClientProvider =
        DoubleCheck.provider(ProfileUIModule_ProvidePaymentApiClientFactory.create(
            builder.profileUIModule, provideProxyFactoryProvider, paymentApiClientImplProvider));

    // This dining profile manager binding is separate from provideProfileManagerProvider above. It
    // is built from the user and payment API clients, not from the MDX profile manager.
    this.provideProfileManagerProvider2 =
        DoubleCheck.provider(DineBookingModule_ProvideProfileManagerFactory.create(
            builder.dineBookingModule,
            provideProxyFactoryProvider,
            provideUserApiClientProvider,
            providePaymentApiClientProvider));

    this.providesDiningConfigurationProvider =
        DoubleCheck.provider(DineHostModule_ProvidesDiningConfigurationFactory.create(
            builder.dineHostModule, mdxConfigProvider));

    this.provideResortIemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideResortIemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    // The cast goes through the raw MembersInjector because the no-op injector's type argument
    // can't be cast straight to MembersInjector<ResortItemEntityInserter>. The raw step compiles
    // with an unchecked warning. The no-op injector means this inserter gets all of its
    // dependencies through its constructor. The same pattern repeats for the other inserters and
    // for EventLocationMonitor.
    this.resortItemEntityInserterProvider =
        DoubleCheck.provider(ResortItemEntityInserter_Factory.create(
            (MembersInjector<ResortItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideItineraryDatabaseProvider,
            provideGuestDaoProvider,
            provideResortIemDaoProvider));

    // Unscoped module binding over a cached inserter. The module runs on each get() and always
    // receives the same inserter instance.
    this.provideResortItemEntityInserterProvider =
        ItineraryCacheInteractorModule_ProvideResortItemEntityInserterFactory.create(
            builder.itineraryCacheInteractorModule, resortItemEntityInserterProvider);

    // Cached, and shared by the dining, FastPass and non-bookable inserters below.
    this.provideItineraryFacilityItemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    this.provideDiningItemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    this.diningItemEntityInserterProvider =
        DoubleCheck.provider(DiningItemEntityInserter_Factory.create(
            (MembersInjector<DiningItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideGuestDaoProvider,
            provideItineraryFacilityItemDaoProvider,
            provideDiningItemDaoProvider));

    this.provideDiningItemEntityInserterProvider =
        ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory.create(
            builder.itineraryCacheInteractorModule, diningItemEntityInserterProvider);

    this.provideFastPassItemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    this.fastPassItemEntityInserterProvider =
        DoubleCheck.provider(FastPassItemEntityInserter_Factory.create(
            (MembersInjector<FastPassItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideGuestDaoProvider,
            provideItineraryFacilityItemDaoProvider,
            provideFastPassItemDaoProvider));

    this.provideFastPassItemEntityInserterProvider =
        ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory.create(
            builder.itineraryCacheInteractorModule, fastPassItemEntityInserterProvider);

    this.provideNonBookableItemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    this.nonBookableItemEntityInserterProvider =
        DoubleCheck.provider(NonBookableItemEntityInserter_Factory.create(
            (MembersInjector<NonBookableItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideGuestDaoProvider,
            provideItineraryFacilityItemDaoProvider,
            provideNonBookableItemDaoProvider));

    this.provideNonBookableItemEntityInserterProvider =
        ItineraryCacheInteractorModule_ProvideNonBookableItemEntityInserterFactory.create(
            builder.itineraryCacheInteractorModule, nonBookableItemEntityInserterProvider);

    this.providePersonalScheduleItemDaoProvider =
        DoubleCheck.provider(ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory.create(
            builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));

    // Unlike the dining, FastPass and non-bookable inserters, this one takes no itinerary facility
    // item DAO.
    this.personalScheduleItemEntityInserterProvider =
        DoubleCheck.provider(PersonalScheduleItemEntityInserter_Factory.create(
            (MembersInjector<PersonalScheduleItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideGuestDaoProvider,
            providePersonalScheduleItemDaoProvider));

    this.providePersonalScheduleItemEntityInserterProvider =
        ItineraryCacheInteractorModule_ProvidePersonalScheduleItemEntityInserterFactory.create(
            builder.itineraryCacheInteractorModule, personalScheduleItemEntityInserterProvider);

    // Keys are item classes, values are the inserter Provider objects themselves, so nothing is
    // built when this map is assembled. The size hint 5 matches the five put calls; keep the two
    // in step when adding an item type. An item class with no entry here has no inserter in the
    // map.
    this.mapOfClassOfAndProviderOfBaseItineraryEntityInserterProvider =
        MapProviderFactory.builder(5)
            .put(ResortItem.class, provideResortItemEntityInserterProvider)
            .put(DiningItem.class, provideDiningItemEntityInserterProvider)
            .put(FastPassItem.class, provideFastPassItemEntityInserterProvider)
            .put(NonBookableItem.class, provideNonBookableItemEntityInserterProvider)
            .put(PersonalScheduleItem.class, providePersonalScheduleItemEntityInserterProvider)
            .build();

    // Each get() on this factory builds a new map by calling get() on every entry provider, so all
    // five inserter bindings resolve together. The inserter that receives this map is cached, so
    // on that path the map is built once.
    this.mapOfClassOfAndBaseItineraryEntityInserterProvider =
        MapFactory.create(
            mapOfClassOfAndProviderOfBaseItineraryEntityInserterProvider);

    // Cached, and shared by the insert and update interactors below, so both work through one
    // inserter and one resolved inserter map.
    this.itineraryItemEntityInserterProvider =
        DoubleCheck.provider(ItineraryItemEntityInserter_Factory.create(
            (MembersInjector<ItineraryItemEntityInserter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideItineraryDatabaseProvider,
            provideItineraryCacheDaoProvider,
            provideGuestDaoProvider,
            mapOfClassOfAndBaseItineraryEntityInserterProvider));

    this.insertItineraryItemsInteractorImplProvider =
        DoubleCheck.provider(InsertItineraryItemsInteractorImpl_Factory.create(
            provideAuthenticationManagerProvider, itineraryItemEntityInserterProvider));

    // Not wrapped in DoubleCheck: the module method runs on each get(). The interactor impl it
    // receives is always the cached one.
    this.provideInsertItineraryItemsInteractorProvider =
        ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory.create(
            builder.itineraryCacheInteractorModule,
            provideProxyFactoryProvider,
            insertItineraryItemsInteractorImplProvider);

    this.updateItineraryItemInteractorImplProvider =
        DoubleCheck.provider(UpdateItineraryItemInteractorImpl_Factory.create(
            provideAuthenticationManagerProvider,
            provideItineraryCacheDaoProvider,
            provideItineraryDatabaseProvider,
            itineraryItemEntityInserterProvider));

    this.provideUpdateItineraryItemInteractorProvider =
        ItineraryCacheInteractorModule_ProvideUpdateItineraryItemInteractorFactory.create(
            builder.itineraryCacheInteractorModule,
            provideProxyFactoryProvider,
            updateItineraryItemInteractorImplProvider);

    // Soft delete takes only the itinerary cache DAO, with no inserter and no authentication
    // manager.
    this.softDeleteItineraryItemInteractorImplProvider =
        DoubleCheck.provider(SoftDeleteItineraryItemInteractorImpl_Factory.create(provideItineraryCacheDaoProvider));

    this.provideSoftDeleteItineraryItemInteractorProvider =
        ItineraryCacheInteractorModule_ProvideSoftDeleteItineraryItemInteractorFactory.create(
            builder.itineraryCacheInteractorModule,
            provideProxyFactoryProvider,
            softDeleteItineraryItemInteractorImplProvider);

    // Unscoped impl; it is cached only through the DineItineraryCacheManager binding below.
    this.dineItineraryCacheManagerImplProvider =
        DineItineraryCacheManagerImpl_Factory.create(
            provideInsertItineraryItemsInteractorProvider,
            provideUpdateItineraryItemInteractorProvider,
            provideSoftDeleteItineraryItemInteractorProvider);

    this.provideDineItineraryCacheManagerProvider =
        DoubleCheck.provider(DineHostModule_ProvideDineItineraryCacheManagerFactory.create(
            builder.dineHostModule, dineItineraryCacheManagerImplProvider));

    this.provideWayfindingConfigProvider =
        DoubleCheck.provider(WayfindingConfigModule_ProvideWayfindingConfigFactory.create(builder.wayfindingConfigModule));

    this.directionsApiClientImplProvider =
        DirectionsApiClientImpl_Factory.create(provideHttpApiClientProvider);

    this.providesAffiliationsAnalyticsManagerProvider =
        DoubleCheck.provider(WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory.create(
            builder.wayfindingUIModule, provideProxyFactoryProvider, directionsApiClientImplProvider));

    this.provideWayfindingEnvironmentProvider =
        DoubleCheck.provider(WayfindingConfigModule_ProvideWayfindingEnvironmentFactory.create(
            builder.wayfindingConfigModule, provideSettingsProvider));

    this.facilitySearchApiClientImplProvider2 =
        com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl_Factory.create(
            oAuthApiClientProvider, provideWayfindingEnvironmentProvider);

    this.providesFacilitySearchApiClientProvider =
        DoubleCheck.provider(WayfindingUIModule_ProvidesFacilitySearchApiClientFactory.create(
            builder.wayfindingUIModule,
            provideProxyFactoryProvider,
            facilitySearchApiClientImplProvider2));

    this.wayfindingUIManagerImplProvider =
        WayfindingUIManagerImpl_Factory.create(
            providesTimeProvider,
            provideSchedulesRepositoryProvider,
            facilityDAOProvider,
            provideWayfindingConfigProvider,
            providesAffiliationsAnalyticsManagerProvider,
            providesFacilitySearchApiClientProvider);

    this.provideWayfindingManagerUIProvider =
        DoubleCheck.provider(WayfindingUIModule_ProvideWayfindingManagerUIFactory.create(
            builder.wayfindingUIModule, provideProxyFactoryProvider, wayfindingUIManagerImplProvider));

    // Cached, so the routing handler, the location monitor binding and the map provider's field
    // injection all hold the same monitor.
    this.eventLocationMonitorProvider =
        DoubleCheck.provider(EventLocationMonitor_Factory.create(
            (MembersInjector<EventLocationMonitor>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
            provideBusProvider,
            provideAppContextProvider));

    this.routingHandlerImplProvider =
        RoutingHandlerImpl_Factory.create(
            provideBusProvider,
            eventLocationMonitorProvider,
            provideWayfindingConfigProvider,
            provideWayfindingManagerUIProvider);

    this.providesRouteLocationMonitorProvider =
        DoubleCheck.provider(WayfindingUIModule_ProvidesRouteLocationMonitorFactory.create(
            builder.wayfindingUIModule, routingHandlerImplProvider));

    this.provideLocationMonitorProvider2 =
        DoubleCheck.provider(WayfindingUIModule_ProvideLocationMonitorFactory.create(
            builder.wayfindingUIModule, eventLocationMonitorProvider));

    // Must be assigned before the map provider factory below, which receives it.
    // eventLocationMonitorProvider reaches the map provider twice: once wrapped in the location
    // monitor binding and once directly.
    this.googleWayfindingMapProviderMembersInjector =
        GoogleWayfindingMapProvider_MembersInjector.create(
            provideLocationMonitorProvider2, eventLocationMonitorProvider);

    // Unscoped: each get() builds a new map provider from the listed providers, then runs the
    // members injector on it.
    this.googleWayfindingMapProvider =
        GoogleWayfindingMapProvider_Factory.create(
            googleWayfindingMapProviderMembersInjector,
            providesMapConfigurationProvider,
            googleMapTileProvider,
            provideAnalyticsHelperProvider,
            provideCrashHelperProvider,
            provideAppContextProvider,
            provideWayfindingConfigProvider);
  }

}
