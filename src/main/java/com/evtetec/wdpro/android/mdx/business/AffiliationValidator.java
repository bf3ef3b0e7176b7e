/*
 * Declares an empty final class that has no members or behavior.
 */
package com.evtetec.wdpro.android.mdx.business;

public final class AffiliationValidator {
}
