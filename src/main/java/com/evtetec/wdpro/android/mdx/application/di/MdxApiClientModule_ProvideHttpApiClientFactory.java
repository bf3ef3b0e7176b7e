/*
 * Supplies the HttpApiClient for injection by handing six collaborators to
 * MdxApiClientModule.provideHttpApiClient: an HTTP adapter, a Gson decoder, an analytics helper,
 * location and reachability monitors, and a connectivity interceptor. Unlike the proxy-based
 * factories beside it, the result comes from the module method itself rather than from a proxy.
 * Each get() pulls a value from every provider and then null-checks what the module returns. The
 * constructor is private, so create() is the only entry point.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideHttpApiClientFactory implements Factory<HttpApiClient> {
  private final MdxApiClientModule module;

  private final Provider<HttpClientAdapter> adapterProvider;

  private final Provider<Decoder.GsonDecoder> decoderProvider;

  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  private final Provider<ConnectivityInterceptor> connectivityInterceptorProvider;

  @Override
  public HttpApiClient get() {
    // Arguments are fetched left to right, adapter first and interceptor last, so a provider that
    // throws stops the later ones from being asked. Whether each call yields a new or a shared
    // object depends on how those providers are bound. A null return from the module method
    // becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(module.provideHttpApiClient(adapterProvider.get(), decoderProvider.get(), analyticsHelperProvider.get(), locationMonitorProvider.get(), reachabilityMonitorProvider.get(), connectivityInterceptorProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Argument order must match create(). The asserts take effect only when Java assertions are
   * enabled.
   */
  private MdxApiClientModule_ProvideHttpApiClientFactory(MdxApiClientModule module, Provider<HttpClientAdapter> adapterProvider, Provider<Decoder.GsonDecoder> decoderProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<ConnectivityInterceptor> connectivityInterceptorProvider) {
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
    assert connectivityInterceptorProvider != null;
    this.connectivityInterceptorProvider = connectivityInterceptorProvider;
  }

  public static Factory<HttpApiClient> create(MdxApiClientModule module, Provider<HttpClientAdapter> adapterProvider, Provider<Decoder.GsonDecoder> decoderProvider, Provider<AnalyticsHelper> analyticsHelperProvider, Provider<LocationMonitor> locationMonitorProvider, Provider<ReachabilityMonitor> reachabilityMonitorProvider, Provider<ConnectivityInterceptor> connectivityInterceptorProvider) {
    return new MdxApiClientModule_ProvideHttpApiClientFactory(module, adapterProvider, decoderProvider, analyticsHelperProvider, locationMonitorProvider, reachabilityMonitorProvider, connectivityInterceptorProvider);
  }
}
