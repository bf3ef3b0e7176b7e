package com.evtetec.wdpro.photopasslib.data;

/**
 * Static convenience class that can be used to generate a dummy {@link Encounter} containing an
 * {@link UnloadedMediaListItem} in its {@link Encounter#getMediaItem(int)} . The purpose of this class is to allow an
 * {@link Encounter} to be initialized as a placeholder encounter, signaling to the caller that meta data about the
 * encounter needs to be fetched
 * <p>
 * {@link UnloadedEncounter#isLoaded()} returns false
 */
public final class UnloadedEncounter extends Encounter {

    private static final int UNLOADED_COUNT = 1;
    private static final int UNLOADED_MEDIA_ITEMS_PAGE_SIZE = 0;

    /**
     * Builds a {@link UnloadedEncounter}
     * 
     * @param position
     *            of this UnloadedEncounter. This position is used to generate a bogus id to identify it.
     * @return the built {@link UnloadedEncounter}.
     */
    public static UnloadedEncounter create(final int position) {
        // Example: position 5 gives "UnloadedEncounter5".
        final String unloadedId = "UnloadedEncounter" + position;
        return new UnloadedEncounter(unloadedId);
    }

    /**
     * The Encounter constructor sets a count of one with one unloaded slot, so getMediaItem
     * returns an UnloadedMediaListItem.
     */
    private UnloadedEncounter(final String fakeId) {
        super(fakeId, "", "");
    }
    
    /**
     * Callers see false here even though getNumOfMediaItems still reports 1.
     */
    @Override
    public final boolean isLoaded() {
        return false;
    }

}
