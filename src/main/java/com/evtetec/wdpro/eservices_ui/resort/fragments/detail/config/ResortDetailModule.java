/*
 * Declares no members; the package's factories receive and keep its instance.
 */
package com.evtetec.wdpro.eservices_ui.resort.fragments.detail.config;

public final class ResortDetailModule {
}
