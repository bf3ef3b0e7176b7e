/*
 * Dagger binding that supplies GlobalSearchApiClientImpl by calling its no-argument constructor
 * and then assigning its five injected fields. The linker calls attach first, which resolves each
 * dependency binding by its key string. get and injectMembers read those bindings, so they fail
 * with a NullPointerException if called before attach. getDependencies reports all five as
 * members-injection dependencies because none of them pass through the constructor.
 */
package com.evtetec.wdpro.android.mdx.business;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.util.CrashHelper;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A ((Binding)) for com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl
 * with members injection enabled.
 */
public final class GlobalSearchApiClientImpl$$InjectAdapter extends Binding<GlobalSearchApiClientImpl> implements Provider<GlobalSearchApiClientImpl>, MembersInjector<GlobalSearchApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<Context> context;
  private Binding<CrashHelper> crashHelper;
  private Binding<MdxConfig> mdxConfig;
  private Binding<MdxSession> session;

  public GlobalSearchApiClientImpl$$InjectAdapter() {
    // The first key serves provision and the second, prefixed "members/", serves field injection
    // alone. The false flag leaves the binding unscoped, so each get call builds a new instance.
    super("com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.GlobalSearchApiClientImpl", false, GlobalSearchApiClientImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Each request passes GlobalSearchApiClientImpl as the requiring class and this adapter's
    // class loader, which the linker uses to find the dependency's binding.
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", GlobalSearchApiClientImpl.class, getClass().getClassLoader());
    session = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", GlobalSearchApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", GlobalSearchApiClientImpl.class, getClass().getClassLoader());
    context = (Binding<Context>) linker.requestBinding("android.content.Context", GlobalSearchApiClientImpl.class, getClass().getClassLoader());
    crashHelper = (Binding<CrashHelper>) linker.requestBinding("com.evtetec.wdpro.android.util.CrashHelper", GlobalSearchApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies of class members
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // getBindings stays empty because the constructor takes no arguments.
    injectMembersBindings.add(client);
    injectMembersBindings.add(session);
    injectMembersBindings.add(mdxConfig);
    injectMembersBindings.add(context);
    injectMembersBindings.add(crashHelper);
  }

  /**
   * Used internally to instantiate the target class for a provider.
   */
  @Override public GlobalSearchApiClientImpl get() {
      GlobalSearchApiClientImpl result = new GlobalSearchApiClientImpl();
    // Without this step every injected field of the new instance would stay null.
    injectMembers(result);
    return result;
  }

  /**
   * Used internally to inject class members
   */
  @Override public void injectMembers(GlobalSearchApiClientImpl object) {
    // Whether each get returns a shared or a fresh object depends on the scope of that
    // dependency's own binding.
    object.client = client.get();
    object.session = session.get();
    object.mdxConfig = mdxConfig.get();
    object.context = context.get();
    object.crashHelper = crashHelper.get();
  }
}
