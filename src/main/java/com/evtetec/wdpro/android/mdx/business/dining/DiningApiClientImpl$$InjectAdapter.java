package com.evtetec.wdpro.android.mdx.business.dining;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for DiningApiClientImpl. It creates instances and injects the client and
 * mdxConfig fields.
 */
public final class DiningApiClientImpl$$InjectAdapter extends Binding<DiningApiClientImpl> implements Provider<DiningApiClientImpl>, MembersInjector<DiningApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<MdxConfig> mdxConfig;

  public DiningApiClientImpl$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get() builds a new instance.
    super("com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl", false, com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The keys must match the fully qualified names bound in the object graph, or linking fails.
    client = (Binding<OAuthApiClient>)linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", DiningApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", DiningApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather the dependencies of this binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set because they are injected into fields, not through a
    // constructor.
    injectMembersBindings.add(client);
    injectMembersBindings.add(mdxConfig);
  }

  /**
   * Returns a fully-injected instance of this binding.
   */
  @Override
  public DiningApiClientImpl get() {
    com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl result = new com.evtetec.wdpro.android.mdx.business.dining.DiningApiClientImpl();
    // attach must have run first; otherwise the field bindings are null here.
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting all of its superclasses.
   */
  @Override
  public void injectMembers(DiningApiClientImpl object) {
    object.client = client.get();
    object.mdxConfig = mdxConfig.get();
  }

}
