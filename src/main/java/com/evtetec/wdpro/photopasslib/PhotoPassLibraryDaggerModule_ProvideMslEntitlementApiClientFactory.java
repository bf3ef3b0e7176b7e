/*
 * Provides the MslEntitlementApiClient as a proxy around MslEntitlementApiClientImpl. On each
 * get(), it takes the ProxyFactory and the impl from their providers, writes a debug line, and
 * returns the proxy that createProxy builds around the impl. Every call made through the returned
 * client therefore passes through the proxy first.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory
        implements Factory<MslEntitlementApiClient> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider;

    @Override
    public final MslEntitlementApiClient get() {
        // Both providers are read before logging, so a failure in either one throws before any log
        // output.
        ProxyFactory factory = this.proxyFactoryProvider.get();
        MslEntitlementApiClientImpl impl = this.mslEntitlementApiClientImplProvider.get();
        // The message names the impl class, while the value returned below is the proxy.
        DLog.d("PhotoPassLibraryDaggerModule", "MslEntitlementApiClientImpl called");
        // Casting to MslEntitlementApiClient throws ClassCastException if the proxy does not
        // implement that interface; a null proxy passes the cast and is then rejected by
        // checkNotNull.
        return Preconditions.checkNotNull((MslEntitlementApiClient) factory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert mslEntitlementApiClientImplProvider != null;
        this.mslEntitlementApiClientImplProvider = mslEntitlementApiClientImplProvider;
    }

    public static Factory<MslEntitlementApiClient> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MslEntitlementApiClientImpl> mslEntitlementApiClientImplProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideMslEntitlementApiClientFactory(
                module, proxyFactoryProvider, mslEntitlementApiClientImplProvider);
    }
}
