/*
 * Declares how the park library's shared objects are built for injection, each as a singleton of
 * the component. Several methods only bind an interface to an implementation class that the
 * injector builds, while others construct objects directly. The facility UI manager, the remote
 * config manager and the remote config API client are returned wrapped by the ProxyFactory. That
 * factory combines an InvocationCallableFactory, built over the sticky bus and the invocation
 * cache at the bottom, with a UIThreadEnforcer. Most providers are static, but the profile plugin,
 * profile info entry and invocation cache providers need a module instance.
 */
package com.evtetec.wdpro.park;

import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityManager;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClient;
import com.evtetec.wdpro.facility.business.FacilitySearchApiClientImpl;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManagerImpl;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.park.activities.LoaderActivity;
import com.evtetec.wdpro.park.activities.SplashActivity;
import com.evtetec.wdpro.park.activities.TutorialSecondLevelActivity;
import com.evtetec.wdpro.park.dashboard.adapters.delegate.ProfileInfoDelegateAdapter;
import com.evtetec.wdpro.park.helpers.LegalNavigation;
import com.evtetec.wdpro.park.helpers.LegalNavigationHelper;
import com.evtetec.wdpro.park.httpclient.authentication.ParkAuthenticationManager;
import com.evtetec.wdpro.park.manager.RemoteConfigManager;
import com.evtetec.wdpro.park.manager.RemoteConfigManagerImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.ProfileViewActivity;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.support.anim.SnowballNextFlowAnimation;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClientImpl;
import com.google.common.collect.Sets;
import com.squareup.otto.StickyEventBus;

import java.util.Locale;
import java.util.Set;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Dagger module providing the park library dependencies.
 */
@Module
public class ParkLibModule {

    final Locale originalDeviceLocale;

    public ParkLibModule(Locale originalDeviceLocale) {
        this.originalDeviceLocale = originalDeviceLocale;
    }

    /**
     * This provider and the one-line providers for facility search, authentication and the HTTP
     * client adapter only bind an interface to its implementation. The injector builds the
     * implementation, and the singleton scope keeps one per component.
     */
    @Provides
    @Singleton
    static LocationMonitor.LocationMonitorListener provideLocationMonitorListener(LocationMonitorEventListener locationMonitorEventListener) {
        return locationMonitorEventListener;
    }

    @Provides
    @Singleton
    static FacilitySearchApiClient providesFacilitySearch(FacilitySearchApiClientImpl facilitySearchApiClientImpl) {
        return facilitySearchApiClientImpl;
    }


    @Provides
    @Singleton
    static FacilityUIManager providesFacilityManager(ProxyFactory proxyFactory, FacilityUIManagerImpl facilityUIManager) {
        return proxyFactory.createProxy(facilityUIManager);
    }

    @Provides
    @Singleton
    static AuthenticationManager provideAuthenticationManager(ParkAuthenticationManager authenticationManager) {
        return authenticationManager;
    }

    @Provides
    @Singleton
    static ProxyFactory provideProxyFactory(InvocationCallableFactory invocationCallableFactory) {
        // One proxy factory, and the single UIThreadEnforcer created with it, serves all three
        // wrapped services.
        ProxyFactory proxyFactory =
                new ProxyFactory(invocationCallableFactory, new UIThreadEnforcer());
        return proxyFactory;
    }

    @Provides
    @Singleton
    static BulkHttpApiClient provideBulkHttpClientAdapter(OAuthApiClient oAuthApiClient, HttpApiClient httpApiClient,
                                                          CommonsEnvironment environment) {
        // The service base URL is read once, when this singleton is first built.
        return new BulkHttpApiClient(oAuthApiClient, httpApiClient, environment.getServiceBaseUrl());
    }

    @Provides
    @Singleton
    static RemoteConfigManager provideVendomaticManager(ProxyFactory proxyFactory,
                                                        RemoteConfigManagerImpl implementation) {
        return proxyFactory.createProxy(implementation);
    }

    @Provides
    @Singleton
    static RemoteConfigApiClient provideRemoteConfigApiClient(ProxyFactory proxyFactory,
                                                              RemoteConfigApiClientImpl implementation) {
        return proxyFactory.createProxy(implementation);
    }

    @Provides
    @Singleton
    static DisneyLocale providesLocale(Context context) {
        // Language and region come from the environment_language and environment_region strings,
        // not from the environment_locale strings that ParkApplication uses to force the app
        // locale.
        String language = context.getString(R.string.environment_language);
        String region = context.getString(R.string.environment_region);
        return new DisneyLocale(language, region);
    }

    /**
     * Activity classes excluded by default.
     */
    @Provides
    @Singleton
    protected static Set<Class<? extends BaseActivity>> providesExcludedClasses() {
        return Sets.newHashSet(SplashActivity.class, TutorialSecondLevelActivity.class, LoaderActivity.class);
    }

    @Provides
    @Singleton
    static AccessibilityManager providesAccessibilityManager(Context context) {
        // getSystemService returns Object, hence the cast.
        return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }

    @Provides
    @Singleton
    static HttpClientAdapter providesClientAdapter(OkHttpClientAdapter clientAdapter) {
        return clientAdapter;
    }

    @Provides
    @Singleton
    protected static LegalNavigation provideLegalNavigation(Context context, AnalyticsHelper analyticsHelper) {
        return new LegalNavigationHelper(context, analyticsHelper);
    }

    @Provides
    @Singleton
    public ProfilePluginProvider provideProfilePluginProvider() {
        // For every caller, the pass, band and PIN methods return null. Only sign-in cancel yields
        // a destination.
        return new ProfilePluginProvider() {
            @Override
            public Intent getLinkMainEntrancePassIntent(Context context) {
                return null;
            }

            @Override
            public Intent getMagicBandsIntent(Context context) {
                return null;
            }

            @Override
            public Intent getResetPinIntent(Context context) {
                return null;
            }

            @Override
            public NavigationEntry getSignInCancelNavigationEntry(Context context) {
                // Builds a new intent and a clearTop entry to the profile view screen on each
                // call.
                final Intent intent = ProfileViewActivity.createIntent(context);

                return new IntentNavigationEntry.Builder(intent).clearTop().build();
            }
        };
    }

    @Provides
    @Singleton
    public ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry provideProfileInfoNavigationEntry(final Context context) {
        return new ProfileInfoDelegateAdapter.ProfileInfoNavigationEntry() {
            @Override
            public NavigationEntry getProfileInfoNavigationEntry() {
                // Builds a new entry around a fresh profile view intent on every call, with a
                // login check and the snowball animation.
                return new IntentNavigationEntry
                        .Builder(ProfileViewActivity.createIntent(context))
                        .withLoginCheck()
                        .withAnimations(new SnowballNextFlowAnimation())
                        .build();
            }
        };
    }

    /**
     * Callables post their results on the sticky bus and read and fill the shared invocation cache.
     */
    @Provides
    @Singleton
    static InvocationCallableFactory provideInvocationCallableFactory(StickyEventBus bus, InvocationCache invocationCache) {
        return new InvocationCallableFactory(bus, invocationCache);
    }

    /**
     * The listener handed to every navigator: an entry that needs a login while the user is signed
     * out is parked under the sign-in request code and the login screen opens instead. The activity
     * runs or drops the parked entry when the login screen returns.
     */
    @Provides
    @Singleton
    static Navigator.NavigationListener providesNavigationListener(final Context context,
                                                                   final AuthenticationManager authenticationManager) {
        return new Navigator.NavigationListener() {
            @Override
            public boolean onNavigate(Navigator navigator, NavigationEntry<?> navigationEntry) {
                // Intercepts only entries flagged as needing login, and only while the user is
                // signed out. Any other entry returns false with no side effects.
                if (navigationEntry.isLoginRequired() && !authenticationManager.isUserAuthenticated()) {
                    // The same REQUEST_SIGNIN value serves as the pending key, in string form, and
                    // as the login screen's request code. This shared value is what ties the login
                    // result to the parked entry.
                    navigator.addPendingNavigation(BaseActivity.REQUEST_SIGNIN.toString(), navigationEntry);
                    IntentNavigationEntry.Builder builder = navigator.to(new Intent(context, LoginActivity.class));
                    builder.code = BaseActivity.REQUEST_SIGNIN;
                    builder.navigate();
                    return true;
                }
                return false;
            }
        };
    }

    @Provides
    @Singleton
    public InvocationCache provideInvocationCache() {
        SimpleInvocationCacheLoader facilityServiceConfigCacheLoader = new SimpleInvocationCacheLoader();
        // Per its text, the default spec allows at most 10000 entries, expiring five minutes after
        // write. RefUnifyMessaging.class is given its own spec text, with the same size limit and
        // refreshAfterWrite=1s.
        CacheSpec cacheSpec = new CacheSpec("maximumSize=10000,expireAfterWrite=5m");
        cacheSpec.addDefaultSpec(RefUnifyMessaging.class, "maximumSize=10000,refreshAfterWrite=1s");
        // This is the same singleton cache that the callable factory above reads and fills.
        return new InvocationCache(facilityServiceConfigCacheLoader, cacheSpec);
    }


}
