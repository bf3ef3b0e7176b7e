/*
 * Dagger factory that builds a new OppCampaignGeofenceHandler on each get(). It pulls all six
 * constructor dependencies from their providers at that moment and then runs the members injector
 * on the new instance. Creation goes only through the static create method.
 */
package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.opp.dine.campaign.api.OppRulesInfoApiClient;
import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.util.OppAnalyticsHelper;
import com.evtetec.wdpro.tarzan.CampaignManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OppCampaignGeofenceHandler_Factory implements Factory<OppCampaignGeofenceHandler> {
  /**
   * Applied after construction, so any injected fields or methods in the handler's class hierarchy
   * are filled once the constructor has returned.
   */
  private final MembersInjector<OppCampaignGeofenceHandler> oppCampaignGeofenceHandlerMembersInjector;

  /**
   * Each provider is asked once per get() call, so every handler built here may receive new
   * instances unless the bindings are scoped elsewhere.
   */
  private final Provider<CampaignManager> campaignManagerProvider;

  private final Provider<OppCampaignManager> oppCampaignManagerProvider;

  private final Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider;

  private final Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  private final Provider<OppConfiguration> oppConfigurationProvider;

  /**
   * Argument order must match the OppCampaignGeofenceHandler constructor: campaign manager, opp
   * campaign manager, rules client, analytics helper, Bluetooth manager, configuration.
   */
  @Override
  public OppCampaignGeofenceHandler get() {  
    // MembersInjectors.injectMembers returns the same instance it was given after injecting it, so
    // the returned handler is fully built.
    return MembersInjectors.injectMembers(oppCampaignGeofenceHandlerMembersInjector, new OppCampaignGeofenceHandler(campaignManagerProvider.get(), oppCampaignManagerProvider.get(), oppRulesInfoApiClientProvider.get(), oppAnalyticsHelperProvider.get(), bluetoothManagerProvider.get(), oppConfigurationProvider.get()));
  }

  /**
   * Public entry point used by the Dagger component; the injector and provider parameters are
   * stored in the same order they are passed.
   */
  public static Factory<OppCampaignGeofenceHandler> create(MembersInjector<OppCampaignGeofenceHandler> oppCampaignGeofenceHandlerMembersInjector, Provider<CampaignManager> campaignManagerProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    return new OppCampaignGeofenceHandler_Factory(oppCampaignGeofenceHandlerMembersInjector, campaignManagerProvider, oppCampaignManagerProvider, oppRulesInfoApiClientProvider, oppAnalyticsHelperProvider, bluetoothManagerProvider, oppConfigurationProvider);
  }

  /**
   * This constructor is non-public to enforce the use of the static factory.
   */
  private OppCampaignGeofenceHandler_Factory(MembersInjector<OppCampaignGeofenceHandler> oppCampaignGeofenceHandlerMembersInjector, Provider<CampaignManager> campaignManagerProvider, Provider<OppCampaignManager> oppCampaignManagerProvider, Provider<OppRulesInfoApiClient> oppRulesInfoApiClientProvider, Provider<OppAnalyticsHelper> oppAnalyticsHelperProvider, Provider<BluetoothManager> bluetoothManagerProvider, Provider<OppConfiguration> oppConfigurationProvider) {  
    // Asserts run only when the JVM has assertions enabled; without them a null provider is kept
    // and the failure shows up later as an exception inside get().
    assert oppCampaignGeofenceHandlerMembersInjector != null;
    this.oppCampaignGeofenceHandlerMembersInjector = oppCampaignGeofenceHandlerMembersInjector;
    assert campaignManagerProvider != null;
    this.campaignManagerProvider = campaignManagerProvider;
    assert oppCampaignManagerProvider != null;
    this.oppCampaignManagerProvider = oppCampaignManagerProvider;
    assert oppRulesInfoApiClientProvider != null;
    this.oppRulesInfoApiClientProvider = oppRulesInfoApiClientProvider;
    assert oppAnalyticsHelperProvider != null;
    this.oppAnalyticsHelperProvider = oppAnalyticsHelperProvider;
    assert bluetoothManagerProvider != null;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
    assert oppConfigurationProvider != null;
    this.oppConfigurationProvider = oppConfigurationProvider;
  }
}
