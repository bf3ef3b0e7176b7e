package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClient;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigAPIClientImpl;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManager;
import com.evtetec.wdpro.android.mdx.business.remote_config.RemoteConfigManagerImpl;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.httpclient.ConnectivityInterceptor;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The HTTP client of the app, whose calls carry the unified id, the itinerary analytics and the
 * connectivity check (MdxApiClientModule$1), the ticket sales host context
 * (MdxApiClientModule$2), and the app's remote configuration client and manager.
 */
@Module
public final class MdxApiClientModule {

    @Provides
    @Singleton
    HttpApiClient provideHttpApiClient(HttpClientAdapter adapter, Decoder.GsonDecoder decoder,
            AnalyticsHelper analyticsHelper, LocationMonitor locationMonitor, ReachabilityMonitor reachabilityMonitor,
            ConnectivityInterceptor connectivityInterceptor) {
        return new HttpApiClient(adapter, decoder,
                new MdxApiClientModule$1(this, analyticsHelper, locationMonitor, reachabilityMonitor, connectivityInterceptor));
    }

    @Provides
    @Singleton
    TicketSalesHostContext provideTicketSalesHostContext(Context context) {
        return new MdxApiClientModule$2(this, context);
    }

    @Provides
    @Singleton
    RemoteConfigAPIClient provideRemoteConfigAPIClient(RemoteConfigAPIClientImpl remoteConfigAPIClient) {
        return remoteConfigAPIClient;
    }

    /**
     * Callers get a proxy: its retrieveConfig runs off the UI thread and posts the event.
     */
    @Provides
    @Singleton
    RemoteConfigManager provideRemoteConfigManager(ProxyFactory proxyFactory, RemoteConfigManagerImpl remoteConfigManager) {
        return proxyFactory.createProxy(remoteConfigManager);
    }
}
