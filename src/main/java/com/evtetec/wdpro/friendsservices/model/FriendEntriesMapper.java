package com.evtetec.wdpro.friendsservices.model;

import com.evtetec.wdpro.friendsservices.model.dto.FriendDTO;

import java.util.ArrayList;
import java.util.List;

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

  /**
   * Maps each friend in order; a null list gives no friends.
   */
  public FriendEntries map(List<FriendDTO> friends) {
    List<Friend> mapped = new ArrayList<>();
    if (friends != null) {
      for (FriendDTO friend : friends) {
        mapped.add(friendMapper.map(friend));
      }
    }
    return new FriendEntries(mapped);
  }
}
