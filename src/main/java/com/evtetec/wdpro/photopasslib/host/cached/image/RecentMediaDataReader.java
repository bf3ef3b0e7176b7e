package com.evtetec.wdpro.photopasslib.host.cached.image;

/**
 * Any thread can use this interface to obtain the data.
 * However, one race condition can occur: the data can be out of date when the data are delivered to the caller.
 */
public interface RecentMediaDataReader {

    /**
     * Returns null when nothing is cached or after a clear.
     */
    MediaMetadata readMediaData();

}
