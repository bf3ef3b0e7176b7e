/*
 * Represents a party member who has a booking conflict. It pairs the member data from
 * FastPassPartyMemberModel with a MemberConflict type, the conflicting entitlement strings and
 * mutable flags for conflict handling. Models come from three paths: a service GuestConflicts
 * record expanded into one model per Conflict, an existing party member wrapped with a fixed
 * conflict type, or a Parcel. Static Guava Functions, Predicates and Comparators let callers
 * build, filter and sort lists of these with FluentIterable. Equality adds the conflict type to
 * the parent's equality check.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.service.model.Conflict;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.PartyMemberName;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class FastPassConflictPartyMemberModel extends FastPassPartyMemberModel implements Parcelable, ViewType {

    public final MemberConflict conflictType;

    /**
     * Not part of equals or hashCode, so two models that differ only in their entitlements are
     * equal.
     */
    public final List<String> conflictEntitlements;

    /**
     * Of the four mutable flags, writeToParcel stores only lastConflict. The other three come back
     * false after a parcel round trip.
     */
    public boolean lastConflict;

    public boolean conflictSolved;

    public boolean requestedToBeRemoved;

    public boolean requestAccessibilityFocus;


    /**
     * Used by the service-data factory method; every flag starts false.
     */
    private FastPassConflictPartyMemberModel(String id, String suffix, String firstName, String lastName, int mepSerialnumber, String avatarImageUrl,
                                             boolean gxpEligible, boolean loggedUser, MemberConflict conflictType,
                                             List<String> conflictEntitlements, GuestConflicts guestConflicts){
        super(id, suffix, firstName, lastName, mepSerialnumber, avatarImageUrl, gxpEligible, loggedUser, guestConflicts);
        this.conflictType = conflictType;
        this.conflictEntitlements = conflictEntitlements;
        lastConflict = false;
        conflictSolved = false;
        requestedToBeRemoved = false;
    }

    /**
     * Copies the member fields from an existing model and adds the conflict data. The suffix and
     * serial number are read through suffixOf and mepSerialNumberOf rather than directly.
     */
    public FastPassConflictPartyMemberModel(FastPassPartyMemberModel partyMemberModel,
                                            MemberConflict conflictType, List<String> conflictEntitlements){

        super(partyMemberModel.id, suffixOf(partyMemberModel), partyMemberModel.firstName, partyMemberModel.lastName,
                mepSerialNumberOf(partyMemberModel), partyMemberModel.avatarImageUrl, partyMemberModel.isGxpEligible(),
                partyMemberModel.loggedUser, partyMemberModel.guestConflicts);
        this.conflictType = conflictType;
        this.conflictEntitlements = conflictEntitlements;
        lastConflict = false;
    }

    /**
     * Delegates to sameMember, so the match ignores the conflict type. getPredicateToFilterMembers
     * relies on this.
     */
    public boolean isConflictForMember(FastPassPartyMemberModel partyMember) {
        return sameMember(partyMember);
    }

    @Override
    public boolean equals(Object other) {
        // Returns true only if the parent's equality holds, the other object is exactly this
        // class, and both conflict types are the same enum constant.
        boolean sameAsThis = super.equals(other);
        if (sameAsThis) {
            if (getClass() != other.getClass()){
                return false;
            }

            FastPassConflictPartyMemberModel otherConflict = (FastPassConflictPartyMemberModel) other;
            sameAsThis = this.conflictType == otherConflict.conflictType;
        }
        return sameAsThis;
    }

    @Override
    public int hashCode() {
        // Combines the parent hash with conflictType, so objects that are equal here also share a
        // hash.
        return Arrays.hashCode(new Object[] {super.hashCode(), conflictType});
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the parent fields first, then the conflict type, the entitlements and
        // lastConflict. The Parcel constructor reads them in the same order.
        super.writeToParcel(dest, flags);
        // MemberConflict goes in via writeSerializable and is cast back from readSerializable on
        // the reading side.
        dest.writeSerializable(conflictType);
        dest.writeStringList(conflictEntitlements);
        dest.writeByte((byte) (lastConflict ? 1 : 0));
    }

    protected FastPassConflictPartyMemberModel(Parcel in) {
        super(in);
        conflictType = (MemberConflict) in.readSerializable();
        List<String> entitlementsList = new ArrayList<>();
        in.readStringList(entitlementsList);
        conflictEntitlements = entitlementsList;
        lastConflict = in.readByte() != 0;
    }

    public static final Creator<FastPassConflictPartyMemberModel> CREATOR = new Creator<FastPassConflictPartyMemberModel>() {
        @Override
        public FastPassConflictPartyMemberModel createFromParcel(Parcel in) {
            return new FastPassConflictPartyMemberModel(in);
        }

        @Override
        public FastPassConflictPartyMemberModel[] newArray(int size) {
            return new FastPassConflictPartyMemberModel[size];
        }
    };

    /**
     * Wraps each member with the given conflict type and a new empty entitlement list. Because the
     * list is empty, these models never switch to a related conflict type.
     */
    private static Function<? super FastPassPartyMemberModel, FastPassConflictPartyMemberModel> createFromFastPassPartyMemberModelWithConflictFunction(final MemberConflict conflict) {
        return new Function<FastPassPartyMemberModel, FastPassConflictPartyMemberModel>() {
            @Override
            public FastPassConflictPartyMemberModel apply(FastPassPartyMemberModel input) {
                return new FastPassConflictPartyMemberModel(input, conflict, new ArrayList<String>());
            }
        };
    }

    public static Function<FastPassConflictPartyMemberModel, MemberConflict> extractMemberConflictFunction() {
        return new Function<FastPassConflictPartyMemberModel, MemberConflict>() {
            @Override
            public MemberConflict apply(FastPassConflictPartyMemberModel input) {
                return input.conflictType;
            }
        };
    }

    /**
     * Builds a model from service data. The conflict type is first mapped from the service
     * Conflict. It is then swapped for its related type when one exists and conflictEntitlements
     * is non-null and non-empty. For example, a type that has a related type and entitlements
     * ["a"] becomes the related type, but with [] it stays as it is. loggedUser is true when
     * loggedXid equals xid ignoring case, so loggedXid must be non-null.
     */
    public static FastPassConflictPartyMemberModel createNewInstanceOfFastPassConflictPartyMemberModel(
            String loggedXid, String xid, PartyMember input, String avatarUrl, Conflict conflict,
            List<String> conflictEntitlements, GuestConflicts guestConflicts) {

        PartyMemberName name = input.getName();
        MemberConflict conflictType = MemberConflict.getMemberConflict(conflict.getConflictType());
        if (conflictType.hasRelatedMemberConflict() &&
                conflictEntitlements != null && !conflictEntitlements.isEmpty()){
            conflictType = conflictType.relatedMemberConflict;
        }
        return new FastPassConflictPartyMemberModel(xid, name.getSuffix(), name.getFirstName(), name.getLastName(),
                input.getMepSerialNumber(), avatarUrl, input.isGxpEligible(),
                loggedXid.equalsIgnoreCase(xid), conflictType, conflictEntitlements, guestConflicts );
    }

    /**
     * Expands one GuestConflicts into an immutable list with one model per Conflict, in the order
     * of the conflicts. The party member is found by guest xid and the avatar url by that member's
     * avatar id, so the guest must be present in partyMemberMap.
     */
    public static Function<GuestConflicts, List<FastPassConflictPartyMemberModel>> guestConflictsListToFastPassConflictPartyMemberModel(
            final String loggedXid, final Map<String, PartyMember> partyMemberMap, final Map<String, String> imageUrlsMap) {
        return new Function<GuestConflicts, List<FastPassConflictPartyMemberModel>>() {

            @Override
            public List<FastPassConflictPartyMemberModel> apply(GuestConflicts input) {

                final String guestXid = input.getGuestXid();
                final PartyMember partyMember = partyMemberMap.get(guestXid);
                final String avatarUrl = imageUrlsMap.get(partyMember.getAvatarId());

                // ImmutableList.copyOf runs the lazy FluentIterable transform right away, so each
                // model is built once instead of on every iteration.
                return ImmutableList.copyOf(FluentIterable.from(input.getConflicts())
                        .transform(getConflictsToFastPassConflictPartyMemberModel(
                                loggedXid,
                                partyMember,
                                avatarUrl,
                                input)));

            }
        };
    }

    /**
     * Every Conflict for the guest shares the same member, avatar url and GuestConflicts; only the
     * conflict type and entitlements vary. The member's own id, not the guest xid, becomes the
     * model id.
     */
    public static Function<Conflict, FastPassConflictPartyMemberModel> getConflictsToFastPassConflictPartyMemberModel(
            final String loggedXid,
            final PartyMember partyMember,
            final String avatarUrl,
            final GuestConflicts guestConflicts) {
        return new Function<Conflict, FastPassConflictPartyMemberModel>() {

            @Override
            public FastPassConflictPartyMemberModel apply(Conflict input) {
                return createNewInstanceOfFastPassConflictPartyMemberModel(loggedXid,
                        partyMember.getId(), partyMember, avatarUrl,
                        input, input.getEntitlements(),
                        guestConflicts);
            }
        };
    }

    /**
     * Keeps the conflicts that belong to the given member, whatever their conflict type.
     */
    public static Predicate<FastPassConflictPartyMemberModel> getPredicateToFilterMembers(final FastPassPartyMemberModel fastPassPartyMemberModel){
        return new Predicate<FastPassConflictPartyMemberModel>() {

            @Override
            public boolean apply(FastPassConflictPartyMemberModel input) {
                return input.isConflictForMember(fastPassPartyMemberModel);
            }
        };
    }

    @Override
    public int getViewType() {
        return 10011;
    }

    /**
     * Turns each member that fails the eligibility predicate into a NOT_GXP_ELIGIBLE conflict and
     * drops eligible members. The result is a mutable ArrayList, so callers can add to it, and an
     * empty input gives an empty list.
     */
    public static List<FastPassConflictPartyMemberModel> createNotGxpEligibleConflictsFromPartyMemberList(List<FastPassPartyMemberModel> members) {
        return Lists.newArrayList(ImmutableList.copyOf(FluentIterable
                .from(members)
                .filter(Predicates.not(PartyMemberModel.getIsEligibleMemberFunction()))
                .transform(createFromFastPassPartyMemberModelWithConflictFunction(MemberConflict.NOT_GXP_ELIGIBLE))));
    }

    /**
     * Works like the method above, but keeps the members the block-list predicate accepts and tags
     * them BLOCKLIST.
     */
    public static List<FastPassConflictPartyMemberModel> createBlockListConflictsFromPartyMemberList(List<FastPassPartyMemberModel> members){
        return Lists.newArrayList(ImmutableList.copyOf(FluentIterable
                .from(members)
                .filter(FastPassPartyMemberModel.getHasBlockListConflictsFunction())
                .transform(createFromFastPassPartyMemberModelWithConflictFunction(MemberConflict.BLOCKLIST))));
    }

    /**
     * Compares only the member fields the party-member comparator uses, so two conflicts for the
     * same member compare equal and keep their relative order in a stable sort. The inner
     * comparator is fetched again on every compare call.
     */
    public static Comparator<FastPassConflictPartyMemberModel> getPartyConflictMemberByLastFirstNameSuffixAndMepNumberComparator(){
        return new Comparator<FastPassConflictPartyMemberModel>() {
            @Override
            public int compare(FastPassConflictPartyMemberModel model1, FastPassConflictPartyMemberModel model2) {
                Comparator<FastPassPartyMemberModel> partyMemberModelComparator = FastPassPartyMemberModel.getPartyMemberByLastFirstNameSuffixAndMepNumberComparator();
                return partyMemberModelComparator.compare(model1, model2);
            }
        };
    }
}
