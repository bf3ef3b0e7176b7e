/*
 * Converts lengths between meters, feet and miles by fixed factors; feet-to-meters divides by the
 * meters-to-feet factor, so the two undo each other.
 */
package com.evtetec.wdpro.android.mdx.utils;

public class UnitUtils {

	public static double convertMetersToFeet(double meters) {
		return meters * 3.28080;
	}

	public static double convertFeetToMeters(double feet) {
		return feet / 3.28080;
	}

	public static double convertFeetToMile(double feet) {
		return feet * 0.000189394;
	}
}
