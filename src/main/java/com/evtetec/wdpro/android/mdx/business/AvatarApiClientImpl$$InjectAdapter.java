/*
 * Dagger binding that creates AvatarApiClientImpl and injects its OAuth client and config fields.
 * attach resolves both bindings through the linker, getDependencies lists them as member
 * dependencies, and get builds a new instance on each call before handing it to injectMembers.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between the {@link com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl} implementation class and its
 * {@code @}{@link javax.inject.Inject Inject}-annotated dependencies for use
 * from generated APIs.
 */
public final class AvatarApiClientImpl$$InjectAdapter extends Binding<AvatarApiClientImpl> implements Provider<AvatarApiClientImpl>, MembersInjector<AvatarApiClientImpl> {
  /**
   * Both bindings stay null until attach has run, which injectMembers relies on.
   */
  private Binding<OAuthApiClient> client;
  private Binding<MdxConfig> mdxConfig;

  public AvatarApiClientImpl$$InjectAdapter() {
    super("com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.AvatarApiClientImpl", false, AvatarApiClientImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", AvatarApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", AvatarApiClientImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only the members set is filled, because the dependencies arrive through fields, not a
    // constructor.
    injectMembersBindings.add(client);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public AvatarApiClientImpl get() {
    AvatarApiClientImpl result = new AvatarApiClientImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AvatarApiClientImpl object) {
    // Each call reads the bindings' current values, so scoping of the OAuth client and config
    // follows their own bindings.
    object.client = client.get();
    object.mdxConfig = mdxConfig.get();
  }

}
