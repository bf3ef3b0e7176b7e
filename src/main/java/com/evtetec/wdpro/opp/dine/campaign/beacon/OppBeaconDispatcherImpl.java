package com.evtetec.wdpro.opp.dine.campaign.beacon;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import javax.inject.Inject;

/**
 * Concrete implementation of interface that will be the ultimation dispatcher
 * of the mapped beacons. This class starts an
 * {@link OppBeaconsHandlerIntentService} with the beacon actions.
 */
public final class OppBeaconDispatcherImpl implements OppBeaconDispatcher {

    private final Context context;

    @Inject
    public OppBeaconDispatcherImpl(Context context) {
        // The application context is kept so this long-lived dispatcher never holds an Activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void notifyPresence(List<OppBeaconAction> oppBeaconActions) {
        Intent startIntent = OppBeaconsHandlerIntentService.createIntent(context, oppBeaconActions);
        // Each call starts or queues one service run that handles the whole list.
        context.startService(startIntent);
    }

}
