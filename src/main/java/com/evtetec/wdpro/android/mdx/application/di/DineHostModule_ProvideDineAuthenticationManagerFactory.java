/*
 * Exposes a DineAuthenticationManagerImpl as the DineAuthenticationManager interface through a
 * Factory. get pulls the implementation from its provider and passes it to the static
 * DineHostModule.provideDineAuthenticationManager, whose result must be non-null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dine.adapter.DineAuthenticationManagerImpl;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineAuthenticationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDineAuthenticationManagerFactory implements Factory<DineAuthenticationManager> {
  private final DineHostModule module;

  /**
   * The scoping of this provider decides whether repeated get calls yield one shared manager or a
   * new one each time.
   */
  private final Provider<DineAuthenticationManagerImpl> dineAuthenticationManagerProvider;

  private DineHostModule_ProvideDineAuthenticationManagerFactory(DineHostModule module,
      Provider<DineAuthenticationManagerImpl> dineAuthenticationManagerProvider) {
    assert module != null;
    this.module = module;
    assert dineAuthenticationManagerProvider != null;
    this.dineAuthenticationManagerProvider = dineAuthenticationManagerProvider;
  }

  @Override
  public DineAuthenticationManager get() {
    // A null result throws a NullPointerException with the message below instead of reaching the
    // caller.
    return Preconditions.checkNotNull(
        DineHostModule.provideDineAuthenticationManager((DineAuthenticationManagerImpl) dineAuthenticationManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DineAuthenticationManager> create(DineHostModule module,
      Provider<DineAuthenticationManagerImpl> dineAuthenticationManagerProvider) {
    return new DineHostModule_ProvideDineAuthenticationManagerFactory(module,
        dineAuthenticationManagerProvider);
  }

}
