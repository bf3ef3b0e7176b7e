/*
 * Supplies HttpApiClient by calling CoreModule.provideHttpApiClient with five dependencies: the
 * HTTP adapter, the Gson decoder, the analytics helper and the location and reachability monitors.
 * Each get() asks every provider again and calls the module method anew, so any sharing of one
 * client must come from whatever wraps this factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideHttpApiClientFactory implements Factory<HttpApiClient> {
  private final CoreModule module;

  private final Provider<HttpClientAdapter> adapterProvider;

  private final Provider<Decoder.GsonDecoder> decoderProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  /**
   * Takes providers rather than instances, so none of the five dependencies is built until get()
   * runs; the asserts check for null only when assertions are enabled.
   */
  private CoreModule_ProvideHttpApiClientFactory(CoreModule module, Provider<HttpClientAdapter> adapterProvider,
      Provider<Decoder.GsonDecoder> decoderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {  
    assert module != null;
    this.module = module;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert decoderProvider != null;
    this.decoderProvider = decoderProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
  }

  @Override
  public HttpApiClient get() {  
    // Arguments are fetched left to right, adapter first, in the module method's parameter order;
    // a null client throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideHttpApiClient(adapterProvider.get(), decoderProvider.get(),
            analyticsHelperProvider.get(), locationMonitorProvider.get(),
            reachabilityMonitorProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only way to obtain the factory; it forwards all six arguments unchanged.
   */
  public static Factory<HttpApiClient> create(CoreModule module,
      Provider<HttpClientAdapter> adapterProvider,
      Provider<Decoder.GsonDecoder> decoderProvider,
      Provider<AnalyticsHelper> analyticsHelperProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {  
    return new CoreModule_ProvideHttpApiClientFactory(module, adapterProvider, decoderProvider,
        analyticsHelperProvider, locationMonitorProvider, reachabilityMonitorProvider);
  }
}
