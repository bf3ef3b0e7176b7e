package com.evtetec.wdpro.android.mdx.dine.commons.interfaces;

/**
 * Between Dine and the other fragments in the activity.
 */
public interface DineTapToDismissListener {

    /**
     * Implemented by the host activity so Dine fragments can toggle the shared tap-to-dismiss
     * behaviour.
     */
    void showTapToDismiss();

    void hideTapToDismiss();

    void enableTapToDismiss();

    void disableTapToDismiss();

}
