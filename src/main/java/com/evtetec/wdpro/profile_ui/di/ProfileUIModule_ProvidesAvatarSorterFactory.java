/*
 * Supplies the AvatarSorter interface by passing a DefaultAvatarSorter from its provider to
 * ProfileUIModule.providesAvatarSorter and returning the non-null result. Unlike the other module
 * factories here, it needs no ProxyFactory.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.profile_ui.model.AvatarSorter;
import com.evtetec.wdpro.profile_ui.model.DefaultAvatarSorter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Hands out the sorter built by the given provider, through the module.
 */
public final class ProfileUIModule_ProvidesAvatarSorterFactory implements Factory<AvatarSorter> {
  private final ProfileUIModule module;
  private final Provider<DefaultAvatarSorter> avatarSorterProvider;

  private ProfileUIModule_ProvidesAvatarSorterFactory(ProfileUIModule module,
      Provider<DefaultAvatarSorter> avatarSorterProvider) {
    // Checked only with JVM assertions enabled.
    assert module != null;
    this.module = module;
    assert avatarSorterProvider != null;
    this.avatarSorterProvider = avatarSorterProvider;
  }

  @Override
  public AvatarSorter get() {
    // The provider is asked on every call, so whether callers share a sorter depends on it and the
    // module; a null result throws NullPointerException.
    return Preconditions.checkNotNull(module.providesAvatarSorter(avatarSorterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AvatarSorter> create(ProfileUIModule module,
      Provider<DefaultAvatarSorter> avatarSorterProvider) {
    return new ProfileUIModule_ProvidesAvatarSorterFactory(module, avatarSorterProvider);
  }
}
