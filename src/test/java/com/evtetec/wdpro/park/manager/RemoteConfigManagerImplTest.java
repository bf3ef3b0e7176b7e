/*
 * Checks that the remote configuration manager turns its API client's result into an event. A
 * returned configuration gives a successful event carrying that same object; an IOException gives
 * a failed event carrying that same exception, and the exception is not thrown from
 * fetchConfiguration.
 */
package com.evtetec.wdpro.park.manager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

/**
 * The remote configuration fetch answers with an event: the configuration on success, the failure
 * otherwise, never a thrown exception.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemoteConfigManagerImplTest {

    @Test
    public void fetchConfigurationCarriesTheConfigurationOrTheFailure() {
        final RemoteConfig config = new RemoteConfig();
        // Each case uses a separate manager around its own anonymous client, so the success case
        // and the failure case share no state.
        RemoteConfigManager.RemoteConfigEvent event = new RemoteConfigManagerImpl(new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() {
                return config;
            }
        }).fetchConfiguration();
        assertTrue(event.isSuccess());
        // assertSame checks that the event carries the client's own object, not a copy.
        assertSame(config, event.payload);

        final IOException failure = new IOException("offline");
        event = new RemoteConfigManagerImpl(new RemoteConfigApiClient() {
            @Override
            public RemoteConfig fetchConfiguration() throws IOException {
                // The exception is thrown from the client; if the manager let it through, the test
                // would fail here instead of reaching the assertions.
                throw failure;
            }
        }).fetchConfiguration();
        assertFalse(event.isSuccess());
        // The failure event carries the very exception the client threw, so a caller can tell why
        // the fetch failed.
        assertSame(failure, event.throwable);
    }
}
