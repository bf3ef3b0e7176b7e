/*
 * Supplies the TicketSalesGeolocationConfiguration derived from an MdxConfig. get() resolves the
 * config and passes it to the static CoreModule.provideTicketSalesConfiguration. If that returns
 * null, it throws NullPointerException, so injected fields of this type are never null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.park.TicketSalesGeolocationConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CoreModule_ProvideTicketSalesConfigurationFactory implements Factory<TicketSalesGeolocationConfiguration> {
    private final CoreModule module;
    /**
     * Resolved on every get(), so the configuration reflects the MdxConfig the provider hands out
     * at that time.
     */
    private final Provider<MdxConfig> configProvider;

    private CoreModule_ProvideTicketSalesConfigurationFactory(CoreModule module,
                                                             Provider<MdxConfig> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public TicketSalesGeolocationConfiguration get() {
        // The module method is called again on each get(); this factory keeps no earlier result.
        TicketSalesGeolocationConfiguration provided = CoreModule.provideTicketSalesConfiguration(configProvider.get());
        if (provided == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return provided;
    }

    /**
     * Returns a new factory per call; the arguments are only checked by asserts.
     */
    public static Factory<TicketSalesGeolocationConfiguration> create(
            CoreModule module, Provider<MdxConfig> configProvider) {
        return new CoreModule_ProvideTicketSalesConfigurationFactory(module, configProvider);
    }
}
