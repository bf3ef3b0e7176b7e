/*
 * Carries the class name of a failed sync operation and its message; both are set once in the
 * constructor and only read afterwards.
 */
package com.evtetec.wdpro.android.mdx.sync.event;

/**
 * Published when sync operation failed.
 */
public class SyncOperationFailureEvent {

    private String syncOpClassName;

    private String message;

    public SyncOperationFailureEvent(String syncOpClassName, String message) {
        this.syncOpClassName = syncOpClassName;
        this.message = message;
    }

    public String getSyncOpClassName() {
        return syncOpClassName;
    }

    public String getMessage() {
        return message;
    }

}
