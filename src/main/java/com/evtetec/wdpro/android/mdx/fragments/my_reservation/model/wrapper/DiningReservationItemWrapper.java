/*
 * Presents a MyDiningReservation through the DiningReservationItem type by overriding its getters
 * to read from the wrapped reservation. Simple fields pass straight through. The event, guest
 * profiles, owner id and facility are built or refreshed from the reservation's current data on
 * each call. The DiningEvent is stored in the parent once it is created, so later calls return the
 * same event with its party mix rewritten.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyDiningReservation;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.PartyMix;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningEvent;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.FoodBeverageFacility;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DiningReservationItemWrapper extends DiningReservationItem {

  private static final long serialVersionUID = 6051525135299726466L;
  /**
   * Source of every value the overrides return; the constructor stores the reference as given.
   */
  private MyDiningReservation mReservation;

  public DiningReservationItemWrapper(MyDiningReservation reservation) {
    mReservation = reservation;
  }

  @Override
  public String getId() {
    return mReservation.getId();
  }

  @Override
  public Date getStartDateTime() {
    return mReservation.getStartDateTime();
  }

  @Override
  public String getReservationNumber() {
    return mReservation.getReservationNumber();
  }

  @Override
  public String getStatus() {
    return mReservation.getStatus();
  }

  @Override
  public DiningEvent getEventDining() {
    // The event is created only on the first call and kept in the parent, so repeated calls share
    // one instance.
    if (super.getEventDining() == null) {
      super.setEventDining(new DiningEvent());
    }
    // party mix.
    PartyMix origin = mReservation.getPartyMix();
    DiningEvent.PartyMix mix = new DiningEvent.PartyMix();
    // When the reservation has no party mix, any party mix already on the event is kept. Counts
    // become strings, e.g. 2 adults gives "2".
    if (origin != null) {
      mix.setAdult(String.valueOf(origin.getNumberOfAdult()));
      mix.setChild(String.valueOf(origin.getNumberOfChild()));
      mix.setInfant(String.valueOf(origin.getNumberOfInfant()));
      mix.setJunior(String.valueOf(origin.getNumberOfJunior()));
      mix.setSenior(String.valueOf(origin.getNumberOfSenior()));

      super.getEventDining().setPartyMix(mix);
    }
    return super.getEventDining();
  }

  @Override
  public String getVipLevel() {
    // The int level is returned as its decimal string, e.g. 3 gives "3".
    return String.valueOf(mReservation.getVipLevel());
  }

  @Override
  public String getType() {
    return mReservation.getType();
  }

  @Override
  public List<Profile> getGuests() {
    List<Profile> profiles = null;
    // Returns null, not an empty list, when the reservation has no guests; otherwise it returns
    // one new Profile per guest, in the same order.
    if (mReservation.getGuests() != null) {
      List<Guest> guests = mReservation.getGuests();
      profiles = Lists.newArrayList();
      for (Guest guest : guests) {
        Profile profile = new Profile();
        if (guest.getAvatar() != null) {
          profile.setAvatar(guest.getAvatar());
        }
        profile.setDateOfBirth(guest.getDateOfBirth());
        profile.setLastName(guest.getLastName());
        profile.setFirstName(guest.getFirstName());
        profile.setTitle(guest.getTitle());
        profile.setSuffix(guest.getSuffix());
        // Each profile gets exactly one identifier, of type "xid", holding the guest's xid.
        ArrayList<Profile.GuestIdentifier> identifiers = Lists.newArrayList();
        Profile.GuestIdentifier xid = new Profile.GuestIdentifier();
        xid.setType("xid");
        xid.setValue(guest.getXid());
        identifiers.add(xid);
        profile.setGuestIdentifiers(identifiers);
        profiles.add(profile);
      }
    }
    return profiles;
  }

  @Override
  public String getOwnerXId() {
    String xid = null;
    if (mReservation.getGuests() != null) {
      // Iterables.find with a null default returns the first guest whose relationship text
      // contains the OWNER role name. When no guest matches it returns null instead of throwing,
      // so the method then returns null.
      Guest owner = Iterables.find(mReservation.getGuests(), new Predicate<Guest>() {
        @Override
        public boolean apply(Guest guest) {
          return (guest.getRelationship() != null && guest.getRelationship().contains(Profile.Role.OWNER.name()));
        }
      }, null);
      if (owner != null) {
        xid = owner.getXid();
      }
    }
    return xid;
  }

  @Override
  public String getFacilityId() {
    return mReservation.getFacilityId();
  }

  @Override
  public FoodBeverageFacility getFacility() {
    // The parent's facility is reused when set. A newly made one is not stored back, so without a
    // parent facility each call returns a different object. In both cases the id and name are
    // overwritten on every call.
    FoodBeverageFacility facility = super.getFacility();
    if (facility == null) {
      facility = new FoodBeverageFacility();
    }
    facility.setId(mReservation.getFacilityId());
    facility.setName(mReservation.getFacilityName());
    return facility;
  }
}
