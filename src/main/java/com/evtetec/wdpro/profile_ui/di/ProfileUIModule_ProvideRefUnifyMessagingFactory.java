/*
 * Delivers RefUnifyMessaging to the graph. get() hands a ProxyFactory and a RefUnifyMessagingImpl
 * to ProfileUIModule.provideRefUnifyMessaging and returns its non-null result.
 */
package com.evtetec.wdpro.profile_ui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessaging;
import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Each get() asks both providers again and wraps the implementation through the module.
 */
public final class ProfileUIModule_ProvideRefUnifyMessagingFactory implements Factory<RefUnifyMessaging> {
  private final ProfileUIModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  /**
   * Source of the concrete messaging implementation; callers of get() only see the
   * RefUnifyMessaging interface, which ProfileManagerImpl_Factory also takes as a dependency.
   */
  private final Provider<RefUnifyMessagingImpl> implProvider;

  private ProfileUIModule_ProvideRefUnifyMessagingFactory(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RefUnifyMessagingImpl> implProvider) {
    // Runs only when the JVM has assertions enabled; otherwise nulls are stored unchecked.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public RefUnifyMessaging get() {
    // Order per call: ProxyFactory, then implementation, then the module method, then the null
    // check.
    return Preconditions.checkNotNull(module.provideRefUnifyMessaging(proxyFactoryProvider.get(), implProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RefUnifyMessaging> create(ProfileUIModule module, Provider<ProxyFactory> proxyFactoryProvider,
      Provider<RefUnifyMessagingImpl> implProvider) {
    return new ProfileUIModule_ProvideRefUnifyMessagingFactory(module, proxyFactoryProvider, implProvider);
  }
}
