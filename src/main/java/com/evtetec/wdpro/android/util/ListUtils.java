/*
 * Declares a counted list contract with separator and body row-type constants.
 */
package com.evtetec.wdpro.android.util;

public final class ListUtils {

	public interface RoundedSectionList {
		static final int SEPARRATOR_TYPE = 0;
		static final int BODY_TYPE = 1;

		public int getCount();
	}
}
