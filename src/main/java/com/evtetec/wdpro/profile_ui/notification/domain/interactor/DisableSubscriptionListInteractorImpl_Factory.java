/*
 * Dagger factory for DisableSubscriptionListInteractorImpl. Each get() pulls a messaging client
 * and an authentication manager from their providers and builds a new interactor from them.
 */
package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new DisableSubscriptionListInteractorImpl.
 */
public final class DisableSubscriptionListInteractorImpl_Factory implements Factory<DisableSubscriptionListInteractorImpl> {
  /**
   * Holding providers rather than instances means the dependencies are resolved on each get()
   * call.
   */
  private final Provider<RefUnifyMessaging> refUnifyMessagingProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  /**
   * Private, so the only way to get instances is through create().
   */
  private DisableSubscriptionListInteractorImpl_Factory(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.refUnifyMessagingProvider = refUnifyMessagingProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public DisableSubscriptionListInteractorImpl get() {
    // The arguments follow the constructor's order, messaging client first and authentication
    // manager second.
    return new DisableSubscriptionListInteractorImpl(refUnifyMessagingProvider.get(), authenticationManagerProvider.get());
  }

  public static Factory<DisableSubscriptionListInteractorImpl> create(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new DisableSubscriptionListInteractorImpl_Factory(refUnifyMessagingProvider, authenticationManagerProvider);
  }
}
