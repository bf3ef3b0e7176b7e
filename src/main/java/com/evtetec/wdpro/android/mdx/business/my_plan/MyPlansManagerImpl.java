/*
 * Saves, removes and reads itinerary items by combining the plan, friend and user API clients with
 * the local facility DAO. The save, remove and retrieve methods each return an event object. An
 * IOException is logged and stored on that event instead of being thrown. Precondition failures
 * escape to the caller, and so does an unsupported type when saving. Detail and by-date retrieval
 * both load the current profile and friend list first, then resolve facility records from the DAO.
 * The class keeps only its injected collaborators, so its methods need no particular call order.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.UserApiClient;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans.UserPlansByDate;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.manager.FacilityTypeContainer;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.friendsservices.model.FriendUtils;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Multimaps;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.inject.Inject;

public final class MyPlansManagerImpl implements MyPlansManager {

  /**
   * Plan service client; every save, remove and itinerary listing call goes through it.
   */
  private final MyPlanApiClient myPlanApiClient;
  /**
   * Supplies the friend list that is used to build party members, the friends left out of the
   * party, and the guest ids for the by-date query.
   */
  private final FriendApiClient friendApiClient;
  /**
   * Supplies the current user's profile. Its xid is matched against party members, and its swid
   * keys the by-date query.
   */
  private final UserApiClient userApiClient;
  /**
   * Local facility store, looked up by facility id when building details and when grouping plans
   * by day.
   */
  private final FacilityDAO facilityDAO;
  /**
   * Maps a facility to its type for the detail view's FacilityFinderItem.
   */
  private final FacilityTypeContainer facilityTypeContainer;

  @Inject
  public MyPlansManagerImpl(MyPlanApiClient myPlanApiClient, FriendApiClient friendApiClient,
      UserApiClient userApiClient, FacilityDAO facilityDAO, FacilityTypeContainer lookUpContainer) {
    this.myPlanApiClient = myPlanApiClient;
    this.friendApiClient = friendApiClient;
    this.userApiClient = userApiClient;
    this.facilityDAO = facilityDAO;
    this.facilityTypeContainer = lookUpContainer;
  }

  @Override
  public SaveItineraryEvent saveItineraryItem(ItineraryItem item, List<String> overridePartyMembers) {
    // Both checks throw NullPointerException before the try block, so they reach the caller
    // instead of the returned event.
    Preconditions.checkNotNull(item);
    Preconditions.checkNotNull(item.getItineraryType());
    SaveItineraryEvent saveEvent = new SaveItineraryEvent();
    boolean result;
    // Only null falls back to the item's own guest ids. An empty override list is passed on
    // unchanged and means something different from null.
    if (overridePartyMembers == null) {
      overridePartyMembers = item.getGuestIds();
    }

    try {
      switch (item.getItineraryType()) {
        case NON_BOOKABLE_ITINERARY_TYPE:
          result = myPlanApiClient
              .saveItineraryItem(item.getOwnerId(), item.getStartDateTime(), item.getEndDateTime(), overridePartyMembers,
                  item.getId(), item.getFacilityId(), item.getSelfLink());
          break;
        case PERSONAL_SCHEDULE_ITINERARY_TYPE:
          // Items of this type must be GuestEnteredItem instances. Otherwise the cast throws
          // ClassCastException, which the IOException handler does not catch.
          GuestEnteredItem guestEnteredItem = (GuestEnteredItem) item;
          result = myPlanApiClient
              .saveGuestEnteredItineraryItem(guestEnteredItem.getOwnerId(), guestEnteredItem.getStartDateTime(),
                  guestEnteredItem.getEndDateTime(), overridePartyMembers, guestEnteredItem.getId(),
                  guestEnteredItem.getSelfLink(), guestEnteredItem.getLocation(), guestEnteredItem.getDescription(),
                  guestEnteredItem.getName());
          break;
        default:
          // Any other type, dining included, is rejected here. This exception is not an
          // IOException, so it propagates to the caller instead of being stored on the event.
          throw new IllegalArgumentException(
              "Trying to save ItineraryItem of type " + item.getItineraryType() + " is not supported. ");
      }

      // Mirrors the client's boolean reply and is set only when no IOException occurred.
      saveEvent.success = result;
    } catch (IOException e) {
      DLog.e(e, "Exception while trying to save an ItineraryItem of type " + item.getItineraryType());
      saveEvent.setException(e);
    }

    return saveEvent;
  }


  @Override
  public RemoveItineraryEvent removeItineraryItem(ItineraryItem item) {
    Preconditions.checkNotNull(item);
    Preconditions.checkNotNull(item.getItineraryType());
    RemoveItineraryEvent removeEvent = new RemoveItineraryEvent();

    try {
      switch (item.getItineraryType()) {
        // The two guest-managed types are removed through the item's self link. Dining items are
        // removed through their id.
        case NON_BOOKABLE_ITINERARY_TYPE:
        case PERSONAL_SCHEDULE_ITINERARY_TYPE:
          myPlanApiClient.removeItineraryItem(item.getSelfLink());
          break;
        case DINING_ITINERARY_TYPE:
          myPlanApiClient.removeDiningItem(item.getId());
          break;
        default:
          throw new IllegalArgumentException(
              "Trying to remove ItineraryItem of type " + item.getItineraryType() + " is not supported.");
      }
      // Set as soon as the client call returns without throwing.
      removeEvent.success = true;
    } catch (Exception e) {
      // The handler catches Exception, not just IOException, so an unsupported type's
      // IllegalArgumentException ends up on the event instead of propagating.
      DLog.e(e, "Exception while trying to remove an itinerary item");
      removeEvent.setException(e);
    }

    return removeEvent;
  }

  /**
   * Fills facility data, party members and the friends not in the party. An IOException is logged
   * and stored on the returned event.
   */
  @Override
  public ItineraryDetailEvent retrieveItineraryDetailData(ItineraryItem nonBookable) {
    Preconditions.checkNotNull(nonBookable);

    ItineraryDetail itineraryDetail = new ItineraryDetail();

    // facility info
    Facility facility = this.facilityDAO.findWithId(nonBookable.getFacilityId());

    // A facility id the DAO does not know leaves facilityFinderItem unset, and the rest of the
    // detail is still built.
    if (facility != null) {
      List<FacilityFacet> facilityFacets = this.facilityDAO.findFacetsByFacilityId(facility.getId());
      itineraryDetail.facilityFinderItem =
          new FacilityFinderItem(facility, facilityFacets, facilityTypeContainer.lookupByFacility(facility));
    }

    // facility facets
    itineraryDetail.facilityFacets = this.facilityDAO.findFacetsByFacilityId(nonBookable.getFacilityId());

    try {
      FriendEntries friendEntries = friendApiClient.retrieveFriends();
      Profile profile = userApiClient.getProfile();

      // If either call returns null, partyMembers and friendsAndFamilyList stay unset, yet the
      // event still reports a result.
      if (friendEntries != null && profile != null) {

        List<Friend> friends = friendEntries.friends;
        List<Friend> nonBookableGuests = nonBookable.getGuests();

        // party details
        List<Profile> resultProfiles = new ArrayList<>();
        if (!CollectionsUtils.isNullOrEmpty(nonBookableGuests)) {
          // Guests are left out of the party if they have an empty xid or if their xid matches
          // neither the user nor any friend.
          for (Friend guest : nonBookableGuests) {
            String partyMemberXid = guest.getXid();

            if (!TextUtils.isEmpty(partyMemberXid)) {

              // if the guest is the current user, add the user's own profile to the party
              if (TextUtils.equals(profile.getXid(), partyMemberXid)) {
                resultProfiles.add(profile);
                continue;
              }

              Friend matchingFriend = FriendUtils.getFriendByXid(partyMemberXid, friends);
              if (matchingFriend != null) {
                // Each matched friend becomes a new Profile carrying only its avatar, birth date,
                // names, title, suffix and xid.
                Profile p = new Profile();
                if (matchingFriend.getAvatar() != null) {
                  p.setAvatar(matchingFriend.getAvatar());
                }
                p.setDateOfBirth(matchingFriend.getDateOfBirth());
                p.setLastName(matchingFriend.getLastName());
                p.setFirstName(matchingFriend.getFirstName());
                p.setTitle(matchingFriend.getTitle());
                p.setSuffix(matchingFriend.getSuffix());
                p.setXid(matchingFriend.getXid());

                resultProfiles.add(p);
              }
            }
          }
        }
        itineraryDetail.partyMembers = resultProfiles;

        // friends and family not selected for party
        List<Friend> allFriends = friendEntries.friends;
        List<Profile> unselectedList = new ArrayList<>();
        // Example: with friends A, B and C and guests [user, B], the party becomes [user profile,
        // B] and this list becomes [A, C]. The user is not appended because the user is already in
        // the party. Friend values go into a List of Profile, so Friend is a Profile subtype.
        for (Friend friend : allFriends) {
          if (friend != null && friend.getXid() != null) {
            if (!isFriendSelected(friend, resultProfiles)) {
              unselectedList.add(friend);
            }
          }
        }

        if (profile.getXid() != null) {
          if (!isFriendSelected(profile, resultProfiles)) {
            unselectedList.add(profile);
          }
        }
        itineraryDetail.friendsAndFamilyList = unselectedList;
      }
    } catch (IOException e) {
      // If either network call fails, the partly built detail is dropped and the event carries
      // only the exception.
      DLog.e(e.getMessage());
      ItineraryDetailEvent errorEvent = new ItineraryDetailEvent();
      errorEvent.setException(e);
      return errorEvent;
    }

    ItineraryDetailEvent itineraryDetailEvent = new ItineraryDetailEvent();
    itineraryDetailEvent.setResult(itineraryDetail);
    return itineraryDetailEvent;
  }

  /**
   * True when any listed profile has the same xid as the given one. It is a linear scan, so the
   * unselected pass costs friends times party-size comparisons.
   */
  private boolean isFriendSelected(final Profile profile, List<Profile> profiles) {
    return FluentIterable.from(profiles).firstMatch(new Predicate<Profile>() {
      @Override public boolean apply(Profile selected) {
        return selected.getXid().equals(profile.getXid());
      }
    }).isPresent();
  }

  @Override public MyPlansManager noCache() {
    return null;
  }

  @Override public MyPlansManager preload() {
    return null;
  }

  /**
   * How many days of plans the itinerary shows from the chosen date on.
   */
  private static final int USER_PLANS_DAYS = 180;

  @Override
  public UserPlansByDateEvent retrieveUserPlansByDate(Date from) {
    Preconditions.checkNotNull(from);
    UserPlansByDateEvent event = new UserPlansByDateEvent();
    try {
      Profile profile = userApiClient.getProfile();
      List<String> guests = new ArrayList<>();
      // The user's own xid goes first, followed by each friend with a non-empty xid. All of them
      // are queried in the participant role.
      guests.add(profile.getXid());
      for (Friend friend : friendApiClient.retrieveFriends().friends) {
        if (!TextUtils.isEmpty(friend.getXid())) {
          guests.add(friend.getXid());
        }
      }
      Calendar end = Calendar.getInstance();
      end.setTime(from);
      // Calendar.add rolls over month and year boundaries. The window therefore ends exactly 180
      // days after from, at the same time of day.
      end.add(Calendar.DAY_OF_MONTH, USER_PLANS_DAYS);
      // Every itinerary type is requested in one call.
      List<ItineraryItem> items = myPlanApiClient.retrieveItineraryItems(profile.getSwid(), guests, from, end.getTime(),
          Arrays.asList(Constants.ItineraryType.values()), MyPlanApiClient.GuestRole.PARTICIPANT_GUEST_ROLE);

      Map<String, Facility> facilities = new HashMap<>();
      for (ItineraryItem item : items) {
        String facilityId = item.getFacilityId();
        // Each distinct non-empty facility id is looked up only once. Ids the DAO does not know
        // are simply absent from the map given to the transform.
        if (!TextUtils.isEmpty(facilityId) && !facilities.containsKey(facilityId)) {
          Facility facility = facilityDAO.findWithId(facilityId);
          if (facility != null) {
            facilities.put(facilityId, facility);
          }
        }
      }
      // The day keys are yyyy-MM-dd, so their text order is the date order.
      Map<String, Collection<ItineraryItem>> byDay = new TreeMap<>(
          Multimaps.index(items, ItineraryItem.getMultimapByStartDateFunction(new Time())).asMap());
      List<UserPlansByDate> plans = new ArrayList<>();
      for (Map.Entry<String, Collection<ItineraryItem>> day : byDay.entrySet()) {
        // Each day bucket, visited in ascending key order, becomes one UserPlansByDate built
        // against the shared facility map.
        plans.add(UserPlansByDate.getMapEntryToPartiesByDateTransformFunction(facilities).apply(day));
      }
      event.setResult(plans);
    } catch (IOException e) {
      // A failure in the profile, friend or itinerary call leaves the result unset, and the event
      // carries the exception.
      DLog.e(e, "Exception while retrieving the plans by date");
      event.setException(e);
    }
    return event;
  }
}
