package com.evtetec.wdpro.eservices_ui.olci.utils;

import java.util.Collection;

/**
 * List helpers for OLCI.
 */
public final class ListUtils {

	private ListUtils() {
	}

	/**
	 * True when the collection is null or holds no element.
	 */
	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}
}
