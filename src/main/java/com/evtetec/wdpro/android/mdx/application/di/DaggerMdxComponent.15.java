package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.manager.DinePlansUIManager;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter;
import com.evtetec.wdpro.eservices_ui.dine_plans.mvp.presenter.DinePlansPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment;
import com.evtetec.wdpro.eservices_ui.dine_plans.ui.fragments.DinePlansDetailFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.dine_plans.utils.DiningAnalyticsUtils;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.folio.manager.FolioUIManager;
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
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.olci.dto.post.GuestCheckInDetails;
import com.evtetec.wdpro.eservices_ui.olci.manager.AvatarManager;
import com.evtetec.wdpro.eservices_ui.olci.manager.CheckInManager;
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
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required.RequiredDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewAdapter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.adapters.review.ReviewDelegateAdapter;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditAddressFragment_MembersInjector;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment;
import com.evtetec.wdpro.eservices_ui.olci.ui.fragments.EditArrivalFragment_MembersInjector;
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
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import java.util.List;

import javax.inject.Provider;

/**
 * Dagger component. The nested component implementations for the Folio, Dine Plans and OLCI screens
 * wire their presenters, models, adapters and fragment injectors together.
 */
public final class DaggerMdxComponent implements MdxComponent {
    /**
     * These providers are read by the nested component implementations while their field
     * initializers run. Each one must therefore be assigned before any nested component is
     * constructed, or the nested factories capture null and fail only later, when a dependency is
     * first requested.
     */
    private Provider<DiningAnalyticsUtils> diningAnalyticsUtilsProvider;
    private Provider<FolioAnalyticsUtils> folioAnalyticsUtilsProvider;
    private Provider<AddressValidationManager> provideAddressValidationManagerProvider;
    private Provider<AvatarManager> provideAvatarManagerProvider;
    private Provider<CheckInManager> provideCheckInManagerProvider;
    private Provider<DinePlansUIManager> provideDinePlansUIManagerProvider;
    private Provider<FolioUIManager> provideFolioUIManagerProvider;
    private Provider<GuestCheckInDetails.Builder> provideGuestCheckInDetailsBuilderProvider;
    private Provider<com.evtetec.wdpro.profile_ui.manager.ProfileManager> provideProfileManagerProvider3;
    private Provider<UpdateItineraryItemInteractor> provideUpdateItineraryItemInteractorProvider;
    private Provider<List<RequiredDelegateAdapter>> providesRequiredInfoAdaptersProvider;
    private Provider<List<ReviewDelegateAdapter>> providesReviewAdaptersProvider;
    private Provider<Context> provideAppContextProvider;
    private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
    private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;
    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;
    private Provider<ProfileEnvironment> provideProfileEnvironmentProvider;
    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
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
        private Provider<FolioAdapter> folioAdapterProvider = FolioAdapter_Factory.create((MembersInjector<FolioAdapter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
        private Provider<RequiredModel> requiredModelProvider = RequiredModel_Factory.create((MembersInjector<RequiredModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
        private Provider<RequiredAdapter> requiredAdapterProvider = RequiredAdapter_Factory.create((MembersInjector<RequiredAdapter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                DaggerMdxComponent.this.providesRequiredInfoAdaptersProvider);
        private Provider<RequiredPresenter> requiredPresenterProvider = RequiredPresenter_Factory.create(requiredModelProvider,
                requiredAdapterProvider);
        private MembersInjector<RequiredFragment> requiredFragmentMembersInjector = RequiredFragment_MembersInjector.create(requiredPresenterProvider);
        private Provider<ReviewAdapter> reviewAdapterProvider = ReviewAdapter_Factory.create((MembersInjector<ReviewAdapter>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
        private Provider<ReviewModel> reviewModelProvider = ReviewModel_Factory.create((MembersInjector<ReviewModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
        private Provider<PinsModel> pinsModelProvider = PinsModel_Factory.create((MembersInjector<PinsModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
        private Provider<EditArrivalModel> editArrivalModelProvider = EditArrivalModel_Factory.create((MembersInjector<EditArrivalModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider);
        private Provider<EditArrivalPresenter> editArrivalPresenterProvider = EditArrivalPresenter_Factory.create(editArrivalModelProvider);
        private MembersInjector<EditArrivalFragment> editArrivalFragmentMembersInjector = EditArrivalFragment_MembersInjector.create(editArrivalPresenterProvider);
        /**
         * Uses the same profile manager provider as RequiredModel, together with address
         * validation and reachability.
         */
        private Provider<EditAddressModel> editAddressModelProvider = EditAddressModel_Factory.create((MembersInjector<EditAddressModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                DaggerMdxComponent.this.provideProfileManagerProvider3,
                DaggerMdxComponent.this.provideAuthenticationManagerProvider,
                DaggerMdxComponent.this.provideAddressValidationManagerProvider,
                DaggerMdxComponent.this.provideReachabilityMonitorProvider, olciAnalyticsUtilsProvider);
        private Provider<EditAddressPresenter> editAddressPresenterProvider = EditAddressPresenter_Factory.create(editAddressModelProvider);
        private MembersInjector<EditAddressFragment> editAddressFragmentMembersInjector = EditAddressFragment_MembersInjector.create(editAddressPresenterProvider);
        private Provider<EditRequestsModel> editRequestsModelProvider = EditRequestsModel_Factory.create((MembersInjector<EditRequestsModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                olciAnalyticsUtilsProvider);
        private Provider<EditRequestsPresenter> editRequestsPresenterProvider = EditRequestsPresenter_Factory.create(editRequestsModelProvider);
        private MembersInjector<EditRequestsFragment> editRequestsFragmentMembersInjector = EditRequestsFragment_MembersInjector.create(editRequestsPresenterProvider);
        /**
         * Terms take only a parsing utility. The presenter and fragment injector chain off this
         * provider in that order.
         */
        private Provider<TermsModel> termsModelProvider = TermsModel_Factory.create((MembersInjector<TermsModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                ParsingUtils_Factory.create());
        private Provider<TermsPresenter> termsPresenterProvider = TermsPresenter_Factory.create(termsModelProvider);
        private MembersInjector<TermsFragment> termsFragmentMembersInjector = TermsFragment_MembersInjector.create(termsPresenterProvider);
        /**
         * Combines validation, dates and OLCI analytics with a separate notification analytics
         * factory and a parsing factory. Each factory is created here by its own create call.
         */
        private Provider<EditNotificationsModel> editNotificationsModelProvider = EditNotificationsModel_Factory.create((MembersInjector<EditNotificationsModel>) (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                ValidationUtils_Factory.create(), DaggerMdxComponent.this.dateTimeUtilsProvider,
                olciAnalyticsUtilsProvider, NotificationAnalyticsUtils_Factory.create(), ParsingUtils_Factory.create());
    }
}
