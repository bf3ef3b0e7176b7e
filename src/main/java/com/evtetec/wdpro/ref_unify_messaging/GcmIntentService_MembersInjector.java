/*
 * Sets the configuration field of a GcmIntentService from a provider, for the component's inject
 * method. create builds the injector, and injectMembers writes the field each time it runs.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills GcmIntentService's injected configuration. The provider is asked once per injectMembers
 * call.
 */
public final class GcmIntentService_MembersInjector implements MembersInjector<GcmIntentService> {
  private final Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider;

  private GcmIntentService_MembersInjector(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    assert refUnifyMessagingConfigProvider != null;
    this.refUnifyMessagingConfigProvider = refUnifyMessagingConfigProvider;
  }

  public static MembersInjector<GcmIntentService> create(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    return new GcmIntentService_MembersInjector(refUnifyMessagingConfigProvider);
  }

  @Override
  public void injectMembers(GcmIntentService instance) {
    // A null instance fails at once with a NullPointerException rather than leaving the service
    // without its configuration.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.refUnifyMessagingConfig = refUnifyMessagingConfigProvider.get();
  }
}
