/*
 * Tests a StickyEventBus whose listeners are Screens known by their sticky listener id. postSticky
 * takes an event and the set of ids it is meant for: a listener with one of those ids that is
 * registered gets it at once, and one that registers later gets it when it registers. Each test
 * checks, by counting deliveries, that every named listener gets the event exactly once, even
 * across unregister and register cycles.
 */
package com.squareup.otto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.sticky.StickyEventListener;
import com.google.common.collect.ImmutableSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Screens are {@link StickyEventListener}s: an event posted for one while it is not registered (a
 * sign-in that finishes while the screen is paused) waits until it registers again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickyEventBusTest {

    /**
     * Has no fields, so deliveries are told apart by identity and by count.
     */
    public static class SignInEvent {
    }

    public static class Screen implements StickyEventListener {
        /**
         * The bus matches the ids given to postSticky against this value.
         */
        final String id;
        final List<SignInEvent> received = new ArrayList<>();

        Screen(String id) {
            this.id = id;
        }

        @Override
        public String getStickyListenerId() {
            return id;
        }

        /**
         * received records each delivery so the tests can count them.
         */
        @Subscribe
        public void onSignIn(SignInEvent event) {
            received.add(event);
        }
    }

    @Test
    public void stickyEventReachesAListenerThatRegistersLaterOnce() {
        StickyEventBus bus = new StickyEventBus();
        Screen paused = new Screen("Paused:1");
        SignInEvent event = new SignInEvent();

        bus.postSticky(event, ImmutableSet.of("Paused:1"));
        bus.register(paused);

        assertEquals(1, paused.received.size());
        // Identity, not equality: the listener gets the very object that was posted.
        assertTrue(paused.received.get(0) == event);

        // Registering again must not replay the event the bus already handed over.
        bus.unregister(paused);
        bus.register(paused);
        assertEquals("the held event is delivered once", 1, paused.received.size());
    }

    @Test
    public void registeredListenerGetsTheEventAtOnceAndNothingIsHeldForIt() {
        StickyEventBus bus = new StickyEventBus();
        Screen resumed = new Screen("Resumed:1");
        bus.register(resumed);

        bus.postSticky(new SignInEvent(), ImmutableSet.of("Resumed:1"));
        assertEquals(1, resumed.received.size());

        bus.unregister(resumed);
        bus.register(resumed);
        assertEquals(1, resumed.received.size());
    }

    @Test
    public void aListenerThatHadTheEventDoesNotGetItAgainWhenAnotherRegisters() {
        StickyEventBus bus = new StickyEventBus();
        Screen resumed = new Screen("Resumed:1");
        Screen paused = new Screen("Paused:1");
        bus.register(resumed);

        // resumed is registered and gets the event now; paused gets it only on the next line's
        // register, which must not deliver it to resumed a second time.
        bus.postSticky(new SignInEvent(), ImmutableSet.of("Resumed:1", "Paused:1"));
        bus.register(paused);

        assertEquals(1, paused.received.size());
        assertEquals("the resumed screen had the event once", 1, resumed.received.size());
    }
}
