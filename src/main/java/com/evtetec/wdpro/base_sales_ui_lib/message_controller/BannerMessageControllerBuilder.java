package com.evtetec.wdpro.base_sales_ui_lib.message_controller;

/**
 * Implementation of abstract MessageControllerBuilder to provide banner as a means of showing error dialog to the user.
 */
public final class BannerMessageControllerBuilder extends MessageControllerBuilder {
    /**
     * build() calls this only after the required fields pass validation.
     */
    @Override
    protected MessageController createMessageController() {
        return new BannerDialogImpl(this);
    }
}
