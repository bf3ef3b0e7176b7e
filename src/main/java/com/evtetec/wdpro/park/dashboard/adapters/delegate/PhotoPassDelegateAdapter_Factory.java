/*
 * Supplies PhotoPassDelegateAdapter instances for Dagger. Each get builds the adapter with its
 * empty constructor, then runs the stored members injector on it, so any injected fields are
 * filled before the adapter is returned.
 */
package com.evtetec.wdpro.park.dashboard.adapters.delegate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PhotoPassDelegateAdapter_Factory implements Factory<PhotoPassDelegateAdapter> {
  private final MembersInjector<PhotoPassDelegateAdapter>
      photoPassDelegateAdapterMembersInjector;

  /**
   * The members injector fills the new instance, which is then returned.
   */
  @Override
  public PhotoPassDelegateAdapter get() {
    return MembersInjectors.injectMembers(
        photoPassDelegateAdapterMembersInjector, new PhotoPassDelegateAdapter());
  }

  /**
   * The assert is checked only when assertions are enabled; otherwise a null injector is kept and
   * only surfaces when get runs.
   */
  private PhotoPassDelegateAdapter_Factory(
      MembersInjector<PhotoPassDelegateAdapter> photoPassDelegateAdapterMembersInjector) {
    assert photoPassDelegateAdapterMembersInjector != null;
    this.photoPassDelegateAdapterMembersInjector = photoPassDelegateAdapterMembersInjector;
  }

  public static Factory<PhotoPassDelegateAdapter> create(
      MembersInjector<PhotoPassDelegateAdapter> photoPassDelegateAdapterMembersInjector) {
    return new PhotoPassDelegateAdapter_Factory(photoPassDelegateAdapterMembersInjector);
  }
}
