/*
 * Dagger factory for PhotoPassDelegateAdapter. get() first builds the adapter through its
 * constructor with a Context, a PhotoPassHostContext and an ImageProvider, each taken fresh from
 * its provider. It then hands the new instance to the members injector, so member injection always
 * runs after construction. The private constructor stores the four collaborators, and callers
 * reach it only through create.
 */
package com.evtetec.wdpro.android.mdx.dashboard.adapter.delegate;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class PhotoPassDelegateAdapter_Factory implements Factory<PhotoPassDelegateAdapter> {
  private final MembersInjector<PhotoPassDelegateAdapter> photoPassDelegateAdapterMembersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<PhotoPassHostContext> ppHostContextProvider;
  private final Provider<ImageProvider> imageProvider;

  @Override
  public PhotoPassDelegateAdapter get() {
    // injectMembers returns the instance it was given, so the constructed and injected adapter is
    // what callers receive.
    return MembersInjectors.injectMembers(
        photoPassDelegateAdapterMembersInjector,
        new PhotoPassDelegateAdapter(
            contextProvider.get(),
            ppHostContextProvider.get(),
            imageProvider.get()));
  }

  private PhotoPassDelegateAdapter_Factory(
      MembersInjector<PhotoPassDelegateAdapter> photoPassDelegateAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<PhotoPassHostContext> ppHostContextProvider,
      Provider<ImageProvider> imageProvider) {
    // Assertions are checked only when enabled on the JVM; otherwise null arguments are stored and
    // surface when get() runs.
    assert photoPassDelegateAdapterMembersInjector != null;
    this.photoPassDelegateAdapterMembersInjector = photoPassDelegateAdapterMembersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert ppHostContextProvider != null;
    this.ppHostContextProvider = ppHostContextProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
  }

  public static Factory<PhotoPassDelegateAdapter> create(
      MembersInjector<PhotoPassDelegateAdapter> photoPassDelegateAdapterMembersInjector,
      Provider<Context> contextProvider,
      Provider<PhotoPassHostContext> ppHostContextProvider,
      Provider<ImageProvider> imageProvider) {
    // Arguments are passed through in the same order the constructor declares them.
    return new PhotoPassDelegateAdapter_Factory(
        photoPassDelegateAdapterMembersInjector,
        contextProvider,
        ppHostContextProvider,
        imageProvider);
  }
}
