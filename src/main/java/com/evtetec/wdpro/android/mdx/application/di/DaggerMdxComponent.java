package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.CallToBookHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.GetFastPassPlusCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkDiningCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.LinkHotelCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MobileDiningListCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl;
import com.evtetec.wdpro.dine.service.manager.FriendManagerImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClientImpl;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.geofence.GeofenceManagerImpl;
import com.evtetec.wdpro.geofence.GeofenceMapperImpl;
import com.evtetec.wdpro.geofence.handler.CascadeGeofenceHandler;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapperImpl;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManagerImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.AccommodationWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManagerImpl;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.opp.dine.campaign.OppAwarenessCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouterImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignGeofenceHandler;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignStateProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppTransactionalCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientImpl;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DistinctlyPreferences;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningPartyMembersMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClientImpl;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClientImpl;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManagerImpl;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;

import dagger.MembersInjector;
import java.util.Map;

import javax.inject.Provider;

/**
 * Generated Dagger component that wires the MDX application's dependencies:
 * injected objects, adapters, managers and API clients.
 */
public final class DaggerMdxComponent implements MdxComponent {
    /**
     * Each field holds a javax.inject.Provider or MembersInjector, not the object itself; get() is
     * what yields an instance, and whether repeated calls share one instance depends on how that
     * provider was built. None of these fields are final, so each starts as null and a read before
     * assignment throws NullPointerException.
     */
    private Provider<MdxProfileManagerImpl> mdxProfileManagerImplProvider;
    private Provider<AddressValidationApiClientImpl> addressValidationApiClientImplProvider;
    private Provider<AddressValidationManagerImpl> addressValidationManagerImplProvider;
    private Provider<FriendsAndFamilyApiClientImpl> friendsAndFamilyApiClientImplProvider;
    private Provider<FriendsAndFamilyManagerImpl> friendsAndFamilyManagerImplProvider;
    private Provider<DiningApiClientImpl> diningApiClientImplProvider;
    private Provider<PaymentPlatformApiClientImpl> paymentPlatformApiClientImplProvider;
    private Provider<PaymentPlatformManagerImpl> paymentPlatformManagerImplProvider;
    private Provider<PaymentApiClientImpl> paymentApiClientImplProvider;
    private Provider<PaymentManagerImpl> paymentManagerImplProvider;
    private Provider<DisableSubscriptionListInteractorImpl> disableSubscriptionListInteractorImplProvider;
    private Provider<EnableSubscriptionListInteractorImpl> enableSubscriptionListInteractorImplProvider;
    private Provider<FetchNotificationPreferencesByTagInteractorImpl> fetchNotificationPreferencesByTagInteractorImplProvider;
    private Provider<OppProfileManagerImpl> oppProfileManagerImplProvider;
    private Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;
    private Provider<ItineraryApiClientImpl> itineraryApiClientImplProvider;
    private Provider<FriendManagerImpl> friendManagerImplProvider;
    /**
     * This provider yields the checkout manager itself. It is distinct from creatorProvider
     * further down, whose get() returns the nested GeneralTicketSalesCheckoutManagerImpl.Creator
     * type, so the two cannot be swapped.
     */
    private Provider<GeneralTicketSalesCheckoutManagerImpl> generalTicketSalesCheckoutManagerImplProvider;
    private Provider<PartyMixMapper> partyMixMapperProvider;
    private Provider<DinePlansApiClientImpl> dinePlansApiClientImplProvider;
    private Provider<GeofenceMapperImpl> geofenceMapperImplProvider;
    private Provider<LocationServiceWrapperImpl> locationServiceWrapperImplProvider;
    private Provider<GeofenceStateManagerImpl> geofenceStateManagerImplProvider;
    private Provider<GeofenceManagerImpl> geofenceManagerImplProvider2;
    private Provider<EventLocationMonitor> eventLocationMonitorProvider;
    private Provider<OppCampaignGeofenceHandler> oppCampaignGeofenceHandlerProvider;
    private Provider<CascadeGeofenceHandler> cascadeGeofenceHandlerProvider;
    private Provider<MyPlansIDCManagerImpl> myPlansIDCManagerImplProvider;
    private Provider<MyPlanApiClientImpl> myPlanApiClientImplProvider;
    /**
     * The field name is the type name, so get() returns a MyPlansCTAProvider object, not a CTA.
     * The same holds for myPlansNavigationProvider, dashboardLinkCategoryProvider, the Opp
     * campaign providers and googleWayfindingMapProvider.
     */
    private Provider<MyPlansCTAProvider> myPlansCTAProvider;
    private Provider<MyPlansNavigationProvider> myPlansNavigationProvider;
    private Provider<MyPlansRequestCodeProviderImpl> myPlansRequestCodeProviderImplProvider;
    private Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;
    private Provider<AccommodationWrapperTransformer> accommodationWrapperTransformerProvider;
    private Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider;
    private Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider;
    private Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider;
    private Provider<MergeDataInteractorImpl> mergeDataInteractorImplProvider;
    private Provider<DineItineraryCacheManagerImpl> dineItineraryCacheManagerImplProvider;
    private Provider<DineSearchCalendarManagerImpl> dineSearchCalendarManagerImplProvider;
    /**
     * These fields, and mapOfClassOfAndBaseItineraryEntityInserterProvider below, are declared
     * without a type argument. get() therefore returns Object, and any code reading them must
     * cast; a wrong cast fails only at run time with ClassCastException.
     */
    private Provider mapOfClassOfAndProviderOfBaseItineraryEntityInserterProvider;
    private Provider diningItemEntityInserterProvider;
    private Provider itineraryItemEntityInserterProvider;
    private Provider fastPassItemEntityInserterProvider;
    private Provider nonBookableItemEntityInserterProvider;
    private Provider<DiningPartyMembersMapper> diningPartyMembersMapperProvider;
    private Provider<DiningReservationMapper> diningReservationMapperProvider;
    private Provider mapOfClassOfAndBaseItineraryEntityInserterProvider;
    private Provider<InsertItineraryItemsInteractorImpl> insertItineraryItemsInteractorImplProvider;
    private Provider<LoadItineraryItemsInteractorImpl> loadItineraryItemsInteractorImplProvider;
    private Provider<MyPlansManagerImpl> myPlansManagerImplProvider;
    private Provider<MyPlansAnalytics> myPlansAnalyticsProvider;
    private Provider<AvatarManagerImpl> avatarManagerImplProvider;
    private Provider<CheckInManagerImpl> checkInManagerImplProvider;
    private Provider<MDXDashboardManagerImpl> mDXDashboardManagerImplProvider;
    private Provider<CalendarDataManagerImpl> calendarDataManagerImplProvider;
    private Provider<BookingApiSessionStore> bookingApiSessionStoreProvider;
    private Provider<ListServiceApiClientImpl> listServiceApiClientImplProvider;
    private Provider<BookingApiClientImpl> bookingApiClientImplProvider;
    private Provider<OfflineContentManagerImpl> offlineContentManagerImplProvider;
    /**
     * Written fully qualified because FriendManagerImpl from the dine service package is already
     * imported, and Java allows only one import per simple name. The suffix 2 only keeps the field
     * name apart from friendManagerImplProvider; the two provide unrelated types.
     */
    private Provider<com.evtetec.wdpro.family_and_friends_ui.manager.FriendManagerImpl> friendManagerImplProvider2;
    private Provider<BuildingLocationDAO> buildingLocationDAOProvider;
    private Provider<BlockoutsDAO> blockoutsDAOProvider;
    private Provider<AnnualPassBlockoutManagerImpl> annualPassBlockoutManagerImplProvider;
    private Provider<DiningFacilityDAOImpl> diningFacilityDAOImplProvider;
    private Provider<DistinctlyPreferences> distinctlyPreferencesProvider;
    private Provider<DefaultDistinctlyDashboardAnimationRules> defaultDistinctlyDashboardAnimationRulesProvider;
    private Provider<FriendApiClientImpl> friendApiClientImplProvider;
    /**
     * This is a third FriendManagerImpl, from reservations_linking_ui, hence the fully qualified
     * type and the suffix 3. Mixing up the three friend manager fields swaps whole classes, not
     * instances of one class.
     */
    private Provider<com.evtetec.wdpro.reservations_linking_ui.manager.FriendManagerImpl> friendManagerImplProvider3;
    private Provider<FolioApiClientImpl> folioApiClientImplProvider;
    private Provider<FolioUIManagerImpl> folioUIManagerImplProvider;
    private Provider<FolioAnalyticsUtils> folioAnalyticsUtilsProvider;
    private Provider<DineBookingManagerImpl> dineBookingManagerImplProvider;
    private Provider<DineFacilityManagerImpl> dineFacilityManagerImplProvider;
    private Provider<DinePlansUIManagerImpl> dinePlansUIManagerImplProvider;
    private Provider<CampaignManagerImpl> campaignManagerImplProvider;
    private Provider<DiningAnalyticsUtils> diningAnalyticsUtilsProvider;
    private Provider<OppAwarenessCampaignProvider> oppAwarenessCampaignProvider;
    private Provider<OrdersDataProcessingManagerImpl> ordersDataProcessingManagerImplProvider;
    private Provider<OppTransactionalCampaignProvider> oppTransactionalCampaignProvider;
    private Provider<OppCampaignStateProvider> oppCampaignStateProvider;
    private Provider<OppRulesInfoApiClientImpl> oppRulesInfoApiClientImplProvider;
    private Provider<OppCampaignDeepLinkRouterImpl> oppCampaignDeepLinkRouterImplProvider;
    private Provider<MediaServiceApiClientImpl> mediaServiceApiClientImplProvider;
    private Provider<MediaListApiClientImpl> mediaListApiClientImplProvider;
    private Provider<MediaListManagerImpl> mediaListManagerImplProvider;
    private Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider;
    private Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider;
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;
    private Provider<PhotoPassConfig> injectPhotoPassConfigProvider;
    /**
     * A MembersInjector fills the injected members of an instance created elsewhere through
     * injectMembers(instance); it does not construct anything. googleWayfindingMapProvider below
     * is the provider that returns whole GoogleWayfindingMapProvider instances.
     */
    private MembersInjector<GoogleWayfindingMapProvider> googleWayfindingMapProviderMembersInjector;
    /**
     * Despite the get prefix in its name, this is a provider field. Its get() yields a
     * DashboardSectionConfiguration, not a delegate adapter.
     */
    private Provider<DashboardSectionConfiguration> getMerchandiseSectionProvider;
    private Provider<LinkHotelCTA> linkHotelCTAProvider;
    private Provider<AnnualPassBlockoutCTA> annualPassBlockoutCTAProvider;
    private Provider<BuyTicketsCTA> buyTicketsCTAProvider;
    private Provider<CallToBookHotelCTA> callToBookHotelCTAProvider;
    private Provider<LinkDiningCTA> linkDiningCTAProvider;
    private Provider<MobileDiningListCTA> mobileDiningListCTAProvider;
    private Provider<ParkHoursCTA> parkHoursCTAProvider;
    private Provider<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterProvider;
    private Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider;
    private Provider<GetFastPassPlusCTA> getFastPassPlusCTAProvider;
    private Provider<MobileOrderDelegateAdapter> mobileOrderDelegateAdapterProvider;
    private Provider<BuyMemoryMakerCTA> buyMemoryMakerCTAProvider;
    /**
     * The suffix 2 does not mean the same type as parkHoursCTAProvider. This one yields
     * ParkHoursCTAProvider, while the earlier field yields ParkHoursCTA.
     */
    private Provider<ParkHoursCTAProvider> parkHoursCTAProvider2;
    /**
     * LinkHotelCTA and LinkDiningCTA already name the imported dashboard CTA classes. These two
     * lines therefore spell out the my_plans_ui classes in full and take the suffix 2 to keep the
     * field names apart.
     */
    private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA> linkHotelCTAProvider2;
    private Provider<com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA> linkDiningCTAProvider2;
    private Provider<BookHotelCTA> bookHotelCTAProvider;
    private Provider<FPPlusCTA> fPPlusCTAProvider;
    private Provider<LoginDelegateAdapter> loginDelegateAdapterProvider;
    private Provider<FindPhotographersCTA> findPhotographersCTAProvider;
    private Provider<LinkPhotosCTA> linkPhotosCTAProvider;
    private Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider;
    private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;
    private Provider<FacilitySearchApiClientImpl> facilitySearchApiClientImplProvider2;
    private Provider<DirectionsApiClientImpl> directionsApiClientImplProvider;
    private Provider<GoogleWayfindingMapProvider> googleWayfindingMapProvider;
    private Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;
    private Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;
    private Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;
    private Provider<MerchandiseCardDelegateAdapter> merchandiseCardDelegateAdapterProvider;
    /**
     * This yields a map from Integer keys to ready DelegateAdapter instances, so every adapter in
     * it exists once the map is obtained.
     */
    private Provider<Map<Integer, DelegateAdapter>> namedMapOfIntegerAndDelegateAdapterProvider;
    /**
     * Here each value is a Provider, so an adapter is created or fetched only when its entry's
     * get() is called. Code that needs just one adapter can avoid building the others; keys are
     * Integer, as in the map above.
     */
    private Provider<Map<Integer, Provider<DelegateAdapter>>> namedMapOfIntegerAndProviderOfDelegateAdapterProvider;
    private Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider;
    private Provider<OlciWidgetExternalPresenter> olciWidgetExternalPresenterProvider;
    /**
     * This MembersInjector only injects into an OlciWidgetExternal that already exists, such as
     * one inflated by the platform. olciWidgetExternalProvider on the next line is the route that
     * yields a complete instance.
     */
    private MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector;
    private Provider<OlciWidgetExternal> olciWidgetExternalProvider;
    private Provider<OlciWidgetPresenter> olciWidgetPresenterProvider;
}
