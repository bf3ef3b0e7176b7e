package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.Interceptor;
import com.evtetec.wdpro.httpclient.UnifiedIDInterceptor;
import com.evtetec.wdpro.httpclient.analytics.ItineraryAnalyticsInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Interceptor factory for HttpApiClient. Each call returns unified ID, itinerary analytics and
 * connectivity interceptors, in that order.
 */
final class MdxApiClientModule$1 implements HttpApiClient.InterceptorFactory {
    final MdxApiClientModule module;
    final AnalyticsHelper analyticsHelper;
    final LocationMonitor locationMonitor;
    final ReachabilityMonitor reachabilityMonitor;
    final ConnectivityInterceptor connectivityInterceptor;

    MdxApiClientModule$1(final MdxApiClientModule module, final AnalyticsHelper analyticsHelper, final LocationMonitor locationMonitor,
            final ReachabilityMonitor reachabilityMonitor, final ConnectivityInterceptor connectivityInterceptor) {
      this.module = module;
      this.analyticsHelper = analyticsHelper;
      this.locationMonitor = locationMonitor;
      this.reachabilityMonitor = reachabilityMonitor;
      this.connectivityInterceptor = connectivityInterceptor;
    }

    @Override
    public final List<Interceptor> createInterceptors() {
      // Each call creates a new list and new UnifiedIDInterceptor and
      // ItineraryAnalyticsInterceptor objects. Only connectivityInterceptor is the same instance
      // every time.
      final ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();
      interceptors.add(new UnifiedIDInterceptor());
      interceptors.add(new ItineraryAnalyticsInterceptor(this.analyticsHelper, this.locationMonitor, this.reachabilityMonitor));
      interceptors.add(this.connectivityInterceptor);
      return interceptors;
    }
}
