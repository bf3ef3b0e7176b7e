/*
 * Builds a ReachabilityMonitor on demand from three providers: a Context, a Bus and a
 * CommonsEnvironment. create wraps the providers in a new factory, and each get call pulls a value
 * from every provider and constructs a new monitor, so nothing is cached here.
 */
package com.evtetec.wdpro.commons.di;

import android.content.Context;

import com.evtetec.wdpro.commons.CommonsEnvironment;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonsModule_ProvideReachabilityMonitorFactory implements Factory<ReachabilityMonitor> {
    private final CommonsModule module;
    private final Provider<Context> contextProvider;
    private final Provider<Bus> busProvider;
    private final Provider<CommonsEnvironment> commonsEnvironmentProvider;

    @Override
    public ReachabilityMonitor get() {
        // The provider results go in the order context, bus, environment, which must match the
        // ReachabilityMonitor constructor's parameters.
        ReachabilityMonitor returnValue = new ReachabilityMonitor((Context) this.contextProvider.get(), (Bus) this.busProvider.get(), (CommonsEnvironment) this.commonsEnvironmentProvider.get());
        // Throws NullPointerException with this message if the result is null, which a
        // just-constructed monitor never is.
        return (ReachabilityMonitor) Preconditions.checkNotNull(returnValue, "Cannot return null from a non-@Nullable @Provides method");
    }

    private CommonsModule_ProvideReachabilityMonitorFactory(CommonsModule module, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider) {
        // These asserts run only when assertions are enabled; otherwise a null provider is stored
        // and get throws NullPointerException when it calls it.
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert busProvider != null;
        this.busProvider = busProvider;
        assert commonsEnvironmentProvider != null;
        this.commonsEnvironmentProvider = commonsEnvironmentProvider;
    }

    public static Factory<ReachabilityMonitor> create(CommonsModule module, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<CommonsEnvironment> commonsEnvironmentProvider) {
        return new CommonsModule_ProvideReachabilityMonitorFactory(module, contextProvider, busProvider, commonsEnvironmentProvider);
    }
}
