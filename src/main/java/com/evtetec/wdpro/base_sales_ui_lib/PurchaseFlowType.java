package com.evtetec.wdpro.base_sales_ui_lib;

/**
 * The kinds of purchases the sales screens run; each has its own remote switches and analytics.
 */
public enum PurchaseFlowType {
    PURCHASE_ADMISSION_TICKET,
    PURCHASE_STANDALONE_FP,
    PURCHASE_ANNUAL_PASS_RENEWAL,
    PURCHASE_PHOTO_PASS_MEMORY_MAKER
}
