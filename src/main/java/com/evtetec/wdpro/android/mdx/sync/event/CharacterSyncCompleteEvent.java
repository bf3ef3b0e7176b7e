package com.evtetec.wdpro.android.mdx.sync.event;

/**
 * Published when character sync operation completed (successfully or unsuccessfully).
 */
public class CharacterSyncCompleteEvent {

    /**
     * Fixed at construction; false reports an unsuccessful character sync.
     */
    private boolean success;

    public CharacterSyncCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
