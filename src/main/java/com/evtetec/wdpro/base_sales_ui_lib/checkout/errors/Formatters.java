/*
 * Wraps a help desk phone number in a formatter for error message templates.
 */
package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

/**
 * Custom formatters that are used in error logic
 *
 */
public final class Formatters {

  public final MessageFormatter helpDeskPhoneNumberFormatter;

  public Formatters(final String helpDeskPhoneNumber) {
    helpDeskPhoneNumberFormatter = new MessageFormatter() {
      @Override
      public String format(String template) {
        // Fills the number into the template's %s, so "Call %s" yields "Call " followed by the
        // number.
        return String.format(template, helpDeskPhoneNumber);
      }
    };
  }

}
