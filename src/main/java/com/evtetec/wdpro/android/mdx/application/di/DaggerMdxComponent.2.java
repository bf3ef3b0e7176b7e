package com.evtetec.wdpro.android.mdx.application.di;
import android.app.PendingIntent;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManager;
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClient;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClient;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioEnvironment;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.GeofenceMapper;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouter;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.PhotoPassDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.host.PhotoPassLastCachedMediaProviderImpl;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManagerImpl;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

/**
 * Holds one javax.inject Provider per binding that MdxComponent exposes, rather than the objects
 * themselves. Creation is deferred until get() is called, and each binding's scope decides whether
 * repeated get() calls return one shared instance or a new one each time. The fields are private
 * and non-final, so each stays null until assigned, and calling get() on an unassigned field
 * throws NullPointerException.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<PhotoPassLastCachedMediaProviderImpl> photoPassLastCachedMediaProviderImplProvider;

  private Provider<MediaListManager> provideMediaListManagerProvider;

  private Provider<OfflineContentManager> provideOfflineContentManagerProvider;

  private Provider<CheckInManager> provideCheckInManagerProvider;

  private Provider<FriendsAndFamilyApiClient> provideFriendsAndFamilyApiClientProvider;

  private Provider<FriendsAndFamilyManager> provideFriendsAndFamilyManagerProvider;

  /**
   * Fully qualified because the simple name FriendManager is already taken by the import from
   * com.evtetec.wdpro.dine.service.manager. This field and the one below refer to different classes
   * with the same simple name.
   */
  private Provider<com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager> provideFriendManagerProvider2;

  /**
   * This is a third FriendManager type, unrelated to the two above. The suffix number only keeps
   * the field names apart and does not mean it is a newer version of the same binding.
   */
  private Provider<com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager> provideFriendManagerProvider3;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<EntitlementLinkingConfiguration> provideEntitlementLinkingConfigurationProvider;

  /**
   * The "2" suffix only avoids a field-name clash. The Storage type here comes from the geofence
   * package, so it is a separate binding from any other local storage provider.
   */
  private Provider<Storage> provideLocalStorageProvider2;

  private Provider<EntitlementLinkingLocalContext> provideAPCommerceLocalContextProvider;

  private Provider<DestinationCode> provideDestinationCodeProvider;

  /**
   * The "3" suffix is a naming counter. This is the only GeofenceManager provider field in this
   * class.
   */
  private Provider<GeofenceManager> provideGeofenceManagerProvider3;

  private Provider<GeofenceMapper> provideGeofenceMapperProvider;

  private Provider<GeofencingEventWrapper> provideGeofencingEventWrapperProvider;

  /**
   * This field and the other untyped Provider fields (the item DAOs, entity inserters, and the two
   * delegate providers further down) are raw types. get() returns Object, so every caller must
   * cast, and a wrong cast only fails at runtime with ClassCastException.
   */
  private Provider provideFastPassItemDaoProvider;

  private Provider provideDiningItemDaoProvider;

  private Provider provideItineraryFacilityItemDaoProvider;

  private Provider provideNonBookableItemDaoProvider;

  private Provider<InsertItineraryItemsInteractor> provideInsertItineraryItemsInteractorProvider;

  private Provider<LoadItineraryItemsInteractor> provideLoadItineraryItemsInteractorProvider;

  private Provider<OrdersDataProcessingManager> provideOrdersDataProcessingManagerProvider;

  private Provider<MergeDataInteractor> provideMergeDataInteractorProvider;

  /**
   * These inserters are raw as well. The compiler cannot check which entity type each one handles.
   */
  private Provider provideFastPassItemEntityInserterProvider;

  private Provider provideDiningItemEntityInserterProvider;

  private Provider provideNonBookableItemEntityInserterProvider;

  private Provider<FacilityType> provideDiningFacilityTypeProvider;

  private Provider<PhotoPassCTAProvider> photoPassCTAProvider;

  private Provider<PhotoPassNavigationProvider> photoPassNavigationProvider;

  private Provider<PhotoPassGroupingTracker> photoPassGroupingTrackerProvider;

  private Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider;

  /**
   * This field is typed by the interface, while the field above is typed by the implementation
   * class. A consumer that asks for one of these types is served only by its own field, so
   * changing either field does not change the other.
   */
  private Provider<PhotoPassAssociationApiClient> providePPAssociationApiClientProvider;

  private Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider;

  private Provider<PhotoPassAssociationManagerImpl> photoPassAssociationManagerImplProvider;

  /**
   * The same split applies here: an implementation-typed field above and an interface-typed field
   * here, each serving only requests for its own type.
   */
  private Provider<PhotoPassAssociationManager> providePPAssociationManagerProvider;

  private Provider<ProfileManagerImpl> profileManagerImplProvider;

  private Provider<ProfileManagerAsyncApiCallsImpl> profileManagerAsyncApiCallsImplProvider;

  private Provider<PhotoPassHostContext> photoPassHostContextProvider;

  private Provider<PersonalScheduleDelegateAdapter> personalScheduleDelegateAdapterProvider;

  private Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider;

  private Provider personalScheduleItemEntityInserterProvider;

  private Provider photoPassEntitlementsDelegateProvider;

  private Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider;

  private Provider<GoogleApiClient> provideGoogleApiClientProvider;

  private Provider<LocationServiceWrapper> provideLocationServiceWrapperProvider;

  /**
   * Two providers share the GeofenceHandler type, so the field name is the only thing that tells
   * them apart. Assigning one where the other is expected still compiles and goes unnoticed.
   */
  private Provider<GeofenceHandler> provideOppGeofenceHandlerProvider;

  private Provider<NotificationManagerWrapper> provideNotificationManagerWrapperProvider;

  private Provider<GeofenceHandler> provideOppGeofenceHandlerProvider2;

  private Provider<LocationMonitor> provideLocationMonitorProvider2;

  private Provider<BookingEnvironment> provideBookingEnvironmentProvider;

  private Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;

  private Provider<ListServiceApiClient> provideListServiceApiClientProvider;

  private Provider<BookingApiClient> provideBookingApiClientProvider;

  private Provider<GeneralTicketSalesCheckoutManager> provideGeneralTicketSalesCheckoutManagerProvider;

  private Provider<PersistenceManagerImpl> persistenceManagerImplProvider;

  private Provider<EntitlementsManager> provideEntitlementsManagerProvider;

  private Provider<DownloadManager> provideDownloadManagerProvider;

  private Provider<ImageProvider> provideImageProvider;

  private Provider<BluetoothManager> provideBluetoothManagerProvider;

  private Provider<OppRulesInfoApiClient> provideOppRulesInfoManagerProvider;

  /**
   * The key type is ArrayList, not List. A binding declared as List would not satisfy this field.
   */
  private Provider<ArrayList<CarouselFragment.CarouselItem>> provideCarouselFacilityTypesProvider;

  private Provider<DinePlansEnvironment> provideDinePlansEnvironmentProvider;

  private Provider<BulkHttpApiClient> provideBulkHttpClientAdapterProvider;

  private Provider<DinePlansApiClient> provideDinePlansApiClientProvider;

  private Provider<OppProfileManager> provideOppProfileManagerProvider;

  private Provider<FriendEnvironment> provideFriendEnvironmentProvider;

  private Provider<FFSession> provideFFSessionProvider;

  private Provider<FriendApiClient> provideFriendApiClientProvider;

  private Provider<FriendManager> provideFriendManagerProvider;

  private Provider<FolioEnvironment> provideFolioEnvironmentProvider;

  private Provider<FolioApiClient> provideFolioApiClientProvider;

  private Provider<ItineraryApiClient> provideItineraryApiClientProvider;

  private Provider<CommonsMapConfiguration> provideMapConstantsProvider;

  private Provider<DinePlansUIManager> provideDinePlansUIManagerProvider;

  private Provider<AddressValidationApiClient> provideAddressValidationApiClientProvider;

  private Provider<AvatarManager> provideAvatarManagerProvider;

  private Provider<FolioUIManager> provideFolioUIManagerProvider;

  private Provider<PhotoPassEntitlementManager> provideEntitlementManagerProvider;

  private Provider<DiningFacilityDAO> provideDiningFacilityDAOProvider;

  private Provider<OppCampaignDeepLinkRouter> provideOppCampaignDeeplinkRouterProvider;

  private Provider<MyPlansConfiguration> provideMyPlansConfigurationProvider;

  private Provider<FinderActivity.FinderConfiguration> provideFinderConfigurationProvider;

  private Provider<AddressValidationManager> provideAddressValidationManagerProvider;

  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;

  private Provider<DineSearchCalendarManager> provideDineResortReservationManagerProvider;

  private Provider<DiningApiClient> provideDiningApiClientProvider;

  private Provider<FetchNotificationPreferencesByTagInteractor> provideFetchNotificationPreferencesByTagInteractorProvider;

  private Provider<DisableSubscriptionListInteractor> provideDisableSubscriptionListInteractorProvider;

  private Provider<EnableSubscriptionListInteractor> provideEnableSubscriptionListInteractorProvider;

  private Provider<MediaListApiClient> provideMediaListApiClientProvider;

  private Provider<MslEntitlementApiClient> provideMslEntitlementApiClientProvider;

  private Provider<PhotoPassEntitlementCacheManager> photoPassEntitlementCacheManagerProvider;

  /**
   * Every DelegateAdapter provider from here down shares the same type. Swapping which adapter is
   * assigned to which field still type-checks, so the names must be kept matched to their bindings
   * by hand.
   */
  private Provider<DelegateAdapter> provideLoaderAdapterProvider;

  private Provider<DelegateAdapter> provideDiningCardAdapterProvider;

  private Provider<DelegateAdapter> provideCTASectionAdapterProvider;

  private Provider<DelegateAdapter> provideAnchorPointDelegateAdapterProvider;

  private Provider<DelegateAdapter> provideFastPassCardAdapterProvider;

  private Provider<DelegateAdapter> provideNonBookableCardAdapterProvider;

  private Provider<DelegateAdapter> provideMobileOrderCardAdapterProvider;

  private Provider<DelegateAdapter> provideMerchandiseDelegateAdapterProvider;

  private Provider<DelegateAdapter> provideNonStandardFastPassItemAdapterProvider;

  private Provider<MobileOrderDelegateAdapter.MobileOrderDelegateAdapterConfiguration> provideMobileOrderDelegateAdapterConfigurationProvider;

  /**
   * This is a separate binding from provideFastPassCardAdapterProvider above, even though both are
   * typed DelegateAdapter. The same holds for the NonBookable and Dining pairs further down.
   */
  private Provider<DelegateAdapter> provideFastPassCardDelegateAdapterProvider;

  private Provider<DelegateAdapter> provideNonStandardFastPassCardDelegateAdapterProvider;

  private Provider<DelegateAdapter> provideBuyPhotoPassAdapterProvider;

  private Provider<DelegateAdapter> provideLoginAdapterProvider;

  private Provider<DelegateAdapter> provideNonBookableCardDelegateAdapterProvider;

  private Provider<DelegateAdapter> provideDiningCardDelegateAdapterProvider;

  private Provider<DistinctlyDashboardAnimationRules> provideDistinctlyDashboardAnimationRulesProvider;

  private Provider<ABTestingHelper> provideABTestingHelperProvider;

  private Provider<RecyclerViewNavigationEntryProvider> provideFastPassNavigationEntryProvider;

  /**
   * Two providers share the RecyclerViewAnalyticsModelProvider type: this one and
   * provideMyPlansCardsAnalyticsModelProvider. Each consumer has to be wired to the one that
   * matches its card list.
   */
  private Provider<RecyclerViewAnalyticsModelProvider> provideCardAnalyticsModelProvider;

  private Provider<CampaignStateProvider> provideCampaignStateProvider;

  private Provider<CampaignManager> provideCampaignManagerProvider;

  private Provider<MyPlansManager> provideMyPlansManagerProvider;

  private Provider<RecyclerViewAnalyticsModelProvider> provideMyPlansCardsAnalyticsModelProvider;

  private Provider<MyPlanApiClient> provideMyPlanApiClientProvider;

  private Provider<MyPlansRequestCodeProvider> provideMyPlansRequestCodeProvider;

  private Provider<DelegateAdapter> provideAboutAndPrivacyAdapterProvider;

  private Provider<MyPlansIDCManager> provideMyPlansIDCManagerProvider;

  /**
   * Two providers share the List<LegalEntry> type, this one and provideAboutLegalEntriesProvider.
   * They are distinct bindings and can hold different entries, so neither can stand in for the
   * other.
   */
  private Provider<List<LegalEntry>> provideLegalEntriesProvider;

  private Provider<GetFastPassCTA.FastPassNavigationEntry> provideGetFastPassNavigationEntryProvider;

  private Provider<ReserveDiningCTA.DineBookNavigationEntry> provideDineBookNavigationEntryProvider;

  private Provider<FindPhotographersCTA.FindPhotographersNavigationEntry> provideFindPhotographersNavigationEntryProvider;

  private Provider<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry> provideBuyMemoryMakerNavigationEntryProvider;

  private Provider<LinkPhotosCTA.LinkPhotosNavigationEntry> provideLinkPhotosNavigationEntryProvider;

  private Provider<BookHotelCTA.BookHotelCTANavigationEntry> provideBookHotelCTANavigationEntryProvider;

  /**
   * LinkHotelCTA and LinkDiningCTA are referenced by fully qualified name rather than imported.
   * The field type is the nested navigation-entry class, not the CTA itself.
   */
  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA.LinkHotelCTANavigationEntry> provideLinkHotelCTANavigationEntryProvider;

  private Provider<FPPlusCTA.FPPlusCTANavigationEntry> provideFPPlusCTADelegateAdapterProvider;

  private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA.LinkDiningCTANavigationEntry> provideLinkDiningCTANavigationEntryProvider;

  private Provider<MemoryUtils> provideMemoryUtilsProvider;

  private Provider<LegalNavigation> provideLegalNavigationProvider;

  private Provider<List<LegalEntry>> provideAboutLegalEntriesProvider;

  /**
   * This is a list of ParkHoursHeader.Filter values. It is bound separately from the blockout
   * manager below, so the manager cannot be assumed to see the same list.
   */
  private Provider<List<ParkHoursHeader.Filter>> provideBlockoutFiltersProvider;

  private Provider<AnnualPassBlockoutManager> provideAnnualPassBlockoutManagerProvider;

  /**
   * The list of CampaignProvider values is one binding. Adding or removing a provider changes the
   * list's contents, not this field's type.
   */
  private Provider<List<CampaignProvider>> provideCampaignProviderListProvider;

  private Provider<PhotoPassActivationHelper> provideActivationHelperProvider;

  private Provider<DineItineraryCacheManager> provideDineItineraryCacheManagerProvider;

  private Provider<PendingIntent> provideGeofencePendingIntentProvider;

  private Provider<GuestCheckInDetails.Builder> provideGuestCheckInDetailsBuilderProvider;

  private Provider<LinkManager> provideLinkManagerProvider;
}
