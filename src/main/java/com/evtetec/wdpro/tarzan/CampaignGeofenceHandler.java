package com.evtetec.wdpro.tarzan;

import com.evtetec.wdpro.geofence.handler.GeofenceAction;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.google.android.gms.location.Geofence;

import javax.inject.Inject;

/**
 * The default geofence handler for the geofences registered in the phone.
 */
public class CampaignGeofenceHandler implements GeofenceHandler {

    private final CampaignManager campaignManager;

    @Inject
    public CampaignGeofenceHandler(final CampaignManager campaignManager) {
        this.campaignManager = campaignManager;
    }

    @Override
    public void onHandleGeofence(final GeofenceAction geofenceAction) {
        // Only entering a geofence triggers campaigns. Every other transition is ignored.
        switch (geofenceAction.transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                // The geofence id is used as the campaign region id.
                GeofenceWrapper geofence = geofenceAction.geofence;
                // Perform action based on campaigns associated with the geofence just entered
                campaignManager.executeCampaign(geofence.id);
                break;
        }
    }

}
