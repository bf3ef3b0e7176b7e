package com.evtetec.wdpro.photopasslib.data;

/**
 * Whose media a gallery query asks for. Stored by ordinal in the filter preferences, so keep the
 * order of the constants.
 */
public enum OwnerFilter {
    /**
     * The media of the guest and of everyone the guest shares with.
     */
    Everyone,
    /**
     * Only the media the guest owns.
     */
    OnlyMine
}
