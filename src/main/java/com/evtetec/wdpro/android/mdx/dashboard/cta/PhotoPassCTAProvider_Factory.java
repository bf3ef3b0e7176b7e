/*
 * Dagger factory for PhotoPassCTAProvider. create() keeps three providers, and get() takes one
 * value from each, in constructor order, to build a new provider object per call. Any
 * single-instance caching is left to the code that holds the factory.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;
import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PhotoPassCTAProvider_Factory implements Factory<PhotoPassCTAProvider> {
  private final Provider<BuyMemoryMakerCTA> buyMemoryMakerCTAProvider;
  private final Provider<FindPhotographersCTA> findPhotographersCTAProvider;
  private final Provider<LinkPhotosCTA> linkPhotosCTAProvider;

  @Override
  public PhotoPassCTAProvider get() {
    return new PhotoPassCTAProvider(
        buyMemoryMakerCTAProvider.get(),
        findPhotographersCTAProvider.get(),
        linkPhotosCTAProvider.get());
  }

  private PhotoPassCTAProvider_Factory(
      Provider<BuyMemoryMakerCTA> buyMemoryMakerCTAProvider,
      Provider<FindPhotographersCTA> findPhotographersCTAProvider,
      Provider<LinkPhotosCTA> linkPhotosCTAProvider) {
    // Null checks take effect only with Java assertions enabled; otherwise a null provider is
    // stored and fails when get() first calls it.
    assert buyMemoryMakerCTAProvider != null;
    this.buyMemoryMakerCTAProvider = buyMemoryMakerCTAProvider;
    assert findPhotographersCTAProvider != null;
    this.findPhotographersCTAProvider = findPhotographersCTAProvider;
    assert linkPhotosCTAProvider != null;
    this.linkPhotosCTAProvider = linkPhotosCTAProvider;
  }

  /**
   * Public entry point; because the constructor is private, every factory comes through here, with
   * providers passed in constructor order.
   */
  public static Factory<PhotoPassCTAProvider> create(
      Provider<BuyMemoryMakerCTA> buyMemoryMakerCTAProvider,
      Provider<FindPhotographersCTA> findPhotographersCTAProvider,
      Provider<LinkPhotosCTA> linkPhotosCTAProvider) {
    return new PhotoPassCTAProvider_Factory(
        buyMemoryMakerCTAProvider,
        findPhotographersCTAProvider,
        linkPhotosCTAProvider);
  }
}
