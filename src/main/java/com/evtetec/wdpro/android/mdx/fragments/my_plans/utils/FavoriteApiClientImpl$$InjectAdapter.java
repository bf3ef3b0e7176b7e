/*
 * Builds FavoriteApiClientImpl instances for the Dagger object graph. attach looks up bindings for
 * the OAuth client, config and session, and getDependencies reports them as member-injection
 * dependencies. get and injectMembers then copy their values into the instance's fields. attach
 * must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans.utils;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FavoriteApiClientImpl$$InjectAdapter extends Binding<FavoriteApiClientImpl>
    implements Provider<FavoriteApiClientImpl>, MembersInjector<FavoriteApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<MdxConfig> mdxConfig;
  private Binding<MdxSession> mdxSession;

  public FavoriteApiClientImpl$$InjectAdapter() {
    // The first key names the provided type and the second its members injection, and the class is
    // passed as the object that requires the binding.
    super("com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClientImpl", "members/com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.FavoriteApiClientImpl", false, FavoriteApiClientImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", FavoriteApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", FavoriteApiClientImpl.class, getClass().getClassLoader());
    mdxSession = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", FavoriteApiClientImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set rather than the get set, because the instance comes from a
    // no-argument constructor and receives them only by field assignment.
    injectMembersBindings.add(client);
    injectMembersBindings.add(mdxConfig);
    injectMembersBindings.add(mdxSession);
  }

  @Override
  public FavoriteApiClientImpl get() {
    FavoriteApiClientImpl result = new FavoriteApiClientImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FavoriteApiClientImpl object) {
    // The target fields are package-private, which lets this adapter in the same package assign
    // them directly.
    object.client = client.get();
    object.mdxConfig = mdxConfig.get();
    object.mdxSession = mdxSession.get();
  }

}
