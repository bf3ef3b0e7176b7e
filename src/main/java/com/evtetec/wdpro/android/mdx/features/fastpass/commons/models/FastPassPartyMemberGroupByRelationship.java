/*
 * Specialises the base party-group model for FastPass party members. It supplies the member
 * creator the base class requests and a CREATOR for parcelling.
 * getMapEntryToPartiesByDateTransformFunction turns each entry of a relationship-to-members map
 * into a group, so a whole map's entry set can be transformed into a list of groups.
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

/**
 * FastPassPartyMemberGroupByRelationship is a model to represent a FastPass+ party group.
 */
public final class FastPassPartyMemberGroupByRelationship extends BasePartyMemberGroupByRelationship {

    /**
     * Typed on the base class so it can stand wherever a base-class creator is expected, while
     * always building this subclass.
     */
    public static final Parcelable.Creator<BasePartyMemberGroupByRelationship> CREATOR = new Parcelable.Creator<BasePartyMemberGroupByRelationship>() {
        @Override
        public BasePartyMemberGroupByRelationship createFromParcel(Parcel in) {
            return new FastPassPartyMemberGroupByRelationship(in);
        }

        @Override
        public BasePartyMemberGroupByRelationship[] newArray(int size) {
            return new FastPassPartyMemberGroupByRelationship[size];
        }
    };


    /**
     * Protected, so code outside the package and its subclasses gets groups from the transform
     * function or the Parcel creator.
     */
    protected FastPassPartyMemberGroupByRelationship(PartyMemberRelationship relationship,
                                                     List<FastPassPartyMemberModel> fastPassPartyModelList) {
        super(relationship, fastPassPartyModelList);
    }

    protected FastPassPartyMemberGroupByRelationship(Parcel p) {
        // Reading the Parcel is left entirely to the base constructor.
        super(p);
    }

    @Override
    protected Parcelable.Creator<FastPassPartyMemberModel> getFastPassPartyMemberCreator() {
        // Supplies FastPassPartyMemberModel.CREATOR wherever the base class asks for the member
        // creator.
        return FastPassPartyMemberModel.CREATOR;
    }




    public static Function<Map.Entry<PartyMemberRelationship, Collection<FastPassPartyMemberModel>>, BasePartyMemberGroupByRelationship> getMapEntryToPartiesByDateTransformFunction() {
        return new Function<Map.Entry<PartyMemberRelationship, Collection<FastPassPartyMemberModel>>, BasePartyMemberGroupByRelationship>() {
            public BasePartyMemberGroupByRelationship apply(final Map.Entry<PartyMemberRelationship, Collection<FastPassPartyMemberModel>> entry) {
                // A null entry fails fast with a NullPointerException carrying this message,
                // instead of failing later on getKey.
                Preconditions.checkNotNull(entry, "Entry of PartyMemberRelationship - Collection<FastPassPartyMemberModel> cannot be null");
                // The member collection is copied into a new ArrayList because the constructor
                // takes a List. Later changes to the map's collection do not reach the group.
                return new FastPassPartyMemberGroupByRelationship(entry.getKey(), Lists.newArrayList(entry.getValue()));
            }
        };
    }

}
