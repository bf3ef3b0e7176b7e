package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetExternalPresenter;
import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills both presenter fields of an OlciWidgetExternal from two providers: the one declared in
 * OlciWidget and the one declared in the subclass that hides it.
 */
public final class OlciWidgetExternal_MembersInjector
    implements MembersInjector<OlciWidgetExternal> {
  private final Provider<OlciWidgetPresenter> presenterProvider;

  private final Provider<OlciWidgetExternalPresenter> externalPresenterProvider;

  @Override
  public void injectMembers(OlciWidgetExternal instance) {
    // A null instance fails fast here instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((OlciWidget) instance).presenter = presenterProvider.get();
    instance.presenter = externalPresenterProvider.get();
  }

  private OlciWidgetExternal_MembersInjector(Provider<OlciWidgetPresenter> presenterProvider,
      Provider<OlciWidgetExternalPresenter> externalPresenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert externalPresenterProvider != null;
    this.externalPresenterProvider = externalPresenterProvider;
  }

  public static MembersInjector<OlciWidgetExternal> create(Provider<OlciWidgetPresenter> presenterProvider,
      Provider<OlciWidgetExternalPresenter> externalPresenterProvider) {
    return new OlciWidgetExternal_MembersInjector(presenterProvider, externalPresenterProvider);
  }
}
