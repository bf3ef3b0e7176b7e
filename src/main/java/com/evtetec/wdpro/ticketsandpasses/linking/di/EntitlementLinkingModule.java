/*
 * An empty final type; each provider factory here receives one instance and stores it.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

public final class EntitlementLinkingModule {
}
