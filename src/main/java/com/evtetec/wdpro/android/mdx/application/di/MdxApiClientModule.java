package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.R;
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
import com.evtetec.wdpro.httpclient.Interceptor;
import com.evtetec.wdpro.httpclient.UnifiedIDInterceptor;
import com.evtetec.wdpro.httpclient.analytics.ItineraryAnalyticsInterceptor;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * The HTTP client of the app, whose calls carry the unified id, the itinerary analytics and the
 * connectivity check (ApiInterceptorFactory), the ticket sales host context
 * (ResourceTicketSalesHostContext), and the app's remote configuration client and manager.
 */
@Module
public final class MdxApiClientModule {

    @Provides
    @Singleton
    HttpApiClient provideHttpApiClient(HttpClientAdapter adapter, Decoder.GsonDecoder decoder,
            AnalyticsHelper analyticsHelper, LocationMonitor locationMonitor, ReachabilityMonitor reachabilityMonitor,
            ConnectivityInterceptor connectivityInterceptor) {
        // HttpApiClient takes the factory, not a list. The collaborators are captured in
        // ApiInterceptorFactory so the interceptors can be created later, each time the client
        // calls createInterceptors.
        return new HttpApiClient(adapter, decoder,
                new ApiInterceptorFactory(this, analyticsHelper, locationMonitor, reachabilityMonitor, connectivityInterceptor));
    }

    @Provides
    @Singleton
    TicketSalesHostContext provideTicketSalesHostContext(Context context) {
        // The Context is kept for the life of this singleton, because its getters call getString
        // on every request.
        return new ResourceTicketSalesHostContext(this, context);
    }

    @Provides
    @Singleton
    RemoteConfigAPIClient provideRemoteConfigAPIClient(RemoteConfigAPIClientImpl remoteConfigAPIClient) {
        // The implementation object comes in unchanged, so RemoteConfigAPIClient resolves to it,
        // and @Singleton keeps one per component.
        return remoteConfigAPIClient;
    }

    /**
     * Callers get a proxy: its retrieveConfig runs off the UI thread and posts the event.
     */
    @Provides
    @Singleton
    RemoteConfigManager provideRemoteConfigManager(ProxyFactory proxyFactory, RemoteConfigManagerImpl remoteConfigManager) {
        // The proxy wraps the injected implementation, so callers never get
        // RemoteConfigManagerImpl itself.
        return proxyFactory.createProxy(remoteConfigManager);
    }

    /**
     * Holds the collaborators the interceptors need, so HttpApiClient can build the chain itself.
     */
    private static final class ApiInterceptorFactory implements HttpApiClient.InterceptorFactory {
        final MdxApiClientModule module;
        final AnalyticsHelper analyticsHelper;
        final LocationMonitor locationMonitor;
        final ReachabilityMonitor reachabilityMonitor;
        final ConnectivityInterceptor connectivityInterceptor;

        ApiInterceptorFactory(final MdxApiClientModule module, final AnalyticsHelper analyticsHelper, final LocationMonitor locationMonitor,
                final ReachabilityMonitor reachabilityMonitor, final ConnectivityInterceptor connectivityInterceptor) {
            this.module = module;
            this.analyticsHelper = analyticsHelper;
            this.locationMonitor = locationMonitor;
            this.reachabilityMonitor = reachabilityMonitor;
            this.connectivityInterceptor = connectivityInterceptor;
        }

        /**
         * Each call returns a new list with a new UnifiedIDInterceptor and a new
         * ItineraryAnalyticsInterceptor. The injected ConnectivityInterceptor is the same instance
         * every time, so it is shared across all lists. The order is fixed: unified id, itinerary
         * analytics, connectivity.
         */
        @Override
        public final List<Interceptor> createInterceptors() {
            final ArrayList<Interceptor> interceptors = new ArrayList<Interceptor>();
            interceptors.add(new UnifiedIDInterceptor());
            interceptors.add(new ItineraryAnalyticsInterceptor(this.analyticsHelper, this.locationMonitor, this.reachabilityMonitor));
            interceptors.add(this.connectivityInterceptor);
            return interceptors;
        }
    }

    /**
     * Answers TicketSalesHostContext from the app's string resources.
     */
    private static final class ResourceTicketSalesHostContext implements TicketSalesHostContext {
        final MdxApiClientModule module;
        final Context context;

        ResourceTicketSalesHostContext(final MdxApiClientModule module, final Context context) {
            this.module = module;
            this.context = context;
        }

        @Override
        public final String getHelpDeskPhoneNumber() {
            // Resources are read on each call, not cached, so the returned text follows the
            // Context's current resource configuration, such as its locale.
            return this.context.getString(R.string.ticket_sales_help_desk_phone_number);
        }

        @Override
        public final String getMobileWebTicketsUrl() {
            return this.context.getString(R.string.ticket_sales_mobile_web_tickets_url);
        }

        @Override
        public final String getAPRenewalsHelpDeskPhoneNumber() {
            return this.context.getString(R.string.ticket_sales_ap_renewals_help_desk_phone_number);
        }
    }
}
