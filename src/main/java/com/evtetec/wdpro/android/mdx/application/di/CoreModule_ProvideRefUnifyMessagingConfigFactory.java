/*
 * Produces the RefUnifyMessagingConfig from two implementations, a SwidProviderImpl and a
 * DeeplinkIntentProviderImpl. get() resolves both providers, swid first, and passes them to
 * CoreModule.provideRefUnifyMessagingConfig. It throws NullPointerException if that returns null.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.activities.deeplink.DeeplinkIntentProviderImpl;
import com.evtetec.wdpro.profile_ui.utils.SwidProviderImpl;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideRefUnifyMessagingConfigFactory implements Factory<RefUnifyMessagingConfig> {

  private final CoreModule module;

  private final Provider<SwidProviderImpl> swidProvider;

  private final Provider<DeeplinkIntentProviderImpl> deeplinkIntentProvider;

  @Override
  public RefUnifyMessagingConfig get() {
    // Java evaluates arguments left to right, so an exception from swidProvider stops the deeplink
    // provider from being called.
    return Preconditions.checkNotNull(
        CoreModule.provideRefUnifyMessagingConfig(swidProvider.get(), deeplinkIntentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreModule_ProvideRefUnifyMessagingConfigFactory(
      CoreModule module,
      Provider<SwidProviderImpl> swidProvider,
      Provider<DeeplinkIntentProviderImpl> deeplinkIntentProvider) {
    assert module != null;
    this.module = module;
    assert swidProvider != null;
    this.swidProvider = swidProvider;
    assert deeplinkIntentProvider != null;
    this.deeplinkIntentProvider = deeplinkIntentProvider;
  }

  /**
   * create() stores the providers without calling them, so neither implementation is obtained
   * until the first get().
   */
  public static Factory<RefUnifyMessagingConfig> create(
      CoreModule module,
      Provider<SwidProviderImpl> swidProvider,
      Provider<DeeplinkIntentProviderImpl> deeplinkIntentProvider) {
    return new CoreModule_ProvideRefUnifyMessagingConfigFactory(module, swidProvider, deeplinkIntentProvider);
  }
}
