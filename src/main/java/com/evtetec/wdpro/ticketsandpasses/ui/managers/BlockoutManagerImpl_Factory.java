/*
 * Dagger factory that builds a new BlockoutManagerImpl on every get call, asking both providers
 * for the AnnualPassBlockoutManager and the Time each time.
 */
package com.evtetec.wdpro.ticketsandpasses.ui.managers;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facilityui.manager.AnnualPassBlockoutManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BlockoutManagerImpl_Factory
implements Factory<BlockoutManagerImpl> {
    private final Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider;
    private final Provider<Time> timeProvider;

    @Override
    public final BlockoutManagerImpl get() {
        return new BlockoutManagerImpl(this.annualPassBlockoutManagerProvider.get(), this.timeProvider.get());
    }

    private BlockoutManagerImpl_Factory(Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider, Provider<Time> timeProvider) {
        // These checks run only when assertions are enabled; otherwise a null provider is accepted
        // and fails at the first get call.
        assert (annualPassBlockoutManagerProvider != null);
        this.annualPassBlockoutManagerProvider = annualPassBlockoutManagerProvider;
        assert (timeProvider != null);
        this.timeProvider = timeProvider;
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static Factory<BlockoutManagerImpl> create(Provider<AnnualPassBlockoutManager> annualPassBlockoutManagerProvider, Provider<Time> timeProvider) {
        return new BlockoutManagerImpl_Factory(annualPassBlockoutManagerProvider, timeProvider);
    }
}
