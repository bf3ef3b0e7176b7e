/*
 * Supplies the ProfilePluginProvider binding by constructing a new ProfilePluginProviderImpl on
 * each get(), with no injected dependencies.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.profile.manager.ProfilePluginProviderImpl;
import com.evtetec.wdpro.profile_ui.manager.ProfilePluginProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MdxParkLibExtModule_ProvideProfilePluginProviderFactory implements Factory<ProfilePluginProvider> {
  private final MdxParkLibExtModule module;

  private MdxParkLibExtModule_ProvideProfilePluginProviderFactory(MdxParkLibExtModule module) {  
    assert module != null;
    this.module = module;
  }

  @Override
  public ProfilePluginProvider get() {  
    // A freshly constructed object is never null, so this check cannot throw here.
    return Preconditions.checkNotNull(new ProfilePluginProviderImpl(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfilePluginProvider> create(MdxParkLibExtModule module) {  
    return new MdxParkLibExtModule_ProvideProfilePluginProviderFactory(module);
  }
}
