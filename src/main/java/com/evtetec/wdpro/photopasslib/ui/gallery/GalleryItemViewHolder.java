/*
 * The contract for gallery item holders: each exposes its Encounter, with grid (0) and list (1)
 * view type constants.
 */
package com.evtetec.wdpro.photopasslib.ui.gallery;

import com.evtetec.wdpro.photopasslib.data.Encounter;

public interface GalleryItemViewHolder {

    public static final int TYPE_GRID_VIEW = 0;
    public static final int TYPE_LIST_VIEW = 1;

    Encounter getEncounter();
}
