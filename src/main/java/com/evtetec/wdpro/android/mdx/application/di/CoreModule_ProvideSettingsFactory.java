/*
 * Supplies the Settings object by handing a Context and a DisneyLocale to the static
 * CoreModule.provideSettings. Each get() resolves both providers and calls the module method
 * again; this factory keeps no result between calls. A null result becomes a NullPointerException.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.facility.i18n.DisneyLocale;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideSettingsFactory implements Factory<Settings> {
    private final CoreModule module;
    /**
     * Resolved inside get() rather than at construction, so no Context is needed until Settings is
     * requested.
     */
    private final Provider<Context> contextProvider;
    private final Provider<DisneyLocale> localeProvider;

    private CoreModule_ProvideSettingsFactory(CoreModule module,
                                            Provider<Context> contextProvider,
                                            Provider<DisneyLocale> localeProvider) {
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert localeProvider != null;
        this.localeProvider = localeProvider;
    }

    @Override
    public Settings get() {
        // The Context is fetched before the locale because arguments are evaluated left to right.
        Settings provided = CoreModule.provideSettings(contextProvider.get(), localeProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Builds a new factory each time; the module and providers are only assert-checked.
     */
    public static Factory<Settings> create(
            CoreModule module, Provider<Context> contextProvider, Provider<DisneyLocale> localeProvider) {
        return new CoreModule_ProvideSettingsFactory(module, contextProvider, localeProvider);
    }
}
