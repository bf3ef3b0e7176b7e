package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

/**
 * Fills the placeholders of an error message template.
 */
public interface MessageFormatter {

    /**
     * @param template a message with format placeholders
     * @return the filled message
     */
    String format(String template);
}
