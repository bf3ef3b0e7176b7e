/*
 * Supplies the service endpoint URLs plus an int telling callers which friends-by-plans URL style
 * to use.
 */
package com.evtetec.wdpro.friendsservices;

public interface FriendEnvironment {

  /**
   * The two values that the version getter's result is compared against; new style is 0 and old
   * style is 1.
   */
  int F_AND_F_FRIENDS_BY_PLANS_NEW_URL_VERSION = 0;
  int F_AND_F_FRIENDS_BY_PLANS_OLD_URL_VERSION = 1;

  String getAssemblyServiceUrl();

  String getFriendsByPlansServiceUrl();

  String getApimExpandServiceUrl();

  int getFriendsByPlansAPIURLVersion();
}
