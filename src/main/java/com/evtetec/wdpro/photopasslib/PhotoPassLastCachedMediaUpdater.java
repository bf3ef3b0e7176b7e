package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;

/**
 * Tackles all the responsabilities related to the PhotoPass photos cached at the MediaList.
 */
public interface PhotoPassLastCachedMediaUpdater {

    /**
     * The {@link MediaListItem} currently visible
     * @param item the current {@link MediaListItem}
     */
    void update(MediaListItem item);

    /**
     * These are lifecycle hooks, meant to be called in pairs from the host screen's resume and
     * pause.
     */
    void onResume();

    void onPause();
}
