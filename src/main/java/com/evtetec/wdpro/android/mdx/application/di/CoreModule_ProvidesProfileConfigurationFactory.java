/*
 * Supplies a ProfileConfiguration derived from an MdxConfig through the static
 * CoreModule.providesProfileConfiguration. Each get() resolves the config, calls the module method
 * and throws NullPointerException if it returns null, so injected configurations are never null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.profile_ui.ProfileConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvidesProfileConfigurationFactory implements Factory<ProfileConfiguration> {
    private final CoreModule module;
    /**
     * Asked for the MdxConfig on each get(), not when the factory is created.
     */
    private final Provider<MdxConfig> configProvider;

    private CoreModule_ProvidesProfileConfigurationFactory(CoreModule module,
                                                          Provider<MdxConfig> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public ProfileConfiguration get() {
        // Repeated on every get(); this factory stores no configuration between calls.
        ProfileConfiguration provided = CoreModule.providesProfileConfiguration(configProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory per call.
     */
    public static Factory<ProfileConfiguration> create(CoreModule module, Provider<MdxConfig> configProvider) {
        return new CoreModule_ProvidesProfileConfigurationFactory(module, configProvider);
    }
}
