/*
 * Supplies an MdxBeaconManager by passing an MdxBeaconManagerImpl, built by the graph through its
 * own Provider, to the static CoreModule.providesMdxBeaconManager. Each get() resolves the
 * implementation, calls the module method and throws NullPointerException on a null result.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManager;
import com.evtetec.wdpro.android.mdx.beacon.MdxBeaconManagerImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvidesMdxBeaconManagerFactory implements Factory<MdxBeaconManager> {
    private final CoreModule module;
    /**
     * Typed to the concrete implementation, which is resolved on every get().
     */
    private final Provider<MdxBeaconManagerImpl> implProvider;

    private CoreModule_ProvidesMdxBeaconManagerFactory(CoreModule module,
                                                      Provider<MdxBeaconManagerImpl> implProvider) {
        assert module != null;
        this.module = module;
        assert implProvider != null;
        this.implProvider = implProvider;
    }

    @Override
    public MdxBeaconManager get() {
        // No result is cached here, so sharing one manager depends on how the implementation
        // provider or the caller is scoped.
        MdxBeaconManager provided = CoreModule.providesMdxBeaconManager(implProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Creates a new factory per call; arguments are only assert-checked.
     */
    public static Factory<MdxBeaconManager> create(
            CoreModule module, Provider<MdxBeaconManagerImpl> implProvider) {
        return new CoreModule_ProvidesMdxBeaconManagerFactory(module, implProvider);
    }
}
