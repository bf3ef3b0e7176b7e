package com.evtetec.wdpro.android.mdx.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

/**
 * This class is was automatically generated to provide a Dagger2 {@link Factory} instance channeling the
 * annotations from {@link CoreModule#providesExcludedClassesFromNetworkErrorBanner()}    to this one.
 * Please refer to the Dagger 2 documentation on how this factory works.
 *
 * @see {@link CoreModule#providesExcludedClassesFromNetworkErrorBanner()}
 */
public final class CoreModule_ProvidesExcludedClassesFromNetworkErrorBannerFactory
        implements Factory<Set<String>> {
    private final CoreModule module;

    /**
     * Only the module is needed, because providesExcludedClassesFromNetworkErrorBanner takes no
     * arguments.
     */
    private CoreModule_ProvidesExcludedClassesFromNetworkErrorBannerFactory(CoreModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public Set<String> get() {
        // This has no dependencies, so the set comes entirely from the static provider method. It
        // is returned without copying here, and a null set throws NullPointerException.
        Set<String> result =
                Preconditions.checkNotNull(
                        CoreModule.providesExcludedClassesFromNetworkErrorBanner(),
                        "Cannot return null from a non-@Nullable @Provides method");
        return result;
    }

    public static Factory<Set<String>> create(CoreModule module) {
        return new CoreModule_ProvidesExcludedClassesFromNetworkErrorBannerFactory(module);
    }
}
