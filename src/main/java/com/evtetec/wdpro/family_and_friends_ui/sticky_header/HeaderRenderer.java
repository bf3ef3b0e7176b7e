/*
 * Holds the DimensionCalculator passed at construction in a package-visible field.
 */
package com.evtetec.wdpro.family_and_friends_ui.sticky_header;

public final class HeaderRenderer {
    final DimensionCalculator dimensionCalculator;
    public HeaderRenderer(DimensionCalculator dimensionCalculator) {
        this.dimensionCalculator=dimensionCalculator;
    }
}
