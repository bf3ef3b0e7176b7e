/*
 * Builds NotificationClickListener objects for the dependency graph. create stores three
 * providers, and get asks each of them for a value and passes the context, configuration and
 * analytics helper, in that order, to the listener's constructor.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new listener from fresh provider values.
 */
public final class NotificationClickListener_Factory implements Factory<NotificationClickListener> {
  private final Provider<Context> contextProvider;
  private final Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public NotificationClickListener get() {
    // Nothing is cached here, so two calls give two distinct listeners unless the caller keeps
    // one.
    return new NotificationClickListener(contextProvider.get(), refUnifyMessagingConfigProvider.get(), analyticsHelperProvider.get());
  }

  private NotificationClickListener_Factory(Provider<Context> contextProvider,
      Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // The asserts run only with assertions enabled; otherwise a null provider is stored and fails
    // on the first get.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert refUnifyMessagingConfigProvider != null;
    this.refUnifyMessagingConfigProvider = refUnifyMessagingConfigProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<NotificationClickListener> create(Provider<Context> contextProvider,
      Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NotificationClickListener_Factory(contextProvider, refUnifyMessagingConfigProvider, analyticsHelperProvider);
  }
}
