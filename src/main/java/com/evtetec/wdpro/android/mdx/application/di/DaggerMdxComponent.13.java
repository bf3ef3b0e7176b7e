package com.evtetec.wdpro.android.mdx.application.di;
import android.content.Context;
import com.evtetec.wdpro.beaconanalytics.BeaconAnalytics;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponent;
import com.evtetec.wdpro.beaconanalytics.models.ConnectivityChangeReceiver;
import com.evtetec.wdpro.beaconanalytics.models.ConnectivityChangeReceiver_MembersInjector;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponent;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver;
import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver_MembersInjector;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService_MembersInjector;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.broadcast.BootCompleteReceiver;
import com.evtetec.wdpro.geofence.broadcast.BootCompleteReceiver_MembersInjector;
import com.evtetec.wdpro.geofence.di.GeofenceComponent;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService_MembersInjector;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService_MembersInjector;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenterImpl;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule_ProvideOppDineActivityPresenterFactory;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivitySubComponent;
import com.evtetec.wdpro.opp.dine.campaign.LocationPollService;
import com.evtetec.wdpro.opp.dine.campaign.LocationPollService_MembersInjector;
import com.evtetec.wdpro.opp.dine.campaign.OppCampaignManager;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService_MembersInjector;
import com.evtetec.wdpro.opp.dine.cart.di.CartModule;
import com.evtetec.wdpro.opp.dine.cart.di.CartSubComponent;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.common.order.OrdersDataProcessingManager;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.menu.di.MenuModule;
import com.evtetec.wdpro.opp.dine.menu.di.MenuSubComponent;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenter;
import com.evtetec.wdpro.opp.dine.order.details.OrderDetailPresenterImpl;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailModule;
import com.evtetec.wdpro.opp.dine.order.details.di.OrderDetailSubComponent;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingModule;
import com.evtetec.wdpro.opp.dine.order.my_orders.di.MyOrdersLandingSubComponent;
import com.evtetec.wdpro.opp.dine.product.di.ProductModule;
import com.evtetec.wdpro.opp.dine.product.di.ProductSubComponent;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseModule;
import com.evtetec.wdpro.opp.dine.review.di.ReviewAndPurchaseSubComponent;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenter;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenterImpl;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.TermsAndConditionsPresenterImpl_Factory;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsModule_ProvideTermsAndconditionsPresenterFactory;
import com.evtetec.wdpro.opp.dine.terms_and_conditions.di.TermsAndConditionsSubComponent;
import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager;
import com.evtetec.wdpro.opp.dine.util.OppDineAssetManager_Factory;
import com.evtetec.wdpro.ref_unify_messaging.GcmIntentService;
import com.evtetec.wdpro.ref_unify_messaging.GcmIntentService_MembersInjector;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponent;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.ui.DeepLinkDispatcherActivity_MembersInjector;
import com.evtetec.wdpro.reservations_linking_ui.ReservationsLinkingSession;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter;
import com.evtetec.wdpro.reservations_linking_ui.adapters.PartyMemberListAdapter_Factory;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.manager.ReservationsManager;
import com.evtetec.wdpro.tarzan.CampaignManager;
import com.evtetec.wdpro.tarzan.CampaignProvider;
import com.squareup.otto.StickyEventBus;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MapFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Root object graph. Each nested component class below is an inner class, so it reads this
 * object's provider fields directly; those fields must be set before any nested component is
 * built.
 */
public final class DaggerMdxComponent implements MdxComponent {

  private Provider<Context> provideAppContextProvider;
  private Provider<AuthenticationManager> provideAuthenticationManagerProvider;
  private Provider<Time> providesTimeProvider;
  private Provider<RefUnifyMessagingConfig> provideRefUnifyMessagingConfigProvider;
  private Provider<ReservationsManager> provideReservationsManagerProvider;
  private Provider<com.evtetec.wdpro.beaconservices.manager.GeofenceManager> provideGeofenceManagerProvider;
  private Provider<BeaconMonitor> provideBeaconMonitorProvider;
  private Provider<BeaconAnalytics> beaconAnalyticsProvider;
  private Provider<com.evtetec.wdpro.commons.monitor.LocationMonitor> provideLocationMonitorProvider;
  private Provider<StickyEventBus> provideStickyBusProvider;
  private Provider<VnManager> provideVnManagerProvider;
  private Provider<com.evtetec.wdpro.reservations_linking_ui.manager.FriendManager> provideFriendManagerProvider3;
  private Provider<OrdersDataProcessingManager> provideOrdersDataProcessingManagerProvider;
  private Provider<GeofenceManager> provideGeofenceManagerProvider3;
  private Provider<GeofenceHandler> provideOppGeofenceHandlerProvider;
  private Provider<GeofenceHandler> provideOppGeofenceHandlerProvider2;
  private Provider<GeofencingEventWrapper> provideGeofencingEventWrapperProvider;
  private Provider<List<CampaignProvider>> provideCampaignProviderListProvider;
  private Provider<CampaignManager> provideCampaignManagerProvider;
  private Provider<OppCampaignManager> provideOppCampaignManagerProvider;
  private Provider<OppConfiguration> provideOppConfigurationProvider;
  private Provider<ReservationsLinkingSession> provideReservationsLinkingSessionProvider;

  /**
   * Shares the root's providers with the dine screens and services; nothing here holds state of
   * its own beyond the two injectors.
   */
  private final class OppDineComponentImpl implements OppDineComponent {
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

    /**
     * Scoped to one activity module; its cached presenter lives as long as this instance does.
     */
    private final class OppDineActivitySubComponentImpl implements OppDineActivitySubComponent {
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

      private final class OrderDetailSubComponentImpl implements OrderDetailSubComponent {
        private final OrderDetailModule orderDetailModule;
        private Provider<OrderDetailPresenterImpl> orderDetailPresenterImplProvider;
        private Provider<OrderDetailPresenter> provideOrderDetailPresenterProvider;

        OrderDetailSubComponentImpl(final OrderDetailModule x1, final byte b) {
          this(x1);
        }

        private OrderDetailSubComponentImpl(final OrderDetailModule arg0) {
          super();
          // A null module fails here with NullPointerException.
          this.orderDetailModule = Preconditions.checkNotNull(arg0);

        }

        @Override
        public OrderDetailPresenter getPresenter() {
          return provideOrderDetailPresenterProvider.get();
        }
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

}
