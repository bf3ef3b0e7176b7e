package com.evtetec.wdpro.android.mdx.application.di;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper_Factory;
import com.evtetec.wdpro.analytics.AnalyticsEnvironment;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity_MembersInjector;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.application.MdxApplication_MembersInjector;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxConfig_Factory;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.MdxSession_Factory;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.FriendManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.MdxPaymentApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.PaymentManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassApiClientFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassEnvironmentFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassManagerFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.models.MdxFinderItemSorter_Factory;
import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider_Factory;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations_Factory;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment_ProgressDialogManager_Factory;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl_Factory;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPCommerceStringProviderFactory;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPRenewalDataManagerFactory;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPUpgradesDataManagerFactory;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManagerImpl_Factory;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManagerImpl_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideAnalyticsManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProgressDialogManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl_Factory;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics_Factory;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideBeaconConfigFactory;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideBeaconMonitorFactory;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideGeofenceManagerFactory;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl_Factory;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitorImpl_Factory;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManagerImpl_Factory;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideBusFactory;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideReachabilityMonitorFactory;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideStickyBusFactory;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener_Factory;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor_Factory;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper_Factory;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager_Factory;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils_Factory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideCtaAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationOlciAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortAddressAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideRoomInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideTravelPartyAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.CheckInCheckOutAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ReservationInfoAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortCTADelegateAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortOlciAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomInfoAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomNumberAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.TravelPartyAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.CallResortCTAProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.DiningPlanCTAProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FindResortOnMapProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FolioChargesCTAProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.GetDirectionsToResortCTAProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.MagicBandsCTAProvider_Factory;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils_Factory;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils_Factory;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder_Factory;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.MenuApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ScheduleParserHandlerImpl_Factory;
import com.evtetec.wdpro.facility.dao.AvatarDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO_Factory;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.ProductDAO_Factory;
import com.evtetec.wdpro.facility.dao.ScheduleDAO_Factory;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideFacilityDetailsProviderFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideMenuApiClientFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideParkCalendarApiClientFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideParkHoursManagerFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideScheduleApiClientFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideScheduleParserHandlerFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideSqliteOpenHelperFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideStrategiesForStatusFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvidesFinderDetailConfigurationFactory;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker_Factory;
import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.ComingSoonStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DownStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule_Factory;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.RefurbishmentStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.RenewStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.DiningPlansDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.EventDatesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityCTADelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityDescriptionDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityDisneyFastPassServiceDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityHeaderDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityImageDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityScheduleDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityTitleDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.HotelAddressDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.TourPricesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.TourTimesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.CharacterDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.EntertainmentDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.EventDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideActivityTypeAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAgeAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideAttractionsConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCTAAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCharactersConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideCuisineAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDescriptionAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningEventConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningExpAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiningPlansAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideDiscountsAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertaimentTypeAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEntertainmentConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEventDatesAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideEventsConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideExperienceTypeAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacetHeightAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityHeaderAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityImageAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityLocationRuleFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFacilityTitleAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideFastPassServiceAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideGuestServicesConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelAddressAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHotelsConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideHowToGetFPAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMealPeriodsAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideMerchandiseAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePhotoPassConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidePriceRangeAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRecreationConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideRestroomsConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideScheduleAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShoppingConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideShowTimesAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideSpasConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideThrillAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourPricesAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideTourTimesAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideToursConfigFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesAgeFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesCuisineFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesThrillFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.GuestServiceDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.HotelDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.PhotoPassDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.RecreationDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.ShopDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.SpaDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.TourDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.AddToMyPlansCTAProvider_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.BuyMerchandiseCTAProvider_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.DiningCTAProvider_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.FastPassCTAProvider_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.FindOnMapProviderImpl_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.cta.MemoryMakerCTAProvider_Factory;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer_Factory;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl_Factory;
import com.evtetec.wdpro.facilityui.maps.provider.google.GoogleMapProvider_Factory;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider_Factory;
import com.evtetec.wdpro.facilityui.maps.tiles.google.MapBoxOfflineTileProvider_Factory;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper_Factory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideAvatarApiClientFactory;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl_Factory;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor_Factory;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OAuthApiClient_Factory;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter_Factory;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient_Factory;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideGuestDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconNotifierImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideApplicationFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideGeofenceManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideLocalStorageFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppBeaconDispatcherFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppBeaconManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppCampaignGeofenceApiClientFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppCampaignManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppDataStorageManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppRegionsSyncManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideVnApiClientFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideVnManagerFactory;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient_Factory;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.ParkLibModule_ProvideAuthenticationManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideInvocationCacheFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideInvocationCallableFactoryFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideLocationMonitorListenerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProxyFactoryFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideTicketSalesAvailabilityFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesAccessibilityManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesClientAdapterFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesFacilityManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesFacilitySearchFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesLocaleFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesNavigationListenerFactory;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler_Factory;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager_Factory;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker_Factory;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.park.sync.Vendomatic_Factory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideRefUnifyMessagingFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideUserApiClientFactory;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl_Factory;
import com.evtetec.wdpro.ref_unify_messaging.NotificationClickListener_Factory;
import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory_Factory;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks_Factory;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl_Factory;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager_Factory;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager_Factory;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider_Factory;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClientImpl_Factory;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.wayfindingui.ui.ctas.GetDirectionsCTAProviderImpl_Factory;
import com.evtetec.wdpro.wayfindingui.ui.ctas.WayfindingNavigationEntriesImpl_Factory;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * This class holds the object graph behind MdxComponent as a set of Provider fields. A provider
 * wrapped in DoubleCheck builds its value on the first get() and returns that same value
 * afterward, with locking, so it is one instance per component. A provider that is not wrapped
 * builds a new value on every get(). Two components built from two builders share nothing.
 */
public final class DaggerMdxComponent implements MdxComponent {
  private Provider<Decoder.GsonDecoder> provideGsonDecoderProvider;
  private Provider<HttpClientAdapter> providesClientAdapterProvider;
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
  private Provider<BookingApiSessionStore> bookingApiSessionStoreProvider;
  private Provider<GeneralTicketSalesCheckoutManagerImpl.Creator> creatorProvider;
  private Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;
  private Provider<AddressValidationApiClient> provideAddressValidationApiClientProvider;
  private Provider<PaymentApiClient> providePaymentApiClientProvider;
  private Provider<ListServiceApiClient> provideListServiceApiClientProvider;
  private Provider<BulkHttpApiClient> provideBulkHttpClientAdapterProvider;
  private Provider<FriendApiClient> provideFriendApiClientProvider;
  private Provider<MyPlanApiClient> provideMyPlanApiClientProvider;
  private Provider<RemoteConfigApiClient> provideRemoteConfigApiClientProvider;
  private Provider<TicketsAndPassesTmsApiClient> provideTicketsAndPassesTmsApiClientProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.UserApiClient> provideUserApiClientProvider2;
  private Provider<Bus> provideBusProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<Context> provideAppContextProvider;
  private Provider<LocationMonitorEventListener> locationMonitorEventListenerProvider;
  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor.LocationMonitorListener> provideLocationMonitorListenerProvider;
  private Provider<LocationServicesMonitor> locationServicesMonitorProvider;
  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
  private Provider<MdxConfig> mdxConfigProvider;
  private Provider<AppConfiguration> provideAppConfigurationProvider;
  private Provider<Vendomatic> vendomaticProvider;
  private Provider<DisneyLocale> providesLocaleProvider;
  private Provider<Settings> provideSettingsProvider;
  private Provider<WDWNavigationEntriesProviderImpl> wDWNavigationEntriesProviderImplProvider;
  private Provider<NavigationEntriesProvider> providesNavigationEntriesProvider;
  private Provider<CrashHelper> provideCrashHelperProvider;
  private Provider<AccessibilityManager> providesAccessibilityManagerProvider;
  private Provider<OkHttpClient> provideOkHttpClientProvider;
  private Provider<OkHttpClientAdapter> okHttpClientAdapterProvider;
  private Provider<GsonBuilder> provideGsonBuilderProvider;
  private Provider<NotificationFactory> notificationFactoryProvider;
  private Provider<RefMessagingLifecycleCallbacks> refMessagingLifecycleCallbacksProvider;
  private Provider<ConfigurationManager> configurationManagerProvider;

  /**
   * Each factory stores the provider references it is given at the moment it is created. A field
   * therefore has to be assigned before any statement passes it on. A field that is still null at
   * that point is stored as null and fails only later, when an instance is first requested. Where
   * two providers need each other, a DelegateFactory stands in until the real provider exists. No
   * statement here calls get(), so building the component resolves nothing. Instances come into
   * being lazily, on first request.
   */
  private DaggerMdxComponent(Builder builder) {
    // The assert checks anything only when assertions are enabled. Otherwise a null builder passes
    // here and fails with a NullPointerException at the first builder.xxxModule read on the next
    // statement.
    assert builder != null;
    // Single Bus for the component. The sticky bus, the location listener, the reachability
    // monitor and the find-on-map CTA providers all take this same provider, so they post to and
    // read from one Bus.
    this.provideBusProvider = DoubleCheck.provider(CommonsModule_ProvideBusFactory.create(builder.commonsModule));
    // The sticky bus is handed the Bus provider, not a Bus. Both are scoped, so there is exactly
    // one of each per component.
    this.provideStickyBusProvider = DoubleCheck.provider(CommonsModule_ProvideStickyBusFactory.create(builder.commonsModule, provideBusProvider));
    // Scoped application Context. Almost every provider below depends on it, which is why it is
    // assigned near the top.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));
    this.locationMonitorEventListenerProvider = DoubleCheck.provider(LocationMonitorEventListener_Factory.create(provideBusProvider));
    this.provideLocationMonitorListenerProvider = DoubleCheck.provider(ParkLibModule_ProvideLocationMonitorListenerFactory.create(builder.parkLibModule, locationMonitorEventListenerProvider));
    // The location chain runs from the bus to LocationMonitorEventListener, to the listener from
    // ParkLibModule, to LocationServicesMonitor, to the LocationMonitor from CoreModule. Every
    // link is scoped, so each exists once.
    this.locationServicesMonitorProvider = DoubleCheck.provider(LocationServicesMonitor_Factory.create(provideAppContextProvider, provideLocationMonitorListenerProvider));
    // The HttpApiClient, the facility analytics tracker and the application members injector all
    // take this one LocationMonitor provider.
    this.provideLocationMonitorProvider = DoubleCheck.provider(CoreModule_ProvideLocationMonitorFactory.create(builder.coreModule, locationServicesMonitorProvider));
    // MdxConfig depends on providers that need it; they get a delegate that is bound below.
    this.mdxConfigProvider = new DelegateFactory<MdxConfig>();
    // This is the only provider created while mdxConfigProvider still holds the unbound
    // DelegateFactory, and it keeps that delegate permanently. The loop it closes is MdxConfig
    // needs Vendomatic and NavigationEntriesProvider, Vendomatic needs AppConfiguration, and
    // AppConfiguration needs MdxConfig. A get() on the delegate before setDelegatedProvider runs
    // throws IllegalStateException, so nothing may resolve AppConfiguration, Vendomatic or
    // anything built on them until the binding further down.
    this.provideAppConfigurationProvider = DoubleCheck.provider(CoreModule_ProvideAppConfigurationFactory.create(builder.coreModule, mdxConfigProvider));
    this.vendomaticProvider = DoubleCheck.provider(Vendomatic_Factory.create(provideAppContextProvider, provideAppConfigurationProvider));
    this.providesLocaleProvider = DoubleCheck.provider(ParkLibModule_ProvidesLocaleFactory.create(builder.parkLibModule, provideAppContextProvider));
    this.provideSettingsProvider = DoubleCheck.provider(CoreModule_ProvideSettingsFactory.create(builder.coreModule, provideAppContextProvider, providesLocaleProvider));
    // Unscoped, and given a no-op members injector, so nothing is field-injected after
    // construction. The instance that is shared is the scoped NavigationEntriesProvider built from
    // it on the next statement, which also feeds MdxConfig and the deeplink provider.
    this.wDWNavigationEntriesProviderImplProvider = WDWNavigationEntriesProviderImpl_Factory.create(MembersInjectors.<WDWNavigationEntriesProviderImpl>noOp(), provideAppContextProvider, provideSettingsProvider, vendomaticProvider);
    this.providesNavigationEntriesProvider = DoubleCheck.provider(CoreModule_ProvidesNavigationEntriesProviderFactory.create(builder.coreModule, wDWNavigationEntriesProviderImplProvider));
    // Keep a typed handle on the placeholder before the field is overwritten on the next
    // statement. Without this handle the delegate already captured by AppConfiguration could never
    // be bound, and any get() through it would throw IllegalStateException.
    DelegateFactory<MdxConfig> mdxConfigDelegate = (DelegateFactory<MdxConfig>) mdxConfigProvider;
    // MdxConfig_Factory is not wrapped in DoubleCheck, so every get() on this provider builds a
    // new MdxConfig. Scoped consumers such as AppConfiguration, AuthConfig,
    // TicketSalesGeolocationConfiguration, the opp configuration, the mobile order environment and
    // the commerce configuration each ask once and keep the MdxConfig they got. They do not share
    // one instance, and the application members injector receives yet another one.
    this.mdxConfigProvider = MdxConfig_Factory.create(provideAppContextProvider, vendomaticProvider, provideSettingsProvider, providesNavigationEntriesProvider);
    // From here on the delegate forwards to the real factory. Only AppConfiguration goes through
    // the delegate; every consumer created after this point is handed mdxConfigProvider directly
    // and never touches the placeholder.
    mdxConfigDelegate.setDelegatedProvider(mdxConfigProvider);
    this.provideCrashHelperProvider = DoubleCheck.provider(CoreModule_ProvideCrashHelperFactory.create(builder.coreModule, provideAppContextProvider, provideSettingsProvider));
    this.providesAccessibilityManagerProvider = DoubleCheck.provider(ParkLibModule_ProvidesAccessibilityManagerFactory.create(builder.parkLibModule, provideAppContextProvider));
    // One OkHttpClient per component. The adapter factory on the next statement is unscoped, but
    // the consumers here reach it only through the scoped providesClientAdapterProvider, which
    // asks for it once.
    this.provideOkHttpClientProvider = DoubleCheck.provider(CoreModule_ProvideOkHttpClientFactory.create(builder.coreModule));
    this.okHttpClientAdapterProvider = OkHttpClientAdapter_Factory.create(MembersInjectors.<OkHttpClientAdapter>noOp(), provideOkHttpClientProvider);
    this.providesClientAdapterProvider = DoubleCheck.provider(ParkLibModule_ProvidesClientAdapterFactory.create(builder.parkLibModule, okHttpClientAdapterProvider));
    // The GsonDecoder and the Gson from CoreModule both take this same scoped GsonBuilder
    // provider.
    this.provideGsonBuilderProvider = DoubleCheck.provider(CoreModule_ProvideGsonBuilderFactory.create(builder.coreModule));
    this.provideGsonDecoderProvider = DoubleCheck.provider(CoreModule_ProvideGsonDecoderFactory.create(builder.coreModule, provideGsonBuilderProvider));
    // The environment providers for commons, auth, profile, analytics, APIM, opp campaign,
    // facility, fast pass and photo pass are each built once per component from the scoped
    // Settings provider. Analytics is the exception: it is built from authentication and context.
    this.providesCommonsEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvidesCommonsEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    this.provideReachabilityMonitorProvider = DoubleCheck.provider(CommonsModule_ProvideReachabilityMonitorFactory.create(builder.commonsModule, provideAppContextProvider, provideBusProvider, providesCommonsEnvironmentProvider));
    // A new ConnectivityInterceptor is built on each get(). HttpApiClient is scoped and asks once,
    // so the HTTP client holds a single interceptor.
    this.connectivityInterceptorProvider = ConnectivityInterceptor_Factory.create(provideAppContextProvider);
    // AnalyticsHelper is needed by the HTTP client before it can be built; bound below.
    this.provideAnalyticsHelperProvider = new DelegateFactory<AnalyticsHelper>();
    // HttpApiClient receives the placeholder, not the real AnalyticsHelper. The loop is
    // HttpApiClient needs AnalyticsHelper, AnalyticsHelper needs AdobeAnalyticsHelper, which needs
    // AnalyticsEnvironment, which needs AuthenticationManager, which needs
    // ParkAuthenticationManager, which needs AuthenticationApiClient, which needs HttpApiClient
    // again. No statement between here and the binding calls get(), so the placeholder is never
    // read before it has a target.
    this.provideHttpApiClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideHttpApiClientFactory.create(builder.mdxApiClientModule, providesClientAdapterProvider, provideGsonDecoderProvider, provideAnalyticsHelperProvider, provideLocationMonitorProvider, provideReachabilityMonitorProvider, connectivityInterceptorProvider));
    this.provideAuthEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideAuthEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    this.provideAuthConfigProvider = DoubleCheck.provider(CoreModule_ProvideAuthConfigFactory.create(builder.coreModule, mdxConfigProvider));
    // AuthenticationApiClient is unscoped and reached through ParkAuthenticationManager. That
    // manager is itself unscoped but sits behind the scoped AuthenticationManager, so in practice
    // one of each is built.
    this.authenticationApiClientProvider = AuthenticationApiClient_Factory.create(provideHttpApiClientProvider, provideAuthEnvironmentProvider, provideAuthConfigProvider);
    this.authenticatorHandlerProvider = AuthenticatorHandler_Factory.create(provideStickyBusProvider, provideAppConfigurationProvider);
    this.provideProfileEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideProfileEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    this.userMinimumProfileProvider = UserMinimumProfileProvider_Factory.create(provideHttpApiClientProvider, provideProfileEnvironmentProvider);
    this.parkAuthenticationManagerProvider = ParkAuthenticationManager_Factory.create(MembersInjectors.<ParkAuthenticationManager>noOp(), provideAppContextProvider, authenticationApiClientProvider, authenticatorHandlerProvider, userMinimumProfileProvider);
    // The single AuthenticationManager. Analytics environment, SWID provider, deeplinks, beacons,
    // the OAuth client, cache cleaning, sync, the opp and commerce managers, fast pass, magic
    // bands, tickets and friends all share it.
    this.provideAuthenticationManagerProvider = DoubleCheck.provider(ParkLibModule_ProvideAuthenticationManagerFactory.create(builder.parkLibModule, parkAuthenticationManagerProvider));
    // The analytics environment depends on authentication. This dependency is what puts analytics
    // inside the HttpApiClient loop handled by the delegate above.
    this.provideAnalyticsEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideAnalyticsEnvironmentFactory.create(builder.environmentModule, provideAuthenticationManagerProvider, provideAppContextProvider));
    // Scoped. The AnalyticsHelper below and the application members injector both draw from this
    // same provider, so they see one AdobeAnalyticsHelper.
    this.adobeAnalyticsHelperProvider = DoubleCheck.provider(AdobeAnalyticsHelper_Factory.create(provideAnalyticsEnvironmentProvider, provideCrashHelperProvider));
    // Typed handle on the placeholder that HttpApiClient has already captured. The field is
    // reassigned on the next statement, and this local is the only remaining way to reach the
    // placeholder.
    DelegateFactory<AnalyticsHelper> analyticsHelperDelegate = (DelegateFactory<AnalyticsHelper>) provideAnalyticsHelperProvider;
    // Unlike MdxConfig, the replacement is DoubleCheck-wrapped. HttpApiClient, reading through the
    // delegate, and every later consumer reading the field directly therefore receive the same
    // single AnalyticsHelper.
    this.provideAnalyticsHelperProvider = DoubleCheck.provider(CoreModule_ProvideAnalyticsHelperFactory.create(builder.coreModule, adobeAnalyticsHelperProvider));
    // This must happen before any get() on provideHttpApiClientProvider or on anything built from
    // it, such as authentication, user profile, OAuth or the facility API clients. Until then the
    // delegate throws IllegalStateException.
    analyticsHelperDelegate.setDelegatedProvider(provideAnalyticsHelperProvider);
    this.analyticsAccessibilityTrackerProvider = DoubleCheck.provider(AnalyticsAccessibilityTracker_Factory.create(provideAppContextProvider, providesAccessibilityManagerProvider, provideAnalyticsHelperProvider));
    // One MdxSession per component. It is shared by the application members injector, the
    // reservations linking session and the tickets-and-passes manager.
    this.mdxSessionProvider = DoubleCheck.provider(MdxSession_Factory.create(provideAppContextProvider, provideCrashHelperProvider));
    // The InvocationCache is scoped. It feeds the InvocationCallableFactory together with the
    // sticky bus, and that factory feeds the single ProxyFactory.
    this.provideInvocationCacheProvider = DoubleCheck.provider(ParkLibModule_ProvideInvocationCacheFactory.create(builder.parkLibModule));
    this.provideInvocationCallableFactoryProvider = DoubleCheck.provider(ParkLibModule_ProvideInvocationCallableFactoryFactory.create(builder.parkLibModule, provideStickyBusProvider, provideInvocationCacheProvider));
    // Every module method below that receives provideProxyFactoryProvider next to an unscoped
    // ...Impl provider uses this one ProxyFactory. In each case the module's result is
    // DoubleCheck-wrapped, so the exposed API client or manager is one instance per component.
    this.provideProxyFactoryProvider = DoubleCheck.provider(ParkLibModule_ProvideProxyFactoryFactory.create(builder.parkLibModule, provideInvocationCallableFactoryProvider));
    // Unscoped, and consumed by the scoped RefUnifyMessagingConfig, which asks once.
    this.swidProviderImplProvider = SwidProviderImpl_Factory.create(provideAuthenticationManagerProvider);
    // Reads mdxConfigProvider after the binding, so it goes straight to the real factory and
    // receives its own MdxConfig.
    this.provideTicketSalesConfigurationProvider = DoubleCheck.provider(CoreModule_ProvideTicketSalesConfigurationFactory.create(builder.coreModule, mdxConfigProvider));
    this.provideTicketSalesAvailabilityProvider = DoubleCheck.provider(ParkLibModule_ProvideTicketSalesAvailabilityFactory.create(builder.parkLibModule, provideAppContextProvider, provideTicketSalesConfigurationProvider));
    // The deeplink provider is unscoped. It is resolved through the scoped
    // RefUnifyMessagingConfig, which keeps the instance it first receives.
    this.deeplinkIntentProviderImplProvider = DeeplinkIntentProviderImpl_Factory.create(provideAnalyticsHelperProvider, providesNavigationEntriesProvider, provideAuthenticationManagerProvider, provideTicketSalesAvailabilityProvider, provideAppContextProvider);
    this.provideRefUnifyMessagingConfigProvider = DoubleCheck.provider(CoreModule_ProvideRefUnifyMessagingConfigFactory.create(builder.coreModule, swidProviderImplProvider, deeplinkIntentProviderImplProvider));
    // NotificationFactory and the lifecycle callbacks are unscoped. Both are consumed by the
    // scoped ConfigurationManager, which asks once.
    this.notificationFactoryProvider = NotificationFactory_Factory.create(MembersInjectors.<NotificationFactory>noOp(), provideRefUnifyMessagingConfigProvider, provideAnalyticsHelperProvider);
    this.refMessagingLifecycleCallbacksProvider = RefMessagingLifecycleCallbacks_Factory.create(provideAnalyticsHelperProvider);
    this.configurationManagerProvider = DoubleCheck.provider(ConfigurationManager_Factory.create(provideAppContextProvider, notificationFactoryProvider, refMessagingLifecycleCallbacksProvider));
    this.guestManagerProvider = DoubleCheck.provider(GuestManager_Factory.create(provideAppContextProvider));
    this.notificationClickListenerProvider = DoubleCheck.provider(NotificationClickListener_Factory.create(provideAppContextProvider, provideRefUnifyMessagingConfigProvider, provideAnalyticsHelperProvider));
    this.refUnifyMessagingImplProvider = DoubleCheck.provider(RefUnifyMessagingImpl_Factory.create(provideAppContextProvider, configurationManagerProvider, guestManagerProvider, notificationClickListenerProvider));
    // The messaging implementation is scoped, and so is the proxied result. The application
    // members injector receives this outer provider.
    this.provideRefUnifyMessagingProvider = DoubleCheck.provider(ProfileUIModule_ProvideRefUnifyMessagingFactory.create(builder.profileUIModule, provideProxyFactoryProvider, refUnifyMessagingImplProvider));
    this.geofenceManagerImplProvider = DoubleCheck.provider(GeofenceManagerImpl_Factory.create(provideAppContextProvider));
    // This is the geofence manager from the beacon-services module, and it is scoped. A second,
    // unrelated manager from the opp module lives in provideGeofenceManagerProvider2.
    // MdxBeaconManagerImpl and BeaconMonitorImpl take this one.
    this.provideGeofenceManagerProvider = DoubleCheck.provider(BeaconServicesModule_ProvideGeofenceManagerFactory.create(builder.beaconServicesModule, geofenceManagerImplProvider));
    this.beaconConfigImplProvider = DoubleCheck.provider(BeaconConfigImpl_Factory.create(provideAppContextProvider));
    this.provideBeaconConfigProvider = DoubleCheck.provider(BeaconServicesModule_ProvideBeaconConfigFactory.create(builder.beaconServicesModule, beaconConfigImplProvider));
    // The BeaconMonitor is scoped and shared by beacon analytics and the opp beacon manager, so
    // both observe one monitor and one beacon config.
    this.beaconMonitorImplProvider = DoubleCheck.provider(BeaconMonitorImpl_Factory.create(provideAppContextProvider, provideBeaconConfigProvider, provideGeofenceManagerProvider));
    this.provideBeaconMonitorProvider = DoubleCheck.provider(BeaconServicesModule_ProvideBeaconMonitorFactory.create(builder.beaconServicesModule, beaconMonitorImplProvider));
    // Unscoped, so every get() builds a new OAuthApiClient. All of them sit on the same scoped
    // AuthenticationManager, HttpApiClient and AuthConfig. Most API client impls below take this
    // provider.
    this.oAuthApiClientProvider = OAuthApiClient_Factory.create(provideAuthenticationManagerProvider, provideHttpApiClientProvider, provideAuthConfigProvider);
    this.provideApimEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideApimEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    this.beaconAnalyticsProvider = DoubleCheck.provider(BeaconAnalytics_Factory.create(provideAppContextProvider, provideBeaconConfigProvider, provideBeaconMonitorProvider, provideAuthenticationManagerProvider, oAuthApiClientProvider, provideApimEnvironmentProvider));
    this.providesOppCampaignEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvidesOppCampaignEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    // Gson is built from the same scoped GsonBuilder as the decoder. The opp campaign client and
    // opp local storage share this one Gson.
    this.provideGsonProvider = DoubleCheck.provider(CoreModule_ProvideGsonFactory.create(builder.coreModule, provideGsonBuilderProvider));
    this.oppCampaignGeofenceApiClientImplProvider = OppCampaignGeofenceApiClientImpl_Factory.create(providesOppCampaignEnvironmentProvider, oAuthApiClientProvider, provideGsonProvider);
    this.provideOppCampaignGeofenceApiClientProvider = DoubleCheck.provider(OppDineModule_ProvideOppCampaignGeofenceApiClientFactory.create(builder.oppDineModule, provideProxyFactoryProvider, oppCampaignGeofenceApiClientImplProvider));
    this.provideLocalStorageProvider = DoubleCheck.provider(OppDineModule_ProvideLocalStorageFactory.create(builder.oppDineModule, provideAppContextProvider, provideGsonProvider));
    this.oppCampaignManagerImplProvider = OppCampaignManagerImpl_Factory.create(provideOppCampaignGeofenceApiClientProvider, provideLocalStorageProvider, provideAppContextProvider);
    this.provideOppCampaignManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppCampaignManagerFactory.create(builder.oppDineModule, oppCampaignManagerImplProvider));
    this.oppGeofenceManagerImplProvider = OppGeofenceManagerImpl_Factory.create(provideAppContextProvider);
    // Not DoubleCheck-wrapped, unlike the opp providers around it, so each get() calls the module
    // method again. Its only consumer here is the unscoped OppRegionsSyncManagerImpl factory,
    // which sits behind a scoped proxy.
    this.provideGeofenceManagerProvider2 = OppDineModule_ProvideGeofenceManagerFactory.create(builder.oppDineModule, oppGeofenceManagerImplProvider);
    this.oppBeaconDispatcherImplProvider = OppBeaconDispatcherImpl_Factory.create(provideAppContextProvider);
    this.provideOppBeaconDispatcherProvider = DoubleCheck.provider(OppDineModule_ProvideOppBeaconDispatcherFactory.create(builder.oppDineModule, oppBeaconDispatcherImplProvider));
    // The opp configuration is built once from its own MdxConfig. The beacon notifier, the regions
    // sync manager and the Vn manager all read it.
    this.provideOppConfigurationProvider = DoubleCheck.provider(OppDineHostModule_ProvideOppConfigurationFactory.create(builder.oppDineHostModule, mdxConfigProvider));
    this.oppBeaconNotifierImplProvider = DoubleCheck.provider(OppBeaconNotifierImpl_Factory.create(provideOppBeaconDispatcherProvider, provideOppConfigurationProvider));
    this.oppBeaconManagerImplProvider = OppBeaconManagerImpl_Factory.create(provideBeaconMonitorProvider, oppBeaconNotifierImplProvider);
    this.provideOppBeaconManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppBeaconManagerFactory.create(builder.oppDineModule, oppBeaconManagerImplProvider));
    this.oppRegionsSyncManagerImplProvider = OppRegionsSyncManagerImpl_Factory.create(provideOppCampaignManagerProvider, provideGeofenceManagerProvider2, provideOppBeaconManagerProvider, provideOppConfigurationProvider);
    // Scoped proxy over the regions sync manager. Both MdxBeaconManagerImpl and SyncOperations
    // take it, so they drive one instance.
    this.provideOppRegionsSyncManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppRegionsSyncManagerFactory.create(builder.oppDineModule, provideProxyFactoryProvider, oppRegionsSyncManagerImplProvider));
    // Takes the beacon-services geofence manager, not the opp one.
    this.mdxBeaconManagerImplProvider = MdxBeaconManagerImpl_Factory.create(provideAppContextProvider, provideGeofenceManagerProvider, provideBeaconConfigProvider, beaconAnalyticsProvider, vendomaticProvider, provideOppRegionsSyncManagerProvider);
    this.providesMdxBeaconManagerProvider = DoubleCheck.provider(CoreModule_ProvidesMdxBeaconManagerFactory.create(builder.coreModule, mdxBeaconManagerImplProvider));
    // The itinerary cache DAO, the guest DAO and the clean-cache interactor all share this one
    // scoped database.
    this.provideItineraryDatabaseProvider = DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory.create(builder.itineraryCacheInteractorModule));
    this.provideItineraryCacheDaoProvider = DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory.create(builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));
    this.provideGuestDaoProvider = DoubleCheck.provider(ItineraryCacheInteractorModule_ProvideGuestDaoFactory.create(builder.itineraryCacheInteractorModule, provideItineraryDatabaseProvider));
    this.cleanCacheInteractorImplProvider = DoubleCheck.provider(CleanCacheInteractorImpl_Factory.create(provideAuthenticationManagerProvider, provideItineraryDatabaseProvider, provideItineraryCacheDaoProvider, provideGuestDaoProvider));
    // The module result is not wrapped, so each get() repeats the module call. The interactor impl
    // underneath is scoped.
    this.provideCleanCacheInteractorProvider = ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory.create(builder.itineraryCacheInteractorModule, provideProxyFactoryProvider, cleanCacheInteractorImplProvider);
    // create binds its arguments by position to the application's injected members, so their order
    // must follow the injector's parameter order. The raw AdobeAnalyticsHelper provider is passed
    // here alongside the other services. ProgressDialogManager comes from a factory with no
    // dependencies, and it is unscoped.
    this.mdxApplicationMembersInjector = MdxApplication_MembersInjector.create(provideStickyBusProvider, provideLocationMonitorProvider, ProgressDialogFragment_ProgressDialogManager_Factory.create(), mdxConfigProvider, provideCrashHelperProvider, analyticsAccessibilityTrackerProvider, mdxSessionProvider, adobeAnalyticsHelperProvider, provideRefUnifyMessagingProvider, provideAuthenticationManagerProvider, vendomaticProvider, providesMdxBeaconManagerProvider, provideCleanCacheInteractorProvider);
    // Settings is the only member injected into the settings activity.
    this.mdxSettingsActivityMembersInjector = MdxSettingsActivity_MembersInjector.create(provideSettingsProvider);
    // One time source per component. DAOs, schedule and meal-period parsing, status strategies,
    // adapters, fast pass and the commerce managers all read it.
    this.providesTimeProvider = DoubleCheck.provider(CoreModule_ProvidesTimeFactory.create(builder.coreModule));
    // The raw open helper is built with the locale. Read DAOs such as facility, schedule, meal
    // period, product, location, avatar and view area use it directly. The ...UpdateDAO classes go
    // through the scoped wrapper built from it.
    this.provideSqliteOpenHelperProvider = DoubleCheck.provider(FacilityUIModule_ProvideSqliteOpenHelperFactory.create(builder.mdxFacilityUIModule, provideAppContextProvider, providesLocaleProvider));
    this.disneyAndroidSqliteOpenHelperProvider = DisneyAndroidSqliteOpenHelper_Factory.create(provideSqliteOpenHelperProvider);
    this.provideSqliteOpenHelperWrapperProvider = DoubleCheck.provider(FacilityUIModule_ProvideSqliteOpenHelperWrapperFactory.create(builder.mdxFacilityUIModule, disneyAndroidSqliteOpenHelperProvider));
    this.provideSyncReportWriterProvider = DoubleCheck.provider(CoreModule_ProvideSyncReportWriterFactory.create(builder.coreModule, provideAppContextProvider));
    this.providesFacilityServicesConfigurationProvider = DoubleCheck.provider(FinderModule_ProvidesFacilityServicesConfigurationFactory.create(builder.finderModule));
    // Unscoped update DAO. The delta decoder and the delta API client each get their own instance,
    // and both instances share the wrapper, the sync report writer and the crash helper.
    this.facilityUpdateDAOProvider = FacilityUpdateDAO_Factory.create(provideSqliteOpenHelperWrapperProvider, provideSyncReportWriterProvider, provideCrashHelperProvider, providesFacilityServicesConfigurationProvider);
    this.facilityDeltaDecoderProvider = FacilityDeltaDecoder_Factory.create(facilityUpdateDAOProvider, provideSyncReportWriterProvider, provideCrashHelperProvider);
    this.providesFacilityEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvidesFacilityEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));
    this.facilityDeltaApiClientImplProvider = FacilityDeltaApiClientImpl_Factory.create(oAuthApiClientProvider, facilityUpdateDAOProvider, facilityDeltaDecoderProvider, providesFacilityEnvironmentProvider, providesLocaleProvider);
    this.avatarDAOProvider = AvatarDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.userApiClientImplProvider = UserApiClientImpl_Factory.create(oAuthApiClientProvider, provideHttpApiClientProvider, provideProfileEnvironmentProvider, providesTimeProvider);
    // This is the profile-UI user API client. The different UserApiClient type in the business
    // package is provideUserApiClientProvider2, and it is the one handed to the my-plans manager.
    this.provideUserApiClientProvider = DoubleCheck.provider(ProfileUIModule_ProvideUserApiClientFactory.create(builder.profileUIModule, provideProxyFactoryProvider, userApiClientImplProvider));
    this.avatarApiClientImplProvider = AvatarApiClientImpl_Factory.create(avatarDAOProvider, provideUserApiClientProvider);
    this.provideAvatarApiClientProvider = DoubleCheck.provider(FriendsUIModule_ProvideAvatarApiClientFactory.create(builder.friendsUIModule, provideProxyFactoryProvider, avatarApiClientImplProvider));
    this.scheduleUpdateDAOProvider = ScheduleUpdateDAO_Factory.create(provideSqliteOpenHelperWrapperProvider);
    this.mealPeriodUpdateDAOProvider = MealPeriodUpdateDAO_Factory.create(provideSqliteOpenHelperWrapperProvider, providesTimeProvider);
    this.scheduleParserHandlerImplProvider = ScheduleParserHandlerImpl_Factory.create(scheduleUpdateDAOProvider, mealPeriodUpdateDAOProvider, providesTimeProvider);
    this.provideScheduleParserHandlerProvider = FacilityUIModule_ProvideScheduleParserHandlerFactory.create(builder.mdxFacilityUIModule, scheduleParserHandlerImplProvider);
    this.scheduleApiStreamClientImplProvider = ScheduleApiStreamClientImpl_Factory.create(oAuthApiClientProvider, provideScheduleParserHandlerProvider, providesFacilityEnvironmentProvider, providesTimeProvider, providesLocaleProvider);
    this.provideScheduleApiClientProvider = DoubleCheck.provider(FacilityUIModule_ProvideScheduleApiClientFactory.create(builder.mdxFacilityUIModule, provideProxyFactoryProvider, scheduleApiStreamClientImplProvider));
    // SyncOperations is unscoped and gets no field injection. The scoped group provider on the
    // next statement builds it once.
    this.syncOperationsProvider = SyncOperations_Factory.create(MembersInjectors.<SyncOperations>noOp(), facilityDeltaApiClientImplProvider, provideAvatarApiClientProvider, provideAuthenticationManagerProvider, provideAppContextProvider, provideOppRegionsSyncManagerProvider, providesTimeProvider, provideScheduleApiClientProvider);
    this.providesGroupProvider = DoubleCheck.provider(CoreModule_ProvidesGroupFactory.create(builder.coreModule, syncOperationsProvider));
    this.provideMobileOrderEnvironmentProvider = DoubleCheck.provider(OppDineHostModule_ProvideMobileOrderEnvironmentFactory.create(builder.oppDineHostModule, mdxConfigProvider));
    // VnApiClient comes from a factory with no dependencies and is wrapped by the proxy factory.
    this.provideVnApiClientProvider = DoubleCheck.provider(OppDineModule_ProvideVnApiClientFactory.create(builder.oppDineModule, provideProxyFactoryProvider, VnApiClient_Factory.create()));
    this.provideApplicationProvider = DoubleCheck.provider(OppDineModule_ProvideApplicationFactory.create(builder.oppDineModule));
    this.vnManagerImplProvider = VnManagerImpl_Factory.create(provideMobileOrderEnvironmentProvider, provideVnApiClientProvider, provideOppConfigurationProvider, provideAuthenticationManagerProvider, provideApplicationProvider);
    this.provideVnManagerProvider = DoubleCheck.provider(OppDineModule_ProvideVnManagerFactory.create(builder.oppDineModule, provideProxyFactoryProvider, vnManagerImplProvider));
    this.oppDataStorageManagerImplProvider = OppDataStorageManagerImpl_Factory.create(provideAppContextProvider, provideVnManagerProvider);
    this.provideOppDataStorageManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppDataStorageManagerFactory.create(builder.oppDineModule, provideProxyFactoryProvider, oppDataStorageManagerImplProvider));
    this.magicBandsOrdersApiClientImplProvider = MagicBandsOrdersApiClientImpl_Factory.create(oAuthApiClientProvider, provideProfileEnvironmentProvider);
    this.provideMagicBandsOrdersApiClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideMagicBandsOrdersApiClientFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, magicBandsOrdersApiClientImplProvider));
    // The map configuration is scoped and built from Vendomatic. The offline tile provider, the
    // map tile provider and the map provider all read the scoped FinderModule view of it.
    this.mapConfigurationProvider = DoubleCheck.provider(MapConfigurationProvider_Factory.create(vendomaticProvider));
    this.providesMapConfigurationProvider = DoubleCheck.provider(FinderModule_ProvidesMapConfigurationFactory.create(builder.finderModule, mapConfigurationProvider));
    // The offline tile provider is unscoped, and each tile provider built from it gets its own
    // instance.
    this.mapBoxOfflineTileProvider = MapBoxOfflineTileProvider_Factory.create(provideAppContextProvider, providesMapConfigurationProvider, provideReachabilityMonitorProvider);
    this.googleMapTileProvider = GoogleMapTileProvider_Factory.create(providesMapConfigurationProvider, mapBoxOfflineTileProvider);
    this.providesFacetCategoriesProvider = DoubleCheck.provider(FinderModule_ProvidesFacetCategoriesFactory.create(builder.finderModule, provideAppContextProvider));
    this.diningFacetStrategyProvider = DiningFacetStrategy_Factory.create(providesFacetCategoriesProvider);
    // The facility config is scoped and built from a dependency-free wayfinding entries factory
    // and Vendomatic. Strategies, CTAs, image adapters, park hours and entertainment configs read
    // it.
    this.provideFacilityConfigProvider = DoubleCheck.provider(FinderModule_ProvideFacilityConfigFactory.create(builder.finderModule, WayfindingNavigationEntriesImpl_Factory.create(), vendomaticProvider));
    // This and several strategies, adapters and configs below receive MembersInjectors.noOp(), so
    // nothing is field-injected after their constructors run.
    this.operatingStatusStrategyProvider = OperatingStatusStrategy_Factory.create(MembersInjectors.<OperatingStatusStrategy>noOp(), provideAppContextProvider, providesTimeProvider, diningFacetStrategyProvider, provideFacilityConfigProvider);
    this.refurbishmentStrategyProvider = RefurbishmentStrategy_Factory.create(provideAppContextProvider);
    this.closedStatusStrategyProvider = ClosedStatusStrategy_Factory.create(MembersInjectors.<ClosedStatusStrategy>noOp(), provideAppContextProvider, providesTimeProvider, diningFacetStrategyProvider);
    this.downStatusStrategyProvider = DownStatusStrategy_Factory.create(provideAppContextProvider);
    this.comingSoonStatusStrategyProvider = ComingSoonStatusStrategy_Factory.create(provideAppContextProvider);
    this.renewStatusStrategyProvider = RenewStatusStrategy_Factory.create(provideAppContextProvider);
    this.timesGuideStatusStrategyProvider = TimesGuideStatusStrategy_Factory.create(MembersInjectors.<TimesGuideStatusStrategy>noOp(), provideAppContextProvider, providesTimeProvider, diningFacetStrategyProvider);
    this.conventionStatusStrategyProvider = ConventionStatusStrategy_Factory.create(MembersInjectors.<ConventionStatusStrategy>noOp(), provideAppContextProvider, providesTimeProvider);
    this.defaultFacetStrategyProvider = DefaultFacetStrategy_Factory.create(MembersInjectors.<DefaultFacetStrategy>noOp(), provideAppContextProvider, providesTimeProvider, diningFacetStrategyProvider);
    // Nine strategies are passed to FacilityUIModule in a fixed positional order. The result is
    // scoped, and FacilityStatusRule, the map provider, the title adapter and the wait-time
    // adapter all read it.
    this.provideStrategiesForStatusProvider = DoubleCheck.provider(FacilityUIModule_ProvideStrategiesForStatusFactory.create(builder.mdxFacilityUIModule, operatingStatusStrategyProvider, refurbishmentStrategyProvider, closedStatusStrategyProvider, downStatusStrategyProvider, comingSoonStatusStrategyProvider, renewStatusStrategyProvider, timesGuideStatusStrategyProvider, conventionStatusStrategyProvider, defaultFacetStrategyProvider));
    this.facilityStatusRuleProvider = FacilityStatusRule_Factory.create(provideStrategiesForStatusProvider);
    this.googleMapProvider = GoogleMapProvider_Factory.create(providesMapConfigurationProvider, googleMapTileProvider, facilityStatusRuleProvider, provideAnalyticsHelperProvider, provideCrashHelperProvider, provideAppContextProvider);
    this.providesMapProvider = FinderModule_ProvidesMapProviderFactory.create(builder.finderModule, googleMapProvider);
    this.facilityDAOProvider = FacilityDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.scheduleDAOProvider = ScheduleDAO_Factory.create(provideSqliteOpenHelperProvider, providesTimeProvider);
    this.provideSchedulesRepositoryProvider = DoubleCheck.provider(FinderModule_ProvideSchedulesRepositoryFactory.create(builder.finderModule, scheduleDAOProvider));
    this.providesDatabasesProvider = DoubleCheck.provider(FinderModule_ProvidesDatabasesFactory.create(builder.finderModule, provideAppContextProvider, provideSettingsProvider));
    this.provideCharacterRepositoryProvider = DoubleCheck.provider(FinderModule_ProvideCharacterRepositoryFactory.create(builder.finderModule, providesDatabasesProvider));
    this.mealPeriodDAOProvider = MealPeriodDAO_Factory.create(provideSqliteOpenHelperProvider, providesTimeProvider);
    this.provideMealPeriodRepositoryProvider = DoubleCheck.provider(FinderModule_ProvideMealPeriodRepositoryFactory.create(builder.finderModule, mealPeriodDAOProvider));
    this.productDAOProvider = ProductDAO_Factory.create(provideSqliteOpenHelperProvider, providesTimeProvider);
    this.facilityLocationDAOProvider = FacilityLocationDAO_Factory.create(provideSqliteOpenHelperProvider);
    this.provideFacilityStatusRepositoryProvider = DoubleCheck.provider(FinderModule_ProvideFacilityStatusRepositoryFactory.create(builder.finderModule, providesDatabasesProvider));
    this.facilitySearchApiClientImplProvider = FacilitySearchApiClientImpl_Factory.create(oAuthApiClientProvider, facilityDAOProvider, providesFacilityEnvironmentProvider, providesLocaleProvider);
    this.providesFacilitySearchProvider = DoubleCheck.provider(ParkLibModule_ProvidesFacilitySearchFactory.create(builder.parkLibModule, facilitySearchApiClientImplProvider));
    this.menuApiClientImplProvider = MenuApiClientImpl_Factory.create(oAuthApiClientProvider, providesFacilityEnvironmentProvider);
    this.provideMenuApiClientProvider = DoubleCheck.provider(FacilityUIModule_ProvideMenuApiClientFactory.create(builder.mdxFacilityUIModule, provideProxyFactoryProvider, menuApiClientImplProvider));
    // Unscoped, so each get() calls the module again. It feeds the scoped location rule and the
    // facility manager.
    this.providesPropertiesProvider = FinderModule_ProvidesPropertiesFactory.create(builder.finderModule);
    this.provideAllFacilityTypesProvider = DoubleCheck.provider(FinderModule_ProvideAllFacilityTypesFactory.create(builder.finderModule));
    this.facilityTypeContainerProvider = DoubleCheck.provider(FacilityTypeContainer_Factory.create(provideAllFacilityTypesProvider));
    this.mdxFinderItemSorterProvider = MdxFinderItemSorter_Factory.create(provideAppContextProvider);
    this.provideFinderItemSorterProvider = DoubleCheck.provider(FinderModule_ProvideFinderItemSorterFactory.create(builder.finderModule, mdxFinderItemSorterProvider));
    this.provideFiltersFacetCategoriesProvider = DoubleCheck.provider(FinderModule_ProvideFiltersFacetCategoriesFactory.create(builder.finderModule));
    // FacilityUIManagerImpl takes 17 providers by position, from context through facet categories,
    // and the order must match its constructor. It is exposed through the scoped proxy on the next
    // statement.
    this.facilityUIManagerImplProvider = FacilityUIManagerImpl_Factory.create(provideAppContextProvider, providesTimeProvider, facilityDAOProvider, provideSchedulesRepositoryProvider, provideCharacterRepositoryProvider, provideMealPeriodRepositoryProvider, productDAOProvider, facilityLocationDAOProvider, provideFacilityStatusRepositoryProvider, providesFacilitySearchProvider, provideMenuApiClientProvider, providesPropertiesProvider, facilityTypeContainerProvider, provideFinderItemSorterProvider, provideFiltersFacetCategoriesProvider, provideFacilityConfigProvider, providesFacetCategoriesProvider);
    this.providesFacilityManagerProvider = DoubleCheck.provider(ParkLibModule_ProvidesFacilityManagerFactory.create(builder.parkLibModule, provideProxyFactoryProvider, facilityUIManagerImplProvider));
    this.provideFacilityLocationRuleProvider = DoubleCheck.provider(FacilityDetailModule_ProvideFacilityLocationRuleFactory.create(builder.facilityDetailModule, providesPropertiesProvider));
    // Unscoped. Each adapter or CTA provider that takes it gets its own tracker over the shared
    // AnalyticsHelper and LocationMonitor.
    this.facilityUIAnalyticsTrackerProvider = FacilityUIAnalyticsTracker_Factory.create(provideAnalyticsHelperProvider, provideLocationMonitorProvider);
    this.facilityAccessibilityInfoDelegateAdapterProvider = FacilityAccessibilityInfoDelegateAdapter_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideAccessibilityInfoAdapterProvider = FacilityDetailModule_ProvideAccessibilityInfoAdapterFactory.create(builder.facilityDetailModule, facilityAccessibilityInfoDelegateAdapterProvider);
    this.provideHotelAddressAdapterProvider = FacilityDetailModule_ProvideHotelAddressAdapterFactory.create(builder.facilityDetailModule, HotelAddressDelegateAdapter_Factory.create());
    this.providesAgeFacetAdapterProvider = FacilityDetailModule_ProvidesAgeFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideAgeAdapterProvider = FacilityDetailModule_ProvideAgeAdapterFactory.create(builder.facilityDetailModule, providesAgeFacetAdapterProvider);
    this.providesCuisineFacetAdapterProvider = FacilityDetailModule_ProvidesCuisineFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideCuisineAdapterProvider = FacilityDetailModule_ProvideCuisineAdapterFactory.create(builder.facilityDetailModule, providesCuisineFacetAdapterProvider);
    this.providesEntertainmentFacetAdapterProvider = FacilityDetailModule_ProvidesEntertainmentFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideEntertaimentTypeAdapterProvider = FacilityDetailModule_ProvideEntertaimentTypeAdapterFactory.create(builder.facilityDetailModule, providesEntertainmentFacetAdapterProvider);
    this.providesExpTypeFacetAdapterProvider = FacilityDetailModule_ProvidesExpTypeFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideExperienceTypeAdapterProvider = FacilityDetailModule_ProvideExperienceTypeAdapterFactory.create(builder.facilityDetailModule, providesExpTypeFacetAdapterProvider);
    this.providesMerchandiseFacetAdapterProvider = FacilityDetailModule_ProvidesMerchandiseFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideMerchandiseAdapterProvider = FacilityDetailModule_ProvideMerchandiseAdapterFactory.create(builder.facilityDetailModule, providesMerchandiseFacetAdapterProvider);
    this.providesThrillFacetAdapterProvider = FacilityDetailModule_ProvidesThrillFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideThrillAdapterProvider = FacilityDetailModule_ProvideThrillAdapterFactory.create(builder.facilityDetailModule, providesThrillFacetAdapterProvider);
    this.providesactivityTypeFacetAdapterProvider = FacilityDetailModule_ProvidesactivityTypeFacetAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideActivityTypeAdapterProvider = FacilityDetailModule_ProvideActivityTypeAdapterFactory.create(builder.facilityDetailModule, providesactivityTypeFacetAdapterProvider);
    this.providesDiningExperienceDelegateAdapterProvider = FacilityDetailModule_ProvidesDiningExperienceDelegateAdapterFactory.create(builder.facilityDetailModule, provideAppContextProvider);
    this.provideDiningExpAdapterProvider = FacilityDetailModule_ProvideDiningExpAdapterFactory.create(builder.facilityDetailModule, providesDiningExperienceDelegateAdapterProvider);
    this.characterAppearanceDelegateAdapterProvider = CharacterAppearanceDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider);
    this.provideCharacterAppearanceAdapterProvider = FacilityDetailModule_ProvideCharacterAppearanceAdapterFactory.create(builder.facilityDetailModule, characterAppearanceDelegateAdapterProvider);
    this.callToBookCTAProviderImplProvider = CallToBookCTAProviderImpl_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.findOnMapProviderImplProvider = FindOnMapProviderImpl_Factory.create(facilityUIAnalyticsTrackerProvider, provideBusProvider);
    this.diningCTAProvider = DiningCTAProvider_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider, vendomaticProvider, provideAnalyticsHelperProvider);
    this.addToMyPlansCTAProvider = AddToMyPlansCTAProvider_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.buyMerchandiseCTAProvider = BuyMerchandiseCTAProvider_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider, vendomaticProvider);
    this.memoryMakerCTAProvider = MemoryMakerCTAProvider_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.fastPassCTAProvider = FastPassCTAProvider_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.getDirectionsCTAProviderImplProvider = GetDirectionsCTAProviderImpl_Factory.create(provideAppContextProvider, provideFacilityConfigProvider);
    // Eight CTA providers in positional order. The result is unscoped and is read only by the
    // unscoped CTA delegate adapter.
    this.providesCTAProvider = FinderModule_ProvidesCTAProviderFactory.create(builder.finderModule, callToBookCTAProviderImplProvider, findOnMapProviderImplProvider, diningCTAProvider, addToMyPlansCTAProvider, buyMerchandiseCTAProvider, memoryMakerCTAProvider, fastPassCTAProvider, getDirectionsCTAProviderImplProvider);
    this.facilityCTADelegateAdapterProvider = FacilityCTADelegateAdapter_Factory.create(providesCTAProvider);
    this.provideCTAAdapterProvider = FacilityDetailModule_ProvideCTAAdapterFactory.create(builder.facilityDetailModule, facilityCTADelegateAdapterProvider);
    this.provideDescriptionAdapterProvider = FacilityDetailModule_ProvideDescriptionAdapterFactory.create(builder.facilityDetailModule, FacilityDescriptionDelegateAdapter_Factory.create());
    this.facilityDiscountsDelegateAdapterProvider = FacilityDiscountsDelegateAdapter_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideDiscountsAdapterProvider = FacilityDetailModule_ProvideDiscountsAdapterFactory.create(builder.facilityDetailModule, facilityDiscountsDelegateAdapterProvider);
    this.entertainmentDurationDelegateAdapterProvider = EntertainmentDurationDelegateAdapter_Factory.create(MembersInjectors.noOp(), provideAppContextProvider);
    this.provideEntertaimentDurationAdapterProvider = FacilityDetailModule_ProvideEntertaimentDurationAdapterFactory.create(builder.facilityDetailModule, entertainmentDurationDelegateAdapterProvider);
    this.facilityFacetHeightDelegateAdapterProvider = FacilityFacetHeightDelegateAdapter_Factory.create(provideAppContextProvider);
    this.provideFacetHeightAdapterProvider = FacilityDetailModule_ProvideFacetHeightAdapterFactory.create(builder.facilityDetailModule, facilityFacetHeightDelegateAdapterProvider);
    this.facilityHowToGetFPDelegateAdapterProvider = FacilityHowToGetFPDelegateAdapter_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideHowToGetFPAdapterProvider = FacilityDetailModule_ProvideHowToGetFPAdapterFactory.create(builder.facilityDetailModule, facilityHowToGetFPDelegateAdapterProvider);
    this.provideFastPassServiceAdapterProvider = FacilityDetailModule_ProvideFastPassServiceAdapterFactory.create(builder.facilityDetailModule, FacilityDisneyFastPassServiceDelegateAdapter_Factory.create());
    this.facilityImageDelegateAdapterProvider = FacilityImageDelegateAdapter_Factory.create(provideAppContextProvider, provideFacilityConfigProvider);
    this.provideFacilityImageAdapterProvider = FacilityDetailModule_ProvideFacilityImageAdapterFactory.create(builder.facilityDetailModule, facilityImageDelegateAdapterProvider);
    this.facilityHeaderDelegateAdapterProvider = FacilityHeaderDelegateAdapter_Factory.create(provideAppContextProvider);
    this.provideFacilityHeaderAdapterProvider = FacilityDetailModule_ProvideFacilityHeaderAdapterFactory.create(builder.facilityDetailModule, facilityHeaderDelegateAdapterProvider);
    this.eventDatesDelegateAdapterProvider = EventDatesDelegateAdapter_Factory.create(MembersInjectors.noOp(), provideAppContextProvider, providesTimeProvider);
    this.provideEventDatesAdapterProvider = FacilityDetailModule_ProvideEventDatesAdapterFactory.create(builder.facilityDetailModule, eventDatesDelegateAdapterProvider);
    this.provideShowTimesAdapterProvider = DoubleCheck.provider(FinderModule_ProvideShowTimesAdapterFactory.create(builder.finderModule, provideAppContextProvider, providesTimeProvider));
    // Two show-times providers exist side by side. The FinderModule one is scoped, and this
    // detail-module one is unscoped and wraps it. The "performances_section" key uses the second.
    this.provideShowTimesAdapterProvider2 = FacilityDetailModule_ProvideShowTimesAdapterFactory.create(builder.facilityDetailModule, provideShowTimesAdapterProvider);
    this.facilityScheduleDelegateAdapterProvider = FacilityScheduleDelegateAdapter_Factory.create(MembersInjectors.noOp(), provideAppContextProvider, providesTimeProvider);
    this.provideScheduleAdapterProvider = FacilityDetailModule_ProvideScheduleAdapterFactory.create(builder.facilityDetailModule, facilityScheduleDelegateAdapterProvider);
    this.facilityTitleDelegateAdapterProvider = FacilityTitleDelegateAdapter_Factory.create(facilityStatusRuleProvider);
    this.provideFacilityTitleAdapterProvider = FacilityDetailModule_ProvideFacilityTitleAdapterFactory.create(builder.facilityDetailModule, facilityTitleDelegateAdapterProvider);
    this.tourPricesDelegateAdapterProvider = TourPricesDelegateAdapter_Factory.create(provideAppContextProvider);
    this.provideTourPricesAdapterProvider = FacilityDetailModule_ProvideTourPricesAdapterFactory.create(builder.facilityDetailModule, tourPricesDelegateAdapterProvider);
    this.tourTimesDelegateAdapterProvider = TourTimesDelegateAdapter_Factory.create(MembersInjectors.noOp(), provideAppContextProvider, providesTimeProvider);
    this.provideTourTimesAdapterProvider = FacilityDetailModule_ProvideTourTimesAdapterFactory.create(builder.facilityDetailModule, tourTimesDelegateAdapterProvider);
    this.facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider = FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter_Factory.create(provideAppContextProvider, facilityStatusRuleProvider, providesTimeProvider);
    this.provideWaitTimeAndFPAdapterProvider = FacilityDetailModule_ProvideWaitTimeAndFPAdapterFactory.create(builder.facilityDetailModule, facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider);
    this.facilityPriceRangeDelegateAdapterProvider = FacilityPriceRangeDelegateAdapter_Factory.create(provideAppContextProvider);
    this.providePriceRangeAdapterProvider = FacilityDetailModule_ProvidePriceRangeAdapterFactory.create(builder.facilityDetailModule, facilityPriceRangeDelegateAdapterProvider);
    this.diningMealPeriodsDelegateAdapterProvider = DiningMealPeriodsDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider);
    this.provideMealPeriodsAdapterProvider = FacilityDetailModule_ProvideMealPeriodsAdapterFactory.create(builder.facilityDetailModule, diningMealPeriodsDelegateAdapterProvider);
    this.diningPlansDelegateAdapterProvider = DiningPlansDelegateAdapter_Factory.create(provideAppContextProvider, facilityUIAnalyticsTrackerProvider);
    this.provideDiningPlansAdapterProvider = FacilityDetailModule_ProvideDiningPlansAdapterFactory.create(builder.facilityDetailModule, diningPlansDelegateAdapterProvider);
    this.resortAccessibilityUtilsProvider = ResortAccessibilityUtils_Factory.create(provideAppContextProvider);
    this.reservationInfoAdapterProvider = ReservationInfoAdapter_Factory.create(resortAccessibilityUtilsProvider);
    this.provideReservationInfoAdaptersProvider = ResortDetailModule_ProvideReservationInfoAdaptersFactory.create(builder.resortDetailModule, reservationInfoAdapterProvider);
    this.resortOlciAdapterProvider = ResortOlciAdapter_Factory.create(provideAppContextProvider);
    this.provideReservationOlciAdaptersProvider = ResortDetailModule_ProvideReservationOlciAdaptersFactory.create(builder.resortDetailModule, resortOlciAdapterProvider);
    this.dateTimeUtilsProvider = DateTimeUtils_Factory.create(provideAppContextProvider, providesTimeProvider);
    this.roomNumberAdapterPresenterProvider = RoomNumberAdapterPresenter_Factory.create(dateTimeUtilsProvider);
    this.roomNumberAdapterProvider = RoomNumberAdapter_Factory.create(provideAppContextProvider, roomNumberAdapterPresenterProvider);
    this.provideReservationRoomNumberAdaptersProvider = ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory.create(builder.resortDetailModule, roomNumberAdapterProvider);
    this.roomInfoAdapterProvider = RoomInfoAdapter_Factory.create(provideAppContextProvider, resortAccessibilityUtilsProvider);
    this.provideRoomInfoAdaptersProvider = ResortDetailModule_ProvideRoomInfoAdaptersFactory.create(builder.resortDetailModule, roomInfoAdapterProvider);
    this.provideResortAddressAdaptersProvider = ResortDetailModule_ProvideResortAddressAdaptersFactory.create(builder.resortDetailModule, ResortAddressAdapter_Factory.create());
    this.provideResortUIConfigurationProvider = DoubleCheck.provider(CoreModule_ProvideResortUIConfigurationFactory.create(builder.coreModule, vendomaticProvider, provideAppContextProvider));
    // AccessManager is unscoped. Resort analytics and the dining-plan and folio CTA providers each
    // get separate instances over the same scoped authentication and resort configuration.
    this.accessManagerProvider = AccessManager_Factory.create(provideAuthenticationManagerProvider, provideResortUIConfigurationProvider, dateTimeUtilsProvider);
    this.resortAnalyticsUtilsProvider = ResortAnalyticsUtils_Factory.create(provideAnalyticsHelperProvider, dateTimeUtilsProvider, accessManagerProvider);
    this.magicBandsCTAProvider = MagicBandsCTAProvider_Factory.create(resortAnalyticsUtilsProvider);
    this.diningPlanCTAProvider = DiningPlanCTAProvider_Factory.create(resortAnalyticsUtilsProvider, accessManagerProvider);
    this.folioChargesCTAProvider = FolioChargesCTAProvider_Factory.create(resortAnalyticsUtilsProvider, accessManagerProvider);
    this.getDirectionsToResortCTAProvider = GetDirectionsToResortCTAProvider_Factory.create(provideAppContextProvider, provideFacilityConfigProvider);
    this.callResortCTAProvider = CallResortCTAProvider_Factory.create(provideAppContextProvider, resortAnalyticsUtilsProvider);
    this.findResortOnMapProvider = FindResortOnMapProvider_Factory.create(facilityUIAnalyticsTrackerProvider, provideBusProvider);
    // The resort CTA set is scoped, so its six providers are resolved together once.
    this.provideResortCTAProvider = DoubleCheck.provider(CoreModule_ProvideResortCTAFactory.create(builder.coreModule, magicBandsCTAProvider, diningPlanCTAProvider, folioChargesCTAProvider, getDirectionsToResortCTAProvider, callResortCTAProvider, findResortOnMapProvider));
    this.resortCTADelegateAdapterProvider = ResortCTADelegateAdapter_Factory.create(provideResortCTAProvider);
    this.provideCtaAdaptersProvider = ResortDetailModule_ProvideCtaAdaptersFactory.create(builder.resortDetailModule, resortCTADelegateAdapterProvider);
    this.travelPartyAdapterProvider = TravelPartyAdapter_Factory.create(provideAppContextProvider, resortAccessibilityUtilsProvider);
    this.provideTravelPartyAdaptersProvider = ResortDetailModule_ProvideTravelPartyAdaptersFactory.create(builder.resortDetailModule, travelPartyAdapterProvider);
    this.provideCheckInCheckOutTimesAdaptersProvider = ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory.create(builder.resortDetailModule, CheckInCheckOutAdapter_Factory.create());
    // The capacity of 38 matches the number of put() calls: 30 facility sections followed by 8
    // resort sections. The strings are the lookup keys and must stay spelled exactly as written,
    // "character_appereances_section" included, because a changed key is a different entry. Adding
    // a section means a new put() here and a matching capacity.
    this.mapOfStringAndProviderOfDelegateAdapterProvider = MapProviderFactory.builder(38).put("accessibility_section", provideAccessibilityInfoAdapterProvider).put("address_section", provideHotelAddressAdapterProvider).put("age_section", provideAgeAdapterProvider).put("cuisine_section", provideCuisineAdapterProvider).put("entertainment_type_section", provideEntertaimentTypeAdapterProvider).put("experience", provideExperienceTypeAdapterProvider).put("merchandise_section", provideMerchandiseAdapterProvider).put("thrill_section", provideThrillAdapterProvider).put("activity_type_section", provideActivityTypeAdapterProvider).put("dining_exp_section", provideDiningExpAdapterProvider).put("character_appereances_section", provideCharacterAppearanceAdapterProvider).put("cta_section", provideCTAAdapterProvider).put("description_section", provideDescriptionAdapterProvider).put("discounts_section", provideDiscountsAdapterProvider).put("entertainment_duration_section", provideEntertaimentDurationAdapterProvider).put("height_section", provideFacetHeightAdapterProvider).put("how_to_get_fp_section", provideHowToGetFPAdapterProvider).put("disney_fastpass_service_section", provideFastPassServiceAdapterProvider).put("image_section", provideFacilityImageAdapterProvider).put("header_section", provideFacilityHeaderAdapterProvider).put("events_date_section", provideEventDatesAdapterProvider).put("performances_section", provideShowTimesAdapterProvider2).put("schedule_section", provideScheduleAdapterProvider).put("title_section", provideFacilityTitleAdapterProvider).put("tour_price_section", provideTourPricesAdapterProvider).put("tour_times_section", provideTourTimesAdapterProvider).put("wait_times_fast_pass_return_times_section", provideWaitTimeAndFPAdapterProvider).put("price_range_section", providePriceRangeAdapterProvider).put("meal_period_section", provideMealPeriodsAdapterProvider).put("dining_plans_section", provideDiningPlansAdapterProvider).put("reservation_info_section", provideReservationInfoAdaptersProvider).put("olci_section", provideReservationOlciAdaptersProvider).put("reservation_room_number_section", provideReservationRoomNumberAdaptersProvider).put("room_info_section", provideRoomInfoAdaptersProvider).put("resort_address_section", provideResortAddressAdaptersProvider).put("cta_resort_section", provideCtaAdaptersProvider).put("travel_party_section", provideTravelPartyAdaptersProvider).put("check_in_check_out_times_section", provideCheckInCheckOutTimesAdaptersProvider).build();
    // MapFactory produces a fresh map on every get() and calls get() on each of the 38 providers
    // above to fill it, so each call builds 38 adapters. Only the scoped
    // facilityDetailScreenConfigsWrapperProvider consumes it, so this happens once per component.
    this.mapOfStringAndDelegateAdapterProvider = MapFactory.create(mapOfStringAndProviderOfDelegateAdapterProvider);
    // The unscoped default facility details provider goes directly to the attraction and dining
    // configs. The other detail configs take the scoped wrapper built from it on the following
    // statements.
    this.defaultFacilityDetailsProvider = FacilityDetailsProvider_DefaultFacilityDetailsProvider_Factory.create(providesFacilityManagerProvider);
    this.provideAttractionDetailConfigProvider = FinderModule_ProvideAttractionDetailConfigFactory.create(builder.finderModule, provideFacilityConfigProvider, defaultFacilityDetailsProvider);
    this.provideAttractionsConfigProvider = FacilityDetailModule_ProvideAttractionsConfigFactory.create(builder.facilityDetailModule, provideAttractionDetailConfigProvider);
    this.provideFacilityDetailsProvider = DoubleCheck.provider(FacilityUIModule_ProvideFacilityDetailsProviderFactory.create(builder.mdxFacilityUIModule, defaultFacilityDetailsProvider));
    this.characterDetailConfigProvider = CharacterDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideCharactersConfigProvider = FacilityDetailModule_ProvideCharactersConfigFactory.create(builder.facilityDetailModule, characterDetailConfigProvider);
    this.providesDiningDetailConfigProvider = FinderModule_ProvidesDiningDetailConfigFactory.create(builder.finderModule, defaultFacilityDetailsProvider);
    this.provideDiningConfigProvider = FacilityDetailModule_ProvideDiningConfigFactory.create(builder.facilityDetailModule, providesDiningDetailConfigProvider);
    this.provideDiningEventConfigProvider = FacilityDetailModule_ProvideDiningEventConfigFactory.create(builder.facilityDetailModule, providesDiningDetailConfigProvider);
    this.entertainmentDetailConfigProvider = EntertainmentDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityConfigProvider, provideFacilityDetailsProvider);
    this.provideEntertainmentConfigProvider = FacilityDetailModule_ProvideEntertainmentConfigFactory.create(builder.facilityDetailModule, entertainmentDetailConfigProvider);
    this.eventDetailConfigProvider = EventDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideEventsConfigProvider = FacilityDetailModule_ProvideEventsConfigFactory.create(builder.facilityDetailModule, eventDetailConfigProvider);
    this.tourDetailConfigProvider = TourDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideToursConfigProvider = FacilityDetailModule_ProvideToursConfigFactory.create(builder.facilityDetailModule, tourDetailConfigProvider);
    this.shopDetailConfigProvider = ShopDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideShoppingConfigProvider = FacilityDetailModule_ProvideShoppingConfigFactory.create(builder.facilityDetailModule, shopDetailConfigProvider);
    this.hotelDetailConfigProvider = HotelDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideHotelsConfigProvider = FacilityDetailModule_ProvideHotelsConfigFactory.create(builder.facilityDetailModule, hotelDetailConfigProvider);
    this.spaDetailConfigProvider = SpaDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideSpasConfigProvider = FacilityDetailModule_ProvideSpasConfigFactory.create(builder.facilityDetailModule, spaDetailConfigProvider);
    this.recreationDetailConfigProvider = RecreationDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideRecreationConfigProvider = FacilityDetailModule_ProvideRecreationConfigFactory.create(builder.facilityDetailModule, recreationDetailConfigProvider);
    this.guestServiceDetailConfigProvider = GuestServiceDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.provideGuestServicesConfigProvider = FacilityDetailModule_ProvideGuestServicesConfigFactory.create(builder.facilityDetailModule, guestServiceDetailConfigProvider);
    this.photoPassDetailConfigProvider = PhotoPassDetailConfig_Factory.create(MembersInjectors.noOp(), provideFacilityDetailsProvider);
    this.providePhotoPassConfigProvider = FacilityDetailModule_ProvidePhotoPassConfigFactory.create(builder.facilityDetailModule, photoPassDetailConfigProvider);
    this.provideRestroomsConfigProvider = FacilityDetailModule_ProvideRestroomsConfigFactory.create(builder.facilityDetailModule, guestServiceDetailConfigProvider);
    // The capacity of 14 matches the 14 facility types put here. Restrooms have no config of their
    // own: they are built from guestServiceDetailConfigProvider, the same unscoped source as guest
    // services, so each lookup yields a separate GuestServiceDetailConfig.
    this.mapOfFacilityTypesAndProviderOfDetailScreenConfigProvider = MapProviderFactory.builder(14).put(FacilityType.FacilityTypes.ATTRACTIONS, provideAttractionsConfigProvider).put(FacilityType.FacilityTypes.CHARACTERS, provideCharactersConfigProvider).put(FacilityType.FacilityTypes.DINING, provideDiningConfigProvider).put(FacilityType.FacilityTypes.DINING_EVENT, provideDiningEventConfigProvider).put(FacilityType.FacilityTypes.ENTERTAINMENT, provideEntertainmentConfigProvider).put(FacilityType.FacilityTypes.EVENTS, provideEventsConfigProvider).put(FacilityType.FacilityTypes.TOURS, provideToursConfigProvider).put(FacilityType.FacilityTypes.SHOPPING, provideShoppingConfigProvider).put(FacilityType.FacilityTypes.HOTELS, provideHotelsConfigProvider).put(FacilityType.FacilityTypes.SPAS, provideSpasConfigProvider).put(FacilityType.FacilityTypes.RECREATION, provideRecreationConfigProvider).put(FacilityType.FacilityTypes.GUEST_SERVICES, provideGuestServicesConfigProvider).put(FacilityType.FacilityTypes.PHOTO_PASS, providePhotoPassConfigProvider).put(FacilityType.FacilityTypes.RESTROOMS, provideRestroomsConfigProvider).build();
    // As with the section map, every get() resolves all 14 config providers, and the scoped
    // wrapper below asks once.
    this.mapOfFacilityTypesAndDetailScreenConfigProvider = MapFactory.create(mapOfFacilityTypesAndProviderOfDetailScreenConfigProvider);
    // Scoped, so both maps are materialised only once per component, on the first request for the
    // wrapper. Until then none of the 52 adapters and configs exists.
    this.facilityDetailScreenConfigsWrapperProvider = DoubleCheck.provider(FacilityDetailScreenConfigsWrapper_Factory.create(mapOfStringAndDelegateAdapterProvider, mapOfFacilityTypesAndDetailScreenConfigProvider));
    this.defaultFinderDetailConfigurationProvider = DoubleCheck.provider(DefaultFinderDetailConfiguration_Factory.create(facilityDetailScreenConfigsWrapperProvider));
    this.providesFinderDetailConfigurationProvider = DoubleCheck.provider(FacilityUIModule_ProvidesFinderDetailConfigurationFactory.create(builder.mdxFacilityUIModule, defaultFinderDetailConfigurationProvider));
    this.provideParkHourEntriesProvider = FinderModule_ProvideParkHourEntriesFactory.create(builder.finderModule);
    this.parkCalendarApiClientImplProvider = ParkCalendarApiClientImpl_Factory.create(oAuthApiClientProvider, providesFacilityEnvironmentProvider);
    this.provideParkCalendarApiClientProvider = DoubleCheck.provider(FacilityUIModule_ProvideParkCalendarApiClientFactory.create(builder.mdxFacilityUIModule, provideProxyFactoryProvider, parkCalendarApiClientImplProvider));
    this.parkHoursApiClientImplProvider = ParkHoursApiClientImpl_Factory.create(oAuthApiClientProvider, provideSettingsProvider);
    this.provideParkHoursApiClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideParkHoursApiClientFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, parkHoursApiClientImplProvider));
    // The park hours manager is wrapped twice. The MdxFacilityUIModule provider is scoped over the
    // impl, and the FacilityUIModule provider is scoped over that and adds the proxy. Consumers
    // should take provideParkHoursManagerProvider2.
    this.mdxParkHoursManagerImplProvider = MdxParkHoursManagerImpl_Factory.create(MembersInjectors.noOp(), provideAppContextProvider, facilityDAOProvider, provideSchedulesRepositoryProvider, providesTimeProvider, provideParkHourEntriesProvider, provideParkCalendarApiClientProvider, provideFacilityConfigProvider, provideParkHoursApiClientProvider);
    this.provideParkHoursManagerProvider = DoubleCheck.provider(MdxFacilityUIModule_ProvideParkHoursManagerFactory.create(builder.mdxFacilityUIModule, mdxParkHoursManagerImplProvider));
    this.provideParkHoursManagerProvider2 = DoubleCheck.provider(FacilityUIModule_ProvideParkHoursManagerFactory.create(builder.mdxFacilityUIModule, provideProxyFactoryProvider, provideParkHoursManagerProvider));
    // These four calls run after every provider above is assigned and before the statements below.
    // Fields read further down, such as creatorProvider, bookingApiSessionStoreProvider,
    // productAssemblerApiClientProvider, provideRemoteConfigApiClientProvider,
    // provideListServiceApiClientProvider, provideTicketsAndPassesTmsApiClientProvider,
    // providePaymentApiClientProvider, provideFriendApiClientProvider,
    // provideMyPlanApiClientProvider, provideUserApiClientProvider2,
    // provideBulkHttpClientAdapterProvider and provideAddressValidationApiClientProvider, get no
    // value earlier in this constructor. They must hold their providers by the time they are
    // passed on, or the receiving factories store null.
    initialize4(builder);
    initialize5(builder);
    initialize6(builder);
    initialize7(builder);
    // Built from the same MdxSession as the application and the tickets manager.
    this.provideReservationsLinkingSessionProvider = DoubleCheck.provider(ReservationsLinkingHostModule_ProvideReservationsLinkingSessionFactory.create(builder.reservationsLinkingHostModule, mdxSessionProvider));
    // Its own MdxConfig, read once. The string provider and both commerce data managers share this
    // configuration.
    this.provideAPCommerceConfigurationProvider = DoubleCheck.provider(CoreModule_ProvideAPCommerceConfigurationFactory.create(builder.coreModule, mdxConfigProvider));
    this.provideAPCommerceStringProvider = DoubleCheck.provider(APCommerceUIModule_ProvideAPCommerceStringProviderFactory.create(builder.aPCommerceUIModule, provideAppContextProvider, provideAPCommerceConfigurationProvider));
    this.aPRenewalDataManagerImplProvider = APRenewalDataManagerImpl_Factory.create(provideTicketsAndPassesTmsApiClientProvider, provideAPCommerceConfigurationProvider, provideAuthenticationManagerProvider, provideAvatarApiClientProvider, provideAPCommerceStringProvider, providesTimeProvider);
    this.provideAPRenewalDataManagerProvider = DoubleCheck.provider(APCommerceUIModule_ProvideAPRenewalDataManagerFactory.create(builder.aPCommerceUIModule, provideProxyFactoryProvider, aPRenewalDataManagerImplProvider));
    this.aPUpgradesDataManagerImplProvider = APUpgradesDataManagerImpl_Factory.create(MembersInjectors.noOp(), provideTicketsAndPassesTmsApiClientProvider, provideAPCommerceConfigurationProvider, provideAuthenticationManagerProvider, providesTimeProvider);
    this.provideAPUpgradesDataManagerProvider = DoubleCheck.provider(APCommerceUIModule_ProvideAPUpgradesDataManagerFactory.create(builder.aPCommerceUIModule, provideProxyFactoryProvider, aPUpgradesDataManagerImplProvider));
    // Several providers used here receive no value earlier in this constructor. They have to be
    // set by the initialize calls above, or this factory stores null.
    this.aPCommerceCheckoutManagerImplProvider = APCommerceCheckoutManagerImpl_Factory.create(MembersInjectors.noOp(), provideAppContextProvider, creatorProvider, bookingApiSessionStoreProvider, provideCrashHelperProvider, productAssemblerApiClientProvider, provideRemoteConfigApiClientProvider, provideListServiceApiClientProvider);
    this.provideAPCommerceCheckoutManagerProvider = DoubleCheck.provider(APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory.create(builder.aPCommerceCheckoutModule, provideProxyFactoryProvider, aPCommerceCheckoutManagerImplProvider));
    this.providesNavigationListenerProvider = DoubleCheck.provider(ParkLibModule_ProvidesNavigationListenerFactory.create(builder.parkLibModule, provideAppContextProvider, provideAuthenticationManagerProvider));
    this.ticketSalesConfigManagerImplProvider = DoubleCheck.provider(TicketSalesConfigManagerImpl_Factory.create(provideAppContextProvider));
    this.provideTicketSalesConfigManagerProvider = DoubleCheck.provider(TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory.create(builder.ticketSalesUIModule, ticketSalesConfigManagerImplProvider));
    // Not wrapped, so each get() asks the module again.
    this.provideProgressDialogManagerProvider = TicketSalesUIModule_ProvideProgressDialogManagerFactory.create(builder.ticketSalesUIModule);
    this.profileManagerImplProvider2 = ProfileManagerImpl_Factory.create(provideUserApiClientProvider, providePaymentApiClientProvider);
    this.provideProfileManagerProvider4 = DoubleCheck.provider(TicketSalesUIModule_ProvideProfileManagerFactory.create(builder.ticketSalesUIModule, provideProxyFactoryProvider, profileManagerImplProvider2));
    this.provideMessageControllerBuilderFactoryProvider = DoubleCheck.provider(TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory.create(builder.ticketSalesUIModule));
    this.provideTicketSalesHostContextProvider = DoubleCheck.provider(MdxApiClientModule_ProvideTicketSalesHostContextFactory.create(builder.mdxApiClientModule, provideAppContextProvider));
    // The purchase flow type is scoped. The unscoped price-per-ticket view creator and the
    // analytics manager both read this single value.
    this.getPurchaseFlowTypeProvider = DoubleCheck.provider(TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory.create(builder.ticketSalesUIModule));
    this.providePricePerTicketViewCreatorProvider = TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory.create(builder.ticketSalesUIModule, getPurchaseFlowTypeProvider);
    this.provideAnalyticsManagerProvider2 = TicketSalesUIModule_ProvideAnalyticsManagerFactory.create(builder.ticketSalesUIModule, getPurchaseFlowTypeProvider);
    this.providePhotoPassPlusEnvironmentProvider = DoubleCheck.provider(MdxPhotoPassPlusModule_ProvidePhotoPassPlusEnvironmentFactory.create(builder.mdxPhotoPassPlusModule, provideSettingsProvider));
    this.providesPhotoPassPlusProvider = MdxPhotoPassPlusModule_ProvidesPhotoPassPlusFactory.create(builder.mdxPhotoPassPlusModule, provideAppContextProvider);
    this.provideFastPassEnvironmentProvider = DoubleCheck.provider(FastPassModule_ProvideFastPassEnvironmentFactory.create(builder.fastPassModule, provideSettingsProvider));
    this.fastPassApiClientImplProvider = FastPassApiClientImpl_Factory.create(oAuthApiClientProvider, provideFastPassEnvironmentProvider, providesTimeProvider);
    this.provideFastPassApiClientProvider = DoubleCheck.provider(FastPassModule_ProvideFastPassApiClientFactory.create(builder.fastPassModule, provideProxyFactoryProvider, fastPassApiClientImplProvider));
    this.viewAreaDAOProvider = ViewAreaDAO_Factory.create(provideSqliteOpenHelperProvider);
    // Built on the proxied fast-pass API client and the shared avatar client, facility DAO, type
    // container, view-area DAO, clock, context and authentication.
    this.fastPassManagerImplProvider = FastPassManagerImpl_Factory.create(provideFastPassApiClientProvider, provideAvatarApiClientProvider, facilityDAOProvider, facilityTypeContainerProvider, viewAreaDAOProvider, providesTimeProvider, provideAppContextProvider, provideAuthenticationManagerProvider);
    this.provideFastPassManagerProvider = DoubleCheck.provider(FastPassModule_ProvideFastPassManagerFactory.create(builder.fastPassModule, provideProxyFactoryProvider, fastPassManagerImplProvider));
    this.magicBandsApiClientImplProvider = MagicBandsApiClientImpl_Factory.create(oAuthApiClientProvider, provideProfileEnvironmentProvider, provideAuthenticationManagerProvider);
    this.provideMagicBandsManagedApiClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideMagicBandsManagedApiClientFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, magicBandsApiClientImplProvider));
    this.magicBandsManagerImplProvider = MagicBandsManagerImpl_Factory.create(provideMagicBandsManagedApiClientProvider);
    this.provideMagicBandsManagerProvider = DoubleCheck.provider(MdxManagerModule_ProvideMagicBandsManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, magicBandsManagerImplProvider));
    this.myPlansManagerImplProvider2 = MyPlansManagerImpl_Factory.create(provideMyPlanApiClientProvider, provideFriendApiClientProvider, provideUserApiClientProvider2, facilityDAOProvider, facilityTypeContainerProvider);
    this.provideMyPlansManagerProvider2 = DoubleCheck.provider(MdxManagerModule_ProvideMyPlansManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, myPlansManagerImplProvider2));
    this.ticketsAndPassesApiClientImplProvider2 = TicketsAndPassesApiClientImpl_Factory.create(oAuthApiClientProvider, provideSettingsProvider, provideCrashHelperProvider);
    this.provideTicketsAndPassesApiClientProvider2 = DoubleCheck.provider(MdxApiClientModule_ProvideTicketsAndPassesApiClientFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, ticketsAndPassesApiClientImplProvider2));
    // Among these arguments, the bulk HTTP and friend API client providers are not assigned
    // earlier in this constructor.
    this.ticketsAndPassesManagerImplProvider = TicketsAndPassesManagerImpl_Factory.create(mdxSessionProvider, provideSettingsProvider, provideTicketsAndPassesApiClientProvider2, provideBulkHttpClientAdapterProvider, providesCommonsEnvironmentProvider, provideFriendApiClientProvider, provideAuthenticationManagerProvider);
    this.provideTicketsAndPassesManagerProvider = DoubleCheck.provider(MdxManagerModule_ProvideTicketsAndPassesManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, ticketsAndPassesManagerImplProvider));
    this.friendManagerImplProvider4 = FriendManagerImpl_Factory.create(provideFriendApiClientProvider, provideAvatarApiClientProvider, provideAuthenticationManagerProvider);
    this.provideFriendManagerProvider4 = DoubleCheck.provider(MdxManagerModule_ProvideFriendManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, friendManagerImplProvider4));
    this.avatarManagerImplProvider2 = AvatarManagerImpl_Factory.create(provideAvatarApiClientProvider);
    this.provideAvatarManagerProvider2 = DoubleCheck.provider(MdxManagerModule_ProvideAvatarManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, avatarManagerImplProvider2));
    this.castAsGuestApiClientImplProvider = CastAsGuestApiClientImpl_Factory.create(oAuthApiClientProvider, provideProfileEnvironmentProvider, provideApimEnvironmentProvider);
    this.provideCastAsGuestApiClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideCastAsGuestApiClientFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, castAsGuestApiClientImplProvider));
    this.castAsGuestManagerImplProvider = CastAsGuestManagerImpl_Factory.create(provideCastAsGuestApiClientProvider);
    this.provideCastAsGuestManagerProvider = DoubleCheck.provider(MdxManagerModule_ProvideCastAsGuestManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, castAsGuestManagerImplProvider));
    // Unlike the other ...Impl providers, this payment API client impl is itself scoped. Every
    // PaymentManagerImpl built from it shares one instance.
    this.mdxPaymentApiClientImplProvider = DoubleCheck.provider(MdxPaymentApiClientImpl_Factory.create(oAuthApiClientProvider, provideAddressValidationApiClientProvider, providesCommonsEnvironmentProvider, provideProfileEnvironmentProvider));
    this.paymentManagerImplProvider2 = PaymentManagerImpl_Factory.create(mdxPaymentApiClientImplProvider);
    this.providePaymentManagerProvider2 = DoubleCheck.provider(MdxManagerModule_ProvidePaymentManagerFactory.create(builder.mdxManagerModule, provideProxyFactoryProvider, paymentManagerImplProvider2));
  }

  /**
   * Each call returns a new Builder. The component constructor is private, so a builder is the
   * only way to create one.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }
}
