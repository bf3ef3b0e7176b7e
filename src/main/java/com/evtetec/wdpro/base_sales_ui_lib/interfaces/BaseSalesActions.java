/*
 * Contract that a sales flow host implements to steer the flow, clear its data and provide a
 * TicketUpgradeEntitlementManager.
 */
package com.evtetec.wdpro.base_sales_ui_lib.interfaces;

import com.evtetec.wdpro.base_sales_ui_lib.maxpass.model.TicketUpgradeEntitlementManager;

public interface BaseSalesActions {

  public void resetFlow();

  public void cleanupData();

  public void navigateOneStepBack();

  void showHomeScreen();

  TicketUpgradeEntitlementManager getTicketUpgradeEntitlementManager();
}
