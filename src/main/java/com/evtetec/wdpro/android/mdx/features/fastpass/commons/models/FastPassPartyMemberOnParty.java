/*
 * Models a party member who holds an entitlement on a reservation. Factory functions build
 * FastPassPartyMemberOnParty instances from standard entitlements, from non-standard entitlements,
 * or from PartyMember objects paired with a map of standard entitlements. Each records the
 * entitlement id, a conflict flag and the cancel and modify permissions. Further functions and
 * predicates read ids, conflicts and entitlement ids back out, and several of them cast a
 * FastPassPartyMemberModel argument to this class, so they expect lists built by these factories.
 * Parcel support appends this class's fields after the parent's, and a creator typed for the
 * parent lets the relationship group rebuild its members as this class.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.BasePartyMemberGroupByRelationship;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.PartyMemberName;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Guest that have an entitlement within reservation.
 */
public final class FastPassPartyMemberOnParty extends FastPassPartyMemberModel {

  /**
   * Typed for the parent class so that FastPassPartyMemberOnPartyGroupByRelationship can return it
   * from getFastPassPartyMemberCreator. Each instance it creates is still a
   * FastPassPartyMemberOnParty.
   */
  public static final Parcelable.Creator<FastPassPartyMemberModel> CREATOR =
      new Parcelable.Creator<FastPassPartyMemberModel>() {
        public FastPassPartyMemberModel createFromParcel(Parcel in) { return new FastPassPartyMemberOnParty(in); }

        public FastPassPartyMemberOnParty[] newArray(int size) {
          return new FastPassPartyMemberOnParty[size];
        }
      };

  /**
   * Reads the same fields as CREATOR but is typed for this class, for code that needs a creator of
   * FastPassPartyMemberOnParty.
   */
  public static final Parcelable.Creator<FastPassPartyMemberOnParty> CREATOR_FOR_CLASS =
      new Parcelable.Creator<FastPassPartyMemberOnParty>() {
        public FastPassPartyMemberOnParty createFromParcel(Parcel in) {
          return new FastPassPartyMemberOnParty(in);
        }

        public FastPassPartyMemberOnParty[] newArray(int size) { return new FastPassPartyMemberOnParty[size]; }
      };

  final boolean conflicts;
  /**
   * Null when the member has no entitlement; the group extraction function drops such members.
   */
  final String entitlementId;
  /**
   * Stays 0 unless set by the non-standard entitlement function or read from a parcel.
   */
  public int usesRemaining;
  private final boolean canCancel;
  private final boolean canModify;

  /**
   * Passes a null conflict record, so models built by the factory functions below carry none, and
   * the block-list predicate gives false for them.
   */
  private FastPassPartyMemberOnParty(final String Id,
      final String suffix,
      final String firstName,
      final String lastName,
      final int mepSerialNumber,
      final String avatarImageUrl,
      final boolean gxpEligible,
      final boolean isLoggedUser,
      final boolean conflicts,
      final String entitlementId,
      final boolean canCancel,
      final boolean canModify) {
    super(Id, suffix, firstName, lastName, mepSerialNumber, avatarImageUrl, gxpEligible, isLoggedUser, null);
    this.conflicts = conflicts;
    this.entitlementId = entitlementId;
    this.canCancel = canCancel;
    this.canModify = canModify;
  }

  /**
   * Constructor. This one is used for converting from PartyMemberModel to
   * FastPassPartyMemberOnPartyModel.
   */
  public FastPassPartyMemberOnParty(final FastPassPartyMemberModel partyMemberModel, final String entitlementId) {
    super(partyMemberModel.id, suffixOf(partyMemberModel), partyMemberModel.firstName, partyMemberModel.lastName,
        mepSerialNumberOf(partyMemberModel), partyMemberModel.avatarImageUrl, partyMemberModel.isGxpEligible(),
        partyMemberModel.loggedUser, partyMemberModel.guestConflicts);
    // The copy keeps the source's id, names, avatar, eligibility and conflict record. It starts
    // with no conflicts, no cancel or modify permission and usesRemaining 0, and with ticketLinked
    // and uncapped false because the parent constructor resets them.
    this.conflicts = false;
    this.entitlementId = entitlementId;
    this.canCancel = false;
    this.canModify = false;
  }

  /**
   * The field order must match writeToParcel: conflicts, entitlementId, canCancel, canModify,
   * usesRemaining, all after the parent's fields.
   */
  public FastPassPartyMemberOnParty(final Parcel in) {
    super(in);
    this.conflicts = in.readByte() != 0;
    this.entitlementId = in.readString();
    this.canCancel = in.readByte() != 0;
    this.canModify = in.readByte() != 0;
    this.usesRemaining = in.readInt();
  }

  @Override
  public final void writeToParcel(final Parcel parcel, final int flags) {
    // Writes in the order the Parcel constructor reads. Changing either side alone shifts every
    // later field.
    super.writeToParcel(parcel, flags);
    parcel.writeByte(conflicts ? (byte) 1 : (byte) 0);
    parcel.writeString(entitlementId);
    parcel.writeByte(canCancel ? (byte) 1 : (byte) 0);
    parcel.writeByte(canModify ? (byte) 1 : (byte) 0);
    parcel.writeInt(usesRemaining);
  }

  /**
   * Builds a member from a standard entitlement and takes the cancel and modify permissions from
   * the entitlement's own flags. usesRemaining stays 0.
   */
  public static Function<StandardEntitlement, FastPassPartyMemberModel> getStandardEntitlementsToPartyMemberFunction(
      final String loggedUserXid, final Map<String, String> avatars) {

    return new Function<StandardEntitlement, FastPassPartyMemberModel>() {
      @Nullable
      @Override
      public FastPassPartyMemberModel apply(@Nullable final StandardEntitlement entitlement) {
        PartyMember partyMember = entitlement.getPartyMember();

        // An absent or empty avatar entry becomes null. The member counts as the logged user only
        // when its id equals loggedUserXid.
        String foundAvatarUrl = avatars.get(partyMember.getAvatarId());
        final String avatarImageUrl = !TextUtils.isEmpty(foundAvatarUrl) ? foundAvatarUrl : null;
        PartyMemberName name = partyMember.getName();
        boolean loggedUser = partyMember.getId().equals(loggedUserXid);

        final String entitlementId = entitlement != null ? entitlement.getEntitlementId() : null;

        boolean canCancel = entitlement == null || entitlement.isCanCancel();

        boolean canModify = entitlement == null || entitlement.isCanModify();

        boolean isThereConflict = new ArrayList<String>().contains(partyMember.getId());
        FastPassPartyMemberOnParty fastPassPartyMember =
            new FastPassPartyMemberOnParty(partyMember.getId(), name.getSuffix(), name.getFirstName(),
                name.getLastName(),
                partyMember.getMepSerialNumber(), avatarImageUrl, partyMember.isGxpEligible(), loggedUser,
                isThereConflict, entitlementId, canCancel, canModify);
        return fastPassPartyMember;
      }
    };
  }

  /**
   * Builds a member from a non-standard entitlement. Unlike the standard variant, it copies the
   * entitlement's remaining uses into usesRemaining after construction.
   */
  public static Function<NonStandardEntitlement, FastPassPartyMemberModel> getNonStandardEntitlementsToPartyMemberFunction(
      final String loggedUserXid, final Map<String, String> avatars) {

    return new Function<NonStandardEntitlement, FastPassPartyMemberModel>() {
      @Nullable
      @Override
      public FastPassPartyMemberModel apply(@Nullable final NonStandardEntitlement entitlement) {
        PartyMember partyMember = entitlement.getPartyMember();

        String foundAvatarUrl = avatars.get(partyMember.getAvatarId());
        final String avatarImageUrl = !TextUtils.isEmpty(foundAvatarUrl) ? foundAvatarUrl : null;
        PartyMemberName name = partyMember.getName();
        boolean loggedUser = partyMember.getId().equals(loggedUserXid);

        final String entitlementId = entitlement != null ? entitlement.getEntitlementId() : null;
        boolean canCancel = entitlement == null;
        boolean canModify = entitlement == null;

        boolean isThereConflict = new ArrayList<String>().contains(partyMember.getId());
        FastPassPartyMemberOnParty fastPassPartyMember =
            new FastPassPartyMemberOnParty(partyMember.getId(), name.getSuffix(), name.getFirstName(),
                name.getLastName(),
                partyMember.getMepSerialNumber(), avatarImageUrl, partyMember.isGxpEligible(), loggedUser,
                isThereConflict, entitlementId, canCancel, canModify);
        fastPassPartyMember.usesRemaining = entitlement.getUsesRemaining();
        return fastPassPartyMember;
      }
    };
  }

  /**
   * Maps each PartyMember through entitlementByMember, which is keyed by member id. Member X,
   * whose entitlement forbids cancelling, gets canCancel false. Member Y, absent from the map,
   * gets a null entitlementId and both permissions true, and the group extraction function later
   * drops Y because its entitlementId is null.
   */
  public static Function<PartyMember, FastPassPartyMemberModel> getPartyMemberToFastPassPartyMemberOnPartyTransform(
      final String loggedUserXid, final Map<String, String> avatars, final List<String> guestWithConflicts,
      final Map<String, StandardEntitlement> entitlementByMember) {
    return new Function<PartyMember, FastPassPartyMemberModel>() {
      @Override
      public FastPassPartyMemberModel apply(@Nonnull final PartyMember member) {
        Preconditions.checkNotNull(member);

        StandardEntitlement entitlement = entitlementByMember.get(member.getId());

        String foundAvatarUrl = avatars.get(member.getAvatarId());
        final String avatarImageUrl = !TextUtils.isEmpty(foundAvatarUrl) ? foundAvatarUrl : null;
        PartyMemberName name = member.getName();
        boolean loggedUser = member.getId().equals(loggedUserXid);

        final String entitlementId = entitlement != null ? entitlement.getEntitlementId() : null;
        boolean canCancel = entitlement == null || entitlement.isCanCancel();
        boolean canModify = entitlement == null || entitlement.isCanModify();

        // The conflict flag comes from membership in guestWithConflicts, found by a linear scan of
        // that list.
        boolean isThereConflict = guestWithConflicts.contains(member.getId());
        FastPassPartyMemberOnParty fastPassPartyMember =
            new FastPassPartyMemberOnParty(member.getId(), name.getSuffix(), name.getFirstName(), name.getLastName(),
                member.getMepSerialNumber(), avatarImageUrl, member.isGxpEligible(), loggedUser,
                isThereConflict, entitlementId, canCancel, canModify);
        return fastPassPartyMember;
      }
    };
  }

  /**
   * Yields the guest xid only when the record has at least one conflict. A record with a null or
   * empty conflict list yields null, so the resulting sequence can contain nulls.
   */
  public static Function<GuestConflicts, String> extractGuestWithConflictsFunction() {
    return new Function<GuestConflicts, String>() {
      @Override
      @Nullable
      public String apply(@Nonnull final GuestConflicts guestConflicts) {
        if (!CollectionsUtils.isNullOrEmpty(guestConflicts.getConflicts())) {
          return guestConflicts.getGuestXid();
        }
        return null;
      }

    };
  }

  /**
   * Key function that gives the id of the entitlement's party member, matching the member-id keys
   * that getPartyMemberToFastPassPartyMemberOnPartyTransform looks up.
   */
  public static Function<StandardEntitlement, String> createMapForEntitlementByMember() {
    return new Function<StandardEntitlement, String>() {
      @Override
      public String apply(@Nonnull final StandardEntitlement entitlement) {
        return entitlement.getPartyMember().getId();
      }
    };
  }

  public static Function<BasePartyMemberGroupByRelationship,
      Iterable<FastPassPartyMemberOnParty>> extractFastPassPartyMemberOnPartyFromFastPassPartyMemberGroupByRelationship() {
    return new Function<BasePartyMemberGroupByRelationship, Iterable<FastPassPartyMemberOnParty>>() {
      @Override
      public Iterable<FastPassPartyMemberOnParty> apply(@Nonnull BasePartyMemberGroupByRelationship
          fastPassPartyMemberGroupByRelationship) {
        // Each member of the group is cast to FastPassPartyMemberOnParty, so a group holding any
        // other model type throws ClassCastException.
        List<FastPassPartyMemberOnParty> fastPassPartyMemberOnPartyList = new ArrayList<>();
        for (FastPassPartyMemberModel fastPassPartyMemberModel : fastPassPartyMemberGroupByRelationship.members) {
          // Only guests that have an entitlement are kept.
          if (((FastPassPartyMemberOnParty) fastPassPartyMemberModel).entitlementId != null) {
            fastPassPartyMemberOnPartyList.add(((FastPassPartyMemberOnParty) fastPassPartyMemberModel));
          }
        }
        return fastPassPartyMemberOnPartyList;
      }
    };
  }

  public static Predicate<FastPassPartyMemberModel> getHasConflictsPredicate() {
    return new Predicate<FastPassPartyMemberModel>() {
      @Override
      public boolean apply(@Nullable final FastPassPartyMemberModel fastPassPartyMemberModel) {
        // The cast throws ClassCastException for a model of another type, and a null model throws
        // NullPointerException.
        return ((FastPassPartyMemberOnParty) fastPassPartyMemberModel).conflicts;
      }
    };
  }

  public static Function<FastPassPartyMemberModel, String> getExtractEntitlementIdFunction() {
    return new Function<FastPassPartyMemberModel, String>() {
      @Override
      public String apply(@Nullable final FastPassPartyMemberModel fastPassPartyMemberModel) {
        // Returns null for members without an entitlement; the cast behaves as in
        // getHasConflictsPredicate.
        return ((FastPassPartyMemberOnParty) fastPassPartyMemberModel).entitlementId;
      }
    };
  }

  public static List<String> getGuestsXid(
      final Collection<FastPassPartyMemberOnParty> fastPassPartyMembers) {
    // Copies the ids, in the collection's iteration order, into an immutable list.
    // ImmutableList.copyOf throws NullPointerException if any id is null.
    return ImmutableList.copyOf(FluentIterable.from(fastPassPartyMembers)
        .transform(new Function<FastPassPartyMemberOnParty, String>() {
          @Override
          public String apply(@Nonnull final FastPassPartyMemberOnParty fastPassPartyMember) {
            return fastPassPartyMember.id;
          }
        }));
  }

}
