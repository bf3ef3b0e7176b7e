/*
 * Declares an empty final class with no fields or methods.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.landing;

public final class SystemClockWrapper {
}
