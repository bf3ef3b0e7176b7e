/*
 * Dagger members injector that sets QRCodeGeneratorFragment's associationManager field from a
 * provider. create builds it, and each injectMembers call asks the provider for a value and
 * rejects a null fragment with NullPointerException.
 */
package com.evtetec.wdpro.photopasslib.ui.linker;

import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class QRCodeGeneratorFragment_MembersInjector implements
    MembersInjector<QRCodeGeneratorFragment> {
  private final Provider<PhotoPassAssociationManager> associationManagerProvider;

  @Override
  public final void injectMembers(QRCodeGeneratorFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.associationManager = associationManagerProvider.get();
  }

  private QRCodeGeneratorFragment_MembersInjector(
      Provider<PhotoPassAssociationManager> associationManagerProvider) {
    // The assert runs only when assertions are enabled, so a null provider may otherwise fail only
    // at injection.
    assert associationManagerProvider != null;
    this.associationManagerProvider = associationManagerProvider;
  }

  public static MembersInjector<QRCodeGeneratorFragment> create(
      Provider<PhotoPassAssociationManager> associationManagerProvider) {
    return new QRCodeGeneratorFragment_MembersInjector(associationManagerProvider);
  }
}
