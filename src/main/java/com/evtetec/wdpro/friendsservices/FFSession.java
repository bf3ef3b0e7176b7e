/*
 * Session contract for friend services: login check, the session's two ids, and a writable
 * family-and-friends id list.
 */
package com.evtetec.wdpro.friendsservices;

import java.util.List;

public interface FFSession {

  boolean isUserLoggedIn();

  String getXid();

  void setFamilyAndFriendsPlusMeIds(List<String> familyAndFriendsPlusMeIds);

  String getSwid();
}
