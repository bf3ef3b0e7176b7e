package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.facilityui.model.Property;

import java.io.Serializable;

/**
 * A property with its display name resolved, kept by finder items that travel between screens.
 */
public final class PropertyWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Property property;
    public final String name;
    public final String facilityId;

    public PropertyWrapper(Property property, String name, String facilityId) {
        this.property = property;
        this.name = name;
        this.facilityId = facilityId;
    }
}
