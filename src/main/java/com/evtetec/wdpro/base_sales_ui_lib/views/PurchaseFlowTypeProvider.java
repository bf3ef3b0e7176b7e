/*
 * Holds a purchase flow type in a public field; the getter throws IllegalStateException while that
 * field is still null.
 */
package com.evtetec.wdpro.base_sales_ui_lib.views;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.google.common.base.Preconditions;

public final class PurchaseFlowTypeProvider {

   public PurchaseFlowType purchaseFlowType;

   public final PurchaseFlowType getPurchaseFlowType() {
      Preconditions.checkState(purchaseFlowType != null, "Make sure setPurchaseType is called.");
      return purchaseFlowType;
   }
}
