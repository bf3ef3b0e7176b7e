/*
 * Presents a friends-service Profile as a Friend by forwarding each overridden getter to the
 * wrapped profile. The values therefore follow the profile's current state.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper;

import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.Profile;

public class FriendWrapper extends Friend {

  private static final long serialVersionUID = 1L;
  /**
   * Delegate for every override, stored as given by the constructor.
   */
  private Profile profile;

  public FriendWrapper(Profile profile) {
    this.profile = profile;
  }

  @Override
  public String getGuid() {
    return profile.getGuid();
  }

  @Override
  public String getXid() {
    return profile.getXid();
  }

  @Override
  public String getFirstName() {
    return profile.getFirstName();
  }

  @Override
  public String getLastName() {
    return profile.getLastName();
  }

  @Override
  public String getGuestType() {
    return profile.getGuestType();
  }

  @Override
  public String getTitle() {
    return profile.getTitle();
  }

  @Override
  public String getAge() {
    // The age is computed by the profile on each call and returned as its decimal string, e.g. 34
    // gives "34".
    return String.valueOf(profile.calculateAge());
  }

  @Override
  public String getDateOfBirth() {
    return profile.getDateOfBirth();
  }

  @Override
  public String getMiddleName() {
    return profile.getMiddleName();
  }

  @Override
  public String getSuffix() {
    return profile.getSuffix();
  }

  @Override
  public String getSwid() {
    return profile.getSwid();
  }
}
