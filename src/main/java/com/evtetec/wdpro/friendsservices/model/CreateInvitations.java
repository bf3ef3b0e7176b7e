package com.evtetec.wdpro.friendsservices.model;

import java.util.List;

/**
 * Bean holding the Invitations to create.
 */
public final class CreateInvitations {

  /**
   * List of Guest Invitations.
   */
  public List<Invitation> invitations;

  /**
   * Each constant's value differs from name(). For example, FRIEND_FAMILY holds "friend-family".
   */
  public enum InvitationType {

    Convert("convert"), FRIEND_FAMILY("friend-family");

    public String value;

    InvitationType(String value) {
      this.value = value;
    }

  }

}
