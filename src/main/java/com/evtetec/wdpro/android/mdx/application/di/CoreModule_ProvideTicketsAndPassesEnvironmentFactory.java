/*
 * Derives a TicketsAndPassesEnvironment from the app Settings through the static
 * CoreModule.provideTicketsAndPassesEnvironment. Each get() first resolves Settings, then calls
 * the module method. It throws NullPointerException on a null result, so callers of get() always
 * receive an object.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.ticketsandpasses.service.model.TicketsAndPassesEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideTicketsAndPassesEnvironmentFactory implements Factory<TicketsAndPassesEnvironment> {
    private final CoreModule module;
    /**
     * Asked only inside get(), so Settings is not built until an environment is requested.
     */
    private final Provider<Settings> settingsProvider;

    private CoreModule_ProvideTicketsAndPassesEnvironmentFactory(CoreModule module,
                                                                Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public TicketsAndPassesEnvironment get() {
        // No result is cached here, so each get() repeats the Settings lookup and the module call.
        TicketsAndPassesEnvironment provided = CoreModule.provideTicketsAndPassesEnvironment(settingsProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Builds a new factory on every call; with assertions disabled, null arguments pass unchecked.
     */
    public static Factory<TicketsAndPassesEnvironment> create(
            CoreModule module, Provider<Settings> settingsProvider) {
        return new CoreModule_ProvideTicketsAndPassesEnvironmentFactory(module, settingsProvider);
    }
}
