/*
 * Supplies RefUnifyMessagingImpl to the dependency graph from four providers: context,
 * configuration manager, guest manager and notification click listener. get pulls one value from
 * each, in that order, and passes them to the constructor. create is the only path to the private
 * constructor, and it holds the providers for every later get.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.content.Context;

import com.evtetec.wdpro.ref_unify_messaging.manager.ConfigurationManager;
import com.evtetec.wdpro.ref_unify_messaging.manager.GuestManager;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new RefUnifyMessagingImpl, which sets the library's hooks
 * and registers its receiver again; the component keeps it scoped.
 */
public final class RefUnifyMessagingImpl_Factory implements Factory<RefUnifyMessagingImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<ConfigurationManager> configurationManagerProvider;
  private final Provider<GuestManager> guestManagerProvider;
  private final Provider<NotificationClickListener> notificationClickListenerProvider;

  @Override
  public RefUnifyMessagingImpl get() {
    // Each provider is asked when get runs, not when create runs, so values the graph builds
    // lazily are only made once the impl is first needed.
    return new RefUnifyMessagingImpl(contextProvider.get(), configurationManagerProvider.get(), guestManagerProvider.get(),
        notificationClickListenerProvider.get());
  }

  private RefUnifyMessagingImpl_Factory(Provider<Context> contextProvider, Provider<ConfigurationManager> configurationManagerProvider,
      Provider<GuestManager> guestManagerProvider, Provider<NotificationClickListener> notificationClickListenerProvider) {
    // The asserts guard only when assertions are on; otherwise a null provider makes get throw a
    // NullPointerException.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert configurationManagerProvider != null;
    this.configurationManagerProvider = configurationManagerProvider;
    assert guestManagerProvider != null;
    this.guestManagerProvider = guestManagerProvider;
    assert notificationClickListenerProvider != null;
    this.notificationClickListenerProvider = notificationClickListenerProvider;
  }

  public static Factory<RefUnifyMessagingImpl> create(Provider<Context> contextProvider,
      Provider<ConfigurationManager> configurationManagerProvider, Provider<GuestManager> guestManagerProvider,
      Provider<NotificationClickListener> notificationClickListenerProvider) {
    return new RefUnifyMessagingImpl_Factory(contextProvider, configurationManagerProvider, guestManagerProvider,
        notificationClickListenerProvider);
  }
}
