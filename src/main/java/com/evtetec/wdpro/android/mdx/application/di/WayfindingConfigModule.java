package com.evtetec.wdpro.android.mdx.application.di;

/**
 * the Dagger module for the Wayfinding Config.
 */
public final class WayfindingConfigModule {
}
