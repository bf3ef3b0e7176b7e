package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.cynetor.vndisneywrapper.FMDataFacade;
import com.cynetor.vncoredata.data.Environments;
import com.cynetor.vncoredata.data.Settings;
import com.cynetor.vncoredata.data.Storage;
import com.cynetor.vncoredata.data.User;
import com.cynetor.vncoredata.data.WebSocketActivity;
import com.cynetor.vncoredata.data.http.Requests;
import com.cynetor.vncoredata.utils.Screen;
import com.cynetor.vnfmdata.FMData;
import com.cynetor.vnfmdata.data.Orders;
import com.cynetor.vnfmdata.facade.FMDataManager;
import com.cynetor.vnfmdata.facade.FMLogicDataManager;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.midichlorian.CacheSpec;
import com.evtetec.wdpro.midichlorian.InvocationCache;
import com.evtetec.wdpro.midichlorian.InvocationCallableFactory;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.midichlorian.SimpleInvocationCacheLoader;
import com.evtetec.wdpro.midichlorian.UIThreadEnforcer;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerTestAccess;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.squareup.otto.StickyEventBus;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The services of the ordering flow on this machine: a local HTTP server that answers the venue
 * ordering service (stands, totals, orders) and the payment platform, and the ordering SDK
 * started against it with a signed-in guest.
 */
final class OppTestBackend {

    /** A canned answer of the local server. */
    static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final Map<String, Answer> answers = Collections.synchronizedMap(new HashMap<String, Answer>());
    /** "METHOD /path" of each request, in order. */
    final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /** The bodies of the requests, by "METHOD /path" (the last one of each). */
    final Map<String, String> bodies = Collections.synchronizedMap(new HashMap<String, String>());
    final String host;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final List<VnManagerImpl> vnManagers = new ArrayList<>();

    OppTestBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String key = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
                requests.add(key);
                bodies.put(key, read(exchange.getRequestBody()));
                Answer answer = answers.get(key);
                if (answer == null) {
                    answer = new Answer(404, "{\"error_message\":\"Not found\"}");
                }
                byte[] bytes = answer.body.getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(answer.status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void answer(String methodAndPath, int status, String body) {
        answers.put(methodAndPath, new Answer(status, body));
    }

    /**
     * Starts the ordering SDK against this server, as a previous start left the environment and the
     * signed-in guest in its storage.
     */
    FMDataFacade startSdk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Storage.initInstance(app);
        Screen.initialize(app);
        Requests.initInstance(app).activate();
        String environmentUrl = host + "environment";
        JSONObject environment = new JSONObject("{\"endpoints\":{\"stadiumApiHost\":\"" + host + "\"},\"settings\":{},"
                + "\"oauth\":{\"android\":{\"consumerKey\":\"app-key\",\"consumerSecret\":\"app-secret\"}}}");
        Storage.getInstance().setData(Storage.DataType.ENVIRONMENT, new Environments.Environment(environmentUrl, "test", environment));
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN, "user-token");
        Storage.getInstance().setData(Storage.DataType.USER_OAUTH_TOKEN_SECRET, "user-secret");
        Storage.getInstance().setData(Storage.DataType.USER_UUID, "user-1");
        Settings.initInstance(app, "opp-test", "1.0");
        Environments.initInstance(app, "test", environmentUrl, "keys").initFromStorage();
        User.initInstance(app).initFromStorage();
        WebSocketActivity.initInstance(app);

        FMData.FBMService service = new FMData.FBMService();
        service.fmLogicClassName = FMDataFacade.class.getName();
        FMData.initInstance(app, service);
        FMDataManager.initInstance(app);
        FMLogicDataManager.initInstance(app);
        return FMDataFacade.getInstance();
    }

    /**
     * Runs the call off the main thread, as the managers' proxies do, and runs the main looper
     * (where the SDK and the bus deliver) until it returned.
     */
    <T> T call(Callable<T> callable) throws Exception {
        Future<T> future = worker.submit(callable);
        long deadline = System.currentTimeMillis() + 10000;
        while (!future.isDone() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("no answer in time", future.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        return future.get();
    }

    /** Runs the main looper until the condition holds. */
    static void idleUntil(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertTrue("not reached in time", condition.call());
    }

    /**
     * The ordering manager as the app builds it: VnManagerImpl over the venue client, started,
     * behind a proxy that runs its calls off the main thread and posts their events on the bus.
     */
    VnManager vnManager(StickyEventBus bus, OppConfiguration oppConfiguration) {
        MobileOrderEnvironment environment = new MobileOrderEnvironment() {
            @Override
            public String getMobileOrderCyneTorEnvName() {
                return "test";
            }
        };
        VnManagerImpl vnManager = new VnManagerImpl(environment, new VnApiClient(), oppConfiguration, null,
                RuntimeEnvironment.getApplication());
        vnManagers.add(vnManager);
        return proxy(bus, VnManagerTestAccess.started(vnManager));
    }

    /**
     * A manager behind the proxy the app puts it behind: its UI event calls run off the main
     * thread and their events are posted on the bus.
     */
    static <T> T proxy(StickyEventBus bus, Object manager) {
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(),
                new CacheSpec("maximumSize=100,expireAfterWrite=5m"));
        return new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer()).createProxy(manager);
    }

    /** The analytics of the ordering screens, over an analytics helper that records its calls. */
    static OppAnalyticsHelper analytics(Recorder recorder) {
        recorder.answer("getDefaultContext", new Recorder.Answer() {
            @Override
            public Object answer(Object[] args) {
                return new HashMap<String, Object>();
            }
        });
        return new OppAnalyticsHelper(Recorder.of(AnalyticsHelper.class, recorder));
    }

    void stop() throws ReflectiveOperationException {
        for (VnManagerImpl vnManager : vnManagers) {
            VnManagerTestAccess.unbind(vnManager);
        }
        worker.shutdownNow();
        Requests.clearInstance();
        if (Orders.getInstance() != null) {
            Orders.getInstance().clear(); // its poll timer would post into the next test's app
        }
        server.stop(0);
    }

    static String resource(String name) throws IOException {
        return read(OppTestBackend.class.getResourceAsStream(name));
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
