/*
 * Dagger factory that builds a new anonymous AnalyticsEnvironment on every get. The Context is
 * fetched right away, while the AuthenticationManager is wrapped in a DoubleCheck lazy. That lazy
 * resolves the manager only when getSwid is first called, then reuses it for the same environment
 * object. The unique id and the app name come from the application context; every other value is a
 * fixed string.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.couchbase.lite.R;
import com.evtetec.wdpro.analytics.AnalyticsEnvironment;
import com.evtetec.wdpro.android.mdx.application.MdxApplication;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EnvironmentModule_ProvideAnalyticsEnvironmentFactory implements
    Factory<AnalyticsEnvironment> {
  private final EnvironmentModule module;
  private final Provider<AuthenticationManager> managerProvider;
  private final Provider<Context> contextProvider;

  @Override
  public final AnalyticsEnvironment get() {  
    // Deferring the manager means building the environment does not resolve authentication. Each
    // get creates its own lazy, so the caching holds per returned environment, not across them.
    final Lazy<AuthenticationManager> manager = DoubleCheck.lazy(managerProvider);
    final Context context = contextProvider.get();
      return Preconditions.checkNotNull(
        new AnalyticsEnvironment() {
      @Override
      public String getUniqueAppId() {
          // The injected Context must be the MdxApplication. Otherwise this cast throws
          // ClassCastException when the id is read.
          return ((MdxApplication) context).appInstanceId;
        }

      @Override
      public String getSwid() {
          return manager.get().getUserSwid();
        }

      @Override
      public String getStatePrefix() {
          return "wdpro/wdwmdxapp/us/en/";
        }

      @Override
      public String getVersionName() {
          return "4.9.1";
        }

      @Override
      public String getAppName() {
          // Reads the label from the resources of the captured context each time it is called.
          return context.getString(R.string.app_name);
        }

      @Override
      public String getBuildVersion() {
          return "20171113.1";
        }
    }, 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EnvironmentModule_ProvideAnalyticsEnvironmentFactory(
      EnvironmentModule module, 
      Provider<AuthenticationManager> managerProvider, 
      Provider<Context> contextProvider) {  
    assert module != null;
    this.module = module;
    assert managerProvider != null;
    this.managerProvider = managerProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<AnalyticsEnvironment> create(
      EnvironmentModule module, 
      Provider<AuthenticationManager> managerProvider, 
      Provider<Context> contextProvider) {  
    return new EnvironmentModule_ProvideAnalyticsEnvironmentFactory(module, managerProvider, contextProvider);
  }
}
