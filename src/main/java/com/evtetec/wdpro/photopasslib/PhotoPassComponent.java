/*
 * Gathers PhotoPass's shared services and configuration behind one interface, so callers fetch
 * them through getters instead of building them. The inject overloads take objects that are
 * created outside the graph, namely fragments, an activity, a view and helper classes, so that
 * their dependencies can be supplied after they exist.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.photopasslib.download.DownloadHelper;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.evtetec.wdpro.photopasslib.image.SmartCropperImpl;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListManager;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.ui.activities.PhotoPassFindPhotographersActivity;
import com.evtetec.wdpro.photopasslib.ui.entitlement.ActivateEntitlementFragment;
import com.evtetec.wdpro.photopasslib.ui.gallery.PhotoPassGalleryFragment;
import com.evtetec.wdpro.photopasslib.ui.linker.QRCodeGeneratorFragment;
import com.evtetec.wdpro.photopasslib.ui.view.ScalableImageView;
import com.evtetec.wdpro.photopasslib.ui.viewer.PhotoPassViewerFragment;

import javax.inject.Singleton;

/**
 * A javax.inject scope annotation; bindings carrying the same scope are meant to be shared as one
 * instance per implementation of this interface.
 */
@Singleton
public interface PhotoPassComponent {

    PhotoPassHostContext getHostContext();
    /**
     * A config returned here always has a host config and entitlement info, because the
     * PhotoPassConfig constructor rejects a builder that lacks either one.
     */
    PhotoPassConfig getPhotoPassConfig();

    MediaListManager getMediaListManager();
    MediaListApiClient getMediaListApiClient();
    PhotoPassAssociationManager getPhotoPassAssociationManager();
    LocationMonitor getLocationMonitor();
    ReachabilityMonitor getReachabilityMonitor();

    /**
     * @return the cached media updater to update when viewing a PhotoPass image
     */
    PhotoPassLastCachedMediaUpdater getPhotoPassCachedMediaUpdater();

    /**
     * Overloads are picked by the argument's static type at compile time, so each new class that
     * needs injection must get its own overload.
     */
    void inject(PhotoPassViewerFragment photoPassViewerFragment);
    void inject(PhotoPassGalleryFragment photoPassGalleryFragment);
    void inject(DownloadHelper downloadHelper);
    void inject(SmartCropperImpl smartCropper);
    void inject(PhotoPassFindPhotographersActivity photoPassFindPhotographersActivity);
    void inject(ScalableImageView scalableImageView);
    void inject(ActivateEntitlementFragment activateEntitlementFragment);
    void inject(QRCodeGeneratorFragment photoPassQRCodeGeneratorFragment);

}
