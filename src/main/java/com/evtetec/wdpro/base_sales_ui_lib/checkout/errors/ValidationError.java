package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

/**
 * Holder for a validation error title and message
 */
public final class ValidationError {
  public final String title;
  public final String message;

  /**
   * Both strings are fixed at construction and read directly as fields.
   */
  public ValidationError(String title, String message) {
    this.title = title;
    this.message = message;
  }
}
