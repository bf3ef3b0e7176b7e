package com.evtetec.wdpro.service.model;

import java.io.Serializable;

/**
 * One of a guest's identifiers: its type (xid, swid, guid, ...) and value.
 */
public final class GuestIdentifier implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;
    private final String value;

    public GuestIdentifier(final String type, final String value) {
        this.type = type;
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
