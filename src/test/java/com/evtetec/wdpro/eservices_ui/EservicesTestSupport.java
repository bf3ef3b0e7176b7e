package com.evtetec.wdpro.eservices_ui;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.Navigator;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.di.CommonsComponent;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.commons.sync.SyncAdapter;
import com.evtetec.wdpro.eservices_ui.commons.manager.ReservationRetriever;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import com.evtetec.wdpro.httpclient.TestAuthentication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.itinerary_cache.domain.model.LoadItineraryItemsEvent;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.Accommodation;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Defaults;
import com.google.common.base.Supplier;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.otto.StickyEventBus;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * What the e-services tests share: the services on a local server, reached through the real http
 * client with a signed-in guest's token, and the reservations of the itinerary cache.
 */
public final class EservicesTestSupport {

    public static final String SWID = "{GUEST-SWID-1}";

    /**
     * The resource classes of the support libraries that the screens' widgets read at run time.
     * Naming them here has them compiled together with the tests.
     */
    static final Class<?>[] LIBRARY_RESOURCES = {android.support.v7.appcompat.R.class,
            android.support.v7.recyclerview.R.class, android.support.v7.cardview.R.class,
            android.support.design.R.class, android.support.transition.R.class};

    /**
     * The widgets the screens' layouts name but their code does not; naming them here has them
     * compiled together with the tests.
     */
    static final Class<?>[] LAYOUT_WIDGETS = {com.evtetec.wdpro.support.widget.Loader.class};

    public final LocalServer server;
    public final StickyEventBus bus = new StickyEventBus();
    public final AnalyticsHelper analyticsHelper = defaults(AnalyticsHelper.class);
    public final AuthenticationManager authenticationManager;
    public final OAuthApiClient oAuthApiClient;
    public final DateTimeUtils dateTimeUtils;
    /**
     * The items the itinerary cache holds; the tests put the reservations in it.
     */
    public final List<ItineraryItem> itinerary = new ArrayList<>();

    public EservicesTestSupport() throws IOException {
        server = new LocalServer();
        HttpApiClient httpApiClient = new HttpApiClient(new OkHttpClientAdapter(new OkHttpClient()));
        authenticationManager = TestAuthentication.newManager(httpApiClient, server.url(), "public");
        authenticationManager.accountManager.setUserData(authenticationManager.getAccount(),
                "com.evtetec.wdpro.android.mdx.guest.swid", SWID);
        authenticationManager.accountManager.setAuthToken(authenticationManager.getAccount(),
                Constants.GUEST_AUTH_TOKEN_TYPE, "guest-token");
        oAuthApiClient = new OAuthApiClient(authenticationManager, httpApiClient);
        dateTimeUtils = new DateTimeUtils(RuntimeEnvironment.getApplication(), new Time());
    }

    /**
     * A retriever that reads the reservations from {@link #itinerary}, as it does from the
     * itinerary cache once a refresh has filled it.
     */
    public ReservationRetriever reservationRetriever() {
        ReservationRetriever retriever = new ReservationRetriever(authenticationManager, null, null, new LoadItineraryItemsInteractor() {
            @Override
            public LoadItineraryItemsEvent execute(boolean isCurrentVisible) {
                throw new UnsupportedOperationException("The retriever reads the cache synchronously");
            }

            @Override
            public List<ItineraryItem> executeSync(boolean isCurrentVisible) {
                return itinerary;
            }
        }, null, null, dateTimeUtils);
        retriever.forceRefresh = false;
        return retriever;
    }

    /**
     * Wraps the manager in the proxy that runs its calls off the main thread and posts the events
     * it answers with on the bus, as the app's graph does.
     */
    public <T> T proxy(T manager) {
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        return new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer()).createProxy(manager);
    }

    /**
     * The shared helpers the screens take from the application: this bus and this account, and
     * analytics and crash reports that go nowhere.
     */
    public CommonsComponent commonsComponent() {
        final ReachabilityMonitor reachabilityMonitor =
                new ReachabilityMonitor(RuntimeEnvironment.getApplication(), bus, null);
        final CrashHelper crashHelper = defaults(CrashHelper.class);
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
     * A resort reservation of the itinerary, in the accommodations given.
     */
    public static ResortItem reservation(String reservationNumber, String travelPlanId, String status, Date start,
            Date end, Accommodation... accommodations) {
        return new ResortItem.Builder("ITEM-" + reservationNumber, "OWNER", ItineraryType.RESORT_ITINERARY_TYPE.itemType,
                reservationNumber, status, travelPlanId)
                .startDateTime(start)
                .endDateTime(end)
                .accommodations(Arrays.asList(accommodations))
                .build();
    }

    /**
     * The date the given number of days from now.
     */
    public static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar.getTime();
    }

    /**
     * The rows the list shows, each bound by its adapter as the list binds it.
     */
    public static List<View> rows(RecyclerView list) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<View> rows = new ArrayList<>();
        FrameLayout parent = new FrameLayout(list.getContext());
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            rows.add(holder.itemView);
        }
        return rows;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static <T> Provider<T> provider(final T value) {
        return new Provider<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    public void stop() {
        server.stop();
    }

    /**
     * An implementation of the interface whose methods do nothing and answer defaults: false, 0,
     * an empty map, or null.
     */
    public static <T> T defaults(Class<T> type) {
        return recorder(type, null, new ArrayList<String>());
    }

    /**
     * A screen contract that answers getActivity with the activity, records the names of the
     * other methods called on it in order, and answers them with defaults.
     */
    @SuppressWarnings("unchecked")
    public static <T> T recorder(final Class<T> type, final Activity activity, final List<String> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : type.getName();
                }
                if ("getActivity".equals(method.getName()) && activity != null) {
                    return activity;
                }
                calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                if (Map.class.isAssignableFrom(method.getReturnType())) {
                    return new HashMap<String, Object>();
                }
                return Defaults.defaultValue(method.getReturnType());
            }
        });
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void await(Supplier<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.get()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("The condition was not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
