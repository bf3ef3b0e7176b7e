/*
 * Adapts the reservation PartyMix, whose counts are ints, to DiningEvent.PartyMix, whose
 * per-category getters return strings. A null mix is accepted and reads as an empty party: "0" for
 * each category and 0 participants.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.wrapper;

import com.evtetec.wdpro.android.mdx.fragments.my_reservation.model.PartyMix;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningEvent;

public class PartyMixWrapper extends DiningEvent.PartyMix {

  private static final long serialVersionUID = 1046198083585651298L;
  private PartyMix mPartyMix;

  public PartyMixWrapper(PartyMix mix) {
    mPartyMix = mix;
  }

  @Override
  public String getAdult() {
    // The count becomes its decimal string, e.g. 2 adults gives "2"; without a mix the result is
    // "0".
    return mPartyMix != null ? String.valueOf(mPartyMix.getNumberOfAdult()) : String.valueOf("0");
  }

  @Override
  public String getChild() {
    return mPartyMix != null ? String.valueOf(mPartyMix.getNumberOfChild()) : String.valueOf("0");
  }

  @Override
  public String getInfant() {
    return mPartyMix != null ? String.valueOf(mPartyMix.getNumberOfInfant()) : String.valueOf("0");
  }

  @Override
  public String getJunior() {
    return mPartyMix != null ? String.valueOf(mPartyMix.getNumberOfJunior()) : String.valueOf("0");
  }

  @Override
  public String getSenior() {
    return mPartyMix != null ? String.valueOf(mPartyMix.getNumberOfSenior()) : String.valueOf("0");
  }

  @Override
  public int getNumberOfParticipants() {
    // Sums six counts, including getNumberOfGuests, which has no string getter here. For example,
    // 2 adults, 1 child and 0 in every other count give 3.
    return mPartyMix != null ? mPartyMix.getNumberOfAdult()
        + mPartyMix.getNumberOfChild()
        + mPartyMix.getNumberOfGuests()
        + mPartyMix.getNumberOfInfant()
        + mPartyMix.getNumberOfJunior()
        + mPartyMix.getNumberOfSenior()
        : 0;
  }

}
