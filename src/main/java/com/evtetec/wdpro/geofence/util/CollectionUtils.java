/*
 * Static helper that treats a null collection the same as an empty one.
 */
package com.evtetec.wdpro.geofence.util;

import java.util.Collection;

public final class CollectionUtils {

	private CollectionUtils() {
	}

	public static boolean isNullOrEmpty(final Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

}
