/*
 * Dagger binding that creates PaymentApiClientImpl through its four-argument constructor and then
 * sets its one injected field. attach must run before get or injectMembers, because that is where
 * the five binding fields are looked up from the linker by class-name key. getDependencies splits
 * them by use: the four constructor arguments go to getBindings, and MdxConfig alone goes to
 * injectMembersBindings. get resolves the constructor arguments, builds the instance and only then
 * injects mdxConfig, so the object has no config while its constructor runs.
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
 * A binding representing injectable {@link PaymentApiClientImpl}
 */
public final class PaymentApiClientImpl$$InjectAdapter extends Binding<PaymentApiClientImpl> implements Provider<PaymentApiClientImpl>, MembersInjector<PaymentApiClientImpl> {
  private Binding<OAuthApiClient> client;
  private Binding<MdxSession> session;
  private Binding<AddressValidationApiClient> addressValidationApiClient;
  private Binding<UserApiClient> userApiClient;
  private Binding<MdxConfig> mdxConfig;

  public PaymentApiClientImpl$$InjectAdapter() {
    // false marks the binding as not a singleton, so every get call builds a new client with its
    // own parser.
    super("com.evtetec.wdpro.android.mdx.business.PaymentApiClientImpl", "members/com.evtetec.wdpro.android.mdx.business.PaymentApiClientImpl", false, PaymentApiClientImpl.class);
  }

  /**
  * Used internally to link bindings/providers together at run time
  * according to their dependency graph.  
  */
  @Override
  public void attach(Linker linker) {
    client = (Binding<OAuthApiClient>)linker.requestBinding("com.evtetec.wdpro.httpclient.OAuthApiClient", PaymentApiClientImpl.class, getClass().getClassLoader());
    session = (Binding<MdxSession>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", PaymentApiClientImpl.class, getClass().getClassLoader());
    addressValidationApiClient = (Binding<AddressValidationApiClient>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.AddressValidationApiClient", PaymentApiClientImpl.class, getClass().getClassLoader());
    userApiClient = (Binding<UserApiClient>)linker.requestBinding("com.evtetec.wdpro.android.mdx.business.UserApiClient", PaymentApiClientImpl.class, getClass().getClassLoader());
    mdxConfig = (Binding<MdxConfig>)linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxConfig", PaymentApiClientImpl.class, getClass().getClassLoader());
  }

  /**
   * Collects the constructor bindings and the member bindings of this class.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(client);
    getBindings.add(session);
    getBindings.add(addressValidationApiClient);
    getBindings.add(userApiClient);
    injectMembersBindings.add(mdxConfig);
  }

  @Override
  public PaymentApiClientImpl get() {
    // Arguments must stay in the constructor's parameter order: HTTP client, session, address
    // validation client, user client.
    PaymentApiClientImpl result = new PaymentApiClientImpl(client.get(), session.get(), addressValidationApiClient.get(), userApiClient.get());
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PaymentApiClientImpl object) {
    // Runs after construction, so mdxConfig is set only once get or a direct injectMembers call
    // reaches this line.
    object.mdxConfig = mdxConfig.get();
  }
}
