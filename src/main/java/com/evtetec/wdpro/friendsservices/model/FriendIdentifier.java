/*
 * Friend record that Gson fills: the access classification comes from the JSON key
 * classificationTo, the group classification from groupClassificationCode, and guestIdentifiers
 * holds the guest identifiers.
 */
package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class FriendIdentifier {

  @SerializedName("classificationTo")
  public FriendDTO.AccessClassificationTypeTo accessClassificationTo;
  @SerializedName("groupClassificationCode")
  private GroupClassificationType groupClassification;
  public List<Profile.GuestIdentifier> guestIdentifiers;

}
