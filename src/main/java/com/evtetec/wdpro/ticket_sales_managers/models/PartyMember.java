package com.evtetec.wdpro.ticket_sales_managers.models;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

/**
 * One guest of the user's party in the party-member list. Members are ordered by display name
 * (case-insensitive), then by guest id, so two entries for the same guest compare as equal.
 */
public final class PartyMember implements ViewType, Comparable<PartyMember> {
  private final String guestId;
  private final String displayName;
  private final String avatarUrl;

  public PartyMember(String guestId, String displayName, String avatarUrl) {
    this.guestId = Preconditions.checkNotNull(guestId, "guestId cannot be null");
    this.displayName = Strings.nullToEmpty(displayName);
    this.avatarUrl = avatarUrl;
  }

  public String getGuestId() {
    return guestId;
  }

  public String getDisplayName() {
    return displayName;
  }

  public String getAvatarUrl() {
    return avatarUrl;
  }

  @Override public int getViewType() {
    return ViewType.PARTY_MEMBER;
  }

  @Override public int compareTo(PartyMember other) {
    int byName = displayName.compareToIgnoreCase(other.displayName);
    return byName != 0 ? byName : guestId.compareTo(other.guestId);
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PartyMember)) return false;
    PartyMember that = (PartyMember) o;
    return compareTo(that) == 0;
  }

  @Override public int hashCode() {
    return Objects.hashCode(displayName.toLowerCase(java.util.Locale.US), guestId);
  }
}
