package com.evtetec.wdpro.eservices_ui.resort.component;

/**
 * Represents an object which can provide a ResortUIComponent.
 *
 */
public interface ResortUIComponentProvider {
    /**
     * Returns the component that injects the resort screens, widgets and adapter.
     */
    public ResortUIComponent getResortUiComponent();
}
