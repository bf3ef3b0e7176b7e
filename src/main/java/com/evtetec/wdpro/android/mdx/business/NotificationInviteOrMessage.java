/*
 * Abstract base type that declares no members or behaviour.
 */
package com.evtetec.wdpro.android.mdx.business;

public abstract class NotificationInviteOrMessage {
}
