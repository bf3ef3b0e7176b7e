package com.evtetec.messaging.mobile.android.lib.util;

import java.util.Random;

/**
 * Source of the random distance and direction by which LocationProvider shifts a location before
 * it is sent, so the sent location does not give away where the guest is.
 */
public class LocationErrorInjector {
	public final Random random = new Random();
}
