/*
 * Builds the profile screens' object graph for Robolectric tests against a local server: one HTTP
 * client shared by the authentication manager and the OAuth client, a profile environment whose
 * every service URL points at a path on that server, the real user and payment clients, and
 * managers wrapped by a proxy factory that shares one invocation cache with the profile manager.
 * The two components hand these objects to the screens. install must run before a screen starts,
 * and signIn and answerProfile before a screen asks for the guest's profile. Tests poll with
 * await, since managers answer on other threads and deliver on the main looper; stop ends the
 * server.
 */
package com.evtetec.wdpro.profile_ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.CommonsMapConfiguration;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.profile_ui.di.ProfileComponent;
import com.evtetec.wdpro.profile_ui.manager.AddressValidationManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManager;
import com.evtetec.wdpro.profile_ui.manager.PaymentManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerAsyncApiCallsImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfileManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.model.DefaultAvatarSorter;
import com.evtetec.wdpro.profile_ui.model.ProfileLandingRows;
import com.evtetec.wdpro.profile_ui.notification.presentation.view.NotificationPreferencesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ContactEditFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment;
import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.AvatarSelectorFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.CommunicationPrefsFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.IncrementalRegistrationFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.MembershipsAndPassesFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.PaymentMethodsInformationFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.PersonalInfoFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.ProfileViewFragment_MembersInjector;
import com.evtetec.wdpro.profile_ui.ui.fragments.RegistrationFragment_MembersInjector;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.service.business.PaymentApiClientImpl;
import com.evtetec.wdpro.service.business.UserApiClientImpl;
import com.evtetec.wdpro.service.model.ProfileEnvironment;
import com.google.common.base.Defaults;
import com.google.common.base.Supplier;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.robolectric.RuntimeEnvironment;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * The profile screens wired as the app wires them, with the profile, payment and authorization
 * services on a local server: the real managers behind their proxies, the real user and payment
 * clients, and an account whose public token is set. Collaborators the screens under test do not
 * rely on (analytics, location, messaging) answer with defaults.
 */
public final class ProfileTestEnvironment {

    /**
     * The resource classes of the support libraries that the screens' widgets read at run time.
     * Naming them here has them compiled together with the tests.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class, android.support.v7.cardview.R.class,
            android.support.design.R.class, android.support.transition.R.class};

    /**
     * Path prefix of the authorization client's endpoints on the profile service; TEST-CLIENT
     * matches getAuthzClientId below.
     */
    public static final String CLIENTS = "/profile/v4/clients/TEST-CLIENT";
    public static final String SWID = "{1234-ABCD}";
    /**
     * SWID with its braces percent-encoded as %7B and %7D, the form it takes in request paths.
     */
    public static final String ENCODED_SWID = "%7B1234-ABCD%7D";

    /**
     * Every service and the authorization endpoint point here; the base URL is read once in the
     * constructor.
     */
    public final LocalServer server;
    /**
     * The same bus goes to the invocation callables and to the commons component, so managers and
     * screens share it.
     */
    public final StickyEventBus bus = new StickyEventBus();
    public final AuthenticationManager authenticationManager;
    public final ProfileManager profileManager;
    public final PaymentManager paymentManager;
    public final ProfileConfiguration profileConfiguration;
    public final CommonsComponent commonsComponent;
    public final ProfileComponent profileComponent;

    /**
     * Order matters: the server must exist before its URL is read, the user client before the
     * payment client that takes it, and the commons component before the profile component, which
     * reads its reachability monitor.
     */
    public ProfileTestEnvironment() throws IOException {
        server = new LocalServer();
        final String baseUrl = server.url();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        // The authentication manager talks to the local server and starts with a public token
        // already set, so calls needing only that token work before sign-in.
        authenticationManager = TestAuthentication.newManager(httpApiClient, baseUrl, "public-1");
        OAuthApiClient oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);
        // Routes every service URL to its own path on the local server; getOneViewEnv answers
        // null.
        ProfileEnvironment profileEnvironment = new ProfileEnvironment() {
            @Override
            public String getGrxUrl() {
                return baseUrl + "/grx";
            }

            @Override
            public String getProfileServiceBaseUrl() {
                return baseUrl + "/profile";
            }

            @Override
            public String getAuthzClientId() {
                return "TEST-CLIENT";
            }

            @Override
            public String getDomain() {
                return "test";
            }

            @Override
            public String getSite() {
                return "test";
            }

            @Override
            public String getLanguageCode() {
                return "en";
            }

            @Override
            public String getOneViewEnv() {
                return null;
            }

            @Override
            public String getRegion() {
                return "us";
            }

            @Override
            public String getServiceBaseUrl() {
                return baseUrl + "/service";
            }

            @Override
            public String getAssemblyServiceUrl() {
                return baseUrl + "/assembly";
            }

            @Override
            public String getHighTrustAssemblyServiceUrl() {
                return baseUrl + "/hightrust";
            }

            @Override
            public String getApimExpandServiceUrl() {
                return baseUrl + "/apim";
            }
        };
        // Fixed answers for the screens: the destination, empty landing rows, and screen recording
        // on.
        profileConfiguration = new ProfileConfiguration() {
            @Override
            public String getDestination() {
                return "WDW";
            }

            @Override
            public ProfileLandingRows getProfileLandingRows() {
                return new ProfileLandingRows();
            }

            @Override
            public boolean isScreenRecordingEnabled() {
                return true;
            }
        };
        // One Time instance goes to the user client, the profile manager and the profile
        // component's injectors.
        Time time = new Time();
        UserApiClientImpl userApiClient = new UserApiClientImpl(oAuthApiClient, httpApiClient, profileEnvironment, time);
        PaymentApiClientImpl paymentApiClient = new PaymentApiClientImpl(oAuthApiClient, userApiClient,
                profileEnvironment);
        // The spec string asks for at most 100 entries, each dropped five minutes after it is
        // written; the same cache backs the proxies' invocations and is handed to the profile
        // manager.
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        // Proxies built here run the wrapped object's methods through the invocation callables,
        // with a UIThreadEnforcer.
        ProxyFactory proxyFactory = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer());
        // The real profile manager behind its proxy; the map configuration, location monitor and
        // messaging are default proxies whose methods do nothing.
        profileManager = proxyFactory.createProxy(new ProfileManagerImpl(
                new ProfileManagerAsyncApiCallsImpl(userApiClient, paymentApiClient, profileConfiguration),
                userApiClient, paymentApiClient, authenticationManager, cache, profileEnvironment, time,
                profileConfiguration, defaults(CommonsMapConfiguration.class), defaults(LocationMonitor.class),
                defaults(RefUnifyMessaging.class)));
        paymentManager = proxyFactory.createProxy(new PaymentManagerImpl(paymentApiClient));
        // The reachability monitor runs on the test application and this environment's bus.
        commonsComponent = new TestCommonsComponent(
                new ReachabilityMonitor(RuntimeEnvironment.getApplication(), bus, null));
        // The cast gives the profile component access to the commons component's reachability
        // monitor field.
        profileComponent = new TestProfileComponent(time, (TestCommonsComponent) commonsComponent);
    }

    /**
     * Hands the components to the test application, so the screens started next use them.
     */
    public void install() {
        // Throws ClassCastException unless the running application is a ProfileTestApplication.
        ProfileTestApplication application = (ProfileTestApplication) RuntimeEnvironment.getApplication();
        application.commonsComponent = commonsComponent;
        application.profileComponent = profileComponent;
    }

    public void stop() {
        server.stop();
    }

    /**
     * Signs the guest in through the authorization service, so the account holds a guest token and
     * the guest's swid.
     */
    public void signIn() throws Exception {
        // The answer must be in place before login sends its request; it carries the guest token,
        // a refresh token, a ttl and the swid whose encoded form the profile paths use.
        server.answer(CLIENTS + "/guests/login", 200, "{\"data\":{\"token\":{\"access_token\":\"guest-1\","
                + "\"refresh_token\":\"refresh-1\",\"ttl\":\"3600\",\"swid\":\"" + SWID + "\"},"
                + "\"profile\":{\"email\":\"guest@example.com\"}}}");
        authenticationManager.login("guest@example.com", "secret");
    }

    /**
     * Answers the two profile requests of the signed-in user: the compact profile and the full
     * profile, whose "profile" object is given.
     */
    public void answerProfile(String profileJson) {
        // Compact profile, answered with two security questions; its path sits under the profile
        // service base, without the client prefix.
        server.answer("/profile/v4/guests/" + ENCODED_SWID + "/compact-profile", 200,
                "{\"securityQuestions\":[{\"questionCode\":\"Q1\",\"question\":\"First pet?\"},"
                        + "{\"questionCode\":\"Q2\",\"question\":\"First school?\"}]}");
        // Full profile under the client prefix, with etag 1 and the given object wrapped in data.
        server.answer(CLIENTS + "/guests/" + ENCODED_SWID + "/profile", 200,
                "{\"data\":{\"etag\":\"1\",\"profile\":" + profileJson + "}}");
    }

    /**
     * Runs the main looper until the condition holds, while the managers work on their own
     * threads; fails after ten seconds.
     */
    public static void await(Supplier<Boolean> condition) {
        // Deadline ten seconds from now; with 20 ms sleeps that allows about 500 rounds.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs the callbacks the managers posted to the main looper, so a
            // condition that depends on them can turn true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) {
                return;
            }
            // The deadline is checked after the condition, so a condition met on the last round
            // still passes.
            if (System.currentTimeMillis() > end) {
                fail("The condition was not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and returns.
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * An implementation of the interface whose methods do nothing and answer defaults: false, 0,
     * an empty map, or null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T defaults(Class<T> type) {
        // A dynamic proxy of the interface, so it serves any interface type; a class type makes
        // newProxyInstance throw.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                // Object's own methods: equals is identity, hashCode the identity hash, and any
                // other, such as toString, answers the interface's name.
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : type.getName();
                }
                // Any Map return type gets a new empty HashMap on each call, so callers can read
                // or fill it.
                if (Map.class.isAssignableFrom(method.getReturnType())) {
                    return new HashMap<String, Object>();
                }
                // Guava's default for the return type: false or zero for primitives, null for
                // objects and for void.
                return Defaults.defaultValue(method.getReturnType());
            }
        });
    }

    /**
     * An inner class, so it can hand out the environment's bus and authentication manager.
     */
    private final class TestCommonsComponent implements CommonsComponent {
        private final ReachabilityMonitor reachabilityMonitor;
        /**
         * Made once and returned on each call; the navigation listener, by contrast, is a new
         * default proxy per call, and the sync adapter is null.
         */
        private final AnalyticsHelper analyticsHelper = defaults(AnalyticsHelper.class);
        private final CrashHelper crashHelper = defaults(CrashHelper.class);

        TestCommonsComponent(ReachabilityMonitor reachabilityMonitor) {
            this.reachabilityMonitor = reachabilityMonitor;
        }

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
    }

    /**
     * Injects the screens with their generated members injectors, as the app's profile component
     * does.
     */
    private final class TestProfileComponent implements ProfileComponent {
        /**
         * Providers that return the environment's single instances, so every injection gets the
         * same objects.
         */
        private final Provider<Time> time;
        private final Provider<ProfileConfiguration> configuration;
        private final Provider<PaymentManager> payments;

        TestProfileComponent(final Time time, final TestCommonsComponent commons) {
            this.time = new Provider<Time>() {
                @Override
                public Time get() {
                    return time;
                }
            };
            this.configuration = new Provider<ProfileConfiguration>() {
                @Override
                public ProfileConfiguration get() {
                    return profileConfiguration;
                }
            };
            this.payments = new Provider<PaymentManager>() {
                @Override
                public PaymentManager get() {
                    return paymentManager;
                }
            };
            // Built once, with a fresh default address validation manager on each get and the
            // commons component's reachability monitor.
            this.addEditPaymentInjector = AddEditPaymentFragment_MembersInjector.create(payments,
                    new Provider<AddressValidationManager>() {
                        @Override
                        public AddressValidationManager get() {
                            return defaults(AddressValidationManager.class);
                        }
                    }, new Provider<ReachabilityMonitor>() {
                        @Override
                        public ReachabilityMonitor get() {
                            return commons.reachabilityMonitor;
                        }
                    }, configuration);
        }

        /**
         * Assigned in the constructor above, although declared after it.
         */
        private final MembersInjector<AddEditPaymentFragment> addEditPaymentInjector;

        @Override
        public void inject(ContactEditFragment fragment) {
            // Injects nothing; the fragment's injected members stay unset.
            MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override
        public void inject(PaymentMethodsInformationFragment fragment) {
            // The other screens get a new injector per call, built from the shared providers.
            PaymentMethodsInformationFragment_MembersInjector.create(payments, configuration).injectMembers(fragment);
        }

        @Override
        public void inject(AddEditPaymentFragment fragment) {
            addEditPaymentInjector.injectMembers(fragment);
        }

        @Override
        public void inject(IncrementalRegistrationFragment fragment) {
            IncrementalRegistrationFragment_MembersInjector.create(time, configuration).injectMembers(fragment);
        }

        @Override
        public void inject(ProfileViewFragment fragment) {
            ProfileViewFragment_MembersInjector.create(configuration).injectMembers(fragment);
        }

        @Override
        public void inject(RegistrationFragment fragment) {
            RegistrationFragment_MembersInjector.create(time).injectMembers(fragment);
        }

        @Override
        public void inject(PersonalInfoFragment fragment) {
            PersonalInfoFragment_MembersInjector.create(time).injectMembers(fragment);
        }

        @Override
        public void inject(AvatarSelectorFragment fragment) {
            // A new DefaultAvatarSorter on each get.
            AvatarSelectorFragment_MembersInjector.create(new Provider<AvatarSorter>() {
                @Override
                public AvatarSorter get() {
                    return new DefaultAvatarSorter();
                }
            }).injectMembers(fragment);
        }

        @Override
        public void inject(CommunicationPrefsFragment fragment) {
            CommunicationPrefsFragment_MembersInjector.create(time).injectMembers(fragment);
        }

        @Override
        public void inject(MembershipsAndPassesFragment fragment) {
            MembershipsAndPassesFragment_MembersInjector.create(time).injectMembers(fragment);
        }

        @Override
        public void inject(NotificationPreferencesFragment fragment) {
            // The notification preferences screen is not opened by these tests.
            MembersInjectors.noOp().injectMembers(fragment);
        }

        @Override
        public ProfileManager getProfileManager() {
            // The proxied manager, the same one tests reach through profileManager.
            return profileManager;
        }

        @Override
        public ProfilePluginProvider getProfilePluginProvider() {
            // A new default proxy on each call, so plugin lookups answer defaults.
            return defaults(ProfilePluginProvider.class);
        }
    }
}
