/*
 * Declares no members; its instance is handed to the provide factories.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.component;

public final class ResortDinePlansModule {

}
