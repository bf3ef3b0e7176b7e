/*
 * Declares the lookup that turns a booking API failure, either a parsed error type or a server
 * error, into a displayable title and body.
 */
package com.evtetec.wdpro.base_sales_ui_lib.checkout.errors;

import com.evtetec.wdpro.httpclient.ServerError;

/**
 * Booking API Error message contract
 */
public interface BookingApiErrorMessageInterface {

	public ErrorMessage getMessage(BookingApiErrorType bookingApiErrorType);

	public ErrorMessage getMessage(ServerError.Error serverError);

	/**
	 * Holder
	 *
	 */
	public static final class ErrorMessage {
		public final String title;
		public final String body;

		public ErrorMessage(String title, String body) {
			this.title = title;
			this.body = body;
		}
	}

}
