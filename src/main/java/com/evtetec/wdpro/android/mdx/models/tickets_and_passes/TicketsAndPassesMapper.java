/*
 * Turns a tickets-and-passes entitlement response into lightweight Ticket items sorted into six
 * lists: the signed-in guest's, family's and friends' tickets, each split into active and past.
 * getTickets runs an AsyncTask and waits for it. The task builds a category map for each group by
 * matching each entry's "xid" guest identifier against the profile xid or the friend entries, then
 * moves the map lists into the fields through the setters. Each matched entry becomes a Ticket in
 * insertTicketItemsIntoList, which takes status, dates, days remaining and entitlement type from
 * the nested entitlement data. The three-argument constructor must supply the data first; with the
 * empty constructor data stays null and getTickets does nothing.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants.TicketStatusType;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.Category;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.DaysRemaining;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.EntitlementDetail;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.GuestIdentifier;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.LastUsageData;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.ParkInfo;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.Price;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.Prices;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.TicketCategory;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.TicketItem;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.Tickets;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.Transferable;
import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.TicketsandPassesEntitlementData.WdproTicketProduct;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * TicketsAndPassesMapper is used to map the Service Data Object to a lite weight
 * UI Object
 */

public class TicketsAndPassesMapper {

	/**
	 * Entitlement response whose entries every map builder scans; it is set only by the
	 * three-argument constructor and is never null there.
	 */
	private TicketsandPassesEntitlementData data;

	public TicketsAndPassesMapper() {

	}

	/**
	 * Only the tickets argument is required; friendEntries and profile may be null, which simply
	 * leaves the friend, family or own groups empty.
	 */
	public TicketsAndPassesMapper(TicketsandPassesEntitlementData tickets, FriendEntries friendEntries,
			Profile profile) {
		super();
		this.data = Preconditions.checkNotNull(tickets, "Tickets Cannot be Null");
		this.mFriends = friendEntries;
		this.mProfile = profile;
		// mXid stays null when there is no profile or its xid is empty, and then no entry can
		// match the guest's own tickets.
		if (mProfile != null && (!TextUtils.isEmpty(mProfile.getXid()))) {
			mXid = mProfile.getXid();
		}
	}

	private static final int INITIAL_POSITION = 0;
	/**
	 * A parsed remaining-day count of 0 marks a non-annual ticket as past even when its end date
	 * has not passed.
	 */
	public static final int NO_DAYS_REMAINING = 0;
	/**
	 * Sentinel returned when no remaining-day count is present; isTicketActive then judges the
	 * ticket by its end date alone.
	 */
	public static final int INVALID_DAYS = -1;

	private String mXid;
	private FriendEntries mFriends;
	private Profile mProfile;
	private String startTime;

	/**
	 * These start as empty lists and are replaced by the map lists in setTicketData, so callers
	 * should call the getters again after getTickets.
	 */
	private List<Ticket> myTickets = new ArrayList<Ticket>();
	private List<Ticket> myFamilysTickets = new ArrayList<Ticket>();
	private List<Ticket> myFriendsTickets = new ArrayList<Ticket>();
	private List<Ticket> myPastTickets = new ArrayList<Ticket>();
	private List<Ticket> myFamilysPastTickets = new ArrayList<Ticket>();
	private List<Ticket> myFriendsPastTickets = new ArrayList<Ticket>();

	public List<Ticket> getMyTickets() {
		return myTickets;
	}

	public void setMyTickets(List<Ticket> myTickets) {
		this.myTickets = myTickets;
	}

	public List<Ticket> getMyFamilysTickets() {
		return myFamilysTickets;
	}

	public void setMyFamilysTickets(List<Ticket> myFamilysTickets) {
		this.myFamilysTickets = myFamilysTickets;
	}

	public List<Ticket> getMyFriendsTickets() {
		return myFriendsTickets;
	}

	public void setMyFriendsTickets(List<Ticket> myFriendsTickets) {
		this.myFriendsTickets = myFriendsTickets;
	}

	public List<Ticket> getMyPastTickets() {
		return myPastTickets;
	}

	public void setMyPastTickets(List<Ticket> myPastTickets) {
		this.myPastTickets = myPastTickets;
	}

	public List<Ticket> getMyFamilysPastTickets() {
		return myFamilysPastTickets;
	}

	public void setMyFamilysPastTickets(List<Ticket> myFamilysPastTickets) {
		this.myFamilysPastTickets = myFamilysPastTickets;
	}

	public List<Ticket> getMyFriendsPastTickets() {
		return myFriendsPastTickets;
	}

	public void setMyFriendsPastTickets(List<Ticket> myFriendsPastTickets) {
		this.myFriendsPastTickets = myFriendsPastTickets;
	}

	/**
	 * Interruption or a failure inside the task is logged and swallowed, leaving the lists as they
	 * were before the call.
	 */
	public void getTickets() {
		if (data != null && data.getEntries() != null) {
			try {
				// Runs the grouping task and blocks until it has finished
				new GetAllTicketsGroupedByFamilyAndFriends().execute(data.getEntries()).get();
			} catch (InterruptedException e) {
				DLog.e(e.getMessage(), "ERROR IN GET TICKETS : %s");
			} catch (ExecutionException e) {
				DLog.e(e.getMessage(), "ERROR IN GET TICKETS : %s");
			}
		}

	}

	/**
	 * Fills the six result lists from the entries passed as the first argument; the maps
	 * themselves are built from the data field, which holds the same list.
	 */
	private class GetAllTicketsGroupedByFamilyAndFriends extends
			AsyncTask<List<TicketsandPassesEntitlementData.Tickets>, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(List<TicketsandPassesEntitlementData.Tickets>... ticketEntries) {
			// An empty or null entry list skips all work, so previous results stay in place.
			if (ticketEntries[0] != null && ticketEntries[0].size() > 0) {
				// Category codes: 0 own active, 1 friends active, 2 family active, 3 own past, 4
				// friends past, 5 family past. Each call rebuilds its map from scratch, so the
				// entries are scanned six times.
				setTicketData(getMyTicketsMap(), 0, getMyTickets());
				setTicketData(getMyTicketsMap(), 3, getMyPastTickets());
				setTicketData(getMyFamiliesTicketsMap(), 2, getMyFamilysTickets());
				setTicketData(getMyFamiliesTicketsMap(), 5, getMyFamilysPastTickets());
				setTicketData(getMyFriendsTicketsMap(), 1, getMyFriendsTickets());
				setTicketData(getMyFriendsTicketsMap(), 4, getMyFriendsPastTickets());
			}
			return null;
		}
	}

	/**
	 * Replaces the field for ticketCategory with the map's list for that key. A null map, an empty
	 * map or a missing key leaves the field unchanged, so a group that had tickets on an earlier
	 * run keeps them.
	 */
	private void setTicketData(Map<Integer, List<Ticket>> ticketsMap, int ticketCategory, List<Ticket> ticketsCategorized) {
		if (ticketsMap != null && !ticketsMap.isEmpty()) {
			if (ticketsMap.containsKey(ticketCategory)) {
				if (!ticketsCategorized.isEmpty()) {
					// Clearing the old list also empties it for any caller still holding the
					// reference returned by an earlier getter.
					ticketsCategorized.clear();
				}
				switch (ticketCategory) {
				case 0:
					setMyTickets(ticketsMap.get(0));
					break;
				case 1:
					setMyFriendsTickets(ticketsMap.get(1));
					break;
				case 2:
					setMyFamilysTickets(ticketsMap.get(2));
					break;
				case 3:
					setMyPastTickets(ticketsMap.get(3));
					break;				
				case 4:
					setMyFriendsPastTickets(ticketsMap.get(4));
					break;
				case 5:
					setMyFamilysPastTickets(ticketsMap.get(5));
					break;
				}
			}
		}
	}

	/**
	 * The map only ever holds keys 0 and 3, and only for lists that are not empty; with a null
	 * mXid it comes back empty.
	 */
	private Map<Integer, List<Ticket>> getMyTicketsMap() {
		Map<Integer, List<Ticket>> myTickets = new HashMap<Integer, List<Ticket>>();

		List<Ticket> myActiveTicket = new ArrayList<Ticket>();
		List<Ticket> myPastTicket = new ArrayList<Ticket>();

		for (TicketsandPassesEntitlementData.Tickets ticket : data.getEntries()) {
			if (ticket != null) {
				if (ticket.getGuest() != null) {
					if (ticket.getGuest().getGuestIdentifiers() != null) {
						// A ticket without an "xid" identifier yields null and never matches.
						if (mXid != null && mXid.equals(getXidAssociatedwithTicket(ticket))) {
							if (isTicketActive(ticket)) {
								myActiveTicket.add(insertTicketItemsIntoList(ticket, 0));
							} else {
								myPastTicket.add(insertTicketItemsIntoList(ticket, 3));
							}
						}
					}
				}
			}
		}

		if (!myActiveTicket.isEmpty()) {
			myTickets.put(0, myActiveTicket);
		}
		if (!myPastTicket.isEmpty()) {
			myTickets.put(3, myPastTicket);
		}

		return myTickets;
	}

	/**
	 * Returns null when there are no friend entries or filterFamily returns null; setTicketData
	 * treats that as "no change".
	 */
	private Map<Integer, List<Ticket>> getMyFamiliesTicketsMap() {
		Map<Integer, List<Ticket>> myFamiliesTickets = null;

		if (mFriends != null) {
			List<Friend> family = mFriends.filterFamily();
			if (family != null)
				myFamiliesTickets = setFriendsandFamilyMap(family, 2, 5);
		}

		return myFamiliesTickets;
	}

	private Map<Integer, List<Ticket>> getMyFriendsTicketsMap() {
		Map<Integer, List<Ticket>> myFriendsTickets = null;
		if (mFriends != null) {
			List<Friend> friends = mFriends.filter(FriendEntries.FILTER_FRIENDS);
			if (friends != null)
				myFriendsTickets = setFriendsandFamilyMap(friends, 1, 4);
		}

		return myFriendsTickets;
	}

	/**
	 * Groups tickets belonging to any of the given people under activeType or pastType, in the
	 * order of the response entries.
	 */
	private Map<Integer, List<Ticket>> setFriendsandFamilyMap(List<Friend> familyOrFriend, int activeType, int pastType) {
		Map<Integer, List<Ticket>> tickets = new HashMap<Integer, List<Ticket>>();
		List<Ticket> activeTickets = new ArrayList<Ticket>();
		List<Ticket> pastTickets = new ArrayList<Ticket>();

		for (TicketsandPassesEntitlementData.Tickets ticket : data.getEntries()) {
			// Every friend is checked against every ticket, so two friend entries with the same
			// xid add that ticket twice.
			for (Friend friend : familyOrFriend) {
				String memberXid = friend.getXid();
				if (ticket != null) {
					if (ticket.getGuest() != null) {
						if (ticket.getGuest().getGuestIdentifiers() != null) {
							if (!TextUtils.isEmpty(friend.getXid())) {
								if (memberXid.equals(getXidAssociatedwithTicket(ticket))) {
									if (isTicketActive(ticket)) {
										activeTickets.add(insertTicketItemsIntoList(ticket, activeType));

									} else {
										pastTickets.add(insertTicketItemsIntoList(ticket, pastType));
									}
								}
							}
						}
					}
				}
			}
		}
		if (!activeTickets.isEmpty()) {
			tickets.put(activeType, activeTickets);
		}
		if (!pastTickets.isEmpty()) {
			tickets.put(pastType, pastTickets);
		}
		return tickets;
	}

	/**
	 * Callers pass only non-null entries whose xid has already matched, which is what
	 * getFriendMatchedToTicketXid relies on.
	 */
	private Ticket insertTicketItemsIntoList(Tickets ticket, int category) {
		Ticket newTicket = null;
		TicketType entitlementType;
		String time = null;
		boolean isActiveTicket = isTicketActive(ticket);

		if (ticket != null) {
			newTicket = new Ticket();

			String ticketXid = getXidAssociatedwithTicket(ticket);

			newTicket.setGuest(getFriendMatchedToTicketXid(ticketXid));
			newTicket.setId(ticket.getBarCodeNumber());
			newTicket.setDaysRemaining(getDaysRemainingOnTicket(ticket));
			if (ticket.getWdproTicketProduct() != null) {
				newTicket.setTicketProductName(ticket.getWdproTicketProduct().getName());
			}
			newTicket.setType("LIST_ITEM");
			newTicket.setCategory(category);
			newTicket.setTicketStatusType(getStatusForTicket(ticket));
			newTicket.setTicketStartedOn(getTicketStartDate(ticket));
			newTicket.setTicketEndsOn(getTicketEndDate(ticket));
			newTicket.setLastUsageDate(getTicketUsageDate(ticket));
			newTicket.setTicketEntitlementId(ticket.getEntitlementId());
            // The Ticket's transferable flag mirrors activity alone; the service's own
            // transferable value only shapes the status type set above.
            if(isActiveTicket)
                newTicket.setTransferable(true);
            else
                newTicket.setTransferable(false);
			newTicket.setActive(isActiveTicket);
			// Only special-event tickets get a time; every other type, or an unknown one, gets
			// null.
			entitlementType = getTicketEntitlementType(ticket);
			if (entitlementType != null) {
				if (entitlementType.equals(TicketType.SPECIAL_EVENT)) {
					time = getSpecialEventTime();
				}
			}
			newTicket.setTicketEntitlementType(entitlementType);
			newTicket.setTicketTime(time);
			newTicket.setAtsTicketCode(getTicketStatusCode(ticket));
		}
		return newTicket;
	}

	/**
	 * Reads the ATS code of the first price of the ticket product; any missing level, an empty
	 * price list or a null first price yields null.
	 */
	protected String getTicketStatusCode(Tickets ticket) {
		String code = null;
		if (ticket.getTicketProduct() != null) {
			TicketItem ticketItem = ticket.getTicketProduct().getTicket();
			if (ticketItem != null) {
				Prices prices = ticketItem.getPrices();
				if (prices != null) {
					List<Price> price = prices.getPrice();
					if (price != null && !price.isEmpty()) {
						if (price.get(0) != null) {
							String temp = price.get(0).getAtsCode();
							code = temp;
						}
					}
				}
			}
		}
		return code;
	}
	
	/**
	 * Annual passes depend only on the end date. For other types, for example a count of "3"
	 * before expiry means active, a count of "0" means past, and a missing count (-1) means active
	 * if not expired. Any other negative count means past.
	 */
	private boolean isTicketActive(Tickets ticket) {
		Boolean ticketActive = false;
		boolean isTicketValid = ticketStillValid(ticket);

		int daysRemainingOnTicket = getDaysRemainingOnTicket(ticket);

		if (TicketType.ANNUAL_PASS_TYPE.equals(getTicketEntitlementType(ticket))) {
			if (isTicketValid) {
				ticketActive = true;
			}
		} else if (daysRemainingOnTicket == INVALID_DAYS && isTicketValid) {
			ticketActive = true;
		} else if (daysRemainingOnTicket > NO_DAYS_REMAINING && isTicketValid) {
			ticketActive = true;
		}
		return ticketActive;
	}

	/**
	 * A missing end date, or one that fails to parse, counts as still valid. Otherwise the ticket
	 * is expired once the current instant is after the parsed end date.
	 */
	private boolean ticketStillValid(Tickets ticket) {
		boolean valid = true;
		if (ticket.getValidityEndDate() != null) {
			try {
				Date expiryDate = TimeUtility.getServiceDateFormatter().parse(ticket.getValidityEndDate());
				final Calendar startCalendar = Calendar.getInstance();
				startCalendar.setTime(expiryDate);
				Date currentDate = new Date();
				if (currentDate.after(startCalendar.getTime())) {
					// Expired
					valid = false;
				}
			} catch (ParseException e) {
				DLog.e(e, "Date Parse error");
			}
		}
		return valid;
	}

	/**
	 * If several identifiers have type "xid", the last one wins; null means none was found.
	 */
	private String getXidAssociatedwithTicket(Tickets ticket) {
		String ticketXid = null;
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

	/**
	 * Only the first entitlement detail is used; a missing days-remaining block or an empty list
	 * gives null.
	 */
	private EntitlementDetail getEntitlementDetails(Tickets ticket) {
		EntitlementDetail details = null;
		if (ticket != null) {
			DaysRemaining days = ticket.getDaysRemaining();
			if (days != null) {
				List<EntitlementDetail> detailsList = days.getEntitlementDetails();
				if (detailsList != null && !detailsList.isEmpty()) {
					details = detailsList.get(0);
				}
			}
		}
		return details;
	}

	/**
	 * Returns an empty string, never null, when there is no usage date or it fails to parse;
	 * isTicketInUse depends on that.
	 */
	private String getTicketUsageDate(Tickets ticket) {
		String ticketUsageDate = "";
		EntitlementDetail details = getEntitlementDetails(ticket);
		if (details != null) {
			LastUsageData usageData = details.getLastUsageData();
			if (usageData != null) {
				if (!TextUtils.isEmpty(usageData.getLastUsageDate())) {
					try {
						Date lastUsageDate = TimeUtility.getServiceDateFormatter()
								.parse(usageData.getLastUsageDate());
						ticketUsageDate = TimeUtility.getTicketTargetFormatter().format(lastUsageDate);
					} catch (ParseException e) {
						DLog.e(e, "Date Parse error: %s");
					}
				}
			}
		}
		return ticketUsageDate;
	}

	/**
	 * Maps the category id of the product's ticket through TicketType.fromString; any missing
	 * level or an empty id gives null.
	 */
	private TicketType getTicketEntitlementType(Tickets ticket) {
		TicketType ticketEntitlement = null;
		WdproTicketProduct ticketProduct = ticket.getWdproTicketProduct();
		if (ticketProduct != null) {
			TicketCategory ticketCategory = ticketProduct.getTicket();
			if (ticketCategory != null) {
				Category category = ticketCategory.getCategory();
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
	 * Uses the total remaining days of the first park entry in the first entitlement detail.
	 */
	private int getDaysRemainingOnTicket(Tickets ticket) {
		int daysRemaining = INVALID_DAYS;
		EntitlementDetail details = getEntitlementDetails(ticket);
		if (details != null) {
			List<ParkInfo> parkInfo = details.getParkInfo();
			if (parkInfo != null && !parkInfo.isEmpty()) {
				ParkInfo parkDetails = parkInfo.get(0);
				if (parkDetails != null) {
					String daysRemainingStr = parkDetails.getTotalNumberOfDaysRemaining();
					if (!TextUtils.isEmpty(daysRemainingStr)) {
						// A non-numeric value makes Integer.parseInt throw NumberFormatException,
						// which is not caught here.
						daysRemaining = Integer.parseInt(daysRemainingStr);
					}
				}
			}
		}
		return daysRemaining;
	}

	/**
	 * Any inactive ticket is reported as expired, including a non-annual one whose end date is
	 * still ahead but which has zero days left.
	 */
	private TicketStatusType getStatusForTicket(Tickets ticket) {
		TicketStatusType type;

		if (isTicketActive(ticket)) {
			if (isTicketInUse(ticket)) {
				type = TicketStatusType.TICKET_IN_USE;
			} else if (isTicketTransferable(ticket)) {
				type = TicketStatusType.NEW_TICKET_TRANSFER;
			} else {
				type = TicketStatusType.NEW_TICKET_NON_TRANSFER;
			}
		} else {
			type = TicketStatusType.TICKET_EXPIRED;
		}

		return type;
	}

	private boolean isTicketTransferable(Tickets ticket) {
		boolean isTicketTransferable = false;

		Transferable transferable = ticket.getTransferable();
		if (transferable != null) {
			String isTransferable = transferable.getIsTransferable();
			// The check is case-sensitive, so only the exact string "true" counts; a ticket in use
			// is never transferable.
			if (!TextUtils.isEmpty(isTransferable) && isTransferable.equals("true") && !isTicketInUse(ticket)) {
				isTicketTransferable = true;
			}
		}
		return isTicketTransferable;
	}

	/**
	 * A ticket counts as in use once it has a usage date that parses.
	 */
	protected boolean isTicketInUse(Tickets ticket) {
		boolean isTicketInUse = false;
		String ticketUsageDate = getTicketUsageDate(ticket);
		if(!TextUtils.isEmpty(ticketUsageDate)) {
			isTicketInUse = true;
		}
		return isTicketInUse;
	}

	/**
	 * ticketXid must be non-null. The guest's own xid yields a new Friend built from the profile;
	 * otherwise the first friend entry with that xid is returned, or null if none matches.
	 */
	protected Friend getFriendMatchedToTicketXid(String ticketXid) {
		Friend friend = null;
		if (ticketXid.equals(mXid)) {
			friend = new Friend(mProfile);
		} else {
			if (mFriends != null && !mFriends.isEmpty()) {
				for (Friend entry : mFriends.getFriends()) {
					if (ticketXid.equals(entry.getXid())) {
						friend = entry;
						break;
					}
				}
			}
		}
		return friend;
	}

	/**
	 * Reformats the validity start date from the service format to the ticket display format; an
	 * empty or unparsable value gives null.
	 */
	protected String getTicketStartDate(Tickets ticket) {
		if (!TextUtils.isEmpty(ticket.getValidityStartDate())) {
			try {
				Date startDate = TimeUtility.getServiceDateFormatter().parse(ticket.getValidityStartDate());
				return TimeUtility.getTicketTargetFormatter().format(startDate);
			} catch (ParseException e) {
				DLog.e(e, "Date Parse error");
			}
		}
		return null;
	}

	/**
	 * Same conversion as the start date, applied to the validity end date.
	 */
	protected String getTicketEndDate(Tickets ticket) {
		if (!TextUtils.isEmpty(ticket.getValidityEndDate())) {
			try {
				Date endDate = TimeUtility.getServiceDateFormatter().parse(ticket.getValidityEndDate());
				return TimeUtility.getTicketTargetFormatter().format(endDate);
			} catch (ParseException e) {
				DLog.e(e, "Date Parse error");
			}
		}
		return null;
	}

	/**
	 * Both branches yield startTime as it is: an empty string comes back empty and an unset field
	 * comes back null.
	 */
	protected String getSpecialEventTime() {
		if (!TextUtils.isEmpty(startTime)) {
			return startTime.toString();
		} else {
			return startTime;
		}
	}
}
