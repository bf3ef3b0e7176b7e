/*
 * Creates DeepLinkDelegate objects from the messaging configuration that its one provider returns:
 * create keeps the provider, and get asks it for a value on each call.
 */
package com.evtetec.wdpro.ref_unify_messaging.deeplink;

import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new delegate from the configuration the provider returns;
 * the component keeps it scoped.
 */
public final class DeepLinkDelegate_Factory implements Factory<DeepLinkDelegate> {
  private final Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider;

  private DeepLinkDelegate_Factory(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    assert refUnifyMessagingConfigProvider != null;
    this.refUnifyMessagingConfigProvider = refUnifyMessagingConfigProvider;
  }

  @Override
  public DeepLinkDelegate get() {
    // The configuration is fetched on each call, so a delegate gets whatever the provider returns
    // at that moment.
    return new DeepLinkDelegate(refUnifyMessagingConfigProvider.get());
  }

  public static Factory<DeepLinkDelegate> create(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    return new DeepLinkDelegate_Factory(refUnifyMessagingConfigProvider);
  }
}
