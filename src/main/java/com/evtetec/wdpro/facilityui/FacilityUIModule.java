/*
 * Empty class; the factories in this package keep an instance of it as their module.
 */
package com.evtetec.wdpro.facilityui;

public class FacilityUIModule {
}
