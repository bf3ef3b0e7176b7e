/*
 * Registers geofences by starting an intent service that adds them under one fixed group id, with
 * the injected context used to build the intent and start the service.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService;
import com.evtetec.wdpro.geofence.util.CollectionUtils;

import java.util.List;

import javax.inject.Inject;

public final class OppGeofenceManagerImpl implements OppGeofenceManager {

	private final Context context;

	@Inject
	public OppGeofenceManagerImpl(final Context context) {
		this.context = context;
	}

	@Override
	public void createGeofences(final List<GeofenceWrapper> geofences) {
		// A null or empty list is only logged, and no service is started.
		if (CollectionUtils.isNullOrEmpty(geofences)) {
			DLog.d("It was requested to create geofences but the geofence list is null or empty.");
		} else {
			// Every geofence passed in one call is added under the same group id string.
			final Intent intent =
					GeofenceIntentService.createIntentAddGeofences(context, "com.evtetec.wdpro.opp.dine.group.id", geofences);
			context.startService(intent);
		}
	}

}
