/*
 * Models a tickets-and-passes entitlement response as a tree of plain getter classes rooted at a
 * list of Tickets entries. Each Tickets entry holds flat string fields (ids, validity dates, guest
 * type, bar code) plus nested objects: guest identifiers, a transferable flag, per-park
 * days-remaining details, a product name with a category id, and a product whose prices carry ATS
 * codes. All values, including dates, day counts and the transferable flag, are kept as strings,
 * so any parsing is left to callers. Two fields use SerializedName to map capitalized JSON keys.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TicketsandPassesEntitlementData {


    /**
     * Set once by the constructor and returned as-is by getEntries, so callers read the very list
     * that was passed in and see any later change to it; it is null if null was passed.
     */
    private final List<Tickets> entries;

    public TicketsandPassesEntitlementData(List<Tickets> entries) {
        this.entries = entries;
    }

    public List<Tickets> getEntries() {
        return entries;
    }


    /**
     * Price, Prices, TicketItem and TicketProduct nest in that order under Tickets.ticketProduct,
     * so an ATS code is reached through getTicketProduct().getTicket().getPrices().getPrice(), a
     * list that can hold several Price entries.
     */
    public class Price{
        private String atsCode;

        public String getAtsCode() {
            return atsCode;
        }
    }

    public class Prices{
        private List<Price> price;

        public List<Price> getPrice() {
            return price;
        }
    }

    public class TicketItem {
        private Prices prices;

        public Prices getPrices() {
            return prices;
        }
    }

    public class Category{
        private String id;

        public String getId() {
            return id;
        }
        public void setId(String id) {
            this.id = id;
        }
    }

    /**
     * Reached from Tickets through getWdproTicketProduct().getTicket().getCategory().getId();
     * unlike the price chain, these classes have setters, so the product name and category id can
     * be changed after loading.
     */
    public class TicketCategory{
        private Category category;

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }
    }

    public class WdproTicketProduct{
        private String name;

        private TicketCategory ticket;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public TicketCategory getTicket() {
            return ticket;
        }

        public void setTicket(TicketCategory ticket) {
            this.ticket = ticket;
        }
    }


    public class Transferable {
        /**
         * The flag is held as text, not a boolean, so callers must compare the string themselves.
         */
        private String isTransferable;

        public String getIsTransferable() {
            return isTransferable;
        }
        public void setIsTransferable(String isTransferable) {
            this.isTransferable = isTransferable;
        }
    }

    public class GuestIdentifier {
        private String type;
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    public class Guest {
        private List<GuestIdentifier> guestIdentifiers = new ArrayList<>();

        public List<GuestIdentifier> getGuestIdentifiers() {
            return guestIdentifiers;
        }
    }

    public class ParkInfo {

        /**
         * Maps the capitalized JSON key TotalNumberOfDaysRemaining; the count stays a string.
         */
        @SerializedName("TotalNumberOfDaysRemaining")
        private String totalNumberOfDaysRemaining;
        public String getTotalNumberOfDaysRemaining() {
            return totalNumberOfDaysRemaining;
        }
        
    }

    public class LastUsageData {
        private String lastUsageSite;

        private String lastUsageDate;

        public String getLastUsageSite() {
            return lastUsageSite;
        }

        public String getLastUsageDate() {
            return lastUsageDate;
        }
    }

    public class EntitlementDetail {
        private LastUsageData lastUsageData;

        /**
         * The JSON key is the capitalized ParkInfo; the list starts empty rather than null.
         */
        @SerializedName("ParkInfo")
        private List<ParkInfo> parkInfo = new ArrayList<>();

        public LastUsageData getLastUsageData() {
            return lastUsageData;
        }

        public List<ParkInfo> getParkInfo() {
            return parkInfo;
        }
    }

    public class DaysRemaining {
        /**
         * Each detail pairs last-usage data with per-park day counts and is reached from Tickets
         * through getDaysRemaining().getEntitlementDetails().
         */
        private List<EntitlementDetail> entitlementDetails = new ArrayList<>();

        public List<EntitlementDetail> getEntitlementDetails() {
            return entitlementDetails;
        }
    }

    public class TicketProduct {

        public TicketItem getTicket() {
            return ticket;
        }

        private TicketItem ticket;
    }

    /**
     * One entitlement entry. Only ticketGuestType has a setter, so every other field keeps the
     * value it was given when the object was filled.
     */
    public final class Tickets {

        private String type;
        private String entitlementId;
        private String validityEndDate;
        private String validityStartDate;
        private String ticketGuestType;
        private String barCodeNumber;

        private Guest guest;
        private Transferable transferable;
        private DaysRemaining daysRemaining;
        private WdproTicketProduct wdproTicketProduct;
        private TicketProduct ticketProduct;

        public String getTicketGuestType() {
            return ticketGuestType;
        }

        public void setTicketGuestType(String ticketGuestType) {
            this.ticketGuestType = ticketGuestType;
        }

        public String getType() {
            return type;
        }

        public String getEntitlementId() {
            return entitlementId;
        }

        public String getValidityEndDate() {
            return validityEndDate;
        }

        public String getValidityStartDate() {
            return validityStartDate;
        }

        public Guest getGuest() {
            return guest;
        }

        public Transferable getTransferable() {
            return transferable;
        }

        public DaysRemaining getDaysRemaining() {
            return daysRemaining;
        }
        
        public WdproTicketProduct getWdproTicketProduct(){
            return wdproTicketProduct;
        }

        public String getBarCodeNumber() {
            return barCodeNumber;
        }

        public TicketProduct getTicketProduct() {
            return ticketProduct;
        }
    }
}
