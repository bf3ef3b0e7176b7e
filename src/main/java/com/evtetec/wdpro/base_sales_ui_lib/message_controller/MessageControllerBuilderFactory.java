package com.evtetec.wdpro.base_sales_ui_lib.message_controller;

/**
 * Supplies the builder of the message controllers (alerts) the sales screens show.
 */
public interface MessageControllerBuilderFactory {

    /**
     * @return a new builder on every call
     */
    MessageControllerBuilder getMessageControllerBuilder();
}
