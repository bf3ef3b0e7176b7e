/*
 * Empty module type; each provider factory in this package takes an instance and stores it.
 */
package com.evtetec.wdpro.wayfindingui.di;

public final class WayfindingUIModule {
}
