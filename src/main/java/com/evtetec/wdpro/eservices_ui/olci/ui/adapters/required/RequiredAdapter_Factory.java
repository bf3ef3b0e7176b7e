/*
 * Dagger factory that builds a RequiredAdapter. Each get() creates a new instance from the current
 * delegate list, then runs member injection on it.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.util.List;

import javax.inject.Provider;

public final class RequiredAdapter_Factory implements Factory<RequiredAdapter> {
  private final MembersInjector<RequiredAdapter> requiredAdapterMembersInjector;
  private final Provider<List<RequiredDelegateAdapter>> adaptersProvider;

  @Override
  public RequiredAdapter get() {
    // The constructor runs first, so the delegate map is already filled before members are
    // injected into the finished instance.
    return MembersInjectors.injectMembers(requiredAdapterMembersInjector, new RequiredAdapter(adaptersProvider.get()));
  }

  private RequiredAdapter_Factory(
      MembersInjector<RequiredAdapter> requiredAdapterMembersInjector, Provider<List<RequiredDelegateAdapter>> adaptersProvider) {
    // These null checks only run when JVM assertions are enabled.
    assert requiredAdapterMembersInjector != null;
    this.requiredAdapterMembersInjector = requiredAdapterMembersInjector;
    assert adaptersProvider != null;
    this.adaptersProvider = adaptersProvider;
  }

  /**
   * Static entry point for generated component code. It only stores the two dependencies.
   */
  public static Factory<RequiredAdapter> create(
      MembersInjector<RequiredAdapter> requiredAdapterMembersInjector, Provider<List<RequiredDelegateAdapter>> adaptersProvider) {
    return new RequiredAdapter_Factory(requiredAdapterMembersInjector, adaptersProvider);
  }
}
