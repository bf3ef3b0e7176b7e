/*
 * Sets up the app process and acts as the dependency hub for every feature module. onCreate
 * installs the Avenir fonts, reads developer debug switches from the default preferences,
 * registers with the event bus, restores the session's cached data, starts the beacon manager and
 * configures the Kochava tracker. Dependencies come from two graphs. createDaggerComponent builds
 * the Dagger 2 MdxComponent and fills the @Inject fields, while an older Dagger 1 ObjectGraph is
 * created lazily for the api client and data registries and for inject(Object). Feature modules
 * reach their subcomponents through the provider interfaces, and most getters ask mdxComponent
 * once and cache the answer. Bus subscribers clear session data on logout, clean the itinerary
 * cache on login and store remote configuration.
 */
package com.evtetec.wdpro.android.mdx.application;

import com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistry;
import com.evtetec.wdpro.android.mdx.business.DataRegistry;
import com.evtetec.wdpro.parklib.MdxParkLibComponent;
import com.evtetec.wdpro.parklib.MdxParkLibComponentProvider;
import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.analytics.AdobeAnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.application.di.ApiClientComponent;
import com.evtetec.wdpro.android.mdx.application.di.AppModule;
import com.evtetec.wdpro.android.mdx.application.di.CoreModule;
import com.evtetec.wdpro.android.mdx.application.di.DaggerMdxComponent;
import com.evtetec.wdpro.android.mdx.application.di.DashboardCTAConfigurationModule;
import com.evtetec.wdpro.android.mdx.application.di.DataComponent;
import com.evtetec.wdpro.android.mdx.application.di.DashboardCardsConfigurationModule;
import com.evtetec.wdpro.android.mdx.application.di.DashboardSectionsConfigurationModule;
import com.evtetec.wdpro.android.mdx.application.di.DineHostModule;
import com.evtetec.wdpro.android.mdx.application.di.EnvironmentModule;
import com.evtetec.wdpro.android.mdx.application.di.FinderComponent;
import com.evtetec.wdpro.android.mdx.application.di.FinderModule;
import com.evtetec.wdpro.android.mdx.application.di.FriendsModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxApiClientModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxComponent;
import com.evtetec.wdpro.android.mdx.application.di.MdxFacilityUIModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerComponent;
import com.evtetec.wdpro.android.mdx.application.di.MdxManagerModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxParkLibModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxPhotoPassPlusModule;
import com.evtetec.wdpro.android.mdx.application.di.MdxPhotopassComponent;
import com.evtetec.wdpro.android.mdx.application.di.MyPlansLandingModule;
import com.evtetec.wdpro.android.mdx.application.di.OppDineHostModule;
import com.evtetec.wdpro.android.mdx.application.di.ReservationsLinkingHostModule;
import com.evtetec.wdpro.android.mdx.application.di.WayfindingConfigModule;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassComponent;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies.FastPassModule;
import com.evtetec.wdpro.android.mdx.photopass.PhotoPassModule;
import com.evtetec.wdpro.android.mdx.views.ProgressDialogFragment;
import com.evtetec.wdpro.android.util.AppInstanceId;
import com.evtetec.wdpro.android.util.FontHelper;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutModule;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutProvider;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIComponentProvider;
import com.evtetec.wdpro.apcommerce.di.APCommerceUIModule;
import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponentProvider;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIModule;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponent;
import com.evtetec.wdpro.beaconanalytics.di.BeaconAnalyticsComponentProvider;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponent;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponentProvider;
import com.evtetec.wdpro.beaconservices.di.BeaconServicesModule;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.commons.di.CommonsModule;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.dine.di.DineBookingModule;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponent;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansComponentProvider;
import com.evtetec.wdpro.eservices_ui.dine_plans.component.ResortDinePlansModule;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponent;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioComponentProvider;
import com.evtetec.wdpro.eservices_ui.folio.component.ResortFolioModule;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortCheckInModule;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponent;
import com.evtetec.wdpro.eservices_ui.olci.component.ResortOlciComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponent;
import com.evtetec.wdpro.eservices_ui.resort.component.ResortUIComponentProvider;
import com.evtetec.wdpro.eservices_ui.resort.config.ResortDetailModule;
import com.evtetec.wdpro.facilityui.FacilityUIComponent;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.fragments.detail.config.FacilityDetailModule;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsComponent;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIComponentProvider;
import com.evtetec.wdpro.family_and_friends_ui.di.FriendsUIModule;
import com.evtetec.wdpro.geofence.di.GeofenceComponent;
import com.evtetec.wdpro.geofence.di.GeofenceComponentProvider;
import com.evtetec.wdpro.geofence.di.GeofenceModule;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.CleanCacheInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.ItineraryCacheInteractorModule;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansComponent;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIComponentProvider;
import com.evtetec.wdpro.my_plans_ui.di.MyPlansUIModule;
import com.evtetec.wdpro.opp.dine.di.OppDineComponent;
import com.evtetec.wdpro.opp.dine.di.OppDineComponentProvider;
import com.evtetec.wdpro.opp.dine.di.OppDineModule;
import com.evtetec.wdpro.opp.dine.services.payment.PaymentPlatformModule;
import com.evtetec.wdpro.park.ParkApplication;
import com.evtetec.wdpro.park.ParkLibComponent;
import com.evtetec.wdpro.park.ParkLibModule;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.DashboardModule;
import com.evtetec.wdpro.park.monitor.AnalyticsAccessibilityTracker;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.photopass_plus.abtesting.ExperienceType;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponent;
import com.evtetec.wdpro.photopass_plus.di.PhotoPassPlusUIComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassComponent;
import com.evtetec.wdpro.photopasslib.PhotoPassComponentProvider;
import com.evtetec.wdpro.photopasslib.PhotoPassLibraryDaggerModule;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.profile_ui.di.ProfileUIComponentProvider;
import com.evtetec.wdpro.profile_ui.di.ProfileUIModule;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponent;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponent;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingComponentProvider;
import com.evtetec.wdpro.reservations_linking_ui.di.ReservationsLinkingModule;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersComponent;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersModule;
import com.evtetec.wdpro.ticket_sales_managers.di.TicketSalesManagersProvider;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponent;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.di.TicketsAndPassesModule;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponent;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingComponentProvider;
import com.evtetec.wdpro.ticketsandpasses.linking.di.EntitlementLinkingModule;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIModule;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.kochava.base.Tracker;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.util.Locale;

import dagger.ObjectGraph;
import java.util.Map;
import java.util.TimeZone;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each provider interface is met by one getter below. Two different TicketSalesUIComponentProvider
 * interfaces are implemented, so the one from ticket_sales_ui is written with its full package
 * name.
 */
public class MdxApplication extends ParkApplication implements APCommerceCheckoutProvider, APCommerceUIComponentProvider,
		TicketSalesUIComponentProvider, BeaconAnalyticsComponentProvider, BeaconServicesComponentProvider, CommonsComponentProvider,
		DiningComponentProvider, ResortDinePlansComponentProvider, ResortFolioComponentProvider, ResortOlciComponentProvider,
		ResortUIComponentProvider, FacilityUIComponentProvider, FriendsUIComponentProvider, GeofenceComponentProvider,
		MyPlansUIComponentProvider, OppDineComponentProvider, PhotoPassPlusUIComponentProvider, PhotoPassComponentProvider,
		ProfileUIComponentProvider, RefUnifyMessagingComponentProvider, ReservationsLinkingComponentProvider,
		TicketSalesManagersProvider, TicketsAndPassesComponentProvider, EntitlementLinkingComponentProvider,
		WayfindingUIComponentProvider, MdxParkLibComponentProvider,
		com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponentProvider {

	/**
	 * Returned by getVersionCode when the package manager cannot find this app's own package.
	 */
	private static final int UNDEFINED_VERSION_CODE = -1;

	/**
	 * Passed to the Kochava tracker configuration as its app id near the end of onCreate.
	 */
	public static final String KOCHAVA_APP_ID = "YOUR_KOCHAVA_APP_ID";
	/**
	 * Key and value of the one JSON entry onCreate adds to the tracker configuration, so that
	 * object ends up holding "currency": "USD".
	 */
	private static final String CURRENCY = "currency";
	private static final String CURRENCY_USD = "USD";

	/**
	 * Filled by mdxComponent.inject in createDaggerComponent. onRemoteConfigEvent writes the
	 * latest remote configuration and its success flag into it.
	 */
	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public MdxConfig mdxConfig;

	/**
	 * Starts true in each new process and is returned by getShowSplashScreen. It is public and
	 * nothing in this class sets it to false.
	 */
	public boolean showSplashScreen = true;

	/**
	 * Whether a remote configuration response (or failure) has arrived since the last request.
	 */
	public boolean remoteConfigServiceResponseReceived;

	/**
	 * The installation id of the app instance.
	 * 
	 * @see AppInstanceId
	 */
	public String appInstanceId;

	/**
	 * The locale the device had before the app forced the environment's, as
	 * {@link #getDeviceLocale()} gives it.
	 */
	public Locale deviceLocale;

	/**
	 * The older generation's graph (MdxModule, MdxApiClientModule): the api client and data
	 * registries and what they hold. It shares the bus, the configuration, the settings and the
	 * authentication manager with the component, and is built on first use.
	 */
	private ObjectGraph objectGraph;
	/**
	 * Created once by getApiClientRegistry while holding this object's lock, then reused for the
	 * life of the process.
	 */
	private ApiClientRegistry apiClientRegistry;

	/**
	 * Cached by getMdxParkLibComponent on its first call.
	 */
	private MdxParkLibComponent mdxParkLibComponent;

	/**
	 * Event Bus
	 */
	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public StickyEventBus bus;

	/**
	 * Starts as UNDEFINED, and nothing in this class assigns another value.
	 */
	public ExperienceType abExperienceType = ExperienceType.UNDEFINED;

	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public AdobeAnalyticsHelper analyticsHelper;

	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public MdxSession session;

	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public CrashHelper crashHelper;

	/**
	 * Taken from mdxComponent in createDaggerComponent. It injects this object a second time,
	 * supplies getPhotoPassComponent, and provides the authentication event manager that onCreate
	 * checks for null.
	 */
	private MdxPhotopassComponent mdxPhotopassComponent;

	/**
	 * Built in createDaggerComponent. Most getters below read from it, so calling them before that
	 * method has run throws NullPointerException.
	 */
	public MdxComponent mdxComponent;

	/**
	 * Given this context in onCreate before the tracker is configured.
	 */
	@Inject
	protected MdxBeaconManager mdxBeaconManager;

	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public ProgressDialogFragment.ProgressDialogManager progressDialogManager;

	@Inject
	Vendomatic vendomatic;

	@Inject
	RefUnifyMessaging refUnifyMessaging;

	/**
	 * Supplies the signed-in user's swid to initPushNotification.
	 */
	@Inject
	AuthenticationManager authenticationManager;

	/**
	 * Executed on each successful login by onUserLoginEvent.
	 */
	@Inject
	CleanCacheInteractor cleanCacheInteractor;

	@Inject
	AnalyticsAccessibilityTracker analyticsAccessibilityTracker;

	@Inject
	@SuppressWarnings("checkstyle:visibilitymodifier")
	public LocationMonitor locationMonitor;

	/**
	 * This field and the ones after it each cache the subcomponent that its getter first takes
	 * from mdxComponent. Null means the getter has not been called yet.
	 */
	private ParkLibComponent parkLibComponent;
	private CommonsComponent commonsComponent;
	private FinderComponent finderComponent;
	private FastPassComponent fastPassComponent;
	private FacilityUIComponent facilityUIComponent;
	private FriendsComponent friendsComponent;
	private ProfileComponent profileComponent;
	private ResortUIComponent resortUIComponent;
	private ResortOlciComponent resortOlciComponent;
	private ResortDinePlansComponent resortDinePlansComponent;
	private ResortFolioComponent resortFolioComponent;
	private RefUnifyMessagingComponent messagingComponent;
	private MdxManagerComponent mdxManagerComponent;
	private DiningComponent diningComponent;
	private WayfindingUIComponent wayfindingUIComponent;
	private MyPlansComponent myPlansComponent;
	private TicketSalesManagersComponent ticketSalesManagersComponent;
	private OppDineComponent oppDineComponent;
	private BeaconServicesComponent beaconServicesComponent;
	private BeaconAnalyticsComponent beaconAnalyticsComponent;
	private ReservationsLinkingComponent reservationsLinkingComponent;
	private GeofenceComponent geofenceComponent;
	private TicketsAndPassesComponent ticketsAndPassesComponent;
	private TicketSalesUIComponent ticketSalesComponent;
	/**
	 * Written with its full package name because it shares its simple name with the imported
	 * TicketSalesUIComponent above.
	 */
	private com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent ticketSalesUiComponent;
	private PhotoPassPlusUIComponent photoPassPlusComponent;
	private EntitlementLinkingComponent entitlementLinkingComponent;
	private APCommerceCheckoutComponent apCommerceCheckoutComponent;
	private APCommerceComponent apCommerceComponent;

	/**
	 * Set at the end of createDaggerComponent and returned unchanged by getApiClientComponent.
	 */
	public ApiClientComponent apiClientComponent;

	/**
	 * Adding ability to detect reliably distinguishable fresh launches of the app. That may include
	 * showing a splash-screen.
	 * 
	 * @return whether the splash screen should be shown
	 */
	@Override
	public final boolean getShowSplashScreen() {
		return showSplashScreen;
	}

	/**
	 * Current Application instance
	 */
	private static MdxApplication sContext;

	/**
	 * {@inheritDoc}
	 */
	@SuppressLint("CommitPrefEdits")
	@SuppressWarnings("checkstyle:appenddocumentation")
	@Override
	public void onCreate() {
		// Assigned before super.onCreate(), so getGlobalContext already returns this instance to
		// any code that runs inside the superclass's onCreate.
		sContext = this;
		// bus, session and mdxBeaconManager are used below and are filled only by
		// createDaggerComponent. That method must therefore have run by the time this call
		// returns, or the calls below throw NullPointerException.
		super.onCreate();

		// Copies the inherited originalDeviceLocale. getDeviceLocale reads that inherited field
		// directly, not this public copy.
		deviceLocale = originalDeviceLocale;
		appInstanceId = AppInstanceId.getAppInstanceId(this, "wMDX");
		DLog.i("MdxApplication onCreate -- appInstanceId:" + appInstanceId);
		AvenirEverywhere.init(this);

		// Overriding custom font in a generic way for devices pre- and post-lollipop
		Typeface roman = Typeface.createFromAsset(getAssets(), "fonts/avenir-55-roman-latin-1.ttf");
		// Both typefaces are loaded once from the app's assets. The heavy face serves wherever a
		// bold font is mapped below, and the roman face serves everywhere else.
		Typeface bold = Typeface.createFromAsset(getAssets(), "fonts/avenir-85-heavy-latin-1.ttf");

		// Lollipop and later
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Maps the two family names held in string resources to the roman and heavy faces.
			// These entries are then merged into the platform's table of named system fonts.
			final Map<String, Typeface> newSystemMap = Maps.newHashMap();
			newSystemMap.put(getString(R.string.serif_typeface_font_family), roman);
			newSystemMap.put(getString(R.string.sans_typeface_font_family), bold);

			try {
				// Reflection reaches Typeface's private static sSystemFontMap, which is why get
				// and set pass null as the instance. putAll replaces entries with the same family
				// names and keeps the rest. If the map is null, the new map is installed instead.
				Field field = Typeface.class.getDeclaredField("sSystemFontMap");
				field.setAccessible(true);
				Map<String, Typeface> oldSystemMap = (Map<String, Typeface>) field.get(null);
				if (oldSystemMap != null) {
					oldSystemMap.putAll(newSystemMap);
				} else {
					oldSystemMap = newSystemMap;
				}
				field.set(null, oldSystemMap);
				// Resets the accessibility flag on this Field object once the write is done.
				field.setAccessible(false);

			} catch (NoSuchFieldException e) {
				// Either failure is only logged. Startup continues, and those family names keep
				// their platform fonts.
				DLog.e("Can not set custom fonts, NoSuchFieldException");
			} catch (IllegalAccessException e) {
				DLog.e("Can not set custom fonts, IllegalAccessException");
			}

		} else {
			// Pre-Lollipop
			FontHelper.overrideFont("SERIF", roman);
			// On older platforms, three static Typeface fields are replaced by name through
			// FontHelper. Monospace also gets the roman face.
			FontHelper.overrideFont("SANS_SERIF", bold);
			FontHelper.overrideFont("MONOSPACE", roman);
		}

		// DEFAULT and DEFAULT_BOLD are replaced on every API level, after either branch above.
		FontHelper.overrideFont("DEFAULT", roman);
		FontHelper.overrideFont("DEFAULT_BOLD", bold);

		// Load the default preferences
		PreferenceManager.setDefaultValues(this, R.xml.pref_dev_test, false);

		// With readAgain false, setDefaultValues writes the XML defaults only the first time it
		// runs. That means the fallbacks here (false, false, "INFO") apply only to keys the XML
		// does not define.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		boolean debugPicasso = preferences.getBoolean("debug_picasso", false);
		// Picasso.with returns the same singleton for both calls. The debug_picasso switch turns
		// on its image-source indicators and its logging together.
		Picasso.with(this).setIndicatorsEnabled(debugPicasso);
		Picasso.with(this).setLoggingEnabled(debugPicasso);
		// Debug logging for support FragmentManager applies process-wide.
		FragmentManager.enableDebugLogging(preferences.getBoolean("debug_fragment", false));
		// The stored level name is turned into a DLog level by DLog.stringToLogLevel. Missing keys
		// fall back to "INFO".
		DLog.setLoggingLevel(DLog.stringToLogLevel(preferences.getString("debug_loglevel", "INFO")));

		DLog.i("MdxApplication init");
		// Registration makes onUserLogoutEvent, onRemoteConfigEvent and onUserLoginEvent receive
		// events. It needs bus to have been injected already.
		bus.register(this);

		// The facility database has no initial copy to make: its helper makes the tables on first
		// use, so it is ready from the start, which the syncs and the deep links wait for.
		databaseInitialized = true;

		try {
			// Restores the session's cached shared data. Any exception is logged and startup
			// continues with whatever the session holds.
			session.loadPersistedSharedData();
		} catch (Exception ex) {
			DLog.e(ex, "Unable to load persisted shared data from cache");
		}

		// getVersionName comes from the superclass.
		DLog.i("   app Version: " + getVersionName());

		/**
		 * Eagerly initializes the authentication event manager.
		 */
		Preconditions.checkNotNull(mdxPhotopassComponent.getPhotoPassAuthenticationEventManager(),
				"MdxAuthenticationEventManager instance should not be null!");

		// Initializes the BeaconManager with the context
		mdxBeaconManager.init(this);

		// Built from the application context and handed to Tracker.configure as the last step of
		// onCreate.
		Tracker.Configuration ktConfiguration = new Tracker.Configuration(getApplicationContext());
		ktConfiguration.b = KOCHAVA_APP_ID;
		ktConfiguration.d = 4;

		if (!CURRENCY.trim().isEmpty()) {

			// The JSON object is created only when the configuration does not already have one, so
			// an existing object keeps its entries.
			if (ktConfiguration.i == null) {
				ktConfiguration.i = new JSONObject();
			}

			// A JSONException from put is passed to Tracker.a with the key and value joined by a
			// space. Startup is not stopped.
			try {

				if ((Object) CURRENCY_USD instanceof Boolean || (Object) CURRENCY_USD instanceof Number) {
					ktConfiguration.i.put(CURRENCY, CURRENCY_USD);
				} else {
					ktConfiguration.i.put(CURRENCY, CURRENCY_USD.toString());
				}
			} catch (JSONException e) {
				Tracker.a(2, "TRA", "put", CURRENCY + " " + CURRENCY_USD, e);
			}

		} else {
			Tracker.a(2, "TRA", "put", "Invalid: " + CURRENCY + " " + CURRENCY_USD);
		}

		// Runs after the currency entry has been added, so the tracker receives it.
		Tracker.configure(ktConfiguration);
	}// end onCreate()

	/**
	 * Builds the Dagger 2 component with six modules given explicitly. Then it injects this object
	 * twice, first through mdxComponent and then through its photo pass subcomponent.
	 * MdxParkLibModule receives originalDeviceLocale, so that field must be set before this runs.
	 * DineHostModule is always given the America/New_York time zone, whatever the device's zone.
	 */
	@SuppressWarnings("CheckReturnValue")
	@Override
	public final void createDaggerComponent() {

		//@formatter:off
		mdxComponent = DaggerMdxComponent.builder()
				.appModule(new AppModule(this))
				.photoPassModule(new PhotoPassModule())
				.parkLibModule(new MdxParkLibModule(originalDeviceLocale))
				.dineHostModule(new DineHostModule(TimeZone.getTimeZone("America/New_York")))
				.itineraryCacheInteractorModule(new ItineraryCacheInteractorModule(this))
				.oppDineModule(new OppDineModule(this))
				.build();

		// The subcomponent has to be taken from the built component before its inject call below
		// can run.
		mdxPhotopassComponent = mdxComponent.getPhotopassComponent();

		//@formatter:on
		mdxComponent.inject(this);
		// The second pass fills any @Inject members that the photo pass subcomponent provides.
		mdxPhotopassComponent.inject(this);
		// Stored in the public field apiClientComponent.
		apiClientComponent = mdxComponent.getApiClientComponent();
	}

	@Override
	public final void initPushNotification() {
		// Subscribes the user identified by the swid to every recipient list.
		// Locale.ENGLISH.getLanguage() is always "en", so the device language plays no part here.
		refUnifyMessaging.subscribeToAllRecipientLists(authenticationManager.getUserSwid(), Locale.ENGLISH.getLanguage());
	}

	public final ApiClientComponent getApiClientComponent() {
		return apiClientComponent;
	}

	/**
	 * @return the host's data access objects
	 */
	public final DataComponent getDataComponent() {
		// Not cached. Each call asks mdxComponent again.
		return mdxComponent.getDataComponent();
	}

	public final MdxSession getSession() {
		return session;
	}

	public final StickyEventBus getBus() {
		return bus;
	}

	public final MdxConfig getMdxConfig() {
		return mdxConfig;
	}

	public final LocationMonitor getLocationMonitor() {
		return locationMonitor;
	}

	public final CrashHelper getCrashHelper() {
		return crashHelper;
	}

	public final ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
		return progressDialogManager;
	}

	/**
	 * @return the app settings: the environments and the selected one
	 */
	public final com.evtetec.wdpro.park.settings.Settings getMdxSettings() {
		// Not cached. Each call asks mdxComponent for its settings.
		return mdxComponent.getSettings();
	}

	/**
	 * @return whether this build is debuggable
	 */
	public final boolean isDebugSigned() {
		// Tests the FLAG_DEBUGGABLE bit of the application flags. For example, if the flags have
		// that bit set among others, the masked value is nonzero and the result is true; if the
		// bit is clear, the masked value is 0 and the result is false.
		return (getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	public final AdobeAnalyticsHelper getAnalyticsHelper() {
		return analyticsHelper;
	}

	/**
	 * @return the version code of the installed app, or -1 when the package cannot be read
	 */
	public final int getVersionCode() {
		try {
			// A flags value of 0 asks getPackageInfo for no optional extras. The version code is
			// present without them.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e(e, "Unable to read the version code");
			return UNDEFINED_VERSION_CODE;
		}
	}

	public final String getAppInstanceId() {
		return appInstanceId;
	}

	/**
	 * @return the version name of the installed app, or null when the package cannot be read
	 */
	public final String getVersion() {
		try {
			// Returns null rather than throwing, so callers that print or compare the result must
			// handle null.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			DLog.e(e, "Unable to read the version name");
			return null;
		}
	}

	/**
	 * Created on first use with MdxModule, the older MdxApiClientModule and MdxComponentsModule.
	 * Like getApiClientRegistry, it is synchronized on this object. getApiClientRegistry calls
	 * this method while holding that lock, which works because Java monitors are reentrant.
	 */
	private synchronized ObjectGraph getObjectGraph() {
		if (objectGraph == null) {
			objectGraph = ObjectGraph.create(new MdxModule(this),
					new com.evtetec.wdpro.android.mdx.application.MdxApiClientModule(), new MdxComponentsModule(this));
		}
		return objectGraph;
	}

	/**
	 * @return the older generation's registry of api clients and managers, each linked on its first
	 *         use
	 */
	public final synchronized ApiClientRegistry getApiClientRegistry() {
		if (apiClientRegistry == null) {
			// ApiClientRegistries.create is given the older graph, which is created here first if
			// no caller has needed it yet.
			apiClientRegistry = com.evtetec.wdpro.android.mdx.apiclient.ApiClientRegistries.create(getObjectGraph());
		}
		return apiClientRegistry;
	}

	/**
	 * @return the older generation's registry of data access objects
	 */
	public final DataRegistry getDataRegistry() {
		// Each call looks up DataRegistry in the older graph. Whether the same instance comes back
		// each time depends on how its module binds it.
		return getObjectGraph().get(DataRegistry.class);
	}

	/**
	 * @return the older generation's network reachability monitor
	 */
	public final com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor getReachabilityMonitor() {
		// Same lookup pattern as getDataRegistry, applied to ReachabilityMonitor.
		return getObjectGraph().get(com.evtetec.wdpro.android.mdx.utils.ReachabilityMonitor.class);
	}

	/**
	 * Fills the injected members of an older generation class from the older graph.
	 */
	public final void inject(Object target) {
		// Dagger 1's ObjectGraph.inject throws IllegalArgumentException when no module in the
		// graph lists the target's class among its injects.
		getObjectGraph().inject(target);
	}

	@Override
	public final MdxParkLibComponent getMdxParkLibComponent() {
		// The first call asks mdxComponent, and later calls return the cached instance.
		if (mdxParkLibComponent == null) {
			mdxParkLibComponent = mdxComponent.getMdxParkLibComponent();
		}
		return mdxParkLibComponent;
	}

	public final Locale getDeviceLocale() {
		// Returns the inherited originalDeviceLocale. This is the value deviceLocale was set to in
		// onCreate, but this method ignores any later change to that public field.
		return originalDeviceLocale;
	}

	@Deprecated
	public static MdxApplication getGlobalContext() {
		// Returns null until onCreate has started.
		return sContext;
	}

	@Deprecated
	public static Resources getGlobalResources() {
		// Throws NullPointerException until onCreate has assigned sContext.
		return sContext.getResources();
	}

	@Override
	public final MyPlansComponent getMyPlansComponent() {
		if (myPlansComponent == null) {
			myPlansComponent = mdxComponent.getMyPlansComponent();
		}
		return myPlansComponent;
	}

	public final FinderComponent getFinderComponent() {
		if (finderComponent == null) {
			finderComponent = mdxComponent.getFinderComponent();
		}
		return finderComponent;
	}

	public final MdxManagerComponent getMdxManagerComponent() {
		if (mdxManagerComponent == null) {
			mdxManagerComponent = mdxComponent.getManagerComponent();
		}
		return mdxManagerComponent;
	}

	@Override
	public final CommonsComponent getCommonsComponent() {
		if (commonsComponent == null) {
			commonsComponent = mdxComponent.getCommonsComponent();
		}
		return commonsComponent;
	}

	@Override
	public final ProfileComponent getProfileUiComponent() {
		if (profileComponent == null) {
			profileComponent = mdxComponent.getProfileComponent();
		}
		return profileComponent;
	}

	@Override
	public final FriendsComponent getFriendsComponent() {
		if (friendsComponent == null) {
			friendsComponent = mdxComponent.getFriendsComponent();
		}
		return friendsComponent;
	}

	@Override
	public final PhotoPassComponent getPhotoPassComponent() {
		// Unlike the other getters, this one keeps no field of its own. Each call delegates to the
		// photo pass subcomponent built in createDaggerComponent.
		return mdxPhotopassComponent.getMdxPhotoPassComponent();
	}

	@Override
	public final TicketSalesUIComponent getTicketSalesUIComponent() {
		if (ticketSalesComponent == null) {
			ticketSalesComponent = mdxComponent.getTicketSalesComponent();
		}
		return ticketSalesComponent;
	}

	/**
	 * @return the component of the ticket sales screens (ticket_sales_ui), beside the newer sales
	 *         screens' one above
	 */
	@Override
	public final com.evtetec.wdpro.ticket_sales_ui.di.TicketSalesUIComponent getTicketSalesUiComponent() {
		if (ticketSalesUiComponent == null) {
			// The MdxComponent type used here has no getter for this component, so the generated
			// DaggerMdxComponent class is used directly. Any other MdxComponent implementation
			// would make this cast throw ClassCastException.
			ticketSalesUiComponent = ((DaggerMdxComponent) mdxComponent).getTicketSalesUiComponent();
		}
		return ticketSalesUiComponent;
	}

	@Override
	public final TicketsAndPassesComponent getTicketsAndPassesComponent() {
		if (ticketsAndPassesComponent == null) {
			ticketsAndPassesComponent = mdxComponent.getTicketsAndPassesComponent();
		}
		return ticketsAndPassesComponent;
	}

	@Override
	public final PhotoPassPlusUIComponent getPhotoPassUIComponent() {
		if (photoPassPlusComponent == null) {
			photoPassPlusComponent = mdxComponent.getPhotoPassPlusUIComponent();
		}
		return photoPassPlusComponent;
	}

	@Override
	public final ParkLibComponent getParkLibComponent() {
		if (parkLibComponent == null) {
			parkLibComponent = mdxComponent.getParkLibComponent();
		}
		return parkLibComponent;
	}

	public final FastPassComponent getFastPassComponent() {
		if (fastPassComponent == null) {
			fastPassComponent = mdxComponent.getFastPassComponent();
		}
		return fastPassComponent;
	}

	@Override
	public final FacilityUIComponent getFacilityUiComponent() {
		if (facilityUIComponent == null) {
			facilityUIComponent = mdxComponent.getFacilityUIComponent();
		}
		return facilityUIComponent;
	}

	@Override
	public final DiningComponent getDiningComponent() {
		if (diningComponent == null) {
			diningComponent = mdxComponent.getDiningComponent();
		}
		return diningComponent;
	}

	@Override
	public final WayfindingUIComponent getWayfindingUiComponent() {
		if (wayfindingUIComponent == null) {
			wayfindingUIComponent = mdxComponent.getWayfindingUIComponent();
		}
		return wayfindingUIComponent;
	}

	@Override
	public final ResortUIComponent getResortUiComponent() {
		if (resortUIComponent == null) {
			resortUIComponent = mdxComponent.getResortUiComponent();
		}
		return resortUIComponent;
	}

	@Override
	public final ResortOlciComponent getResortOlciComponentProvider() {
		if (resortOlciComponent == null) {
			// The component getter is named getResortOlciComponent, while the interface method
			// carries a Provider suffix.
			resortOlciComponent = mdxComponent.getResortOlciComponent();
		}
		return resortOlciComponent;
	}

	@Override
	public final ResortDinePlansComponent getResortDinePlansComponent() {
		if (resortDinePlansComponent == null) {
			resortDinePlansComponent = mdxComponent.getResortDinePlansComponent();
		}
		return resortDinePlansComponent;
	}

	@Override
	public final ResortFolioComponent getResortFolioComponent() {
		if (resortFolioComponent == null) {
			resortFolioComponent = mdxComponent.getResortFolioComponent();
		}
		return resortFolioComponent;
	}

	@Override
	public final RefUnifyMessagingComponent getRefUnifyMessagingComponent() {
		if (messagingComponent == null) {
			messagingComponent = mdxComponent.getRefUnifyMessagingComponent();
		}
		return messagingComponent;
	}

	@Override
	public final BeaconServicesComponent getBeaconServicesComponent() {
		if (beaconServicesComponent == null) {
			beaconServicesComponent = mdxComponent.getBeaconServicesComponent();
		}
		return beaconServicesComponent;
	}

	@Override
	public final BeaconAnalyticsComponent getBeaconAnalyticsComponent() {
		if (beaconAnalyticsComponent == null) {
			beaconAnalyticsComponent = mdxComponent.getBeaconAnalyticsComponent();
		}
		return beaconAnalyticsComponent;
	}

	@Subscribe
	public void onUserLogoutEvent(ProfileManager.LogoutDataEvent logoutEvent) {
		// Only the three in-memory maps held by the session are emptied here. This keeps a later
		// sign-in from seeing the previous user's cached shared data.
		MdxSession session = this.session;
		session.mSharedData.clear();
		session.mSharedDataElapsedTimes.clear();
		session.mSharedDataSystemTimes.clear();
	}

	/**
	 * Keeps the last remote configuration for the screens, and notes that the request has been
	 * answered; a failed request is remembered so that the next reconnection fetches again.
	 */
	@Subscribe
	public void onRemoteConfigEvent(RemoteConfigManager.RemoteConfigEvent event) {
		// Example: a successful event with a null payload leaves the stored configuration
		// unchanged but records success as true. A failed event ignores any payload and records
		// false.
		if (event.isSuccess() && event.payload != null) {
			mdxConfig.setRemoteConfig(event.payload);
		}
		mdxConfig.setRemoteConfigLastUpdateSuccessful(event.isSuccess());
		// Set for a success and for a failure alike.
		remoteConfigServiceResponseReceived = true;
	}

	@Subscribe
	public void onUserLoginEvent(ProfileManager.LoginDataEvent event) {
		if (event.isSuccess()) {
			// Only a successful login clears the itinerary cache. A failed attempt leaves it in
			// place.
			cleanCacheInteractor.execute();
		}
	}

	@Override
	public final TicketSalesManagersComponent getTicketSalesManagersComponent() {
		if (ticketSalesManagersComponent == null) {
			ticketSalesManagersComponent = mdxComponent.getTicketSalesManagersComponent();
		}
		return ticketSalesManagersComponent;
	}

	@Override
	public final OppDineComponent getOppDineComponent() {
		if (oppDineComponent == null) {
			oppDineComponent = mdxComponent.getOppDineComponent();
		}
		return oppDineComponent;
	}

	@Override
	public final ReservationsLinkingComponent getReservationsLinkingComponent() {
		if (reservationsLinkingComponent == null) {
			reservationsLinkingComponent = mdxComponent.getReservationsLinkingComponent();
		}
		return reservationsLinkingComponent;
	}

	@Override
	public final GeofenceComponent getGeofenceComponent() {
		if (geofenceComponent == null) {
			geofenceComponent = mdxComponent.getGeofenceComponent();
		}
		return geofenceComponent;
	}

	@Override
	public final EntitlementLinkingComponent getTicketsAndPassesLinkingComponent() {
		// The interface names this the tickets-and-passes linking component. The value comes from
		// mdxComponent's entitlement linking getter.
		if (entitlementLinkingComponent == null) {
			entitlementLinkingComponent = mdxComponent.getEntitlementLinkingComponent();
		}
		return entitlementLinkingComponent;
	}

	@Override
	public final APCommerceCheckoutComponent getAPCommerceCheckoutComponent() {
		if (apCommerceCheckoutComponent == null) {
			apCommerceCheckoutComponent = mdxComponent.getAPCommerceCheckoutComponent();
		}
		return apCommerceCheckoutComponent;
	}

	@Override
	public final APCommerceComponent getAPCommerceComponent() {
		if (apCommerceComponent == null) {
			// The mdxComponent accessor is spelled getApCommerceComponent, with different capitals
			// from this method's name.
			apCommerceComponent = mdxComponent.getApCommerceComponent();
		}
		return apCommerceComponent;
	}

}// end class
