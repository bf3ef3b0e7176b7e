package com.evtetec.messaging.mobile.android.lib.config;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.evtetec.messaging.mobile.android.lib.hook.UmContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The end of an analytics session stops the messaging library's location. With the app's setting
 * (location services off) its client never connected.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationProviderTest {

    @Test
    public void theSessionEndStopsALocationClientThatNeverConnected() {
        UmContextHolder.setContext(RuntimeEnvironment.getApplication());
        LocationProvider location = BeansContainer.getInstance().getAnalyticsService().taskExecutor.locationProvider;

        location.stop();

        assertFalse(location.mGoogleApiClient.isConnected());
    }
}
