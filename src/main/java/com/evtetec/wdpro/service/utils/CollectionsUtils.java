/*
 * Treats a null collection the same as an empty one when testing for emptiness.
 */
package com.evtetec.wdpro.service.utils;

import java.util.Collection;

@SuppressWarnings("rawtypes")
public final class CollectionsUtils {

	public static boolean isEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}
}
