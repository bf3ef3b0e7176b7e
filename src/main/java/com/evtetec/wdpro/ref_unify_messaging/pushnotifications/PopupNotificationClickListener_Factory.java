/*
 * Dagger factory that creates a new PopupNotificationClickListener on each get(), reading the
 * context and analytics helper from their providers at that moment. The listener's constructor
 * calls init on the helper, so each get() initialises again whatever helper the provider returns.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopupNotificationClickListener_Factory implements Factory<PopupNotificationClickListener> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public PopupNotificationClickListener get() {
    return new PopupNotificationClickListener(contextProvider.get(), analyticsHelperProvider.get());
  }

  private PopupNotificationClickListener_Factory(Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // These asserts run only with assertions enabled; with them off, a null provider surfaces as a
    // NullPointerException in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  @SuppressWarnings("unchecked")
  public static Factory<PopupNotificationClickListener> create(Provider<Context> contextProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new PopupNotificationClickListener_Factory(contextProvider, analyticsHelperProvider);
  }
}
