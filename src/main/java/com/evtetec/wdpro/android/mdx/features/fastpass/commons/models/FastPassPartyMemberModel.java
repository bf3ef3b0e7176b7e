/*
 * Builds and inspects FastPass party member models. A transform turns service PartyMember objects
 * into FastPassPartyMemberModel instances and attaches the avatar URL, the logged-in flag, the
 * guest's conflict record and the uncapped flag. Static predicates, functions and a comparator
 * then filter, map and sort those models in Guava pipelines. The model adds ticketLinked and
 * uncapped flags to the inherited member data and writes them to a parcel after the parent's
 * fields, in the order the Parcel constructor reads them back. The guest conflict record is held
 * only in memory and is not part of the parcel.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.choose_party.PartyMemberModel;
import com.evtetec.wdpro.service.model.Conflict;
import com.evtetec.wdpro.service.model.ConflictType;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.PartyMemberName;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class FastPassPartyMemberModel extends PartyMemberModel {

  public static final Parcelable.Creator<FastPassPartyMemberModel> CREATOR =
      new Parcelable.Creator<FastPassPartyMemberModel>() {

        public FastPassPartyMemberModel createFromParcel(Parcel in) {
          return new FastPassPartyMemberModel(in);
        }

        public FastPassPartyMemberModel[] newArray(int size) {
          return new FastPassPartyMemberModel[size];
        }
      };

  /**
   * Conflict record for this guest, or null when none matched. It is set only through the
   * field-taking constructor, so a model read from a parcel has it null and
   * getHasBlockListConflictsFunction yields false for it.
   */
  GuestConflicts guestConflicts;
  public boolean ticketLinked;

  public boolean uncapped;

  /**
   * Both flags start false here. Callers set uncapped directly, and set ticketLinked through
   * setTicketLinked.
   */
  protected FastPassPartyMemberModel(String id, String suffix, String firstName, String lastName,
      int mepSerialNumber,
      String avatarImageUrl, boolean isGxpEligible, boolean loggedUser, GuestConflicts guestConflicts) {
    super(id, suffix, firstName, lastName, mepSerialNumber, avatarImageUrl, isGxpEligible, loggedUser);
    ticketLinked = false;
    uncapped = false;
    this.guestConflicts = guestConflicts;
  }

  /**
   * The suffix of another member, for the copying constructors of the subclasses.
   */
  static String suffixOf(final FastPassPartyMemberModel member) {
    return member.suffix;
  }

  /**
   * The guest pass serial of another member, for the copying constructors of the subclasses.
   */
  static int mepSerialNumberOf(final FastPassPartyMemberModel member) {
    return member.mepSerialNumber;
  }

  protected FastPassPartyMemberModel(Parcel in) {
    super(in);
    ticketLinked = in.readByte() != 0;
    uncapped = in.readByte() != 0;
  }

  /**
   * Linking a ticket also marks the member eligible, by setting the inherited gxpEligible to true.
   */
  public final void setTicketLinked() {
    ticketLinked = true;
    gxpEligible = true;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeByte(ticketLinked?(byte)1:(byte)0);
    dest.writeByte(uncapped?(byte)1:(byte)0);
  }

  public static Function<? super PartyMember, FastPassPartyMemberModel> getPartyMemberToPartyMemberModelTransform(
      final String loggedUserXid, final Map<String, String> avatars,
      final List<String> uncappedGuestsIds, final List<GuestConflicts> guestConflicts) {
    Function<? super PartyMember, FastPassPartyMemberModel> function =
        new Function<PartyMember, FastPassPartyMemberModel>() {
          @Override
          public FastPassPartyMemberModel apply(@Nonnull final PartyMember member) {
            Preconditions.checkNotNull(member);
            // The conflicts list is checked when the function is applied, not when it is built. A
            // null list therefore fails with NullPointerException on the first member.
            Preconditions.checkNotNull(guestConflicts);

            // A missing or empty avatar entry leaves avatarUrl null rather than an empty string.
            String avatarUrl = null;
            String foundAvatarUrl = avatars.get(member.getAvatarId());
            if (!TextUtils.isEmpty(foundAvatarUrl)) {
              avatarUrl = foundAvatarUrl;
            }

            PartyMemberName name = member.getName();
            boolean loggedUser = member.getId().equals(loggedUserXid);

            // Takes the first conflict record whose guest xid equals the member id. For example,
            // with records for A and B, member B gets B's record and member C gets null.
            Optional<GuestConflicts> guestConflictsOptional =
                FluentIterable.from(guestConflicts).firstMatch(new Predicate<GuestConflicts>() {
                  @Override
                  public boolean apply(GuestConflicts guestConflicts) {
                    return guestConflicts.getGuestXid().equals(member.getId());
                  }
                });

            GuestConflicts guestConflictsFound =
                guestConflictsOptional.isPresent() ? guestConflictsOptional.get() : null;
            FastPassPartyMemberModel fastPassPartyMemberModel =
                new FastPassPartyMemberModel(member.getId(), name.getSuffix(), name.getFirstName(),
                    name.getLastName(), member.getMepSerialNumber(), avatarUrl,
                    member
                        .isGxpEligible(), loggedUser, guestConflictsFound);
            // This is true only when the member id appears in uncappedGuestsIds, which is scanned
            // linearly for each member.
            fastPassPartyMemberModel.uncapped = uncappedGuestsIds.contains(member.getId());
            return fastPassPartyMemberModel;
          }
        };
    return function;
  }

  /**
   * Keeps a service member only when a model with the same id is in membersWithConflicts and the
   * member is GXP eligible. The id scan runs first, so eligibility is read only for members that
   * were found.
   */
  public static Predicate<PartyMember> getFilterMemberConflictsSolved(
      final List<FastPassPartyMemberModel> membersWithConflicts) {
    return new Predicate<PartyMember>() {
      @Override
      public boolean apply(final PartyMember member) {
        return FluentIterable.from(membersWithConflicts)
            .firstMatch(new Predicate<FastPassPartyMemberModel>() {
              @Override
              public boolean apply(FastPassPartyMemberModel partyMemberModel) {
                return partyMemberModel.id.equals(member.getId());
              }
            })
            .isPresent() && member.isGxpEligible();
      }

    };
  }

  /**
   * Maps a member to its id without filtering; callers choose which members are passed in.
   */
  public static Function<PartyMember, String> getIdsUncappedMembers() {
    return new Function<PartyMember, String>() {
      @Override
      public String apply(@Nonnull final PartyMember partyMember) {
        return partyMember.getId();
      }
    };
  }

  /**
   * Matches a model when at least one conflict model satisfies the predicate that
   * FastPassConflictPartyMemberModel builds for it. An empty iterable matches nothing.
   */
  public static Predicate<FastPassPartyMemberModel> getPredicateToFilterMembersWithConflicts(
      final Iterable<FastPassConflictPartyMemberModel> fastPassConflictPartyMemberModels) {
    return new Predicate<FastPassPartyMemberModel>() {
      @Override
      public boolean apply(@Nullable final FastPassPartyMemberModel fastPassPartyMemberModel) {
        return FluentIterable.from(fastPassConflictPartyMemberModels)
            .anyMatch(FastPassConflictPartyMemberModel.getPredicateToFilterMembers(fastPassPartyMemberModel));
      }
    };
  }

  public static Predicate<FastPassPartyMemberModel> fetchUncappedGuest() {
    return new Predicate<FastPassPartyMemberModel>() {
      @Override
      public boolean apply(final FastPassPartyMemberModel fastPassPartyMemberModel) {
        return fastPassPartyMemberModel.uncapped;
      }
    };
  }

  /**
   * Orders models by full name alone, using natural order with null names first. Equal names
   * compare as 0, so they keep their relative order in a stable sort.
   */
  public static Comparator<FastPassPartyMemberModel> getComparatorForFullName(final Context context) {
    return new Comparator<FastPassPartyMemberModel>() {
      @Override
      public int compare(final FastPassPartyMemberModel member, final FastPassPartyMemberModel otherMember) {
        return ComparisonChain.start()
            .compare(member.getFullName(context), otherMember.getFullName(context), Ordering.natural().nullsFirst())
            .result();
      }
    };
  }

  /**
   * Returns true at the first conflict of type BLOCKLIST. A model with no conflict record, or with
   * no such conflict, gives false.
   */
  public static Predicate<FastPassPartyMemberModel> getHasBlockListConflictsFunction() {
    return new Predicate<FastPassPartyMemberModel>() {
      @Override
      public boolean apply(@Nonnull final FastPassPartyMemberModel fastPassPartyMemberModel) {
        if (fastPassPartyMemberModel.guestConflicts != null) {
          for (Conflict conflict : fastPassPartyMemberModel.guestConflicts.getConflicts()) {
            if (conflict.getConflictType() == ConflictType.BLOCKLIST) {
              return true;
            }
          }
        }
        return false;
      }
    };
  }
}
