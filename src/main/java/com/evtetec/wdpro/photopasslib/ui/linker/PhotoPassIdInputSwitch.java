/*
 * Implemented by the activity that hosts the linking fragments, to switch between manual entry,
 * camera scan and the gallery.
 */
package com.evtetec.wdpro.photopasslib.ui.linker;

import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;

/**
 * Helper for initial launching of linking workflow
 */
public interface PhotoPassIdInputSwitch {
    void navigateToManualInput(boolean withTransition);

    void navigateToAutoScan(boolean withTransition);

    void navigateToGalleryWithResult(AssociationResponse association);
}
