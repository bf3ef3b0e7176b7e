/*
 * Adapts the static DineHostModule.provideDestinationTimeZone to a Factory of TimeZone.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.TimeZone;

public final class DineHostModule_ProvideDestinationTimeZoneFactory implements Factory<TimeZone> {
  private final DineHostModule module;

  private DineHostModule_ProvideDestinationTimeZoneFactory(DineHostModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TimeZone get() {
    // The provider method is static, so each get calls it on the class itself and asks for the
    // time zone again; a null TimeZone raises a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        DineHostModule.provideDestinationTimeZone(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TimeZone> create(DineHostModule module) {
    return new DineHostModule_ProvideDestinationTimeZoneFactory(module);
  }

}
