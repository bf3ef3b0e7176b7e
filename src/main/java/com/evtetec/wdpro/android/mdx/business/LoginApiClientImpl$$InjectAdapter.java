/*
 * Dagger binding that supplies LoginApiClientImpl through constructor injection. attach resolves
 * the seven dependency bindings by key string, and getDependencies reports them all as constructor
 * dependencies. get then reads each one and passes it to the constructor. get works only after
 * attach has run, since the binding fields start null, and no members injection is done here.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.apiclient.CacheManager;
import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A ((Binding)) for com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl
 * using constructor injection.
 */
public final class LoginApiClientImpl$$InjectAdapter extends Binding<LoginApiClientImpl> implements Provider<LoginApiClientImpl> {
  private Binding<AnalyticsHelper> analyticsHelper;
  private Binding<AuthenticationManager> authManager;
  private Binding<Bus> bus;
  private Binding<CacheManager> cacheManager;
  private Binding<MdxConfig> mdxConfig;
  private Binding<OAuthApiClient> oAuthApiClient;
  private Binding<MdxSession> session;

  public LoginApiClientImpl$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching the @Singleton on
    // LoginApiClientImpl, so the linker keeps one instance. The "members/" key names field
    // injection for the class.
    super("com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.LoginApiClientImpl", true, LoginApiClientImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request names LoginApiClientImpl as the requiring class and uses this adapter's class
    // loader to find the dependency's binding.
    session = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", LoginApiClientImpl.class, getClass().getClassLoader());
    oAuthApiClient = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", LoginApiClientImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoginApiClientImpl.class, getClass().getClassLoader());
    authManager = (Binding<AuthenticationManager>) linker.requestBinding("com.evtetec.wdpro.httpclient.authentication.AuthenticationManager", LoginApiClientImpl.class, getClass().getClassLoader());
    analyticsHelper = (Binding<AnalyticsHelper>) linker.requestBinding("com.evtetec.wdpro.analytics.AnalyticsHelper", LoginApiClientImpl.class, getClass().getClassLoader());
    cacheManager = (Binding<CacheManager>) linker.requestBinding("com.evtetec.wdpro.android.mdx.apiclient.CacheManager", LoginApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", LoginApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect constructor dependencies
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All seven go into getBindings and none into injectMembersBindings, because every dependency
    // arrives as a constructor argument.
    getBindings.add(session);
    getBindings.add(oAuthApiClient);
    getBindings.add(bus);
    getBindings.add(authManager);
    getBindings.add(analyticsHelper);
    getBindings.add(cacheManager);
    getBindings.add(mdxConfig);
  }

  /**
   * Used internally to instantiate the target class for a provider.
   */
  @Override public LoginApiClientImpl get() {
    // Arguments must follow the constructor's parameter order. Each call builds a new object, so
    // reuse is left to the linker's singleton handling.
    LoginApiClientImpl result = new LoginApiClientImpl(session.get(), oAuthApiClient.get(), bus.get(), authManager.get(), analyticsHelper.get(), cacheManager.get(), mdxConfig.get());
    return result;
  }
}
