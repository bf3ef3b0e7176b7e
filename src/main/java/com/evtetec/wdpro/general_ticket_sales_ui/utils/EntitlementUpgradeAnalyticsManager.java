package com.evtetec.wdpro.general_ticket_sales_ui.utils;

// SKELETON
public final class EntitlementUpgradeAnalyticsManager {
}
