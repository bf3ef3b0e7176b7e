/*
 * Groups FastPass party members by relationship. A transform turns each map entry of relationship
 * to members into a group, and the parcel support rebuilds groups whose members are
 * FastPassPartyMemberOnParty instances.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberRelationship;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class FastPassPartyMemberOnPartyGroupByRelationship  extends BasePartyMemberGroupByRelationship {

    public static final Parcelable.Creator<BasePartyMemberGroupByRelationship> CREATOR =
            new Parcelable.Creator<BasePartyMemberGroupByRelationship>() {

              @Override
              public BasePartyMemberGroupByRelationship createFromParcel(Parcel source) {
                // Rebuilds a group through the Parcel constructor, which leaves all reading to the
                // base class.
                return new FastPassPartyMemberOnPartyGroupByRelationship(source);
              }

              @Override
              public BasePartyMemberGroupByRelationship[] newArray(int size) {
                return new FastPassPartyMemberOnPartyGroupByRelationship[size];
              }
            };

  protected FastPassPartyMemberOnPartyGroupByRelationship(PartyMemberRelationship relationship,
                                                          List<FastPassPartyMemberModel> members) {
    super(relationship, members);
  }

  protected FastPassPartyMemberOnPartyGroupByRelationship(Parcel in) {
    super(in);
  }

  @Override
  protected final Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator() {
    return FastPassPartyMemberOnParty.CREATOR;
  }

  public static Function<Map.Entry<PartyMemberRelationship, Collection<FastPassPartyMemberModel>>,
      BasePartyMemberGroupByRelationship> getMapEntryToPartiesByDateTransformFunction() {
    return new Function<Map.Entry<PartyMemberRelationship, Collection<FastPassPartyMemberModel>>,
        BasePartyMemberGroupByRelationship>() {
      @Override
      public BasePartyMemberGroupByRelationship apply(Map.Entry<PartyMemberRelationship,
          Collection<FastPassPartyMemberModel>> input) {
        // A null entry fails here with NullPointerException carrying this message.
        Preconditions.checkNotNull(input, "Entry of PartyMemberRelationship - Collection<FastPassPartyMemberModel> cannot be null");
        // Copies the entry's collection into a new ArrayList, so the group gets its own list
        // rather than the map's collection.
        return new FastPassPartyMemberOnPartyGroupByRelationship(input.getKey(), Lists.newArrayList(input.getValue()));
      }
    };
  }
}
