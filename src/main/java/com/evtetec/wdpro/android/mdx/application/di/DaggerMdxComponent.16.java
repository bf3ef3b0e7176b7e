package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.TakeOverManager;
import com.evtetec.wdpro.commons.TakeOverManager_Factory;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker;
import com.evtetec.wdpro.commons.monitor.AnalyticsReachabilityTracker_Factory;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter;
import com.evtetec.wdpro.eservices_ui.olci.mvp.presenter.EditNotificationsPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity;
import com.evtetec.wdpro.eservices_ui.olci.ui.activities.CheckInActivity_MembersInjector;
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
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponent;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortFacilitiesUIManager;
import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ActivityPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.FacilitiesListPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ReservationPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortDetailMapPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.ResortPresenter_Factory;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity;
import com.evtetec.wdpro.eservices_ui.resort.ui.activities.ResortReservationDetailsActivity_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter;
import com.evtetec.wdpro.eservices_ui.resort.ui.adapters.ResortDetailsAdapter_MembersInjector;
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
import com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget_MembersInjector;
import com.evtetec.wdpro.eservices_ui.resort.utils.ResortAnalyticsUtils;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter;
import com.evtetec.wdpro.facilityui.adapters.FinderListAdapter_Factory;
import com.evtetec.wdpro.facilityui.business.FacilityLocationRule;
import com.evtetec.wdpro.facilityui.business.FacilityStatusRule;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityDetailScreenConfigsWrapper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter;
import com.evtetec.wdpro.my_plans_ui.adapter.MyPlansLandingAdapter_Factory;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansComponent;
import com.evtetec.wdpro.my_plans_ui.manager.MyPlansManager;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage;
import com.evtetec.wdpro.my_plans_ui.model.MyPlansFilterStorage_Factory;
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
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Root component. It holds the application-wide providers, and its inner classes build smaller
 * graphs on top of them, one set of providers per inner instance.
 */
public final class DaggerMdxComponent implements MdxComponent {

    /**
     * The nested component classes copy these provider fields in their field initializers when
     * they are constructed. Every field they use must already be assigned by then, or the
     * factories keep a null provider.
     */
    private Provider<MyPlansAnalytics> myPlansAnalyticsProvider;

    private Provider<LoadItineraryItemsInteractor> provideLoadItineraryItemsInteractorProvider;

    private Provider<MergeDataInteractor> provideMergeDataInteractorProvider;

    private Provider<MyPlansConfiguration> provideMyPlansConfigurationProvider;

    private Provider<MyPlansManager> provideMyPlansManagerProvider;

    private Provider<ResortFacilitiesUIManager> provideResortFacilitiesUIManagerProvider;

    private Provider<ResortUIManager> provideResortUIManagerProvider;

    private Provider<TakeOverManager.TakeOverActions> providesTakeOverActionsProvider;

    private Provider<Bus> provideBusProvider;

    private Provider<Context> provideAppContextProvider;

    private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;

    private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;

    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

    private Provider<Time> providesTimeProvider;

    private Provider<MapConfiguration> providesMapConfigurationProvider;

    private Provider<FacilityStatusRule> facilityStatusRuleProvider;

    private Provider<FacilityLocationRule> provideFacilityLocationRuleProvider;

    private Provider<ResortAnalyticsUtils> resortAnalyticsUtilsProvider;

    private Provider<FacilityDetailScreenConfigsWrapper> facilityDetailScreenConfigsWrapperProvider;

    private MembersInjector<OlciWidgetExternal> olciWidgetExternalMembersInjector;

    private Provider<OlciWidgetPresenter> olciWidgetPresenterProvider;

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

    private final class ParkLibComponentImpl implements ParkLibComponent {
        /**
         * Not cached, so each get() builds a new TakeOverManager. The reachability tracker below
         * is cached, one per instance of this class.
         */
        private Provider<TakeOverManager> takeOverManagerProvider = TakeOverManager_Factory.create(providesTakeOverActionsProvider, provideBusProvider);

        /**
         * Cached so one tracker per instance receives the bus and monitor events.
         */
        private Provider<AnalyticsReachabilityTracker> analyticsReachabilityTrackerProvider = DoubleCheck.provider(AnalyticsReachabilityTracker_Factory.create(provideAppContextProvider,
                provideBusProvider,
                provideReachabilityMonitorProvider,
                provideLocationMonitorProvider,
                provideAnalyticsHelperProvider));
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

    /**
     * Object graph for the online check-in screens. Each inject method only delegates to the
     * matching members injector.
     */
    private final class ResortOlciComponentImpl implements ResortOlciComponent {
        private MembersInjector<CheckInActivity> checkInActivityMembersInjector = CheckInActivity_MembersInjector.create(provideResortUIConfigurationProvider);

        private MembersInjector<RequiredFragment> requiredFragmentMembersInjector = RequiredFragment_MembersInjector.create(requiredPresenterProvider);

        private MembersInjector<ReviewFragment> reviewFragmentMembersInjector = ReviewFragment_MembersInjector.create(reviewPresenterProvider);

        private MembersInjector<PinsFragment> pinsFragmentMembersInjector = PinsFragment_MembersInjector.create(pinsPresenterProvider);

        private MembersInjector<EditArrivalFragment> editArrivalFragmentMembersInjector = EditArrivalFragment_MembersInjector.create(editArrivalPresenterProvider);

        private MembersInjector<EditAddressFragment> editAddressFragmentMembersInjector = EditAddressFragment_MembersInjector.create(editAddressPresenterProvider);

        private MembersInjector<EditRequestsFragment> editRequestsFragmentMembersInjector = EditRequestsFragment_MembersInjector.create(editRequestsPresenterProvider);

        private MembersInjector<TermsFragment> termsFragmentMembersInjector = TermsFragment_MembersInjector.create(termsPresenterProvider);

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

}
