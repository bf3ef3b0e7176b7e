/*
 * Dagger factory that builds a new ReservationApiClientImpl on every get() from three providers.
 * Each provider is asked once per build. The constructor is private, so instances come only from
 * create().
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.friendsservices.business.AvatarApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReservationApiClientImpl_Factory implements Factory<ReservationApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;

  private final Provider<MdxConfig> mdxConfigProvider;

  private final Provider<AvatarApiClient> avatarApiClientProvider;

  @Override
  public final ReservationApiClientImpl get() {
    // Each build asks every provider again, so whether a dependency is shared or new is decided by
    // its provider, not by this factory.
    return new ReservationApiClientImpl(clientProvider.get(), mdxConfigProvider.get(), avatarApiClientProvider.get());
  }

  private ReservationApiClientImpl_Factory(
      Provider<OAuthApiClient> clientProvider,
      Provider<MdxConfig> mdxConfigProvider,
      Provider<AvatarApiClient> avatarApiClientProvider) {
    // These asserts check for null only when the JVM runs with assertions enabled; otherwise a
    // null provider fails later, in get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert mdxConfigProvider != null;
    this.mdxConfigProvider = mdxConfigProvider;
    assert avatarApiClientProvider != null;
    this.avatarApiClientProvider = avatarApiClientProvider;
  }

  public static Factory<ReservationApiClientImpl> create(
      Provider<OAuthApiClient> clientProvider,
      Provider<MdxConfig> mdxConfigProvider,
      Provider<AvatarApiClient> avatarApiClientProvider) {
    return new ReservationApiClientImpl_Factory(clientProvider, mdxConfigProvider, avatarApiClientProvider);
  }
}
