package com.evtetec.wdpro.base_sales_ui_lib.fragments;

import com.evtetec.wdpro.base_sales_ui_lib.PurchaseFlowType;
import com.google.common.base.Preconditions;

/**
 * Holds the {@link PurchaseFlowType} used to process the necessary remote configs.
 */
public final class RemoteConfigReader {

    final PurchaseFlowType purchaseFlowType;

    public RemoteConfigReader(PurchaseFlowType purchaseFlowType) {
        // A null flow type fails at construction, so purchaseFlowType is never null.
        this.purchaseFlowType = Preconditions.checkNotNull(purchaseFlowType, "purchase flow type");
    }
}
