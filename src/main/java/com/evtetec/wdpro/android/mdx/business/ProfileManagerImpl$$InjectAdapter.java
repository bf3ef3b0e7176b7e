/*
 * Lets Dagger build ProfileManagerImpl through its constructor. attach looks up the four
 * dependency bindings by their type-name keys, and getDependencies reports them so missing
 * bindings show up when the graph is linked. get then resolves each binding and passes the values
 * to the constructor. attach has to run before the other two methods, because until then every
 * binding field is null.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.android.mdx.application.MdxSession;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * This class is an dependency injection adapter of ProfileManagerImpl class.
 */
public final class ProfileManagerImpl$$InjectAdapter extends Binding<ProfileManagerImpl> implements Provider<ProfileManagerImpl> {
  private Binding<UserApiClient> userApiClient;
  private Binding<PaymentApiClient> paymentApiClient;
  private Binding<FriendApiClient> friendApiClient;
  private Binding<MdxSession> session;

  public ProfileManagerImpl$$InjectAdapter() {
    // The keys are the fully qualified class name and the same name with a members/ prefix. The
    // false argument marks the binding as not a singleton, so each get call builds a new instance.
    super("com.evtetec.wdpro.android.mdx.business.ProfileManagerImpl", "members/com.evtetec.wdpro.android.mdx.business.ProfileManagerImpl", false, ProfileManagerImpl.class);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void attach(final Linker linker) {
    userApiClient = (Binding<UserApiClient>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.UserApiClient", ProfileManagerImpl.class, getClass().getClassLoader());
    paymentApiClient = (Binding<PaymentApiClient>) linker.requestBinding("com.evtetec.wdpro.android.mdx.business.PaymentApiClient", ProfileManagerImpl.class, getClass().getClassLoader());
    friendApiClient = (Binding<FriendApiClient>) linker.requestBinding("com.evtetec.wdpro.friendsservices.business.FriendApiClient", ProfileManagerImpl.class, getClass().getClassLoader());
    session = (Binding<MdxSession>) linker.requestBinding("com.evtetec.wdpro.android.mdx.application.MdxSession", ProfileManagerImpl.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void getDependencies(final Set<Binding<?>> getBindings, final Set<Binding<?>> injectMembersBindings) {
    // Only the get-bindings set is filled, because every dependency arrives through the
    // constructor and no fields are injected, so the members set is left untouched.
    getBindings.add(userApiClient);
    getBindings.add(paymentApiClient);
    getBindings.add(friendApiClient);
    getBindings.add(session);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ProfileManagerImpl get() {
    // Argument order must match the constructor: user client, payment client, friend client,
    // session.
    ProfileManagerImpl result = new ProfileManagerImpl(userApiClient.get(), paymentApiClient.get(), friendApiClient.get(), session.get());
    return result;
  }

}
