/*
 * Stateless holder that AuthorizationRequestInterceptor stores but never reads.
 */
package com.evtetec.messaging.mobile.android.lib.webService.frontier;

public class FrontierRequestInterceptorFactory {
    public FrontierRequestInterceptorFactory() {
    }
}
