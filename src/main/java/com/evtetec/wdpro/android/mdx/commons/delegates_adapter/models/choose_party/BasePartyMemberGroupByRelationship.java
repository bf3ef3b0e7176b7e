/*
 * Groups party members under one PartyMemberRelationship so the group can travel in an Android
 * Parcel. writeToParcel writes the relationship's enum name and then the typed member list, and
 * the Parcel constructor reads them back in that same order, so the two must change together.
 * Subclasses supply the Creator that rebuilds members, and the base constructor calls it before
 * any subclass field initializers run. The static function picks a relationship key for each
 * member.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberModel;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePartyMemberGroupByRelationship implements Parcelable {
    private final PartyMemberRelationship relationship;

    public final List<FastPassPartyMemberModel> members;

    protected BasePartyMemberGroupByRelationship(PartyMemberRelationship relationship,
                                                 List<FastPassPartyMemberModel> members) {
        this.relationship = relationship;
        this.members = members;
    }

    protected abstract Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator();

    protected BasePartyMemberGroupByRelationship(Parcel in) {
        // valueOf throws IllegalArgumentException if the parcel holds a name that is not one of
        // the enum constants.
        relationship = PartyMemberRelationship.valueOf(in.readString());
        members = new ArrayList<>();
        in.readTypedList(members, getFastPassPartyMemberCreator());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(relationship.name());
        dest.writeTypedList(members);
    }

    // Method used to return a relationship depending on each model (Guest Pass or Family/Friend) to be used later as
    // a key for the Multimap
    public static Function<? super FastPassPartyMemberModel, PartyMemberRelationship>
            getMultimapByOperationalDateFunction() {
        return new Function<FastPassPartyMemberModel, PartyMemberRelationship>() {
            @Override
            public PartyMemberRelationship apply(FastPassPartyMemberModel item) {
                Preconditions.checkNotNull(item);
                // A mepSerialNumber of 0 maps to FAMILY_AND_FRIEND, and any other value, for
                // example 3, maps to GUEST_PASS. A null item throws NullPointerException.
                return (item.mepSerialNumber == 0) ? PartyMemberRelationship.FAMILY_AND_FRIEND :
                        PartyMemberRelationship.GUEST_PASS;
            }
        };
    }
}
