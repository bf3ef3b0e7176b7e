/*
 * Supplies the activity presenter binding for Dagger by handing out whatever the implementation
 * provider returns, typed as the presenter interface. The create method builds the factory from
 * the module and the implementation provider, and get then delegates to that provider on every
 * call and rejects a null result.
 */
package com.evtetec.wdpro.opp.dine.activity.di;

import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenter;
import com.evtetec.wdpro.opp.dine.activity.OppDineActivityPresenterImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class
    OppDineActivityModule_ProvideOppDineActivityPresenterFactory
        implements Factory<OppDineActivityPresenter> {
  private final OppDineActivityModule module;

  private final Provider<OppDineActivityPresenterImpl> implProvider;

  @Override
  public final OppDineActivityPresenter get() {
    // Throws NullPointerException with this message when the implementation provider yields null,
    // so callers never receive null from get.
    return Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private OppDineActivityModule_ProvideOppDineActivityPresenterFactory(
      OppDineActivityModule module,
      Provider<OppDineActivityPresenterImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  public static Factory<OppDineActivityPresenter> create(
      OppDineActivityModule module,
      Provider<OppDineActivityPresenterImpl> implProvider) {
    return new OppDineActivityModule_ProvideOppDineActivityPresenterFactory(module, implProvider);
  }
}
