package com.evtetec.wdpro.httpclient;

import java.io.IOException;
import java.util.Locale;

/**
 * Used to describe a http exception from the server indicating the operation
 * itself was unsuccessful
 *
 */
public final class UnSuccessStatusException extends IOException {
   private static final long serialVersionUID = 1L;
   public final int statusCode;
   public final String message;
   public final Object error;

   public UnSuccessStatusException(final int statusCode, final String message, final Object error) {
      // The superclass message reads "(404) Not Found" for status 404 and message "Not Found".
      // Locale.US fixes the formatting regardless of device locale.
      super(String.format(Locale.US, "(%s) %s", statusCode, message));
      this.statusCode = statusCode;
      this.message = message;
      this.error = error;
   }

   public final int getStatusCode() {
      return statusCode;
   }

   /**
    * @return the reason phrase of the http status.
    */
   public final String getStatusMessage() {
      return message;
   }

   /**
    * @deprecated use the {@linkplain #error} attribute instead, to avoid casting issues
    */
   @Deprecated
   public final ServerError getError() {
      // Null for a null or non-ServerError error, so no cast can fail.
      return error instanceof ServerError ? (ServerError) error : null;
   }
}
