/*
 * A Dagger factory that holds one provider for each BeaconAnalytics constructor dependency. Each
 * get() call asks every provider for a value and constructs a new BeaconAnalytics from them.
 * Instances of the factory are obtained only through create(), because the constructor is private.
 */
package com.evtetec.wdpro.beaconanalytics;

import android.content.Context;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.beaconservices.manager.BeaconConfig;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeaconAnalytics_Factory implements Factory<BeaconAnalytics> {
  private final Provider<Context> contextProvider;
  private final Provider<BeaconConfig> beaconConfigProvider;
  private final Provider<BeaconMonitor> beaconMonitorProvider;
  private final Provider<AuthenticationManager> authManagerProvider;
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<ApimEnvironment> apimEnvironmentProvider;

  /**
   * The asserts only run when JVM assertions are enabled. Without them, a null provider is stored,
   * and get() then throws a NullPointerException.
   */
  private BeaconAnalytics_Factory(Provider<Context> contextProvider, Provider<BeaconConfig> beaconConfigProvider, Provider<BeaconMonitor> beaconMonitorProvider, Provider<AuthenticationManager> authManagerProvider, Provider<OAuthApiClient> httpApiClientProvider, Provider<ApimEnvironment> apimEnvironmentProvider) {  
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert beaconConfigProvider != null;
    this.beaconConfigProvider = beaconConfigProvider;
    assert beaconMonitorProvider != null;
    this.beaconMonitorProvider = beaconMonitorProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert apimEnvironmentProvider != null;
    this.apimEnvironmentProvider = apimEnvironmentProvider;
  }

  @Override
  public BeaconAnalytics get() {    
    // Providers are queried in the constructor's parameter order, so this argument list must stay
    // aligned with the BeaconAnalytics constructor signature.
    return new BeaconAnalytics(contextProvider.get(), beaconConfigProvider.get(), beaconMonitorProvider.get(), authManagerProvider.get(), httpApiClientProvider.get(), apimEnvironmentProvider.get());  }

  /**
   * The static entry point; it wraps the six providers without calling any of them, so no
   * dependency is resolved until get() runs.
   */
  public static Factory<BeaconAnalytics> create(Provider<Context> contextProvider, Provider<BeaconConfig> beaconConfigProvider, Provider<BeaconMonitor> beaconMonitorProvider, Provider<AuthenticationManager> authManagerProvider, Provider<OAuthApiClient> httpApiClientProvider, Provider<ApimEnvironment> apimEnvironmentProvider) {  
    return new BeaconAnalytics_Factory(contextProvider, beaconConfigProvider, beaconMonitorProvider, authManagerProvider, httpApiClientProvider, apimEnvironmentProvider);
  }
}
