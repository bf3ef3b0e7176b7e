package com.evtetec.wdpro.eservices_ui.resort.config;

/**
 * This class is the dagger module.
 */
public final class ResortDetailModule {
}
