/*
 * Event object carrying a single integer result code, set at construction.
 */
package com.evtetec.wdpro.dine.model.event;

public final class UserLoginEvent {
    public int resultCode;

    public UserLoginEvent(final int resultCode) {
        this.resultCode = resultCode;
    }
}
