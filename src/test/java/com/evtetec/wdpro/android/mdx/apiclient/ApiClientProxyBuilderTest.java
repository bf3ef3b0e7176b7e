/*
 * Builds a proxy over a counting client, using a cache manager whose loader makes the real call
 * and an Otto bus that accepts any thread. The client counts its calls, and each answer carries
 * the call count, or an exception when fail is set. Payload numbers therefore show which calls
 * reached the client and which came from the cache.
 */
package com.evtetec.wdpro.android.mdx.apiclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.CacheEvict;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.Cacheable;
import com.google.common.cache.CacheLoader;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The older api clients are used through proxies: an async method answers on the bus with the
 * event it returns, a cacheable method answers from its cache region until a call evicts it, and a
 * failed response is not kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiClientProxyBuilderTest {

    /**
     * A concrete event class, so bus subscribers can be matched to it by type.
     */
    public static final class CountEvent extends ResponseEvent<Integer> {
    }

    /**
     * The annotations tell the proxy how to route each method: on the bus, through the cache, or
     * by clearing it.
     */
    public interface CountingApiClient extends ApiClient<CountingApiClient> {
        @AsyncMethod
        CountEvent fetch(String key);

        @Cacheable
        CountEvent cached(String key);

        @CacheEvict
        void clear();
    }

    static final class CountingApiClientImpl implements CountingApiClient {
        /**
         * Incremented before the answer is built, so the first real call carries 1.
         */
        int calls;
        /**
         * When set, the answer holds an exception and no result.
         */
        boolean fail;

        private CountEvent answer() {
            calls++;
            CountEvent event = new CountEvent();
            if (fail) {
                event.setException(new IllegalStateException("down"));
            } else {
                event.setResult(calls);
            }
            return event;
        }

        @Override
        public CountEvent fetch(String key) {
            return answer();
        }

        @Override
        public CountEvent cached(String key) {
            return answer();
        }

        @Override
        public void clear() {
        }

        /**
         * Both return the client itself; the test's noCache() goes through the proxy, which
         * decides how the next call is routed.
         */
        @Override
        public CountingApiClient noCache() {
            return this;
        }

        @Override
        public CountingApiClient preload() {
            return this;
        }
    }

    /**
     * ThreadEnforcer.ANY lets any thread post and register, so the test works whichever thread
     * posts the answer.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final CountingApiClientImpl impl = new CountingApiClientImpl();
    private final CountingApiClient client = new ApiClientProxyBuilder(new InvocationCallableFactory(
            new CacheManager(new CacheLoader<Invocation, Object>() {
                @Override
                public Object load(Invocation invocation) throws Exception {
                    // On a cache miss this makes the real call on the client, and its result is
                    // what the cache keeps.
                    return invocation.invoke();
                }
            }), bus)).createProxy(impl);

    @Test
    public void asyncMethodAnswersOnTheBus() throws Exception {
        final List<CountEvent> events = new ArrayList<>();
        bus.register(new Object() {
            @Subscribe
            public void on(CountEvent event) {
                events.add(event);
            }
        });

        // Called on the main thread, the call returns at once and runs in the background.
        assertNull(client.fetch("a"));
        // Polls for up to ten seconds, sleeping 10 ms and running due main-looper messages each
        // pass, so an answer posted to the main thread is delivered.
        long deadline = System.currentTimeMillis() + TimeUnit.SECONDS.toMillis(10);
        while (events.isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, events.size());
        // Payload 1: this was the client's first call.
        assertEquals(Integer.valueOf(1), events.get(0).getPayload());
    }

    @Test
    public void cacheableResultsAreKeptUntilEvictedAndFailuresAreNot() {
        // Trace: "a" is call 1; the repeat is a hit; "b" is call 2; noCache "a" is call 3; after
        // clear "a" is call 4; failing "c" is call 5; "c" again is call 6.
        assertEquals(Integer.valueOf(1), client.cached("a").getPayload());
        assertEquals(Integer.valueOf(1), client.cached("a").getPayload());
        // Other arguments are another entry; noCache() asks again.
        assertEquals(Integer.valueOf(2), client.cached("b").getPayload());
        // noCache skips the stored entry, and its answer replaces it, since the next plain call
        // returns 3.
        assertEquals(Integer.valueOf(3), client.noCache().cached("a").getPayload());
        assertEquals(Integer.valueOf(3), client.cached("a").getPayload());

        client.clear();
        assertEquals(Integer.valueOf(4), client.cached("a").getPayload());

        impl.fail = true;
        client.clear();
        assertTrue(!client.cached("c").isSuccess());
        impl.fail = false;
        // The failed answer was not kept.
        assertEquals(Integer.valueOf(6), client.cached("c").getPayload());
        // Six calls in all; each cache hit added none.
        assertEquals(6, impl.calls);
    }
}
