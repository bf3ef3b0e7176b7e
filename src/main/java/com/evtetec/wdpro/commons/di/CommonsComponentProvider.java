package com.evtetec.wdpro.commons.di;

/**
 * Implemented by the application, which owns the {@link CommonsComponent}.
 */
public interface CommonsComponentProvider {

	CommonsComponent getCommonsComponent();
}
