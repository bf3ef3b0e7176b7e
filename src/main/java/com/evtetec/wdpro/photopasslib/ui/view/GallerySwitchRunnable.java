/*
 * Runnable that, when run, switches the given gallery to its list layout and hands over the
 * listener that unblocks touches and reports idle when the switch ends.
 */
package com.evtetec.wdpro.photopasslib.ui.view;

import com.evtetec.wdpro.photopasslib.ui.gallery.SelectedGallery;

public final class GallerySwitchRunnable implements Runnable{
    final PPGalleryView gallery;
    final PPGalleryView.GallerySwitchFinishListener itemAnimationListener;

    public GallerySwitchRunnable(PPGalleryView gallery, PPGalleryView.GallerySwitchFinishListener listener) {
        this.gallery = gallery;
        this.itemAnimationListener = listener;
    }
    @Override
    public void run() {
        gallery.displayGallery(SelectedGallery.LIST, itemAnimationListener);
    }
}
