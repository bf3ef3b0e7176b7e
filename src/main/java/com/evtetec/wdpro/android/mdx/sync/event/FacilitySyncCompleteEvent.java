package com.evtetec.wdpro.android.mdx.sync.event;

/**
 * Published when facility sync operation completed (successfully or unsuccessfully).
 */
public class FacilitySyncCompleteEvent {

    private boolean success;

    /**
     * Fixed at construction; false reports an unsuccessful facility sync.
     */
    public FacilitySyncCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

}
