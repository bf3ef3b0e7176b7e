/*
 * Dagger factory that yields the destination code by calling the static
 * DineHostModule.provideDestinationCode on every get. Since the constructor is private, create is
 * the only way to obtain it.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.service.business.DestinationCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DineHostModule_ProvideDestinationCodeFactory implements
    Factory<DestinationCode> {
  private final DineHostModule module;

  @Override
  public final DestinationCode get() {  
    // Throws NullPointerException with this message if the provider method ever returns null.
    return Preconditions.checkNotNull(
        DineHostModule.provideDestinationCode(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDestinationCodeFactory(DineHostModule module) {  
    // This check runs only when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
  }

  public static Factory<DestinationCode> create(DineHostModule module) {  
    return new DineHostModule_ProvideDestinationCodeFactory(module);
  }
}
