/*
 * Declares two callbacks with no return values, one for dismissal and one for a back press.
 */
package com.evtetec.wdpro.eservices_ui.commons.ui.fragments.listeners;

public interface DismissFragmentListener {
    void onDismiss();
    void onBackPressed();
}
