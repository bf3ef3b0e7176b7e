/*
 * A Dagger factory that builds a new MdxConfig on each get(), pulling the context, Vendomatic,
 * Settings and NavigationEntriesProvider from their providers and passing them to the injected
 * constructor in that order. The private constructor leaves create() as the only way to get an
 * instance, and its assertions reject null providers only when assertions are enabled.
 */
package com.evtetec.wdpro.android.mdx.application;

import android.content.Context;

import com.evtetec.wdpro.park.NavigationEntriesProvider;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.park.sync.Vendomatic;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MdxConfig_Factory implements Factory<MdxConfig> {
    private final Provider<Context> contextProvider;
    private final Provider<Vendomatic> vendomaticProvider;
    private final Provider<Settings> settingsProvider;
    private final Provider<NavigationEntriesProvider> navigationEntriesProvider;

    private MdxConfig_Factory(final Provider<Context> contextProvider, final Provider<Vendomatic> vendomaticProvider, final Provider<Settings> settingsProvider, final Provider<NavigationEntriesProvider> navigationEntriesProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert vendomaticProvider != null;
        this.vendomaticProvider = vendomaticProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert navigationEntriesProvider != null;
        this.navigationEntriesProvider = navigationEntriesProvider;
    }

    @Override
    public MdxConfig get() {
        // Each call asks every provider again, so whether the parts are shared between instances
        // depends on how those providers are scoped.
        return new MdxConfig(this.contextProvider.get(), this.vendomaticProvider.get(), this.settingsProvider.get(), this.navigationEntriesProvider.get());
    }

    public static Factory<MdxConfig> create(final Provider<Context> contextProvider, final Provider<Vendomatic> vendomaticProvider, final Provider<Settings> settingsProvider, final Provider<NavigationEntriesProvider> navigationEntriesProvider) {
        return new MdxConfig_Factory(contextProvider, vendomaticProvider, settingsProvider, navigationEntriesProvider);
    }

}
