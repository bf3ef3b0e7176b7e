package com.evtetec.wdpro.photopasslib.data;

/**
 * Static convenience class to represent a media item which isn't loaded yet.
 * {@link MediaListItem#isLoaded()} returns false
 */
public final class UnloadedMediaListItem extends MediaListItem {

    /**
     * Unloaded slots report false, while every other shown MediaListItem reports true.
     */
    @Override
    public final boolean isLoaded() {
        return false;
    }
}
