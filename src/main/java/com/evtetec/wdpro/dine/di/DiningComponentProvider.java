package com.evtetec.wdpro.dine.di;

/**
 * Implemented by the application, which owns the dining graph. Dine screens cast their
 * application to this type to reach the {@link DiningComponent}.
 */
public interface DiningComponentProvider {

	DiningComponent getDiningComponent();
}
