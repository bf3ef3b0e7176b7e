/*
 * Guava function for mapping party members to their ids; a null element is rejected with
 * NullPointerException before getId is called.
 */
package com.evtetec.wdpro.service.business.tranformer;

import com.evtetec.wdpro.service.model.PartyMember;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

/**
 * Maps a PartyMember entity to its id
 * 
 */
public final class PartyMemberIdFunction implements Function<PartyMember, String> {

  @Override
  public String apply(final PartyMember input) {
    Preconditions.checkNotNull(input, "The server returns null inside a list");
    return input.getId();
  }


}
