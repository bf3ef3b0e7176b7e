/*
 * Exposes a WDWNavigationEntriesProviderImpl under the NavigationEntriesProvider type. get()
 * resolves the implementation through its Provider and passes it to the static
 * CoreModule.providesNavigationEntriesProvider. A null result fails as a NullPointerException. Its
 * shape matches the finder navigation factory, but it uses a different implementation class and
 * module method.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.WDWNavigationEntriesProviderImpl;
import com.evtetec.wdpro.park.NavigationEntriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvidesNavigationEntriesProviderFactory implements Factory<NavigationEntriesProvider> {
    private final CoreModule module;
    /**
     * Resolved inside get(), so the implementation and its dependencies are built only when the
     * interface is requested.
     */
    private final Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProviderImplProvider;

    private CoreModule_ProvidesNavigationEntriesProviderFactory(CoreModule module,
                                                               Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProviderImplProvider) {
        assert module != null;
        this.module = module;
        assert navigationEntriesProviderImplProvider != null;
        this.navigationEntriesProviderImplProvider = navigationEntriesProviderImplProvider;
    }

    @Override
    public NavigationEntriesProvider get() {
        // Provider first, then the module method; both run on every get().
        NavigationEntriesProvider provided = CoreModule.providesNavigationEntriesProvider(navigationEntriesProviderImplProvider.get());
        // Keeps the non-null contract of the @Provides method at the point of injection.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Private constructor makes this the single entry point; each call gives a new factory.
     */
    public static Factory<NavigationEntriesProvider> create(
            CoreModule module,
            Provider<WDWNavigationEntriesProviderImpl> navigationEntriesProviderImplProvider) {
        return new CoreModule_ProvidesNavigationEntriesProviderFactory(module, navigationEntriesProviderImplProvider);
    }
}
