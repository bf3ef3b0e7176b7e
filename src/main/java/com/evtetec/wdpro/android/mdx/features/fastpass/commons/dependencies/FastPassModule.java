/*
 * Empty module type with no state; each provider factory shown takes one and stores it.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

public final class FastPassModule {
}
