/*
 * Builds NotificationFactory objects in two steps. The constructor receives the configuration and
 * analytics helper from their providers, then the stored members injector sets any injected fields
 * on the new object before get returns it. The constructor is private, so create is the only way
 * in.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Every get() builds a new NotificationFactory and runs the members injector on
 * it.
 */
public final class NotificationFactory_Factory implements Factory<NotificationFactory> {
  private final MembersInjector<NotificationFactory> notificationFactoryMembersInjector;
  private final Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider;
  private final Provider<AnalyticsHelper> analyticsHelperProvider;

  @Override
  public NotificationFactory get() {
    // Construction must come first because fields can only be injected into an existing instance;
    // MembersInjectors.injectMembers returns the same object it was given.
    return MembersInjectors.injectMembers(notificationFactoryMembersInjector,
        new NotificationFactory(refUnifyMessagingConfigProvider.get(), analyticsHelperProvider.get()));
  }

  private NotificationFactory_Factory(MembersInjector<NotificationFactory> notificationFactoryMembersInjector,
      Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    // With assertions disabled a null argument is kept and surfaces as a NullPointerException on
    // the first get.
    assert notificationFactoryMembersInjector != null;
    this.notificationFactoryMembersInjector = notificationFactoryMembersInjector;
    assert refUnifyMessagingConfigProvider != null;
    this.refUnifyMessagingConfigProvider = refUnifyMessagingConfigProvider;
    assert analyticsHelperProvider != null;
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static Factory<NotificationFactory> create(MembersInjector<NotificationFactory> notificationFactoryMembersInjector,
      Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider, Provider<AnalyticsHelper> analyticsHelperProvider) {
    return new NotificationFactory_Factory(notificationFactoryMembersInjector, refUnifyMessagingConfigProvider, analyticsHelperProvider);
  }
}
