package com.evtetec.wdpro.photopasslib.authentication;

/**
 * Posted on the bus when a guest other than the last known one has logged in; every cached
 * PhotoPass list and image of the previous guest is stale then.
 */
public final class PhotoPassLoginEvent {

    /**
     * The SWID of the guest who logged in.
     */
    public final String swid;

    public PhotoPassLoginEvent(String swid) {
        this.swid = swid;
    }
}
