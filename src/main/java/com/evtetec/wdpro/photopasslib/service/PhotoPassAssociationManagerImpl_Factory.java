/*
 * Supplies PhotoPassAssociationManagerImpl instances through the dagger Factory interface,
 * building a new manager from the association client provider on each get.
 */
package com.evtetec.wdpro.photopasslib.service;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassAssociationManagerImpl_Factory implements Factory<PhotoPassAssociationManagerImpl> {
  private final Provider<PhotoPassAssociationApiClient> associationApiClientProvider;

  @Override
  public final PhotoPassAssociationManagerImpl get() {
    return new PhotoPassAssociationManagerImpl(associationApiClientProvider.get());
  }

  private PhotoPassAssociationManagerImpl_Factory(Provider<PhotoPassAssociationApiClient> associationApiClientProvider) {
    // Checked only when assertions are enabled.
    assert associationApiClientProvider != null;
    this.associationApiClientProvider = associationApiClientProvider;
  }

  public static Factory<PhotoPassAssociationManagerImpl> create(Provider<PhotoPassAssociationApiClient> associationApiClientProvider) {
    return new PhotoPassAssociationManagerImpl_Factory(associationApiClientProvider);
  }
}
