/*
 * Dagger factory that supplies the Application stored in OppDineModule by reading the module's
 * field on each get. It throws NullPointerException with the message shown if that field is null.
 */
package com.evtetec.wdpro.opp.dine.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OppDineModule_ProvideApplicationFactory
  implements Factory<Application> {
  private final OppDineModule module;
  
  public Application get() { return Preconditions.checkNotNull(
      this.module.application, 
      "Cannot return null from a non-@Nullable @Provides method"); }
  
  private OppDineModule_ProvideApplicationFactory(OppDineModule module) {
    assert (module != null);
    this.module = module;
  }
  
  public static Factory<Application> create(OppDineModule module) {
    return new OppDineModule_ProvideApplicationFactory(module);
  }
}
