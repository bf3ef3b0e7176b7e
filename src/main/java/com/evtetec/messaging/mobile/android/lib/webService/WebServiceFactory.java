/*
 * Builds a Retrofit 1 proxy for any Frontier service interface. Each request on the proxy gets a
 * token-based Authorization header from AuthorizationRequestInterceptor. Error responses go
 * through FrontierErrorHandler, and JSON Date fields are read by DateDeserializer. The endpoint
 * comes from a static override or the settings environment. The injected
 * FrontierRestAdapterFactory supplies the interceptor factory, the settings provider and the
 * DateDeserializer's argument.
 */
package com.evtetec.messaging.mobile.android.lib.webService;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.AuthorizationRequestInterceptor;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.DateDeserializer;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.FrontierErrorHandlerFactory;
import com.evtetec.messaging.mobile.android.lib.webService.frontier.FrontierRestAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;
import retrofit.client.UrlConnectionClient;
import retrofit.converter.GsonConverter;

public class WebServiceFactory {

    private FrontierRestAdapterFactory frontierRestAdapterFactory;

    public WebServiceFactory(FrontierRestAdapterFactory frontierRestAdapterFactory) {
        this.frontierRestAdapterFactory = frontierRestAdapterFactory;
    }

    /**
     * A fresh RestAdapter, interceptor, error handler and Gson are built on every call, so callers
     * that want one shared proxy should keep the returned instance.
     */
    public final <T> T getWebService(Class<T> serviceClass) {
        AuthorizationRequestInterceptor authorizationRequestInterceptor =
                new AuthorizationRequestInterceptor(frontierRestAdapterFactory.frontierRequestInterceptorFactory);
        ErrorHandler errorHandler = FrontierErrorHandlerFactory.createErrorHandler();
        // A non-null static frontierEndpoint wins; otherwise the environment reported by the
        // settings provider picks the URL from FRONTIER_ENDPOINTS.
        String endPoint = SettingsProvider.frontierEndpoint != null ? SettingsProvider.frontierEndpoint
                : SettingsProvider.FRONTIER_ENDPOINTS.get(frontierRestAdapterFactory.settingsProvider.getEnvironment());
        // DateDeserializer reads each Date as a JSON number of epoch milliseconds, so 0 becomes
        // the 1970 epoch instant.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateDeserializer(frontierRestAdapterFactory))
                .create();

        // The Frontier's enable and disable calls are POSTs without a body, which OkHttp refuses.
        return new RestAdapter.Builder()
                .setClient(new UrlConnectionClient())
                .setLogLevel(UmLog.getRetrofitLogLevel())
                .setRequestInterceptor(authorizationRequestInterceptor)
                .setErrorHandler(errorHandler)
                .setEndpoint(endPoint)
                .setConverter(new GsonConverter(gson))
                .build()
                .create(serviceClass);
    }
}
