package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.time_and_experiences.FastPassTimeAndExperiencesAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassModifyPartyAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.check_availability.FastPassCheckAvailabilityAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassNonStandardDetailAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmSummaryAnalyticHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass.FastPassCreateFastPassActivity;
import com.evtetec.wdpro.android.mdx.features.fastpass.create_fastpass.FastPassCreateFastPassActivity_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassTimeDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassTimeDetailFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveOfferConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveOfferConflictsFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveParkConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveParkConflictsFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassCreationReviewAndConfirmFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyExperienceReviewAndConfirmFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassModifyReviewAndConfirmFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSummaryFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm.FastPassReviewAndConfirmSummaryFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassTimeAndExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassTimeAndExperienceFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveManagePartyConflictsFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyCheckAvailabilityFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl_MembersInjector;
import com.evtetec.wdpro.android.mdx.manager.FacetManager;
import com.evtetec.wdpro.android.mdx.manager.FacetManager_Factory;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager_Factory;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.ABTestingHelper;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper_Factory;
import com.evtetec.wdpro.analytics.AnalyticsEnvironment;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity_MembersInjector;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl;
import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesEnvironment;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesHostContext;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideBookingApiClientFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideNetworkUtilsFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideProgressDialogManagerFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideTicketSalesConfigManagerFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory;
import com.evtetec.wdpro.android.mdx.features.tickets.MdxTicketSalesUIModule_ProvideTosApiClientFactory;
import com.evtetec.wdpro.android.mdx.application.MdxApplication_MembersInjector;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxConfig_Factory;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.MdxSession_Factory;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.FriendManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.MdxPaymentApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.MdxPaymentApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.PaymentManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.UserApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClient;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagerImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClientImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManager;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.AnnualPassBlockoutCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA_Factory;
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
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.WDWMyTicketsCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.WDWMyTicketsCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider_Factory;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineItineraryCacheManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl;
import com.evtetec.wdpro.android.mdx.dine.DineSearchCalendarManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassManagePartyCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassModifyPartyFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest.FastPassAddAGuestAnalytics;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.add_guest.FastPassAddAGuestAnalytics_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.choose_party.FastPassChoosePartyAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view.FastPassDetailViewAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing.FastPassLandingAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing.FastPassLandingAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.resolve_conflicts.FastPassResolveConflictsAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.review_and_confirm.FastPassReviewAndConfirmAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.when_where.FastPassWhenWhereAnalyticsHelper_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassApiClientFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassEnvironmentFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideFastPassManagerFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule_ProvideUpdateTaskFactory;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassNonStandardDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassNonStandardDetailFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveManagePartyConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassLockOfferCheckAvailabilityFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience.FastPassReplaceExperienceFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.models.MdxFinderItemSorter_Factory;
import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider;
import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider_Factory;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl;
import com.evtetec.wdpro.android.mdx.my_plans.navigation.MyPlansRequestCodeProviderImpl_Factory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassEntitlementsDelegate_Factory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_InjectPhotoPassConfigFactory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_ProvideEntitlementManagerFactory;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule_ProvidePPCachedMediaUpdaterFactory;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations;
import com.evtetec.wdpro.android.mdx.sync.SyncOperations_Factory;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment_ProgressDialogManager_Factory;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManager;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl;
import com.evtetec.wdpro.ap_commerce_checkout.APCommerceCheckoutManagerImpl_Factory;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutModule;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutModule_ProvideAPCommerceCheckoutManagerFactory;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPCommerceStringProviderFactory;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPRenewalDataManagerFactory;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule_ProvideAPUpgradesDataManagerFactory;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManagerImpl_Factory;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManagerImpl;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManagerImpl_Factory;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideAnalyticsManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideProgressDialogManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils_Factory;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics_Factory;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponent;
import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.beaconanalytics.models.ConnectivityChangeReceiver;
import com.evtetec.wdpro.beaconanalytics.models.ConnectivityChangeReceiver_MembersInjector;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponent;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideBeaconConfigFactory;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideBeaconMonitorFactory;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule_ProvideGeofenceManagerFactory;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfigImpl_Factory;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitorImpl;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitorImpl_Factory;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManagerImpl_Factory;
import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver;
import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver_MembersInjector;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService_MembersInjector;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.TakeOverManager_Factory;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsModule;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideBusFactory;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideReachabilityMonitorFactory;
import com.evtetec.wdpro.commons.di.CommonsModule_ProvideStickyBusFactory;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker_Factory;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker;
import com.evtetec.wdpro.commons.monitor.AnalyticsTimeTracker_Factory;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener_Factory;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor;
import com.evtetec.wdpro.commons.monitor.LocationServicesMonitor_Factory;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.commons.sync.SyncAdapter_Factory;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper;
import com.evtetec.wdpro.database.DisneyAndroidSqliteOpenHelper_Factory;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.DisneySqliteOpenHelperWrapper;
import com.evtetec.wdpro.dine.activity.DineBookActivity;
import com.evtetec.wdpro.dine.activity.DineBookActivity_MembersInjector;
import com.evtetec.wdpro.dine.activity.DineLandingActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity;
import com.evtetec.wdpro.dine.activity.DineReservationActivity_MembersInjector;
import com.evtetec.wdpro.dine.di.DineBookingModule;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideDiningApiClientFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideDiningFacilityDAOFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideFriendManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvidesDineBookingManagerFactory;
import com.evtetec.wdpro.dine.di.DineBookingModule_ProvidesDineFacilityManagerFactory;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment_MembersInjector;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment_MembersInjector;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment_MembersInjector;
import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAOImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineBookingManagerImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManagerImpl_Factory;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.dine.service.manager.FriendManager;
import com.evtetec.wdpro.dine.service.manager.FriendManagerImpl;
import com.evtetec.wdpro.dine.service.manager.ProfileManager;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClient;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsEnvironment;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager_Factory;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever_Factory;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClient;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansModule;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansModule_ProvideDinePlansApiClientFactory;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansModule_ProvideDinePlansUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils_Factory;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClient;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClientImpl;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.folio.business.FolioEnvironment;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioModule;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioModule_ProvideFolioApiClientFactory;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioModule_ProvideFolioUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioAdapterPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioAdapterPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter;
import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.FolioDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAccessibilityUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAccessibilityUtils_Factory;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.folio.utils.FolioAnalyticsUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.business.ResortCheckInEnvironment;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClient;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideAvatarManagerFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideCheckInManagerFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideRoomCheckInApiClientFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvidesReviewAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditAddressModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditAddressModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditArrivalModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditArrivalModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditNotificationsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditNotificationsModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditRequestsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.EditRequestsModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.PinsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.PinsModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.RequiredModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.ReviewModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.TermsModel;
import com.evtetec.wdpro.eservices_ui.olci.mvp.model.TermsModel_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditAddressPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditAddressPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditArrivalPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditArrivalPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditRequestsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditRequestsPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.PinsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.PinsPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.RequiredPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.ReviewPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.ReviewPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.ReviewPresenter_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.TermsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.TermsPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.PinsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewIntroAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewPinsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewTermsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditNotificationsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditNotificationsFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditRequestsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditRequestsFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.PinsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.PinsFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.RequiredFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.RequiredFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.ReviewFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.ReviewFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.TermsFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.TermsFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.utils.NotificationAnalyticsUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAccessibilityUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.OlciAnalyticsUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.utils.ParsingUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.utils.ResortCacheUtils;
import com.evtetec.wdpro.eservices_ui.olci.utils.ResortCacheUtils_Factory;
import com.evtetec.wdpro.eservices_ui.olci.utils.ValidationUtils_Factory;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponent;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideCheckInCheckOutTimesAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideCtaAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationOlciAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideReservationRoomNumberAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortAddressAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortFacilitiesUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideRoomDetailsApiClientFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideRoomInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideTravelPartyAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.CheckInCheckOutAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ReservationInfoAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortCTADelegateAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter_MembersInjector;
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
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.FacilitiesListFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.FacilitiesListFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ReservationDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ReservationDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailMapFragment;
import com.evtetec.wdpro.eservices_ui.resort.ui.fragments.ResortDetailMapFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidgetExternal_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils_Factory;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils_Factory;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl;
import com.evtetec.wdpro.facility.business.FacilityDeltaApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder;
import com.evtetec.wdpro.facility.business.FacilityDeltaDecoder_Factory;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.MenuApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ParkCalendarApiClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ReportWriter;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl;
import com.evtetec.wdpro.facility.business.ScheduleApiStreamClientImpl_Factory;
import com.evtetec.wdpro.facility.business.ScheduleParserHandlerImpl;
import com.evtetec.wdpro.facility.business.ScheduleParserHandlerImpl_Factory;
import com.evtetec.wdpro.facility.dao.AvatarDAO;
import com.evtetec.wdpro.facility.dao.AvatarDAO_Factory;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO;
import com.evtetec.wdpro.facility.dao.BlockoutsDAO_Factory;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.FacilityDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO;
import com.evtetec.wdpro.facility.dao.FacilityLocationDAO_Factory;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO;
import com.evtetec.wdpro.facility.dao.FacilityUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO_Factory;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.ProductDAO;
import com.evtetec.wdpro.facility.dao.ProductDAO_Factory;
import com.evtetec.wdpro.facility.dao.ScheduleDAO;
import com.evtetec.wdpro.facility.dao.ScheduleDAO_Factory;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO;
import com.evtetec.wdpro.facility.dao.ScheduleUpdateDAO_Factory;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO;
import com.evtetec.wdpro.facility.dao.ViewAreaDAO_Factory;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;
import com.evtetec.wdpro.facility.repository.BlockoutsRepository;
import com.evtetec.wdpro.facility.repository.CharacterRepository;
import com.evtetec.wdpro.facility.repository.FacilityStatusRepository;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facility.repository.SchedulesRepository;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideABTestingHelperFactory;
import com.evtetec.wdpro.facilityui.FacilityUIModule_ProvideAnnualPassBlockoutManagerFactory;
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
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter_Factory;
import com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker_Factory;
import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ClosedStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.ComingSoonStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ComingSoonStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy;
import com.evtetec.wdpro.facilityui.business.ConventionStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DefaultFacetStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy;
import com.evtetec.wdpro.facilityui.business.DiningFacetStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.DownStatusStrategy;
import com.evtetec.wdpro.facilityui.business.DownStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule_Factory;
import com.evtetec.wdpro.facilityui.business.FacilityStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy;
import com.evtetec.wdpro.facilityui.business.OperatingStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.RefurbishmentStrategy;
import com.evtetec.wdpro.facilityui.business.RefurbishmentStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.RenewStatusStrategy;
import com.evtetec.wdpro.facilityui.business.RenewStatusStrategy_Factory;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy;
import com.evtetec.wdpro.facilityui.business.TimesGuideStatusStrategy_Factory;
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
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailAdapter_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.detail.HotelAddressDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.TourPricesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.TourTimesDelegateAdapter_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.CharacterDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.EntertainmentDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.EventDetailConfig_Factory;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule;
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
import com.evtetec.wdpro.facilityui.fragments.detail.config.FinderDetailConfiguration;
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
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterConfiguration;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderListFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.fragments.finders.UpdateTask;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManagerImpl_Factory;
import com.evtetec.wdpro.facilityui.manager.FacetCategoryConfig;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer_Factory;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl_Factory;
import com.evtetec.wdpro.facilityui.manager.ParkHoursManager;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment;
import com.evtetec.wdpro.facilityui.maps.FinderInfoWindowDialogFragment_MembersInjector;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.google.GoogleMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.google.GoogleMapProvider_Factory;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.GoogleMapTileProvider_Factory;
import com.evtetec.wdpro.facilityui.maps.tiles.google.MapBoxOfflineTileProvider;
import com.evtetec.wdpro.facilityui.maps.tiles.google.MapBoxOfflineTileProvider_Factory;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper_Factory;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItemSorter;
import com.evtetec.wdpro.facilityui.model.ParkHourEntry;
import com.evtetec.wdpro.facilityui.model.Property;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter;
import com.evtetec.wdpro.facilityui.util.SchedulesFilter_Factory;
import com.evtetec.wdpro.facilityui.views.ParkHoursHeader;
import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper_Factory;
import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper_Factory;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideAvatarApiClientFactory;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideFriendApiClientFactory;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule_ProvideFriendManagerFactory;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.AddGuestFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.DuplicatedGuestFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendAvatarSelectorFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendLandingFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.FriendLandingFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.OwnedGuestEditFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.PendingInvitationFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.BaseGuestDetailFragment_MembersInjector;
import com.evtetec.wdpro.family_and_friends_ui.ui.fragment.base.FriendBaseFragment;
import com.evtetec.wdpro.friendsservices.FFSession;
import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClientImpl_Factory;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl;
import com.evtetec.wdpro.friendsservices.business.FriendApiClientImpl_Factory;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.GeofenceManagerImpl;
import com.evtetec.wdpro.geofence.GeofenceMapper;
import com.evtetec.wdpro.geofence.GeofenceMapperImpl;
import com.evtetec.wdpro.geofence.GeofenceMapperImpl_Factory;
import com.evtetec.wdpro.geofence.broadcast.BootCompleteReceiver;
import com.evtetec.wdpro.geofence.broadcast.BootCompleteReceiver_MembersInjector;
import com.evtetec.wdpro.geofence.di.GeofenceComponent;
import com.evtetec.wdpro.geofence.di.GeofenceModule;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideGeofenceManagerFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideGeofenceMapperFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideGeofencePendingIntentFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideGeofencingEventWrapperFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideGoogleApiClientFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideLocalStorageFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideLocationServiceWrapperFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideOppGeofenceHandlerFactory;
import com.evtetec.wdpro.geofence.di.GeofenceModule_ProvideStorageGeofencesFactory;
import com.evtetec.wdpro.geofence.handler.CascadeGeofenceHandler;
import com.evtetec.wdpro.geofence.handler.CascadeGeofenceHandler_Factory;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapperImpl;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapperImpl_Factory;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService_MembersInjector;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService_MembersInjector;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;
import com.evtetec.wdpro.geofence.storage.Storage;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManager;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManagerImpl;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManagerImpl_Factory;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor_Factory;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient_Factory;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter_Factory;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient_Factory;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.DiningItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.DiningItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.FastPassItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.FastPassItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideCleanCacheInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideGuestDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideInsertItineraryItemsInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory;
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
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.NonBookableItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.NonBookableItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.PersonalScheduleItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.PersonalScheduleItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ResortItemEntityInserter;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ResortItemEntityInserter_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.AccommodationWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.AccommodationWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.DiningItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.FastPassItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.GuestWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.NonBookableItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.PersonalScheduleItemWrapperTransformer_Factory;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer;
import com.evtetec.wdpro.itinerary_cache.model.transfomer.ResortItemWrapperTransformer_Factory;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.PersonalScheduleDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.ResortDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansComponent;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule_ProvideItineraryApiClientFactory;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule_ProvideMyPlansManagerFactory;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManagerImpl;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage_Factory;
import com.evtetec.wdpro.my_plans_ui.navigation.MyPlansRequestCodeProvider;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager;
import com.evtetec.wdpro.my_plans_ui.presentation.analytics.MyPlansAnalyticsManager_Factory;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.FilterTogglePresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.FilterTogglePresenter_Factory;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansFilterPresenter;
import com.evtetec.wdpro.my_plans_ui.presentation.presenter.MyPlansFilterPresenter_Factory;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity;
import com.evtetec.wdpro.my_plans_ui.ui.activity.MyPlansLandingActivity_MembersInjector;
import com.evtetec.wdpro.my_plans_ui.ui.fragment.MyPlansLandingFragment;
import com.evtetec.wdpro.my_plans_ui.ui.fragment.MyPlansLandingFragment_MembersInjector;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.BookHotelCTA_Factory;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA;
import com.evtetec.wdpro.my_plans_ui.ui.view.FPPlusCTA_Factory;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics_Factory;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenterImpl;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule_ProvideOppDineActivityPresenterFactory;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivitySubComponent;
import com.evtetec.wdpro.opp.dine.campaign.LocationPollService;
import com.evtetec.wdpro.opp.dine.campaign.LocationPollService_MembersInjector;
import com.evtetec.wdpro.opp.dine.campaign.OppAwarenessCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppAwarenessCampaignProvider_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouter;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouterImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignDeepLinkRouterImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignGeofenceHandler;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignGeofenceHandler_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignStateProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignStateProvider_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManager;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.OppGeofenceManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.OppTransactionalCampaignProvider;
import com.evtetec.wdpro.opp.dine.campaign.OppTransactionalCampaignProvider_Factory;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignEnvironment;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl;
import com.evtetec.wdpro.opp.dine.campaign.api.OppCampaignGeofenceApiClientImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientImpl;
import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClientImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcher;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconDispatcherImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconNotifierImpl;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconNotifierImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService_MembersInjector;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManager;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl;
import com.evtetec.wdpro.opp.dine.campaign.sync.OppRegionsSyncManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;
import com.evtetec.wdpro.opp.dine.cart.CartPresenter;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl;
import com.evtetec.wdpro.opp.dine.cart.CartPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule_ProvideCartPresenterFactory;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManagerImpl;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.di.OppDineModule;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideApplicationFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideBluetoothManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideCampaignManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideCampaignProviderListFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideCampaignStateFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideGeofenceManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideLocalStorageFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideNotificationManagerWrapperFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppBeaconDispatcherFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppBeaconManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppCampaignDeeplinkRouterFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppCampaignGeofenceApiClientFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppCampaignManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppDataStorageManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppGeofenceHandlerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppProfileManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppRegionsSyncManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOppRulesInfoManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideOrdersDataProcessingManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvidePaymentPlatformApiClientFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvidePaymentPlatformManagerFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideVnApiClientFactory;
import com.evtetec.wdpro.opp.dine.di.OppDineModule_ProvideVnManagerFactory;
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
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManager;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.OppProfileManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManager;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.PaymentPlatformManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl_Factory;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient_Factory;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformApiClientImpl_Factory;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformConfiguration;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformEnvironment;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformModule;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformModule_ProvidePaymentPlatformPublicKeyFactory;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenter;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenterImpl;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsSubComponent;
import com.evtetec.wdpro.opp.dine.util.NotificationManagerWrapper;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper_Factory;
import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager;
import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager_Factory;
import com.evtetec.wdpro.park.AppConfiguration;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;
import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.ParkActivityLifecycleCallbacks;
import com.evtetec.wdpro.park.ParkActivityLifecycleCallbacks_Factory;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.ParkLibModule;
import com.evtetec.wdpro.park.ParkLibModule_ProvideAuthenticationManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideBulkHttpClientAdapterFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideInvocationCacheFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideInvocationCallableFactoryFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideLegalNavigationFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideLocationMonitorListenerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProfileInfoNavigationEntryFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProfilePluginProviderFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProxyFactoryFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideRemoteConfigApiClientFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideTicketSalesAvailabilityFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvideVendomaticManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesAccessibilityManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesClientAdapterFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesExcludedClassesFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesFacilityManagerFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesFacilitySearchFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesLocaleFactory;
import com.evtetec.wdpro.park.ParkLibModule_ProvidesNavigationListenerFactory;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;
import com.evtetec.wdpro.park.activities.AboutActivity;
import com.evtetec.wdpro.park.activities.AboutActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.FinderActivity;
import com.evtetec.wdpro.park.activities.FinderActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.PrivacyAndLegalSecondLevelActivity;
import com.evtetec.wdpro.park.activities.PrivacyAndLegalSecondLevelActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.SplashActivity;
import com.evtetec.wdpro.park.activities.SplashActivity_MembersInjector;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity_MembersInjector;
import com.evtetec.wdpro.park.dashboard.DashboardConfig;
import com.evtetec.wdpro.park.dashboard.DashboardModule;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideAboutAndPrivacyAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideAnchorPointDelegateAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideCTASectionAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideLoaderAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideLoginAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideProfileInfoAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideRefreshSectionAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideSpotlightAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideSubtitleAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideTitleSectionAdapterFactory;
import com.evtetec.wdpro.park.dashboard.DashboardModule_ProvideWelcomeToAdapterFactory;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.DashboardAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AboutAndPrivacyDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.AnchorPointDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.BuyPhotoPassCardDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.CTADelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.FacilityCardDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoaderDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.LoginDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.PhotoPassDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.PhotoPassDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.SubtitleDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA;
import com.evtetec.wdpro.park.dashboard.ctas.BuyTicketsCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ParkHoursCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;
import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA;
import com.evtetec.wdpro.park.dashboard.ctas.TodayCTA_Factory;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider_Factory;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules_Factory;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DistinctlyPreferences;
import com.evtetec.wdpro.park.distinctly.DistinctlyPreferences_Factory;
import com.evtetec.wdpro.park.fragments.AboutFragment;
import com.evtetec.wdpro.park.fragments.AboutFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment;
import com.evtetec.wdpro.park.fragments.DashboardAnonymousFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment;
import com.evtetec.wdpro.park.fragments.PrivacyAndLegalViewFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.SettingsFragment;
import com.evtetec.wdpro.park.fragments.SettingsFragment_MembersInjector;
import com.evtetec.wdpro.park.fragments.tutorial.TutorialPage;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler_Factory;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager_Factory;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationService;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationService_MembersInjector;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl_Factory;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker_Factory;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper;
import com.evtetec.wdpro.park.monitor.ReachabilityHelper_Factory;
import com.evtetec.wdpro.park.settings.DBManager;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.splash.SplashAnimationConfig;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper;
import com.evtetec.wdpro.park.splash.SplashAnimationHelper_Factory;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.park.sync.Vendomatic_Factory;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker;
import com.evtetec.wdpro.park.util.GooglePlayServicesChecker_Factory;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponent;
import com.evtetec.wdpro.photopass_plus.host_app.PhotoPassPlusHostContext;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassConfig;
import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideActivationHelperFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideDownloadManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideImageProviderFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMediaListManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMemoryUtilsFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager_Factory;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper_MembersInjector;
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
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl_MembersInjector;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListManagerImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaList;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaListImpl_Factory;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClient;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl_Factory;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView_MembersInjector;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment_MembersInjector;
import com.evtetec.wdpro.photopasslib.util.MemoryUtils;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideAddressValidationApiClientFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideAddressValidationManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideDisableSubscriptionListInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideEnableSubscriptionListInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideFetchNotificationPreferencesByTagInteractorFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidePaymentApiClientFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidePaymentManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideProfileManagerAsyncApiCallsFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideProfileManagerFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideRefUnifyMessagingFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvideUserApiClientFactory;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule_ProvidesAvatarSorterFactory;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManagerImpl_Factory;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCalls;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl_Factory;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.model.DefaultAvatarSorter_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractorImpl_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractorImpl_Factory;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractorImpl_Factory;
import com.evtetec.wdpro.profile_ui.notification.presentation.analytics.NotificationPreferencesAnalyticsManager;
import com.evtetec.wdpro.profile_ui.notification.presentation.analytics.NotificationPreferencesAnalyticsManager_Factory;
import com.evtetec.wdpro.profile_ui.notification.presentation.presenter.NotificationPreferencesPresenter;
import com.evtetec.wdpro.profile_ui.notification.presentation.presenter.NotificationPreferencesPresenter_Factory;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesFragment;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl_Factory;
import com.evtetec.wdpro.ref_unify_messaging.GcmIntentService;
import com.evtetec.wdpro.ref_unify_messaging.GcmIntentService_MembersInjector;
import com.evtetec.wdpro.ref_unify_messaging.NotificationClickListener;
import com.evtetec.wdpro.ref_unify_messaging.NotificationClickListener_Factory;
import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.NotificationFactory_Factory;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks;
import com.evtetec.wdpro.ref_unify_messaging.RefMessagingLifecycleCallbacks_Factory;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponent;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl_Factory;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.DeepLinkDelegate_Factory;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity_MembersInjector;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager_Factory;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager_Factory;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingConfiguration;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter_Factory;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule_ProvideFriendManagerFactory;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule_ProvideReservationApiClientFactory;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule_ProvideReservationsManagerFactory;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule_ProvideReservationsUserApiClientFactory;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManagerImpl;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManagerImpl_Factory;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningPartyMembersMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningPartyMembersMapper_Factory;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.DiningReservationMapper_Factory;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.PartyMixMapper_Factory;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortGuestsMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortGuestsMapper_Factory;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper;
import com.evtetec.wdpro.reservations_linking_ui.model.mapper.ResortReservationMapper_Factory;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClientImpl;
import com.evtetec.wdpro.reservations_linking_ui.service.ReservationApiClientImpl_Factory;
import com.evtetec.wdpro.reservations_linking_ui.service.UserApiClient;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider;
import com.evtetec.wdpro.service.authentication.UserMinimumProfileProvider_Factory;
import com.evtetec.wdpro.service.business.AddressValidationApiClient;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl;
import com.evtetec.wdpro.service.business.AddressValidationApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.FastPassApiClient;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClient;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClientImpl;
import com.evtetec.wdpro.service.business.FriendsAndFamilyApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.UserApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl_Factory;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClientImpl_Factory;
import com.evtetec.wdpro.service.model.FastPassEnvironment;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;
import com.evtetec.wdpro.service.model.non_bookable.PersonalScheduleItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.evtetec.wdpro.support.fragments.CarouselFragment;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl;
import com.evtetec.wdpro.tarzan.CampaignManagerImpl_Factory;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.evtetec.wdpro.tarzan.CampaignStateProvider;
import com.evtetec.wdpro.ticket_sales_base_lib.business.PhotoPassPlusEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl_Factory;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClientImpl;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.ListServiceApiClientImpl_Factory;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient_Factory;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore_Factory;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl_Creator_Factory;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl_Factory;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManagerImpl;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManagerImpl_Factory;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersComponent;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule_ProvideBookingApiClientFactory;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule_ProvideGeneralTicketSalesCheckoutManagerFactory;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule_ProvideListServiceApiClientFactory;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule_ProvideTicketSalesFragmentManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesConfiguration;
import com.evtetec.wdpro.ticketsandpasses.TicketsAndPassesLocalContext;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsManager;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvideAnalyticsManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvideCalendarDataManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvideEntitlementsManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvideOfflineContentManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvidePersistenceManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideLinkManagerFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.activities.EntitlementLinkingActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.fragments.EntitlementLinkingBaseFragment_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManager;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.FriendsAndFamilyManagerImpl_Factory;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl_Factory;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesReassignActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity;
import com.evtetec.wdpro.ticketsandpasses.ui.activities.TicketsAndPassesViewActivity_MembersInjector;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.CalendarDataManagerImpl_Factory;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.EntitlementsManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.OfflineContentManagerImpl_Factory;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.PersistenceManagerImpl_Factory;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl_Factory;
import com.evtetec.wdpro.vendomatic.model.RemoteConfigEnvironment;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClient;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl_Factory;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvideLocationMonitorFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvideWayfindingManagerUIFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesFacilitySearchApiClientFactory;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule_ProvidesRouteLocationMonitorFactory;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManagerImpl;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManagerImpl_Factory;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider_Factory;
import com.evtetec.wdpro.wayfindingui.maps.provider.google.GoogleWayfindingMapProvider_MembersInjector;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor_Factory;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandlerImpl;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandlerImpl_Factory;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.ctas.GetDirectionsCTAProviderImpl_Factory;
import com.evtetec.wdpro.wayfindingui.ui.ctas.WayfindingNavigationEntriesImpl_Factory;
import com.evtetec.wdpro.wayfindingui.ui.fragments.LocationSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.LocationSelectionFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.OnPropertyPreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.OnPropertyPreviewMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment_MembersInjector;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment_MembersInjector;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.Bus;
import com.squareup.otto.StickyEventBus;
import dagger.MembersInjector;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
   private Provider<com.squareup.otto.Bus> provideBusProvider;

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
  private Provider<APUpgradesDataManagerImpl> aPUpgradesDataManagerImplProvider;
  private Provider<APUpgradesDataManager> provideAPUpgradesDataManagerProvider;
  private Provider<APCommerceCheckoutManagerImpl> aPCommerceCheckoutManagerImplProvider;
  private Provider<APCommerceCheckoutManager> provideAPCommerceCheckoutManagerProvider;
  /**
   * The navigation listener, purchase-flow type, view creator, message factory, host contexts and
   * environments have no Impl field. Each is held only under its declared type.
   */
  private Provider<Navigator.NavigationListener> providesNavigationListenerProvider;
  private Provider<TicketSalesConfigManagerImpl> ticketSalesConfigManagerImplProvider;
  private Provider<TicketSalesConfigManager> provideTicketSalesConfigManagerProvider;
  private Provider<ProgressDialogFragment.ProgressDialogManager> provideProgressDialogManagerProvider;
  /**
   * Written with the full package name because a class with the same simple name is used elsewhere
   * in this component. The trailing digit keeps the field name distinct, so leave both as they
   * are.
   */
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManagerImpl> profileManagerImplProvider2;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager> provideProfileManagerProvider4;
  private Provider<MessageControllerBuilderFactory> provideMessageControllerBuilderFactoryProvider;
  private Provider<TicketSalesHostContext> provideTicketSalesHostContextProvider;
  private Provider<PurchaseFlowTypeProvider> getPurchaseFlowTypeProvider;
  private Provider<PricePerTicketViewCreator> providePricePerTicketViewCreatorProvider;
  private Provider<com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager> provideAnalyticsManagerProvider2;
  private Provider<PhotoPassPlusEnvironment> providePhotoPassPlusEnvironmentProvider;
  private Provider<PhotoPassPlusHostContext> providesPhotoPassPlusProvider;
  private Provider<FastPassEnvironment> provideFastPassEnvironmentProvider;
  private Provider<FastPassApiClientImpl> fastPassApiClientImplProvider;
  private Provider<FastPassApiClient> provideFastPassApiClientProvider;
  /**
   * The DAO has a single provider typed to the class itself, with no interface pair. It is
   * declared among the FastPass fields.
   */
  private Provider<ViewAreaDAO> viewAreaDAOProvider;
  private Provider<FastPassManagerImpl> fastPassManagerImplProvider;
  private Provider<FastPassManager> provideFastPassManagerProvider;
  private Provider<MagicBandsApiClientImpl> magicBandsApiClientImplProvider;
  private Provider<MagicBandsApiClient> provideMagicBandsManagedApiClientProvider;
  private Provider<MagicBandsManagerImpl> magicBandsManagerImplProvider;
  private Provider<MagicBandsManager> provideMagicBandsManagerProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManagerImpl> myPlansManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager> provideMyPlansManagerProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient> provideTicketsAndPassesApiClientProvider2;
  private Provider<TicketsAndPassesManagerImpl> ticketsAndPassesManagerImplProvider;
  private Provider<TicketsAndPassesManager> provideTicketsAndPassesManagerProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.FriendManagerImpl> friendManagerImplProvider4;
  private Provider<com.evtetec.wdpro.android.mdx.business.FriendManager> provideFriendManagerProvider4;
  private Provider<com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl> avatarManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.AvatarManager> provideAvatarManagerProvider2;
  private Provider<CastAsGuestApiClientImpl> castAsGuestApiClientImplProvider;
  private Provider<CastAsGuestApiClient> provideCastAsGuestApiClientProvider;
  private Provider<CastAsGuestManagerImpl> castAsGuestManagerImplProvider;
  private Provider<CastAsGuestManager> provideCastAsGuestManagerProvider;
  /**
   * MdxPaymentApiClientImpl is the only implementation held here without a matching
   * interface-typed provider beside it, so code that needs it asks for the concrete class.
   */
  private Provider<MdxPaymentApiClientImpl> mdxPaymentApiClientImplProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.PaymentManagerImpl> paymentManagerImplProvider2;
  private Provider<com.evtetec.wdpro.android.mdx.business.PaymentManager> providePaymentManagerProvider2;

  // The facility details, resort details and park hours providers of the facility UI graph.
  private Provider<com.evtetec.wdpro.facility.business.MenuApiClientImpl> menuApiClientImplProvider;
  private Provider<com.evtetec.wdpro.facility.business.MenuApiClient> provideMenuApiClientProvider;
  private Provider<com.evtetec.wdpro.android.mdx.models.MdxFinderItemSorter> mdxFinderItemSorterProvider;
  private Provider<com.google.common.collect.Multimap<com.evtetec.wdpro.facilityui.model.FacilityType, com.evtetec.wdpro.facilityui.model.FacetCategory.FacetCategoryTypes>> provideFiltersFacetCategoriesProvider;
  private Provider<com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl> facilityUIManagerImplProvider;
  private Provider<com.evtetec.wdpro.facilityui.analytics.FacilityUIAnalyticsTracker> facilityUIAnalyticsTrackerProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityAccessibilityInfoDelegateAdapter> facilityAccessibilityInfoDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideAccessibilityInfoAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideHotelAddressAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesAgeFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideAgeAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesCuisineFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideCuisineAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesEntertainmentFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideEntertaimentTypeAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesExpTypeFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideExperienceTypeAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesMerchandiseFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideMerchandiseAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesThrillFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideThrillAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesactivityTypeFacetAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideActivityTypeAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetDelegateAdapter> providesDiningExperienceDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideDiningExpAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.CharacterAppearanceDelegateAdapter> characterAppearanceDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideCharacterAppearanceAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.CallToBookCTAProviderImpl> callToBookCTAProviderImplProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.FindOnMapProviderImpl> findOnMapProviderImplProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.DiningCTAProvider> diningCTAProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.AddToMyPlansCTAProvider> addToMyPlansCTAProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.BuyMerchandiseCTAProvider> buyMerchandiseCTAProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.MemoryMakerCTAProvider> memoryMakerCTAProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.FastPassCTAProvider> fastPassCTAProvider;
  private Provider<com.evtetec.wdpro.wayfindingui.ui.ctas.GetDirectionsCTAProviderImpl> getDirectionsCTAProviderImplProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.cta.CTAProvider> providesCTAProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityCTADelegateAdapter> facilityCTADelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideCTAAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideDescriptionAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityDiscountsDelegateAdapter> facilityDiscountsDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideDiscountsAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.EntertainmentDurationDelegateAdapter> entertainmentDurationDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideEntertaimentDurationAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityFacetHeightDelegateAdapter> facilityFacetHeightDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideFacetHeightAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityHowToGetFPDelegateAdapter> facilityHowToGetFPDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideHowToGetFPAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideFastPassServiceAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityImageDelegateAdapter> facilityImageDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideFacilityImageAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityHeaderDelegateAdapter> facilityHeaderDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideFacilityHeaderAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.EventDatesDelegateAdapter> eventDatesDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideEventDatesAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityShowTimesDelegateAdapter> provideShowTimesAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideShowTimesAdapterProvider2;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityScheduleDelegateAdapter> facilityScheduleDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideScheduleAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityTitleDelegateAdapter> facilityTitleDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideFacilityTitleAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.TourPricesDelegateAdapter> tourPricesDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideTourPricesAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.TourTimesDelegateAdapter> tourTimesDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideTourTimesAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityWaitTimesAndFastPassReturnTimesDelegateAdapter> facilityWaitTimesAndFastPassReturnTimesDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideWaitTimeAndFPAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.FacilityPriceRangeDelegateAdapter> facilityPriceRangeDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> providePriceRangeAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.DiningMealPeriodsDelegateAdapter> diningMealPeriodsDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideMealPeriodsAdapterProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.DiningPlansDelegateAdapter> diningPlansDelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideDiningPlansAdapterProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.utils.ResortAccessibilityUtils> resortAccessibilityUtilsProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ReservationInfoAdapter> reservationInfoAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideReservationInfoAdaptersProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortOlciAdapter> resortOlciAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideReservationOlciAdaptersProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter> roomNumberAdapterPresenterProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomNumberAdapter> roomNumberAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideReservationRoomNumberAdaptersProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.RoomInfoAdapter> roomInfoAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideRoomInfoAdaptersProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideResortAddressAdaptersProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.commons.domain.AccessManager> accessManagerProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.MagicBandsCTAProvider> magicBandsCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.DiningPlanCTAProvider> diningPlanCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FolioChargesCTAProvider> folioChargesCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.GetDirectionsToResortCTAProvider> getDirectionsToResortCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.CallResortCTAProvider> callResortCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.FindResortOnMapProvider> findResortOnMapProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.ctas.provider.ResortCTAProvider> provideResortCTAProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortCTADelegateAdapter> resortCTADelegateAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideCtaAdaptersProvider;
  private Provider<com.evtetec.wdpro.eservices_ui.resort.ui.adapters.TravelPartyAdapter> travelPartyAdapterProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideTravelPartyAdaptersProvider;
  private Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter> provideCheckInCheckOutTimesAdaptersProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider.DefaultFacilityDetailsProvider> defaultFacilityDetailsProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.AttractionDetailConfig> provideAttractionDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideAttractionsConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider> provideFacilityDetailsProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.CharacterDetailConfig> characterDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideCharactersConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DiningDetailConfig> providesDiningDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideDiningConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideDiningEventConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.EntertainmentDetailConfig> entertainmentDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideEntertainmentConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.EventDetailConfig> eventDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideEventsConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.TourDetailConfig> tourDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideToursConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.ShopDetailConfig> shopDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideShoppingConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.HotelDetailConfig> hotelDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideHotelsConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.SpaDetailConfig> spaDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideSpasConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.RecreationDetailConfig> recreationDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideRecreationConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.GuestServiceDetailConfig> guestServiceDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideGuestServicesConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.PhotoPassDetailConfig> photoPassDetailConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> providePhotoPassConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig> provideRestroomsConfigProvider;
  private Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DefaultFinderDetailConfiguration> defaultFinderDetailConfigurationProvider;
  private Provider<com.evtetec.wdpro.facility.business.ParkCalendarApiClientImpl> parkCalendarApiClientImplProvider;
  private Provider<com.evtetec.wdpro.facility.business.ParkCalendarApiClient> provideParkCalendarApiClientProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClientImpl> parkHoursApiClientImplProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.parkhours.ParkHoursApiClient> provideParkHoursApiClientProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.parkhours.MdxParkHoursManagerImpl> mdxParkHoursManagerImplProvider;
  private Provider<com.evtetec.wdpro.facilityui.manager.ParkHoursManagerImpl> provideParkHoursManagerProvider;
  private Provider<com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManagerImpl> aPRenewalDataManagerImplProvider;
  private Provider<java.util.Map<String, Provider<com.evtetec.wdpro.commons.adapter.DelegateAdapter>>> mapOfStringAndProviderOfDelegateAdapterProvider;
  private Provider<java.util.Map<String, com.evtetec.wdpro.commons.adapter.DelegateAdapter>> mapOfStringAndDelegateAdapterProvider;
  private Provider<java.util.Map<FacilityType.FacilityTypes, Provider<com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig>>> mapOfFacilityTypesAndProviderOfDetailScreenConfigProvider;
  private Provider<java.util.Map<FacilityType.FacilityTypes, com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig>> mapOfFacilityTypesAndDetailScreenConfigProvider;

  private Provider<FacetManager> facetManagerProvider;
  private Provider<FacilityManager> facilityManagerProvider;
  private Provider<RemoteConfigAPIClientImpl> remoteConfigAPIClientImplProvider;
  private Provider<RemoteConfigAPIClient> provideRemoteConfigAPIClientProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl> mdxRemoteConfigManagerImplProvider;
  private Provider<com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager> provideMdxRemoteConfigManagerProvider;

  // Delegates to the single-argument constructor; the byte argument is unused.
  public DaggerMdxComponent(Builder builder, byte unused) {
    // Passes only the builder on, so both constructors leave the component in the same state.
    this(builder);
  }

  /**
   * Each factory stores the provider references it is given at the moment it is created. A field
   * therefore has to be assigned before any statement passes it on. A field that is still null at
   * that point is stored as null and fails only later, when an instance is first requested. Where
   * two providers need each other, a DelegateFactory stands in until the real provider exists. No
   * statement here calls get(), so building the component resolves nothing. Instances come into
   * being lazily, on first request.
   */
  /** Modules the MdxParkLibComponent subcomponent builds its bindings from. */
  private CoreModule coreModule;
  private com.evtetec.wdpro.android.mdx.application.di.DashboardModule hostDashboardModule;

  private DaggerMdxComponent(Builder builder) {
    // The assert checks anything only when assertions are enabled. Otherwise a null builder passes
    // here and fails with a NullPointerException at the first builder.xxxModule read on the next
    // statement.
    assert builder != null;
    this.coreModule = builder.coreModule;
    this.hostDashboardModule = builder.hostDashboardModule;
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
    // One MdxConfig for the component, as for the other singletons: the application (which keeps
    // the remote configuration on it) and every screen read the same instance.
    this.mdxConfigProvider = DoubleCheck.provider(MdxConfig_Factory.create(provideAppContextProvider, vendomaticProvider, provideSettingsProvider, providesNavigationEntriesProvider));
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
    this.mdxSessionProvider = DoubleCheck.provider(MdxSession_Factory.create(provideAppContextProvider, provideCrashHelperProvider, provideAuthenticationManagerProvider));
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
    this.providesTimeProvider = DoubleCheck.provider(CoreModule_ProvidesTimeFactory.create(builder.coreModule, provideSettingsProvider));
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
    this.mapOfStringAndProviderOfDelegateAdapterProvider = MapProviderFactory.<String, com.evtetec.wdpro.commons.adapter.DelegateAdapter>builder(38).put("accessibility_section", provideAccessibilityInfoAdapterProvider).put("address_section", provideHotelAddressAdapterProvider).put("age_section", provideAgeAdapterProvider).put("cuisine_section", provideCuisineAdapterProvider).put("entertainment_type_section", provideEntertaimentTypeAdapterProvider).put("experience", provideExperienceTypeAdapterProvider).put("merchandise_section", provideMerchandiseAdapterProvider).put("thrill_section", provideThrillAdapterProvider).put("activity_type_section", provideActivityTypeAdapterProvider).put("dining_exp_section", provideDiningExpAdapterProvider).put("character_appereances_section", provideCharacterAppearanceAdapterProvider).put("cta_section", provideCTAAdapterProvider).put("description_section", provideDescriptionAdapterProvider).put("discounts_section", provideDiscountsAdapterProvider).put("entertainment_duration_section", provideEntertaimentDurationAdapterProvider).put("height_section", provideFacetHeightAdapterProvider).put("how_to_get_fp_section", provideHowToGetFPAdapterProvider).put("disney_fastpass_service_section", provideFastPassServiceAdapterProvider).put("image_section", provideFacilityImageAdapterProvider).put("header_section", provideFacilityHeaderAdapterProvider).put("events_date_section", provideEventDatesAdapterProvider).put("performances_section", provideShowTimesAdapterProvider2).put("schedule_section", provideScheduleAdapterProvider).put("title_section", provideFacilityTitleAdapterProvider).put("tour_price_section", provideTourPricesAdapterProvider).put("tour_times_section", provideTourTimesAdapterProvider).put("wait_times_fast_pass_return_times_section", provideWaitTimeAndFPAdapterProvider).put("price_range_section", providePriceRangeAdapterProvider).put("meal_period_section", provideMealPeriodsAdapterProvider).put("dining_plans_section", provideDiningPlansAdapterProvider).put("reservation_info_section", provideReservationInfoAdaptersProvider).put("olci_section", provideReservationOlciAdaptersProvider).put("reservation_room_number_section", provideReservationRoomNumberAdaptersProvider).put("room_info_section", provideRoomInfoAdaptersProvider).put("resort_address_section", provideResortAddressAdaptersProvider).put("cta_resort_section", provideCtaAdaptersProvider).put("travel_party_section", provideTravelPartyAdaptersProvider).put("check_in_check_out_times_section", provideCheckInCheckOutTimesAdaptersProvider).build();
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
    this.mapOfFacilityTypesAndProviderOfDetailScreenConfigProvider = MapProviderFactory.<FacilityType.FacilityTypes, com.evtetec.wdpro.facilityui.fragments.detail.config.DetailScreenConfig>builder(14).put(FacilityType.FacilityTypes.ATTRACTIONS, provideAttractionsConfigProvider).put(FacilityType.FacilityTypes.CHARACTERS, provideCharactersConfigProvider).put(FacilityType.FacilityTypes.DINING, provideDiningConfigProvider).put(FacilityType.FacilityTypes.DINING_EVENT, provideDiningEventConfigProvider).put(FacilityType.FacilityTypes.ENTERTAINMENT, provideEntertainmentConfigProvider).put(FacilityType.FacilityTypes.EVENTS, provideEventsConfigProvider).put(FacilityType.FacilityTypes.TOURS, provideToursConfigProvider).put(FacilityType.FacilityTypes.SHOPPING, provideShoppingConfigProvider).put(FacilityType.FacilityTypes.HOTELS, provideHotelsConfigProvider).put(FacilityType.FacilityTypes.SPAS, provideSpasConfigProvider).put(FacilityType.FacilityTypes.RECREATION, provideRecreationConfigProvider).put(FacilityType.FacilityTypes.GUEST_SERVICES, provideGuestServicesConfigProvider).put(FacilityType.FacilityTypes.PHOTO_PASS, providePhotoPassConfigProvider).put(FacilityType.FacilityTypes.RESTROOMS, provideRestroomsConfigProvider).build();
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
    // The host's facet and facility managers and its remote configuration, handed out through the
    // ApiClientComponent.
    this.facetManagerProvider = DoubleCheck.provider(FacetManager_Factory.create(MembersInjectors.<FacetManager>noOp(), provideAppContextProvider, provideBusProvider));
    this.facilityManagerProvider = DoubleCheck.provider(FacilityManager_Factory.create(MembersInjectors.<FacilityManager>noOp(), provideAppContextProvider, provideBusProvider));
    this.remoteConfigAPIClientImplProvider = RemoteConfigAPIClientImpl_Factory.create(RemoteConfigAPIClientImpl_MembersInjector.create(mdxConfigProvider), oAuthApiClientProvider);
    this.provideRemoteConfigAPIClientProvider = DoubleCheck.provider(MdxApiClientModule_ProvideRemoteConfigAPIClientFactory.create(builder.mdxApiClientModule, remoteConfigAPIClientImplProvider));
    this.mdxRemoteConfigManagerImplProvider = com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl_Factory.create(provideRemoteConfigAPIClientProvider);
    this.provideMdxRemoteConfigManagerProvider = DoubleCheck.provider(MdxApiClientModule_ProvideRemoteConfigManagerFactory.create(builder.mdxApiClientModule, provideProxyFactoryProvider, mdxRemoteConfigManagerImplProvider));
  }

  /**
   * Each call returns a new Builder. The component constructor is private, so a builder is the
   * only way to create one.
   */
  public static Builder builder() {
    return new Builder((byte) 0);
  }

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
        AnnualPassBlockoutManagerImpl_Factory.create(provideAppContextProvider, providesBlockoutsRepositoryProvider,
            provideSchedulesRepositoryProvider, providesTimeProvider);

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
            MembersInjectors.<ResortItemEntityInserter>noOp(),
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
            MembersInjectors.<DiningItemEntityInserter>noOp(),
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
            MembersInjectors.<FastPassItemEntityInserter>noOp(),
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
            MembersInjectors.<NonBookableItemEntityInserter>noOp(),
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
            MembersInjectors.<PersonalScheduleItemEntityInserter>noOp(),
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
            MembersInjectors.<ItineraryItemEntityInserter>noOp(),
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

    this.provideWayfindingEnvironmentProvider =
        DoubleCheck.provider(WayfindingConfigModule_ProvideWayfindingEnvironmentFactory.create(
            builder.wayfindingConfigModule, provideSettingsProvider));

    this.directionsApiClientImplProvider =
        DirectionsApiClientImpl_Factory.create(provideHttpApiClientProvider, provideWayfindingEnvironmentProvider);

    this.providesAffiliationsAnalyticsManagerProvider =
        DoubleCheck.provider(WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory.create(
            builder.wayfindingUIModule, provideProxyFactoryProvider, directionsApiClientImplProvider));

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
            MembersInjectors.<EventLocationMonitor>noOp(),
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

    // The no-op injector injects nothing, so these classes receive everything through their
    // constructors. The same pattern repeats for every CTA below.
    this.wDWFinderNavigationEntriesProviderImplProvider =
        WDWFinderNavigationEntriesProviderImpl_Factory.create(
            MembersInjectors.<WDWFinderNavigationEntriesProviderImpl>noOp(),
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
                MembersInjectors.<TodayCTA>noOp(),
                provideAppContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.parkHoursCTAProvider =
        DoubleCheck.provider(
            ParkHoursCTA_Factory.create(
                MembersInjectors.<ParkHoursCTA>noOp(),
                provideAppContextProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.buyTicketsCTAProvider =
        DoubleCheck.provider(
            BuyTicketsCTA_Factory.create(
                MembersInjectors.<BuyTicketsCTA>noOp(),
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.wDWMyTicketsCTAProvider =
        DoubleCheck.provider(
            WDWMyTicketsCTA_Factory.create(
                MembersInjectors.<WDWMyTicketsCTA>noOp(),
                provideTicketSalesAvailabilityProvider,
                providesNavigationEntriesProvider,
                provideAnalyticsHelperProvider,
                provideAppContextProvider,
                dashboardLinkCategoryProvider));

    this.annualPassBlockoutCTAProvider =
        DoubleCheck.provider(
            AnnualPassBlockoutCTA_Factory.create(
                MembersInjectors.<AnnualPassBlockoutCTA>noOp(),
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
            MembersInjectors.<ReserveDiningCTA>noOp(),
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
                MembersInjectors.<GetFastPassPlusCTA>noOp(),
                provideGetFastPassNavigationEntryProvider,
                provideAnalyticsHelperProvider,
                dashboardLinkCategoryProvider));

    this.linkDiningCTAProvider =
        DoubleCheck.provider(
            LinkDiningCTA_Factory.create(
                MembersInjectors.<LinkDiningCTA>noOp(),
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.linkHotelCTAProvider =
        DoubleCheck.provider(
            LinkHotelCTA_Factory.create(
                MembersInjectors.<LinkHotelCTA>noOp(),
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.callToBookHotelCTAProvider =
        DoubleCheck.provider(
            CallToBookHotelCTA_Factory.create(
                MembersInjectors.<CallToBookHotelCTA>noOp(),
                provideAppContextProvider,
                provideAnalyticsHelperProvider));

    this.mobileDiningListCTAProvider =
        MobileDiningListCTA_Factory.create(
            MembersInjectors.<MobileDiningListCTA>noOp(),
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
                MembersInjectors.<FPPlusCTA>noOp(),
                provideFPPlusCTADelegateAdapterProvider,
                provideAnalyticsHelperProvider));

    this.provideReserveDiningCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideReserveDiningCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.reserveDiningCTAProvider2 =
        DoubleCheck.provider(
            com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA_Factory.create(
                MembersInjectors.<com.evtetec.wdpro.my_plans_ui.ui.view.ReserveDiningCTA>noOp(),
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
                MembersInjectors.<com.evtetec.wdpro.my_plans_ui.ui.view.LinkDiningCTA>noOp(),
                provideLinkDiningCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    this.provideLinkHotelCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideLinkHotelCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.linkHotelCTAProvider2 =
        DoubleCheck.provider(
            com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA_Factory.create(
                MembersInjectors.<com.evtetec.wdpro.my_plans_ui.ui.view.LinkHotelCTA>noOp(),
                provideLinkHotelCTANavigationEntryProvider,
                provideAnalyticsHelperProvider));

    this.provideBookHotelCTANavigationEntryProvider =
        DoubleCheck.provider(
            MyPlansLandingModule_ProvideBookHotelCTANavigationEntryFactory.create(
                builder.myPlansLandingModule, provideAppContextProvider));

    this.bookHotelCTAProvider =
        DoubleCheck.provider(
            BookHotelCTA_Factory.create(
                MembersInjectors.<BookHotelCTA>noOp(),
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
            MembersInjectors.<OlciWidgetExternalPresenter>noOp(),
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

	/**
	 * Needed because raw MembersInjector casts and raw Provider fields are passed to factory
	 * methods that expect typed parameters.
	 */
	@SuppressWarnings("unchecked")
	private void initialize6(Builder builder) {
		// Must come before the dashboard manager below, which takes this provider.
		// mediaServiceApiClientImplProvider must already be assigned.
		providePhotoPassMediaServiceApiClientProvider = PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory.create(
				builder.photoPassLibraryDaggerModule, provideProxyFactoryProvider,
				mediaServiceApiClientImplProvider);

		// Not wrapped in DoubleCheck, so each get() builds a new MDXDashboardManagerImpl. The one
		// shared manager comes from providesDashboardManagerProvider below. The no-op members
		// injector means no field injection happens after construction; the raw cast only
		// satisfies the generic parameter.
		mDXDashboardManagerImplProvider = MDXDashboardManagerImpl_Factory.create(
				(MembersInjector) MembersInjectors.noOp(), provideAppContextProvider, facilityDAOProvider,
				provideAnalyticsHelperProvider, providesTimeProvider, provideItineraryApiClientProvider,
				provideMyPlansConfigurationProvider, provideOppDataStorageManagerProvider, vendomaticProvider,
				providePhotoPassMediaServiceApiClientProvider, facilityTypeContainerProvider,
				provideAuthenticationManagerProvider);

		// Scoped, so every dashboard section below receives the same manager instance.
		providesDashboardManagerProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_ProvidesDashboardManagerFactory.create(
						builder.dashboardSectionsConfigurationModule, provideProxyFactoryProvider,
						mDXDashboardManagerImplProvider));

		// Shared by every item transformer below, so it is assigned first and held as one
		// instance.
		guestWrapperTransformerProvider = DoubleCheck
				.provider(GuestWrapperTransformer_Factory.create());

		// The accommodation transformer depends on the guest transformer, and the resort
		// transformer depends on both. This order follows those edges.
		accommodationWrapperTransformerProvider = DoubleCheck
				.provider(AccommodationWrapperTransformer_Factory.create(guestWrapperTransformerProvider));

		resortItemWrapperTransformerProvider = DoubleCheck
				.provider(ResortItemWrapperTransformer_Factory.create(
						(MembersInjector) MembersInjectors.noOp(), guestWrapperTransformerProvider,
						accommodationWrapperTransformerProvider));

		fastPassItemWrapperTransformerProvider = DoubleCheck
				.provider(FastPassItemWrapperTransformer_Factory.create(
						(MembersInjector) MembersInjectors.noOp(), guestWrapperTransformerProvider));

		diningItemWrapperTransformerProvider = DoubleCheck
				.provider(DiningItemWrapperTransformer_Factory.create(
						(MembersInjector) MembersInjectors.noOp(), guestWrapperTransformerProvider));

		nonBookableItemWrapperTransformerProvider = DoubleCheck.provider(NonBookableItemWrapperTransformer_Factory
				.create((MembersInjector) MembersInjectors.noOp(), guestWrapperTransformerProvider));

		personalScheduleItemWrapperTransformerProvider = DoubleCheck.provider(PersonalScheduleItemWrapperTransformer_Factory
				.create((MembersInjector) MembersInjectors.noOp(), guestWrapperTransformerProvider));

		// The item DAO providers and the five transformers must all be assigned before this point.
		// They are resolved when this scoped provider is first read.
		loadItineraryItemsInteractorImplProvider = DoubleCheck
				.provider(LoadItineraryItemsInteractorImpl_Factory.create(
						provideAuthenticationManagerProvider, resortItemWrapperTransformerProvider,
						fastPassItemWrapperTransformerProvider, diningItemWrapperTransformerProvider,
						nonBookableItemWrapperTransformerProvider, personalScheduleItemWrapperTransformerProvider,
						provideResortIemDaoProvider, provideFastPassItemDaoProvider, provideDiningItemDaoProvider,
						provideNonBookableItemDaoProvider, providePersonalScheduleItemDaoProvider, providesTimeProvider));

		// Not wrapped in DoubleCheck. The implementation provider passed in is scoped, so it
		// yields one LoadItineraryItemsInteractorImpl per component.
		provideLoadItineraryItemsInteractorProvider = ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory
				.create(builder.itineraryCacheInteractorModule, provideProxyFactoryProvider,
						loadItineraryItemsInteractorImplProvider);

		// Takes the same scoped transformer providers as the load interactor, so both interactors
		// share those transformer instances. itineraryItemEntityInserterProvider must already be
		// assigned.
		mergeDataInteractorImplProvider = DoubleCheck
				.provider(MergeDataInteractorImpl_Factory.create(provideAuthenticationManagerProvider,
						provideItineraryDatabaseProvider, provideItineraryCacheDaoProvider, provideResortIemDaoProvider,
						provideFastPassItemDaoProvider, provideDiningItemDaoProvider, provideNonBookableItemDaoProvider,
						providePersonalScheduleItemDaoProvider, provideGuestDaoProvider, itineraryItemEntityInserterProvider,
						resortItemWrapperTransformerProvider, fastPassItemWrapperTransformerProvider,
						diningItemWrapperTransformerProvider, nonBookableItemWrapperTransformerProvider,
						personalScheduleItemWrapperTransformerProvider));

		provideMergeDataInteractorProvider = ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory
				.create(builder.itineraryCacheInteractorModule, provideProxyFactoryProvider,
						mergeDataInteractorImplProvider);

		// Needs both interactor providers above. Assigning either of them after this line would
		// give the manager null providers.
		myPlansIDCManagerImplProvider = DoubleCheck
				.provider(MyPlansIDCManagerImpl_Factory.create(provideAuthenticationManagerProvider,
						providesTimeProvider, provideOppDataStorageManagerProvider, vendomaticProvider,
						provideLoadItineraryItemsInteractorProvider, provideMergeDataInteractorProvider,
						provideAppContextProvider, facilityDAOProvider));

		provideMyPlansIDCManagerProvider = DoubleCheck
				.provider(MdxApiClientModule_ProvideMyPlansIDCManagerFactory.create(builder.mdxApiClientModule,
						provideProxyFactoryProvider, myPlansIDCManagerImplProvider));

		// Uses the scoped dashboard manager and the IDC manager, so both must be assigned above.
		// myPlansCTAProvider and myPlansNavigationProvider must already be set.
		providesMyPlansSectionProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_ProvidesMyPlansSectionFactory.create(
						builder.dashboardSectionsConfigurationModule, provideBusProvider, provideAppContextProvider,
						myPlansCTAProvider, myPlansNavigationProvider, dashboardLinkCategoryProvider,
						providesDashboardManagerProvider, provideMyPlansIDCManagerProvider));

		provideBuyMemoryMakerNavigationEntryProvider = DoubleCheck
				.provider(DashboardCTAConfigurationModule_ProvideBuyMemoryMakerNavigationEntryFactory
						.create(builder.dashboardCTAConfigurationModule, provideAppContextProvider));

		// Unscoped, so each get() builds a new BuyMemoryMakerCTA, while the navigation entry it
		// receives is shared. The other two PhotoPass CTAs below are scoped.
		buyMemoryMakerCTAProvider = BuyMemoryMakerCTA_Factory.create((MembersInjector) MembersInjectors.noOp(),
				provideBuyMemoryMakerNavigationEntryProvider, dashboardLinkCategoryProvider,
				provideAnalyticsHelperProvider);

		provideFindPhotographersNavigationEntryProvider = DoubleCheck
				.provider(DashboardCTAConfigurationModule_ProvideFindPhotographersNavigationEntryFactory
						.create(builder.dashboardCTAConfigurationModule, provideAppContextProvider));

		findPhotographersCTAProvider = DoubleCheck.provider(FindPhotographersCTA_Factory.create(
				(MembersInjector) MembersInjectors.noOp(),
				provideFindPhotographersNavigationEntryProvider,
				provideAnalyticsHelperProvider, dashboardLinkCategoryProvider));

		provideLinkPhotosNavigationEntryProvider = DoubleCheck.provider(
				DashboardCTAConfigurationModule_ProvideLinkPhotosNavigationEntryFactory
						.create(builder.dashboardCTAConfigurationModule, provideAppContextProvider));

		linkPhotosCTAProvider = DoubleCheck.provider(LinkPhotosCTA_Factory.create(
				(MembersInjector) MembersInjectors.noOp(), provideLinkPhotosNavigationEntryProvider,
				provideAnalyticsHelperProvider, dashboardLinkCategoryProvider));

		// The two scoped CTA providers return the same object on every call; the buy CTA provider
		// returns a new one each time.
		photoPassCTAProvider = DoubleCheck
				.provider(PhotoPassCTAProvider_Factory.create(buyMemoryMakerCTAProvider,
						findPhotographersCTAProvider, linkPhotosCTAProvider));

		photoPassNavigationProvider = DoubleCheck
				.provider(PhotoPassNavigationProvider_Factory.create(provideAppContextProvider));

		photoPassGroupingTrackerProvider = DoubleCheck
				.provider(PhotoPassGroupingTracker_Factory.create(dashboardLinkCategoryProvider));

		// The CTA, navigation and tracker providers above must be assigned first.
		providePhotoPassSectionProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_ProvidePhotoPassSectionFactory.create(
						builder.dashboardSectionsConfigurationModule, provideAppContextProvider,
						providesDashboardManagerProvider, photoPassCTAProvider,
						photoPassNavigationProvider, dashboardLinkCategoryProvider,
						photoPassGroupingTrackerProvider));

		// One tracker instance shared by the spotlight and merchandise sections.
		facilityCardGroupingTrackerProvider = DoubleCheck
				.provider(FacilityCardGroupingTracker_Factory.create());

		providesSpotlightSectionProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_ProvidesSpotlightSectionFactory.create(
						builder.dashboardSectionsConfigurationModule, provideAppContextProvider,
						providesDashboardManagerProvider, facilityCardGroupingTrackerProvider));

		// Unlike the other section factories, this one takes no module instance, so it does not
		// read builder.dashboardSectionsConfigurationModule.
		getMerchandiseSectionProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_GetMerchandiseSectionFactory.create(
						provideAppContextProvider, providesDashboardManagerProvider,
						facilityCardGroupingTrackerProvider));

		// Aggregates the sections built above, so providesParkHoursSectionProvider must already be
		// assigned. The four section providers assigned above are scoped, so the config sees the
		// same section objects as any other consumer.
		providesDashboardConfigProvider = DoubleCheck
				.provider(DashboardSectionsConfigurationModule_ProvidesDashboardConfigFactory.create(
						builder.dashboardSectionsConfigurationModule, provideAppContextProvider,
						providesParkHoursSectionProvider, providesMyPlansSectionProvider, providePhotoPassSectionProvider,
						providesSpotlightSectionProvider, getMerchandiseSectionProvider, vendomaticProvider));

		// One scoped analytics model shared by the dining, non-bookable and both FastPass card
		// adapters.
		provideMyPlansCardsAnalyticsModelProvider = DoubleCheck
				.provider(DashboardCardsConfigurationModule_ProvideMyPlansCardsAnalyticsModelProviderFactory
						.create(builder.dashboardCardsConfigurationModule, dashboardLinkCategoryProvider));

		// The card adapter providers from here on are not scoped; each get() yields a new
		// DelegateAdapter.
		provideDiningCardAdapterProvider = DashboardCardsConfigurationModule_ProvideDiningCardAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, provideAppContextProvider,
				diningDelegateAdapterProvider, myPlansNavigationProvider,
				provideMyPlansCardsAnalyticsModelProvider);

		provideNonBookableCardAdapterProvider = DashboardCardsConfigurationModule_ProvideNonBookableCardAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, provideAppContextProvider,
				nonBookableDelegateAdapterProvider, myPlansNavigationProvider,
				provideMyPlansCardsAnalyticsModelProvider);

		// Scoped entry shared by the standard and non-standard FastPass adapters.
		provideFastPassNavigationEntryProvider = DoubleCheck
				.provider(DashboardCardsConfigurationModule_ProvideFastPassNavigationEntryProviderFactory
						.create(builder.dashboardCardsConfigurationModule, provideAppContextProvider));

		provideFastPassCardAdapterProvider = DashboardCardsConfigurationModule_ProvideFastPassCardAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, myPlansNavigationProvider,
				fastPassDelegateAdapterProvider,
				provideFastPassNavigationEntryProvider,
				provideMyPlansCardsAnalyticsModelProvider);

		provideNonStandardFastPassItemAdapterProvider = DashboardCardsConfigurationModule_ProvideNonStandardFastPassItemAdapterFactory
				.create(builder.dashboardCardsConfigurationModule, provideAppContextProvider,
						myPlansNavigationProvider, nonStandardFastPassDelegateAdapterProvider,
						provideFastPassNavigationEntryProvider,
						provideMyPlansCardsAnalyticsModelProvider);

		// resortDelegateAdapterProvider and provideResortNavigationEntryProvider must already be
		// assigned.
		provideResortReservationCardAdapterProvider = DashboardCardsConfigurationModule_ProvideResortReservationCardAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, provideAppContextProvider,
				resortDelegateAdapterProvider, dashboardLinkCategoryProvider,
				provideResortNavigationEntryProvider);

		// Needs nothing beyond a no-op members injector; each get() builds a new adapter.
		buyPhotoPassCardDelegateAdapterProvider = BuyPhotoPassCardDelegateAdapter_Factory
				.create((MembersInjector) MembersInjectors.noOp());

		provideBuyPhotoPassAdapterProvider = DashboardCardsConfigurationModule_ProvideBuyPhotoPassAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, buyPhotoPassCardDelegateAdapterProvider,
				dashboardLinkCategoryProvider, photoPassNavigationProvider);

		photoPassDelegateAdapterProvider = PhotoPassDelegateAdapter_Factory
				.create((MembersInjector) MembersInjectors.noOp());

		providePhotoPassAdapterProvider = DashboardCardsConfigurationModule_ProvidePhotoPassAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, photoPassDelegateAdapterProvider,
				dashboardLinkCategoryProvider, photoPassNavigationProvider);

		provideMobileOrderDelegateAdapterConfigurationProvider = DoubleCheck
				.provider(DashboardCardsConfigurationModule_ProvideMobileOrderDelegateAdapterConfigurationFactory
						.create(builder.dashboardCardsConfigurationModule, provideAppContextProvider));

		mobileOrderDelegateAdapterProvider = MobileOrderDelegateAdapter_Factory
				.create(provideAppContextProvider,
						dashboardLinkCategoryProvider,
						provideMobileOrderDelegateAdapterConfigurationProvider);

		provideMobileOrderCardAdapterProvider = DashboardCardsConfigurationModule_ProvideMobileOrderCardAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, provideAppContextProvider,
				mobileOrderDelegateAdapterProvider, dashboardLinkCategoryProvider);

		merchandiseCardDelegateAdapterProvider = MerchandiseCardDelegateAdapter_Factory
				.create((MembersInjector) MembersInjectors.noOp());

		provideMerchandiseDelegateAdapterProvider = DashboardCardsConfigurationModule_ProvideMerchandiseDelegateAdapterFactory.create(
				builder.dashboardCardsConfigurationModule, provideAppContextProvider,
				merchandiseCardDelegateAdapterProvider, dashboardLinkCategoryProvider,
				provideAuthenticationManagerProvider);

		titleDelegateAdapterProvider = TitleDelegateAdapter_Factory
				.create(provideAppContextProvider);

		provideTitleSectionAdapterProvider = DashboardModule_ProvideTitleSectionAdapterFactory
				.create(builder.dashboardModule, titleDelegateAdapterProvider);

		// The CTA delegate factory is passed inline, so no field holds it. The same applies to the
		// subtitle, loader, facility card and welcome adapters below.
		provideCTASectionAdapterProvider = DashboardModule_ProvideCTASectionAdapterFactory
				.create(builder.dashboardModule, CTADelegateAdapter_Factory.create());

		provideSubtitleAdapterProvider = DashboardModule_ProvideSubtitleAdapterFactory
				.create(builder.dashboardModule, SubtitleDelegateAdapter_Factory.create());

		aboutAndPrivacyDelegateAdapterProvider = AboutAndPrivacyDelegateAdapter_Factory
				.create(dashboardLinkCategoryProvider);

		provideAboutAndPrivacyAdapterProvider = DashboardModule_ProvideAboutAndPrivacyAdapterFactory
				.create(builder.dashboardModule, aboutAndPrivacyDelegateAdapterProvider);

		provideProfileInfoNavigationEntryProvider = DoubleCheck
				.provider(ParkLibModule_ProvideProfileInfoNavigationEntryFactory
						.create(builder.parkLibModule, provideAppContextProvider));

		profileInfoDelegateAdapterProvider = ProfileInfoDelegateAdapter_Factory
				.create(provideAuthenticationManagerProvider,
						provideProfileInfoNavigationEntryProvider,
						dashboardLinkCategoryProvider);

		provideProfileInfoAdapterProvider = DashboardModule_ProvideProfileInfoAdapterFactory
				.create(builder.dashboardModule, profileInfoDelegateAdapterProvider);

		provideLoaderAdapterProvider = DashboardModule_ProvideLoaderAdapterFactory
				.create(builder.dashboardModule, LoaderDelegateAdapter_Factory.create());

		// provideProfileManagerProvider3 is used as it stands and must already be assigned.
		loginDelegateAdapterProvider = LoginDelegateAdapter_Factory.create(provideAnalyticsHelperProvider,
				provideAppContextProvider, provideProfileManagerProvider3, vendomaticProvider,
				dashboardLinkCategoryProvider, provideAuthenticationManagerProvider);

		provideLoginAdapterProvider = DashboardModule_ProvideLoginAdapterFactory
				.create(builder.dashboardModule, loginDelegateAdapterProvider);

		provideSpotlightAdapterProvider = DashboardModule_ProvideSpotlightAdapterFactory.create(builder.dashboardModule,
				provideAppContextProvider, FacilityCardDelegateAdapter_Factory.create(),
				dashboardLinkCategoryProvider);

		provideWelcomeToAdapterProvider = DashboardModule_ProvideWelcomeToAdapterFactory.create(builder.dashboardModule,
				WelcomeToDelegateAdapter_Factory.create());

		// Scoped, unlike the other dashboard delegate adapters here, so the anchor point module
		// receives one adapter instance per component.
		anchorPointDelegateAdapterProvider = DoubleCheck
				.provider(AnchorPointDelegateAdapter_Factory.create());

		provideAnchorPointDelegateAdapterProvider = DashboardModule_ProvideAnchorPointDelegateAdapterFactory
				.create(builder.dashboardModule, anchorPointDelegateAdapterProvider);

		refreshDelegateAdapterProvider = RefreshDelegateAdapter_Factory.create(provideAppContextProvider,
				providesTimeProvider);

		provideRefreshSectionAdapterProvider = DashboardModule_ProvideRefreshSectionAdapterFactory.create(builder.dashboardModule,
				refreshDelegateAdapterProvider);

		// Scoped, so the animation rules share one preferences object with any other consumer.
		distinctlyPreferencesProvider = DoubleCheck.provider(DistinctlyPreferences_Factory.create(provideAppContextProvider));

		// Unscoped. The DoubleCheck on the next provider caches the module result, so consumers of
		// that provider get one rules object.
		defaultDistinctlyDashboardAnimationRulesProvider = DefaultDistinctlyDashboardAnimationRules_Factory.create(providesTimeProvider,
				provideBusProvider, distinctlyPreferencesProvider);

		provideDistinctlyDashboardAnimationRulesProvider = DoubleCheck.provider(CoreModule_ProvideDistinctlyDashboardAnimationRulesFactory
				.create(builder.coreModule, defaultDistinctlyDashboardAnimationRulesProvider));

		// Both legal entry lists are built once and then shared.
		provideAboutLegalEntriesProvider = DoubleCheck.provider(CoreModule_ProvideAboutLegalEntriesFactory
				.create(builder.coreModule));

		provideLegalEntriesProvider = DoubleCheck.provider(CoreModule_ProvideLegalEntriesFactory.create(builder.coreModule));

		// Unscoped. It reuses the load and merge interactor providers from the itinerary cache
		// section above, so those must be assigned first.
		reservationRetrieverProvider = ReservationRetriever_Factory.create(provideAuthenticationManagerProvider,
				provideItineraryApiClientProvider, provideFriendApiClientProvider, provideLoadItineraryItemsInteractorProvider,
				provideMergeDataInteractorProvider, provideResortUIConfigurationProvider, dateTimeUtilsProvider);

		// Builds a new DAO per get(), each over the same SQLite open helper provider.
		buildingLocationDAOProvider = BuildingLocationDAO_Factory.create(provideSqliteOpenHelperProvider);

		// Built once from provideSettingsProvider and then cached.
		provideRoomDetailsEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideRoomDetailsEnvironmentFactory
				.create(builder.environmentModule, provideSettingsProvider));

		roomDetailsApiClientImplProvider = RoomDetailsApiClientImpl_Factory.create(oAuthApiClientProvider, provideRoomDetailsEnvironmentProvider);

		provideRoomDetailsApiClientProvider = ResortDetailModule_ProvideRoomDetailsApiClientFactory.create(builder.resortDetailModule,
				provideProxyFactoryProvider, roomDetailsApiClientImplProvider);

		resortUIManagerImplProvider = ResortUIManagerImpl_Factory.create(provideAppContextProvider,
				reservationRetrieverProvider, facilityDAOProvider, buildingLocationDAOProvider,
				facilityTypeContainerProvider, provideAvatarApiClientProvider, provideRoomDetailsApiClientProvider,
				provideAuthenticationManagerProvider, provideResortUIConfigurationProvider, dateTimeUtilsProvider);

		// The implementation provider is unscoped, but this result is cached, so the
		// implementation is built only when this provider is first resolved.
		provideResortUIManagerProvider = DoubleCheck.provider(ResortDetailModule_ProvideResortUIManagerFactory
				.create(builder.resortDetailModule, provideProxyFactoryProvider, resortUIManagerImplProvider));

		resortFacilitiesUIManagerImplProvider = ResortFacilitiesUIManagerImpl_Factory.create(providesTimeProvider,
				facilityDAOProvider, provideSchedulesRepositoryProvider,
				facilityTypeContainerProvider, provideFinderItemSorterProvider);

		provideResortFacilitiesUIManagerProvider = DoubleCheck.provider(ResortDetailModule_ProvideResortFacilitiesUIManagerFactory
				.create(builder.resortDetailModule, provideProxyFactoryProvider, resortFacilitiesUIManagerImplProvider));

		// Scoped and built from settings, in the same way as the room details environment.
		providesResortCheckInEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvidesResortCheckInEnvironmentFactory
				.create(builder.environmentModule, provideSettingsProvider));

		roomCheckInApiClientImplProvider = RoomCheckInApiClientImpl_Factory.create(oAuthApiClientProvider,
				providesResortCheckInEnvironmentProvider);

		provideRoomCheckInApiClientProvider = ResortCheckInModule_ProvideRoomCheckInApiClientFactory.create(builder.resortCheckInModule,
				provideProxyFactoryProvider, roomCheckInApiClientImplProvider);

		// Unscoped implementation. The next provider caches the wrapped result, so consumers share
		// one check-in manager.
		checkInManagerImplProvider = CheckInManagerImpl_Factory.create(provideRoomCheckInApiClientProvider,
				provideAuthenticationManagerProvider);

		provideCheckInManagerProvider = DoubleCheck.provider(ResortCheckInModule_ProvideCheckInManagerFactory
				.create(builder.resortCheckInModule, provideProxyFactoryProvider, checkInManagerImplProvider));

		requiredIntroAdapterProvider = RequiredIntroAdapter_Factory.create(provideAppContextProvider);

		requiredNotificationsAdapterProvider = RequiredNotificationsAdapter_Factory.create(provideAppContextProvider);

		requiredArrivalAdapterProvider = RequiredArrivalAdapter_Factory.create(provideAppContextProvider);

		requiredPinsAdapterProvider = RequiredPinsAdapter_Factory.create(provideAppContextProvider);

		requiredCardAdapterProvider = RequiredCardAdapter_Factory.create((MembersInjector) MembersInjectors.noOp(), provideAppContextProvider);

		// The argument order sets which adapter fills which parameter of the module method. The
		// address adapter has no dependencies and is created inline.
		providesRequiredInfoAdaptersProvider = ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory.create(builder.resortCheckInModule,
				requiredIntroAdapterProvider, requiredNotificationsAdapterProvider,
				requiredArrivalAdapterProvider, requiredPinsAdapterProvider, RequiredAddressAdapter_Factory.create(),
				requiredCardAdapterProvider);

		reviewNotificationsAdapterProvider = ReviewNotificationsAdapter_Factory.create(provideAppContextProvider);

		reviewArrivalAdapterProvider = ReviewArrivalAdapter_Factory.create(provideAppContextProvider);

		reviewCardAdapterProvider = ReviewCardAdapter_Factory.create((MembersInjector) MembersInjectors.noOp(), provideAppContextProvider);

		reviewRequestsAdapterProvider = ReviewRequestsAdapter_Factory.create(provideAppContextProvider);

		// Takes eight review adapter providers. The intro, pins, address and terms factories take
		// no dependencies and are created inline.
		providesReviewAdaptersProvider = ResortCheckInModule_ProvidesReviewAdaptersFactory.create(builder.resortCheckInModule, ReviewIntroAdapter_Factory.create(),
				reviewNotificationsAdapterProvider, reviewArrivalAdapterProvider, reviewCardAdapterProvider,
				ReviewPinsAdapter_Factory.create(), reviewRequestsAdapterProvider, ReviewAddressAdapter_Factory.create(),
				ReviewTermsAdapter_Factory.create());

		// Not scoped, so each get() returns a new builder.
		provideGuestCheckInDetailsBuilderProvider = ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory.create(builder.resortCheckInModule);

		// Fully qualified because the imported AvatarManagerImpl_Factory is the mdx business one.
		// Check-in uses the eservices_ui implementation, matching the type of
		// avatarManagerImplProvider.
		avatarManagerImplProvider = com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManagerImpl_Factory.create(provideAvatarApiClientProvider);

		provideAvatarManagerProvider = DoubleCheck.provider(ResortCheckInModule_ProvideAvatarManagerFactory
				.create(builder.resortCheckInModule, provideProxyFactoryProvider, avatarManagerImplProvider));

		// Scoped and built once from settings, like the other environments.
		provideDinePlansEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideDinePlansEnvironmentFactory.create(builder.environmentModule, provideSettingsProvider));

		// Unscoped, so each get() builds a new client over the shared environment.
		dinePlansApiClientImplProvider = DinePlansApiClientImpl_Factory.create(oAuthApiClientProvider, provideDinePlansEnvironmentProvider);
	}

    // Wires the dine plan, folio, tickets and passes, ticket sales, campaign, geofence and
    // reservations linking providers from the builder's modules.
    private void initialize7(Builder builder) {
        this.provideDinePlansApiClientProvider = ResortDinePlansModule_ProvideDinePlansApiClientFactory.create(builder.resortDinePlansModule, this.provideProxyFactoryProvider, this.dinePlansApiClientImplProvider);
        this.diningAnalyticsUtilsProvider = DiningAnalyticsUtils_Factory.create(this.provideAnalyticsHelperProvider, this.dateTimeUtilsProvider);
        this.dinePlansUIManagerImplProvider = DinePlansUIManagerImpl_Factory.create(this.reservationRetrieverProvider, this.provideDinePlansApiClientProvider, this.diningAnalyticsUtilsProvider);
        // DoubleCheck calls the wrapped factory at most once and caches the result for the life of
        // this component. It locks so concurrent first calls still see one instance.
        this.provideDinePlansUIManagerProvider = DoubleCheck.provider(ResortDinePlansModule_ProvideDinePlansUIManagerFactory.create(builder.resortDinePlansModule, this.provideProxyFactoryProvider, this.dinePlansUIManagerImplProvider));
        // The environment is computed from settings once and then cached. A settings change after
        // the first get() is not seen through this provider.
        this.provideFolioEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideFolioEnvironmentFactory.create(builder.environmentModule, this.provideSettingsProvider));
        this.folioApiClientImplProvider = FolioApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideFolioEnvironmentProvider);
        this.provideFolioApiClientProvider = ResortFolioModule_ProvideFolioApiClientFactory.create(builder.resortFolioModule, this.provideProxyFactoryProvider, this.folioApiClientImplProvider);
        this.folioAnalyticsUtilsProvider = FolioAnalyticsUtils_Factory.create(this.provideAnalyticsHelperProvider, this.dateTimeUtilsProvider, this.providesTimeProvider);
        this.folioUIManagerImplProvider = FolioUIManagerImpl_Factory.create(this.reservationRetrieverProvider, this.provideFolioApiClientProvider, this.dateTimeUtilsProvider, this.folioAnalyticsUtilsProvider);
        this.provideFolioUIManagerProvider = DoubleCheck.provider(ResortFolioModule_ProvideFolioUIManagerFactory.create(builder.resortFolioModule, this.provideProxyFactoryProvider, this.folioUIManagerImplProvider));
        this.provideEntitlementLinkingConfigurationProvider = DoubleCheck.provider(CoreModule_ProvideEntitlementLinkingConfigurationFactory.create(builder.coreModule, this.mdxConfigProvider));
        this.provideTicketsAndPassesEnvironmentProvider = DoubleCheck.provider(CoreModule_ProvideTicketsAndPassesEnvironmentFactory.create(builder.coreModule, this.provideSettingsProvider));
        this.ticketsAndPassesApiClientImplProvider = com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideBulkHttpClientAdapterProvider, this.provideTicketsAndPassesEnvironmentProvider);
        this.provideTicketsAndPassesApiClientProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.ticketsAndPassesApiClientImplProvider));
        this.provideAPCommerceLocalContextProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideAPCommerceLocalContextFactory.create(builder.entitlementLinkingModule, this.provideAppContextProvider, this.provideEntitlementLinkingConfigurationProvider, this.provideGsonProvider));
        this.ticketsAndPassesTmsApiClientImplProvider = TicketsAndPassesTmsApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideTicketsAndPassesEnvironmentProvider);
        this.provideTicketsAndPassesTmsApiClientProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.provideEntitlementLinkingConfigurationProvider, this.provideAPCommerceLocalContextProvider, this.ticketsAndPassesTmsApiClientImplProvider));
        this.provideLinkManagerProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideLinkManagerFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.provideEntitlementLinkingConfigurationProvider, this.provideTicketsAndPassesApiClientProvider, this.provideTicketsAndPassesTmsApiClientProvider, this.provideReachabilityMonitorProvider));
        this.provideTicketsAndPassesHostContextProvider = DoubleCheck.provider(CoreModule_ProvideTicketsAndPassesHostContextFactory.create(builder.coreModule, this.mdxConfigProvider));
        this.calendarDataManagerImplProvider = DoubleCheck.provider(CalendarDataManagerImpl_Factory.create(this.providesTimeProvider));
        this.provideCalendarDataManagerProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvideCalendarDataManagerFactory.create(builder.ticketsAndPassesModule, this.calendarDataManagerImplProvider));
        this.provideTicketsAndPassesLocalContextProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvideTicketsAndPassesLocalContextFactory.create(builder.ticketsAndPassesModule, this.provideAppContextProvider, this.provideTicketsAndPassesHostContextProvider, this.provideGsonProvider, this.providesTimeProvider));
        this.friendsAndFamilyApiClientImplProvider = FriendsAndFamilyApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideProfileEnvironmentProvider);
        this.provideFriendsAndFamilyApiClientProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideFriendsAndFamilyApiClientFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.friendsAndFamilyApiClientImplProvider));
        this.friendsAndFamilyManagerImplProvider = FriendsAndFamilyManagerImpl_Factory.create(this.provideFriendsAndFamilyApiClientProvider);
        this.provideFriendsAndFamilyManagerProvider = DoubleCheck.provider(EntitlementLinkingModule_ProvideFriendsAndFamilyManagerFactory.create(builder.entitlementLinkingModule, this.provideProxyFactoryProvider, this.friendsAndFamilyManagerImplProvider));
        // This factory takes twelve providers. The calendar, local context, both API clients and
        // the friends and family manager must all be assigned above it.
        this.provideEntitlementsManagerProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvideEntitlementsManagerFactory.create(builder.ticketsAndPassesModule, this.provideTicketsAndPassesHostContextProvider, this.provideUserApiClientProvider, this.provideAuthenticationManagerProvider, this.provideTicketsAndPassesApiClientProvider, this.provideTicketsAndPassesTmsApiClientProvider, this.provideCalendarDataManagerProvider, this.provideTicketsAndPassesLocalContextProvider, this.provideFriendsAndFamilyManagerProvider, this.provideCrashHelperProvider, this.provideRemoteConfigApiClientProvider, this.providesTimeProvider));
        this.persistenceManagerImplProvider = PersistenceManagerImpl_Factory.create(this.provideAppContextProvider, this.provideCalendarDataManagerProvider);
        this.providePersistenceManagerProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvidePersistenceManagerFactory.create(builder.ticketsAndPassesModule, this.persistenceManagerImplProvider));
        this.offlineContentManagerImplProvider = OfflineContentManagerImpl_Factory.create(this.provideBusProvider, this.provideReachabilityMonitorProvider, this.provideEntitlementsManagerProvider, this.providePersistenceManagerProvider);
        this.provideOfflineContentManagerProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvideOfflineContentManagerFactory.create(builder.ticketsAndPassesModule, this.provideProxyFactoryProvider, this.offlineContentManagerImplProvider));
        this.provideAnalyticsManagerProvider = DoubleCheck.provider(TicketsAndPassesModule_ProvideAnalyticsManagerFactory.create(builder.ticketsAndPassesModule, this.provideTicketsAndPassesHostContextProvider));
        this.provideTicketSalesEnvironmentProvider = DoubleCheck.provider(EnvironmentModule_ProvideTicketSalesEnvironmentFactory.create(builder.environmentModule, this.provideSettingsProvider));
        this.productAssemblerApiClientProvider = ProductAssemblerApiClient_Factory.create(this.oAuthApiClientProvider, this.provideTicketSalesEnvironmentProvider);
        this.ticketSalesFragmentDataManagerImplProvider = TicketSalesFragmentDataManagerImpl_Factory.create(this.provideRemoteConfigApiClientProvider, this.productAssemblerApiClientProvider, this.provideCrashHelperProvider);
        this.provideTicketSalesFragmentManagerProvider = DoubleCheck.provider(TicketSalesManagersModule_ProvideTicketSalesFragmentManagerFactory.create(builder.ticketSalesManagersModule, this.provideProxyFactoryProvider, this.ticketSalesFragmentDataManagerImplProvider));
        this.bookingApiClientImplProvider = BookingApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideTicketSalesEnvironmentProvider);
        this.provideBookingApiClientProvider = DoubleCheck.provider(TicketSalesManagersModule_ProvideBookingApiClientFactory.create(builder.ticketSalesManagersModule, this.provideProxyFactoryProvider, this.bookingApiClientImplProvider));
        this.creatorProvider = GeneralTicketSalesCheckoutManagerImpl_Creator_Factory.create(this.provideBookingApiClientProvider);
        this.bookingApiSessionStoreProvider = BookingApiSessionStore_Factory.create(this.provideAppContextProvider);
        this.listServiceApiClientImplProvider = ListServiceApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.providesVendomaticEnvironmentProvider);
        this.provideListServiceApiClientProvider = DoubleCheck.provider(TicketSalesManagersModule_ProvideListServiceApiClientFactory.create(builder.ticketSalesManagersModule, this.provideProxyFactoryProvider, this.listServiceApiClientImplProvider));
        // The no-op injector does no field or method injection after the constructor runs, so
        // this manager gets everything through its constructor arguments.
        this.generalTicketSalesCheckoutManagerImplProvider = GeneralTicketSalesCheckoutManagerImpl_Factory.create(MembersInjectors.<GeneralTicketSalesCheckoutManagerImpl>noOp(), this.provideAppContextProvider, this.creatorProvider, this.bookingApiSessionStoreProvider, this.provideCrashHelperProvider, this.productAssemblerApiClientProvider, this.provideRemoteConfigApiClientProvider, this.provideListServiceApiClientProvider);
        this.provideGeneralTicketSalesCheckoutManagerProvider = DoubleCheck.provider(TicketSalesManagersModule_ProvideGeneralTicketSalesCheckoutManagerFactory.create(builder.ticketSalesManagersModule, this.provideProxyFactoryProvider, this.generalTicketSalesCheckoutManagerImplProvider));
        this.oppCampaignStateProvider = OppCampaignStateProvider_Factory.create(this.provideLocalStorageProvider);
        this.provideCampaignStateProvider = DoubleCheck.provider(OppDineModule_ProvideCampaignStateFactory.create(builder.oppDineModule, this.oppCampaignStateProvider));
        this.oppRulesInfoApiClientImplProvider = OppRulesInfoApiClientImpl_Factory.create(this.provideOppDataStorageManagerProvider, this.provideItineraryApiClientProvider, this.provideAuthenticationManagerProvider, this.provideDestinationCodeProvider, this.provideMealPeriodRepositoryProvider, this.providesTimeProvider);
        this.provideOppRulesInfoManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppRulesInfoManagerFactory.create(builder.oppDineModule, this.oppRulesInfoApiClientImplProvider));
        this.oppCampaignDeepLinkRouterImplProvider = OppCampaignDeepLinkRouterImpl_Factory.create(this.facilityDAOProvider, this.provideOppConfigurationProvider);
        this.provideOppCampaignDeeplinkRouterProvider = DoubleCheck.provider(OppDineModule_ProvideOppCampaignDeeplinkRouterFactory.create(builder.oppDineModule, this.oppCampaignDeepLinkRouterImplProvider));
        this.oppAnalyticsHelperProvider = OppAnalyticsHelper_Factory.create(this.provideAnalyticsHelperProvider);
        this.oppAwarenessCampaignProvider = OppAwarenessCampaignProvider_Factory.create(this.provideAppContextProvider, this.provideOppCampaignManagerProvider, this.provideCampaignStateProvider, this.provideOppRulesInfoManagerProvider, this.provideOppCampaignDeeplinkRouterProvider, this.oppAnalyticsHelperProvider, this.provideOppConfigurationProvider);
        this.oppTransactionalCampaignProvider = OppTransactionalCampaignProvider_Factory.create(this.provideAppContextProvider, this.provideOppCampaignManagerProvider, this.provideCampaignStateProvider, this.oppAnalyticsHelperProvider);
        this.provideCampaignProviderListProvider = OppDineModule_ProvideCampaignProviderListFactory.create(builder.oppDineModule, this.oppAwarenessCampaignProvider, this.oppTransactionalCampaignProvider);
        this.campaignManagerImplProvider = CampaignManagerImpl_Factory.create(this.provideCampaignProviderListProvider);
        this.provideCampaignManagerProvider = DoubleCheck.provider(OppDineModule_ProvideCampaignManagerFactory.create(builder.oppDineModule, this.campaignManagerImplProvider));
        this.ordersDataProcessingManagerImplProvider = OrdersDataProcessingManagerImpl_Factory.create(this.provideStickyBusProvider, this.provideVnManagerProvider, this.provideOppDataStorageManagerProvider, this.provideAuthenticationManagerProvider, this.provideOppConfigurationProvider);
        this.provideOrdersDataProcessingManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOrdersDataProcessingManagerFactory.create(builder.oppDineModule, this.provideProxyFactoryProvider, this.ordersDataProcessingManagerImplProvider));
        this.oppProfileManagerImplProvider = OppProfileManagerImpl_Factory.create(this.provideUserApiClientProvider);
        this.provideOppProfileManagerProvider = DoubleCheck.provider(OppDineModule_ProvideOppProfileManagerFactory.create(builder.oppDineModule, this.provideProxyFactoryProvider, this.oppProfileManagerImplProvider));
        this.providePaymentPlatformEnvironmentProvider = DoubleCheck.provider(OppDineHostModule_ProvidePaymentPlatformEnvironmentFactory.create(builder.oppDineHostModule, this.provideSettingsProvider));
        this.providePaymentPlatformPublicKeyProvider = PaymentPlatformModule_ProvidePaymentPlatformPublicKeyFactory.create(builder.paymentPlatformModule, this.provideAppContextProvider, this.providePaymentPlatformEnvironmentProvider);
        // Unscoped configuration read from mdxConfigProvider on each get().
        this.providePaymentPlatformConfigurationProvider = OppDineHostModule_ProvidePaymentPlatformConfigurationFactory.create(builder.oppDineHostModule, this.mdxConfigProvider);
        this.paymentPlatformApiClientImplProvider = PaymentPlatformApiClientImpl_Factory.create(this.providePaymentPlatformPublicKeyProvider, this.oAuthApiClientProvider, this.providePaymentPlatformEnvironmentProvider, this.providePaymentPlatformConfigurationProvider, this.provideGsonProvider);
        this.providePaymentPlatformApiClientProvider = DoubleCheck.provider(OppDineModule_ProvidePaymentPlatformApiClientFactory.create(builder.oppDineModule, this.paymentPlatformApiClientImplProvider));
        this.paymentPlatformManagerImplProvider = PaymentPlatformManagerImpl_Factory.create(this.providePaymentPlatformApiClientProvider);
        this.providePaymentPlatformManagerProvider = DoubleCheck.provider(OppDineModule_ProvidePaymentPlatformManagerFactory.create(builder.oppDineModule, this.provideProxyFactoryProvider, this.paymentPlatformManagerImplProvider));
        this.provideNotificationManagerWrapperProvider = DoubleCheck.provider(OppDineModule_ProvideNotificationManagerWrapperFactory.create(builder.oppDineModule, this.provideAppContextProvider));
        this.provideGoogleApiClientProvider = GeofenceModule_ProvideGoogleApiClientFactory.create(builder.geofenceModule, this.provideAppContextProvider);
        this.provideGeofencePendingIntentProvider = DoubleCheck.provider(GeofenceModule_ProvideGeofencePendingIntentFactory.create(builder.geofenceModule, this.provideAppContextProvider));
        this.locationServiceWrapperImplProvider = LocationServiceWrapperImpl_Factory.create(this.provideAppContextProvider, this.provideGoogleApiClientProvider, this.provideGeofencePendingIntentProvider);
        this.provideLocationServiceWrapperProvider = GeofenceModule_ProvideLocationServiceWrapperFactory.create(builder.geofenceModule, this.locationServiceWrapperImplProvider);
        this.provideLocalStorageProvider2 = DoubleCheck.provider(GeofenceModule_ProvideLocalStorageFactory.create(builder.geofenceModule, this.provideAppContextProvider, this.provideGsonProvider));
        this.geofenceStateManagerImplProvider = DoubleCheck.provider(GeofenceStateManagerImpl_Factory.create(this.provideLocalStorageProvider2));
        this.provideStorageGeofencesProvider = DoubleCheck.provider(GeofenceModule_ProvideStorageGeofencesFactory.create(builder.geofenceModule, this.geofenceStateManagerImplProvider));
        // The mapper factory takes no dependencies. DoubleCheck still makes it a single instance
        // per component.
        this.geofenceMapperImplProvider = DoubleCheck.provider(GeofenceMapperImpl_Factory.create());
        this.provideGeofenceMapperProvider = DoubleCheck.provider(GeofenceModule_ProvideGeofenceMapperFactory.create(builder.geofenceModule, this.geofenceMapperImplProvider));
        this.geofenceManagerImplProvider2 = DoubleCheck.provider(com.evtetec.wdpro.geofence.GeofenceManagerImpl_Factory.create(this.provideLocationServiceWrapperProvider, this.provideStorageGeofencesProvider, this.provideGeofenceMapperProvider));
        this.provideGeofenceManagerProvider3 = DoubleCheck.provider(GeofenceModule_ProvideGeofenceManagerFactory.create(builder.geofenceModule, this.geofenceManagerImplProvider2));
        this.provideBluetoothManagerProvider = DoubleCheck.provider(OppDineModule_ProvideBluetoothManagerFactory.create(builder.oppDineModule));
        this.oppCampaignGeofenceHandlerProvider = OppCampaignGeofenceHandler_Factory.create(MembersInjectors.<OppCampaignGeofenceHandler>noOp(), this.provideCampaignManagerProvider, this.provideOppCampaignManagerProvider, this.provideOppRulesInfoManagerProvider, this.oppAnalyticsHelperProvider, this.provideBluetoothManagerProvider, this.provideOppConfigurationProvider);
        this.provideOppGeofenceHandlerProvider = OppDineModule_ProvideOppGeofenceHandlerFactory.create(builder.oppDineModule, this.oppCampaignGeofenceHandlerProvider);
        this.cascadeGeofenceHandlerProvider = DoubleCheck.provider(CascadeGeofenceHandler_Factory.create(this.provideAppContextProvider));
        this.provideOppGeofenceHandlerProvider2 = DoubleCheck.provider(GeofenceModule_ProvideOppGeofenceHandlerFactory.create(builder.geofenceModule, this.cascadeGeofenceHandlerProvider));
        // Unscoped, with no dependencies beyond the module: a new wrapper comes back from every
        // get().
        this.provideGeofencingEventWrapperProvider = GeofenceModule_ProvideGeofencingEventWrapperFactory.create(builder.geofenceModule);
        this.friendManagerImplProvider3 = com.evtetec.wdpro.reservations_linking_ui.manager.FriendManagerImpl_Factory.create(this.provideFriendApiClientProvider, this.provideAvatarApiClientProvider);
        this.provideFriendManagerProvider3 = DoubleCheck.provider(ReservationsLinkingModule_ProvideFriendManagerFactory.create(builder.reservationsLinkingModule, this.provideProxyFactoryProvider, this.friendManagerImplProvider3));
        this.provideReservationsLinkingEnvironmentProvider = DoubleCheck.provider(ReservationsLinkingHostModule_ProvideReservationsLinkingEnvironmentFactory.create(builder.reservationsLinkingHostModule, this.provideSettingsProvider));
        this.partyMixMapperProvider = DoubleCheck.provider(PartyMixMapper_Factory.create());
        this.diningPartyMembersMapperProvider = DoubleCheck.provider(DiningPartyMembersMapper_Factory.create());
        this.diningReservationMapperProvider = DoubleCheck.provider(DiningReservationMapper_Factory.create(this.facilityDAOProvider, this.providesTimeProvider, this.partyMixMapperProvider, this.diningPartyMembersMapperProvider));
        this.resortGuestsMapperProvider = DoubleCheck.provider(ResortGuestsMapper_Factory.create());
        this.resortReservationMapperProvider = DoubleCheck.provider(ResortReservationMapper_Factory.create(this.facilityDAOProvider, this.resortGuestsMapperProvider, this.partyMixMapperProvider));
        this.reservationApiClientImplProvider = DoubleCheck.provider(ReservationApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideReservationsLinkingEnvironmentProvider, this.diningReservationMapperProvider, this.resortReservationMapperProvider));
        this.provideReservationApiClientProvider = DoubleCheck.provider(ReservationsLinkingModule_ProvideReservationApiClientFactory.create(builder.reservationsLinkingModule, this.provideProxyFactoryProvider, this.reservationApiClientImplProvider));
        this.userApiClientImplProvider3 = com.evtetec.wdpro.reservations_linking_ui.service.UserApiClientImpl_Factory.create(this.oAuthApiClientProvider, this.provideReservationsLinkingEnvironmentProvider, this.provideAuthenticationManagerProvider);
        this.provideReservationsUserApiClientProvider = DoubleCheck.provider(ReservationsLinkingModule_ProvideReservationsUserApiClientFactory.create(builder.reservationsLinkingModule, this.provideProxyFactoryProvider, this.userApiClientImplProvider3));
        this.provideReservationsLinkingConfigurationProvider = DoubleCheck.provider(ReservationsLinkingHostModule_ProvideReservationsLinkingConfigurationFactory.create(builder.reservationsLinkingHostModule, this.mdxConfigProvider));
        this.reservationsManagerImplProvider = ReservationsManagerImpl_Factory.create(this.provideReservationApiClientProvider, this.provideFriendApiClientProvider, this.provideReservationsUserApiClientProvider, this.providesTimeProvider, this.facilityDAOProvider, this.provideDiningApiClientProvider, this.provideReservationsLinkingConfigurationProvider);
        this.provideReservationsManagerProvider = DoubleCheck.provider(ReservationsLinkingModule_ProvideReservationsManagerFactory.create(builder.reservationsLinkingModule, this.provideProxyFactoryProvider, this.reservationsManagerImplProvider));
    }

  /**
   * Fills the injectable fields of an application object that already exists. The members injector
   * must be assigned before this is called, or the call throws NullPointerException.
   */
  @Override
  public void inject(MdxApplication mdxApplication) {
    mdxApplicationMembersInjector.injectMembers(mdxApplication);
  }

  /**
   * Same rule as the application overload: the settings-activity injector must be set before use.
   */
  @Override
  public void inject(MdxSettingsActivity mdxSettingsActivity) {
    mdxSettingsActivityMembersInjector.injectMembers(mdxSettingsActivity);
  }

  /**
   * Each call goes through the provider's get(). A shared instance comes back only if that
   * provider caches one.
   */
  @Override
  public Time getTime() {
    return providesTimeProvider.get();
  }

  @Override
  public DisneySqliteOpenHelper getSqliteOpenHelper() {
    return provideSqliteOpenHelperProvider.get();
  }

  @Override
  public SyncOperationsGroup getSyncOperationsGroup() {
    return providesGroupProvider.get();
  }

  @Override
  public AuthenticatorHandler getAuthenticatorHandler() {
    return authenticatorHandlerProvider.get();
  }

  @Override
  public OppDataStorageManager getOppDataStorageManager() {
    return provideOppDataStorageManagerProvider.get();
  }

  /**
   * Sub-component getters from here on build a fresh implementation per call. Callers that need a
   * stable instance should keep the returned object.
   */
  @Override
  public ApiClientComponent getApiClientComponent() {
    return new ApiClientComponentImpl();
  }

  @Override
  public FacilityUIComponent getFacilityUIComponent() {
    return new FacilityUIComponentImpl();
  }

  @Override
  public FinderComponent getFinderComponent() {
    return new FinderComponentImpl();
  }

  @Override
  public Settings getSettings() {
    return provideSettingsProvider.get();
  }

  @Override
  public DataComponent getDataComponent() {
    return new DataComponentImpl();
  }

  /**
   * The host's DAOs over the same database helper as the rest of the graph. Each getter builds a
   * new DAO; the dining DAO is the graph's scoped one.
   */
  private final class DataComponentImpl implements DataComponent {
    @Override
    public com.evtetec.wdpro.android.mdx.dao.FacetDAO getFacetDAO() {
      return com.evtetec.wdpro.android.mdx.dao.FacetDAO_Factory.create(provideSqliteOpenHelperProvider).get();
    }

    @Override
    public com.evtetec.wdpro.android.mdx.dao.FacilityDAO getFacilityDAO() {
      return com.evtetec.wdpro.android.mdx.dao.FacilityDAO_Factory.create(provideSqliteOpenHelperProvider,
          provideAppContextProvider, providesTimeProvider).get();
    }

    @Override
    public DiningFacilityDAO getDineFacilityDAO() {
      return provideDiningFacilityDAOProvider.get();
    }
  }

  @Override
  public MdxPhotopassComponent getPhotopassComponent() {
    return new MdxPhotopassComponentImpl();
  }

  @Override
  public DiningComponent getDiningComponent() {
    return new DiningComponentImpl();
  }

  @Override
  public WayfindingUIComponent getWayfindingUIComponent() {
    return new WayfindingUIComponentImpl();
  }

  @Override
  public ProfileComponent getProfileComponent() {
    return new ProfileComponentImpl();
  }

  @Override
  public FriendsComponent getFriendsComponent() {
    return new FriendsComponentImpl();
  }

  @Override
  public com.evtetec.wdpro.parklib.MdxParkLibComponent getMdxParkLibComponent() {
    return new MdxParkLibComponentImpl();
  }

  @Override
  public ParkLibComponent getParkLibComponent() {
    return new ParkLibComponentImpl();
  }

  @Override
  public MyPlansComponent getMyPlansComponent() {
    return new MyPlansComponentImpl();
  }

  @Override
  public ResortUIComponent getResortUiComponent() {
    return new ResortUIComponentImpl();
  }

  @Override
  public ResortOlciComponent getResortOlciComponent() {
    return new ResortOlciComponentImpl();
  }

  @Override
  public ResortDinePlansComponent getResortDinePlansComponent() {
    return new ResortDinePlansComponentImpl();
  }

  @Override
  public ResortFolioComponent getResortFolioComponent() {
    return new ResortFolioComponentImpl();
  }

  @Override
  public TicketsAndPassesComponent getTicketsAndPassesComponent() {
    return new TicketsAndPassesComponentImpl();
  }

  @Override
  public TicketSalesManagersComponent getTicketSalesManagersComponent() {
    return new TicketSalesManagersComponentImpl();
  }

  @Override
  public OppDineComponent getOppDineComponent() {
    return new OppDineComponentImpl();
  }

  @Override
  public GeofenceComponent getGeofenceComponent() {
    return new GeofenceComponentImpl();
  }

  @Override
  public RefUnifyMessagingComponent getRefUnifyMessagingComponent() {
    return new RefUnifyMessagingComponentImpl();
  }

  @Override
  public ReservationsLinkingComponent getReservationsLinkingComponent() {
    return new ReservationsLinkingComponentImpl();
  }

  @Override
  public BeaconServicesComponent getBeaconServicesComponent() {
    return new BeaconServicesComponentImpl();
  }

  @Override
  public BeaconAnalyticsComponent getBeaconAnalyticsComponent() {
    return new BeaconAnalyticsComponentImpl();
  }

  @Override
  public EntitlementLinkingComponent getEntitlementLinkingComponent() {
    return new EntitlementLinkingComponentImpl();
  }

  @Override
  public APCommerceComponent getApCommerceComponent() {
    return new APCommerceComponentImpl();
  }

  @Override
  public APCommerceCheckoutComponent getAPCommerceCheckoutComponent() {
    return new APCommerceCheckoutComponentImpl();
  }

  @Override
  public CommonsComponent getCommonsComponent() {
    return new CommonsComponentImpl();
  }

  @Override
  public TicketSalesUIComponent getTicketSalesComponent() {
    return new TicketSalesUIComponentImpl();
  }

  /**
   * The component of the ticket sales screens of ticket_sales_ui, beside the newer sales screens'
   * one above. Returns a new instance on every call; the application keeps one.
   */
  public com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent getTicketSalesUiComponent() {
    return new MdxTicketSalesUIComponentImpl();
  }

  @Override
  public PhotoPassPlusUIComponent getPhotoPassPlusUIComponent() {
    return new PhotoPassPlusUIComponentImpl();
  }

  /**
   * Returns a new FastPassComponentImpl on every call. Helpers cached inside one instance are not
   * shared with another instance obtained by a second call.
   */
  @Override
  public FastPassComponent getFastPassComponent() {
    return new FastPassComponentImpl();
  }

  /**
   * Returns a new wrapper on every call. It holds no state of its own, so instances obtained by
   * separate calls behave the same.
   */
  @Override
  public MdxManagerComponent getManagerComponent() {
    return new MdxManagerComponentImpl();
  }

  /**
   * Forwards every getter to the outer component's providers. Whether two calls return the same
   * manager depends on how those providers are scoped, not on this class.
   */
  private final class MdxManagerComponentImpl implements MdxManagerComponent {
    private MdxManagerComponentImpl() {}

    @Override
    public MdxProfileManager getProfileManager() {
      return DaggerMdxComponent.this.provideProfileManagerProvider.get();
    }

    @Override
    public MagicBandsManager getMagicBandsManager() {
      return DaggerMdxComponent.this.provideMagicBandsManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager getMyPlansManager() {
      return DaggerMdxComponent.this.provideMyPlansManagerProvider2.get();
    }

    @Override
    public TicketsAndPassesManager getTicketsAndPassesManager() {
      return DaggerMdxComponent.this.provideTicketsAndPassesManagerProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return DaggerMdxComponent.this.provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.android.mdx.business.FriendManager getFriendManager() {
      return DaggerMdxComponent.this.provideFriendManagerProvider4.get();
    }

    @Override
    public com.evtetec.wdpro.android.mdx.business.AvatarManager getAvatarManager() {
      return DaggerMdxComponent.this.provideAvatarManagerProvider2.get();
    }

    @Override
    public CastAsGuestManager getCastAsGuestManager() {
      return DaggerMdxComponent.this.provideCastAsGuestManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.android.mdx.business.PaymentManager getPaymentManager() {
      return DaggerMdxComponent.this.providePaymentManagerProvider2.get();
    }

    @Override
    public FastPassManager getFastPassManager() {
      return DaggerMdxComponent.this.provideFastPassManagerProvider.get();
    }
  }

  /**
   * Builds the graph for the FastPass screens. Each instance holds its own providers, so anything
   * cached through DoubleCheck here lives only as long as this sub-component instance.
   */
  private final class FastPassComponentImpl implements FastPassComponent {
    private Provider<FastPassAddAGuestAnalytics> fastPassAddAGuestAnalyticsProvider;

    private Provider<FastPassDetailViewAnalyticsHelper> fastPassDetailViewAnalyticsHelperProvider;

    private MembersInjector<FastPassDetailFragment> fastPassDetailFragmentMembersInjector;

    private Provider<FastPassLandingAnalyticsHelper> fastPassLandingAnalyticsHelperProvider;

    private MembersInjector<FastPassLandingFragment> fastPassLandingFragmentMembersInjector;

    private Provider<FastPassChoosePartyAnalyticsHelper>
        fastPassChoosePartyAnalyticsHelperProvider;

    private MembersInjector<FastPassChoosePartyFragment>
        fastPassChoosePartyFragmentMembersInjector;

    private Provider<FastPassResolveConflictsAnalyticsHelper>
        fastPassResolveConflictsAnalyticsHelperProvider;

    private MembersInjector<FastPassResolveTicketConflictsFragment>
        fastPassResolveTicketConflictsFragmentMembersInjector;

    private Provider<FastPassWhenWhereAnalyticsHelper> fastPassWhenWhereAnalyticsHelperProvider;

    private MembersInjector<FastPassWhereAndWhenFragment>
        fastPassWhereAndWhenFragmentMembersInjector;

    private Provider<FastPassReviewAndConfirmAnalyticsHelper>
        fastPassReviewAndConfirmAnalyticsHelperProvider;

    /**
     * Reads the outer component's provider fields, so those fields must already be assigned when
     * getFastPassComponent is called. A field that is still null is captured as null and fails
     * only later, when a fragment is injected.
     */
    private FastPassComponentImpl() {
      // DoubleCheck caches the first instance built, so every later get() on this provider returns
      // that same helper for the life of this sub-component. The no-op members injector means the
      // helper gets no field injection after construction; the outer AnalyticsHelper provider is
      // its only input.
      this.fastPassAddAGuestAnalyticsProvider =
          DoubleCheck.provider(
              FastPassAddAGuestAnalytics_Factory.create(
                  MembersInjectors.noOp(),
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));

      this.fastPassDetailViewAnalyticsHelperProvider =
          DoubleCheck.provider(
              FastPassDetailViewAnalyticsHelper_Factory.create(
                  MembersInjectors.noOp(),
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));

      // The detail-view helper provider must be assigned above before this line. The injector
      // captures the field's current value, so reordering would hand it null.
      this.fastPassDetailFragmentMembersInjector =
          FastPassDetailFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              fastPassDetailViewAnalyticsHelperProvider,
              DaggerMdxComponent.this.providesTimeProvider,
              DaggerMdxComponent.this.provideSoftDeleteItineraryItemInteractorProvider);

      this.fastPassLandingAnalyticsHelperProvider =
          DoubleCheck.provider(
              FastPassLandingAnalyticsHelper_Factory.create(
                  MembersInjectors.noOp(),
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));

      // Depends on the landing helper provider assigned just above. Keep the helper assignment
      // first.
      this.fastPassLandingFragmentMembersInjector =
          FastPassLandingFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              fastPassLandingAnalyticsHelperProvider);

      // This one is not wrapped in DoubleCheck, so each injection of a choose-party fragment gets
      // a fresh helper. The other helpers are reused within one sub-component.
      this.fastPassChoosePartyAnalyticsHelperProvider =
          FastPassChoosePartyAnalyticsHelper_Factory.create(
              MembersInjectors.noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      // The choose-party helper provider must already be set above. Both the FastPass and profile
      // managers come from the outer component, so their sharing follows the outer providers'
      // scoping.
      this.fastPassChoosePartyFragmentMembersInjector =
          FastPassChoosePartyFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              DaggerMdxComponent.this.provideProfileManagerProvider,
              fastPassChoosePartyAnalyticsHelperProvider);

      this.fastPassResolveConflictsAnalyticsHelperProvider =
          DoubleCheck.provider(
              FastPassResolveConflictsAnalyticsHelper_Factory.create(
                  MembersInjectors.noOp(),
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));

      // The argument order matches the injector's create signature: helper first, then the
      // FastPass manager and ticket-sales availability. Swapping two providers with compatible raw
      // types would compile but inject the wrong values.
      this.fastPassResolveTicketConflictsFragmentMembersInjector =
          FastPassResolveTicketConflictsFragment_MembersInjector.create(
              fastPassResolveConflictsAnalyticsHelperProvider,
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              DaggerMdxComponent.this.provideTicketSalesAvailabilityProvider);

      // This one is also unwrapped, so each where-and-when fragment gets a new helper instance.
      this.fastPassWhenWhereAnalyticsHelperProvider =
          FastPassWhenWhereAnalyticsHelper_Factory.create(
              MembersInjectors.noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      // The when/where helper provider must be assigned above. The location monitor and profile
      // manager come straight from the outer graph.
      this.fastPassWhereAndWhenFragmentMembersInjector =
          FastPassWhereAndWhenFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              fastPassWhenWhereAnalyticsHelperProvider,
              DaggerMdxComponent.this.provideLocationMonitorProvider,
              DaggerMdxComponent.this.provideProfileManagerProvider);

      // Cached per sub-component instance, like the other DoubleCheck-wrapped helpers.
      this.fastPassReviewAndConfirmAnalyticsHelperProvider =
          DoubleCheck.provider(
              FastPassReviewAndConfirmAnalyticsHelper_Factory.create(
                  MembersInjectors.noOp(),
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));
      this.fastPassTimeAndExperiencesAnalyticsHelperProvider =
          FastPassTimeAndExperiencesAnalyticsHelper_Factory.create(
              MembersInjectors.<FastPassTimeAndExperiencesAnalyticsHelper>noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      this.fastPassModifyPartyAnalyticsHelperProvider =
          FastPassModifyPartyAnalyticsHelper_Factory.create(
              MembersInjectors.<FastPassModifyPartyAnalyticsHelper>noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      this.fastPassCheckAvailabilityAnalyticsHelperProvider =
          FastPassCheckAvailabilityAnalyticsHelper_Factory.create(
              MembersInjectors.<FastPassCheckAvailabilityAnalyticsHelper>noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      this.fastPassNonStandardDetailAnalyticsHelperProvider =
          FastPassNonStandardDetailAnalyticsHelper_Factory.create(
              MembersInjectors.<FastPassNonStandardDetailAnalyticsHelper>noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      this.fastPassReviewAndConfirmSummaryAnalyticHelperProvider =
          FastPassReviewAndConfirmSummaryAnalyticHelper_Factory.create(
              MembersInjectors.<FastPassReviewAndConfirmSummaryAnalyticHelper>noOp(),
              DaggerMdxComponent.this.provideAnalyticsHelperProvider);

      this.fastPassResolveManagePartyConflictsFragmentMembersInjector =
          FastPassResolveManagePartyConflictsFragment_MembersInjector.create(
              fastPassResolveConflictsAnalyticsHelperProvider,
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              DaggerMdxComponent.this.provideTicketSalesAvailabilityProvider);

      this.fastPassManagePartyCheckAvailabilityFragmentMembersInjector =
          FastPassManagePartyCheckAvailabilityFragment_MembersInjector.create(
              fastPassCheckAvailabilityAnalyticsHelperProvider,
              DaggerMdxComponent.this.provideFastPassManagerProvider,
              DaggerMdxComponent.this.providesTimeProvider);

      this.fastPassReplaceExperienceFragmentMembersInjector =
          FastPassReplaceExperienceFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider, fastPassTimeAndExperiencesAnalyticsHelperProvider);

      this.fastPassModifyPartyFragmentMembersInjector =
          FastPassModifyPartyFragment_MembersInjector.create(fastPassModifyPartyAnalyticsHelperProvider);

      this.fastPassLockOfferCheckAvailabilityFragmentMembersInjector =
          FastPassLockOfferCheckAvailabilityFragment_MembersInjector.create(
              fastPassCheckAvailabilityAnalyticsHelperProvider, DaggerMdxComponent.this.provideFastPassManagerProvider);

      this.fastPassNonStandardDetailFragmentMembersInjector =
          FastPassNonStandardDetailFragment_MembersInjector.create(
              DaggerMdxComponent.this.provideFastPassManagerProvider, fastPassNonStandardDetailAnalyticsHelperProvider);
    }

    private Provider<FastPassTimeAndExperiencesAnalyticsHelper> fastPassTimeAndExperiencesAnalyticsHelperProvider;

    private Provider<FastPassModifyPartyAnalyticsHelper> fastPassModifyPartyAnalyticsHelperProvider;

    private Provider<FastPassCheckAvailabilityAnalyticsHelper> fastPassCheckAvailabilityAnalyticsHelperProvider;

    private Provider<FastPassNonStandardDetailAnalyticsHelper> fastPassNonStandardDetailAnalyticsHelperProvider;

    private Provider<FastPassReviewAndConfirmSummaryAnalyticHelper> fastPassReviewAndConfirmSummaryAnalyticHelperProvider;

    private MembersInjector<FastPassResolveManagePartyConflictsFragment> fastPassResolveManagePartyConflictsFragmentMembersInjector;

    private MembersInjector<FastPassManagePartyCheckAvailabilityFragment> fastPassManagePartyCheckAvailabilityFragmentMembersInjector;
    /**
     * Assigned in the constructor, after the analytics helper providers they take.
     */
    private MembersInjector<FastPassReplaceExperienceFragment> fastPassReplaceExperienceFragmentMembersInjector;

    private MembersInjector<FastPassModifyPartyFragment> fastPassModifyPartyFragmentMembersInjector;

    private MembersInjector<FastPassLockOfferCheckAvailabilityFragment> fastPassLockOfferCheckAvailabilityFragmentMembersInjector;

    private MembersInjector<FastPassNonStandardDetailFragment> fastPassNonStandardDetailFragmentMembersInjector;

    @Override
    public void inject(FastPassResolveManagePartyConflictsFragment fastPassResolveManagePartyConflictsFragment) {
      fastPassResolveManagePartyConflictsFragmentMembersInjector.injectMembers(fastPassResolveManagePartyConflictsFragment);
    }
  
    @Override
    public void inject(FastPassManagePartyCheckAvailabilityFragment fastPassManagePartyCheckAvailabilityFragment) {
      fastPassManagePartyCheckAvailabilityFragmentMembersInjector.injectMembers(fastPassManagePartyCheckAvailabilityFragment);
    }
  
    @Override
    public void inject(FastPassReplaceExperienceFragment fastPassReplaceExperienceFragment) {
      fastPassReplaceExperienceFragmentMembersInjector.injectMembers(fastPassReplaceExperienceFragment);
    }
  
    @Override
    public void inject(FastPassModifyPartyFragment fastPassModifyPartyFragment) {
      fastPassModifyPartyFragmentMembersInjector.injectMembers(fastPassModifyPartyFragment);
    }

    @Override
    public void inject(FastPassLockOfferCheckAvailabilityFragment fastPassLockOfferCheckAvailabilityFragment) {
      fastPassLockOfferCheckAvailabilityFragmentMembersInjector.injectMembers(fastPassLockOfferCheckAvailabilityFragment);
    }

    @Override
    public void inject(FastPassNonStandardDetailFragment fastPassNonStandardDetailFragment) {
      fastPassNonStandardDetailFragmentMembersInjector.injectMembers(fastPassNonStandardDetailFragment);
    }
    @Override
    public void inject(FastPassManagePartyFragment fragment) {
      FastPassManagePartyFragment_MembersInjector.create(DaggerMdxComponent.this.provideFastPassManagerProvider,
          DaggerMdxComponent.this.provideProfileManagerProvider, fastPassChoosePartyAnalyticsHelperProvider)
          .injectMembers(fragment);
    }

    @Override
    public void inject(FastPassChoosePartyFragment fragment) {
      fastPassChoosePartyFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FastPassCreateFastPassActivity activity) {
      FastPassCreateFastPassActivity_MembersInjector.create(DaggerMdxComponent.this.provideFastPassManagerProvider,
          DaggerMdxComponent.this.providesNavigationEntriesProvider).injectMembers(activity);
    }

    @Override
    public void inject(FastPassDetailFragment fragment) {
      fastPassDetailFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FastPassTimeDetailFragment fragment) {
      FastPassTimeDetailFragment_MembersInjector.create(DaggerMdxComponent.this.provideFastPassManagerProvider,
          fastPassDetailViewAnalyticsHelperProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassLandingFragment fragment) {
      fastPassLandingFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FastPassResolveOfferConflictsFragment fragment) {
      FastPassResolveOfferConflictsFragment_MembersInjector.create(fastPassResolveConflictsAnalyticsHelperProvider,
          DaggerMdxComponent.this.provideFastPassManagerProvider,
          DaggerMdxComponent.this.provideTicketSalesAvailabilityProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassResolveParkConflictsFragment fragment) {
      FastPassResolveParkConflictsFragment_MembersInjector.create(fastPassResolveConflictsAnalyticsHelperProvider,
          DaggerMdxComponent.this.provideFastPassManagerProvider,
          DaggerMdxComponent.this.provideTicketSalesAvailabilityProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassResolveTicketConflictsFragment fragment) {
      fastPassResolveTicketConflictsFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(FastPassCreationReviewAndConfirmFragment fragment) {
      FastPassCreationReviewAndConfirmFragment_MembersInjector.create(
          DaggerMdxComponent.this.provideInsertItineraryItemsInteractorProvider,
          DaggerMdxComponent.this.provideFastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider,
          DaggerMdxComponent.this.provideSoftDeleteItineraryItemInteractorProvider,
          DaggerMdxComponent.this.provideUpdateItineraryItemInteractorProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassModifyExperienceReviewAndConfirmFragment fragment) {
      FastPassModifyExperienceReviewAndConfirmFragment_MembersInjector.create(
          DaggerMdxComponent.this.provideInsertItineraryItemsInteractorProvider,
          DaggerMdxComponent.this.provideFastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider,
          DaggerMdxComponent.this.provideSoftDeleteItineraryItemInteractorProvider,
          DaggerMdxComponent.this.provideUpdateItineraryItemInteractorProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassModifyReviewAndConfirmFragment fragment) {
      FastPassModifyReviewAndConfirmFragment_MembersInjector.create(
          DaggerMdxComponent.this.provideInsertItineraryItemsInteractorProvider,
          DaggerMdxComponent.this.provideFastPassManagerProvider, fastPassReviewAndConfirmAnalyticsHelperProvider,
          DaggerMdxComponent.this.provideSoftDeleteItineraryItemInteractorProvider,
          DaggerMdxComponent.this.provideUpdateItineraryItemInteractorProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassReviewAndConfirmSummaryFragment fragment) {
      FastPassReviewAndConfirmSummaryFragment_MembersInjector.create(fastPassReviewAndConfirmSummaryAnalyticHelperProvider)
          .injectMembers(fragment);
    }

    @Override
    public void inject(FastPassTimeAndExperienceFragment fragment) {
      FastPassTimeAndExperienceFragment_MembersInjector.create(DaggerMdxComponent.this.provideFastPassManagerProvider,
          fastPassTimeAndExperiencesAnalyticsHelperProvider).injectMembers(fragment);
    }

    @Override
    public void inject(FastPassWhereAndWhenFragment fragment) {
      fastPassWhereAndWhenFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public FastPassAddAGuestAnalytics getFastPassAddAGuestAnalytics() {
      return fastPassAddAGuestAnalyticsProvider.get();
    }
  }
  private Provider<APCommerceConfiguration> provideAPCommerceConfigurationProvider;
  private Provider<APCommerceStringProvider> provideAPCommerceStringProvider;
  private Provider<APRenewalDataManager> provideAPRenewalDataManagerProvider;

  private final class CommonsComponentImpl implements CommonsComponent {
    /**
     * DoubleCheck memoizes the first SyncAdapter it builds, so every getSyncAdapter() call on this
     * impl returns the same instance. A second CommonsComponentImpl would build its own. The no-op
     * injector means no fields are set on the adapter after construction.
     */
    private Provider<SyncAdapter> syncAdapterProvider =
        DoubleCheck.provider(
            SyncAdapter_Factory.create(
                MembersInjectors.<SyncAdapter>noOp(), provideAppContextProvider, providesGroupProvider));

    // Entry point for the enclosing component.
    CommonsComponentImpl(byte unused) {
      // The byte argument is ignored; it only gives this constructor a signature distinct from the
      // private no-arg one.
      this();
    }

    private CommonsComponentImpl() {
    }

    /**
     * These getters read the outer provider fields on every call rather than copying them, so they
     * always see the provider currently assigned.
     */
    @Override
    public StickyEventBus getStickyEventBus() {
      return provideStickyBusProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public Navigator.NavigationListener getNavigationListener() {
      return providesNavigationListenerProvider.get();
    }

    @Override
    public AnalyticsHelper getAnalyticsHelper() {
      return provideAnalyticsHelperProvider.get();
    }

    @Override
    public CrashHelper getCrashHelper() {
      return provideCrashHelperProvider.get();
    }

    @Override
    public SyncAdapter getSyncAdapter() {
      return syncAdapterProvider.get();
    }

    @Override
    public ReachabilityMonitor getReachabilityMonitor() {
      return provideReachabilityMonitorProvider.get();
    }
  }

  /**
   * Exposes the same shared bindings as TicketSalesUIComponentImpl, plus the two PhotoPassPlus
   * getters at the end.
   */
  private final class PhotoPassPlusUIComponentImpl implements PhotoPassPlusUIComponent {
    /**
     * This provider is not wrapped in DoubleCheck, so this class adds no caching of the helper. It
     * is also a separate provider from the one in TicketSalesUIComponentImpl, so the two impls do
     * not share it.
     */
    private Provider<TicketSalesAnalyticsHelper> ticketSalesAnalyticsHelperProvider =
        TicketSalesAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider);

    /**
     * The app context provider is captured when this impl is constructed, so it must already be
     * assigned on the outer component by then.
     */
    private Provider<NetworkUtils> networkUtilsProvider =
        NetworkUtils_Factory.create(provideAppContextProvider);

    // Entry point for the enclosing component.
    PhotoPassPlusUIComponentImpl(byte unused) {
      this();
    }

    private PhotoPassPlusUIComponentImpl() {
    }

    @Override
    public TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      return ticketSalesAnalyticsHelperProvider.get();
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      return provideProgressDialogManagerProvider.get();
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      return networkUtilsProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider4.get();
    }

    @Override
    public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public TicketSalesHostContext getHostContext() {
      return provideTicketSalesHostContextProvider.get();
    }

    @Override
    public PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
      return getPurchaseFlowTypeProvider.get();
    }

    @Override
    public PricePerTicketViewCreator getPricePerTicketViewCreator() {
      return providePricePerTicketViewCreatorProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager getAnalyticsManager() {
      return provideAnalyticsManagerProvider2.get();
    }

    @Override
    public PhotoPassPlusEnvironment getPhotoPassPlusEnvironment() {
      return providePhotoPassPlusEnvironmentProvider.get();
    }

    @Override
    public PhotoPassPlusHostContext getPhotoPassPlusHostContext() {
      return providesPhotoPassPlusProvider.get();
    }
  }

  /**
   * Same getters as PhotoPassPlusUIComponentImpl minus the PhotoPassPlus ones. Any getter that
   * reads an outer field returns whatever that shared provider supplies, so both impls see the
   * same bindings there.
   */
  private final class TicketSalesUIComponentImpl implements TicketSalesUIComponent {
    /**
     * The helper and NetworkUtils providers are built per impl, not taken from the outer
     * component. Changing one here does not change the copy in PhotoPassPlusUIComponentImpl.
     */
    private Provider<TicketSalesAnalyticsHelper> ticketSalesAnalyticsHelperProvider =
        TicketSalesAnalyticsHelper_Factory.create(provideAnalyticsHelperProvider);

    private Provider<NetworkUtils> networkUtilsProvider =
        NetworkUtils_Factory.create(provideAppContextProvider);

    // Entry point for the enclosing component.
    TicketSalesUIComponentImpl(byte unused) {
      this();
    }

    private TicketSalesUIComponentImpl() {
    }

    @Override
    public TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      return ticketSalesAnalyticsHelperProvider.get();
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      return provideProgressDialogManagerProvider.get();
    }

    @Override
    public NetworkUtils getNetworkUtils() {
      return networkUtilsProvider.get();
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider4.get();
    }

    @Override
    public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public TicketSalesHostContext getHostContext() {
      return provideTicketSalesHostContextProvider.get();
    }

    @Override
    public PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
      return getPurchaseFlowTypeProvider.get();
    }

    @Override
    public PricePerTicketViewCreator getPricePerTicketViewCreator() {
      return providePricePerTicketViewCreatorProvider.get();
    }

    @Override
    public com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager getAnalyticsManager() {
      return provideAnalyticsManagerProvider2.get();
    }
  }

  /**
   * The component of the ticket_sales_ui screens, from MdxTicketSalesUIModule over this
   * component's shared bindings (context, authentication, analytics, api clients, environment).
   * Its environment and host context are those of the app's selected environment and of the newer
   * sales screens. Managers and api clients are made once per instance; the analytics helper, the
   * network utils and the progress dialog manager are new on every call, like the newer ones.
   */
  private final class MdxTicketSalesUIComponentImpl
      implements com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent {
    private final MdxTicketSalesUIModule mdxTicketSalesUIModule;

    private Provider<com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment>
        ticketSalesEnvironmentProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext>
        hostContextProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper>
        provideTicketSalesAnalyticsHelperProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.utils.NetworkUtils> provideNetworkUtilsProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager>
        provideTicketSalesConfigManagerProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager> provideProfileManagerProvider;

    private Provider<ProgressDialogFragment.ProgressDialogManager> provideProgressDialogManagerProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilderFactory>
        provideMessageControllerBuilderFactoryProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.ProductAssemblerApiClient>
        productAssemblerApiClientProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager>
        provideTicketSalesFragmentManagerProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_lib.business.checkout.BookingApiClient>
        provideBookingApiClientProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_lib.business.checkout.TosApiClient> provideTosApiClientProvider;

    private Provider<com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager>
        provideTicketSalesCheckoutManagerProvider;

    private MdxTicketSalesUIComponentImpl() {
      this.mdxTicketSalesUIModule = new MdxTicketSalesUIModule();
      initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.ticketSalesEnvironmentProvider = InstanceFactory.<com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment>create(
          new MdxTicketSalesEnvironment(DaggerMdxComponent.this.provideTicketSalesEnvironmentProvider.get()));
      this.hostContextProvider = InstanceFactory.<com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext>create(
          new MdxTicketSalesHostContext(DaggerMdxComponent.this.provideTicketSalesHostContextProvider.get()));
      this.provideTicketSalesAnalyticsHelperProvider = MdxTicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory.create(mdxTicketSalesUIModule, provideAnalyticsHelperProvider);
      this.provideNetworkUtilsProvider = MdxTicketSalesUIModule_ProvideNetworkUtilsFactory.create(mdxTicketSalesUIModule, provideAppContextProvider);
      this.provideTicketSalesConfigManagerProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideTicketSalesConfigManagerFactory.create(mdxTicketSalesUIModule, provideAppContextProvider));
      this.provideProfileManagerProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideProfileManagerFactory.create(mdxTicketSalesUIModule, provideProxyFactoryProvider, provideUserApiClientProvider, providePaymentApiClientProvider));
      this.provideProgressDialogManagerProvider = MdxTicketSalesUIModule_ProvideProgressDialogManagerFactory.create(mdxTicketSalesUIModule);
      this.provideMessageControllerBuilderFactoryProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideMessageControllerBuilderFactoryFactory.create(mdxTicketSalesUIModule));
      this.productAssemblerApiClientProvider = com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.ProductAssemblerApiClient_Factory.create(oAuthApiClientProvider, ticketSalesEnvironmentProvider);
      this.provideTicketSalesFragmentManagerProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideTicketSalesFragmentManagerFactory.create(mdxTicketSalesUIModule, provideProxyFactoryProvider, DaggerMdxComponent.this.provideRemoteConfigApiClientProvider, productAssemblerApiClientProvider, provideCrashHelperProvider));
      this.provideBookingApiClientProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideBookingApiClientFactory.create(mdxTicketSalesUIModule, provideProxyFactoryProvider, oAuthApiClientProvider, ticketSalesEnvironmentProvider));
      this.provideTosApiClientProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideTosApiClientFactory.create(mdxTicketSalesUIModule, provideProxyFactoryProvider, oAuthApiClientProvider, ticketSalesEnvironmentProvider));
      // The tracker of the purchase events; the app id is the application's.
      Provider<com.kochava.android.tracker.Feature> provideKochavaTrackerProvider = InstanceFactory.create(
          new com.kochava.android.tracker.Feature(provideAppContextProvider.get(), MdxApplication.KOCHAVA_APP_ID));
      this.provideTicketSalesCheckoutManagerProvider = DoubleCheck.provider(MdxTicketSalesUIModule_ProvideTicketSalesCheckoutManagerFactory.create(mdxTicketSalesUIModule, provideProxyFactoryProvider, provideAppContextProvider,
          com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManagerImpl_Creator_Factory.create(provideBookingApiClientProvider, provideTosApiClientProvider),
          com.evtetec.wdpro.ticket_sales_ui.checkout.manager.BookingApiSessionStore_Factory.create(provideAppContextProvider),
          com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TosApiSessionStore_Factory.create(provideAppContextProvider),
          provideCrashHelperProvider, provideKochavaTrackerProvider));
    }

    @Override
    public AuthenticationManager getAuthenticationManager() {
      return provideAuthenticationManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
      return provideTicketSalesAnalyticsHelperProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.utils.NetworkUtils getNetworkUtils() {
      return provideNetworkUtilsProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager getTicketSalesConfigManager() {
      return provideTicketSalesConfigManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.manager.ProfileManager getProfileManager() {
      return provideProfileManagerProvider.get();
    }

    @Override
    public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
      return provideProgressDialogManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_lib.business.host_app.TicketSalesHostContext getHostContext() {
      return hostContextProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesFragmentDataManager getTicketSalesFragmentDataManager() {
      return provideTicketSalesFragmentManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.checkout.manager.TicketSalesCheckoutManager getTicketSalesCheckoutManager() {
      return provideTicketSalesCheckoutManagerProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_ui.message_controller.MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
      return provideMessageControllerBuilderFactoryProvider.get();
    }

    @Override
    public com.evtetec.wdpro.ticket_sales_lib.business.urls.TicketSalesEnvironment getTicketSalesEnvironment() {
      return ticketSalesEnvironmentProvider.get();
    }
  }

  /**
   * Data managers and the string provider are read from outer providers on each call. The two
   * members injectors are built once, when this impl is constructed.
   */
  private final class APCommerceComponentImpl implements APCommerceComponent {
    /**
     * The base fragment receives both the configuration and the time provider. The renewal
     * activity below receives only the configuration.
     */
    private MembersInjector<APCommerceBaseFragment> aPCommerceBaseFragmentMembersInjector =
        APCommerceBaseFragment_MembersInjector.create(
            provideAPCommerceConfigurationProvider, providesTimeProvider);

    private MembersInjector<APRenewalActivity> aPRenewalActivityMembersInjector =
        APRenewalActivity_MembersInjector.create(provideAPCommerceConfigurationProvider);

    // Entry point for the enclosing component.
    APCommerceComponentImpl(byte unused) {
      this();
    }

    private APCommerceComponentImpl() {
    }

    @Override
    public APRenewalDataManager getAPRenewalDataManager() {
      return provideAPRenewalDataManagerProvider.get();
    }

    @Override
    public APUpgradesDataManager getAPUpgradesDataManager() {
      return provideAPUpgradesDataManagerProvider.get();
    }

    @Override
    public APCommerceStringProvider getApCommerceStringProvider() {
      return provideAPCommerceStringProvider.get();
    }

    @Override
    public void inject(APCommerceBaseFragment aPCommerceBaseFragment) {
      aPCommerceBaseFragmentMembersInjector.injectMembers(aPCommerceBaseFragment);
    }

    @Override
    public void inject(APRenewalActivity aPRenewalActivity) {
      aPRenewalActivityMembersInjector.injectMembers(aPRenewalActivity);
    }
  }

  /**
   * This impl has no state of its own; its single getter reads the outer checkout manager provider
   * on every call.
   */
  private final class APCommerceCheckoutComponentImpl implements APCommerceCheckoutComponent {
    // Entry point for the enclosing component.
    APCommerceCheckoutComponentImpl(byte unused) {
      this();
    }

    private APCommerceCheckoutComponentImpl() {
    }

    @Override
    public APCommerceCheckoutManager getAPCommerceCheckoutManager() {
      return provideAPCommerceCheckoutManagerProvider.get();
    }
  }

  /**
   * The activity injector takes the configuration and the authentication manager, in that order.
   * The base fragment injector takes only the configuration, so fragments get no authentication
   * manager from this component.
   */
  private final class EntitlementLinkingComponentImpl implements EntitlementLinkingComponent {
    private MembersInjector<EntitlementLinkingActivity> entitlementLinkingActivityMembersInjector =
        EntitlementLinkingActivity_MembersInjector.create(
            provideEntitlementLinkingConfigurationProvider,
            provideAuthenticationManagerProvider);

    private MembersInjector<EntitlementLinkingBaseFragment> entitlementLinkingBaseFragmentMembersInjector =
        EntitlementLinkingBaseFragment_MembersInjector.create(
            provideEntitlementLinkingConfigurationProvider);

    // Entry point for the enclosing component.
    EntitlementLinkingComponentImpl(byte unused) {
      this();
    }

    private EntitlementLinkingComponentImpl() {
    }

    @Override
    public void inject(EntitlementLinkingActivity entitlementLinkingActivity) {
      entitlementLinkingActivityMembersInjector.injectMembers(entitlementLinkingActivity);
    }

    @Override
    public void inject(EntitlementLinkingBaseFragment entitlementLinkingBaseFragment) {
      entitlementLinkingBaseFragmentMembersInjector.injectMembers(entitlementLinkingBaseFragment);
    }

    @Override
    public LinkManager getTicketsAndPassesLinkManager() {
      return provideLinkManagerProvider.get();
    }
  }
  private Provider<ReservationsLinkingSession> provideReservationsLinkingSessionProvider;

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
                            MembersInjectors.<OrderDetailPresenterImpl>noOp(), 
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

        OrderDetailSubComponentImpl(final OrderDetailModule x1, final byte b) {
          this(x1);
        }

        @Override
        public OrderDetailPresenter getPresenter() {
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
                            MembersInjectors.<MyOrdersLandingPresenterImpl>noOp(), 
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
                            MembersInjectors.<CartPresenterImpl>noOp(), 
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
                            MembersInjectors.<ProductPresenterImpl>noOp(), 
                            DaggerMdxComponent.this.provideStickyBusProvider, 
                            DaggerMdxComponent.this.oppAnalyticsHelperProvider);
                    // The plain product presenter is cached once per subcomponent, independently
                    // of the beverage one below.
                    this.provideProductPresenterProvider = DoubleCheck.provider(ProductModule_ProvideProductPresenterFactory.create(this.productModule, this.productPresenterImplProvider));
                    this.beverageProductPresenterImplProvider = BeverageProductPresenterImpl_Factory.create(
                            MembersInjectors.<BeverageProductPresenterImpl>noOp(), 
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
                            MembersInjectors.<ReviewAndPurchasePresenterImpl>noOp(), 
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
                            MembersInjectors.<MenuPresenterImpl>noOp(), 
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
      private final OppDineActivityModule oppDineActivityModule;
      private Provider<OppDineActivityPresenterImpl> oppDineActivityPresenterImplProvider;
      private Provider<OppDineActivityPresenter> provideOppDineActivityPresenterProvider;

      /**
       * The byte argument is ignored; it only separates this forwarding overload from the private
       * constructor.
       */
      OppDineActivitySubComponentImpl(final OppDineActivityModule x1, final byte b) {
        this(x1);
      }

      private OppDineActivitySubComponentImpl(final OppDineActivityModule arg0) {
        super();
        // A null module fails here with NullPointerException, before any provider is wired.
        this.oppDineActivityModule = Preconditions.checkNotNull(arg0);

        // The no-op members injector means the presenter gets everything through its constructor
        // and no fields are set after construction. This factory is unscoped and would build a new
        // instance on each get.
        oppDineActivityPresenterImplProvider =
            OppDineActivityPresenterImpl_Factory.create(
                MembersInjectors.<OppDineActivityPresenterImpl>noOp(),
                DaggerMdxComponent.this.provideStickyBusProvider,
                DaggerMdxComponent.this.provideVnManagerProvider,
                DaggerMdxComponent.this.provideOrdersDataProcessingManagerProvider,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideOppConfigurationProvider,
                DaggerMdxComponent.this.provideOppCampaignManagerProvider);
        // DoubleCheck caches the first result, so repeated getPresenter calls on one subcomponent
        // return the same presenter. The module method receives the unscoped impl provider and
        // decides what to return.
        provideOppDineActivityPresenterProvider =
            DoubleCheck.provider(OppDineActivityModule_ProvideOppDineActivityPresenterFactory
                .create(oppDineActivityModule, oppDineActivityPresenterImplProvider));
      }

      @Override
      public OppDineActivityPresenter getPresenter() {
        return provideOppDineActivityPresenterProvider.get();
      }

      @Override
      public TermsAndConditionsSubComponent plus(final TermsAndConditionsModule arg0) {

        return new TermsAndConditionsSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public MenuSubComponent plus(final MenuModule arg0) {

        return new MenuSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public OrderDetailSubComponent plus(final OrderDetailModule arg0) {

        return new OrderDetailSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public ProductSubComponent plus(final ProductModule arg0) {

        return new ProductSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public CartSubComponent plus(final CartModule arg0) {

        return new CartSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public ReviewAndPurchaseSubComponent plus(final ReviewAndPurchaseModule arg0) {

        return new ReviewAndPurchaseSubComponentImpl(arg0, (byte) 0);
      }

      @Override
      public MyOrdersLandingSubComponent plus(final MyOrdersLandingModule arg0) {

        return new MyOrdersLandingSubComponentImpl(arg0, (byte) 0);
      }

      /**
       * One instance per plus(TermsAndConditionsModule) call; its presenter is cached per
       * instance.
       */
      private final class TermsAndConditionsSubComponentImpl implements
          TermsAndConditionsSubComponent {
        private final TermsAndConditionsModule termsAndConditionsModule;
        private Provider<OppDineAssetManager> oppDineAssetManagerProvider;
        private Provider<TermsAndConditionsPresenterImpl> termsAndConditionsPresenterImplProvider;
        private Provider<TermsAndConditionsPresenter> provideTermsAndconditionsPresenterProvider;

        TermsAndConditionsSubComponentImpl(final TermsAndConditionsModule x1, final byte b) {
          this(x1);
        }

        private TermsAndConditionsSubComponentImpl(final TermsAndConditionsModule arg0) {
          super();
          this.termsAndConditionsModule = Preconditions.checkNotNull(arg0);

          // Unscoped: a new asset manager is made each time the presenter impl is built, which
          // happens once here because of the cache below.
          oppDineAssetManagerProvider =
              OppDineAssetManager_Factory.create(DaggerMdxComponent.this.provideAppContextProvider);
          // Constructor injection only; the no-op injector sets no fields afterwards.
          termsAndConditionsPresenterImplProvider =
              TermsAndConditionsPresenterImpl_Factory.create(
                  MembersInjectors.<TermsAndConditionsPresenterImpl>noOp(),
                  DaggerMdxComponent.this.provideStickyBusProvider, oppDineAssetManagerProvider);
          // Cached with DoubleCheck, so one presenter per subcomponent even if the getter is
          // called many times.
          provideTermsAndconditionsPresenterProvider =
              DoubleCheck
                  .provider(TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory
                      .create(termsAndConditionsModule, termsAndConditionsPresenterImplProvider));

        }

        @Override
        public TermsAndConditionsPresenter getTermsAndConditionsPresenter() {
          return provideTermsAndconditionsPresenterProvider.get();
        }
      }
  }
    private MembersInjector<LocationPollService> locationPollServiceMembersInjector;
    private MembersInjector<OppBeaconsHandlerIntentService> oppBeaconsHandlerIntentServiceMembersInjector;

    /**
     * The byte argument is ignored; this overload only forwards to the private constructor so the
     * enclosing class can create the instance.
     */
    OppDineComponentImpl(final byte b) {
      this();
    }

    private OppDineComponentImpl() {

      // The provider references are copied into the injector at this point, so a provider field
      // reassigned on the root later is not seen by this injector.
      locationPollServiceMembersInjector = LocationPollService_MembersInjector
          .create(DaggerMdxComponent.this.provideLocationMonitorProvider,
              DaggerMdxComponent.this.provideAppContextProvider);

      oppBeaconsHandlerIntentServiceMembersInjector = OppBeaconsHandlerIntentService_MembersInjector
          .create(DaggerMdxComponent.this.provideCampaignProviderListProvider,
              DaggerMdxComponent.this.provideCampaignManagerProvider,
              DaggerMdxComponent.this.provideOppCampaignManagerProvider);

    }

    /**
     * Unlike the injectors, this reads the root's field on every call, so it always uses the
     * provider currently stored there.
     */
    @Override
    public OppConfiguration getOppConfiguration() {
      return provideOppConfigurationProvider.get();
    }

    @Override
    public void inject(final LocationPollService arg0) {
      locationPollServiceMembersInjector.injectMembers(arg0);
    }

    @Override
    public void inject(final OppBeaconsHandlerIntentService arg0) {
      oppBeaconsHandlerIntentServiceMembersInjector.injectMembers(arg0);
    }

    /**
     * Every call builds a new subcomponent, so nothing it caches is shared with subcomponents from
     * earlier calls.
     */
    @Override
    public OppDineActivitySubComponent plus(final OppDineActivityModule arg0) {

      return new OppDineActivitySubComponentImpl(arg0, (byte) 0);
    }
  }

  /**
   * Wires the geofence services to the geofence-package manager, not the beaconservices one used
   * further down.
   */
  private final class GeofenceComponentImpl implements GeofenceComponent {
    private Provider<Map<String, Provider<GeofenceHandler>>> mapOfStringAndProviderOfGeofenceHandlerProvider;
    private Provider<Map<String, GeofenceHandler>> mapOfStringAndGeofenceHandlerProvider;
    private MembersInjector<GeofenceIntentService> geofenceIntentServiceMembersInjector;
    private MembersInjector<GeofenceHandlerIntentService> geofenceHandlerIntentServiceMembersInjector;
    private MembersInjector<BootCompleteReceiver> bootCompleteReceiverMembersInjector;

    GeofenceComponentImpl(final byte b) {
      this();
    }

    private GeofenceComponentImpl() {

      // Uses provideGeofenceManagerProvider3, the com.evtetec.wdpro.geofence.GeofenceManager, which
      // is a different type from provideGeofenceManagerProvider.
      this.geofenceIntentServiceMembersInjector =
          GeofenceIntentService_MembersInjector
              .create(DaggerMdxComponent.this.provideGeofenceManagerProvider3);
      // The 2 is the expected size and matches the two entries below; keep it in step if entries
      // are added. The string keys are what a handler is looked up by, so renaming one changes
      // which handler an event reaches.
      this.mapOfStringAndProviderOfGeofenceHandlerProvider =
          MapProviderFactory.<String, GeofenceHandler>builder(2)
              .put("com.evtetec.wdpro.opp.dine.group.id",
                  DaggerMdxComponent.this.provideOppGeofenceHandlerProvider)
              .put("GEOFENCE_CASCADE_HANDLER",
                  DaggerMdxComponent.this.provideOppGeofenceHandlerProvider2).build();
      // Turns the map of providers into a map of instances; each get builds a new map and calls
      // get on every handler provider, so the handlers' own scoping decides whether instances are
      // reused.
      this.mapOfStringAndGeofenceHandlerProvider =
          MapFactory.create(mapOfStringAndProviderOfGeofenceHandlerProvider);
      this.geofenceHandlerIntentServiceMembersInjector =
          GeofenceHandlerIntentService_MembersInjector.create(mapOfStringAndGeofenceHandlerProvider,
              DaggerMdxComponent.this.provideGeofenceManagerProvider3,
              DaggerMdxComponent.this.provideGeofencingEventWrapperProvider);
      this.bootCompleteReceiverMembersInjector =
          BootCompleteReceiver_MembersInjector
              .create(DaggerMdxComponent.this.provideGeofenceManagerProvider3);
    }

    @Override
    public void inject(final GeofenceIntentService arg0) {
      geofenceIntentServiceMembersInjector.injectMembers(arg0);
    }

    @Override
    public void inject(final GeofenceHandlerIntentService arg0) {
      geofenceHandlerIntentServiceMembersInjector.injectMembers(arg0);
    }

    @Override
    public void inject(final BootCompleteReceiver arg0) {
      bootCompleteReceiverMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * The getters read the root's provider fields at call time; only the list adapter is cached at
   * this level.
   */
  private final class ReservationsLinkingComponentImpl implements ReservationsLinkingComponent {
    private Provider<PartyMemberListAdapter> partyMemberListAdapterProvider;

    ReservationsLinkingComponentImpl(final byte b) {
      this();
    }

    private ReservationsLinkingComponentImpl() {

      // DoubleCheck gives one adapter per instance of this component; a second component gets its
      // own adapter. It is constructor-injected only, with no fields set afterwards.
      this.partyMemberListAdapterProvider =
          DoubleCheck.provider(PartyMemberListAdapter_Factory.create(
              MembersInjectors.<PartyMemberListAdapter>noOp(),
              DaggerMdxComponent.this.provideAppContextProvider));

    }

    /**
     * Whether repeated calls return the same manager depends entirely on how the root's provider
     * is scoped.
     */
    @Override
    public com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager getFriendManager() {
      return provideFriendManagerProvider3.get();
    }

    @Override
    public Time getTime() {
      return providesTimeProvider.get();
    }

    @Override
    public ReservationsManager getReservationsManager() {
      return provideReservationsManagerProvider.get();
    }

    @Override
    public PartyMemberListAdapter getPartyMemberListAdapter() {
      return partyMemberListAdapterProvider.get();
    }

    @Override
    public ReservationsLinkingSession getReservationsLinkingSession() {
      return provideReservationsLinkingSessionProvider.get();
    }
  }

  /**
   * Both injectors take the same config provider, so the service and the deep link activity see
   * the same configuration source.
   */
  private final class RefUnifyMessagingComponentImpl implements RefUnifyMessagingComponent {
    private MembersInjector<GcmIntentService> gcmIntentServiceMembersInjector;
    private MembersInjector<DeepLinkDispatcherActivity> deepLinkDispatcherActivityMembersInjector;

    RefUnifyMessagingComponentImpl(final byte b) {
      this();
    }

    private RefUnifyMessagingComponentImpl() {

      this.gcmIntentServiceMembersInjector =
          GcmIntentService_MembersInjector
              .create(DaggerMdxComponent.this.provideRefUnifyMessagingConfigProvider);
      this.deepLinkDispatcherActivityMembersInjector =
          DeepLinkDispatcherActivity_MembersInjector
              .create(DaggerMdxComponent.this.provideRefUnifyMessagingConfigProvider);

    }

    @Override
    public void inject(final GcmIntentService arg0) {
      gcmIntentServiceMembersInjector.injectMembers(arg0);
    }

    @Override
    public void inject(final DeepLinkDispatcherActivity arg0) {
      deepLinkDispatcherActivityMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * The analytics provider is captured when this component is built, as with the other injectors.
   */
  private final class BeaconAnalyticsComponentImpl implements BeaconAnalyticsComponent {
    private MembersInjector<ConnectivityChangeReceiver> connectivityChangeReceiverMembersInjector;

    BeaconAnalyticsComponentImpl(final byte b) {
      this();
    }

    private BeaconAnalyticsComponentImpl() {

      this.connectivityChangeReceiverMembersInjector =
          ConnectivityChangeReceiver_MembersInjector.create(beaconAnalyticsProvider);

    }

    @Override
    public void inject(final ConnectivityChangeReceiver arg0) {
      connectivityChangeReceiverMembersInjector.injectMembers(arg0);
    }
  }

  /**
   * Uses provideGeofenceManagerProvider, the beaconservices GeofenceManager, which is a different
   * type from the one the geofence component uses.
   */
  private final class BeaconServicesComponentImpl implements BeaconServicesComponent {
    private MembersInjector<BeaconGeofenceTransitionService> beaconGeofenceTransitionServiceMembersInjector;
    private MembersInjector<LocationProviderBroadcastReceiver> locationProviderBroadcastReceiverMembersInjector;

    BeaconServicesComponentImpl(final byte b) {
      this();
    }

    private BeaconServicesComponentImpl() {

      // Argument order follows the injector's create signature: geofence manager first, then
      // beacon monitor. Swapping them fails to compile only if the types differ, which they do
      // here.
      this.beaconGeofenceTransitionServiceMembersInjector =
          BeaconGeofenceTransitionService_MembersInjector.create(provideGeofenceManagerProvider,
              provideBeaconMonitorProvider);
      this.locationProviderBroadcastReceiverMembersInjector =
          LocationProviderBroadcastReceiver_MembersInjector.create(provideGeofenceManagerProvider);

    }

    @Override
    public void inject(final BeaconGeofenceTransitionService arg0) {
      beaconGeofenceTransitionServiceMembersInjector.injectMembers(arg0);
    }

    @Override
    public void inject(final LocationProviderBroadcastReceiver arg0) {
      locationProviderBroadcastReceiverMembersInjector.injectMembers(arg0);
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
    private Provider<DateTimeUtils> dateTimeUtilsProvider;
    private Provider<ResortConfiguration> provideResortUIConfigurationProvider;

    /**
     * Builds the folio screen graph from the outer component's providers. Field initializers run
     * in declaration order, so the presenter, accessibility and adapter providers must stay above
     * folioDetailFragmentMembersInjector.
     */
    private final class ResortFolioComponentImpl implements ResortFolioComponent {
        private Provider<FolioPresenter> folioPresenterProvider = FolioPresenter_Factory.create(DaggerMdxComponent.this.dateTimeUtilsProvider,
                DaggerMdxComponent.this.provideFolioUIManagerProvider,
                DaggerMdxComponent.this.folioAnalyticsUtilsProvider);
        private Provider<FolioAccessibilityUtils> folioAccessibilityUtilsProvider = FolioAccessibilityUtils_Factory.create(DaggerMdxComponent.this.provideAppContextProvider);
        private Provider<FolioAdapterPresenter> folioAdapterPresenterProvider = FolioAdapterPresenter_Factory.create(DaggerMdxComponent.this.provideAppContextProvider,
                DaggerMdxComponent.this.dateTimeUtilsProvider);
        /**
         * The adapter has no injected fields, so it gets the shared no-op members injector. The
         * raw-type cast is unchecked and is acceptable only because that injector never touches
         * the target's fields.
         */
        private Provider<FolioAdapter> folioAdapterProvider = FolioAdapter_Factory.create(MembersInjectors.<FolioAdapter>noOp(),
                DaggerMdxComponent.this.provideAppContextProvider, folioAdapterPresenterProvider);
        /**
         * The fragment receives dateTimeUtilsProvider directly as well as through the presenter,
         * so both draw from the same outer provider.
         */
        private MembersInjector<FolioDetailFragment> folioDetailFragmentMembersInjector = FolioDetailFragment_MembersInjector.create(folioPresenterProvider,
                folioAccessibilityUtilsProvider, folioAdapterProvider, DaggerMdxComponent.this.dateTimeUtilsProvider);

        /**
         * The byte argument is ignored. The call delegates to the private constructor, which is
         * where the field initializers that build the graph run.
         */
        ResortFolioComponentImpl(byte unused) {
            this();
        }

        private ResortFolioComponentImpl() {}

        /**
         * Fills the fragment's injected fields from the providers above. Call this before the
         * fragment reads any of those fields.
         */
        @Override
        public final void inject(FolioDetailFragment fragment) {
            folioDetailFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * Builds the dine plans graph. The presenter provider must be declared before the fragment
     * injector that consumes it.
     */
    private final class ResortDinePlansComponentImpl implements ResortDinePlansComponent {
        private Provider<DinePlansPresenter> dinePlansPresenterProvider = DinePlansPresenter_Factory.create(DaggerMdxComponent.this.provideDinePlansUIManagerProvider,
                DaggerMdxComponent.this.dateTimeUtilsProvider, DaggerMdxComponent.this.diningAnalyticsUtilsProvider);
        private MembersInjector<DinePlansDetailFragment> dinePlansDetailFragmentMembersInjector = DinePlansDetailFragment_MembersInjector.create(dinePlansPresenterProvider);

        /**
         * The byte argument is ignored. The call delegates to the private constructor so the field
         * initializers run.
         */
        ResortDinePlansComponentImpl(byte unused) {
            this();
        }

        private ResortDinePlansComponentImpl() {}

        /**
         * Sets the fragment's presenter. Call this before the fragment uses it.
         */
        @Override
        public final void inject(DinePlansDetailFragment fragment) {
            dinePlansDetailFragmentMembersInjector.injectMembers(fragment);
        }
    }

    /**
     * Builds the check-in graph. Its field initializers run top to bottom, so every provider must
     * be declared below everything it is built from. olciAnalyticsUtilsProvider is created once
     * here and shared by every model below, so all OLCI models draw analytics from the same
     * provider.
     */
    private final class ResortOlciComponentImpl implements ResortOlciComponent {
        /**
         * The activity is given only the resort UI configuration. It takes nothing from the
         * presenters or models built below.
         */
        private MembersInjector<CheckInActivity> checkInActivityMembersInjector = CheckInActivity_MembersInjector.create(DaggerMdxComponent.this.provideResortUIConfigurationProvider);
        private Provider<OlciAnalyticsUtils> olciAnalyticsUtilsProvider = OlciAnalyticsUtils_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider,
                DaggerMdxComponent.this.dateTimeUtilsProvider);
        /**
         * RequiredModel is built by constructor injection, so it gets the shared no-op members
         * injector. The cast through the raw MembersInjector turns the one generic instance into
         * the typed injector the factory expects. This unchecked cast is acceptable only because
         * the no-op injector never touches the target's fields.
         */
        private Provider<RequiredModel> requiredModelProvider = RequiredModel_Factory.create(MembersInjectors.<RequiredModel>noOp(),
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider,
                DaggerMdxComponent.this.provideCheckInManagerProvider,
                DaggerMdxComponent.this.provideProfileManagerProvider3,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideLocationMonitorProvider, ParsingUtils_Factory.create());
        /**
         * RequiredAdapter is given the list of delegate adapters as a single provider, so its
         * order and contents come from the outer component.
         */
        private Provider<RequiredAdapter> requiredAdapterProvider = RequiredAdapter_Factory.create(MembersInjectors.<RequiredAdapter>noOp(),
                DaggerMdxComponent.this.providesRequiredInfoAdaptersProvider);
        private Provider<RequiredPresenter> requiredPresenterProvider = RequiredPresenter_Factory.create(requiredModelProvider,
                requiredAdapterProvider);
        private MembersInjector<RequiredFragment> requiredFragmentMembersInjector = RequiredFragment_MembersInjector.create(requiredPresenterProvider);
        private Provider<ReviewAdapter> reviewAdapterProvider = ReviewAdapter_Factory.create(MembersInjectors.<ReviewAdapter>noOp(),
                DaggerMdxComponent.this.providesReviewAdaptersProvider);
        /**
         * Declared ahead of reviewPresenterProvider because that factory takes this injector as
         * its first argument. ReviewPresenter receives reviewAdapterProvider twice: once through
         * its constructor and once through member injection.
         */
        private MembersInjector<ReviewPresenter> reviewPresenterMembersInjector = ReviewPresenter_MembersInjector.create(reviewAdapterProvider);
        /**
         * Takes a different set of dependencies from RequiredModel. It adds ProfileEnvironment and
         * the GuestCheckInDetails builder, and leaves out the profile manager and location
         * monitor. Keep each argument list in the order its generated factory declares.
         */
        private Provider<ReviewModel> reviewModelProvider = ReviewModel_Factory.create(MembersInjectors.<ReviewModel>noOp(),
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideProfileEnvironmentProvider,
                DaggerMdxComponent.this.provideCheckInManagerProvider,
                DaggerMdxComponent.this.provideGuestCheckInDetailsBuilderProvider, ParsingUtils_Factory.create());
        private Provider<ResortCacheUtils> resortCacheUtilsProvider = ResortCacheUtils_Factory.create(DaggerMdxComponent.this.dateTimeUtilsProvider);
        /**
         * Depends on reviewPresenterMembersInjector, reviewModelProvider, reviewAdapterProvider
         * and resortCacheUtilsProvider. All four are declared above, so moving any of them below
         * this line would pass null.
         */
        private Provider<ReviewPresenter> reviewPresenterProvider = ReviewPresenter_Factory.create(reviewPresenterMembersInjector,
                reviewModelProvider, reviewAdapterProvider,
                DaggerMdxComponent.this.provideUpdateItineraryItemInteractorProvider, resortCacheUtilsProvider);
        private MembersInjector<ReviewFragment> reviewFragmentMembersInjector = ReviewFragment_MembersInjector.create(reviewPresenterProvider);
        /**
         * Pins are built from authentication, avatar and analytics alone. Unlike the other OLCI
         * models, this one has no validation or date utilities.
         */
        private Provider<PinsModel> pinsModelProvider = PinsModel_Factory.create(MembersInjectors.<PinsModel>noOp(),
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideAvatarManagerProvider, olciAnalyticsUtilsProvider);
        private Provider<OlciAccessibilityUtils> olciAccessibilityUtilsProvider = OlciAccessibilityUtils_Factory.create(DaggerMdxComponent.this.provideAppContextProvider);
        /**
         * Shares olciAccessibilityUtilsProvider with nothing else in this component. It is
         * declared directly above so it is initialised first.
         */
        private Provider<PinsAdapter> pinsAdapterProvider = PinsAdapter_Factory.create(DaggerMdxComponent.this.provideAppContextProvider,
                olciAccessibilityUtilsProvider);
        private Provider<PinsPresenter> pinsPresenterProvider = PinsPresenter_Factory.create(pinsModelProvider,
                pinsAdapterProvider);
        private MembersInjector<PinsFragment> pinsFragmentMembersInjector = PinsFragment_MembersInjector.create(pinsPresenterProvider);
        /**
         * Built from validation, date and analytics utilities only. The arrival presenter and
         * fragment injector that follow depend on this provider and must stay below it.
         */
        private Provider<EditArrivalModel> editArrivalModelProvider = EditArrivalModel_Factory.create(MembersInjectors.<EditArrivalModel>noOp(),
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider);
        private Provider<EditArrivalPresenter> editArrivalPresenterProvider = EditArrivalPresenter_Factory.create(editArrivalModelProvider);
        private MembersInjector<EditArrivalFragment> editArrivalFragmentMembersInjector = EditArrivalFragment_MembersInjector.create(editArrivalPresenterProvider);
        /**
         * Uses the same profile manager provider as RequiredModel, together with address
         * validation and reachability.
         */
        private Provider<EditAddressModel> editAddressModelProvider = EditAddressModel_Factory.create(MembersInjectors.<EditAddressModel>noOp(),
                DaggerMdxComponent.this.provideProfileManagerProvider3,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideAddressValidationManagerProvider,
                DaggerMdxComponent.this.provideReachabilityMonitorProvider, olciAnalyticsUtilsProvider);
        private Provider<EditAddressPresenter> editAddressPresenterProvider = EditAddressPresenter_Factory.create(editAddressModelProvider);
        private MembersInjector<EditAddressFragment> editAddressFragmentMembersInjector = EditAddressFragment_MembersInjector.create(editAddressPresenterProvider);
        private Provider<EditRequestsModel> editRequestsModelProvider = EditRequestsModel_Factory.create(MembersInjectors.<EditRequestsModel>noOp(),
                olciAnalyticsUtilsProvider);
        private Provider<EditRequestsPresenter> editRequestsPresenterProvider = EditRequestsPresenter_Factory.create(editRequestsModelProvider);
        private MembersInjector<EditRequestsFragment> editRequestsFragmentMembersInjector = EditRequestsFragment_MembersInjector.create(editRequestsPresenterProvider);
        /**
         * Terms take only a parsing utility. The presenter and fragment injector chain off this
         * provider in that order.
         */
        private Provider<TermsModel> termsModelProvider = TermsModel_Factory.create(MembersInjectors.<TermsModel>noOp(),
                ParsingUtils_Factory.create());
        private Provider<TermsPresenter> termsPresenterProvider = TermsPresenter_Factory.create(termsModelProvider);
        private MembersInjector<TermsFragment> termsFragmentMembersInjector = TermsFragment_MembersInjector.create(termsPresenterProvider);
        /**
         * Combines validation, dates and OLCI analytics with a separate notification analytics
         * factory and a parsing factory. Each factory is created here by its own create call.
         */
        private Provider<EditNotificationsModel> editNotificationsModelProvider = EditNotificationsModel_Factory.create(MembersInjectors.<EditNotificationsModel>noOp(),
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider, NotificationAnalyticsUtils_Factory.create(), ParsingUtils_Factory.create());

        /**
         * Not cached, so each notifications fragment gets a new presenter. It must stay above the
         * injector that reads it.
         */
        private Provider<EditNotificationsPresenter> editNotificationsPresenterProvider = EditNotificationsPresenter_Factory.create(editNotificationsModelProvider);

        /**
         * Reads the presenter provider declared just above. Swapping the order would hand the
         * injector a null provider.
         */
        private MembersInjector<EditNotificationsFragment> editNotificationsFragmentMembersInjector = EditNotificationsFragment_MembersInjector.create(editNotificationsPresenterProvider);

        // Access constructor used by the enclosing component.
        ResortOlciComponentImpl(byte ignored) {
            this();
        }

        private ResortOlciComponentImpl() {}

        @Override
        public final void inject(CheckInActivity activity) {
            checkInActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public final void inject(RequiredFragment fragment) {
            requiredFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ReviewFragment fragment) {
            reviewFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(PinsFragment fragment) {
            pinsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(EditArrivalFragment fragment) {
            editArrivalFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(EditAddressFragment fragment) {
            editAddressFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(EditRequestsFragment fragment) {
            editRequestsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(TermsFragment fragment) {
            termsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(EditNotificationsFragment fragment) {
            editNotificationsFragmentMembersInjector.injectMembers(fragment);
        }
  }

    private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

    private Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

    private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

    /**
     * Object graph for the My Plans screens. Each instance keeps its own cached analytics manager,
     * filter storage and both presenters, so the fragment and activity it injects share them, but
     * separate instances do not.
     */
    private final class MyPlansComponentImpl implements MyPlansComponent {
        /**
         * Not cached, so each injection builds a new adapter. The no-op injector means nothing is
         * injected into the adapter after its constructor runs.
         */
        private Provider<MyPlansLandingAdapter> myPlansLandingAdapterProvider = MyPlansLandingAdapter_Factory.create(MembersInjectors.<MyPlansLandingAdapter>noOp(),
                DaggerMdxComponent.this.provideAppContextProvider,
                DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.provideMyPlansConfigurationProvider);

        /**
         * Cached so both presenters below report through one analytics manager per instance.
         */
        private Provider<MyPlansAnalyticsManager> myPlansAnalyticsManagerProvider = DoubleCheck.provider(MyPlansAnalyticsManager_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider,
                DaggerMdxComponent.this.myPlansAnalyticsProvider));

        /**
         * Cached so the filter presenter and the toggle presenter hold one shared storage. Without
         * the cache each would get its own, and a toggle change would never reach the filter
         * presenter.
         */
        private Provider<MyPlansFilterStorage> myPlansFilterStorageProvider = DoubleCheck.provider(MyPlansFilterStorage_Factory.create());

        /**
         * The filter presenter is cached, so every fragment injected by this instance gets the
         * same presenter and filter state. It reads the analytics manager and filter storage
         * fields, which must stay declared above it. A forward reference through "this." still
         * compiles but passes null to the factory.
         */
        private Provider<MyPlansFilterPresenter> myPlansFilterPresenterProvider = DoubleCheck.provider(MyPlansFilterPresenter_Factory.create(MembersInjectors.<MyPlansFilterPresenter>noOp(),
                DaggerMdxComponent.this.provideMyPlansManagerProvider,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                this.myPlansAnalyticsManagerProvider,
                this.myPlansFilterStorageProvider,
                DaggerMdxComponent.this.provideLoadItineraryItemsInteractorProvider,
                DaggerMdxComponent.this.provideMergeDataInteractorProvider,
                DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.provideBusProvider));

        /**
         * The injector keeps providers, not values, so each inject call asks them again. A
         * re-created fragment gets a fresh adapter but the same cached presenter.
         */
        private MembersInjector<MyPlansLandingFragment> myPlansLandingFragmentMembersInjector = MyPlansLandingFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider,
                DaggerMdxComponent.this.provideMyPlansConfigurationProvider,
                this.myPlansLandingAdapterProvider, this.myPlansFilterPresenterProvider);

        /**
         * Cached and built from the same storage and analytics providers as the filter presenter.
         * It must stay below the two providers it references.
         */
        private Provider<FilterTogglePresenter> filterTogglePresenterProvider = DoubleCheck.provider(FilterTogglePresenter_Factory.create(MembersInjectors.<FilterTogglePresenter>noOp(),
                DaggerMdxComponent.this.provideBusProvider,
                this.myPlansFilterStorageProvider,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                this.myPlansAnalyticsManagerProvider));

        /**
         * The activity gets the toggle presenter, the fragment gets the filter presenter, and both
         * share the storage declared above.
         */
        private MembersInjector<MyPlansLandingActivity> myPlansLandingActivityMembersInjector = MyPlansLandingActivity_MembersInjector.create(this.filterTogglePresenterProvider);

        // Access constructor used by the enclosing component.
        MyPlansComponentImpl(byte ignored) {
            this();
        }

        /**
         * The field initializers run here in declaration order. That is why each provider is
         * declared after the providers it depends on.
         */
        private MyPlansComponentImpl() {}

        @Override
        public final void inject(MyPlansLandingFragment fragment) {
            myPlansLandingFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(MyPlansLandingActivity activity) {
            myPlansLandingActivityMembersInjector.injectMembers(activity);
        }
    }

  /*
   * Subcomponent of the home screen (MdxFinderActivity) and its dashboards, help, about and legal
   * screens. The dashboards are the host's own: their sections, calls to action and card adapters
   * are the android.mdx.dashboard types.
   */
  private final class MdxParkLibComponentImpl implements com.evtetec.wdpro.parklib.MdxParkLibComponent {
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.ShowTimesCTA> showTimesCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.ShowTimesCTA_Factory.create(provideAppContextProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTA> parkHoursCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.ParkHoursCTA_Factory.create(provideAppContextProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.MyTicketsCTA> myTicketsCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.MyTicketsCTA_Factory.create(provideAppContextProvider, mdxConfigProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA> buyTicketsCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.BuyTicketsCTA_Factory.create(provideAppContextProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.FindPhotographersCTA> findPhotographersCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.FindPhotographersCTA_Factory.create(provideAppContextProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.cta.LinkPhotosCTA> linkPhotosCTAProvider =
        com.evtetec.wdpro.android.mdx.dashboard.cta.LinkPhotosCTA_Factory.create(provideAppContextProvider);
    /**
     * One last cached media provider per subcomponent: the dashboard reads the photo it keeps.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider<com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataReader> ppCachedMediaProvider =
        (Provider) DoubleCheck.provider(photoPassLastCachedMediaProviderImplProvider);
    @SuppressWarnings({"unchecked", "rawtypes"})
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager> dashboardManagerProvider =
        (Provider) DoubleCheck.provider(com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManagerImpl_Factory.create(
            providesTimeProvider, provideAnalyticsHelperProvider, mdxSessionProvider, provideItineraryApiClientProvider,
            provideMyPlansConfigurationProvider, provideFriendApiClientProvider, ppCachedMediaProvider));
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.DashboardSection> myPlansSectionProvider =
        DashboardModule_GetMyPlansConfigFactory.create(hostDashboardModule, dashboardManagerProvider, provideAppContextProvider,
            myPlansCTAProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.DashboardSection> parkInfoSectionProvider =
        DashboardModule_GetParkInfoConfigFactory.create(hostDashboardModule, provideAppContextProvider, showTimesCTAProvider,
            parkHoursCTAProvider, myTicketsCTAProvider, buyTicketsCTAProvider, annualPassBlockoutCTAProvider,
            mdxConfigProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.DashboardSection> myPhotosSectionProvider =
        DashboardModule_GetMyPhotosConfigFactory.create(hostDashboardModule, dashboardManagerProvider, provideAppContextProvider,
            buyMemoryMakerCTAProvider, findPhotographersCTAProvider, linkPhotosCTAProvider, mdxConfigProvider);
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.DashboardSection> merchandiseSectionProvider =
        DashboardModule_GetMerchandiseConfigFactory.create(hostDashboardModule, provideAppContextProvider);
    private final Provider<List<com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig>> authenticatedDashboardConfigsProvider =
        DashboardModule_ProvideAuthenticatedDashboardConfigurationsFactory.create(hostDashboardModule, parkInfoSectionProvider,
            myPlansSectionProvider, merchandiseSectionProvider, myPhotosSectionProvider, mdxConfigProvider);
    private final Provider<List<com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig>> anonymousDashboardConfigsProvider =
        DashboardModule_ProvideAnonymousDashboardConfigurationsFactory.create(hostDashboardModule, showTimesCTAProvider,
            parkHoursCTAProvider, annualPassBlockoutCTAProvider, buyTicketsCTAProvider, myTicketsCTAProvider,
            mdxConfigProvider, provideAppContextProvider);
    /**
     * Not cached: each dashboard fragment gets its own adapter over its own delegate adapters.
     */
    private final Provider<com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter> dashboardAdapterProvider =
        com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter_Factory.create(
            MembersInjectors.<com.evtetec.wdpro.android.mdx.dashboard.adapter.DashboardAdapter>noOp(),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.TitleDelegateAdapter_Factory.create(provideAppContextProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.SubtitleDelegateAdapter_Factory.create(),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.NonBookableDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.DiningDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.ResortDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.PhotoPassDelegateAdapter_Factory.create(
                MembersInjectors.<com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.PhotoPassDelegateAdapter>noOp(),
                provideAppContextProvider, photoPassHostContextProvider,
                provideImageProvider),
            provideMerchandiseDelegateAdapterProvider,
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.FastPassDelegateAdapter_Factory.create(provideAppContextProvider, providesTimeProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.HeaderDelegateAdapter_Factory.create(mdxSessionProvider),
            com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.CTADelegateAdapter_Factory.create(mdxConfigProvider));
    /**
     * One wait times task per subcomponent, over the facility manager and the bus.
     */
    private final Provider<com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask> waitTimesUpdateTaskProvider =
        DoubleCheck.provider(new Provider<com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask>() {
          @Override
          public com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask get() {
            return new com.evtetec.wdpro.facilityui.util.WaitTimesUpdateTask(providesFacilityManagerProvider.get(), provideBusProvider.get());
          }
        });
    private final MembersInjector<com.evtetec.wdpro.parklib.activities.MdxFinderActivity> mdxFinderActivityMembersInjector =
        com.evtetec.wdpro.parklib.activities.MdxFinderActivity_MembersInjector.create(provideFinderConfigurationProvider,
            providesFacilityManagerProvider, providesPropertiesProvider, provideSettingsProvider, waitTimesUpdateTaskProvider,
            authenticatedDashboardConfigsProvider, vendomaticProvider, provideVendomaticManagerProvider,
            DoubleCheck.provider(DeepLinkDelegate_Factory.create(provideRefUnifyMessagingConfigProvider)));
    private final MembersInjector<com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment> mdxAuthenticatedDashboardFragmentMembersInjector =
        com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment_MembersInjector.create(
            authenticatedDashboardConfigsProvider, dashboardAdapterProvider);
    private final MembersInjector<com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment> mdxAnonymousDashboardFragmentMembersInjector =
        com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment_MembersInjector.create(
            provideProfileManagerProvider3, anonymousDashboardConfigsProvider, dashboardAdapterProvider);
    private final MembersInjector<com.evtetec.wdpro.parklib.fragments.HelpAndSupportFragment> helpAndSupportFragmentMembersInjector =
        com.evtetec.wdpro.parklib.fragments.HelpAndSupportFragment_MembersInjector.create(
            CoreModule_ProvideHelpCenterEntriesFactory.create(coreModule));
    private final MembersInjector<com.evtetec.wdpro.parklib.fragments.AboutFragment> aboutFragmentMembersInjector =
        com.evtetec.wdpro.parklib.fragments.AboutFragment_MembersInjector.create(provideAboutLegalEntriesProvider,
            provideAppConfigurationProvider);
    private final MembersInjector<com.evtetec.wdpro.parklib.fragments.PrivacyAndLegalViewFragment> privacyAndLegalViewFragmentMembersInjector =
        com.evtetec.wdpro.parklib.fragments.PrivacyAndLegalViewFragment_MembersInjector.create(provideLegalEntriesProvider);
    private final MembersInjector<com.evtetec.wdpro.parklib.activities.AboutActivity> aboutActivityMembersInjector =
        com.evtetec.wdpro.parklib.activities.AboutActivity_MembersInjector.create(provideAppConfigurationProvider);

    @Override
    public void inject(com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAuthenticatedDashboardFragment fragment) {
      mdxAuthenticatedDashboardFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.evtetec.wdpro.android.mdx.dashboard.fragments.MdxAnonymousDashboardFragment fragment) {
      mdxAnonymousDashboardFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.evtetec.wdpro.parklib.fragments.HelpAndSupportFragment fragment) {
      helpAndSupportFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.evtetec.wdpro.parklib.fragments.AboutFragment fragment) {
      aboutFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.evtetec.wdpro.parklib.fragments.PrivacyAndLegalViewFragment fragment) {
      privacyAndLegalViewFragmentMembersInjector.injectMembers(fragment);
    }

    @Override
    public void inject(com.evtetec.wdpro.parklib.activities.MdxFinderActivity activity) {
      mdxFinderActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(com.evtetec.wdpro.parklib.activities.AboutActivity activity) {
      aboutActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public ArrayList<CarouselFragment.CarouselItem> getCarouselItems() {
      return provideCarouselFacilityTypesProvider.get();
    }
  }

  /*
   * Subcomponent that wires the park library's activities, fragments and
   * authentication service from the component's providers.
   */
  private final class ParkLibComponentImpl implements ParkLibComponent {
    /**
     * Field initializers run top to bottom, and several read fields declared above them in this
     * class. Moving a line below a field that uses it would pass null into that factory. Each
     * DaggerMdxComponent.this field is also read only once, when this object is built, so every
     * outer provider must be assigned before a ParkLibComponentImpl is created.
     */
    private Provider<TakeOverManager> takeOverManagerProvider = TakeOverManager_Factory.create(DaggerMdxComponent.this.providesTakeOverActionsProvider, DaggerMdxComponent.this.provideBusProvider);
    /**
     * Cached so one tracker per instance receives the bus and monitor events. It comes before the
     * reachability helper, which takes it.
     */
    private Provider<AnalyticsReachabilityTracker> analyticsReachabilityTrackerProvider = DoubleCheck.provider(AnalyticsReachabilityTracker_Factory.create(provideAppContextProvider,
            provideBusProvider,
            provideReachabilityMonitorProvider,
            provideLocationMonitorProvider,
            provideAnalyticsHelperProvider));
    private Provider<ReachabilityHelper> reachabilityHelperProvider = DoubleCheck.provider(ReachabilityHelper_Factory.create(DaggerMdxComponent.this.provideBusProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider, analyticsReachabilityTrackerProvider, DaggerMdxComponent.this.providesExcludedClassesProvider));
    /**
     * DoubleCheck keeps one ParkActivityLifecycleCallbacks per subcomponent.
     * takeOverManagerProvider is unscoped, but only this factory uses it, so only one
     * TakeOverManager is created through this path.
     */
    private Provider<ParkActivityLifecycleCallbacks> parkActivityLifecycleCallbacksProvider = DoubleCheck.provider(ParkActivityLifecycleCallbacks_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider, DaggerMdxComponent.this.provideBusProvider, DaggerMdxComponent.this.provideCrashHelperProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideABTestingHelperProvider, DaggerMdxComponent.this.analyticsAccessibilityTrackerProvider, takeOverManagerProvider, DaggerMdxComponent.this.providesDatabasesProvider, reachabilityHelperProvider));
    /**
     * One tracker per subcomponent, shared by the SplashActivity and FinderActivity injectors.
     */
    private Provider<AnalyticsTimeTracker> analyticsTimeTrackerProvider = DoubleCheck.provider(AnalyticsTimeTracker_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider));
    /**
     * One helper per subcomponent, shared by the SplashActivity and FinderActivity injectors.
     */
    private Provider<SplashAnimationHelper> splashAnimationHelperProvider = DoubleCheck.provider(SplashAnimationHelper_Factory.create(DaggerMdxComponent.this.provideAppContextProvider, DaggerMdxComponent.this.vendomaticProvider, DaggerMdxComponent.this.provideSplashAnimationConfigsProvider, DaggerMdxComponent.this.provideAppConfigurationProvider));
    /**
     * Each MembersInjector is created once with this object and then reused by every inject call
     * for its target type.
     */
    private MembersInjector<SplashActivity> splashActivityMembersInjector = SplashActivity_MembersInjector.create(analyticsTimeTrackerProvider, DaggerMdxComponent.this.provideLocationMonitorProvider, DaggerMdxComponent.this.provideVendomaticManagerProvider, DaggerMdxComponent.this.providesFinderNavigationEntriesProvider, splashAnimationHelperProvider);
    private MembersInjector<TutorialSecondLevelActivity> tutorialSecondLevelActivityMembersInjector = TutorialSecondLevelActivity_MembersInjector.create(DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.providesInstallTutorialPagesProvider, DaggerMdxComponent.this.providesUpgradeTutorialPagesProvider);
    private MembersInjector<AboutActivity> aboutActivityMembersInjector = AboutActivity_MembersInjector.create(DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideLegalNavigationProvider);
    private MembersInjector<PrivacyAndLegalSecondLevelActivity> privacyAndLegalSecondLevelActivityMembersInjector = PrivacyAndLegalSecondLevelActivity_MembersInjector.create(DaggerMdxComponent.this.provideLegalNavigationProvider);
    private MembersInjector<ParkAuthenticationService> parkAuthenticationServiceMembersInjector = ParkAuthenticationService_MembersInjector.create(DaggerMdxComponent.this.provideAuthenticationManagerProvider);
    /**
     * This hides the outer field of the same name. It must be declared before the FinderActivity
     * and DashboardAnonymousFragment injectors, which read it in their initializers.
     */
    private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider = DoubleCheck.provider(DashboardLinkCategoryProvider_Factory.create(DaggerMdxComponent.this.provideAuthenticationManagerProvider, DaggerMdxComponent.this.provideAnalyticsHelperProvider));
    private Provider<DeepLinkDelegate> deepLinkDelegateProvider = DoubleCheck.provider(DeepLinkDelegate_Factory.create(DaggerMdxComponent.this.provideRefUnifyMessagingConfigProvider));
    /**
     * This factory has no dependencies. DoubleCheck still limits it to one checker per
     * subcomponent.
     */
    private Provider<GooglePlayServicesChecker> googlePlayServicesCheckerProvider = DoubleCheck.provider(GooglePlayServicesChecker_Factory.create());
    private MembersInjector<FinderActivity> finderActivityMembersInjector = FinderActivity_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider, DaggerMdxComponent.this.provideVendomaticManagerProvider, DaggerMdxComponent.this.providesPropertiesProvider, DaggerMdxComponent.this.provideSettingsProvider, DaggerMdxComponent.this.providesFinderNavigationEntriesProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.provideFinderConfigurationProvider, DaggerMdxComponent.this.vendomaticProvider, analyticsTimeTrackerProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider, DaggerMdxComponent.this.provideFacilityConfigProvider, DaggerMdxComponent.this.provideUpdateTaskProvider, DaggerMdxComponent.this.providesMapConfigurationProvider, dashboardLinkCategoryProvider, deepLinkDelegateProvider, googlePlayServicesCheckerProvider, splashAnimationHelperProvider);
    // Dashboard delegate adapters, keyed by their integer map keys.
    private Provider<Map<Integer, Provider<DelegateAdapter>>> namedMapOfIntegerAndProviderOfDelegateAdapterProvider = MapProviderFactory.<Integer, DelegateAdapter>builder(20)
        .put(5002, DaggerMdxComponent.this.provideDiningCardAdapterProvider)
        .put(5004, DaggerMdxComponent.this.provideNonBookableCardAdapterProvider)
        .put(5003, DaggerMdxComponent.this.provideFastPassCardAdapterProvider)
        .put(5008, DaggerMdxComponent.this.provideNonStandardFastPassItemAdapterProvider)
        .put(5001, DaggerMdxComponent.this.provideResortReservationCardAdapterProvider)
        .put(15018, DaggerMdxComponent.this.provideBuyPhotoPassAdapterProvider)
        .put(15013, DaggerMdxComponent.this.providePhotoPassAdapterProvider)
        .put(2500, DaggerMdxComponent.this.provideMobileOrderCardAdapterProvider)
        .put(15012, DaggerMdxComponent.this.provideMerchandiseDelegateAdapterProvider)
        .put(15001, DaggerMdxComponent.this.provideTitleSectionAdapterProvider)
        .put(15009, DaggerMdxComponent.this.provideCTASectionAdapterProvider)
        .put(15002, DaggerMdxComponent.this.provideSubtitleAdapterProvider)
        .put(15010, DaggerMdxComponent.this.provideAboutAndPrivacyAdapterProvider)
        .put(15011, DaggerMdxComponent.this.provideProfileInfoAdapterProvider)
        .put(15000, DaggerMdxComponent.this.provideLoaderAdapterProvider)
        .put(15015, DaggerMdxComponent.this.provideLoginAdapterProvider)
        .put(15016, DaggerMdxComponent.this.provideSpotlightAdapterProvider)
        .put(15017, DaggerMdxComponent.this.provideWelcomeToAdapterProvider)
        .put(15019, DaggerMdxComponent.this.provideAnchorPointDelegateAdapterProvider)
        .put(15020, DaggerMdxComponent.this.provideRefreshSectionAdapterProvider).build();
    /**
     * The 20 passed to builder above matches the number of put calls. Each key maps to one adapter
     * provider, so reusing a key would leave only one of the two adapters reachable. MapFactory
     * resolves every entry's provider each time get() is called, so each resulting map is built
     * anew.
     */
    private Provider<Map<Integer, DelegateAdapter>> namedMapOfIntegerAndDelegateAdapterProvider = MapFactory.create(namedMapOfIntegerAndProviderOfDelegateAdapterProvider);
    /**
     * This is not wrapped in DoubleCheck, so no DashboardAdapter is cached here and every injected
     * fragment gets its own adapter and adapter map. The noOp injector means no members are set on
     * the adapter after construction.
     */
    private Provider<DashboardAdapter> dashboardAdapterProvider = DashboardAdapter_Factory.create(MembersInjectors.<DashboardAdapter>noOp(), namedMapOfIntegerAndDelegateAdapterProvider);
    /**
     * The unqualified dashboardLinkCategoryProvider here is this class's own field, which hides
     * the outer field of the same name. Because that field is wrapped in DoubleCheck, this
     * fragment and FinderActivity get the same DashboardLinkCategoryProvider instance within one
     * subcomponent.
     */
    private MembersInjector<DashboardAnonymousFragment> dashboardAnonymousFragmentMembersInjector = DashboardAnonymousFragment_MembersInjector.create(DaggerMdxComponent.this.providesDashboardConfigProvider, dashboardAdapterProvider, dashboardLinkCategoryProvider, DaggerMdxComponent.this.vendomaticProvider, DaggerMdxComponent.this.provideDistinctlyDashboardAnimationRulesProvider);
    private MembersInjector<AboutFragment> aboutFragmentMembersInjector = AboutFragment_MembersInjector.create(DaggerMdxComponent.this.provideAboutLegalEntriesProvider);
    private MembersInjector<PrivacyAndLegalViewFragment> privacyAndLegalViewFragmentMembersInjector = PrivacyAndLegalViewFragment_MembersInjector.create(DaggerMdxComponent.this.provideLegalEntriesProvider);
    private MembersInjector<SettingsFragment> settingsFragmentMembersInjector = SettingsFragment_MembersInjector.create(DaggerMdxComponent.this.provideSettingsProvider, DaggerMdxComponent.this.provideAuthenticationManagerProvider, DaggerMdxComponent.this.provideSqliteOpenHelperProvider, DaggerMdxComponent.this.provideAppConfigurationProvider, DaggerMdxComponent.this.providesGroupProvider, DaggerMdxComponent.this.providesMapConfigurationProvider);

    /**
     * The byte value is never read. This constructor only forwards to the private one, so all
     * wiring happens in the field initializers.
     */
    ParkLibComponentImpl(byte unused) {
      this();
    }

    private ParkLibComponentImpl() {}

    /**
     * This and the other accessors below delegate to the outer component's providers. Whether
     * repeated calls return the same object depends on how those providers were built, not on this
     * class.
     */
    @Override
    public final ArrayList<CarouselFragment.CarouselItem> getCarouselItems() {
      return DaggerMdxComponent.this.provideCarouselFacilityTypesProvider.get();
    }

    @Override
    public final ParkActivityLifecycleCallbacks getActivityLifecycleCallbacks() {
      // This returns the same callbacks object on every call, because the provider is memoized.
      return parkActivityLifecycleCallbacksProvider.get();
    }

    @Override
    public final AppConfiguration getAppConfig() {
      return DaggerMdxComponent.this.provideAppConfigurationProvider.get();
    }

    @Override
    public final ABTestingHelper getABTestingHelper() {
      return DaggerMdxComponent.this.provideABTestingHelperProvider.get();
    }

    @Override
    public final AnalyticsAccessibilityTracker getAnalyticsAccessibilityTracker() {
      return DaggerMdxComponent.this.analyticsAccessibilityTrackerProvider.get();
    }

    @Override
    public final void inject(SplashActivity target) {
      splashActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(TutorialSecondLevelActivity target) {
      tutorialSecondLevelActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(AboutActivity target) {
      aboutActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(PrivacyAndLegalSecondLevelActivity target) {
      privacyAndLegalSecondLevelActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(ParkAuthenticationService target) {
      parkAuthenticationServiceMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(FinderActivity target) {
      finderActivityMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(DashboardAnonymousFragment target) {
      dashboardAnonymousFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(AboutFragment target) {
      aboutFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(PrivacyAndLegalViewFragment target) {
      privacyAndLegalViewFragmentMembersInjector.injectMembers(target);
    }

    @Override
    public final void inject(SettingsFragment target) {
      settingsFragmentMembersInjector.injectMembers(target);
    }

  }

    /**
     * Object graph for the resort screens. None of its presenter providers are cached, so each
     * injected activity, fragment or adapter gets a new presenter.
     */
    private final class ResortUIComponentImpl implements ResortUIComponent {
        /**
         * The activity presenter and the resort presenter are built separately from the same UI
         * manager provider. Whether they share one manager is decided by that outer provider.
         */
        private Provider<ActivityPresenter> activityPresenterProvider = ActivityPresenter_Factory.create(provideResortUIManagerProvider);

        private MembersInjector<ResortReservationDetailsActivity> resortReservationDetailsActivityMembersInjector = ResortReservationDetailsActivity_MembersInjector.create(activityPresenterProvider);

        private Provider<ResortPresenter> resortPresenterProvider = ResortPresenter_Factory.create(provideResortUIManagerProvider);

        private MembersInjector<ResortDetailFragment> resortDetailFragmentMembersInjector = ResortDetailFragment_MembersInjector.create(resortPresenterProvider);

        private Provider<ReservationPresenter> reservationPresenterProvider = ReservationPresenter_Factory.create(resortAnalyticsUtilsProvider);

        /**
         * The fragment gets its presenter and time from separate providers. The presenter is new
         * on every inject.
         */
        private MembersInjector<ReservationDetailFragment> reservationDetailFragmentMembersInjector = ReservationDetailFragment_MembersInjector.create(reservationPresenterProvider, providesTimeProvider);

        private Provider<FacilitiesListPresenter> facilitiesListPresenterProvider = FacilitiesListPresenter_Factory.create(provideResortFacilitiesUIManagerProvider, resortAnalyticsUtilsProvider);

        /**
         * Unlike the other providers here, the finder adapter takes the app context and both
         * facility rules. Its no-op injector adds nothing after construction.
         */
        private Provider<FinderListAdapter> finderListAdapterProvider = FinderListAdapter_Factory.create(MembersInjectors.<FinderListAdapter>noOp(), provideAppContextProvider, provideFacilityLocationRuleProvider, facilityStatusRuleProvider);

        /**
         * The analytics utils provider is passed both directly and inside the presenter provider,
         * so the fragment may see one or two instances, depending on that provider's scope.
         */
        private MembersInjector<FacilitiesListFragment> facilitiesListFragmentMembersInjector = FacilitiesListFragment_MembersInjector.create(resortAnalyticsUtilsProvider, facilitiesListPresenterProvider, finderListAdapterProvider);

        private Provider<ResortDetailMapPresenter> resortDetailMapPresenterProvider = ResortDetailMapPresenter_Factory.create(providesMapConfigurationProvider);

        private MembersInjector<ResortDetailMapFragment> resortDetailMapFragmentMembersInjector = ResortDetailMapFragment_MembersInjector.create(resortDetailMapPresenterProvider);

        private MembersInjector<ResortDetailsAdapter> resortDetailsAdapterMembersInjector = ResortDetailsAdapter_MembersInjector.create(facilityDetailScreenConfigsWrapperProvider);

        /**
         * The widget presenter comes from the enclosing component, so its lifetime is set there,
         * not per instance of this class.
         */
        private MembersInjector<OlciWidget> olciWidgetMembersInjector = OlciWidget_MembersInjector.create(olciWidgetPresenterProvider);

        // Access constructor used by the enclosing component.
        ResortUIComponentImpl(byte ignored) {
            this();
        }

        private ResortUIComponentImpl() {}

        @Override
        public final void inject(ResortReservationDetailsActivity activity) {
            resortReservationDetailsActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public final void inject(ResortDetailFragment fragment) {
            resortDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ReservationDetailFragment fragment) {
            reservationDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(FacilitiesListFragment fragment) {
            facilitiesListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ResortDetailMapFragment fragment) {
            resortDetailMapFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public final void inject(ResortDetailsAdapter adapter) {
            resortDetailsAdapterMembersInjector.injectMembers(adapter);
        }

        @Override
        public final void inject(OlciWidget widget) {
            olciWidgetMembersInjector.injectMembers(widget);
        }

        /**
         * External widgets use the injector held by the enclosing component rather than one built
         * here. All instances of this class therefore share it.
         */
        @Override
        public final void inject(OlciWidgetExternal widget) {
            olciWidgetExternalMembersInjector.injectMembers(widget);
        }
    }
  private Provider<List<Property>> providesPropertiesProvider;
  private Provider<FacilityUIManager> providesFacilityManagerProvider;

    private Provider<List<FacilityType>> provideAllFacilityTypesProvider;

    /**
     * Supplies friend-and-guest fragments from the outer providers. Each field initializer copies
     * the outer provider reference once, when this object is constructed. Every outer provider it
     * reads must therefore be assigned before the constructor runs. One that is still null at that
     * moment stays null in the injector, even if the outer field is set later.
     */
    private final class FriendsComponentImpl implements FriendsComponent {

        /**
         * DoubleCheck.provider caches the first instance it builds. Each FriendsComponentImpl
         * therefore holds exactly one FriendLandingAnalyticsHelper. Example: three
         * FriendLandingFragment injections through one component share 1 helper, while two
         * component instances produce 2 helpers.
         */
        private Provider<FriendLandingAnalyticsHelper> friendLandingAnalyticsHelperProvider = DoubleCheck.provider(FriendLandingAnalyticsHelper_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider));

        /**
         * Field initializers run in declaration order. friendLandingAnalyticsHelperProvider has to
         * stay declared above this line. If it moved below, this injector would capture null for
         * its third argument.
         */
        private MembersInjector<FriendLandingFragment> friendLandingFragmentMembersInjector = FriendLandingFragment_MembersInjector.create(DaggerMdxComponent.this.provideAuthenticationManagerProvider, DaggerMdxComponent.this.provideFriendManagerProvider2, this.friendLandingAnalyticsHelperProvider);

        private Provider<AddAGuestAnalyticsHelper> addAGuestAnalyticsHelperProvider = DoubleCheck.provider(AddAGuestAnalyticsHelper_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider));

        /**
         * Arguments are positional and follow each injector's own order. This one takes the friend
         * manager before the authentication manager, which is the reverse of the
         * FriendLandingFragment injector above.
         */
        private MembersInjector<AddGuestFragment> addGuestFragmentMembersInjector = AddGuestFragment_MembersInjector.create(DaggerMdxComponent.this.provideFriendManagerProvider2, DaggerMdxComponent.this.provideAuthenticationManagerProvider, this.addAGuestAnalyticsHelperProvider);

        private MembersInjector<BaseGuestDetailFragment> baseGuestDetailFragmentMembersInjector = BaseGuestDetailFragment_MembersInjector.create(DaggerMdxComponent.this.provideFriendManagerProvider2);

        /**
         * PendingInvitationFragment is the only fragment in this component that also receives the
         * shared Time provider.
         */
        private MembersInjector<PendingInvitationFragment> pendingInvitationFragmentMembersInjector = PendingInvitationFragment_MembersInjector.create(DaggerMdxComponent.this.provideFriendManagerProvider2, DaggerMdxComponent.this.providesTimeProvider);

        /**
         * The avatar sorter comes from the outer provider, which is also used by the profile
         * AvatarSelectorFragment injector.
         */
        private MembersInjector<FriendAvatarSelectorFragment> friendAvatarSelectorFragmentMembersInjector = FriendAvatarSelectorFragment_MembersInjector.create(DaggerMdxComponent.this.providesAvatarSorterProvider, DaggerMdxComponent.this.provideFriendManagerProvider2);

        private MembersInjector<OwnedGuestEditFragment> ownedGuestEditFragmentMembersInjector = OwnedGuestEditFragment_MembersInjector.create(DaggerMdxComponent.this.provideFriendManagerProvider2);

        private MembersInjector<DuplicatedGuestFragment> duplicatedGuestFragmentMembersInjector = DuplicatedGuestFragment_MembersInjector.create(DaggerMdxComponent.this.provideFriendManagerProvider2);

        /**
         * The byte argument is ignored. This constructor only forwards to the private no-argument
         * one, so every field initializer still runs.
         */
        FriendsComponentImpl(byte b) {
            this();
        }

        private FriendsComponentImpl() {
        }

        /**
         * Overloads are picked by the argument's compile-time type. A fragment passed through a
         * FriendBaseFragment variable lands here even if its runtime class has an overload of its
         * own.
         */
        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(FriendBaseFragment fragment) {
            // The no-op injector assigns nothing, so the fragment leaves this call unchanged.
            MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(FriendLandingFragment fragment) {
            this.friendLandingFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(AddGuestFragment fragment) {
            this.addGuestFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(BaseGuestDetailFragment fragment) {
            this.baseGuestDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(PendingInvitationFragment fragment) {
            this.pendingInvitationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(FriendAvatarSelectorFragment fragment) {
            this.friendAvatarSelectorFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(OwnedGuestEditFragment fragment) {
            this.ownedGuestEditFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final void inject(DuplicatedGuestFragment duplicatedGuestFragment) {
            this.duplicatedGuestFragmentMembersInjector.injectMembers(duplicatedGuestFragment);
        }

        /**
         * Reads the outer provider on every call. Whether callers get one shared FriendManager
         * depends on that provider, not on this component.
         */
        @Override // com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent
        public final com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager getFriendManager() {
            return DaggerMdxComponent.this.provideFriendManagerProvider2.get();
        }
    }

    /**
     * Supplies profile, payment and notification-preference fragments. As in FriendsComponentImpl,
     * every outer provider is read once at construction, and the fields depend on their
     * declaration order.
     */
    private final class ProfileComponentImpl implements ProfileComponent {

        /**
         * The payment screens share the outer PaymentManager and ProfileConfiguration providers.
         * The AddEditPaymentFragment injector adds address validation and reachability.
         */
        private MembersInjector<PaymentMethodsInformationFragment> paymentMethodsInformationFragmentMembersInjector = PaymentMethodsInformationFragment_MembersInjector.create(DaggerMdxComponent.this.providePaymentManagerProvider, DaggerMdxComponent.this.providesProfileConfigurationProvider);

        private MembersInjector<AddEditPaymentFragment> addEditPaymentFragmentMembersInjector = AddEditPaymentFragment_MembersInjector.create(DaggerMdxComponent.this.providePaymentManagerProvider, DaggerMdxComponent.this.provideAddressValidationManagerProvider, DaggerMdxComponent.this.provideReachabilityMonitorProvider, DaggerMdxComponent.this.providesProfileConfigurationProvider);

        private MembersInjector<IncrementalRegistrationFragment> incrementalRegistrationFragmentMembersInjector = IncrementalRegistrationFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider, DaggerMdxComponent.this.providesProfileConfigurationProvider);

        private MembersInjector<ProfileViewFragment> profileViewFragmentMembersInjector = ProfileViewFragment_MembersInjector.create(DaggerMdxComponent.this.providesProfileConfigurationProvider);

        private MembersInjector<RegistrationFragment> registrationFragmentMembersInjector = RegistrationFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);

        private MembersInjector<PersonalInfoFragment> personalInfoFragmentMembersInjector = PersonalInfoFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);

        private MembersInjector<AvatarSelectorFragment> avatarSelectorFragmentMembersInjector = AvatarSelectorFragment_MembersInjector.create(DaggerMdxComponent.this.providesAvatarSorterProvider);

        private MembersInjector<CommunicationPrefsFragment> communicationPrefsFragmentMembersInjector = CommunicationPrefsFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);

        private MembersInjector<MembershipsAndPassesFragment> membershipsAndPassesFragmentMembersInjector = MembershipsAndPassesFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);

        /**
         * Cached per ProfileComponentImpl. All presenters built by this component share a single
         * NotificationPreferencesAnalyticsManager.
         */
        private Provider<NotificationPreferencesAnalyticsManager> notificationPreferencesAnalyticsManagerProvider = DoubleCheck.provider(NotificationPreferencesAnalyticsManager_Factory.create(DaggerMdxComponent.this.provideAnalyticsHelperProvider));

        /**
         * This provider is not wrapped in DoubleCheck, so every get() builds a new presenter. Two
         * NotificationPreferencesFragment injections therefore receive two separate presenters. It
         * must stay declared after notificationPreferencesAnalyticsManagerProvider and before
         * notificationPreferencesFragmentMembersInjector, or the reference it passes on would
         * still be null.
         */
        private Provider<NotificationPreferencesPresenter> notificationPreferencesPresenterProvider = NotificationPreferencesPresenter_Factory.create(MembersInjectors.<NotificationPreferencesPresenter>noOp(), DaggerMdxComponent.this.provideFetchNotificationPreferencesByTagInteractorProvider, DaggerMdxComponent.this.provideEnableSubscriptionListInteractorProvider, DaggerMdxComponent.this.provideDisableSubscriptionListInteractorProvider, DaggerMdxComponent.this.provideStickyBusProvider, this.notificationPreferencesAnalyticsManagerProvider);

        private MembersInjector<NotificationPreferencesFragment> notificationPreferencesFragmentMembersInjector = NotificationPreferencesFragment_MembersInjector.create(this.notificationPreferencesPresenterProvider);

        /**
         * The byte argument is ignored. This constructor forwards to the private one, where the
         * field initializers run.
         */
        ProfileComponentImpl(byte b) {
            this();
        }

        private ProfileComponentImpl() {
        }

        /**
         * Like the FriendBaseFragment overload, this is a no-op. ContactEditFragment receives
         * nothing from this component.
         */
        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(ContactEditFragment fragment) {
            MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(PaymentMethodsInformationFragment paymentMethodsInfoFragment) {
            this.paymentMethodsInformationFragmentMembersInjector.injectMembers(paymentMethodsInfoFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(AddEditPaymentFragment addEditPaymentFragment) {
            this.addEditPaymentFragmentMembersInjector.injectMembers(addEditPaymentFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(IncrementalRegistrationFragment incrementalRegistrationFragment) {
            this.incrementalRegistrationFragmentMembersInjector.injectMembers(incrementalRegistrationFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(ProfileViewFragment profileViewFragment) {
            this.profileViewFragmentMembersInjector.injectMembers(profileViewFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(RegistrationFragment registrationFragment) {
            this.registrationFragmentMembersInjector.injectMembers(registrationFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(PersonalInfoFragment personalInfoFragment) {
            this.personalInfoFragmentMembersInjector.injectMembers(personalInfoFragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(AvatarSelectorFragment fragment) {
            this.avatarSelectorFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(CommunicationPrefsFragment fragment) {
            this.communicationPrefsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(MembershipsAndPassesFragment fragment) {
            this.membershipsAndPassesFragmentMembersInjector.injectMembers(fragment);
        }

        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final void inject(NotificationPreferencesFragment notificationPreferencesFragment) {
            this.notificationPreferencesFragmentMembersInjector.injectMembers(notificationPreferencesFragment);
        }

        /**
         * Delegates to the outer provider on each call, so this component adds no caching of its
         * own.
         */
        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final com.evtetec.wdpro.profile_ui.manager.ProfileManager getProfileManager() {
            return DaggerMdxComponent.this.provideProfileManagerProvider3.get();
        }

        /**
         * Delegates to the outer provider on each call, with no caching here.
         */
        @Override // com.evtetec.wdpro.profile_ui.di.ProfileComponent
        public final ProfilePluginProvider getProfilePluginProvider() {
            return DaggerMdxComponent.this.provideProfilePluginProvider.get();
        }
    }

   /**
    * Each injector below is built when this component is constructed and keeps the provider it
    * read then. A provider replaced later on the outer component is not seen by an existing
    * instance.
    */
   private final class WayfindingUIComponentImpl implements WayfindingUIComponent {
      /**
       * The routing map, preview map, step list and on-property preview injectors all share
       * provideAllFacilityTypesProvider, so they see the same facility type source.
       */
      private MembersInjector<RoutingMapFragment> routingMapFragmentMembersInjector = RoutingMapFragment_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2, DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      private MembersInjector<RouteSelectionFragment> routeSelectionFragmentMembersInjector = RouteSelectionFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);
      private MembersInjector<PreviewMapFragment> previewMapFragmentMembersInjector = PreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      private MembersInjector<StepListFragment> stepListFragmentMembersInjector = StepListFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);
      /**
       * This injector gets provideLocationMonitorProvider, while the map fragments above get
       * provideLocationMonitorProvider2. Swapping them changes which monitor the activity
       * receives.
       */
      private MembersInjector<LocationSelectionActivity> locationSelectionActivityMembersInjector = LocationSelectionActivity_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.eventLocationMonitorProvider, DaggerMdxComponent.this.provideLocationMonitorProvider);
      private MembersInjector<OnPropertyPreviewMapFragment> onPropertyPreviewMapFragmentMembersInjector = OnPropertyPreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2);

      /**
       * Each call goes through the outer provider, so whether callers share one RoutingHandler
       * depends on how that provider was built, not on this component.
       */
      public RoutingHandler getRoutingHandler() {
         return DaggerMdxComponent.this.providesRouteLocationMonitorProvider.get();
      }

      public WayfindingMapProvider getWayfindingMapProvider() {
         return DaggerMdxComponent.this.provideWayfindingMapProvider.get();
      }

      public WayfindingConfig getWayfindingConfig() {
         return DaggerMdxComponent.this.provideWayfindingConfigProvider.get();
      }

      public void inject(final RoutingMapFragment fragment) {
         this.routingMapFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final RouteSelectionFragment fragment) {
         this.routeSelectionFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final PreviewMapFragment fragment) {
         this.previewMapFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final StepListFragment fragment) {
         this.stepListFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final LocationSelectionFragment hostFragment) {
         this.locationSelectionFragmentMembersInjector.injectMembers(hostFragment);
      }

      public void inject(final LocationSelectionActivity activity) {
         this.locationSelectionActivityMembersInjector.injectMembers(activity);
      }

      public void inject(final OnPropertyPreviewMapFragment onPropertyPreviewMapFragment) {
         this.onPropertyPreviewMapFragmentMembersInjector.injectMembers(onPropertyPreviewMapFragment);
      }

        /**
         * Despite its name, providesRouteLocationMonitorProvider supplies a RoutingHandler.
         */
        private MembersInjector<LocationSelectionFragment> locationSelectionFragmentMembersInjector = LocationSelectionFragment_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.eventLocationMonitorProvider, DaggerMdxComponent.this.providesRouteLocationMonitorProvider, DaggerMdxComponent.this.provideWayfindingManagerUIProvider);

        /**
         * The byte argument is ignored. This constructor forwards to the private one, where the
         * field initializers run.
         */
        WayfindingUIComponentImpl(byte b) {
            this();
        }

        private WayfindingUIComponentImpl() {
        }

        /**
         * Delegates to the same outer provider that LocationSelectionFragment is injected from.
         * Both reach the manager through one provider.
         */
        @Override // com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent
        public final WayfindingUIManager getWayfindingUIManager() {
            return DaggerMdxComponent.this.provideWayfindingManagerUIProvider.get();
        }
  }

   /**
    * Holds no state of its own. Any number of instances are interchangeable, since each one only
    * forwards to the outer provider.
    */
   private final class FinderComponentImpl implements FinderComponent {
      private FinderComponentImpl() {
      }

      /**
       * The byte argument is ignored. It only gives the enclosing class a non-private constructor
       * to call; pass any value, as the callers here pass 0.
       */
      FinderComponentImpl(byte x1) {
         this();
      }

      public FacetCategoryConfig getFacetCategoryConfig() {
         return DaggerMdxComponent.this.providesFacetCategoriesProvider.get();
      }

      public FacilityConfig getFacilityConfig() {
         return DaggerMdxComponent.this.provideFacilityConfigProvider.get();
      }

      public FacilityUIManager getFacilityUIManager() {
         return DaggerMdxComponent.this.providesFacilityManagerProvider.get();
      }

      public ParkHoursManager getParkHoursManager() {
         return DaggerMdxComponent.this.provideParkHoursManagerProvider2.get();
      }

      public AnnualPassBlockoutManager getAnnualPassBlockoutManager() {
         return DaggerMdxComponent.this.provideAnnualPassBlockoutManagerProvider.get();
      }

      public List<ParkHoursHeader.Filter> getBlockoutFilter() {
         return DaggerMdxComponent.this.provideBlockoutFiltersProvider.get();
      }

      public MapConfiguration getMapConfiguration() {
         return DaggerMdxComponent.this.providesMapConfigurationProvider.get();
      }

      public void inject(com.evtetec.wdpro.android.mdx.activities.LoaderActivity activity) {
         com.evtetec.wdpro.android.mdx.activities.LoaderActivity_MembersInjector.create(DaggerMdxComponent.this.providesInstallTutorialPagesProvider,
               DaggerMdxComponent.this.providesUpgradeTutorialPagesProvider).injectMembers(activity);
      }

      public void inject(com.evtetec.wdpro.android.mdx.activities.SplashActivity activity) {
         com.evtetec.wdpro.android.mdx.activities.SplashActivity_MembersInjector.create(DaggerMdxComponent.this.providesInstallTutorialPagesProvider,
               DaggerMdxComponent.this.providesUpgradeTutorialPagesProvider).injectMembers(activity);
      }
   }

   /**
    * Injectors are created per instance, but every getter forwards to an outer provider. Two
    * instances of this component therefore hand out objects from the same providers.
    */
   private final class DiningComponentImpl implements DiningComponent {
      private MembersInjector<DineReservationActivity> dineReservationActivityMembersInjector = DineReservationActivity_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      private MembersInjector<DineBookActivity> dineBookActivityMembersInjector = DineBookActivity_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider, DaggerMdxComponent.this.provideFacilityConfigProvider, DaggerMdxComponent.this.provideDiningFacilityTypeProvider);
      private MembersInjector<DineReservationUnableActionFragment> dineReservationUnableActionFragmentMembersInjector = DineReservationUnableActionFragment_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      private MembersInjector<DineSearchFragment> dineSearchFragmentMembersInjector = DineSearchFragment_MembersInjector.create(DaggerMdxComponent.this.providesDiningConfigurationProvider);
      /**
       * The restaurant detail fragment receives only facet categories. Unlike the other dining
       * screens, it does not get the dining configuration.
       */
      private MembersInjector<DineRestaurantDetailFragment> dineRestaurantDetailFragmentMembersInjector = DineRestaurantDetailFragment_MembersInjector.create(DaggerMdxComponent.this.providesFacetCategoriesProvider);

      private DiningComponentImpl() {
      }

      DiningComponentImpl(byte x1) {
         this();
      }

      public DineBookingManager getDineBookingManager() {
         return DaggerMdxComponent.this.providesDineBookingManagerProvider.get();
      }

      public DineFacilityManager getDineFacilityManager() {
         return DaggerMdxComponent.this.providesDineFacilityManagerProvider.get();
      }

      /**
       * Dining and the wayfinding route selection injector both draw from providesTimeProvider, so
       * they share one time source.
       */
      public Time getTime() {
         return DaggerMdxComponent.this.providesTimeProvider.get();
      }

      public FriendManager getFriendManager() {
         return DaggerMdxComponent.this.provideFriendManagerProvider.get();
      }

      public ProfileManager getProfileManager() {
         return DaggerMdxComponent.this.provideProfileManagerProvider2.get();
      }

      public DiningConfiguration getDiningConfiguration() {
         return DaggerMdxComponent.this.providesDiningConfigurationProvider.get();
      }

      public DineItineraryCacheManager getDineItineraryCacheManager() {
         return DaggerMdxComponent.this.provideDineItineraryCacheManagerProvider.get();
      }

      public void inject(final DineReservationActivity activity) {
         this.dineReservationActivityMembersInjector.injectMembers(activity);
      }

      /**
       * DineLandingActivity has no injector of its own. MembersInjectors.noOp() leaves the
       * activity unchanged, and the call only fulfils the DiningComponent method.
       */
      public void inject(final DineLandingActivity activity) {
         MembersInjectors.noOp().injectMembers(activity);
      }

      public void inject(final DineBookActivity activity) {
         this.dineBookActivityMembersInjector.injectMembers(activity);
      }

      public void inject(final DineReservationUnableActionFragment fragment) {
         this.dineReservationUnableActionFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final DineSearchFragment fragment) {
         this.dineSearchFragmentMembersInjector.injectMembers(fragment);
      }

      public void inject(final DineRestaurantDetailFragment fragment) {
         this.dineRestaurantDetailFragmentMembersInjector.injectMembers(fragment);
      }
   }

   /**
    * Owns the one binding that is scoped here rather than on the outer component: the
    * authentication event manager.
    */
   private final class MdxPhotopassComponentImpl implements MdxPhotopassComponent {
      /**
       * DoubleCheck creates the manager lazily on the first get() and returns that same instance
       * afterwards, guarding creation across threads. The scope is this component instance, so a
       * second MdxPhotopassComponentImpl builds a second manager with the same context and bus.
       */
      private Provider<PhotoPassAuthenticationEventManager> photoPassAuthenticationEventManagerProvider = DoubleCheck.provider(PhotoPassAuthenticationEventManager_Factory.create(DaggerMdxComponent.this.provideAppContextProvider, DaggerMdxComponent.this.provideBusProvider));

      private MdxPhotopassComponentImpl() {
      }

      MdxPhotopassComponentImpl(byte x1) {
         this();
      }

      public PhotoPassAuthenticationEventManager getPhotoPassAuthenticationEventManager() {
         return this.photoPassAuthenticationEventManagerProvider.get();
      }

      /**
       * Returns a new PhotoPassComponentImpl on every call, and each one rebuilds its eight member
       * injectors. The objects they supply still come from the outer providers, so anything those
       * providers share stays shared. The authentication manager scoped above is not used by the
       * returned component.
       */
      public PhotoPassComponent getMdxPhotoPassComponent() {
         return new PhotoPassComponentImpl((byte) 0);
      }

      @Override
      public void inject(MdxApplication application) {
         // Delegates to the outer component's application injector. Injecting MdxApplication here
         // fills exactly the same fields as injecting it through the outer component.
         DaggerMdxComponent.this.mdxApplicationMembersInjector.injectMembers(application);
      }

      /**
       * Nested inside MdxPhotopassComponentImpl, but every injector and getter reads only
       * DaggerMdxComponent providers, never the enclosing component's authentication manager.
       */
      private final class PhotoPassComponentImpl implements PhotoPassComponent {
         /**
          * Gallery and viewer share the image provider, cached media updater, entitlement manager
          * and activation helper. The viewer injector further down adds the download manager
          * first, so its argument order differs from this one.
          */
         private MembersInjector<PhotoPassGalleryFragment> photoPassGalleryFragmentMembersInjector = PhotoPassGalleryFragment_MembersInjector.create(DaggerMdxComponent.this.provideImageProvider, DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider, DaggerMdxComponent.this.provideEntitlementManagerProvider, DaggerMdxComponent.this.provideActivationHelperProvider);
         private MembersInjector<QRCodeGeneratorFragment> qRCodeGeneratorFragmentMembersInjector = QRCodeGeneratorFragment_MembersInjector.create(DaggerMdxComponent.this.providePPAssociationManagerProvider);
         private MembersInjector<PhotoPassViewerFragment> photoPassViewerFragmentMembersInjector = PhotoPassViewerFragment_MembersInjector.create(DaggerMdxComponent.this.provideDownloadManagerProvider, DaggerMdxComponent.this.provideImageProvider, DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider, DaggerMdxComponent.this.provideEntitlementManagerProvider, DaggerMdxComponent.this.provideActivationHelperProvider);
         private MembersInjector<ActivateEntitlementFragment> activateEntitlementFragmentMembersInjector = ActivateEntitlementFragment_MembersInjector.create(DaggerMdxComponent.this.provideActivationHelperProvider);
         /**
          * The find photographers screen takes its facility manager and facility config from the
          * same outer providers used by dining and finder, so configuration changes there reach
          * this screen too.
          */
         private MembersInjector<PhotoPassFindPhotographersActivity> photoPassFindPhotographersActivityMembersInjector = PhotoPassFindPhotographersActivity_MembersInjector.create(DaggerMdxComponent.this.providesFacilityManagerProvider, DaggerMdxComponent.this.injectPhotoPassConfigProvider, DaggerMdxComponent.this.provideFacilityConfigProvider);
         /**
          * The smart cropper, download helper and scalable image view all draw from
          * provideMemoryUtilsProvider and so share one memory utility source.
          */
         private MembersInjector<SmartCropperImpl> smartCropperImplMembersInjector = SmartCropperImpl_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);
         private MembersInjector<DownloadHelper> downloadHelperMembersInjector = DownloadHelper_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);
         private MembersInjector<ScalableImageView> scalableImageViewMembersInjector = ScalableImageView_MembersInjector.create(DaggerMdxComponent.this.provideMemoryUtilsProvider);

         private PhotoPassComponentImpl() {
         }

         PhotoPassComponentImpl(byte x1) {
            this();
         }

         public PhotoPassAssociationManager getPhotoPassAssociationManager() {
            return DaggerMdxComponent.this.providePPAssociationManagerProvider.get();
         }

         /**
          * The host context is read from photoPassHostContextProvider on each call. Callers that
          * keep the result hold whatever instance that provider returned at the time.
          */
         public PhotoPassHostContext getHostContext() {
            return DaggerMdxComponent.this.photoPassHostContextProvider.get();
         }

         public MediaListManager getMediaListManager() {
            return DaggerMdxComponent.this.provideMediaListManagerProvider.get();
         }

         public PhotoPassLastCachedMediaUpdater getPhotoPassCachedMediaUpdater() {
            return DaggerMdxComponent.this.providePPCachedMediaUpdaterProvider.get();
         }

         public MediaListApiClient getMediaListApiClient() {
            return DaggerMdxComponent.this.provideMediaListApiClientProvider.get();
         }

         public ReachabilityMonitor getReachabilityMonitor() {
            return DaggerMdxComponent.this.provideReachabilityMonitorProvider.get();
         }

         /**
          * Reads provideLocationMonitorProvider, the same provider given to
          * LocationSelectionActivity, not the suffixed one given to the wayfinding map fragments.
          */
         public com.evtetec.wdpro.commons.monitor.LocationMonitor getLocationMonitor() {
            return DaggerMdxComponent.this.provideLocationMonitorProvider.get();
         }

         /**
          * The same injectPhotoPassConfigProvider feeds PhotoPassFindPhotographersActivity, so
          * this getter and that activity see the config from one provider.
          */
         public PhotoPassConfig getPhotoPassConfig() {
            return DaggerMdxComponent.this.injectPhotoPassConfigProvider.get();
         }

         public void inject(final PhotoPassGalleryFragment fragment) {
            this.photoPassGalleryFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final QRCodeGeneratorFragment fragment) {
            this.qRCodeGeneratorFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final PhotoPassViewerFragment fragment) {
            this.photoPassViewerFragmentMembersInjector.injectMembers(fragment);
         }

         public void inject(final ActivateEntitlementFragment activateEntitlementFragment) {
            this.activateEntitlementFragmentMembersInjector.injectMembers(activateEntitlementFragment);
         }

         public void inject(final PhotoPassFindPhotographersActivity activity) {
            this.photoPassFindPhotographersActivityMembersInjector.injectMembers(activity);
         }

         public void inject(final SmartCropperImpl smartCropper) {
            this.smartCropperImplMembersInjector.injectMembers(smartCropper);
         }

         public void inject(final DownloadHelper downloadHelper) {
            this.downloadHelperMembersInjector.injectMembers(downloadHelper);
         }

         public void inject(final ScalableImageView scalableImageView) {
            this.scalableImageViewMembersInjector.injectMembers(scalableImageView);
         }
      }
   }
    private Provider<FacilityTypeContainer> facilityTypeContainerProvider;
    private Provider<FinderItemSorter> provideFinderItemSorterProvider;
    private Provider<FinderDetailConfiguration> providesFinderDetailConfigurationProvider;
    private Provider<List<ParkHourEntry>> provideParkHourEntriesProvider;
    private Provider<ParkHoursManager> provideParkHoursManagerProvider2;

    /**
     * The host's reservations manager over the host's reservation client, both proxied like the
     * other host managers. It reads the outer providers on first use, after the constructor has
     * set them, and keeps the one manager it builds.
     */
    private final Provider<com.evtetec.wdpro.android.mdx.business.ReservationsManager> provideMdxReservationsManagerProvider =
        DoubleCheck.provider(new Provider<com.evtetec.wdpro.android.mdx.business.ReservationsManager>() {
          @Override
          public com.evtetec.wdpro.android.mdx.business.ReservationsManager get() {
            final ProxyFactory proxyFactory = provideProxyFactoryProvider.get();
            final com.evtetec.wdpro.android.mdx.business.ReservationApiClient reservationApiClient = proxyFactory.createProxy(
                com.evtetec.wdpro.android.mdx.business.ReservationApiClientImpl_Factory.create(
                    oAuthApiClientProvider, mdxConfigProvider, provideAvatarApiClientProvider).get());
            return proxyFactory.createProxy(new com.evtetec.wdpro.android.mdx.business.ReservationsManagerImpl(
                reservationApiClient, provideMyPlanApiClientProvider.get(), provideFriendApiClientProvider.get(),
                com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanHelper_Factory.create(
                    facilityManagerProvider, provideCrashHelperProvider, providesTimeProvider).get(),
                mdxSessionProvider.get(), facilityManagerProvider.get(), provideUserApiClientProvider2.get(),
                providesTimeProvider.get(), facilityDAOProvider.get(), provideDiningApiClientProvider.get()));
          }
        });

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

        @Override
        public final AuthenticationManager getAuthenticationManager() {
            return DaggerMdxComponent.this.provideAuthenticationManagerProvider.get();
        }

        @Override
        public final com.evtetec.wdpro.android.mdx.business.AvatarManager getAvatarManager() {
            return DaggerMdxComponent.this.provideAvatarManagerProvider2.get();
        }

        @Override
        public final FacetManager getFacetManager() {
            return DaggerMdxComponent.this.facetManagerProvider.get();
        }

        @Override
        public final FacilityManager getFacilityManager() {
            return DaggerMdxComponent.this.facilityManagerProvider.get();
        }

        @Override
        public final com.evtetec.wdpro.android.mdx.business.FriendManager getFriendManager() {
            return DaggerMdxComponent.this.provideFriendManagerProvider4.get();
        }

        /**
         * The proxied park hours manager of the facility UI graph, whose implementation is the
         * host's.
         */
        @Override
        public final MdxParkHoursManager getMdxParkHoursManager() {
            return (MdxParkHoursManager) DaggerMdxComponent.this.provideParkHoursManagerProvider2.get();
        }

        @Override
        public final com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager getMyPlansManager() {
            return DaggerMdxComponent.this.provideMyPlansManagerProvider2.get();
        }

        @Override
        public final MdxProfileManager getProfileManager() {
            return DaggerMdxComponent.this.provideProfileManagerProvider.get();
        }

        @Override
        public final com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager getRemoteConfigManager() {
            return DaggerMdxComponent.this.provideMdxRemoteConfigManagerProvider.get();
        }

        /**
         * The host's own reservations manager, which its claim screens use.
         */
        @Override
        public final com.evtetec.wdpro.android.mdx.business.ReservationsManager getReservationsManager() {
            return DaggerMdxComponent.this.provideMdxReservationsManagerProvider.get();
        }

        @Override
        public final TicketsAndPassesManager getTicketsAndPassesManager() {
            return DaggerMdxComponent.this.provideTicketsAndPassesManagerProvider.get();
        }
    }

    /**
     * Its injectors are built in field initializers, which copy the outer provider fields when
     * this object is constructed. A provider assigned later is not picked up, so construct this
     * only after the outer providers are set.
     */
    private final class FacilityUIComponentImpl implements MdxFacilityUIComponent {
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
        public com.evtetec.wdpro.android.mdx.application.di.DashboardModule hostDashboardModule;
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

        public DaggerMdxComponent build() {
            if (aPCommerceCheckoutModule == null) {
                this.aPCommerceCheckoutModule = new APCommerceCheckoutModule();
            }
            if (aPCommerceUIModule == null) {
                this.aPCommerceUIModule = new APCommerceUIModule();
            }
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            if (hostDashboardModule == null) {
                this.hostDashboardModule = new com.evtetec.wdpro.android.mdx.application.di.DashboardModule();
            }
            if (beaconServicesModule == null) {
                this.beaconServicesModule = new BeaconServicesModule();
            }
            if (commonsModule == null) {
                this.commonsModule = new CommonsModule();
            }
            if (coreModule == null) {
                this.coreModule = new CoreModule();
            }
            if (dashboardCTAConfigurationModule == null) {
                this.dashboardCTAConfigurationModule = new DashboardCTAConfigurationModule();
            }
            if (dashboardCardsConfigurationModule == null) {
                this.dashboardCardsConfigurationModule = new DashboardCardsConfigurationModule();
            }
            if (dashboardModule == null) {
                this.dashboardModule = new DashboardModule();
            }
            if (dashboardSectionsConfigurationModule == null) {
                this.dashboardSectionsConfigurationModule = new DashboardSectionsConfigurationModule();
            }
            if (dineBookingModule == null) {
                this.dineBookingModule = new DineBookingModule();
            }
            if (dineHostModule == null) {
                throw new IllegalStateException(DineHostModule.class.getCanonicalName() + " must be set");
            }
            if (entitlementLinkingModule == null) {
                this.entitlementLinkingModule = new EntitlementLinkingModule();
            }
            if (environmentModule == null) {
                this.environmentModule = new EnvironmentModule();
            }
            if (facilityDetailModule == null) {
                this.facilityDetailModule = new FacilityDetailModule();
            }
            if (fastPassModule == null) {
                this.fastPassModule = new FastPassModule();
            }
            if (finderModule == null) {
                this.finderModule = new FinderModule();
            }
            if (friendsModule == null) {
                this.friendsModule = new FriendsModule();
            }
            if (friendsUIModule == null) {
                this.friendsUIModule = new FriendsUIModule();
            }
            if (geofenceModule == null) {
                this.geofenceModule = new GeofenceModule();
            }
            if (itineraryCacheInteractorModule == null) {
                throw new IllegalStateException(ItineraryCacheInteractorModule.class.getCanonicalName() + " must be set");
            }
            if (mdxApiClientModule == null) {
                this.mdxApiClientModule = new MdxApiClientModule();
            }
            if (mdxFacilityUIModule == null) {
                this.mdxFacilityUIModule = new MdxFacilityUIModule();
            }
            if (mdxManagerModule == null) {
                this.mdxManagerModule = new MdxManagerModule();
            }
            if (mdxPhotoPassPlusModule == null) {
                this.mdxPhotoPassPlusModule = new MdxPhotoPassPlusModule();
            }
            if (myPlansLandingModule == null) {
                this.myPlansLandingModule = new MyPlansLandingModule();
            }
            if (myPlansUIModule == null) {
                this.myPlansUIModule = new MyPlansUIModule();
            }
            if (oppDineHostModule == null) {
                this.oppDineHostModule = new OppDineHostModule();
            }
            if (oppDineModule == null) {
                throw new IllegalStateException(OppDineModule.class.getCanonicalName() + " must be set");
            }
            if (parkLibModule == null) {
                throw new IllegalStateException(ParkLibModule.class.getCanonicalName() + " must be set");
            }
            if (paymentPlatformModule == null) {
                this.paymentPlatformModule = new PaymentPlatformModule();
            }
            if (photoPassLibraryDaggerModule == null) {
                this.photoPassLibraryDaggerModule = new PhotoPassLibraryDaggerModule();
            }
            if (photoPassModule == null) {
                this.photoPassModule = new PhotoPassModule();
            }
            if (profileUIModule == null) {
                this.profileUIModule = new ProfileUIModule();
            }
            if (reservationsLinkingHostModule == null) {
                this.reservationsLinkingHostModule = new ReservationsLinkingHostModule();
            }
            if (reservationsLinkingModule == null) {
                this.reservationsLinkingModule = new ReservationsLinkingModule();
            }
            if (resortCheckInModule == null) {
                this.resortCheckInModule = new ResortCheckInModule();
            }
            if (resortDetailModule == null) {
                this.resortDetailModule = new ResortDetailModule();
            }
            if (resortDinePlansModule == null) {
                this.resortDinePlansModule = new ResortDinePlansModule();
            }
            if (resortFolioModule == null) {
                this.resortFolioModule = new ResortFolioModule();
            }
            if (ticketSalesManagersModule == null) {
                this.ticketSalesManagersModule = new TicketSalesManagersModule();
            }
            if (ticketSalesUIModule == null) {
                this.ticketSalesUIModule = new TicketSalesUIModule();
            }
            if (ticketsAndPassesModule == null) {
                this.ticketsAndPassesModule = new TicketsAndPassesModule();
            }
            if (wayfindingConfigModule == null) {
                this.wayfindingConfigModule = new WayfindingConfigModule();
            }
            if (wayfindingUIModule == null) {
                this.wayfindingUIModule = new WayfindingUIModule();
            }
            return new DaggerMdxComponent(this);
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder hostDashboardModule(com.evtetec.wdpro.android.mdx.application.di.DashboardModule hostDashboardModule) {
            this.hostDashboardModule = Preconditions.checkNotNull(hostDashboardModule);
            return this;
        }

        public Builder photoPassModule(PhotoPassModule photoPassModule) {
            this.photoPassModule = Preconditions.checkNotNull(photoPassModule);
            return this;
        }

        public Builder parkLibModule(ParkLibModule parkLibModule) {
            this.parkLibModule = Preconditions.checkNotNull(parkLibModule);
            return this;
        }

        public Builder dineHostModule(DineHostModule dineHostModule) {
            this.dineHostModule = Preconditions.checkNotNull(dineHostModule);
            return this;
        }

        public Builder itineraryCacheInteractorModule(ItineraryCacheInteractorModule itineraryCacheInteractorModule) {
            this.itineraryCacheInteractorModule = Preconditions.checkNotNull(itineraryCacheInteractorModule);
            return this;
        }

        public Builder oppDineModule(OppDineModule oppDineModule) {
            this.oppDineModule = Preconditions.checkNotNull(oppDineModule);
            return this;
        }
    }
}
