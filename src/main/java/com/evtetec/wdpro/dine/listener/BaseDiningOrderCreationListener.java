package com.evtetec.wdpro.dine.listener;

/**
 * Base for the detail, search and conflict screens' order creation listeners.
 */
public interface BaseDiningOrderCreationListener {

    /**
     * Requests creation of dining order on extended wait or party of 9+ use cases
     */
    void requestDiningOrderCreation();

}
