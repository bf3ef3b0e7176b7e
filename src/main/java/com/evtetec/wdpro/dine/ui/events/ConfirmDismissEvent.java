/*
 * Carries whether the confirm-dismiss prompt is open, as a mutable public flag.
 */
package com.evtetec.wdpro.dine.ui.events;

public final class ConfirmDismissEvent {

    public boolean isConfirmDismissOpen;

    public ConfirmDismissEvent(boolean isConfirmDismissOpen) {
        this.isConfirmDismissOpen = isConfirmDismissOpen;
    }
}
