/*
 * Callback for views that react once the Vn platform has initialized.
 */
package com.evtetec.wdpro.opp.dine.common;

public interface VnPlatformInitializingView {
    void onVnPlatformInitialized();
}
