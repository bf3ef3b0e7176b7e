/*
 * Supplies a ResortConfiguration built from a Vendomatic and an Android Context. Unlike the
 * factories that call a static CoreModule method, get() calls provideResortUIConfiguration on the
 * stored module instance, so the module passed to create does the work. Each get() fetches both
 * dependencies afresh and throws if the module returns null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.commons.component.ResortConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideResortUIConfigurationFactory implements Factory<ResortConfiguration> {
    /**
     * Needed at get() time, because provideResortUIConfiguration is called on this instance.
     */
    private final CoreModule module;
    private final Provider<Vendomatic> vendomaticProvider;
    private final Provider<Context> contextProvider;

    private CoreModule_ProvideResortUIConfigurationFactory(CoreModule module,
                                                          Provider<Vendomatic> vendomaticProvider,
                                                          Provider<Context> contextProvider) {
        assert module != null;
        this.module = module;
        assert vendomaticProvider != null;
        this.vendomaticProvider = vendomaticProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public final ResortConfiguration get() {
        // The Vendomatic is resolved before the Context, following argument order.
        ResortConfiguration provided = module.provideResortUIConfiguration(vendomaticProvider.get(), contextProvider.get());
        // A null configuration fails here with NullPointerException instead of reaching the
        // caller.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    public static Factory<ResortConfiguration> create(
            CoreModule module, Provider<Vendomatic> vendomaticProvider, Provider<Context> contextProvider) {
        return new CoreModule_ProvideResortUIConfigurationFactory(module, vendomaticProvider, contextProvider);
    }
}
