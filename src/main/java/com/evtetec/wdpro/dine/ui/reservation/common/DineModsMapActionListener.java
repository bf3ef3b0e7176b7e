/*
 * Empty interface with no methods, so implementing it adds no behavior.
 */
package com.evtetec.wdpro.dine.ui.reservation.common;

public interface DineModsMapActionListener {
}
