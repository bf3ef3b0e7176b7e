package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.Settings;
import com.evtetec.wdpro.commons.CommonsEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#providesCommonsEnvironment(Settings)}   to this one.
 * Please refer to the Dagger 2 documentation on how this factory works.
 *
 * @see {@link CoreModule#providesCommonsEnvironment(Settings)}
 */
public final class CoreModule_ProvidesCommonsEnvironmentFactory
        implements Factory<CommonsEnvironment> {
    private final CoreModule module;

    private final Provider<Settings> settingsProvider;

    /**
     * The asserts only check the arguments when assertions are enabled.
     */
    private CoreModule_ProvidesCommonsEnvironmentFactory(
            CoreModule module, Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public CommonsEnvironment get() {
        // Each call asks settingsProvider again. Whether the same Settings comes back depends on
        // how that provider is scoped. A null environment throws NullPointerException instead of
        // being returned.
        CommonsEnvironment result =
                Preconditions.checkNotNull(
                        CoreModule.providesCommonsEnvironment(settingsProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<CommonsEnvironment> create(
            CoreModule module, Provider<Settings> settingsProvider) {
        return new CoreModule_ProvidesCommonsEnvironmentFactory(module, settingsProvider);
    }
}
