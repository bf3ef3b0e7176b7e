/*
 * Supplies an AvatarDAO by returning the object from avatarDAOImplProvider directly, with no
 * module method in between. The only work beyond the provider call is the null check and the cast
 * to the interface.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dao.AvatarDAOImpl;
import com.evtetec.wdpro.friendsservices.dao.AvatarDAO;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FriendsModule_ProvidesAvatarDAOFactory implements Factory {
    private final FriendsModule module;
    private final Provider<AvatarDAOImpl> avatarDAOImplProvider;

    /**
     * Whatever the provider returns is passed through, so a shared or new instance depends on that
     * provider. A null result throws NullPointerException.
     */
    @Override
    public final Object get() {
        return (AvatarDAO) Preconditions.checkNotNull(this.avatarDAOImplProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private FriendsModule_ProvidesAvatarDAOFactory(FriendsModule module, Provider<AvatarDAOImpl> avatarDAOImplProvider) {
        assert module != null;
        this.module = module;
        assert avatarDAOImplProvider != null;
        this.avatarDAOImplProvider = avatarDAOImplProvider;
    }

    /**
     * This is the only public constructor path. The module is stored but takes no part in get().
     */
    public static Factory<AvatarDAO> create(FriendsModule module, Provider<AvatarDAOImpl> avatarDAOImplProvider) {
        return new FriendsModule_ProvidesAvatarDAOFactory(module, avatarDAOImplProvider);
    }
}
