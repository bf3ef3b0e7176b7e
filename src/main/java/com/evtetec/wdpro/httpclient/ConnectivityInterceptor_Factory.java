/*
 * Dagger factory that builds a new ConnectivityInterceptor on each get(), reading the Context from
 * the provider at that call rather than when the factory is made. Instances come only from
 * create(), since the constructor is private. The assert rejects a null provider only when
 * assertions are enabled.
 */
package com.evtetec.wdpro.httpclient;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConnectivityInterceptor_Factory implements Factory<ConnectivityInterceptor> {
    private final Provider<Context> contextProvider;
    
    public static Factory<ConnectivityInterceptor> create(Provider<Context> contextProvider) {
        return new ConnectivityInterceptor_Factory(contextProvider);
    }

    @Override
    public final ConnectivityInterceptor get() {
        ConnectivityInterceptor instance = new ConnectivityInterceptor(contextProvider.get());
        return instance;
    }

    private ConnectivityInterceptor_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
