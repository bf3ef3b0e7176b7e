/*
 * Supplies and injects FastPassApiClientImpl for Dagger. attach() looks up five dependency
 * bindings by their string keys through the Linker, and getDependencies() reports all of them as
 * member-injection dependencies. get() builds the object with its no-argument constructor and then
 * calls injectMembers(), which copies each binding's current value into the matching
 * package-private field. attach() must run before get() or injectMembers(), because until then the
 * binding fields are null.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.park.settings.Settings;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FastPassApiClientImpl$$InjectAdapter extends Binding<FastPassApiClientImpl> implements Provider<FastPassApiClientImpl>, MembersInjector<FastPassApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<BulkHttpApiClient> bulkClient;
  private Binding<Settings> mdxSettings;
  private Binding<MdxSession> session;
  private Binding<MdxConfig> mdxConfig;

  public FastPassApiClientImpl$$InjectAdapter() {
    // The first key is the provide key and the second, with its members/ prefix, is the
    // members-injection key. The false flag leaves the binding unscoped, so each get() builds a
    // new instance.
    super("com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.my_plan.FastPassApiClientImpl", false, FastPassApiClientImpl.class);
  }

  
  @Override public void attach(Linker linker) {
    // Each key must match, character for character, the key that some module provides.
    // FastPassApiClientImpl.class is passed as the requiring class so the Linker can report which
    // type needed a binding that is missing.
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", FastPassApiClientImpl.class, getClass().getClassLoader());
    bulkClient = (Binding<BulkHttpApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.BulkHttpApiClient", FastPassApiClientImpl.class, getClass().getClassLoader());
    mdxSettings = (Binding<Settings>) linker.requestBinding("com.evtetec.wdpro.park.settings.Settings", FastPassApiClientImpl.class, getClass().getClassLoader());
    session = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", FastPassApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", FastPassApiClientImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
	  
    // Nothing goes into getBindings because the constructor takes no arguments. Every dependency
    // arrives through a field, so all five count as members bindings.
    injectMembersBindings.add(client);
    injectMembersBindings.add(bulkClient);
    injectMembersBindings.add(mdxSettings);
    injectMembersBindings.add(session);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public FastPassApiClientImpl get() {
    FastPassApiClientImpl result = new FastPassApiClientImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(FastPassApiClientImpl object) {
    // Each call reads from its linked binding, so an unscoped dependency yields a fresh instance
    // here.
    object.client = client.get();
    object.bulkClient = bulkClient.get();
    object.mdxSettings = mdxSettings.get();
    object.session = session.get();
    object.mdxConfig = mdxConfig.get();
  }
}
