/*
 * Turns two providers into a factory for the enable-subscription interactor. create keeps the
 * providers, and each get asks both for a value at that moment. It hands them, messaging client
 * first, to the interactor's constructor. The factory caches nothing, so whether instances are
 * shared depends on the providers.
 */
package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new EnableSubscriptionListInteractorImpl.
 */
public final class EnableSubscriptionListInteractorImpl_Factory implements Factory<EnableSubscriptionListInteractorImpl> {
  private final Provider<RefUnifyMessaging> refUnifyMessagingProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private EnableSubscriptionListInteractorImpl_Factory(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.refUnifyMessagingProvider = refUnifyMessagingProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public EnableSubscriptionListInteractorImpl get() {
    // Both providers are asked on every call, in constructor-argument order, and a new interactor
    // comes back each time.
    return new EnableSubscriptionListInteractorImpl(refUnifyMessagingProvider.get(), authenticationManagerProvider.get());
  }

  public static Factory<EnableSubscriptionListInteractorImpl> create(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new EnableSubscriptionListInteractorImpl_Factory(refUnifyMessagingProvider, authenticationManagerProvider);
  }
}
