/*
 * Declares a hook an activity implements to set its top bar's spoken description.
 */
package com.evtetec.wdpro.photopasslib.ui.accessibility;

public interface PhotoPassAccessibilityActions {

    void setActionBarAccessibility();
}
