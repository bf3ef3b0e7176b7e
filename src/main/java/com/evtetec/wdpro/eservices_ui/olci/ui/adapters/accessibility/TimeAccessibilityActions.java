/*
 * Declares four navigation callbacks for a time selector; goToNextItem receives the focused view.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.adapters.accessibility;

import android.view.View;

public interface TimeAccessibilityActions {

    void goToResortStandardTime();

    void goToFirstItem();

    void goToLastItem();

    void goToNextItem(View view);
}
