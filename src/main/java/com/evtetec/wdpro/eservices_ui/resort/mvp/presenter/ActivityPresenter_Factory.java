/*
 * Builds ActivityPresenter instances for Dagger by resolving the ResortUIManager provider on every
 * get call. create is the only way to obtain the factory.
 */
package com.evtetec.wdpro.eservices_ui.resort.mvp.presenter;

import com.evtetec.wdpro.eservices_ui.resort.manager.ResortUIManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityPresenter_Factory implements Factory<ActivityPresenter> {
  private final Provider<ResortUIManager> resortUIManagerProvider;

  private ActivityPresenter_Factory(Provider<ResortUIManager> resortUIManagerProvider) {
    assert resortUIManagerProvider != null;
    this.resortUIManagerProvider = resortUIManagerProvider;
  }

  @Override
  public ActivityPresenter get() {
    return new ActivityPresenter(resortUIManagerProvider.get());
  }

  public static Factory<ActivityPresenter> create(Provider<ResortUIManager> resortUIManagerProvider) {  
    return new ActivityPresenter_Factory(resortUIManagerProvider);
  }
}
