package com.evtetec.wdpro.android.mdx.sync.event;

/**
 * Published when facet sync operation completed (successfully or unsuccessfully).
 */
public class FacetSyncCompleteEvent {
    private boolean success;

    /**
     * Fixed at construction; false reports an unsuccessful facet sync.
     */
    public FacetSyncCompleteEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
