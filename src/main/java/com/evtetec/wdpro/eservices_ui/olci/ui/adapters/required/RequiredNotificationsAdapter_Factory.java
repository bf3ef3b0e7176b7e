/*
 * Dagger Factory that builds a RequiredNotificationsAdapter; each get() call constructs a new
 * adapter with whatever Context the provider returns at that moment.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.required;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RequiredNotificationsAdapter_Factory implements Factory<RequiredNotificationsAdapter> {
  private final Provider<Context> contextProvider;

  private RequiredNotificationsAdapter_Factory(Provider<Context> contextProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider fails later, in
    // get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public RequiredNotificationsAdapter get() {
    return new RequiredNotificationsAdapter(contextProvider.get());
  }

  public static Factory<RequiredNotificationsAdapter> create(Provider<Context> contextProvider) {
    return new RequiredNotificationsAdapter_Factory(contextProvider);
  }
}
