/*
 * Empty final class, so its instances carry no data beyond their type.
 */
package com.evtetec.wdpro.android.mdx.models.events;

public final class SignOutEvent {
}
