/*
 * An empty final class with no members, so its type alone carries meaning.
 */
package com.evtetec.wdpro.photopasslib.ui.events;

public final class LowMemoryEvent
{
}
