/*
 * Supplies the base URL that DinePlansApiClientImpl sends its entitlement requests to.
 */
package com.evtetec.wdpro.eservices_ui.dine_plans.business;

public interface DinePlansEnvironment {
  String getDinePlansApiUrl();
}
