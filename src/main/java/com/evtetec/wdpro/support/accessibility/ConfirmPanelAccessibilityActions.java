/*
 * Callback that ConfirmPanelAccessibilityDelegate uses to ask its host to focus a view.
 */
package com.evtetec.wdpro.support.accessibility;

import android.view.View;

public interface ConfirmPanelAccessibilityActions {
    void focusView(View view);
}
