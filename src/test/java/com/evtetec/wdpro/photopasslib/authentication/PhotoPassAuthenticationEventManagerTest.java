/*
 * Registers a PhotoPassAuthenticationEventManager on a private StickyEventBus and subscribes this
 * test to its PhotoPass login and logout events, collecting them in order. Tests seed the default
 * SharedPreferences with a stored SWID and QR id, post ProfileManager login or logout events, then
 * check which PhotoPass events arrived and which preferences remain.
 */
package com.evtetec.wdpro.photopasslib.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.evtetec.wdpro.photopasslib.PhotoPassTestEnvironment;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.squareup.otto.StickyEventBus;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The profile's login and logout reach the PhotoPass lists and caches as PhotoPass events; a
 * login only counts when another guest signs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPassAuthenticationEventManagerTest {

    private final StickyEventBus bus = new StickyEventBus();
    private final List<Object> events = new ArrayList<>();
    private SharedPreferences preferences;

    @Before
    public void setUp() {
        // The instance is not kept in a field; the tests rely on it reacting to profile events
        // posted on this bus.
        new PhotoPassAuthenticationEventManager(PhotoPassTestEnvironment.context(), bus);
        bus.register(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(PhotoPassTestEnvironment.context());
    }

    @Subscribe
    public void onLogin(PhotoPassLoginEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onLogout(PhotoPassLogoutEvent event) {
        events.add(event);
    }

    /**
     * A successful login carries the SWID as its result; the failed case instead sets an
     * exception.
     */
    private static ProfileManager.LoginDataEvent login(String swid) {
        ProfileManager.LoginDataEvent event = new ProfileManager.LoginDataEvent();
        event.setResult(swid);
        return event;
    }

    @Test
    public void anotherGuestsLoginResetsThePhotoPassState() {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // the manager sees these values when the login is posted.
        preferences.edit().putString("pp_swid", "{FIRST}").putString("pp_qr_code_associated_id", "QR-OF-FIRST").apply();

        bus.post(login("{SECOND}"));

        // A different SWID yields one login event, replaces the stored SWID and removes the first
        // guest's QR id.
        assertEquals(1, events.size());
        assertEquals("{SECOND}", ((PhotoPassLoginEvent) events.get(0)).swid);
        assertEquals("{SECOND}", preferences.getString("pp_swid", null));
        assertNull(preferences.getString("pp_qr_code_associated_id", null));
    }

    @Test
    public void theSameGuestLoggingInAgainKeepsItAndALogoutIsPassedOn() {
        preferences.edit().putString("pp_swid", "{FIRST}").putString("pp_qr_code_associated_id", "QR-OF-FIRST").apply();

        bus.post(login("{FIRST}"));
        ProfileManager.LoginDataEvent failed = new ProfileManager.LoginDataEvent();
        failed.setException(new Exception("wrong password"));
        bus.post(failed);

        // Neither the repeat login with the stored SWID nor the failed login posts an event or
        // clears the QR id.
        assertEquals(0, events.size());
        assertEquals("QR-OF-FIRST", preferences.getString("pp_qr_code_associated_id", null));

        bus.post(new ProfileManager.LogoutDataEvent());
        assertEquals(1, events.size());
        assertEquals(PhotoPassLogoutEvent.class, events.get(0).getClass());
    }
}
