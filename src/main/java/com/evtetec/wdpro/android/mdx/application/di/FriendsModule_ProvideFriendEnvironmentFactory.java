/*
 * Binds FriendEnvironment to the environment object held by Settings.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.friendsservices.FriendEnvironment;
import com.evtetec.wdpro.park.settings.Settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsModule_ProvideFriendEnvironmentFactory implements Factory {
    private final FriendsModule module;
    private final Provider<Settings> settingsProvider;
    
    @Override
    public final Object get() {
        // Settings is fetched and queried on every get(), with no caching here. The cast throws
        // ClassCastException unless the environment implements FriendEnvironment, and a null
        // environment makes checkNotNull throw.
        return Preconditions.checkNotNull((FriendEnvironment) this.settingsProvider.get().getEnvironment(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FriendsModule_ProvideFriendEnvironmentFactory(final FriendsModule module, final Provider<Settings> settingsProvider) {
        assert module != null;
        this.module = module;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }
    
    public static Factory<FriendEnvironment> create(final FriendsModule module, final Provider<Settings> settingsProvider) {
        return new FriendsModule_ProvideFriendEnvironmentFactory(module, settingsProvider);
    }
}
