/*
 * Callback interface with one no-argument method, ticketBought, carrying no data.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.utils;

public interface FastPassTicketBoughtListener {
	void ticketBought();
}
