/*
 * A final class that declares no fields, constructors or methods.
 */
package com.evtetec.wdpro.opp.dine.activity;

public final class OppDineAnim {
}
