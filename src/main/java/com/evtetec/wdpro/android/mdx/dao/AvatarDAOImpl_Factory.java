/*
 * Supplies AvatarDAOImpl instances for Dagger: each get call builds a new AvatarDAOImpl from the
 * Context the provider returns at that moment, with no caching.
 */
package com.evtetec.wdpro.android.mdx.dao;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AvatarDAOImpl_Factory implements Factory<AvatarDAOImpl> {
  private final Provider<Context> contextProvider;

  private AvatarDAOImpl_Factory(Provider<Context> contextProvider) {  
    // The assert only runs when assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AvatarDAOImpl get() {  
    return new AvatarDAOImpl(contextProvider.get());
  }

  public static Factory<AvatarDAOImpl> create(Provider<Context> contextProvider) {   
    return new AvatarDAOImpl_Factory(contextProvider);
  }
}
