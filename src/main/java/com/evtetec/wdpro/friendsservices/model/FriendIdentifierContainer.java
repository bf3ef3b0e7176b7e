/*
 * Holds friend identifiers. The constructor sets friends to an immutable empty list, so it stays
 * non-null until code replaces it.
 */
package com.evtetec.wdpro.friendsservices.model;

import java.util.Collections;
import java.util.List;

public class FriendIdentifierContainer {

  public List<FriendIdentifier> friends;

  public FriendIdentifierContainer() {
    this.friends = Collections.emptyList();
  }

}
