package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.Settings;
import com.evtetec.wdpro.facility.model.FacilityEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#providesFacilityEnvironment(Settings)}  to this one.
 * Please refer to the Dagger 2 documentation on how this factory works.
 *
 * @see {@link CoreModule#providesFacilityEnvironment(Settings)}
 */
public final class CoreModule_ProvidesFacilityEnvironmentFactory
        implements Factory<FacilityEnvironment> {
    private final CoreModule module;

    private final Provider<Settings> settingsProvider;

    /**
     * The argument null checks apply only when assertions are enabled.
     */
    private CoreModule_ProvidesFacilityEnvironmentFactory(
            CoreModule module, Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public FacilityEnvironment get() {
        // Settings is resolved on every call and handed to providesFacilityEnvironment. A null
        // result throws NullPointerException, so injected FacilityEnvironment values are never
        // null.
        FacilityEnvironment result =
                Preconditions.checkNotNull(
                        CoreModule.providesFacilityEnvironment(settingsProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<FacilityEnvironment> create(
            CoreModule module, Provider<Settings> settingsProvider) {
        return new CoreModule_ProvidesFacilityEnvironmentFactory(module, settingsProvider);
    }
}
