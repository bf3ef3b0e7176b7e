/*
 * Builds analytics values for linking an entitlement: a context map marked as a ticket claim with
 * a scan or manual view type, and a semicolon-joined product string. The product string takes its
 * type label and code from the entitlement's concrete subtype, chosen by its type value.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingAnnualPass;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingEntitlement;
import com.evtetec.wdpro.ticketsandpasses.linking.data.LinkingTicket;

import java.util.Map;

/**
 * Analytics Utility.
 */
public final class EntitlementLinkingAnalyticsUtils {
    private static final String TICKETS_TYPE_ANNUAL_PASS = "Annual Pass";
    private static final String TICKETS_TYPE_THEME_PARK = "Theme Park";

    /**
     * Holds the type label and code that fill the first two fields of the product string.
     */
    private static final class AnalyticsContextData {
        final String entitlementType;
        final String entitlementCode;

        AnalyticsContextData(final String entitlementType, final String entitlementCode) {
            this.entitlementType = entitlementType;
            this.entitlementCode = entitlementCode;
        }
    }

    /**
     * Adds the claim flag and the view type to the map returned by getDefaultContext, then returns
     * that map.
     */
    public static Map<String, Object> getAnalyticsContextData(final AnalyticsHelper analyticsHelper,
                                                              final boolean isScanner) {
        final Map<String, Object> linkingTicketData = analyticsHelper.getDefaultContext();
        String viewTypeKey;
        if (isScanner) {
            viewTypeKey = "Scan";
        } else {
            viewTypeKey = "Manual";
        }

        linkingTicketData.put("claim.ticket", "1");
        linkingTicketData.put("view.type", viewTypeKey);
        return linkingTicketData;
    }

    /**
     * Produces "type;code;1;0.00", so an annual pass with calendarId X gives "Annual
     * Pass;X;1;0.00".
     */
    public static String getAnalyticsProductString(final LinkingEntitlement linkingEntitlement) {
        final StringBuilder analyticsProduct = new StringBuilder();
        AnalyticsContextData data;
        switch (linkingEntitlement.getType()) {
            case LINKING_ANNUAL_PASS:
                // The cast relies on the annual pass type value being used only by
                // LinkingAnnualPass objects; the ticket case has the same rule for LinkingTicket.
                LinkingAnnualPass pass = (LinkingAnnualPass) linkingEntitlement;
                data = new AnalyticsContextData(TICKETS_TYPE_ANNUAL_PASS, pass.calendarId);
                break;
            case LINKING_TICKET:
                LinkingTicket ticket = (LinkingTicket) linkingEntitlement;
                data = new AnalyticsContextData(TICKETS_TYPE_THEME_PARK, ticket.calendarId);
                break;
            default:
                // Any other type uses its enum text as the label and the entitlement name as the
                // code.
                data = new AnalyticsContextData(linkingEntitlement.getType().toString(),
                        linkingEntitlement.getEntitlementName());
        }
        // The third and fourth fields are always the fixed values 1 and 0.00.
        analyticsProduct.append(String.format("%1$s;%2$s;%3$s;%4$s", data.entitlementType, data.entitlementCode, "1",
                "0.00"));
        return analyticsProduct.toString();
    }
}
