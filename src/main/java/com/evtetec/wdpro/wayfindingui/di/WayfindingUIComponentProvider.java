/*
 * Implemented by whatever holds the component, so UI classes can fetch it.
 */
package com.evtetec.wdpro.wayfindingui.di;

public interface WayfindingUIComponentProvider {
    WayfindingUIComponent getWayfindingUiComponent();
}
