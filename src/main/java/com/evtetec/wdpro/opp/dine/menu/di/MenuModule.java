/*
 * Empty final class whose instance is handed to the generated presenter factory.
 */
package com.evtetec.wdpro.opp.dine.menu.di;

public final class MenuModule {
}
