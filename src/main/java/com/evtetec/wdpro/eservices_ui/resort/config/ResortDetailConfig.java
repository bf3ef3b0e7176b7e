/*
 * Declares an empty final class with no members or behavior.
 */
package com.evtetec.wdpro.eservices_ui.resort.config;

public final class ResortDetailConfig {
}
