/*
 * Writes the configuration field of DeepLinkDispatcherActivity, which the activity needs in
 * onCreate to find its entry point activity. The component's inject call runs injectMembers with
 * the activity.
 */
package com.evtetec.wdpro.ref_unify_messaging.deeplink.ui;

import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills DeepLinkDispatcherActivity's injected configuration. The provider is asked once per
 * injectMembers call.
 */
public final class DeepLinkDispatcherActivity_MembersInjector implements MembersInjector<DeepLinkDispatcherActivity> {
  private final Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider;

  private DeepLinkDispatcherActivity_MembersInjector(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    assert refUnifyMessagingConfigProvider != null;
    this.refUnifyMessagingConfigProvider = refUnifyMessagingConfigProvider;
  }

  public static MembersInjector<DeepLinkDispatcherActivity> create(Provider<RefUnifyMessagingConfig> refUnifyMessagingConfigProvider) {
    return new DeepLinkDispatcherActivity_MembersInjector(refUnifyMessagingConfigProvider);
  }

  @Override
  public void injectMembers(DeepLinkDispatcherActivity instance) {
    // A null activity is rejected with a NullPointerException before the provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is protected rather than private, so this class in the same package can assign it
    // directly.
    instance.refUnifyMessagingConfig = refUnifyMessagingConfigProvider.get();
  }
}
