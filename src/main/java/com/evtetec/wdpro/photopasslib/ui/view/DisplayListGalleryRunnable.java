/*
 * Runnable that switches the given gallery view to its list layout and passes the listener that
 * blocks touches until the switch is finished.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import com.evtetec.wdpro.photopasslib.ui.gallery.SelectedGallery;

public final class DisplayListGalleryRunnable implements Runnable {

    final PhotoPassGalleryView gallery;
    final PhotoPassGalleryView.GallerySwitchFinishListener itemAnimationListener;

    public DisplayListGalleryRunnable(final PhotoPassGalleryView gallery,
                                      final PhotoPassGalleryView.GallerySwitchFinishListener itemAnimationListener) {
        this.gallery = gallery;
        this.itemAnimationListener = itemAnimationListener;
    }

    @Override
    public void run() {
        // Any animation and completion reporting happen inside displayGallery.
        gallery.displayGallery(SelectedGallery.LIST, itemAnimationListener);
    }
}
