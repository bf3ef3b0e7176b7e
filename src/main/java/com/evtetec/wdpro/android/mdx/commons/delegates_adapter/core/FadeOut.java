/*
 * Marker subtype of ViewType that declares no members of its own.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core;

public interface FadeOut extends ViewType {
}
