/*
 * Queues geofence registration work as intents and runs it through the injected manager on the
 * service's worker thread. Callers build intents with the three static factories, each setting an
 * action and extras. onHandleIntent reads the action back and calls the matching manager method,
 * one intent at a time as IntentService delivers them.
 */
package com.evtetec.wdpro.geofence.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.di.GeofenceComponentProvider;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs the geofence registration work off the caller's thread: adding the geofences of a group,
 * and registering or removing the children of a geofence that was entered or left.
 */
public class GeofenceIntentService extends IntentService {

    /**
     * The action names are compile-time constants so that onHandleIntent can switch on them.
     */
    static final String ACTION_ADD_GEOFENCES = "com.evtetec.wdpro.geofence.action.ADD_GEOFENCES";
    static final String ACTION_ENTER_GEOFENCE = "com.evtetec.wdpro.geofence.action.ENTER_GEOFENCE";
    static final String ACTION_EXIT_GEOFENCE = "com.evtetec.wdpro.geofence.action.EXIT_GEOFENCE";

    static final String EXTRA_GROUP_ID = "EXTRA_GROUP_ID";
    static final String EXTRA_GEOFENCE_ID = "EXTRA_GEOFENCE_ID";
    static final String EXTRA_GEOFENCES = "EXTRA_GEOFENCES";

    @Inject
    GeofenceManager geofenceManager;

    public GeofenceIntentService() {
        super(GeofenceIntentService.class.getName());
    }

    /**
     * The geofences become the registered top-level geofences of the group.
     */
    public static Intent createIntentAddGeofences(final Context context, final String groupId,
                                                  final List<GeofenceWrapper> geofences) {
        // The list is copied into an ArrayList so it can travel as a Serializable extra, since the
        // wrappers are Serializable too; a null list throws NullPointerException here.
        return new Intent(context, GeofenceIntentService.class)
                .setAction(ACTION_ADD_GEOFENCES)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_GEOFENCES, new ArrayList<>(geofences));
    }

    public static Intent createIntentOnEnterGeofence(final Context context, final String groupId,
                                                     final String geofenceId) {
        // The group id reaches the manager only for its log message; the geofence is looked up by
        // its id alone.
        return new Intent(context, GeofenceIntentService.class)
                .setAction(ACTION_ENTER_GEOFENCE)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_GEOFENCE_ID, geofenceId);
    }

    public static Intent createIntentOnExitGeofence(final Context context, final String groupId,
                                                    final String geofenceId) {
        return new Intent(context, GeofenceIntentService.class)
                .setAction(ACTION_EXIT_GEOFENCE)
                .putExtra(EXTRA_GROUP_ID, groupId)
                .putExtra(EXTRA_GEOFENCE_ID, geofenceId);
    }

    /**
     * The cast in the injection requires the application to implement GeofenceComponentProvider,
     * otherwise creating the service throws ClassCastException.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        // Fields set before onCreate (e.g. by a test) are kept.
        if (geofenceManager == null) {
            ((GeofenceComponentProvider) getApplication()).getGeofenceComponent().inject(this);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onHandleIntent(final Intent intent) {
        // A null action is rejected before the switch, since switching on a null string throws
        // NullPointerException.
        if (intent == null || intent.getAction() == null) {
            DLog.d("No geofence action given, use the create methods of this class.");
            return;
        }
        // This is read once for every action; a missing extra gives null, which is then passed on
        // as the group id.
        final String groupId = intent.getStringExtra(EXTRA_GROUP_ID);
        switch (intent.getAction()) {
            case ACTION_ADD_GEOFENCES:
                // The cast is unchecked and assumes the extra was written by
                // createIntentAddGeofences; a missing extra passes null, which the manager treats
                // as an empty list, removing every geofence of the group.
                geofenceManager.addGeofences(groupId,
                        (List<GeofenceWrapper>) intent.getSerializableExtra(EXTRA_GEOFENCES));
                break;
            case ACTION_ENTER_GEOFENCE:
                geofenceManager.onEnterGeofence(groupId, intent.getStringExtra(EXTRA_GEOFENCE_ID));
                break;
            case ACTION_EXIT_GEOFENCE:
                geofenceManager.onExitGeofence(groupId, intent.getStringExtra(EXTRA_GEOFENCE_ID));
                break;
            default:
                DLog.w("Unknown geofence action %s", intent.getAction());
                break;
        }
    }
}
