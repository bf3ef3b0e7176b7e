package com.evtetec.wdpro.friendsservices.model;

/**
 * {@link FriendEntries} mapper.
 */
public final class FriendEntriesMapper {

  public FriendMapper friendMapper;

  /**
   * Each mapper creates its own FriendMapper; the field is public and can be replaced.
   */
  public FriendEntriesMapper() {
    this.friendMapper = new FriendMapper();
  }

}
