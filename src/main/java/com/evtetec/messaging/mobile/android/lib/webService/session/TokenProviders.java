/*
 * Lazily builds and caches a process-wide TokenProvider, taking or registering the authorization
 * beans it needs in the shared BeansContainer map. On the first call it creates only the beans
 * that are missing, in dependency order: rest adapter factory, web service factory, current token
 * holder, and then the token provider built from the last two. Later calls return the cached
 * static field.
 */
package com.evtetec.messaging.mobile.android.lib.webService.session;

import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.webService.TokenProvider;
import com.evtetec.messaging.mobile.android.lib.webService.authz.AuthZRestAdapterFactory;
import com.evtetec.messaging.mobile.android.lib.webService.authz.AuthZTokenProvider;
import com.evtetec.messaging.mobile.android.lib.webService.authz.AuthZWebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.authz.CurrentTokenHolder;

public class TokenProviders {

    private static TokenProvider tokenProvider;

    /**
     * Returns the current Token Provider.
     * If no token provider has been set, the default one will be returned.
     */
    public static TokenProvider getTokenProvider() {
        if (tokenProvider == null) {
        	final BeansContainer beansContainer = BeansContainer.getInstance();
            // An AuthZTokenProvider already in the container is reused as it is, and none of its
            // dependencies are built.
            if (!beansContainer.beans.containsKey(AuthZTokenProvider.class)) {
                if (!beansContainer.beans.containsKey(AuthZWebServiceFactory.class)) {
                    // The rest adapter factory is checked only when the web service factory is
                    // missing, since its one use here is to construct that factory.
                    if (!beansContainer.beans.containsKey(AuthZRestAdapterFactory.class)) {
                        beansContainer.beans.put(AuthZRestAdapterFactory.class, new AuthZRestAdapterFactory(
								beansContainer.getSettingsProvider()));
                    }
                    beansContainer.beans.put(AuthZWebServiceFactory.class, new AuthZWebServiceFactory(
                            (AuthZRestAdapterFactory) beansContainer.beans.get(AuthZRestAdapterFactory.class)));
                }
                if (!beansContainer.beans.containsKey(CurrentTokenHolder.class)) {
                    beansContainer.beans.put(CurrentTokenHolder.class, new CurrentTokenHolder());
                }
                // Both lookups find an entry, because the branches above put any missing one
                // first.
                beansContainer.beans.put(AuthZTokenProvider.class, new AuthZTokenProvider(
                        (AuthZWebServiceFactory) beansContainer.beans.get(AuthZWebServiceFactory.class),
						(CurrentTokenHolder) beansContainer.beans.get(CurrentTokenHolder.class)));
            }
            // Runs whether the provider was found or built here, so the message is logged once
            // each time the cache is filled.
            tokenProvider = (AuthZTokenProvider) beansContainer.beans.get(AuthZTokenProvider.class);
            Log.i("UMTokenProviders", "Token Provider was not explicitly set and will fall back on " +
                    "defaultAuthZTokenProvider()");
        }

        return tokenProvider;
    }

    public static class NoTokenProviderException extends RuntimeException {
        public NoTokenProviderException() {
            super("No token provider has been set yet! Call TokenProviders.registerNewTokenProvider() before invoking service calls");
        }
    }
}
