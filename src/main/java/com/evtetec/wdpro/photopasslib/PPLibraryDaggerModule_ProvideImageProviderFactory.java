/*
 * Supplies an ImageProvider: each get call fetches the Context from its provider and constructs a
 * fresh ImageProviderImpl around it, calling DLog.d first. The instance passes a non-null check
 * before it is returned.
 */
package com.evtetec.wdpro.photopasslib;

import android.content.Context;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.evtetec.wdpro.photopasslib.image.ImageProviderImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideImageProviderFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<Context> contextProvider;

  private PPLibraryDaggerModule_ProvideImageProviderFactory(PPLibraryDaggerModule module, Provider<Context> contextProvider) {
    // Java asserts, active only when assertions are enabled, check the module and provider for
    // null.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public final Object get() {
    Context context = contextProvider.get();
    DLog.d("PPLibraryDaggerModule", "ImageProviderImpl called");
    return Preconditions.checkNotNull(new ImageProviderImpl(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to build this factory, because the constructor is private.
   */
  public static Factory<ImageProvider> create(PPLibraryDaggerModule module, Provider<Context> contextProvider) {
    return new PPLibraryDaggerModule_ProvideImageProviderFactory(module, contextProvider);
  }
}
