/*
 * Empty class that each factory in this package takes and stores.
 */
package com.evtetec.wdpro.commons.di;

public final class CommonsModule {
}
