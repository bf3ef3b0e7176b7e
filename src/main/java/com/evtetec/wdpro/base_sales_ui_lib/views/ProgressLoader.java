package com.evtetec.wdpro.base_sales_ui_lib.views;

/**
 * A loader view with a message that a sales screen shows while a task runs.
 */
public interface ProgressLoader {

    /**
     * Shows the message under the loader.
     */
    void setMessage(String message);

    int getVisibility();

    void setVisibility(int visibility);
}
