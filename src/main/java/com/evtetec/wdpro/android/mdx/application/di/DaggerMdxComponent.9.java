package com.evtetec.wdpro.android.mdx.application.di;
import com.evtetec.wdpro.android.mdx.business.AvatarManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MerchandiseCardDelegateAdapter_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter;
import com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate.MobileOrderDelegateAdapter_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.commands.MyPlansIDCManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA;
import com.evtetec.wdpro.android.mdx.dashboard.cta.BuyMemoryMakerCTA_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.cta.MyPlansCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider;
import com.evtetec.wdpro.android.mdx.dashboard.cta.PhotoPassCTAProvider_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl;
import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManagerImpl_Factory;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.MyPlansNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider;
import com.evtetec.wdpro.android.mdx.dashboard.navigation.PhotoPassNavigationProvider_Factory;
import com.evtetec.wdpro.commons.adapter.DelegateAdapter;
import com.evtetec.wdpro.eservices_ui.commons.business.RoomDetailsApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.business.DinePlansEnvironment;
import com.evtetec.wdpro.eservices_ui.olci.business.RoomCheckInApiClientImpl_Factory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideAvatarManagerFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideCheckInManagerFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideGuestCheckInDetailsBuilderFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvideRoomCheckInApiClientFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvidesRequiredInfoAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule_ProvidesReviewAdaptersFactory;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredArrivalAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredCardAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredIntroAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredNotificationsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredPinsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAddressAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewArrivalAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewCardAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewIntroAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewNotificationsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewPinsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewRequestsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewTermsAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortFacilitiesUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideResortUIManagerFactory;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule_ProvideRoomDetailsApiClientFactory;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManagerImpl_Factory;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManagerImpl_Factory;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO;
import com.evtetec.wdpro.facility.dao.BuildingLocationDAO_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideLoadItineraryItemsInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule_ProvideMergeDataInteractorFactory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractorImpl_Factory;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractorImpl;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractorImpl_Factory;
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
import com.evtetec.wdpro.my_plans_ui.adapter.DiningDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.FastPassDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonBookableDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.NonStandardFastPassDelegateAdapter;
import com.evtetec.wdpro.park.ParkLibModule_ProvideProfileInfoNavigationEntryFactory;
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
import com.evtetec.wdpro.park.dashboard.adapters.delegate.RefreshDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.SubtitleDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.TitleDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.WelcomeToDelegateAdapter_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.FacilityCardGroupingTracker_Factory;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker;
import com.evtetec.wdpro.park.dashboard.adapters.tracking.PhotoPassGroupingTracker_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA_Factory;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA_Factory;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DefaultDistinctlyDashboardAnimationRules_Factory;
import com.evtetec.wdpro.park.distinctly.DistinctlyDashboardAnimationRules;
import com.evtetec.wdpro.park.distinctly.DistinctlyPreferences;
import com.evtetec.wdpro.park.distinctly.DistinctlyPreferences_Factory;
import com.evtetec.wdpro.park.model.LegalEntry;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.List;

import javax.inject.Provider;

/**
 * Holds one Provider per dependency in the MDX object graph. A provider wrapped in DoubleCheck
 * returns one shared instance for the life of this component; an unwrapped factory builds a new
 * object on every get(). Factories keep the Provider they are given in create(), so a field must
 * already be assigned when it is passed to a consumer. A field assigned later is never seen by
 * that consumer.
 */
public final class DaggerMdxComponent implements MdxComponent {
	private Provider<AboutAndPrivacyDelegateAdapter> aboutAndPrivacyDelegateAdapterProvider;

	private Provider<AccommodationWrapperTransformer> accommodationWrapperTransformerProvider;

	private Provider<AnchorPointDelegateAdapter> anchorPointDelegateAdapterProvider;

	/**
	 * Typed with the eservices_ui check-in AvatarManagerImpl, not the mdx business class of the
	 * same simple name whose factory is imported.
	 */
	private Provider<AvatarManagerImpl> avatarManagerImplProvider;

	private Provider<BuildingLocationDAO> buildingLocationDAOProvider;

	private Provider<BuyMemoryMakerCTA> buyMemoryMakerCTAProvider;

	private Provider<BuyPhotoPassCardDelegateAdapter> buyPhotoPassCardDelegateAdapterProvider;

	private Provider<CheckInManagerImpl> checkInManagerImplProvider;

	private Provider<DashboardLinkCategoryProvider> dashboardLinkCategoryProvider;

	private Provider<DefaultDistinctlyDashboardAnimationRules> defaultDistinctlyDashboardAnimationRulesProvider;

	private Provider<DinePlansApiClientImpl> dinePlansApiClientImplProvider;

	private Provider<DiningDelegateAdapter> diningDelegateAdapterProvider;

	private Provider<DiningItemWrapperTransformer> diningItemWrapperTransformerProvider;

	private Provider<DistinctlyPreferences> distinctlyPreferencesProvider;

	private Provider<FacilityCardGroupingTracker> facilityCardGroupingTrackerProvider;

	private Provider<FastPassDelegateAdapter> fastPassDelegateAdapterProvider;

	private Provider<FastPassItemWrapperTransformer> fastPassItemWrapperTransformerProvider;

	private Provider<FindPhotographersCTA> findPhotographersCTAProvider;

	private Provider<DashboardSectionConfiguration> getMerchandiseSectionProvider;

	private Provider<GuestWrapperTransformer> guestWrapperTransformerProvider;

	/**
	 * Raw Provider, so get() yields Object and the receiving factory does the cast without a type
	 * check here.
	 */
	private Provider itineraryItemEntityInserterProvider;

	private Provider<LinkPhotosCTA> linkPhotosCTAProvider;

	private Provider<LoadItineraryItemsInteractorImpl> loadItineraryItemsInteractorImplProvider;

	private Provider<LoginDelegateAdapter> loginDelegateAdapterProvider;

	private Provider<MDXDashboardManagerImpl> mDXDashboardManagerImplProvider;

	private Provider<MediaServiceApiClientImpl> mediaServiceApiClientImplProvider;

	private Provider<MerchandiseCardDelegateAdapter> merchandiseCardDelegateAdapterProvider;

	private Provider<MergeDataInteractorImpl> mergeDataInteractorImplProvider;

	private Provider<MobileOrderDelegateAdapter> mobileOrderDelegateAdapterProvider;

	private Provider<MyPlansCTAProvider> myPlansCTAProvider;

	private Provider<MyPlansIDCManagerImpl> myPlansIDCManagerImplProvider;

	private Provider<MyPlansNavigationProvider> myPlansNavigationProvider;

	private Provider<NonBookableDelegateAdapter> nonBookableDelegateAdapterProvider;

	private Provider<NonBookableItemWrapperTransformer> nonBookableItemWrapperTransformerProvider;

	private Provider<NonStandardFastPassDelegateAdapter> nonStandardFastPassDelegateAdapterProvider;

	private Provider<PersonalScheduleItemWrapperTransformer> personalScheduleItemWrapperTransformerProvider;

	private Provider<PhotoPassCTAProvider> photoPassCTAProvider;

	private Provider<PhotoPassDelegateAdapter> photoPassDelegateAdapterProvider;

	private Provider<PhotoPassGroupingTracker> photoPassGroupingTrackerProvider;

	private Provider<PhotoPassNavigationProvider> photoPassNavigationProvider;

	private Provider<ProfileInfoDelegateAdapter> profileInfoDelegateAdapterProvider;

	private Provider<DelegateAdapter> provideAboutAndPrivacyAdapterProvider;

	private Provider<List<LegalEntry>> provideAboutLegalEntriesProvider;

	private Provider<DelegateAdapter> provideAnchorPointDelegateAdapterProvider;

	private Provider<AvatarManager> provideAvatarManagerProvider;

	private Provider<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry> provideBuyMemoryMakerNavigationEntryProvider;

	private Provider<DelegateAdapter> provideBuyPhotoPassAdapterProvider;

	private Provider<DelegateAdapter> provideCTASectionAdapterProvider;

	private Provider<CheckInManager> provideCheckInManagerProvider;

	private Provider<DinePlansEnvironment> provideDinePlansEnvironmentProvider;

	private Provider<DelegateAdapter> provideDiningCardAdapterProvider;

	/**
	 * Raw Provider, like the other item DAO providers. Type mismatches surface only when a
	 * consumer casts the result.
	 */
	private Provider provideDiningItemDaoProvider;

	private Provider<DistinctlyDashboardAnimationRules> provideDistinctlyDashboardAnimationRulesProvider;

	private Provider<DelegateAdapter> provideFastPassCardAdapterProvider;

	private Provider provideFastPassItemDaoProvider;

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

}
