/*
 * Builder variant whose build() produces a BannerDialogImpl configured from this builder's fields.
 */
package com.evtetec.wdpro.ticket_sales_ui.message_controller;

public final class BannerMessageControllerBuilder extends MessageControllerBuilder {

    @Override
    protected MessageController createMessageController() {
        return new BannerDialogImpl(this);
    }
}
