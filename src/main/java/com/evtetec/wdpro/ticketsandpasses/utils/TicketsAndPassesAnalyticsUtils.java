/*
 * Builds the key-value context maps sent with Tickets & Passes analytics events.
 * getAnalyticsContextData switches on the entitlement's type, casts the entitlement to the
 * matching class and hands it to a builder for that type. Each builder starts from the helper's
 * default context and adds expiry, blockout, calendar-window and product fields. Shared helpers
 * parse MM/dd/yyyy end dates with the supplied Time formatter, count days between today and a
 * date, and derive a type name and code for the product string. Public entry points for delete,
 * renewal and upgrade actions build smaller maps with a fixed link category.
 */
package com.evtetec.wdpro.ticketsandpasses.utils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticketsandpasses.analytics.AnalyticsContextData;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.AnnualPassEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.DatedTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TheatreTicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.TicketOrderEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.WDWEntitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.AnnualPass;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.google.common.base.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TicketsAndPassesAnalyticsUtils {
    private static final String TICKETS_TYPE_PARK = "park";
    private static final String TICKETS_TYPE_THEATER = "theater";
    private static final String TICKETS_TYPE_ORDERS = "orders";
    private static final String TICKETS_TYPE_ANNUAL_PASS = "Annual Pass";
    private static final String TICKETS_TYPE_THEME_PARK = "Theme Park";
    private static final String TICKET_STATUS_ACTIVE = "ACTIVE";
    /**
     * Class simple name, used as the log tag when a calendar-window date fails to parse.
     */
    private static final String  TAG = TicketsAndPassesAnalyticsUtils.class.getSimpleName();

    /**
     * Returns Tickets & Passes analytics context data according to the entitlement type.
     * @param analyticsHelper The object which contains default context data.
     * @param entitlement Determines which analytics context data to return.
     * @param time Time zone occurrences can be represented in analytic context data (today's date)
     * @param isBlockoutTicketAnalyticsEnabled Whether today is a blockout date for the entitlement.
     * @return the analytics context data for the entitlement
     */
    public static Map<String, Object> getAnalyticsContextData(AnalyticsHelper analyticsHelper, Entitlement entitlement,
                                                              Time time, Boolean isBlockoutTicketAnalyticsEnabled) {
        Map<String, Object> contextData =  null;
        // Each case casts with Class.cast, which throws ClassCastException if getType reports a
        // type that the object's class does not match. Types without a case get the helper's
        // default context with nothing added.
        switch (entitlement.getType()) {
            case ANNUAL_PASS:
                AnnualPassEntitlement annualPassEntitlement = AnnualPassEntitlement.class.cast(entitlement);
                contextData = getAnnualPassEntitlementContextData(analyticsHelper, annualPassEntitlement,
                        time, isBlockoutTicketAnalyticsEnabled);
                break;
            case TICKET:
                TicketEntitlement ticketEntitlement = TicketEntitlement.class.cast(entitlement);
                contextData = getTicketEntitlementContextData(analyticsHelper, ticketEntitlement,
                        time, isBlockoutTicketAnalyticsEnabled);
                break;
            case TICKET_ORDER:
                TicketOrderEntitlement ticketOrderEntitlement = TicketOrderEntitlement.class.cast(entitlement);
                contextData = getTicketOrderEntitlementContextData(analyticsHelper, ticketOrderEntitlement, time);
                break;
            case THEATRE_TICKET:
                TheatreTicketEntitlement theatreTicketEntitlement = TheatreTicketEntitlement.class.cast(entitlement);
                contextData = getTheatreTicketEntitlementContextData(analyticsHelper, theatreTicketEntitlement, time);
                break;
            case DATED_THEME_TICKET:
                DatedTicketEntitlement datedTicketEntitlement = DatedTicketEntitlement.class.cast(entitlement);
                contextData = getDatedTicketEntitlementContextData(analyticsHelper, datedTicketEntitlement, time);
                break;
            case WDW_ENTITLEMENT:
                WDWEntitlement wdwEntitlement = WDWEntitlement.class.cast(entitlement);
                contextData = getWDWEntitlementContextData(analyticsHelper, wdwEntitlement, time, isBlockoutTicketAnalyticsEnabled);
                break;
            default:
                contextData = analyticsHelper.getDefaultContext();
                break;
        }
        return contextData;
    }

    /**
     * WDW entitlements report the blockout and annual-pass flags as the integers 1 or 0, days left
     * as the entitlement gives them, and a product string whose type depends on isAnnualPass.
     */
    private static Map<String, Object> getWDWEntitlementContextData(AnalyticsHelper analyticsHelper, WDWEntitlement wdwEntitlement,
                                                                   Time time, Boolean isBlockoutTicketAnalyticsEnabled) {
        Map<String, Object> wdwEntitlementContextData = analyticsHelper.getDefaultContext();

        boolean isExpired = checkExpiredTicket(wdwEntitlement.status);
        boolean isAnnualPass = wdwEntitlement.isAnnualPass;
        // The caller must pass a non-null Boolean; unboxing null here throws NullPointerException.
        boolean isBlockoutTicket = isBlockoutTicketAnalyticsEnabled;
        int daysRemaining = wdwEntitlement.daysRemaining;
        String wdwEntitlementEndDate = wdwEntitlement.endDate;
        Integer ticketExpiration = daysTillExpiration(time, wdwEntitlement.endDate);

        wdwEntitlementContextData.put("cal.window", wdwEntitlementEndDate);
        wdwEntitlementContextData.put("blockout", (isBlockoutTicket ? 1 : 0));
        wdwEntitlementContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        wdwEntitlementContextData.put("daysLeft",  daysRemaining);
        wdwEntitlementContextData.put("ap",  (isAnnualPass ? 1 : 0));
        wdwEntitlementContextData.put("&&products", getAnalyticsProductString(wdwEntitlement));
        // This second put replaces the end-date string stored under cal.window above. The map ends
        // with the day count, or null when the end date is missing or does not parse.
        wdwEntitlementContextData.put("cal.window", ticketExpiration);

        return wdwEntitlementContextData;
    }

    /**
     * Dated theme tickets, theatre tickets and orders share one shape: a fixed tickets.type, the
     * expiry flag, the date as yyyy-MM-dd under cal.date, and the whole days from now to that date
     * under cal.window.
     */
    private static Map<String, Object> getDatedTicketEntitlementContextData(AnalyticsHelper analyticsHelper,
                                                                           DatedTicketEntitlement entitlement, Time time) {
        Map<String, Object> ticketContextData = analyticsHelper.getDefaultContext();
        boolean isExpired = checkExpiredTicket(entitlement.status);
        String calendarDateString = getAnalyticsDateString(entitlement.startDate);
        int calendarWindow = countCalendarWindow(entitlement.startDate, time);

        ticketContextData.put("tickets.type", TICKETS_TYPE_PARK);
        ticketContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        ticketContextData.put("cal.date", calendarDateString);
        ticketContextData.put("cal.window", calendarWindow);

        return ticketContextData;
    }

    /**
     * Same shape as the dated-ticket map, keyed on playDate and typed as theater.
     */
    private static Map<String, Object> getTheatreTicketEntitlementContextData(AnalyticsHelper analyticsHelper,
                                                                              TheatreTicketEntitlement entitlement, Time time) {
        Map<String, Object> ticketContextData = analyticsHelper.getDefaultContext();
        boolean isExpired = checkExpiredTicket(entitlement.status);
        String calendarDateString = getAnalyticsDateString(entitlement.playDate);
        int calendarWindow = countCalendarWindow(entitlement.playDate, time);

        ticketContextData.put("tickets.type", TICKETS_TYPE_THEATER);
        ticketContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        ticketContextData.put("cal.date", calendarDateString);
        ticketContextData.put("cal.window", calendarWindow);

        return ticketContextData;
    }

    /**
     * Same shape again, using startDate and typed as orders.
     */
    private static Map<String, Object> getTicketOrderEntitlementContextData(AnalyticsHelper analyticsHelper,
                                                                            TicketOrderEntitlement entitlement, Time time) {
        Map<String, Object> ticketContextData = analyticsHelper.getDefaultContext();
        boolean isExpired = checkExpiredTicket(entitlement.status);
        String calendarDateString = getAnalyticsDateString(entitlement.startDate);
        int calendarWindow = countCalendarWindow(entitlement.startDate, time);

        ticketContextData.put("tickets.type", TICKETS_TYPE_ORDERS);
        ticketContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        ticketContextData.put("cal.date", calendarDateString);
        ticketContextData.put("cal.window", calendarWindow);

        return ticketContextData;
    }

    /**
     * Ticket maps carry the ticket's detailed name, its SKU, an optional calendar tier, the expiry
     * and blockout flags, and an upgrade marker in s.list1 when the ticket is upgradable.
     */
    private static Map<String, Object> getTicketEntitlementContextData(AnalyticsHelper analyticsHelper,
                                                                       TicketEntitlement ticketEntitlement,
                                                                       Time time, Boolean isBlockoutTicketAnalyticsEnabled) {
        Map<String, Object> ticketEntitlementContextData = analyticsHelper.getDefaultContext();
        String entitlementName = ticketEntitlement.detailedName;
        String sku = ticketEntitlement.getSku();
        String tier = ticketEntitlement.ticketCalendarId;
        boolean isBlockoutTicket = isBlockoutTicketAnalyticsEnabled;
        boolean isExpired = checkExpiredTicket(ticketEntitlement.status);
        Integer ticketExpiration = daysTillExpiration(time, ticketEntitlement.validEndDate);

        ticketEntitlementContextData.put("affiliations", "None");
        ticketEntitlementContextData.put("entitlements", entitlementName);
        ticketEntitlementContextData.put("ticket.code", sku);
        // The tier may be null, so it is only added when present.
        if (tier != null) {
            ticketEntitlementContextData.put("ticket.tier", tier);
        }
        // Ticket and annual-pass maps store blockout as the string 1 or 0, whereas the WDW map
        // stores an integer.
        ticketEntitlementContextData.put("blockout", (isBlockoutTicket ? "1" : "0"));
        ticketEntitlementContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        ticketEntitlementContextData.put("&&products", getAnalyticsProductString(ticketEntitlement));
        ticketEntitlementContextData.put("link.category", "TktsandPass");

        addAnalyticsCalendarWindow(ticketEntitlement.validEndDate, time, ticketEntitlementContextData);
        addUpgradeableAnalyticsData(ticketEntitlementContextData, ticketEntitlement);
        // This put replaces any cal.window written by addAnalyticsCalendarWindow. The final value
        // is therefore the daysTillExpiration result, which is null when validEndDate is null or
        // does not parse.
        ticketEntitlementContextData.put("cal.window", ticketExpiration);
        return ticketEntitlementContextData;
    }

    /**
     * Parses an MM/dd/yyyy string with the formatter from Time and stores the whole days from now
     * to that date under cal.window. A null or empty string, or one that fails to parse, leaves
     * the map unchanged, and a parse failure is only logged.
     */
    private static void addAnalyticsCalendarWindow(String date, Time time,  Map<String, Object> contextData) {
        if (!Strings.isNullOrEmpty(date)) {
            try {
                SimpleDateFormat simpleDateFormatLocal = time.createFormatter("MM/dd/yyyy");
                Date myDate = simpleDateFormatLocal.parse(date);
                Calendar validEndDate = Calendar.getInstance();
                validEndDate.setTime(myDate);
                int calendarWindow = countCalendarWindow(validEndDate, time);
                contextData.put("cal.window", calendarWindow);
            } catch (ParseException ex) {
                DLog.e(TAG, ex.getMessage());
            }
        }
    }

    private static Map<String, Object> getAnnualPassEntitlementContextData(AnalyticsHelper analyticsHelper,
                                                                           AnnualPassEntitlement annualPassEntitlement,
                                                                           Time time, Boolean isBlockoutTicketAnalyticsEnabled) {
        Map<String, Object> annualPassContextData = analyticsHelper.getDefaultContext();
        // The affiliation is the pass's affiliationType with a fixed suffix, so an affiliation
        // type of X becomes X:1.
        String entitlementName = String.format("%s:1", annualPassEntitlement.affiliationType);
        String sku = annualPassEntitlement.passType;
        // daysTillExpiration can return null, so ap.expire may hold null.
        Integer passExpiration = daysTillExpiration(time, annualPassEntitlement.validEndDate);
        boolean isBlockoutTicket = isBlockoutTicketAnalyticsEnabled;
        boolean isExpired = checkExpiredTicket(annualPassEntitlement.status);
        // passType is used for both entitlements and ticket.code.
        String passCode = annualPassEntitlement.passType;

        annualPassContextData.put("affiliations", entitlementName);
        annualPassContextData.put("entitlements", sku);
        annualPassContextData.put("ap.expire", passExpiration);
        annualPassContextData.put("blockout", (isBlockoutTicket ? "1" : "0"));
        annualPassContextData.put("tickets.expired",  (isExpired ? 1 : 0));
        annualPassContextData.put("ticket.code", passCode);
        annualPassContextData.put("&&products", getAnalyticsProductString(annualPassEntitlement));
        annualPassContextData.put("link.category", "TktsandPass");

        addAnalyticsCalendarWindow(annualPassEntitlement.validEndDate, time, annualPassContextData);
        addRenewableAnalyticData(annualPassContextData, annualPassEntitlement);
        // As with tickets, this replaces the value from addAnalyticsCalendarWindow with the day
        // count from daysTillExpiration.
        annualPassContextData.put("cal.window", passExpiration);

        return annualPassContextData;
    }

    /**
     * Add renewable analytic data.
     * @param annualPassContextData The context data the renewal flag is added to.
     * @param annualPassEntitlement The pass that is checked for being renewable.
     */
    public static void addRenewableAnalyticData(Map<String, Object> annualPassContextData, AnnualPassEntitlement annualPassEntitlement) {
        // s.list1 is written only for renewable passes; otherwise any value already in the map
        // stays.
        if (annualPassEntitlement.isRenewable) {
            annualPassContextData.put("s.list1",
                    "RenewAP");
        }
    }

    /**
     * Writes UpgradeAP under s.list1 when the ticket is upgradable, replacing any value already
     * there.
     */
    public static void addUpgradeableAnalyticsData(Map<String, Object> annualPassContextData, TicketEntitlement ticket) {
        if (ticket.isUpgradable) {
            annualPassContextData.put("s.list1",
                    "UpgradeAP");
        }
    }

    /**
     * Creates a new SimpleDateFormat on each call, which uses the device's default time zone and
     * locale. It writes a four-digit year, month and day joined by hyphens.
     */
    private static String getAnalyticsDateString(Calendar date) {
        final SimpleDateFormat simpleDateFormatAnalytics = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormatAnalytics.format(date.getTime());
    }

    /**
     * Subtracts the current time from the date and converts milliseconds to days, which truncates
     * toward zero: 36 hours ahead gives 1, 12 hours ahead gives 0, and 36 hours past gives -1.
     */
    private static int countCalendarWindow(Calendar date, Time time) {
        long diff = date.getTime().getTime() - Calendar.getInstance(time.timezone).getTime().getTime();
        return  (int)TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns null, after logging, when the string is null or does not match MM/dd/yyyy. Otherwise
     * it returns time.daysBetween from the current moment to the parsed date.
     */
    private static Integer daysTillExpiration( Time time, String passExpiration) {
        if (passExpiration == null) {
            DLog.e("Error: ExpiryDate should not be null!");
            return null;
        }

        Date entitlementExpiration = null;
        try {
            SimpleDateFormat simpleDateFormatAnalytics = time.createFormatter("MM/dd/yyyy");
            entitlementExpiration = simpleDateFormatAnalytics.parse(passExpiration);
        } catch (ParseException e) {
            DLog.e("Incorrect Expiry Date format: %s", passExpiration);
            return null;
        }

        return time.daysBetween(new Date(), entitlementExpiration);
    }

    /**
     * The comparison ignores case, so active or Active count as not expired, and every other
     * status, including an empty one, counts as expired. A null status throws
     * NullPointerException.
     */
    private static Boolean checkExpiredTicket(String status) {
        // return true if status is not ACTIVE
        return !status.equalsIgnoreCase(TICKET_STATUS_ACTIVE);
    }

    /**
     * Builds the map for deleting an entitlement: the fixed link category, the derived entitlement
     * code as ticket.code, and a ticket.type of Ticket or Pass.
     */
    public static Map<String, Object> getDeleteEntitlementAnalyticsContextData(AnalyticsHelper analyticsHelper,
                                                                               Entitlement entitlement) {
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();
        AnalyticsContextData analyticsContextData = getAnalyticsContextData(entitlement);
        String ticketType = "Pass";
        // == compares references, so this matches only when entitlementType is the
        // TICKETS_TYPE_THEME_PARK constant itself. The private helper assigns that constant for
        // TICKET and non-pass WDW entitlements; every other case reports Pass.
        if (TICKETS_TYPE_THEME_PARK == analyticsContextData.entitlementType) {
            ticketType = "Ticket";
        }

        contextData.put("link.category", "TktsandPass");
        contextData.put("ticket.code", analyticsContextData.entitlementCode);

        contextData.put("ticket.type", ticketType);
        return contextData;
    }

    /**
     * Builds the renewal map from the entitlement's SKU, a fixed Pass type, the RenewAP list
     * marker and the caller-supplied count of renewable passes.
     */
    public static Map<String, Object> getPassRenewalAnalyticsContextData(AnalyticsHelper analyticsHelper,
                                                                         Entitlement entitlement,
                                                                         int numberOfRenewableEntitlements) {
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();
        getAnalyticsContextData(entitlement);
        String customEntitlementType = "Pass";

        contextData.put("link.category", "TktsandPass");
        contextData.put("ticket.code", entitlement.getSku());
        contextData.put("ticket.type", customEntitlementType);
        contextData.put("s.list1", "RenewAP");
        contextData.put("renewable", numberOfRenewableEntitlements);
        return contextData;
    }

    /**
     * Upgrade actions send only the default context, the link category and the UpgradeAP marker.
     */
    public static Map<String, Object> getAPUpgradeAnalyticsContextData(AnalyticsHelper analyticsHelper) {
        Map<String, Object> contextData = analyticsHelper.getDefaultContext();

        contextData.put("link.category", "TktsandPass");
        contextData.put("s.list1", "UpgradeAP");
        return contextData;
    }

    /**
     * Produces the type, code, quantity 1 and price 0.00, separated by semicolons. An annual pass
     * with pass type ABC gives Annual Pass;ABC;1;0.00, and a null code prints as null.
     */
    public static String getAnalyticsProductString(Entitlement entitlement) {

        String products = "";

        AnalyticsContextData analyticsContextData = getAnalyticsContextData(entitlement);

        products += String.format("%1$s;%2$s;%3$s;%4$s", analyticsContextData.entitlementType,
                    analyticsContextData.entitlementCode, "1", "0.00");

        return products;
    }

    /**
     * Return the entitlement type and code needed for analytics.
     */
    private static AnalyticsContextData getAnalyticsContextData(Entitlement entitlement) {
        String entitlementCode = null;
        String entitlementType;

        // Annual passes use their pass type as the code and tickets their calendar id. WDW
        // entitlements use their calendar id, with the type chosen by isAnnualPass. Any other type
        // falls back to the type's toString and the entitlement name.
        switch (entitlement.getType()) {
            case ANNUAL_PASS:
                final AnnualPass annualPass = (AnnualPass) entitlement;
                entitlementType = TICKETS_TYPE_ANNUAL_PASS;
                entitlementCode = annualPass.getPassType();
                break;
            case TICKET:
                final TicketEntitlement ticket = (TicketEntitlement) entitlement;
                entitlementType = TICKETS_TYPE_THEME_PARK;
                entitlementCode = ticket.ticketCalendarId;
                break;
            case WDW_ENTITLEMENT:
                final WDWEntitlement wdwEntitlement = (WDWEntitlement) entitlement;
                if (wdwEntitlement.isAnnualPass) {
                    entitlementType = TICKETS_TYPE_ANNUAL_PASS;
                } else {
                    entitlementType = TICKETS_TYPE_THEME_PARK;
                }
                entitlementCode = wdwEntitlement.calendarId;
                break;
            default:
                entitlementType = entitlement.getType().toString();
                entitlementCode = entitlement.getEntitlementName();
        }

        return new AnalyticsContextData(entitlementType, entitlementCode);
    }

}
