/*
 * Event with no payload, posted when the user logs out.
 */
package com.evtetec.wdpro.dine.ui.events;

public final class UserLogoutEvent {

    public UserLogoutEvent() {

    }
}
