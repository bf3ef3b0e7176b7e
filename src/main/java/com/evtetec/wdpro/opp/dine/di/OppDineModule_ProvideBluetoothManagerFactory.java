/*
 * Factory that gets the BluetoothManager by calling the module's static provider. get caches
 * nothing itself, so each call builds a new BluetoothManagerImpl unless the component wraps this
 * factory in a scoped provider.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.opp.dine.campaign.system.BluetoothManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OppDineModule_ProvideBluetoothManagerFactory
  implements Factory<BluetoothManager> {
  private final OppDineModule module;
  
  public BluetoothManager get() { return Preconditions.checkNotNull(
      OppDineModule.provideBluetoothManager(), 
      "Cannot return null from a non-@Nullable @Provides method"); }
  
  private OppDineModule_ProvideBluetoothManagerFactory(OppDineModule module) {
    assert (module != null);
    this.module = module;
  }
  
  public static Factory<BluetoothManager> create(OppDineModule module) {
    return new OppDineModule_ProvideBluetoothManagerFactory(module);
  }
}
