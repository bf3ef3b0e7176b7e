package com.evtetec.wdpro.eservices_ui.olci.component;

import dagger.Module;

/**
 * This is the declaration of the olci module.
 */
@Module
public final class ResortCheckInModule {
}
