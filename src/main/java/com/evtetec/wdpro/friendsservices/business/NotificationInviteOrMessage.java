/*
 * Abstract type declaring no fields or methods; subclasses must supply everything.
 */
package com.evtetec.wdpro.friendsservices.business;

public abstract class NotificationInviteOrMessage {

}
