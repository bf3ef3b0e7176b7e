/*
 * Checks the proxies that ProxyFactory builds over a StickyEventBus and an InvocationCache. A
 * @UIEvent method returns null to its caller while the real call runs on another thread, and its
 * event is posted on the bus, with a thrown exception set into the event through setException.
 * @Cacheable methods answer a repeated key from the cache, noCache() forces a fresh call whose
 * result is stored, and @CacheEvict methods clear the default region or a named one. setUp builds
 * a new bus, cache and factory before each test, so no cached result or subscriber carries over.
 * awaitEvents polls the subscriber while idling the Robolectric main looper.
 */
package com.evtetec.wdpro.midichlorian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Managers and api clients reach the screens through the proxies of {@link ProxyFactory}: UI events
 * come back on the bus, and cached calls go through the {@link InvocationCache}.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProxyFactoryTest {

    /**
     * An event of a manager call, as the managers' ResponseEvent.
     */
    public static class LookupEvent implements ExceptionAwareEvent {
        /**
         * Set by LookupManagerImpl to "found " plus the name, so the test can tell the event came
         * from the real call.
         */
        String payload;
        /**
         * The thread the manager ran on, compared with the main looper's thread to prove the call
         * was moved off it.
         */
        Thread thread;
        Throwable exception;

        /**
         * The failing-call test shows that an exception thrown by the manager arrives here, on the
         * event posted in place of a result.
         */
        @Override
        public void setException(Throwable throwable) {
            exception = throwable;
        }

        /**
         * True exactly while no exception has been set; the cache test relies on false to keep
         * failed events out of the cache.
         */
        @Override
        public boolean isSuccess() {
            return exception == null;
        }
    }

    public interface LookupManager {
        @UIEvent
        LookupEvent lookup(String name);
    }

    /**
     * The impl returns null from noCache() and preload(), so the working noCache() used in the
     * tests must be answered by the proxy itself.
     */
    public interface LookupApiClient extends CacheContextModifier<LookupApiClient> {
        @Cacheable
        String fetch(String key) throws IOException;

        /**
         * Cached in the "shared" region, which save() does not clear and saveShared() does.
         */
        @Cacheable(region = "shared")
        LookupEvent fetchEvent(String key);

        @CacheEvict
        void save(String key);

        @CacheEvict(regions = "shared")
        void saveShared();
    }

    static class LookupManagerImpl implements LookupManager {
        @Override
        public LookupEvent lookup(String name) {
            // A null name makes the call throw, which is how the failing-call test produces an
            // exception.
            if (name == null) {
                throw new IllegalArgumentException("no name");
            }
            LookupEvent event = new LookupEvent();
            event.payload = "found " + name;
            event.thread = Thread.currentThread();
            return event;
        }
    }

    static class LookupApiClientImpl implements LookupApiClient {
        /**
         * Counts the calls that got past the cache; each result is key + "#" + count, so a
         * repeated value proves a cache hit.
         */
        final AtomicInteger fetches = new AtomicInteger();
        final AtomicInteger eventFetches = new AtomicInteger();
        /**
         * When set, every event returned carries an IOException, so isSuccess() is false.
         */
        boolean failEvents;

        @Override
        public String fetch(String key) {
            return key + "#" + fetches.incrementAndGet();
        }

        @Override
        public LookupEvent fetchEvent(String key) {
            eventFetches.incrementAndGet();
            LookupEvent event = new LookupEvent();
            if (failEvents) {
                event.setException(new IOException("down"));
            }
            return event;
        }

        @Override
        public void save(String key) {
        }

        @Override
        public void saveShared() {
        }

        @Override
        public LookupApiClient noCache() {
            return null;
        }

        @Override
        public LookupApiClient preload() {
            return null;
        }
    }

    public static class Subscriber {
        /**
         * Appended on whichever thread the bus delivers on; awaitEvents polls its size.
         */
        final List<LookupEvent> events = new ArrayList<>();

        @Subscribe
        public void onLookup(LookupEvent event) {
            events.add(event);
        }
    }

    private StickyEventBus bus;
    private ProxyFactory proxyFactory;

    @Before
    public void setUp() {
        bus = new StickyEventBus();
        // Holds at most 100 entries, each expiring five minutes after it is written, which no test
        // runs long enough to reach.
        CacheSpec cacheSpec = new CacheSpec("maximumSize=100,expireAfterWrite=5m");
        InvocationCache cache = new InvocationCache(new SimpleInvocationCacheLoader(), cacheSpec);
        proxyFactory = new ProxyFactory(new InvocationCallableFactory(bus, cache), new UIThreadEnforcer());
    }

    @Test
    public void uiEventCallRunsOffTheUiThreadAndItsEventReachesTheBus() throws Exception {
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        LookupManager manager = proxyFactory.createProxy(new LookupManagerImpl());

        // The proxy returns null at once; the manager's event reaches the test only through the
        // bus.
        assertNull(manager.lookup("Space Ride"));

        List<LookupEvent> events = awaitEvents(subscriber, 1);
        assertEquals("found Space Ride", events.get(0).payload);
        assertFalse(events.get(0).thread == Looper.getMainLooper().getThread());
        assertTrue(events.get(0).isSuccess());
    }

    @Test
    public void failedUiEventCallPostsAnEventCarryingTheException() throws Exception {
        Subscriber subscriber = new Subscriber();
        bus.register(subscriber);
        LookupManager manager = proxyFactory.createProxy(new LookupManagerImpl());

        // No exception reaches the caller here; it only shows up on the posted event.
        manager.lookup(null);

        LookupEvent event = awaitEvents(subscriber, 1).get(0);
        assertFalse(event.isSuccess());
        assertTrue(event.exception instanceof IllegalArgumentException);
    }

    @Test
    public void cacheableCallIsAnsweredFromTheCacheUntilEvicted() throws Exception {
        LookupApiClientImpl impl = new LookupApiClientImpl();
        LookupApiClient client = proxyFactory.createProxy(impl);

        // Trace: "a" is loaded as a#1, the second "a" is a hit, "b" is loaded as b#2, so the impl
        // has run twice.
        assertEquals("a#1", client.fetch("a"));
        assertEquals("a#1", client.fetch("a"));
        assertEquals("b#2", client.fetch("b"));
        assertEquals(2, impl.fetches.get());

        // noCache skips the cached result and stores the fresh one
        assertEquals("a#3", client.noCache().fetch("a"));
        // The plain call now hits the a#3 that the noCache call stored, without another fetch.
        assertEquals("a#3", client.fetch("a"));

        // evicting the interface's region makes the next call reach the client again
        client.save("a");
        assertEquals("a#4", client.fetch("a"));
        // Four loads in all: a#1, b#2, a#3 and a#4.
        assertEquals(4, impl.fetches.get());
    }

    @Test
    public void namedRegionsAreEvictedByNameAndFailedEventsAreNotCached() {
        LookupApiClientImpl impl = new LookupApiClientImpl();
        LookupApiClient client = proxyFactory.createProxy(impl);

        LookupEvent first = client.fetchEvent("x");
        // A hit returns the very same instance, not a copy.
        assertSame(first, client.fetchEvent("x"));
        client.save("x");
        assertSame("the default region's eviction leaves a named region alone", first, client.fetchEvent("x"));
        client.saveShared();
        client.fetchEvent("x");
        // Two loads: the first fetchEvent("x") and the one after saveShared(); both calls in
        // between were hits.
        assertEquals(2, impl.eventFetches.get());

        impl.failEvents = true;
        // The third load, returning a failed event.
        client.noCache().fetchEvent("y");
        assertNotNull(client.fetchEvent("y"));
        // The plain call loads again, making four, because the failed event from the noCache call
        // was not stored.
        assertEquals("a failed event is loaded again", 4, impl.eventFetches.get());
    }

    private static List<LookupEvent> awaitEvents(Subscriber subscriber, int count) throws InterruptedException {
        // Waits at most five seconds, sleeping 10 ms per round and idling the main looper each
        // time; the assertion then fails if fewer events arrived.
        long deadline = System.currentTimeMillis() + 5000;
        while (subscriber.events.size() < count && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, subscriber.events.size());
        return subscriber.events;
    }
}
