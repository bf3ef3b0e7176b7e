/*
 * A Dagger factory that builds a new RoomNumberAdapter on each get() call, taking the Context and
 * the RoomNumberAdapterPresenter from its stored providers.
 */
package com.evtetec.wdpro.eservices_ui.resort.ui.adapters;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.RoomNumberAdapterPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomNumberAdapter_Factory implements Factory<RoomNumberAdapter> {
  private final Provider<Context> contextProvider;

  private final Provider<RoomNumberAdapterPresenter> presenterProvider;

  private RoomNumberAdapter_Factory(
      Provider<Context> contextProvider,
      Provider<RoomNumberAdapterPresenter> presenterProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public RoomNumberAdapter get() {
    // The adapter's constructor assigns itself to the presenter's view, so each presenter that is
    // supplied here gets bound to this new adapter.
    return new RoomNumberAdapter(contextProvider.get(), presenterProvider.get());
  }

  public static Factory<RoomNumberAdapter> create(
      Provider<Context> contextProvider,
      Provider<RoomNumberAdapterPresenter> presenterProvider) {
    return new RoomNumberAdapter_Factory(contextProvider, presenterProvider);
  }
}
