package com.evtetec.wdpro.eservices_ui.olci.utils;

import javax.inject.Inject;

/**
 * Utils for OLCI.
 */
public final class ValidationUtils {

	/**
	 * No state. The injectable constructor lets the class be provided by injection.
	 */
	@Inject
	public ValidationUtils() {
		// empty constructor
	}
}
