/*
 * Dagger binding that builds AddressValidationApiClientImpl and fills its three injected fields.
 * The linker calls attach to look up bindings for the OAuth client, bulk client and config by key.
 * getDependencies reports them as member dependencies, and get constructs an instance and passes
 * it to injectMembers, which copies each binding's current value into the matching field.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding between the {@link com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl} implementation class and its
 * {@code @}{@link javax.inject.Inject Inject}-annotated dependencies for use
 * from generated APIs.
 */
public final class AddressValidationApiClientImpl$$InjectAdapter extends Binding<AddressValidationApiClientImpl> implements Provider<AddressValidationApiClientImpl>, MembersInjector<AddressValidationApiClientImpl> {
  /**
   * Null until attach runs, so calling injectMembers before attach would throw
   * NullPointerException.
   */
  private Binding<OAuthApiClient> client;
  private Binding<BulkHttpApiClient> bulkClient;
  private Binding<MdxConfig> mdxConfig;

  public AddressValidationApiClientImpl$$InjectAdapter() {
    // The first key serves requests for the type itself, the second requests for member injection
    // of an existing instance.
    super("com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.AddressValidationApiClientImpl", false, AddressValidationApiClientImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    client = (Binding<OAuthApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", AddressValidationApiClientImpl.class, getClass().getClassLoader());
    bulkClient = (Binding<BulkHttpApiClient>) linker.requestBinding("com.evtetec.wdpro.httpclient.BulkHttpApiClient", AddressValidationApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", AddressValidationApiClientImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set and none into the get set, because the class receives its
    // dependencies only through fields and is built with its no-argument constructor.
    injectMembersBindings.add(client);
    injectMembersBindings.add(bulkClient);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public AddressValidationApiClientImpl get() {
    AddressValidationApiClientImpl result = new AddressValidationApiClientImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AddressValidationApiClientImpl object) {
    object.client = client.get();
    object.bulkClient = bulkClient.get();
    object.mdxConfig = mdxConfig.get();
  }

}
