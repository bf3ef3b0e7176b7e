package com.evtetec.wdpro.eservices_ui.olci.utils;

public final class StringUtils {

	/**
	 * Lowercase the string except the last two characters, that are kept as they are.
	 * It works with values like "2:10PM" and "2:10pm".
	 *
	 * @param arrivalTime arrival time
	 * @return arrivalTime lowercased except for its last two characters
	 */
	public static String decapitalizeArrivalTimeString(String arrivalTime) {
		// A null input throws, and so does one shorter than two characters. For example, "AbCD"
		// becomes "abCD".
		return arrivalTime.substring(0, arrivalTime.length() - 2).toLowerCase() + arrivalTime
				.substring(arrivalTime.length() - 2, arrivalTime.length());
	}
}
