package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#provideProfileEnvironment(MdxConfig)} to this one. Please refer to the Dagger 2
 * documentation on how this factory works.
 *
 * @see {@link CoreModule#provideProfileEnvironment(MdxConfig)}
 */
public final class CoreModule_ProvideProfileEnvironmentFactory implements Factory<ProfileEnvironment> {
    private final CoreModule module;

    private final Provider<MdxConfig> configProvider;

    /**
     * The null checks below run only with assertions enabled.
     */
    private CoreModule_ProvideProfileEnvironmentFactory(
            CoreModule module, Provider<MdxConfig> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public ProfileEnvironment get() {
        // The config is fetched on every call and passed straight to provideProfileEnvironment. A
        // null result throws NullPointerException, so a null ProfileEnvironment is never injected.
        ProfileEnvironment result =
                Preconditions.checkNotNull(
                        CoreModule.provideProfileEnvironment(configProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<ProfileEnvironment> create(
            CoreModule module, Provider<MdxConfig> configProvider) {
        return new CoreModule_ProvideProfileEnvironmentFactory(module, configProvider);
    }
}
