/*
 * Defines a configuration fetch in two forms: an event-returning call marked for UI use, and a
 * plain synchronous call.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface RemoteConfigManager extends CacheContextModifier<RemoteConfigManager> {

    /**
     * Carries either the fetched RemoteConfig or the exception from the fetch.
     */
    final class RemoteConfigEvent extends ResponseEvent<RemoteConfig>{}

    @UIEvent
    RemoteConfigEvent retrieveConfig();
    RemoteConfig retrieveConfigSync();
}
