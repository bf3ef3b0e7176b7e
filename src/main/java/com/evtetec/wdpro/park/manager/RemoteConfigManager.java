package com.evtetec.wdpro.park.manager;

import com.evtetec.wdpro.commons.ResponseEvent;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

/**
 * Fetches the remote configuration of the app. Callers use the proxy provided by the ParkLibModule,
 * which posts the returned event on the bus.
 */
public interface RemoteConfigManager extends CacheContextModifier<RemoteConfigManager> {

    /**
     * Carries either a RemoteConfig or the exception from a failed fetch.
     */
    final class RemoteConfigEvent extends ResponseEvent<RemoteConfig> {
    }

    @UIEvent
    RemoteConfigEvent fetchConfiguration();
}
