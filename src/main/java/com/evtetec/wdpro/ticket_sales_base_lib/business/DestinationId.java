/*
 * Holds a destination id string that is never null; toString returns the bare id.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.google.common.base.Preconditions;

import java.io.Serializable;

public final class DestinationId implements Serializable {

    private static final long serialVersionUID = 1L;
    public final String id;
    
    public DestinationId(String id) {
        // A null id throws a NullPointerException with this message.
        Preconditions.checkNotNull(id,"id == null");
        this.id = id;
    }
    
    @Override
    public final String toString() {
        return id;
    }
}
