/*
 * Wires the renewal managers to a LocalServer that the tests answer by path. One OkHttp-based
 * client, an AuthenticationManager seeded with a guest account and token, and an OAuthApiClient
 * over both feed the booking and entitlement clients. Each manager is wrapped by proxy, whose
 * InvocationCallableFactory uses the one shared bus, and the proxied managers are what the
 * components hand out. The constructor does all the wiring and installs the components into
 * APCommerceTestApplication, and stop shuts the server down once a test ends. The static helpers
 * defaults, provider and await give the tests inert interfaces, fixed providers and a
 * looper-driven wait.
 */
package com.evtetec.wdpro.ap_commerce_checkout;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ap_commerce_checkout.di.APCommerceCheckoutComponent;
import com.evtetec.wdpro.ap_commerce_checkout.utils.APCommerceCheckoutAnalyticsManager;
import com.evtetec.wdpro.apcommerce.APCommerceConfiguration;
import com.evtetec.wdpro.apcommerce.di.APCommerceComponent;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity;
import com.evtetec.wdpro.apcommerce.ui.activities.APRenewalActivity_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment;
import com.evtetec.wdpro.apcommerce.ui.fragments.APCommerceBaseFragment_MembersInjector;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManager;
import com.evtetec.wdpro.apcommerce.ui.managers.APRenewalDataManagerImpl;
import com.evtetec.wdpro.apcommerce.ui.managers.APUpgradesDataManager;
import com.evtetec.wdpro.apcommerce.util.string.provider.APCommerceStringProvider;
import com.evtetec.wdpro.apcommerce.util.string.provider.DLRAPCommerceStringProvider;
import com.evtetec.wdpro.base_sales_ui_lib.analytics.TicketSalesAnalyticsHelper;
import com.evtetec.wdpro.base_sales_ui_lib.di.TicketSalesUIComponent;
import com.evtetec.wdpro.base_sales_ui_lib.fragments.ProgressDialogFragment;
import com.evtetec.wdpro.base_sales_ui_lib.manager.ProfileManager;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.BannerMessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilder;
import com.evtetec.wdpro.base_sales_ui_lib.message_controller.MessageControllerBuilderFactory;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.utils.NetworkUtils;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.service.model.PersonName;
import com.evtetec.wdpro.service.model.Phone;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.ProfileGuestBody;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.ticket_sales_base_lib.business.TicketSalesEnvironment;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.checkout.BookingApiClientImpl;
import com.evtetec.wdpro.ticket_sales_managers.BookingApiSessionStore;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.service.DisneyThemePark;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;
import com.google.common.base.Defaults;
import com.google.common.base.Supplier;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * What the renewal checkout tests share: the entitlement and booking services on a local server,
 * reached through the real http clients with a signed-in guest's token, the managers behind the
 * proxy that posts their events on the bus, and the components the screens take from the
 * application.
 */
public final class APCommerceTestSupport {

    /**
     * SWID is also the primary guest of both entitlements in ENTITLEMENTS and the swid stored on
     * the account in the constructor. TICKETS_PATH embeds it, so changing it moves the path the
     * entitlements are served on.
     */
    public static final String SWID = "GUEST-1";
    /**
     * Resolves to /evas/entitlements/v2/B2C/GUEST-1/tickets, which sits under the /evas prefix
     * that EntitlementsEnvironment gives the entitlement service.
     */
    public static final String TICKETS_PATH = "/evas/entitlements/v2/B2C/" + SWID + "/tickets";
    /**
     * The create order URL of BookingEnvironment is this path after the server URL, and the cancel
     * URL appends /cancel to it.
     */
    public static final String ORDERS_PATH = "/booking/orders";
    /**
     * BookingEnvironment's checkout template /booking/orders/%s/checkout, filled with ORDER-1 (the
     * orderId of CREATED_ORDER), gives this path.
     */
    public static final String CHECKOUT_PATH = "/booking/orders/ORDER-1/checkout";
    /**
     * Built the same way, from the monthly contract template and ORDER-1.
     */
    public static final String CONTRACT_PATH = "/booking/orders/ORDER-1/contract";

    /**
     * The resource classes of the support libraries that the screens' widgets read at run time.
     * Naming them here has them compiled together with the tests.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class, android.support.v7.cardview.R.class,
            android.support.design.R.class, android.support.transition.R.class,
            com.sothree.slidinguppanel.library.R.class};

    /**
     * Two passes of the guest renew, into a product that can be paid monthly and one that can't.
     */
    public static final String ENTITLEMENTS = "{\"entitlements\": ["
            + "{\"visualId\": \"AP-0001\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"defaultRenewableProductId\": \"PI-GOLD\", \"renewalProductIds\": [\"PI-GOLD\"],"
            + " \"primaryGuest\": \"" + SWID + "\", \"renewable\": true, \"validEndDate\": \"2030-01-31\","
            + " \"assignedGuest\": {\"firstName\": \"Ann\", \"lastName\": \"Lee\", \"profileId\": \"" + SWID + "\"}},"
            + "{\"visualId\": \"AP-0002\", \"productInstanceId\": \"PI-OLD\", \"category\": {\"id\": \"AnnualPass\"},"
            + " \"defaultRenewableProductId\": \"PI-SILVER\", \"renewalProductIds\": [\"PI-SILVER\"],"
            + " \"primaryGuest\": \"" + SWID + "\", \"renewable\": true,"
            + " \"assignedGuest\": {\"firstName\": \"Bob\", \"lastName\": \"Lee\"}}],"
            + " \"productInstances\": {"
            + "\"PI-OLD\": {\"id\": \"PI-OLD\", \"productTypeId\": \"old\", \"names\": {\"standardName\": {\"text\": \"Old Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"400.00\", \"tax\": \"0.00\", \"total\": \"400.00\"}},"
            + "\"PI-GOLD\": {\"id\": \"PI-GOLD\", \"productTypeId\": \"gold\", \"sku\": \"SKU-GOLD\","
            + " \"names\": {\"standardName\": {\"text\": \"Gold Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"500.00\", \"tax\": \"40.00\", \"total\": \"540.00\"},"
            + " \"pricePerMonth\": \"40.00\", \"deposit\": \"60.00\", \"monthlyPaymentEligible\": true, \"policyIds\": []},"
            + "\"PI-SILVER\": {\"id\": \"PI-SILVER\", \"productTypeId\": \"silver\", \"sku\": \"SKU-SILVER\","
            + " \"names\": {\"standardName\": {\"text\": \"Silver Pass\"}},"
            + " \"pricing\": {\"currency\": \"USD\", \"subtotal\": \"300.00\", \"tax\": \"24.00\", \"total\": \"324.00\"},"
            + " \"pricePerMonth\": \"25.00\", \"deposit\": \"40.00\", \"monthlyPaymentEligible\": false, \"policyIds\": []}}}";

    /**
     * The order the booking service creates for the renewal of both passes.
     */
    public static final String CREATED_ORDER = "{\"orderId\": \"ORDER-1\", \"bookingStatus\": \"IN_PROGRESS\","
            + " \"pricing\": {\"subtotal\": {\"currency\": \"USD\", \"value\": \"800.00\"},"
            + " \"total\": {\"currency\": \"USD\", \"value\": \"864.00\"}},"
            + " \"orderItems\": ["
            + "{\"id\": \"OI-1\", \"ticket\": {\"products\": [{\"quantity\": 1,"
            + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-GOLD\"}}}]}},"
            + "{\"id\": \"OI-2\", \"ticket\": {\"products\": [{\"quantity\": 1,"
            + " \"links\": {\"productInstance\": {\"href\": \"https://example.com/products/PI-SILVER\"}}}]}}]}";

    /**
     * Created in the constructor. Tests register answers on it by path and read the last request
     * body received on each path, and stop shuts it down.
     */
    public final LocalServer server;
    /**
     * The one bus behind every proxy made by proxy, and behind the commons component and its
     * reachability monitor.
     */
    public final StickyEventBus bus = new StickyEventBus();
    public final AuthenticationManager authenticationManager;
    /**
     * The unwrapped checkout manager, kept beside checkoutManager, which is the proxied one the
     * checkout component hands to the screens.
     */
    public final APCommerceCheckoutManagerImpl checkoutManagerImpl;
    public final APCommerceCheckoutManager checkoutManager;
    /**
     * Also unwrapped. renewalDataManager is the proxied one the renewal component hands out, and
     * the tests read the loaded passes through it.
     */
    public final APRenewalDataManagerImpl renewalDataManagerImpl;
    public final APRenewalDataManager renewalDataManager;
    /**
     * A single instance shared by the renewal data manager and injected into the activity and
     * fragments, so all of them see the same fixed answers.
     */
    public final APCommerceConfiguration configuration = new Configuration();
    /**
     * Built on the Robolectric application, and shared by the renewal data manager and the renewal
     * component.
     */
    private final APCommerceStringProvider stringProvider =
            new DLRAPCommerceStringProvider(RuntimeEnvironment.getApplication());

    /**
     * Builds in dependency order: the server, then the http and auth stack, then the managers on
     * top of it, and last the components, which need the proxied managers.
     */
    public APCommerceTestSupport() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        // A single HttpApiClient, so the auth manager and the OAuth client send through the same
        // OkHttp client.
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The auth manager is pointed at the local server's URL.
        authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        // The token is stored on the account before OAuthApiClient is built, so the account
        // already holds it when the managers first call out.
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        // The swid stored here equals SWID, the primary guest and profileId used in ENTITLEMENTS.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        // Stores the guest's name as JSON user data, and the next call stores UserMinimumProfile's
        // class name beside it.
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdata", "{\"firstName\": \"Ann\", \"lastName\": \"Lee\"}");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.userdataclass", UserMinimumProfile.class.getName());
        OAuthApiClient oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);

        // The checkout manager gets a booking client built on the OAuth client with URLs from
        // BookingEnvironment, a session store on the application, and an inert CrashHelper from
        // defaults.
        checkoutManagerImpl = new APCommerceCheckoutManagerImpl(application,
                new GeneralTicketSalesCheckoutManagerImpl.Creator(new BookingApiClientImpl(oAuthApiClient,
                        new BookingEnvironment(server.url()))),
                new BookingApiSessionStore(application), defaults(CrashHelper.class), null, null, null);
        checkoutManager = proxy(checkoutManagerImpl);
        // The renewal data manager loads entitlements through the OAuth client with
        // EntitlementsEnvironment's URLs, and shares configuration and stringProvider with the
        // components.
        renewalDataManagerImpl = new APRenewalDataManagerImpl(
                new TicketsAndPassesTmsApiClientImpl(oAuthApiClient, new EntitlementsEnvironment(server.url())),
                configuration, authenticationManager, null, stringProvider, new Time());
        renewalDataManager = proxy(renewalDataManagerImpl);

        // Components are installed only under APCommerceTestApplication, which RenewalCheckoutTest
        // sets in its Config. Under another application the managers are still built, but the
        // screens get no components from here.
        if (application instanceof APCommerceTestApplication) {
            APCommerceTestApplication testApplication = (APCommerceTestApplication) application;
            testApplication.commonsComponent = commonsComponent();
            testApplication.ticketSalesUIComponent = ticketSalesUIComponent();
            testApplication.apCommerceComponent = apCommerceComponent();
            // Answers the proxied checkout manager, so checkout calls go through the proxy like
            // the other managers.
            testApplication.apCommerceCheckoutComponent = new APCommerceCheckoutComponent() {
                @Override
                public APCommerceCheckoutManager getAPCommerceCheckoutManager() {
                    return checkoutManager;
                }
            };
        }
    }

    /**
     * Tests call this after each run, and the next constructor starts a new server.
     */
    public void stop() {
        server.stop();
    }

    /**
     * Wraps the manager in the proxy that runs its calls off the main thread and posts the events
     * it answers with on the bus, as the app's graph does.
     */
    public <T> T proxy(Object manager) {
        // A new cache is made on each call, so two proxies share the bus but never each other's
        // cached results.
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        return new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer()).createProxy(manager);
    }

    /**
     * The monitor and both helpers are built once, so every call to their getters returns the same
     * instance. The navigation listener is a new inert proxy on each call, and the sync adapter is
     * null.
     */
    private CommonsComponent commonsComponent() {
        // The monitor is given the same shared bus.
        final ReachabilityMonitor reachabilityMonitor =
                new ReachabilityMonitor(RuntimeEnvironment.getApplication(), bus, null);
        final CrashHelper crashHelper = defaults(CrashHelper.class);
        final AnalyticsHelper analyticsHelper = defaults(AnalyticsHelper.class);
        return new CommonsComponent() {
            @Override
            public StickyEventBus getStickyEventBus() {
                return bus;
            }

            @Override
            public ReachabilityMonitor getReachabilityMonitor() {
                return reachabilityMonitor;
            }

            @Override
            public Navigator.NavigationListener getNavigationListener() {
                return defaults(Navigator.NavigationListener.class);
            }

            @Override
            public SyncAdapter getSyncAdapter() {
                return null;
            }

            @Override
            public CrashHelper getCrashHelper() {
                return crashHelper;
            }

            @Override
            public AnalyticsHelper getAnalyticsHelper() {
                return analyticsHelper;
            }

            @Override
            public AuthenticationManager getAuthenticationManager() {
                return authenticationManager;
            }
        };
    }

    /**
     * The sales screens' helpers; the guest's profile and wallet come from {@link GuestProfile}.
     */
    private TicketSalesUIComponent ticketSalesUIComponent() {
        // The analytics helper, flow type provider and profile manager are built once per
        // component. The analytics manager, network utils, progress dialog manager and message
        // builder factory are created anew on each getter call.
        final Application application = RuntimeEnvironment.getApplication();
        final TicketSalesAnalyticsHelper analyticsHelper = new TicketSalesAnalyticsHelper(defaults(AnalyticsHelper.class));
        final PurchaseFlowTypeProvider purchaseFlowTypeProvider = new PurchaseFlowTypeProvider();
        // GuestProfile goes through proxy like the managers, so its answers use the same bus.
        final ProfileManager profileManager = proxy(new GuestProfile());
        return new TicketSalesUIComponent() {
            @Override
            public TicketSalesConfigManager getTicketSalesConfigManager() {
                // Answers null, as do the price per ticket view creator and, in the renewal
                // component, the upgrades data manager.
                return null;
            }

            @Override
            public AuthenticationManager getAuthenticationManager() {
                return authenticationManager;
            }

            @Override
            public AnalyticsManager getAnalyticsManager() {
                return new APCommerceCheckoutAnalyticsManager();
            }

            @Override
            public TicketSalesHostContext getHostContext() {
                return defaults(TicketSalesHostContext.class);
            }

            @Override
            public TicketSalesAnalyticsHelper getTicketSalesAnalyticsHelper() {
                return analyticsHelper;
            }

            @Override
            public NetworkUtils getNetworkUtils() {
                return new NetworkUtils(application);
            }

            @Override
            public PurchaseFlowTypeProvider getPurchaseFlowTypeProvider() {
                return purchaseFlowTypeProvider;
            }

            @Override
            public ProfileManager getProfileManager() {
                return profileManager;
            }

            @Override
            public PricePerTicketViewCreator getPricePerTicketViewCreator() {
                return null;
            }

            @Override
            public ProgressDialogFragment.ProgressDialogManager getProgressDialogManager() {
                return new ProgressDialogFragment.ProgressDialogManager();
            }

            @Override
            public MessageControllerBuilderFactory getMessageControllerBuilderFactory() {
                // Each factory call builds a new BannerMessageControllerBuilder.
                return new MessageControllerBuilderFactory() {
                    @Override
                    public MessageControllerBuilder getMessageControllerBuilder() {
                        return new BannerMessageControllerBuilder();
                    }
                };
            }
        };
    }

    /**
     * Injection runs the generated MembersInjector classes, passing providers built by provider in
     * the order their create methods take them.
     */
    private APCommerceComponent apCommerceComponent() {
        return new APCommerceComponent() {
            @Override
            public void inject(APRenewalActivity activity) {
                // The activity is injected with the shared configuration.
                APRenewalActivity_MembersInjector.create(provider(configuration)).injectMembers(activity);
            }

            @Override
            public void inject(APCommerceBaseFragment fragment) {
                // Fragments are injected with the shared configuration and a Time made fresh on
                // each injection.
                APCommerceBaseFragment_MembersInjector.create(provider(configuration), provider(new Time()))
                        .injectMembers(fragment);
            }

            @Override
            public APRenewalDataManager getAPRenewalDataManager() {
                return renewalDataManager;
            }

            @Override
            public APUpgradesDataManager getAPUpgradesDataManager() {
                return null;
            }

            @Override
            public APCommerceStringProvider getApCommerceStringProvider() {
                return stringProvider;
            }
        };
    }

    /**
     * Wraps a value as a Provider that answers the same reference on every get, null included, so
     * fixed objects can be passed to MembersInjector.create.
     */
    public static <T> Provider<T> provider(final T value) {
        return new Provider<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    /**
     * An implementation of the interface whose methods do nothing and answer defaults: false, 0,
     * an empty map, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T defaults(final Class<T> type) {
        // java.lang.reflect.Proxy requires type to be an interface and throws
        // IllegalArgumentException otherwise. The proxy is defined in type's own class loader.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Proxy routes equals, hashCode and toString from Object to this handler. equals
                // compares identity against its one argument, hashCode is the identity hash, and
                // toString, the remaining case, answers the interface's name.
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : type.getName();
                }
                // A return type of Map gets a new, empty, mutable HashMap on each call instead of
                // null.
                if (Map.class.isAssignableFrom(method.getReturnType())) {
                    return new HashMap<String, Object>();
                }
                // Guava's Defaults gives false for boolean, zero for the other primitives, and
                // null for void and every reference type. So a method returning a List or a String
                // answers null.
                return Defaults.defaultValue(method.getReturnType());
            }
        });
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void await(Supplier<Boolean> condition) {
        // The deadline is wall-clock time, ten seconds after the call.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper before each check, so work that background
            // threads post to the main thread executes on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            // A condition that is already true returns after one idle, without sleeping.
            if (condition.get()) {
                return;
            }
            // This is checked after the condition, so the condition gets one more look past the
            // deadline. fail throws AssertionError, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("The condition was not met in time");
            }
            try {
                // Gives background threads, such as the proxied calls and the server, 20
                // milliseconds to progress before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and await returns even though the condition has
                // not held.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * The signed-in guest's profile, with a phone, and an empty wallet.
     */
    static final class GuestProfile implements ProfileManager {
        /**
         * One instance is shared by both fetch answers, so they carry the same profile object.
         */
        private final Profile profile = new Profile(null, "ann", null, null, "ann@example.com", null, null, "US",
                new PersonName(null, "Ann", null, "Lee", null), null, null,
                Collections.singletonList(new Phone(null, "555-555-0111", "NIGHT")), null, null, null, null, null,
                null, null, null);

        @Override
        public ProfileDataEvent fetchProfile(String swid) {
            ProfileDataEvent event = new ProfileDataEvent();
            event.setResult(profile);
            return event;
        }

        @Override
        public UserIdProfileAndPaymentEvent fetchUserIdentificationProfileAndPaymentAccounts(String swid) {
            // The profile travels in the event's field, while the event's result is null.
            UserIdProfileAndPaymentEvent event = new UserIdProfileAndPaymentEvent();
            event.profile = profile;
            event.setResult(null);
            return event;
        }

        /**
         * Updates are dropped, so later fetches still answer the original profile.
         */
        @Override
        public void updateProfile(String swid, ProfileGuestBody body) {
        }

        /**
         * preload and noCache both return this, so chained calls reach the same fixed profile.
         */
        @Override
        public ProfileManager preload() {
            return this;
        }

        @Override
        public ProfileManager noCache() {
            return this;
        }
    }

    /**
     * Fixed answers for the renewal screens and data manager: useEnv2 is false, there is no link
     * passes entry, the park is DLR, and a help desk number is given.
     */
    private static final class Configuration implements APCommerceConfiguration {
        @Override
        public boolean useEnv2() {
            return false;
        }

        @Override
        public IntentNavigationEntry getLinkPassesNavigationEntry() {
            return null;
        }

        @Override
        public DisneyThemePark getThemePark() {
            return DisneyThemePark.DLR;
        }

        @Override
        public String getAPCommerceHelpDeskPhoneNumber() {
            return "555-0100";
        }
    }

    /**
     * Points every booking URL at the local server. The checkout and contract templates keep %s
     * for the order id, so ORDER-1 turns them into CHECKOUT_PATH and CONTRACT_PATH.
     */
    private static final class BookingEnvironment implements TicketSalesEnvironment {
        private final String baseUrl;

        BookingEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getTicketSalesProductServiceUrl() {
            return baseUrl + "/assembler/products";
        }

        @Override
        public String getTicketSalesCreateOrderUrl() {
            return baseUrl + ORDERS_PATH;
        }

        @Override
        public String getTicketSalesCancelOrderUrl() {
            return baseUrl + ORDERS_PATH + "/cancel";
        }

        @Override
        public String getTicketSalesLexVASUrl() {
            return baseUrl + "/lexvas";
        }

        @Override
        public String getTicketSalesExpressCheckoutUrl() {
            return baseUrl + "/booking/orders/%s/checkout";
        }

        @Override
        public String getTicketSalesMonthlyContractUrl() {
            return baseUrl + "/booking/orders/%s/contract";
        }
    }

    /**
     * Points the entitlement services at the local server, and its /evas base is the prefix of
     * TICKETS_PATH.
     */
    private static final class EntitlementsEnvironment implements TicketsAndPassesEnvironment {
        private final String baseUrl;

        EntitlementsEnvironment(String baseUrl) {
            this.baseUrl = baseUrl;
        }

        @Override
        public String getEntitlementViewAssemblyServiceUrl() {
            return baseUrl + "/evas";
        }

        @Override
        public String getServiceBaseUrl() {
            return baseUrl;
        }

        @Override
        public String getTicketManagementServiceUrl() {
            return baseUrl + "/tms";
        }

        @Override
        public String getTicketTransferServiceUrl() {
            return baseUrl + "/transfer";
        }

        @Override
        public String getLexVasServiceUrl() {
            return baseUrl + "/lexvas";
        }

        @Override
        public String getTickeratorSessionUrl() {
            return baseUrl + "/session";
        }
    }
}
