package com.evtetec.wdpro.eservices_ui.resort.ui.views;

import com.evtetec.wdpro.eservices_ui.resort.mvp.presenter.OlciWidgetPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of an OlciWidget from a provider, with one provider call per injected
 * instance.
 */
public final class OlciWidget_MembersInjector
    implements MembersInjector<com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget> {
  private final Provider<OlciWidgetPresenter> presenterProvider;

  @Override
  public void injectMembers(OlciWidget instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  private OlciWidget_MembersInjector(
      Provider<OlciWidgetPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<com.evtetec.wdpro.eservices_ui.resort.ui.views.OlciWidget> create(
      Provider<OlciWidgetPresenter> presenterProvider) {
    return new OlciWidget_MembersInjector(presenterProvider);
  }

}
