/*
 * Declares the singleton-scoped Dagger component for the dine feature. It fills the injected
 * members of the beacon handler and location poll services, exposes OppConfiguration, and derives
 * activity subcomponents through plus.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivityModule;
import com.evtetec.wdpro.opp.dine.activity.di.OppDineActivitySubComponent;
import com.evtetec.wdpro.opp.dine.campaign.LocationPollService;
import com.evtetec.wdpro.opp.dine.campaign.beacon.OppBeaconsHandlerIntentService;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;

import javax.inject.Singleton;

@Singleton
public interface OppDineComponent {

    void inject(OppBeaconsHandlerIntentService oppBeaconsHandlerIntentService);

    void inject(LocationPollService locationPollService);

    OppConfiguration getOppConfiguration();

    OppDineActivitySubComponent plus(OppDineActivityModule module);

}
