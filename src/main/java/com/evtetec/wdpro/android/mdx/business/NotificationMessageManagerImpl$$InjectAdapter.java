/*
 * Dagger binding that builds NotificationMessageManagerImpl and fills its three injected fields.
 * attach must run first: it asks the linker for the OAuthApiClient, MdxSession and MdxConfig
 * bindings by their class-name keys, and calling get or injectMembers before that would
 * dereference null binding fields. getDependencies reports all three only as member-injection
 * dependencies, because the class is created through its no-argument constructor. get builds a new
 * instance and hands it to injectMembers, which assigns each field from its binding's current
 * value.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding representing injectable {@link NotificationMessageManagerImpl}
 */
public final class NotificationMessageManagerImpl$$InjectAdapter extends Binding<NotificationMessageManagerImpl> implements Provider<NotificationMessageManagerImpl>, MembersInjector<NotificationMessageManagerImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<MdxSession> session;
  private Binding<MdxConfig> mdxConfig;

  public NotificationMessageManagerImpl$$InjectAdapter() {
    // The second key, with the members/ prefix, is the key for injecting members into an existing
    // instance; false marks the binding as not a singleton, so each get call builds a fresh
    // manager.
    super("com.evtetec.wdpro.android.mdx.business.NotificationMessageManagerImpl", "members/com.evtetec.wdpro.android.mdx.business.NotificationMessageManagerImpl", false, NotificationMessageManagerImpl.class);
  }

  /**
  * Used internally to link bindings/providers together at run time
  * according to their dependency graph.  
  */
  @Override
  public void attach(Linker linker) {
    client = (Binding<OAuthApiClient>)linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", NotificationMessageManagerImpl.class, getClass().getClassLoader());
    session = (Binding<MdxSession>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", NotificationMessageManagerImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", NotificationMessageManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * Collects the bindings needed to inject the members of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(client);
    injectMembersBindings.add(session);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public NotificationMessageManagerImpl get() {
    NotificationMessageManagerImpl result = new NotificationMessageManagerImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NotificationMessageManagerImpl object) {
    object.client = client.get();
    object.session = session.get();
    object.mdxConfig = mdxConfig.get();
  }
}
