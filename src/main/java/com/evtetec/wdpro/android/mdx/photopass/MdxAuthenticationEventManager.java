package com.evtetec.wdpro.android.mdx.photopass;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.dine.ui.events.UserLogoutEvent;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassAuthenticationEventManager;
import com.evtetec.wdpro.photopasslib.authentication.PhotoPassLoginEvent;
import com.evtetec.wdpro.photopasslib.ui.gallery.filter.FilterState;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.profile_ui.manager.ProfileManager;
import com.google.common.base.Objects;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

/**
 * MDX version of PP authentication event manager that is essentially a wrapper
 * around {@link PhotoPassAuthenticationEventManager} that intercepts login/logout events and does some custom processing
 * first.
 */
public final class MdxAuthenticationEventManager {

    /**
     * The wrapped PhotoPass manager supplies the application context and the bus that a new login
     * uses.
     */
    private final PhotoPassAuthenticationEventManager authenticationEventManager;
    private final Bus bus;
    private final MdxSession session;

    /**
     * Instance constructor
     * @param context Context
     * @param bus Otto bus
     * @param session MdxSession to manage
     */
    public MdxAuthenticationEventManager(Context context, Bus bus, MdxSession session) {

        // Builds its own PhotoPass manager from the same context and bus, so both post on one
        // event bus.
        this(new PhotoPassAuthenticationEventManager(context, bus), bus, session);
    }

    private MdxAuthenticationEventManager(PhotoPassAuthenticationEventManager authenticationEventManager,
                                          Bus bus,
                                          MdxSession session) {
        this.bus = bus;
        this.authenticationEventManager = authenticationEventManager;
        this.session = session;
        // Registering in the constructor means both handlers are live as soon as the instance
        // exists, and the bus holds a reference to it from then on.
        bus.register(this);
    }

    /**
     * Handles Otto bus signalling Logout by clearing session data.
     * @param logoutDataEvent Otto logout event
     */
    @Subscribe
    public final void handleSignOutEvent(ProfileManager.LogoutDataEvent logoutDataEvent) {

        // All three session maps are cleared together, so no cached data or its timestamps outlive
        // the user who logged out.
        DLog.i("User signed out");
        session.mSharedData.clear();
        session.mSharedDataElapsedTimes.clear();
        session.mSharedDataSystemTimes.clear();

        // Notify Dine to logout
        bus.post(new UserLogoutEvent());
    }

    /**
     * Handles Otto bus signalling Login by storing the new SWID and resetting PhotoPass state when it changed.
     * @param loginDataEvent Otto login event
     */
    @Subscribe
    public final void handleLoginEvent(ProfileManager.LoginDataEvent loginDataEvent) {

        if (loginDataEvent.isSuccess()) {
            DLog.i("User logged in");
            String swid = loginDataEvent.payload;
            // An empty or null SWID is only logged. The stored SWID, QR code preferences and
            // filters stay as they were, and no PhotoPassLoginEvent is posted.
            if (TextUtils.isEmpty(swid)) {
                DLog.e("PPAuthEventMgrImpl: onLogIn : Swid should never be empty here");
            } else if (Objects.equal(swid,
                    PreferenceManager.getDefaultSharedPreferences(authenticationEventManager.applicationContext)
                    .getString("pp_swid", null))) {
                // If the same user logs in again, the QR code preferences and gallery filters are
                // kept and no PhotoPassLoginEvent is posted.
                DLog.i("PPAuthEventMgrImpl: onLogIn : The new Swid matches the last known Swid. Do not reset.");
            } else {
                // A different user logged in: remember the SWID and reset the stored PhotoPass state
                SharedPreferences.Editor swidEditor = PreferenceManager.getDefaultSharedPreferences(
                        authenticationEventManager.applicationContext).edit();
                if (swid != null) {
                    swidEditor.putString("pp_swid", swid);
                } else {
                    swidEditor.remove("pp_swid");
                }
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background.
                swidEditor.apply();
                SharedPreferences.Editor qrCodeEditor = PreferenceManager.getDefaultSharedPreferences(
                        authenticationEventManager.applicationContext).edit();
                QRCodeGeneratorFragment.clearPreferences(qrCodeEditor);
                qrCodeEditor.apply();
                FilterState.clearFilterStateInStorage(authenticationEventManager.applicationContext);
                // Posted only after the SWID is stored and the QR code and filter state are
                // cleared, so listeners see the reset state.
                authenticationEventManager.bus.post(new PhotoPassLoginEvent(swid));
            }
        } else {
            // Nothing is cleared on a failed login.
            DLog.i("User failed to log in");
        }
    }
}
