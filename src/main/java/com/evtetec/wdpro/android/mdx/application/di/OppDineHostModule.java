/*
 * Declares an empty final class; each OppDineHostModule factory takes an instance as its module
 * argument.
 */
package com.evtetec.wdpro.android.mdx.application.di;

public final class OppDineHostModule {}
