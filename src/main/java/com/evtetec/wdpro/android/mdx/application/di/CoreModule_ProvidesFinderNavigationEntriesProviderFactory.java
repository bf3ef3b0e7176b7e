/*
 * Exposes a WDWFinderNavigationEntriesProviderImpl under the FinderNavigationEntriesProvider type.
 * get() resolves the implementation through its own Provider, so the graph builds it and its
 * dependencies. The implementation is then passed to the static
 * CoreModule.providesFinderNavigationEntriesProvider, and a null result is rejected. Code that
 * asks for the interface therefore receives whatever that module method returns for the concrete
 * class.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.WDWFinderNavigationEntriesProviderImpl;
import com.evtetec.wdpro.park.FinderNavigationEntriesProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvidesFinderNavigationEntriesProviderFactory implements Factory<FinderNavigationEntriesProvider> {
    private final CoreModule module;
    /**
     * Typed to the concrete implementation; the interface type appears only as this factory's
     * result.
     */
    private final Provider<WDWFinderNavigationEntriesProviderImpl> finderNavigationEntriesProvider;

    private CoreModule_ProvidesFinderNavigationEntriesProviderFactory(CoreModule module,
                                                                     Provider<WDWFinderNavigationEntriesProviderImpl> finderNavigationEntriesProvider) {
        assert module != null;
        this.module = module;
        assert finderNavigationEntriesProvider != null;
        this.finderNavigationEntriesProvider = finderNavigationEntriesProvider;
    }

    @Override
    public FinderNavigationEntriesProvider get() {
        // One call to the implementation provider and one module call per get(); nothing is kept
        // between calls.
        FinderNavigationEntriesProvider provided = CoreModule.providesFinderNavigationEntriesProvider(finderNavigationEntriesProvider.get());
        // A null from the module method becomes a NullPointerException with the @Provides contract
        // message.
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * The only way to build this factory, since the constructor is private; each call creates a
     * new one.
     */
    public static Factory<FinderNavigationEntriesProvider> create(
            CoreModule module,
            Provider<WDWFinderNavigationEntriesProviderImpl> finderNavigationEntriesProvider) {
        return new CoreModule_ProvidesFinderNavigationEntriesProviderFactory(module, finderNavigationEntriesProvider);
    }
}
