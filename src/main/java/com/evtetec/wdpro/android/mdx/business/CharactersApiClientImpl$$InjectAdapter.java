package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the @Inject-annotated fields of {@code CharactersApiClientImpl}.
 */
public final class CharactersApiClientImpl$$InjectAdapter extends Binding<CharactersApiClientImpl>
                                                          implements Provider<CharactersApiClientImpl>, MembersInjector<CharactersApiClientImpl> {
  private Binding<OAuthApiClient> httpClient;
  private Binding<MdxConfig> mdxConfig;

  public CharactersApiClientImpl$$InjectAdapter() {
    // The false flag means each get() builds a new instance; these key strings must change if the
    // class is renamed or moved.
    super("com.evtetec.wdpro.android.mdx.business.CharactersApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.CharactersApiClientImpl", false, CharactersApiClientImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the bound types exactly.
    httpClient = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", CharactersApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", CharactersApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to gather all dependencies of the given
   * set of all bindings and the subset of bindings that are scoped.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are added because the class is built with its no-argument constructor.
    injectMembersBindings.add(httpClient);
    injectMembersBindings.add(mdxConfig);
  }

  /**
   * Returns a fully injected instance of {@code CharactersApiClientImpl}.
   */
  @Override public CharactersApiClientImpl get() {
    // Fields stay null until injectMembers runs, so calling getCharactersJSON on a bare instance
    // fails.
    CharactersApiClientImpl result = new CharactersApiClientImpl();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} fields in the given instance.
   */
  @Override public void injectMembers(CharactersApiClientImpl object) {
    object.httpClient = httpClient.get();
    object.mdxConfig = mdxConfig.get();
  }
}
