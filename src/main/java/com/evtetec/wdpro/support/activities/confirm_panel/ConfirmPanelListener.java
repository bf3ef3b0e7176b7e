package com.evtetec.wdpro.support.activities.confirm_panel;

/**
 * Receives the events of the confirm panel shown before leaving a screen.
 */
public interface ConfirmPanelListener {

    /**
     * The user confirmed leaving (the yes / cancel button).
     */
    void onYesCancel();

    /**
     * The confirm panel was opened.
     */
    void onPanelOpened();

    /**
     * The confirm panel was closed without leaving.
     */
    void onPanelClosed();
}
