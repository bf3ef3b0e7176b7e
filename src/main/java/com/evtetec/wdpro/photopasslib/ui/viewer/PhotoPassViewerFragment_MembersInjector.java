/*
 * Fills five fields of a PhotoPassViewerFragment from Dagger providers. create stores the
 * providers in a new injector, and each injectMembers call asks every provider for a value and
 * assigns it directly to the matching fragment field. The fragment therefore needs those fields to
 * be reachable from this package rather than private. Whether repeated calls yield the same object
 * or a new one depends on each provider.
 */
package com.evtetec.wdpro.photopasslib.ui.viewer;

import com.evtetec.wdpro.photopasslib.PhotoPassLastCachedMediaUpdater;
import com.evtetec.wdpro.photopasslib.download.DownloadManager;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassActivationHelper;
import com.evtetec.wdpro.photopasslib.entitlement.PhotoPassEntitlementManager;
import com.evtetec.wdpro.photopasslib.image.ImageProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotoPassViewerFragment_MembersInjector implements MembersInjector<PhotoPassViewerFragment> {
  /**
   * There is one provider per injected fragment field. Each is kept for the life of the injector
   * and queried again on every injectMembers call.
   */
  private final Provider<DownloadManager> downloadManagerProvider;
  private final Provider<ImageProvider> imageProvider;
  private final Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider;
  private final Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider;
  private final Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider;

  @Override
  public void injectMembers(PhotoPassViewerFragment instance) {
    // A null fragment fails with a NullPointerException before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this fixed order. If a provider's get throws, the fields already
    // assigned keep their values and the later ones are left as they were.
    instance.downloadManager = downloadManagerProvider.get();
    instance.imageProvider = imageProvider.get();
    instance.ppLastCachedMediaUpdater = ppLastCachedMediaUpdaterProvider.get();
    instance.photoPassEntitlementManager = photoPassEntitlementManagerProvider.get();
    instance.photoPassActivationHelper = photoPassActivationHelperProvider.get();
  }

  /**
   * The constructor is private, so instances are obtained only through create.
   */
  private PhotoPassViewerFragment_MembersInjector(Provider<DownloadManager> downloadManagerProvider,
      Provider<ImageProvider> imageProvider,
      Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider,
      Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider,
      Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {  
    // These checks run only when assertions are enabled. With assertions off, a null provider is
    // stored as is and shows up as a NullPointerException at the first injectMembers call.
    assert downloadManagerProvider != null;
    this.downloadManagerProvider = downloadManagerProvider;
    assert imageProvider != null;
    this.imageProvider = imageProvider;
    assert ppLastCachedMediaUpdaterProvider != null;
    this.ppLastCachedMediaUpdaterProvider = ppLastCachedMediaUpdaterProvider;
    assert photoPassEntitlementManagerProvider != null;
    this.photoPassEntitlementManagerProvider = photoPassEntitlementManagerProvider;
    assert photoPassActivationHelperProvider != null;
    this.photoPassActivationHelperProvider = photoPassActivationHelperProvider;
  }

  /**
   * Static factory that passes its five providers unchanged, in the same order, to the private
   * constructor.
   */
  public static MembersInjector<PhotoPassViewerFragment> create(
      Provider<DownloadManager> downloadManagerProvider,
      Provider<ImageProvider> imageProvider,
      Provider<PhotoPassLastCachedMediaUpdater> ppLastCachedMediaUpdaterProvider,
      Provider<PhotoPassEntitlementManager> photoPassEntitlementManagerProvider,
      Provider<PhotoPassActivationHelper> photoPassActivationHelperProvider) {  
      return new PhotoPassViewerFragment_MembersInjector(downloadManagerProvider, imageProvider, ppLastCachedMediaUpdaterProvider, photoPassEntitlementManagerProvider, photoPassActivationHelperProvider);
  }
}
