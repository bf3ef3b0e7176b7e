package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Throwables;

import java.io.IOException;
import java.util.Map;

public final class PartyMemberTransformer {

  /**
   * Gets a transform function. Per each guest id, it will retrieve the corresponding {@link PartyMember} entity from
   * the party guest map.
   * 
   * @param partyGuests the party guests in a map.
   * @return the {@link com.google.common.base.Function} to transform th guest ids to party members.
   */
  public static Function<String, PartyMember> getTransformPartyMembersFunction(
      final Map<String, PartyMember> partyGuests) {
    // A new function per call. It reads the given map on every apply, so later changes to the map
    // are visible.
    return new Function<String, PartyMember>() {
      @Override
      public PartyMember apply(String partyGuestid) {
        PartyMember partyMember = partyGuests.get(partyGuestid);
        if (partyMember == null) {
          DLog.e("The server returns inconsistent data on a party");
          // Throwables.propagate wraps the checked IOException in a RuntimeException and throws
          // it. The return below is therefore reached only with a non-null member.
          Throwables.propagate(new IOException("The server returns inconsistent data on a party"));
        }
        return partyMember;
      }
    };
  }

}
