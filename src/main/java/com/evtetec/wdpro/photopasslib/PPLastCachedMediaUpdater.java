package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.photopasslib.data.MediaListItem;

/**
 * Receives the most recently cached media item and the host's resume/pause callbacks.
 */
public interface PPLastCachedMediaUpdater {
    void update(MediaListItem mediaItem);
    void onResume();
    void onPause();
}
