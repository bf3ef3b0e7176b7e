/*
 * Sends Adobe Target requests through the Adobe Mobile SDK and tells the caller when each one
 * finishes. Config.setContext must first be given the application, through init or
 * initWithDefaults. Only initWithDefaults also adds the default mboxHost parameter, which
 * executeRequest merges under each caller's parameters. Order confirmations skip the defaults.
 */
package com.evtetec.wdpro.analytics;

import android.app.Application;

import com.adobe.mobile.Config;
import com.adobe.mobile.Target;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Singleton;

@Singleton
public final class AdobeABTestingHelper implements ABTestingHelper {
    /**
     * Shared by every executeRequest call and filled only by initWithDefaults.
     */
    Map<String, Object> defaultParameters;

    public AdobeABTestingHelper() {
        defaultParameters = new HashMap<>();
    }

    @Override
    public final void init(final Application context) {
        Config.setContext(context);
    }

    @Override
    public final void initWithDefaults(final Application context) {
        Config.setContext(context);

        defaultParameters.put("mboxHost", "PROD");
    }

    @Override
    public final void executeRequest(final String mboxName, final String defaultContent,
                                     final Map<String, Object> parameters,
                                     final ABTestingCallback abTestingResponse) {
        // Copy the defaults first so that caller keys override them; for example, a caller's
        // mboxHost replaces PROD. The parameters argument must not be null, because putAll reads
        // it.
        Map<String, Object> toSendParameters = new HashMap<>(defaultParameters);
        toSendParameters.putAll(parameters);
        Target.loadRequest(Target.createRequest(mboxName, defaultContent, toSendParameters),
                new Target.TargetCallback<String>() {
            @Override
            public final void call(final String content) {
                // The returned content is not passed on; the callback only signals that the
                // request completed.
                abTestingResponse.processResponse();
            }
        });
    }

    @Override
    public final void createOrderConfirmRequest(final String mbox, final String orderId,
                                                final String orderTotal,
                                                final String productPurchasedId,
                                                final Map<String, Object> parameters,
                                                final ABTestingCallback confirmationResponse) {
        Target.loadRequest(Target.createOrderConfirmRequest(mbox, orderId,
                orderTotal, productPurchasedId, parameters), new Target.TargetCallback<String>() {
            @Override
            public final void call(final String content) {
                confirmationResponse.processResponse();
            }
        });

    }

}
