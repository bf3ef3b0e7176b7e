package com.evtetec.wdpro.opp.dine.campaign.beacon;

import java.util.List;

/**
 * Interface that will be the ultimation dispatcher of the mapped beacons.
 */
public interface OppBeaconDispatcher {

    /**
     * The notifier calls this only with non-empty lists of newly seen beacons.
     */
    void notifyPresence(List<OppBeaconAction> oppBeaconActions);
}
