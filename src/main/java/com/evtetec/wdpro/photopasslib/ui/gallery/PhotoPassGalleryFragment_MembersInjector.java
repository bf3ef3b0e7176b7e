/*
 * A Dagger members injector that fills four fields of a PhotoPassGalleryFragment from providers
 * given to create. Each injectMembers call asks every provider for a value, so whether instances
 * are shared depends on each provider's scope.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPassGalleryFragment_MembersInjector
    implements MembersInjector<PhotoPassGalleryFragment> {
  private final Provider<ImageProvider> imageProvider;

  private final Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider;

  private final Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider;

  private final Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider;

  private PhotoPassGalleryFragment_MembersInjector(
      Provider<ImageProvider> imageProvider,
      Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider,
      Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider,
      Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise null providers are
    // stored without a check.
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert ppLastCachedMediaUpdaterProvider != null;
    this.ppLastCachedMediaUpdaterProvider = ppLastCachedMediaUpdaterProvider;
    assert photoPassEntitlementManagerProvider != null;
    this.photoPassEntitlementManagerProvider = photoPassEntitlementManagerProvider;
    assert photoPassActivationHelperProvider != null;
    this.photoPassActivationHelperProvider = photoPassActivationHelperProvider;
  }

  @Override
  public void injectMembers(PhotoPassGalleryFragment instance) {
    // Unlike the constructor asserts, this check always runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.imageProvider = imageProvider.get();
    instance.ppLastCachedMediaUpdater = ppLastCachedMediaUpdaterProvider.get();
    instance.photoPassEntitlementManager = photoPassEntitlementManagerProvider.get();
    instance.photoPassActivationHelper = photoPassActivationHelperProvider.get();
  }

  /**
   * The only way to build the injector, since the constructor is private.
   */
  public static MembersInjector<PhotoPassGalleryFragment> create(
      Provider<ImageProvider> imageProvider,
      Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider,
      Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider,
      Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {
    return new PhotoPassGalleryFragment_MembersInjector(imageProvider,
        ppLastCachedMediaUpdaterProvider, photoPassEntitlementManagerProvider,
        photoPassActivationHelperProvider);
  }
}
