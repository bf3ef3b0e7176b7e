/*
 * Holds the state of one FastPass flow, either a new booking or a modification: the chosen park,
 * the chosen date, the ids of the selected guests, the eligibility map and the user group whose
 * member list all member queries read. setSelectedDate stores a Date and also derives two
 * formatted strings from it. The schedule and itinerary methods read selectedDate, so it must be
 * set before they are called. setFastPassUserGroup must come before any member query, because
 * until then those queries see an empty list. The booked and redeemed lookups match each member's
 * schedules for the selected date against XPassItem entries from an ItineraryCalendar, comparing
 * ids and checking FastPassStatus.
 */
package com.evtetec.wdpro.android.mdx.business;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.collect.Lists.newArrayList;
import static com.google.common.collect.Maps.newHashMap;

import com.evtetec.wdpro.android.mdx.fragments.my_plans.FastPassStatus;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassItinerary;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassMember;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassParkAvailability;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserEligibility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassUserGroup;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPass;
import com.evtetec.wdpro.android.mdx.models.fastpass.MagicPassSchedule;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * This class implements the object that stores the session info of a FastPass
 * process (avail/book or modify).
 */
public class FastPassSession implements Serializable {

   /**
    * A fixed serialization id, so that changes to the class do not by themselves break the
    * deserialization of sessions already stored.
    */
   private static final long serialVersionUID = 1L;
   
   private String selectedParkId;
   private String selectedParkName;
   /**
    * serviceDate and displayDate are written only by setSelectedDate, which formats them from
    * selectedDate; they have no setters of their own.
    */
   private String serviceDate;
   private String displayDate;
   /**
    * Null until setSelectedGuestIds is called. getSelectedGuests and removeFromSelectedGuest read
    * it without a null check.
    */
   private List<String> selectedGuestIds;
   /**
    * The only source of the member list for every member query. While it is null,
    * getFastPassMembers returns an empty list and getGuestTypes returns null.
    */
   private FastPassUserGroup fastPassUserGroup;

   private FastPassParkAvailability fastPassParkAvailability;
   private FlowType flowType;
   private FastPassItinerary itinerary;
   /**
    * Read by getMagicPassesForGuests, getBookedMagicPassesForGuests and
    * identifyRedeemedMagicPassesForGuests to pick each member's pass for the day.
    */
   private Date selectedDate;

   private Map<String, FastPassUserEligibility> guestsEligibleDates;

   /**
    * Only the itinerary is null-checked. flowType is stored as given, and isModifyFlow
    * dereferences it.
    */
   public FastPassSession(FlowType flowType, FastPassItinerary itinerary) {
      super();
      checkNotNull(itinerary, "The fastPassItinerary cannot be null");
      this.flowType = flowType;
      this.itinerary = itinerary;
   }

   /**
    * @return the selectedParkId
    */
   public String getSelectedParkId() {
      return selectedParkId;
   }

   /**
    * @return the selectedParkName
    */
   public String getSelectedParkName() {
      return selectedParkName;
   }

   /**
    * The id and the display name are set together, so they always describe the same park.
    */
   public void setSelectedPark(String selectedParkId, String selectedParkName) {
      this.selectedParkId = selectedParkId;
      this.selectedParkName = selectedParkName;
   }

   /**
    * @return the serviceDate
    */
   public String getServiceDate() {
      return serviceDate;
   }


   public String getDisplayDate() {
      return displayDate;
   }

   /**
    * @return the selectedGuestIds
    */
   public List<String> getSelectedGuestIds() {
      return selectedGuestIds;
   }

   /**
    * @param selectedGuestIds the selectedGuestIds to set
    */
   public void setSelectedGuestIds(List<String> selectedGuestIds) {
      this.selectedGuestIds = selectedGuestIds;
   }

   /**
    * Returns only the members whose xid is in selectedGuestIds and who are not removed from the
    * party. This requires setSelectedGuestIds to have been called whenever members exist.
    */
   public List<FastPassMember> getSelectedGuests() {
      return getFastPassMembersByIds(selectedGuestIds);
   }
   
   /**
    * Collects the schedules of each member's pass for selectedDate. With admitDuplicates false,
    * schedules are keyed by their party hash code, and a later schedule replaces an earlier one
    * with the same key. For example, if A has schedules with hashes 7 and 9 and B has one with
    * hash 7, true returns 3 schedules and false returns 2, in HashMap order.
    */
   public List<MagicPassSchedule> getMagicPassesForGuests(List<FastPassMember> fastPassMembers, boolean admitDuplicates) {
      List<MagicPassSchedule> schedules = newArrayList();
      Map<Integer, MagicPassSchedule> temporalSchedules = newHashMap();
      for (FastPassMember selectedMember : fastPassMembers) {
         MagicPass magicPass = selectedMember.getMagicPass(selectedDate);
         if (magicPass != null) {
            List<MagicPassSchedule> magicPassSchedules = magicPass.getSchedule();
            if (admitDuplicates) {
               schedules.addAll(magicPassSchedules);
            } else {
               for (MagicPassSchedule schedule : magicPassSchedules) {
                  temporalSchedules.put(schedule.generatePartyHashCode(), schedule);
               }
            }
            
         }
      }
      // When admitDuplicates is true the map stays empty, so this step adds nothing.
      if (temporalSchedules.size() > 0) {
         schedules.addAll(temporalSchedules.values());
      }
      return schedules;
   }

   public List<String> getGuestTypes() {
      if (fastPassUserGroup != null) {
         return fastPassUserGroup.getGuestTypes();
      }
      return null;
   }

   /**
    * Returns the group's own list when there is one, so callers such as updateFastPassMembers
    * write into what the group returns. Otherwise it returns an immutable empty list.
    */
   public List<FastPassMember> getFastPassMembers() {
      if (fastPassUserGroup != null && fastPassUserGroup.getFastPassMembers() != null) {
         return fastPassUserGroup.getFastPassMembers();
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Does nothing while no user group is set; the members are not kept anywhere else.
    */
   public void setFastPassMembers( List<FastPassMember> fastPassMembers ) {
      if (this.fastPassUserGroup!=null) {
         this.fastPassUserGroup.setMembers(fastPassMembers);
      }
   }

   /**
    * @param fastPassUserGroup the fastPassUserGroup to set
    */
   public void setFastPassUserGroup(FastPassUserGroup fastPassUserGroup) {
      this.fastPassUserGroup = fastPassUserGroup;
   }

   /**
    * @return the selectedDate
    */
   public Date getSelectedDate() {
      return selectedDate;
   }

   /**
    * @param selectedDate the selectedDate to set
    */
   public void setSelectedDate(Date selectedDate) {
      // A null date clears selectedDate but leaves displayDate and serviceDate at their previous
      // values.
      this.selectedDate = selectedDate;
      if (selectedDate != null){
         // The display string uses TimeUtility's US-locale formatter. The service string uses its
         // service formatter, and getServiceDate returns that string.
         displayDate = TimeUtility.getDisplayDateFormatterUSLocale().format(selectedDate);
         serviceDate = TimeUtility.getServiceDateFormatter().format(selectedDate);
      }
   }

   /**
    * Filter Fastpass Members that are NOT in the list selectedGuestIds
    * @param selectedGuestIds
    * @return the List of FastPassMember object.
    */
   public List<FastPassMember> getFastPassMembersNotIn(final ArrayList<String> selectedGuestIds) {
      List<FastPassMember> fastPassMembers = null;
      List<FastPassMember> allMembers = getFastPassMembers();
       if (allMembers != null) {
         // Keeps every member whose xid is absent from the list. Unlike getFastPassMembersByIds,
         // it does not exclude members removed from the party.
         Iterable<FastPassMember> filteredIterable = Iterables.filter(allMembers, new Predicate<FastPassMember>() {

            @Override
            public boolean apply(FastPassMember input) {
               // Evaluated lazily by Iterables.filter; it runs only when newArrayList iterates the
               // filtered view.
               return !selectedGuestIds.contains(input.getXid());
            }
         });
         fastPassMembers = Lists.newArrayList(filteredIterable);
       }

      return fastPassMembers;
   }
   

   /**
    * Filter Fastpass Members that are NOT in a specific selectedMemberId
    * @param selectedGuestId
    * @return the List of FastPassMember object.
    */
   public List<FastPassMember> getFastPassMembersNotIn(String selectedGuestId) {
	   // Wraps the single id in a one-element list and delegates to the list overload.
	   ArrayList<String> selectedGuestIds = Lists.newArrayList();
	   selectedGuestIds.add(selectedGuestId);
	   return getFastPassMembersNotIn(selectedGuestIds);
   }

   /**
    * Filter Fastpass Members that are in the list selectedGuestIds and not removed from the party
    * @param selectedGuestIds
    * @return the List of FastPassMember object.
    */
   public List<FastPassMember> getFastPassMembersByIds(final List<String> selectedGuestIds) {
      List<FastPassMember> fastPassMembers = newArrayList();
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         Iterable<FastPassMember> filteredIterable = Iterables.filter(allMembers, new Predicate<FastPassMember>() {

            @Override
            public boolean apply(FastPassMember input) {
               // A member must match an id and still be in the party. For example, ids [a, b]
               // where b is removed from the party yield only a.
               return selectedGuestIds.contains(input.getXid()) && !input.isRemovedFromParty();
            }
         });
         fastPassMembers = newArrayList(filteredIterable);
      }

      return fastPassMembers;
   }
   
   /**
    * Filter Fastpass Members that are a specific selectedGuestId
    * @param selectedGuestId
    * @return the List of FastPassMember object.
    */
   public List<FastPassMember> getFastPassMembersByIds(final String selectedGuestId) {
	   // Wraps the single id so that the removed-from-party rule of the list overload applies here
	   // as well.
	   ArrayList<String> selectedGuestIds = Lists.newArrayList();
	   selectedGuestIds.add(selectedGuestId);
      return getFastPassMembersByIds(selectedGuestIds);
   }

   /**
    * Filter Fastpass Members that have booked the magicPass
    * @param magicPass  the magicPass  that has been selected
    * @return the List of FastPassMember object.
    */
   public List<FastPassMember> getFastPassMembersWithMagicPass(final MagicPassSchedule magicPass) {

      List<FastPassMember> fastPassMembers = null;
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         Iterable<FastPassMember> filteredIterable = Iterables.filter(allMembers, new Predicate<FastPassMember>() {

            @Override 
            public boolean apply(FastPassMember input) {
               // The selected schedule's hash is recomputed for each member tested. A member
               // matches when any schedule on any of its passes, on any date, has the same party
               // hash code.
               int partyHashCode = magicPass.generatePartyHashCode();
               List<MagicPass> memberPasses = input.getMagicPasses();
               for (MagicPass pass : memberPasses) {
                  for (MagicPassSchedule fastPassSchedule : pass.getSchedule()) {
                     if (partyHashCode == fastPassSchedule.generatePartyHashCode())
                        return true;
                  }
               }
               return false;
            }
         });
         fastPassMembers = Lists.newArrayList(filteredIterable);
      }

      return fastPassMembers;
   }

   public FastPassMember getGuestMember() {
      FastPassMember guestMember = null;
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         // With a default of null, Iterables.find returns the first member flagged isMySelf, or
         // null when there is none.
         guestMember = Iterables.find(allMembers, new Predicate<FastPassMember>() {

            @Override
            public boolean apply(FastPassMember input) {
               return input.isMySelf();
            }
         }, null);
      }

      return guestMember;
   }


   /**
    * Uses the displayDate string overload of getMagicPass, so setSelectedDate must have run first.
    * It returns true at the first member that has a pass.
    */
   public boolean hasMagicPassesForSelectedDate() {
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         for (FastPassMember memberlfpMember : allMembers) {
            MagicPass magicPass = memberlfpMember.getMagicPass(displayDate);
            if (magicPass != null) {
               return true;
            }
         }
      }
      return false;
   }

   /**
    * Unlike hasMagicPassesForSelectedDate, this ignores the date: one member with a non-empty pass
    * list on any day is enough.
    */
   public boolean hasMagicPasses() {
      boolean hasMagicPasses = false;
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         for (FastPassMember memberlfpMember : allMembers) {
            List<MagicPass> magicPasses = memberlfpMember.getMagicPasses();
            if (magicPasses != null && !magicPasses.isEmpty()) {
               hasMagicPasses = true;
               break;
            }
         }
      }
      return hasMagicPasses;
   }

   /**
    * The parameter shadows the displayDate field, so the filter uses the caller's date string and
    * not the session's date.
    */
   public List<FastPassMember> getFastPassMembers(final String displayDate) {

      List<FastPassMember> fastPassMembers = null;
      List<FastPassMember> allMembers = getFastPassMembers();
      if (allMembers != null) {
         Iterable<FastPassMember> filteredIterable = Iterables.filter(allMembers, new Predicate<FastPassMember>() {

            @Override
            public boolean apply(FastPassMember input) {
               return input.hasMagicPass(displayDate);
            }
         });
         fastPassMembers = Lists.newArrayList(filteredIterable);
      }

      return fastPassMembers;
   }

   /**
    * Set the value of FastPassParkAvailability object
    * 
    * @param fastPassParkAvailability
    *         the fastPassParkAvailability to set
    */
   public void setFastPassParkAvailability(FastPassParkAvailability fastPassParkAvailability) {
      this.fastPassParkAvailability = fastPassParkAvailability;
   }

   /**
    * Returns the FastPassParkAvailability object
    * 
    * @return the fastPassParkAvailability
    */
   public FastPassParkAvailability getFastPassParkAvailability() {
      return fastPassParkAvailability;
   }

   /**
    * Returns the FastPassItinerary object
    * 
    * @return the FastPassItinerary
    */
   public FastPassItinerary getItinerary() {
      return itinerary;
   }

   /**
    * True for every FlowType except NEW.
    */
   public boolean isModifyFlow() {
      return flowType.modify;
   }
   
   public FlowType getFlowType() {
      return flowType;
   }

   /**
    * Remove guest from the selected guests
    * 
    * @param guest the guest to remove
    */
   public void removeFromSelectedGuest( FastPassMember guest ) {
      // List.remove(Object) drops only the first occurrence of the xid; a duplicate id would stay.
      if (selectedGuestIds.contains( guest.getXid() ))
         selectedGuestIds.remove( guest.getXid() );
   }

   /**
    * @return the guestsEligibleDates
    */
   public Map<String, FastPassUserEligibility> getGuestsEligibleDates() {
      return guestsEligibleDates;
   }

   /**
    * @param guestsEligibleDates the guestsEligibleDates to set
    */
   public void setGuestsEligibleDates(Map<String, FastPassUserEligibility> guestsEligibleDates) {
      this.guestsEligibleDates = guestsEligibleDates;
   }
   
   /**
    * Returns the first member whose xid equals the argument, or null when there is none or the
    * list is empty.
    */
   public FastPassMember getFastPassMemberById(final String xid){
      FastPassMember selectedMember = null;
      List<FastPassMember> fastPassMembers = getFastPassMembers();
      if (fastPassMembers != null && !fastPassMembers.isEmpty()){
         selectedMember= Iterables.find(fastPassMembers, new Predicate<FastPassMember>() {
            
            @Override
            public boolean apply(FastPassMember input) {
               return input.getXid().equals(xid);
            }
         }, null);
      }
      return selectedMember;
   }

   /**
    * Update the fast pass members after book a fast pass
    * @param membersAfterBookingFP
    */
   public void updateFastPassMembers(List<FastPassMember> membersAfterBookingFP) {

      // Replaces entries by index in the list getFastPassMembers returns. Members removed from the
      // party keep their old entry. If several updated members share an xid, the last one wins
      // because the inner loop does not stop.
      List<FastPassMember> currentFPMembers = getFastPassMembers();
      if (currentFPMembers != null && !currentFPMembers.isEmpty()){
         for(int x=0;x<currentFPMembers.size();x++){
            FastPassMember fastPassMember = currentFPMembers.get(x);
            for (FastPassMember fpMemberToUpdate : membersAfterBookingFP) {
               if (fastPassMember.getXid().equals(fpMemberToUpdate.getXid()) && !fastPassMember.isRemovedFromParty()){
                  currentFPMembers.set(x, fpMemberToUpdate);
               }
            }
         }            
      }

   }

   public List<MagicPassSchedule> getBookedMagicPassesForGuests(ItineraryCalendar itineraryCalendar,
                                                                List<String> selectedGuestIds, 
                                                                boolean admitDuplicates) {
      // Fails at once with the given message, before any lookup, when no calendar is supplied.
      checkNotNull(itineraryCalendar, "Itinerary calendar could not be null");
      // Itinerary items are limited to the given guest ids and selectedDate, then narrowed to
      // XPassItem instances by class.
      List<ItineraryItem> itineraryItemsForDate = itineraryCalendar.getItineraryItemsForGuestsAndDate(selectedGuestIds, selectedDate);
      Iterable<XPassItem> filteredIterable = Iterables.filter(itineraryItemsForDate, XPassItem.class);
      List<XPassItem> xPassItemsForDate = Lists.newArrayList(filteredIterable);
      List<MagicPassSchedule> schedules = newArrayList();
      Map<Integer, MagicPassSchedule> temporalSchedules = newHashMap();
      // Walks every member of the group, not only the given ids. Their schedules survive only if
      // the calendar items for those ids show them as BOOKED.
      for (FastPassMember selectedMember : getFastPassMembers()) {
         MagicPass magicPass = selectedMember.getMagicPass(selectedDate);
         if (magicPass != null) {
            List<MagicPassSchedule> magicPassSchedules = getBookedMagicPassSchedules(magicPass.getSchedule(),
                  xPassItemsForDate);
            // Deduplication works as in getMagicPassesForGuests: with admitDuplicates false,
            // schedules that share a party hash collapse to one.
            if (admitDuplicates) {
               schedules.addAll(magicPassSchedules);
            } else {
               for (MagicPassSchedule schedule : magicPassSchedules) {
                  temporalSchedules.put(schedule.generatePartyHashCode(), schedule);
               }
            }
            
         }
      }
      if (temporalSchedules.size() > 0) {
         schedules.addAll(temporalSchedules.values());
      }
      return schedules;
   }
   
   /**
    * This method will identify the magic pass schedules that belongs to the member, for
    * the selected date which has been redeemed. After we have all redeemed schedules, we add the 
    * property hasRedeemedFastPass to the FastPassMember in order  to identify for the UI which member 
    * has a Redeemed FastPass for the selected date.
    * @param itineraryCalendar
    * @param selectedGuests
    */
   public void identifyRedeemedMagicPassesForGuests(ItineraryCalendar itineraryCalendar, List<FastPassMember> selectedGuests){
      checkNotNull(itineraryCalendar, "Itinerary calendar could not be null");
      // Calendar items are fetched for the xids of selectedGuests on selectedDate, but the loop
      // below marks members of the whole group.
      List<ItineraryItem> itineraryItems = itineraryCalendar.getItineraryItemsForGuestsAndDate(getSelectedMembersXIds(selectedGuests), selectedDate);
      Iterable<XPassItem> filteredIterable = Iterables.filter(itineraryItems, XPassItem.class);
      List<XPassItem> xPassItemsForDate = Lists.newArrayList(filteredIterable);
      for (FastPassMember fastPassMember : getFastPassMembers()) {
         MagicPass magicPass = fastPassMember.getMagicPass(selectedDate);
         if (magicPass != null) {
            List<MagicPassSchedule> magicPassSchedules = getRedeemedMagicPassSchedules(magicPass.getSchedule(),
                  		xPassItemsForDate);
            // The flag and the notification text are only ever set here, never reset, so a member
            // marked in an earlier call stays marked.
            if (magicPassSchedules != null && !magicPassSchedules.isEmpty()){
            	fastPassMember.setHasRedeemedFastPass(true);
            	fastPassMember.setNotification("Has redeemed FastPass+");
            }
         }
      }
   }

	/**
	 * Returns the magic pass schedules whose xPass items are booked.
	 * @param magicPassSchedules
	 * @param itineraryItemsForDate
	 * @return the booked schedules
	 */
	private List<MagicPassSchedule> getBookedMagicPassSchedules(List<MagicPassSchedule> magicPassSchedules,
			List<XPassItem> itineraryItemsForDate) {
		List<MagicPassSchedule> bookedItems = newArrayList();
		if (magicPassSchedules != null && !magicPassSchedules.isEmpty()) {
			// For each schedule, scans the items for one whose id equals the schedule's xPass id.
			// A matching id with any other status keeps the scan going.
			for (MagicPassSchedule magicPassSchedule : magicPassSchedules) {
				for (XPassItem xPassItemForDate: itineraryItemsForDate) {
					if (xPassItemForDate.getId().equals(magicPassSchedule.getxPassId())) {
						if (xPassItemForDate.getFastPassStatus()==FastPassStatus.BOOKED) {
							bookedItems.add(magicPassSchedule);
							// Stops at the first BOOKED match, so each schedule is added at most
							// once even if several items match.
							break;
						}
					}
				}
			}
		}
		return bookedItems;
	}
	
	private List<MagicPassSchedule> getRedeemedMagicPassSchedules(List<MagicPassSchedule> magicPassSchedules,
			List<XPassItem> itineraryItemsForDate) {
		List<MagicPassSchedule> redeemedItems = newArrayList();
		if (magicPassSchedules != null && !magicPassSchedules.isEmpty()) {
			for (MagicPassSchedule magicPassSchedule : magicPassSchedules) {
				for (XPassItem xPassItemForDate: itineraryItemsForDate) {
					if (xPassItemForDate.getId().equals(magicPassSchedule.getxPassId())) {
						// The same matching as getBookedMagicPassSchedules, but it keeps schedules
						// whose item is REDEEMED; at most one entry per schedule because of the
						// break.
						if (xPassItemForDate.getFastPassStatus()==FastPassStatus.REDEEMED) {
							redeemedItems.add(magicPassSchedule);
							break;
						}
					}
				}
			}
		}
		return redeemedItems;
	}
   
   /**
    * Returns the xids in the order of the members, one per member, duplicates included.
    */
   private List<String> getSelectedMembersXIds(List<FastPassMember> selectedMembers ) {
      List<String> guestIds = newArrayList();
      for (FastPassMember member : selectedMembers) {
         guestIds.add(member.getXid());
      }
      return guestIds;
   }

	/**
	 * Each flow type carries a modify flag that isModifyFlow reads. NEW is the only one set to
	 * false.
	 */
	public enum FlowType {
		NEW(false),
		MODIFY(true),
		MODIFY_FROM_MY_PLANS(true),
		MODIFY_FROM_MY_RESERVATIONS(true);
		
		private boolean modify;
		
		FlowType(boolean isModify) {
			modify = isModify;
		}
		
	}

}
