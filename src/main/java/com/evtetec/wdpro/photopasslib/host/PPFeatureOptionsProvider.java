/*
 * Holds the PhotoPass-enabled flag. It starts from the value saved in SharedPreferences, and a
 * successful remote-config response on the bus replaces it. Each new value is saved again and the
 * configuration object is posted on the bus.
 */
package com.evtetec.wdpro.photopasslib.host;

import android.content.SharedPreferences;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.vendomatic.model.RemoteConfig;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public final class PPFeatureOptionsProvider {
    private static final String PHOTOPASS_ENABLED_KEY = "photopass_enabled_key";
    public Bus bus;
    SharedPreferences sharedPreferences;
    public PhotoPassConfiguration photoPassConfiguration;

    public PPFeatureOptionsProvider(SharedPreferences sharedPreferences, Bus bus) {
        this.bus = bus;
        this.sharedPreferences = sharedPreferences;
        // This must run after sharedPreferences is assigned, because PhotoPassConfiguration reads
        // the saved flag from it while its field is initialised.
        this.photoPassConfiguration = new PhotoPassConfiguration();
        bus.register(this);
    }

    public final class PhotoPassConfiguration {
        /**
         * Falls back to false when no value has been saved yet.
         */
        public boolean isPhotoPassEnabled = PPFeatureOptionsProvider.this.sharedPreferences.getBoolean(PHOTOPASS_ENABLED_KEY,
                false);
    }
    @Subscribe
    public final void onRemoteConfig(ResponseEvent<RemoteConfig> responseEvent) {
        DLog.v("Event fired: %s", responseEvent.getClass());
        if (responseEvent.payload instanceof RemoteConfig) {
            if (responseEvent.isSuccess()) {
                RemoteConfig.Values config = responseEvent.payload.values;
                // A missing enablePhotoPass value disables PhotoPass instead of keeping the
                // earlier value.
                this.photoPassConfiguration.isPhotoPassEnabled = config.enablePhotoPass == null ? false : config.enablePhotoPass.booleanValue();
                // apply() writes the value in the background, so the in-memory flag is already
                // updated before the write finishes.
                this.sharedPreferences.edit().putBoolean(PHOTOPASS_ENABLED_KEY, this.photoPassConfiguration.isPhotoPassEnabled).apply();
            }
            // The configuration is posted even when the response failed, so subscribers still
            // receive the last known flag.
            this.bus.post(this.photoPassConfiguration);
        }
    }
}
