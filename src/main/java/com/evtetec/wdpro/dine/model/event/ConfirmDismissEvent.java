package com.evtetec.wdpro.dine.model.event;

/**
 * Event flag to handle the confirmation dismiss dialog
 */
public final class ConfirmDismissEvent {

    /**
     * Flag to indicate whether the confirmation dismiss dialog is open
     */
    public boolean isConfirmDismissOpen;
}
