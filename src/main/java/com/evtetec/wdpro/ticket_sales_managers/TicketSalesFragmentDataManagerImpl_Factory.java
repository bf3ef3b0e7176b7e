/*
 * Supplies TicketSalesFragmentDataManagerImpl instances to Dagger. It keeps one provider per
 * constructor argument, set once and never changed. Each get() pulls one value from each provider
 * and builds a new manager with them, so no instance is cached here.
 */
package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.ticket_sales_booking_lib.business.product.assemblerapi.ProductAssemblerApiClient;
import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesFragmentDataManagerImpl_Factory implements Factory<TicketSalesFragmentDataManagerImpl> {
    private final Provider<RemoteConfigApiClient> remoteConfigApiClientProvider;
    private final Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider;
    private final Provider<CrashHelper> crashHelperProvider;

    public TicketSalesFragmentDataManagerImpl_Factory(Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
                                                      Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
                                                      Provider<CrashHelper> crashHelperProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider fails at
        // the first get().
        assert remoteConfigApiClientProvider != null;
        this.remoteConfigApiClientProvider = remoteConfigApiClientProvider;
        assert productAssemblerApiClientProvider != null;
        this.productAssemblerApiClientProvider = productAssemblerApiClientProvider;
        assert crashHelperProvider != null;
        this.crashHelperProvider = crashHelperProvider;
    }

    @Override
    public TicketSalesFragmentDataManagerImpl get() {
        // The arguments must stay in constructor order: remote config client, product assembler
        // client, crash helper.
        return new TicketSalesFragmentDataManagerImpl(remoteConfigApiClientProvider.get(),
                productAssemblerApiClientProvider.get(), crashHelperProvider.get());
    }

    /**
     * Static entry point that only forwards its providers to the constructor in the same order.
     */
    public static Factory<TicketSalesFragmentDataManagerImpl> create(
            Provider<RemoteConfigApiClient> remoteConfigApiClientProvider,
            Provider<ProductAssemblerApiClient> productAssemblerApiClientProvider,
            Provider<CrashHelper> crashHelperProvider) {
        return new TicketSalesFragmentDataManagerImpl_Factory(remoteConfigApiClientProvider,
                productAssemblerApiClientProvider, crashHelperProvider);
    }
}
