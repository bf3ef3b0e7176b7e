package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.analytics.AddAGuestAnalyticsHelper_Factory;
import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper;
import com.evtetec.wdpro.family_and_friends_ui.analytics.FriendLandingAnalyticsHelper_Factory;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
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
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.DisableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.EnableSubscriptionListInteractor;
import com.evtetec.wdpro.profile_ui.notification.domain.interactor.FetchNotificationPreferencesByTagInteractor;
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
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity_MembersInjector;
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
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import java.util.List;

import javax.inject.Provider;

/**
 * Holds the providers shared by the three nested components. The nested classes reuse these
 * references instead of building their own. As a result, any caching these providers apply is
 * shared across friends, profile and wayfinding.
 */
public final class DaggerMdxComponent implements MdxComponent {

    private Provider<EventLocationMonitor> eventLocationMonitorProvider;

    private Provider<AddressValidationManager> provideAddressValidationManagerProvider;

    private Provider<DisableSubscriptionListInteractor> provideDisableSubscriptionListInteractorProvider;

    private Provider<EnableSubscriptionListInteractor> provideEnableSubscriptionListInteractorProvider;

    private Provider<FetchNotificationPreferencesByTagInteractor> provideFetchNotificationPreferencesByTagInteractorProvider;

    private Provider<com.evtetec.wdpro.family_and_friends_ui.manager.FriendManager> provideFriendManagerProvider2;

    private Provider<LocationMonitor> provideLocationMonitorProvider2;

    private Provider<PaymentManager> providePaymentManagerProvider;

    private Provider<com.evtetec.wdpro.profile_ui.manager.ProfileManager> provideProfileManagerProvider3;

    private Provider<ProfilePluginProvider> provideProfilePluginProvider;

    private Provider<WayfindingUIManager> provideWayfindingManagerUIProvider;

    private Provider<AvatarSorter> providesAvatarSorterProvider;

    private Provider<ProfileConfiguration> providesProfileConfigurationProvider;

    private Provider<RoutingHandler> providesRouteLocationMonitorProvider;

    private Provider<StickyEventBus> provideStickyBusProvider;

    /**
     * Two providers share the simple name LocationMonitor but have different types. This one is
     * the commons monitor. provideLocationMonitorProvider2 is the wayfinding monitor.
     */
    private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;

    private Provider<ReachabilityMonitor> provideReachabilityMonitorProvider;

    private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

    private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

    private Provider<Time> providesTimeProvider;

    private Provider<MapConfiguration> providesMapConfigurationProvider;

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
     * Supplies wayfinding screens. The outer providers are captured when this object is
     * constructed, so they must already be assigned by then.
     */
    private final class WayfindingUIComponentImpl implements WayfindingUIComponent {

        /**
         * Uses the wayfinding LocationMonitor (provideLocationMonitorProvider2).
         * LocationSelectionActivity below uses the commons one instead. The generic types keep the
         * two from being swapped.
         */
        private MembersInjector<RoutingMapFragment> routingMapFragmentMembersInjector = RoutingMapFragment_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2, DaggerMdxComponent.this.provideAllFacilityTypesProvider);

        private MembersInjector<RouteSelectionFragment> routeSelectionFragmentMembersInjector = RouteSelectionFragment_MembersInjector.create(DaggerMdxComponent.this.providesTimeProvider);

        private MembersInjector<PreviewMapFragment> previewMapFragmentMembersInjector = PreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);

        private MembersInjector<StepListFragment> stepListFragmentMembersInjector = StepListFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider);

        /**
         * Despite its name, providesRouteLocationMonitorProvider supplies a RoutingHandler.
         */
        private MembersInjector<LocationSelectionFragment> locationSelectionFragmentMembersInjector = LocationSelectionFragment_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.eventLocationMonitorProvider, DaggerMdxComponent.this.providesRouteLocationMonitorProvider, DaggerMdxComponent.this.provideWayfindingManagerUIProvider);

        /**
         * Takes the commons LocationMonitor together with the event monitor, unlike the map
         * fragments, which take the wayfinding one.
         */
        private MembersInjector<LocationSelectionActivity> locationSelectionActivityMembersInjector = LocationSelectionActivity_MembersInjector.create(DaggerMdxComponent.this.providesMapConfigurationProvider, DaggerMdxComponent.this.eventLocationMonitorProvider, DaggerMdxComponent.this.provideLocationMonitorProvider);

        private MembersInjector<OnPropertyPreviewMapFragment> onPropertyPreviewMapFragmentMembersInjector = OnPropertyPreviewMapFragment_MembersInjector.create(DaggerMdxComponent.this.provideAllFacilityTypesProvider, DaggerMdxComponent.this.provideLocationMonitorProvider2);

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
}
