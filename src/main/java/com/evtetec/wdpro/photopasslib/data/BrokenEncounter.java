package com.evtetec.wdpro.photopasslib.data;

/**
 * Static convenience class that can be used to generate an {@link Encounter} whose media item is a
 * {@link BrokenMediaItem}.
 * {@link BrokenEncounter#isLoaded()} returns true
 * {@link BrokenEncounter#getMediaItem(int)} returns a broken item object
 */
public final class BrokenEncounter extends Encounter {

    private static final int MEDIA_ITEM_COUNT = 1;
    private static final int MEDIA_ITEM_PAGE_SIZE = 0;
    private final BrokenMediaItem mediaItem;

    /**
     * Builds a {@link BrokenEncounter}
     * 
     * @param position
     *            of this BrokenEncounter. This position is used to generate a bogus id to identify it.
     * @return the built {@link BrokenEncounter}.
     */
    public static BrokenEncounter create(final int position) {
        // Example: position 3 gives "BrokenEncounter3", and its media item is then named
        // "BrokenEncounter3MediaItem0".
        final String brokenId = "BrokenEncounter" + position;
        return new BrokenEncounter(brokenId);
    }

    private BrokenEncounter(final String fakeId) {
        super(fakeId, "", "");
        // The super constructor has already set encounterId, so the item's id is built from it.
        // The parent link lets the item reach this encounter.
        mediaItem = BrokenMediaItem.create(super.encounterId);
        mediaItem.encounterParent = this;
    }
    
    /**
     * Returns the same single broken item for every position, whatever itemNum is.
     */
    @Override
    public final MediaListItem getMediaItem(final int itemNum) {
        return mediaItem;
    }
    
    @Override
    public final boolean isLoaded() {
        return true;
    }
    
}
