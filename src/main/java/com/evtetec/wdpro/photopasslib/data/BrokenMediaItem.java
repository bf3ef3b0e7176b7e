package com.evtetec.wdpro.photopasslib.data;

/**
 * Static convenience class to represent a broken media item.
 * {@link BrokenMediaItem#isLoaded()} returns true
 * {@link BrokenMediaItem#isValid()} returns false
 */
public final class BrokenMediaItem extends MediaListItem {

    private final String fakeId;

    /**
     * Builds a {@link BrokenMediaItem}
     * 
     * @param encounterId
     *            of the {@link BrokenEncounter} which this item is included inside of. This is used to generate a
     *            bogus id to identify the {@link BrokenMediaItem}
     * @return the built {@link BrokenMediaItem} with the desired properties.
     */
    public static BrokenMediaItem create(final String encounterId) {
        // Example: "BrokenEncounter3" becomes "BrokenEncounter3MediaItem0". The suffix is always 0
        // because each broken encounter holds one item.
        final String brokenId = new StringBuilder(encounterId).append("MediaItem").append(0).toString();
        return new BrokenMediaItem(brokenId);
    }

    private BrokenMediaItem(final String fakeId) {
        this.fakeId = fakeId;
    }

    @Override
    public final boolean isLoaded() {
        return true;
    }
    
    /**
     * Reports loaded yet invalid, which sets it apart from both real items and unloaded items.
     */
    @Override
    public final boolean isValid() {
        return false;
    }
    
    /**
     * Both ids return the generated id, while the inherited id fields stay null.
     */
    @Override
    public final String getGuestMediaId() {
        return fakeId;
    }

    @Override
    public final String getMediaId() {
        return fakeId;
    }
}
