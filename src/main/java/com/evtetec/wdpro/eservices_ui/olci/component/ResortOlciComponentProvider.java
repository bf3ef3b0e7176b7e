package com.evtetec.wdpro.eservices_ui.olci.component;

/**
 * An object which provides the necessary dependencies for resort's online check-in to work.
 */
public interface ResortOlciComponentProvider {
    /**
     * Supplies the component used to inject the check-in activity and its fragments.
     */
    public abstract ResortOlciComponent getResortOlciComponentProvider();
}
