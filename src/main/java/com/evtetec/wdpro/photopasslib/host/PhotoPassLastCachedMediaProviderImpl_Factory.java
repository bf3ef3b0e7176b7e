/*
 * Builds PhotoPassLastCachedMediaProviderImpl instances on demand. create stores three providers,
 * and each get call pulls a context, an image provider and a bus from them and runs the
 * constructor, so every get returns a new instance.
 */
package com.evtetec.wdpro.photopasslib.host;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.image.ImageProvider;
import com.squareup.otto.StickyEventBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassLastCachedMediaProviderImpl_Factory implements Factory<PhotoPassLastCachedMediaProviderImpl> {
  private final Provider<Context> appContextProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<StickyEventBus> busProvider;

  @Override
  public PhotoPassLastCachedMediaProviderImpl get() {
    return new PhotoPassLastCachedMediaProviderImpl(appContextProvider.get(), imageProvider.get(), busProvider.get());
  }

  private PhotoPassLastCachedMediaProviderImpl_Factory(Provider<Context> appContextProvider, Provider<ImageProvider> imageProvider, Provider<StickyEventBus> busProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails with a NullPointerException at the first get.
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory<PhotoPassLastCachedMediaProviderImpl> create(Provider<Context> appContextProvider, Provider<ImageProvider> imageProvider, Provider<StickyEventBus> busProvider) {    
    return new PhotoPassLastCachedMediaProviderImpl_Factory(appContextProvider, imageProvider, busProvider);
  }
}
