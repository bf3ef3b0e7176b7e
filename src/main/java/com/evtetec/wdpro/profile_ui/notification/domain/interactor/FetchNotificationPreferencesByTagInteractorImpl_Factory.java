/*
 * Turns two providers into a factory for the fetch-by-tag interactor. create keeps the providers,
 * and each get asks both for a value at that moment. It hands them, messaging client first, to the
 * interactor's constructor. Nothing is cached here, so any sharing of the messaging client or
 * authentication manager comes from the providers.
 */
package com.evtetec.wdpro.profile_ui.notification.domain.interactor;

import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new FetchNotificationPreferencesByTagInteractorImpl.
 */
public final class FetchNotificationPreferencesByTagInteractorImpl_Factory implements Factory<FetchNotificationPreferencesByTagInteractorImpl> {
  private final Provider<RefUnifyMessaging> refUnifyMessagingProvider;
  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private FetchNotificationPreferencesByTagInteractorImpl_Factory(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    this.refUnifyMessagingProvider = refUnifyMessagingProvider;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public FetchNotificationPreferencesByTagInteractorImpl get() {
    // Argument order matters: the messaging client comes first and the authentication manager
    // second, matching the constructor.
    return new FetchNotificationPreferencesByTagInteractorImpl(refUnifyMessagingProvider.get(), authenticationManagerProvider.get());
  }

  public static Factory<FetchNotificationPreferencesByTagInteractorImpl> create(Provider<RefUnifyMessaging> refUnifyMessagingProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new FetchNotificationPreferencesByTagInteractorImpl_Factory(refUnifyMessagingProvider, authenticationManagerProvider);
  }
}
