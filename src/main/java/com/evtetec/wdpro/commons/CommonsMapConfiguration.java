package com.evtetec.wdpro.commons;

import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;

/**
 * Map settings that the host app gives the libraries.
 */
public interface CommonsMapConfiguration {

    /**
     * @return the area of the destination; a guest inside it counts as on property.
     */
    LatitudeLongitudeBounds getDestinationPropertyBounds();
}
