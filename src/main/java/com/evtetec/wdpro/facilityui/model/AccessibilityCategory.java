package com.evtetec.wdpro.facilityui.model;

/**
 * An accessibility facet with an icon. The text shown for it is the facility facet's value, set
 * when the detail screen is built.
 */
public interface AccessibilityCategory extends FacetCategory {

    /**
     * @return the drawable shown beside the accessibility entry
     */
    int getIconResourceId();

    void setDisplayString(String displayString);

    String getDisplayString();
}
