/*
 * Bundles the dependencies passed to Frontier adapter construction. WebServiceFactory reads the
 * public interceptor factory to build the authorization interceptor. It reads the public settings
 * provider to pick the endpoint by environment. DateDeserializer receives the whole bundle.
 */
package com.evtetec.messaging.mobile.android.lib.webService.frontier;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;

public class FrontierRestAdapterFactory {
    public FrontierRequestInterceptorFactory frontierRequestInterceptorFactory;
    private FrontierErrorHandlerFactory frontierErrorHandlerFactory;
    public SettingsProvider settingsProvider;

    public FrontierRestAdapterFactory(FrontierRequestInterceptorFactory frontierRequestInterceptorFactory,
                                      FrontierErrorHandlerFactory frontierErrorHandlerFactory,
                                      SettingsProvider settingsProvider) {

        this.frontierRequestInterceptorFactory = frontierRequestInterceptorFactory;
        this.frontierErrorHandlerFactory       = frontierErrorHandlerFactory;
        this.settingsProvider                  = settingsProvider;
    }
}
