package com.evtetec.wdpro.photopasslib.authentication;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.google.common.base.Objects;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Turns the profile's login and logout events into {@link PhotoPassLoginEvent} and
 * {@link PhotoPassLogoutEvent}. A login only counts when the SWID differs from the last known one:
 * then the SWID is stored and the stored QR code and gallery filter state of the previous guest
 * are cleared before the event is posted.
 */
public class PhotoPassAuthenticationEventManager {

    /**
     * Default shared preferences key of the last guest that logged in.
     */
    public static final String PREF_KEY_SWID = "pp_swid";

    public final Context applicationContext;
    public final Bus bus;

    @Inject
    public PhotoPassAuthenticationEventManager(Context context, Bus bus) {
        this.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.bus = bus;
        // Registered for the life of the application.
        bus.register(this);
    }

    @Subscribe
    public void onLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {
        if (!loginDataEvent.isSuccess()) {
            return;
        }
        final String swid = loginDataEvent.payload;
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        if (TextUtils.isEmpty(swid)) {
            DLog.e("PhotoPassAuthenticationEventManager: login without a swid");
        } else if (Objects.equal(swid, preferences.getString(PREF_KEY_SWID, null))) {
            DLog.i("PhotoPassAuthenticationEventManager: the same guest logged in again, nothing to reset");
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(PREF_KEY_SWID, swid);
            QRCodeGeneratorFragment.clearPreferences(editor);
            editor.apply();
            FilterState.clearFilterStateInStorage(applicationContext);
            bus.post(new PhotoPassLoginEvent(swid));
        }
    }

    @Subscribe
    public void onLogoutEvent(ProfileManager.LogoutDataEvent logoutDataEvent) {
        bus.post(new PhotoPassLogoutEvent());
    }
}
