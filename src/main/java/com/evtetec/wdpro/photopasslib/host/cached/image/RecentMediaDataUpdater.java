/*
 * Receives new recent-media metadata; clearLastCachedMedia passes null to clear it.
 */
package com.evtetec.wdpro.photopasslib.host.cached.image;

public interface RecentMediaDataUpdater {

    void updateMediaData(MediaMetadata mediaMetadata);

}
