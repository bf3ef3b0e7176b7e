/*
 * Dagger factory for FolioAdapter: it builds the adapter through its injected constructor from the
 * provided context and presenter, then runs the members injector on it.
 */
package com.evtetec.wdpro.eservices_ui.folio.ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.folio.mvp.presenter.FolioAdapterPresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class FolioAdapter_Factory implements Factory<FolioAdapter> {
  private final MembersInjector<FolioAdapter> folioAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<FolioAdapterPresenter> folioAdapterPresenterProvider;

  @Override
  public FolioAdapter get() {
    // Constructor arguments are resolved on each get, so each call returns a new adapter wired to
    // the presenter the provider supplies.
    return MembersInjectors.injectMembers(
        folioAdapterMembersInjector,
        new FolioAdapter(contextProvider.get(), folioAdapterPresenterProvider.get()));
  }

  private FolioAdapter_Factory(
      MembersInjector<FolioAdapter> folioAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<FolioAdapterPresenter> folioAdapterPresenterProvider) {
    // These null checks only run when Java assertions are enabled.
    assert folioAdapterMembersInjector != null;
    this.folioAdapterMembersInjector = folioAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert folioAdapterPresenterProvider != null;
    this.folioAdapterPresenterProvider = folioAdapterPresenterProvider;
  }

  /**
   * Static entry point that builds the factory from the injector and both providers.
   */
  public static Factory<FolioAdapter> create(
      MembersInjector<FolioAdapter> folioAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<FolioAdapterPresenter> folioAdapterPresenterProvider) {
    return new FolioAdapter_Factory(
        folioAdapterMembersInjector, contextProvider, folioAdapterPresenterProvider);
  }
}
