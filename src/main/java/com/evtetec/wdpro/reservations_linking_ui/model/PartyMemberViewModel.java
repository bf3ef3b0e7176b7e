/*
 * Immutable display pair of a party member's name and avatar URL, which may be null.
 */
package com.evtetec.wdpro.reservations_linking_ui.model;

public final class PartyMemberViewModel {
  public final String name;
  public final String avatarUrl;

  public PartyMemberViewModel(String name, String avatarUrl) {
    this.name = name;
    this.avatarUrl = avatarUrl;
  }
}
