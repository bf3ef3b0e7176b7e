/*
 * Sorts a guest's package tickets into three lists (the guest's own, family members' and other
 * friends') and turns each one into a Ticket row. Callers build the mapper with the entitlement
 * data, the friend entries and the signed-in profile, call initBulkTicketMap once, and then read
 * the three lists through the getters. During that pass the mXid field holds the xid of the ticket
 * being handled. The matching and guest lookups read that field rather than a parameter, so it
 * must be set before a ticket is classified or converted. Dates, day counts, product type and ATS
 * code each come from nested, optional parts of the ticket data, and fall back to null, 0 or -1
 * when a part is absent.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.daysBetween;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.getServiceDateFormatter;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants.TicketStatusType;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.CategoryCode;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.GuestIdentifier;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.Option;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.PackageTickets;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.Price;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.Prices;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.TicketCategoryCode;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.TicketItem;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.PackageEntitlementData.WdproTicketCode;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PackageEntitlementsMapper {

   /**
    * Option type whose values carry the ticket's day count, read by findNumberOfDays.
    */
   private static final String NUM_OF_DAYS = "numDays";
   /**
    * Returned by getDaysRemaining when the start or end date is missing or cannot be parsed.
    */
   public static final int INVALID_DAYS = -1;
   private final List<PackageTickets> packageEntitlementData;
   private final FriendEntries mFriends;
   private Profile mGuest;
   /**
    * Xid of the ticket currently being processed; initBulkTicketMap overwrites it for each ticket,
    * and the matching helpers and the guest lookup read it.
    */
   private String mXid;
   private final String mGuestXid;
   /**
    * Result lists. initBulkTicketMap only appends to them, so calling it twice adds every ticket a
    * second time.
    */
   private List<Ticket> packageMyTickets = new ArrayList<Ticket>();
   private List<Ticket> packageFamilyTickets = new ArrayList<Ticket>();
   private List<Ticket> packageFriendsTickets = new ArrayList<Ticket>();

   /**
    * Each Preconditions.checkNotNull throws NullPointerException with its message when the
    * argument is null. The guest's xid is read once here and later used to recognise the guest's
    * own tickets.
    */
   public PackageEntitlementsMapper(List<PackageTickets> packageEntitlementData, FriendEntries friends, Profile guest) {
      this.packageEntitlementData = Preconditions.checkNotNull(packageEntitlementData, "packageEntitlementData cannot be null");
      mGuest = Preconditions.checkNotNull(guest, "guest cannot be null");
      mFriends = Preconditions.checkNotNull(friends, "friends cannot be null");
      mGuestXid = mGuest.getXid();
   }

   public List<Ticket> getPackageMyTickets() {
      return packageMyTickets;
   }

   public List<Ticket> getPackageFamilyTickets() {
      return packageFamilyTickets;
   }

   public List<Ticket> getPackageFriendsTickets() {
      return packageFriendsTickets;
   }

   /**
    * A ticket whose guest has no xid identifier is skipped and appears in none of the three lists.
    */
   public void initBulkTicketMap() {
      if (!packageEntitlementData.isEmpty()) {
         for (PackageTickets ticket : packageEntitlementData) {
            mXid = getXidAssociatedWithTicket(ticket);
            if (!TextUtils.isEmpty(mXid)) {
               setTicketsMap(ticket);
            }
         }
      }
   }

   /**
    * Returns the value of the last identifier of type "xid", or an empty string when the ticket
    * has no guest, no identifier list or no such identifier.
    */
   private String getXidAssociatedWithTicket(PackageTickets ticket) {
      String ticketXid = "";
      if (ticket.getGuest() != null) {
         List<GuestIdentifier> guestIds = ticket.getGuest().getGuestIdentifiers();
         if (guestIds != null) {
            for (GuestIdentifier identifier : guestIds) {
               if (identifier.getType().equals("xid")) {
                  ticketXid = identifier.getValue();
               }
            }
         }
      }
      return ticketXid;
   }

   // Category 0: own tickets, 2: family tickets, 1: friends tickets
   private void setTicketsMap(PackageTickets ticket) {
      if (isTicketMatchedtoGuest()) {
         setTickets(0, ticket);
      } else if (isTicketMatchedtoFamily()) {
         setTickets(2, ticket);
      } else {
         setTickets(1, ticket);
      }
   }

   private void setTickets(int activeType, PackageTickets ticket) {
      if (activeType == 0) {
         packageMyTickets.add(insertTicketItemsIntoList(ticket, activeType));
      } else if (activeType == 2) {
         packageFamilyTickets.add(insertTicketItemsIntoList(ticket, activeType));
      } else {
         packageFriendsTickets.add(insertTicketItemsIntoList(ticket, activeType));
      }
   }

   /**
    * The id and the entitlement id both take the barcode number, and the last usage date repeats
    * the end date. The guest is resolved from the current mXid rather than from the ticket passed
    * in.
    */
   private Ticket insertTicketItemsIntoList(PackageTickets ticket, int category) {
      String ticketEndsOn;
      Ticket newTicket = null;
      boolean isActiveTicket = isActive(ticket);
      if (ticket != null) {
         ticketEndsOn = getTicketEndDate(ticket);
         newTicket = new Ticket();
         newTicket.setGuest(getFriendMatchedToTicketXid(mXid));
         newTicket.setId(ticket.getBarCodeNumber());
         newTicket.setDaysRemaining(getDaysRemaining(ticket));
         if (ticket.getWdproTicketCode() != null) {
            newTicket.setTicketProductName(ticket.getWdproTicketCode().getName());
         }
         newTicket.setType("LIST_ITEM");
         newTicket.setCategory(category);
         newTicket.setTicketStatusType(getStatusForTicket(ticket));
         newTicket.setTicketStartedOn(getTicketStartDate(ticket));
         newTicket.setTicketEndsOn(ticketEndsOn);
         newTicket.setLastUsageDate(ticketEndsOn);
         newTicket.setTicketEntitlementId(ticket.getBarCodeNumber());
         if (isActiveTicket) {
            newTicket.setTransferable(true);
         } else {
            newTicket.setTransferable(false);
         }
         newTicket.setActive(isActiveTicket);
         TicketType entitlementType = getTicketEntitlementType(ticket);
         newTicket.setTicketEntitlementType(entitlementType);
         newTicket.setTicketTime(null);
         newTicket.setAtsTicketCode(getTicketStatusCode(ticket));
         newTicket.setNumberOfDays(findNumberOfDays(ticket.getWdproTicketCode()));
      }
      return newTicket;
   }

   /**
    * Takes the first non-empty value of a numDays option. The break leaves only the inner loop, so
    * a later numDays option overrides an earlier one. For values ["", "3"] the result is 3. With
    * no such option the result is 0, and a non-numeric value makes Integer.valueOf throw
    * NumberFormatException.
    */
   private int findNumberOfDays(WdproTicketCode wdproTicketCode) {
      int days = 0;

      if (wdproTicketCode != null && wdproTicketCode.getOptions() != null) {
         for (Option option : wdproTicketCode.getOptions()) {

            if (option != null && NUM_OF_DAYS.equals(option.getOptionType()) && option.getOptionValue() != null) {

               for (String value : option.getOptionValue()) {

                  if (!TextUtils.isEmpty(value)) {
                     days = Integer.valueOf(value);
                     break;
                  }
               }
            }
         }
      }
      return days;
   }

   /**
    * Counts both ends of the range: if daysBetween yields 3 for the parsed start and end dates,
    * the result is 4. A missing or unparsable date gives INVALID_DAYS.
    */
   private int getDaysRemaining(PackageTickets ticket) {
      if (!TextUtils.isEmpty(ticket.getStartDate()) && !TextUtils.isEmpty(ticket.getEndDate())) {
         try {
            SimpleDateFormat dateFormatter = getServiceDateFormatter();
            return daysBetween(dateFormatter.parse(ticket.getStartDate()), dateFormatter.parse(ticket.getEndDate())) + 1;
         } catch (ParseException e) {
            DLog.e(e, "Date Parse error: %s");
         }
      }
      return INVALID_DAYS;
   }

   /**
    * Walks from the product code to its ticket category and then to the category id. Null is
    * returned as soon as any level is null or the id is empty; otherwise TicketType.fromString
    * picks the type.
    */
   private TicketType getTicketEntitlementType(PackageTickets ticket) {
      TicketType ticketEntitlement = null;
      WdproTicketCode ticketProduct = ticket.getWdproTicketCode();
      if (ticketProduct != null) {
         TicketCategoryCode ticketCategory = ticketProduct.getTicket();
         if (ticketCategory != null) {
            CategoryCode category = ticketCategory.getCategory();
            if (category != null) {
               String cat = category.getId();
               if (!TextUtils.isEmpty(cat)) {
                  ticketEntitlement = TicketType.fromString(cat);
               }
            }
         }
      }
      return ticketEntitlement;
   }

   /**
    * Parsing and then formatting with the service formatter returns the date in that formatter's
    * pattern. The result is null when the end date is empty or fails to parse.
    */
   private String getTicketEndDate(PackageTickets ticket) {
      if (!TextUtils.isEmpty(ticket.getEndDate())) {
         try {
            Date endDate = getServiceDateFormatter().parse(ticket.getEndDate());
            return getServiceDateFormatter().format(endDate);
         } catch (ParseException e) {
            DLog.e(e, "Date Parse error");
         }
      }
      return null;
   }

   /**
    * Works the same way as getTicketEndDate, applied to the start date.
    */
   private String getTicketStartDate(PackageTickets ticket) {
      if (!TextUtils.isEmpty(ticket.getStartDate())) {
         try {
            Date startDate = getServiceDateFormatter().parse(ticket.getStartDate());
            return getServiceDateFormatter().format(startDate);
         } catch (ParseException e) {
            DLog.e(e, "Date Parse error");
         }
      }
      return null;
   }


   private TicketStatusType getStatusForTicket(PackageTickets ticket) {
      TicketStatusType type;
      if (isActive(ticket)) {
         type = TicketStatusType.NEW_TICKET_NON_TRANSFER;
      } else {
         type = TicketStatusType.TICKET_EXPIRED;
      }
      return type;
   }

   private boolean isActive(PackageTickets ticket) {
      return true;
   }

   private boolean isTicketMatchedtoGuest() {
      boolean isMatchedtoMe = false;
      if (mXid.equals(mGuestXid)) {
         isMatchedtoMe = true;
      }
      return isMatchedtoMe;
   }

   /**
    * Only the subset returned by filterFamily is searched, and the first member whose xid equals
    * mXid gives true.
    */
   private boolean isTicketMatchedtoFamily() {
      boolean isMatchedtoFamily = false;
      if (!mFriends.isEmpty()) {
         List<Friend> family = mFriends.filterFamily();
         if (family != null && !family.isEmpty()) {
            for (Friend member : family) {
               if (mXid.equals(member.getXid())) {
                  isMatchedtoFamily = true;
                  break;
               }
            }
         }
      }
      return isMatchedtoFamily;
   }

   /**
    * For the guest's own ticket, a new Friend is built from the profile. Otherwise every friend,
    * not only family, is searched for the first xid match, and null is returned when none matches.
    */
   private Friend getFriendMatchedToTicketXid(final String ticketXid) {
      Friend friend;
      if (isTicketMatchedtoGuest()) {
         friend = new Friend(mGuest);
      } else {
         friend = null;
         if (mFriends != null && !mFriends.isEmpty()) {
            for (Friend friends : mFriends.friends) {
               if (ticketXid.equals(friends.getXid())) {
                  friend = friends;
                  break;
               }
            }
         }
      }
      return friend;
   }

   /**
    * The ATS code comes from the first price of the ticket product, which is a different part of
    * the data from the product code used for name, days and type. The result is null when any
    * level is missing or the first price is null.
    */
   private String getTicketStatusCode(PackageTickets ticket) {

      if (ticket.getTicketProduct() != null) {
         TicketItem item = ticket.getTicketProduct().getTicket();
         if (item != null) {
            Prices prices = item.getPrices();
            if (prices != null) {
               List<Price> price = prices.getPrice();
               if (price != null && !price.isEmpty() && price.get(0) != null) {
                  return price.get(0).getAtsCode();
               }
            }
         }
      }
      return null;

   }
}
