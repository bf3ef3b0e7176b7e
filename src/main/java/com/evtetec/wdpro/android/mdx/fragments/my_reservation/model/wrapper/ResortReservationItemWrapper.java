/*
 * Presents a MyResortReservation as a ResortReservationItem. Getters read from the wrapped
 * reservation, and the two date setters write back into it, so a date changed through this wrapper
 * is visible on the reservation. Derived values (start date, party mix, resort, room and guest
 * profiles) are built anew on each call rather than cached.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.Guest;
import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.MyResortReservation;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningEvent;
import com.evtetec.wdpro.android.mdx.models.my_plan.Resort;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.friendsservices.model.Profile;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ResortReservationItemWrapper extends ResortReservationItem {

  private static final long serialVersionUID = 0L;
  private MyResortReservation mReservation;

  public ResortReservationItemWrapper(MyResortReservation reservation) {
    // Rejects null at construction with a NullPointerException, which lets every override use
    // mReservation without a check.
    Preconditions.checkNotNull(reservation);
    mReservation = reservation;
  }

  @Override
  public String getId() {
    return mReservation.getId();
  }

  @Override
  public String getArrivalDateTime() {
    return mReservation.getArrivalDateTime();
  }

  @Override
  public String getDepartureDateTime() {
    return mReservation.getDepartureDateTime();
  }

  @Override
  public void setArrivalDateTime(String date) {
    // Writes through to the wrapped reservation, so getStartDateTime parses the new value on its
    // next call.
    mReservation.setArrivalDateTime(date);
  }

  @Override
  public void setDepartureDateTime(String date) {
    mReservation.setDepartureDateTime(date);
  }

  @Override
  public Date getStartDateTime() {
    // A null or empty arrival returns null without parsing; otherwise the arrival text is parsed
    // with the TimeUtility timestamp formatter.
    if (!TextUtils.isEmpty(mReservation.getArrivalDateTime())) {
      try {
        return TimeUtility.getSFTimeStampFormatter().parse(mReservation.getArrivalDateTime());
      } catch (ParseException e) {
        // A parse failure is logged with the offending text and falls through to return null, so
        // callers must handle null.
        DLog.e(e, "Failed to parse " + mReservation.getArrivalDateTime());
      }
    }
    return null;
  }

  @Override
  public String getReservationNumber() {
    return mReservation.getReservationNumber();
  }

  @Override
  public DiningEvent.PartyMix getPartymix() {
    // A new wrapper is built on each call; a missing party mix is passed on as null, which
    // PartyMixWrapper reads as zero counts.
    return new PartyMixWrapper(mReservation.getPartyMix());
  }

  @Override
  public Resort getResort() {
    // A fresh Resort is built on each call, filled only with the facility name and id.
    Resort resort = new Resort();
    resort.setName(mReservation.getFacilityName());
    resort.setId(mReservation.getFacilityId());
    return resort;
  }

  @Override
  public String getName() {
    return mReservation.getFacilityName();
  }

  @Override
  public ResortReservationItem.Room getRoom() {
    // Only the description is filled, taken from the reservation's room type.
    ResortReservationItem.Room room = new ResortReservationItem.Room();
    room.setDescription(mReservation.getRoomType());
    return room;
  }

  @Override
  public List<Profile> getGuests() {
    List<Profile> profiles = null;
    // Returns null when the reservation has no guests. Unlike the dining wrapper, these profiles
    // carry no guest identifiers.
    if (mReservation.getGuests() != null) {
      profiles = Lists.newArrayList();
      for (Guest guest : mReservation.getGuests()) {
        Profile profile = new Profile();
        // The avatar is copied only when it holds an image avatar, so an avatar without one leaves
        // the profile's avatar unset.
        if (guest.getAvatar() != null && guest.getAvatar().getImageAvatar() != null) {
          profile.setAvatar(guest.getAvatar());
        }
        profile.setDateOfBirth(guest.getDateOfBirth());
        profile.setLastName(guest.getLastName());
        profile.setFirstName(guest.getFirstName());
        profile.setTitle(guest.getTitle());
        profile.setSuffix(guest.getSuffix());
        profiles.add(profile);
      }
    }
    return profiles;
  }

}
