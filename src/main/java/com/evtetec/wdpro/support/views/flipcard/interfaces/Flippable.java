package com.evtetec.wdpro.support.views.flipcard.interfaces;

import android.view.View;

/**
 * A card face. The view that rotates can differ from the view whose click starts the flip.
 */
public interface Flippable {

    /**
     * The 3D card flip animation needs a view container to rotate.
     *
     * @return the flippable view.
     */
    View getView();

    /**
     * Provides proper view to be used as click target to rotate.
     *
     * @return the view that starts the rotation when clicked
     */
    View getRotationView();
}
