/*
 * Dagger binding for GuestApiClientImpl: it builds the class with its no-argument constructor and
 * fills its client and mdxConfig fields from bindings looked up by type key.
 */
package com.evtetec.wdpro.android.mdx.fragments.help_and_support;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest {@link Binding} for {@link GuestApiClientImpl}.
 *
 */
public final class GuestApiClientImpl$$InjectAdapter extends Binding<GuestApiClientImpl> implements Provider<GuestApiClientImpl>, MembersInjector<GuestApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<MdxConfig> mdxConfig;

  public GuestApiClientImpl$$InjectAdapter() {
    // Passes the provide key, the members key, false for not a singleton, and the class; get
    // builds a new instance on each call.
    super("com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClientImpl", "members/com.evtetec.wdpro.android.mdx.fragments.help_and_support.GuestApiClientImpl", false, GuestApiClientImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, since both read these bindings; the fields they
    // fill are package-private in GuestApiClientImpl so that this class can assign them.
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", GuestApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", GuestApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are listed as member-injection dependencies, not constructor ones, which matches field
    // injection.
    injectMembersBindings.add(client);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public GuestApiClientImpl get() {
    GuestApiClientImpl result = new GuestApiClientImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GuestApiClientImpl object) {
    object.client = client.get();
    object.mdxConfig = mdxConfig.get();
  }
}
