/*
 * Builds, in dependency order, a LocalServer and everything the PhotoPass library needs to talk to
 * it. First come the HTTP client and a test AuthenticationManager pointed at the server, then a
 * guest account holding the SWID and token, and the OAuth client. A caching ProxyFactory posts on
 * the shared StickyEventBus, and the config and host context use service URLs that are paths on
 * the server. Tests create one, use its public fields and call close to stop the server; the
 * static helpers give the Robolectric application and poll the main looper until a condition
 * holds.
 */
package com.evtetec.wdpro.photopasslib;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpUrlConnectionClientAdapter;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.photopasslib.data.MediaListItem;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementList;
import com.evtetec.wdpro.photopasslib.entitlement.EntitlementState;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementCacheManager;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostConfig;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.google.common.base.Supplier;
import com.squareup.otto.StickyEventBus;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * The PhotoPass library wired as the app wires it, against a local server: a signed-in guest, the
 * OAuth client, the midichlorian proxies posting on the bus, and the host context of a WDW host
 * whose PhotoPass service URLs point at the server.
 */
public final class PhotoPassTestEnvironment {

    public static final String SWID = "{GUEST-SWID-1}";
    /**
     * The SWID as it appears percent-encoded in URLs: the braces become %7B and %7D.
     */
    public static final String ENCODED_SWID = "%7BGUEST-SWID-1%7D";
    public static final String GUEST_TOKEN = "guest-token-1";

    public final LocalServer server;
    public final StickyEventBus bus = new StickyEventBus();
    public final AuthenticationManager authenticationManager;
    public final OAuthApiClient oAuthApiClient;
    public final ProxyFactory proxyFactory;
    public final PhotoPassConfig photoPassConfig;
    public final PhotoPassHostContext hostContext;

    public PhotoPassTestEnvironment() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new HttpUrlConnectionClientAdapter());
        authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public-token");
        Account account = authenticationManager.getAccount();
        // The SWID goes into the account's user data and the guest token into
        // GUEST_AUTH_TOKEN_TYPE, so code reading the account sees a signed-in guest without any
        // login request to the server.
        authenticationManager.accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(account, Constants.GUEST_AUTH_TOKEN_TYPE, GUEST_TOKEN);
        oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);

        // Invocation results are cached for at most 100 entries, each expiring five minutes after
        // it was written.
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        proxyFactory = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer());

        PhotoPassHostConfig.Builder hostConfig = new PhotoPassHostConfig.Builder();
        hostConfig.park = PhotoPassHostContext.Park.WDW;
        // Both service URLs are paths on the local server, so tests serve their responses under
        // /pp and /pp2.
        hostConfig.photoPassServiceUrl = server.url() + "/pp";
        hostConfig.photoPassV2ServiceUrl = server.url() + "/pp2";
        PhotoPassConfig.Builder config = new PhotoPassConfig.Builder();
        config.photoPassHostConfig = new PhotoPassHostConfig(hostConfig, (byte) 0);
        config.entitlementInfo = new PhotoPassEntitlementCacheManager.EntitlementInfo() {
            @Override
            public EntitlementState getEntitlementState(Intent intent) {
                // Every entitlement lookup reports no activation and purchase navigation returns
                // null, so the library runs as a guest without entitlement.
                return new EntitlementState(EntitlementState.Activation.None, null);
            }

            @Override
            public NavigationEntry navigateToPurchaseEntitlement(Fragment fragment, MediaListItem mediaListItem,
                    int requestCode, EntitlementList entitlementList) {
                return null;
            }
        };
        photoPassConfig = new PhotoPassConfig(config);
        // The host context gets the same bus as the proxies, so events from both reach the same
        // subscribers.
        hostContext = new PhotoPassHostContext(photoPassConfig, authenticationManager, null, bus);
    }

    public void close() {
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, for at most five seconds.
     */
    public static void awaitOnMainLooper(Supplier<Boolean> condition) throws InterruptedException {
        // Polls every 10 ms, idling the main looper after each sleep so that callbacks posted to
        // it run. A condition met after the third idle returns after roughly 30 ms; if the
        // deadline passes first, the final assertTrue fails the test.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.get() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.get());
    }

    public static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
