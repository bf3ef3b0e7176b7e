package com.evtetec.wdpro.ticket_sales_ui.message_controller;

/**
 * Supplies the builder of the message controllers (alerts) the sales screens show.
 */
public interface MessageControllerBuilderFactory {

    /**
     * @return a new builder on every call
     */
    MessageControllerBuilder getMessageControllerBuilder();
}
