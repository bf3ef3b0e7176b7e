/*
 * Supplies AnalyticsEnvironment by calling CoreModule.provideAnalyticsEnvironment on each get(),
 * with a freshly fetched Context and a lazy handle on the AuthenticationManager; the private
 * constructor leaves create as the only way to build it.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.analytics.AnalyticsEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreModule_ProvideAnalyticsEnvironmentFactory implements Factory<AnalyticsEnvironment> {
  private final CoreModule module;

  private final Provider<AuthenticationManager> managerProvider;

  private final Provider<Context> contextProvider;

  private CoreModule_ProvideAnalyticsEnvironmentFactory(CoreModule module,
      Provider<AuthenticationManager> managerProvider,
      Provider<Context> contextProvider) {  
    // The asserts run only when assertions are enabled; otherwise a null argument is stored and
    // fails at get().
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AnalyticsEnvironment get() {  
    // DoubleCheck.lazy delays building the AuthenticationManager until the module calls Lazy.get,
    // then keeps that instance; a null result throws.
    return Preconditions.checkNotNull(
        module.provideAnalyticsEnvironment(DoubleCheck.lazy(managerProvider), contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsEnvironment> create(CoreModule module,
      Provider<AuthenticationManager> managerProvider,
      Provider<Context> contextProvider) {  
    return new CoreModule_ProvideAnalyticsEnvironmentFactory(module, managerProvider, contextProvider);
  }
}
