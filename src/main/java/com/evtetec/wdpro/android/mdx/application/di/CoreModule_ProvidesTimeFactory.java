/*
 * Links the injection graph's Settings to a Time instance through the static
 * CoreModule.providesTime. The Settings provider is resolved inside get(), so Settings is only
 * built once a Time is actually requested.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.commons.Time;

import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for Time, built from the Settings. Each get() calls providesTime again, and a null
 * result throws.
 */
public final class CoreModule_ProvidesTimeFactory implements Factory<Time> {
    private final CoreModule module;
    /**
     * Resolved per get(); which Settings object arrives depends on how this Provider is bound.
     */
    private final Provider<Settings> settingsProvider;

    /**
     * Private, so create is the only way in; the asserts apply only with assertions enabled.
     */
    private CoreModule_ProvidesTimeFactory(CoreModule module, Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public Time get() {
        Time provided = CoreModule.providesTime(settingsProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a separate factory each time it is called.
     */
    public static Factory<Time> create(CoreModule module, Provider<Settings> settingsProvider) {
        return new CoreModule_ProvidesTimeFactory(module, settingsProvider);
    }
}
