package com.evtetec.wdpro.android.mdx.application.di;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.activities.MdxSettingsActivity;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.android.mdx.business.MdxProfileManager;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesManager;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestManager;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.choose_party.FastPassChoosePartyFragment_MembersInjector;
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
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.detail.FastPassDetailFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.landing.FastPassLandingFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict.FastPassResolveTicketConflictsFragment_MembersInjector;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment;
import com.evtetec.wdpro.android.mdx.features.fastpass.where_and_when.FastPassWhereAndWhenFragment_MembersInjector;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponent;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponent;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.sync.SyncOperationsGroup;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.geofence.di.GeofenceComponent;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansComponent;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.dashboard.utils.TicketSalesAvailability;
import com.evtetec.wdpro.park.httpclient.authentication.AuthenticatorHandler;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponent;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger component that wires the MDX application's dependency graph and hands out its
 * sub-components, including the manager and FastPass components.
 */
public final class DaggerMdxComponent implements MdxComponent {
  /**
   * Provider fields shared by the sub-components below. They are read when a sub-component is
   * constructed, not when it is used.
   */
  private Provider<AuthenticatorHandler> authenticatorHandlerProvider;

  private Provider<MdxProfileManager> provideProfileManagerProvider;

  private Provider<MagicBandsManager> provideMagicBandsManagerProvider;

  private Provider<com.evtetec.wdpro.android.mdx.business.my_plan.MyPlansManager> provideMyPlansManagerProvider2;

  private Provider<TicketsAndPassesManager> provideTicketsAndPassesManagerProvider;

  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

  private Provider<com.evtetec.wdpro.android.mdx.business.FriendManager> provideFriendManagerProvider4;

  private Provider<com.evtetec.wdpro.android.mdx.business.AvatarManager> provideAvatarManagerProvider2;

  private Provider<CastAsGuestManager> provideCastAsGuestManagerProvider;

  private Provider<com.evtetec.wdpro.android.mdx.business.PaymentManager> providePaymentManagerProvider2;

  private Provider<FastPassManager> provideFastPassManagerProvider;

  private MembersInjector<MdxApplication> mdxApplicationMembersInjector;

  private MembersInjector<MdxSettingsActivity> mdxSettingsActivityMembersInjector;

  private Provider<AnalyticsHelper> provideAnalyticsHelperProvider;

  private Provider<SoftDeleteItineraryItemInteractor> provideSoftDeleteItineraryItemInteractorProvider;

  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;

  private Provider<Time> providesTimeProvider;

  private Provider<DisneySqliteOpenHelper> provideSqliteOpenHelperProvider;

  private Provider<SyncOperationsGroup> providesGroupProvider;

  private Provider<OppDataStorageManager> provideOppDataStorageManagerProvider;

  private Provider<TicketSalesAvailability> provideTicketSalesAvailabilityProvider;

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
                  (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));

      this.fastPassDetailViewAnalyticsHelperProvider =
          DoubleCheck.provider(
              FastPassDetailViewAnalyticsHelper_Factory.create(
                  (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
                  (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
              (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
                  (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
              (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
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
                  (MembersInjector) MembersInjectors.NoOpMembersInjector.INSTANCE,
                  DaggerMdxComponent.this.provideAnalyticsHelperProvider));
    }
  }
}
