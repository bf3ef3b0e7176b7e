package com.evtetec.wdpro.family_and_friends_ui.analytics;

import com.evtetec.wdpro.family_and_friends_ui.model.UIManagedFriend;
import com.evtetec.wdpro.family_and_friends_ui.model.UIPerson;
import com.google.common.base.Predicate;

public final class AddAGuestAnalyticsHelper$1 implements Predicate {
  final AddAGuestAnalyticsHelper outer;

  public AddAGuestAnalyticsHelper$1(AddAGuestAnalyticsHelper outer) {
    this.outer = outer;
  }

  @Override
  public final boolean apply(Object input) {
    UIPerson uiPerson = (UIPerson) input;
    // True only for UIManagedFriend. A non-UIPerson input throws ClassCastException; null gives
    // false.
    return uiPerson instanceof UIManagedFriend;
  }
}
