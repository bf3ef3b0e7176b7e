/*
 * Sets the avatarSorter field of a BaseAvatarSelectorFragment from a Provider, either through
 * injectMembers or through the static injectAvatarSorter.
 */
package com.evtetec.wdpro.profile_ui.ui.fragments;

import com.evtetec.wdpro.profile_ui.model.AvatarSorter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseAvatarSelectorFragment_MembersInjector implements MembersInjector<BaseAvatarSelectorFragment> {
    private Provider<AvatarSorter> avatarSorterProvider;

    /**
     * The provider is not checked here, so a null provider fails only when injectMembers calls
     * get.
     */
    public BaseAvatarSelectorFragment_MembersInjector(Provider<AvatarSorter> avatarSorterProvider) {
        this.avatarSorterProvider = avatarSorterProvider;
    }

    @Override
    public void injectMembers(BaseAvatarSelectorFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.avatarSorter = this.avatarSorterProvider.get();
        }
    }

    /**
     * Unlike injectMembers, this has no null check on instance. A null instance throws a plain
     * NullPointerException.
     */
    public static void injectAvatarSorter(BaseAvatarSelectorFragment instance, Provider<AvatarSorter> avatarSorterProvider) {
        instance.avatarSorter = avatarSorterProvider.get();
    }
}
