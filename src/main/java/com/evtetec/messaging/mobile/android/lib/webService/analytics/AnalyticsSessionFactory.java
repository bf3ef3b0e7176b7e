package com.evtetec.messaging.mobile.android.lib.webService.analytics;

import android.location.Location;

import com.evtetec.messaging.mobile.android.lib.R;
import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsGeoLocation;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.Coordinates;
import com.evtetec.messaging.mobile.android.lib.model.analytics.ReceivedBroadcast;
import com.evtetec.messaging.mobile.android.lib.model.analytics.UpdatedAnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.webService.session.SessionHolder;

import java.util.ArrayList;
import java.util.Date;

/**
 * Fills the analytics sessions that are sent to the server: a new session when one starts, and a
 * snapshot of the open one for each update.
 */
public class AnalyticsSessionFactory {

    public AnalyticsSessionHolder analyticsSessionHolder;
    private ContextProvider contextProvider;
    private SessionHolder sessionHolder;

    public AnalyticsSessionFactory(ContextProvider contextProvider, SessionHolder sessionHolder, AnalyticsSessionHolder analyticsSessionHolder) {
        this.contextProvider = contextProvider;
        this.sessionHolder = sessionHolder;
        this.analyticsSessionHolder = analyticsSessionHolder;
    }

    /**
     * Sets the app id and the start date (now).
     */
    public static void setBasicData(AnalyticsSession session) {
        session.appId = SettingsProvider.getResourceByKey(R.string.appId);
        session.startDate = new Date().getTime();
    }

    /**
     * A null location leaves the session without one.
     */
    public static void setLocationData(AnalyticsSession session, Location location) {
        if (location == null) {
            session.geoLocation = null;
            return;
        }
        AnalyticsGeoLocation geoLocation = new AnalyticsGeoLocation();
        geoLocation.coordinates = new Coordinates();
        geoLocation.coordinates.latitude = location.getLatitude();
        geoLocation.coordinates.longitude = location.getLongitude();
        geoLocation.time = location.getTime();
        session.geoLocation = geoLocation;
    }

    /**
     * Sets the selected guest and its GCM profile, or clears them while no guest is selected.
     */
    public final void setGuestData(AnalyticsSession session) {
        if (sessionHolder.hasGuest()) {
            session.guestExternalId = sessionHolder.getExternalId();
            session.profileId = sessionHolder.hasDefaultProfile() ? sessionHolder.getDefaultProfileId() : null;
        } else {
            session.guestExternalId = null;
            session.profileId = null;
        }
    }

    /**
     * A snapshot of the open session with the current location, guest and the broadcasts received
     * so far. The session must be open.
     */
    public final UpdatedAnalyticsSession createSessionUpdate(Location location) {
        AnalyticsSession current = analyticsSessionHolder.currentSession;
        UpdatedAnalyticsSession update = new UpdatedAnalyticsSession();
        update.appId = current.appId;
        update.startDate = current.startDate;
        update.triggeringBroadcastId = current.triggeringBroadcastId;
        update.deviceData = current.deviceData;
        update.geoLocation = current.geoLocation;
        if (location != null) {
            setLocationData(update, location);
        }
        setGuestData(update);
        update.updateDate = new Date().getTime();
        update.receivedBroadcasts = new ArrayList<ReceivedBroadcast>(analyticsSessionHolder.receivedBroadcasts);
        return update;
    }
}
