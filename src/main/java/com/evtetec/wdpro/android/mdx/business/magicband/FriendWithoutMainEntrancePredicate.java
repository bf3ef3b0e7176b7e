package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.FriendWithMBC;
import com.evtetec.wdpro.friendsservices.model.GroupClassificationType;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

/**
 * Predicate accepting friends that are not tertiary and have no main entrance or guest pass
 * band among their MagicBands and Cards.
 */
public final class FriendWithoutMainEntrancePredicate implements Predicate<FriendWithMBC> {
  final MagicBandsHelper helper;
  
  public FriendWithoutMainEntrancePredicate(MagicBandsHelper helper){
    this.helper = helper;
  }

  @Override
  public boolean apply(FriendWithMBC friend) {
    // An empty band list counts as having no main entrance band, so a non-tertiary friend with no
    // bands is accepted. Tertiary friends are always rejected.
    final boolean containsMainEntranceBand = Iterables.any(friend.getMagicBandsAndCards(),
        helper.isMainEntranceOrGuestPassPredicate);
    return friend.getGroupClassification() != GroupClassificationType.TERTIARY
        && !containsMainEntranceBand;
  }
}
