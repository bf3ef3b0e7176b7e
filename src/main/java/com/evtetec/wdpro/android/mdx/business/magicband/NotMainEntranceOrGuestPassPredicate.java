package com.evtetec.wdpro.android.mdx.business.magicband;

import com.evtetec.wdpro.android.mdx.models.magicband.MagicBand;
import com.google.common.base.Predicate;

/**
 * Predicate accepting MagicBands/Cards that are neither a main entrance nor a guest pass.
 */
public final class NotMainEntranceOrGuestPassPredicate implements Predicate<MagicBand> {

  final MagicBandsHelper helper;

  public NotMainEntranceOrGuestPassPredicate(MagicBandsHelper helper) {
    this.helper = helper;
  }

  @Override
  public boolean apply(MagicBand magicBand) {
    // Exact inverse of the helper's main-entrance-or-guest-pass predicate, since both call the
    // same MagicBand method.
    return !magicBand.isMainEntranceOrGuestPass();
  }
}
