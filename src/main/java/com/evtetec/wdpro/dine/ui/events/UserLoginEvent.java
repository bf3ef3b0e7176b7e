/*
 * Login event carrying a result code supplied by its sender.
 */
package com.evtetec.wdpro.dine.ui.events;

public final class UserLoginEvent {

    public int resultCode;

    public UserLoginEvent(int resultCode) {
        this.resultCode = resultCode;
    }
}
