/*
 * Builds read-only review-and-confirm rows, one per StandardParty passed through the transform,
 * and lets them move between Android components as Parcelables. The static transform looks the
 * party's facility up in a caller-supplied map and fills the shared experience fields through a
 * Builder. It then counts the party's entitlements whose IDs are in a given list. The companion
 * predicate keeps only parties with at least one such entitlement, and the comparator orders rows
 * by experience name. Parcel writing and reading must keep the same field order: base-class fields
 * first, then start time, end time and party size.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassStringUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.my_plans_ui.R;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class FastPassReviewAndConfirmPartyModel extends FastPassBaseExperienceModel implements Parcelable, ViewType {
  /**
   * Returned by getViewType to identify this row kind to the delegate adapter.
   */
  public static final int VIEW_TYPE = 10040;
  public static final Parcelable.Creator<FastPassReviewAndConfirmPartyModel> CREATOR = new Parcelable.Creator<FastPassReviewAndConfirmPartyModel>() {
    @Override
    public FastPassReviewAndConfirmPartyModel createFromParcel(Parcel source) {
      return new FastPassReviewAndConfirmPartyModel(source);
    }

    @Override
    public FastPassReviewAndConfirmPartyModel[] newArray(int size) {
      return new FastPassReviewAndConfirmPartyModel[size];
    }
  };
  public final int partySize;
  public final Date startDateTime;
  public final Date endDateTime;

  /**
   * Copies the builder's values into final fields; the Date objects are shared with the builder,
   * not copied.
   */
  public FastPassReviewAndConfirmPartyModel(FastPassReviewAndConfirmPartyModel.Builder builder) {
    super(builder.experienceName, builder.experienceParkRes, builder.experienceLocation,
            builder.experienceUri);
    this.partySize = builder.partySize;
    this.endDateTime = builder.endDateTime;
    this.startDateTime = builder.startDateTime;
  }

  /**
   * Reads in exactly the order writeToParcel writes, with super consuming the base fields first; a
   * stored -1 restores a null date.
   */
  protected FastPassReviewAndConfirmPartyModel(Parcel in) {
    super(in);
    long tmpStartDateTime = in.readLong();
    this.startDateTime = tmpStartDateTime == -1 ? null : new Date(tmpStartDateTime);
    long tmpEndDateTime = in.readLong();
    this.endDateTime = tmpEndDateTime == -1 ? null : new Date(tmpEndDateTime);
    this.partySize = in.readInt();
  }

  public int getViewType() {
    return VIEW_TYPE;
  }

  /**
   * The maps and ID list are captured by the returned function, so changes made to them later
   * affect rows built afterwards.
   */
  public static Function<StandardParty, FastPassReviewAndConfirmPartyModel> getFromStandardPartyTransform(
      final Map<String, Facility> facilityMap,
      final Map<String, ViewArea> viewAreaMap,
      final List<String> entitlementIds) {

    return new Function<StandardParty, FastPassReviewAndConfirmPartyModel>() {
      @Override
      public FastPassReviewAndConfirmPartyModel apply(StandardParty party) {
        String experienceTarget = party.getExperience().getFacilityDbId();
        FastPassReviewAndConfirmPartyModel.Builder builder;
        // A facility missing from the map yields placeholder text and the not-found park string
        // instead of failing, and the miss is logged at info level.
        if (facilityMap.containsKey(experienceTarget)) {
          Facility facility = facilityMap.get(experienceTarget);
          String location = FastPassStringUtils.getLocationNameByExperience(facilityMap, viewAreaMap,
                  party.getExperience());
          DisneyPark disneyPark = DisneyPark.getDisneyParkByDbId(facility.getAncestorThemeParkId());
          // If the facility's ancestor theme park ID maps to no DisneyPark, the park label falls
          // back to the same not-found string resource.
          int parkNameRes = disneyPark != null ? disneyPark.resName : R.string.fp_facility_not_found;
          builder = new FastPassReviewAndConfirmPartyModel.Builder(facility.getName(),
                  parkNameRes,
                  location,
                  facility.getDetailImageUrl());
        } else {
          builder = new FastPassReviewAndConfirmPartyModel.Builder(
                  "FACILITY ID NOT FOUND",
                  R.string.fp_facility_not_found,
                  "FACILITY ID NOT FOUND",
                  "FACILITY ID NOT FOUND");
          DLog.i("Facility ID " + experienceTarget + " Not Found in DB");
        }
        // Times are copied from the party in both branches, so a placeholder row still carries the
        // party's start and end.
        builder.startDateTime = party.getStartDateTime();
        builder.endDateTime = party.getEndDateTime();

        // Party size counts only entitlements whose ID is listed; for example, a party with four
        // entitlements of which two IDs are listed gets partySize 2, and one with none listed gets
        // 0.
        ImmutableList<StandardEntitlement> standardEntitlementList = ImmutableList.copyOf(
                FluentIterable.from(party.getStandardEntitlements())
                        .filter(new EntitlementIdPredicate(entitlementIds)));
        builder.partySize = standardEntitlementList.size();

        return new FastPassReviewAndConfirmPartyModel(builder);
      }
    };
  }

  /**
   * Mutable holder whose constructor sets the four experience fields, while the transform assigns
   * times and party size directly before building.
   */
  public static final class Builder {
    String experienceName;
    String experienceLocation;
    String experienceUri;
    int experienceParkRes;
    int partySize;
    Date startDateTime;
    Date endDateTime;

    public Builder(String experienceName, int experienceParkRes, String experienceLocation,
                   String experienceUri) {
      this.experienceName = experienceName;
      this.experienceLocation = experienceLocation;
      this.experienceUri = experienceUri;
      this.experienceParkRes = experienceParkRes;
    }
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    // -1 marks a null date; the Parcel constructor maps it back to null.
    dest.writeLong(this.startDateTime != null ? this.startDateTime.getTime() : -1);
    dest.writeLong(this.endDateTime != null ? this.endDateTime.getTime() : -1);
    dest.writeInt(this.partySize);
  }

  /**
   * Keeps a party if any of its entitlements has a listed ID, with firstMatch stopping at the
   * first hit; filtering with this before the transform guarantees every row a partySize of at
   * least 1.
   */
  public static Predicate<StandardParty> getFilterIfContainsEntitlementId(
          final List<String> entitlementIds) {

    return new Predicate<StandardParty>() {
      @Override
      public boolean apply(StandardParty party) {
        return FluentIterable.from(party.getStandardEntitlements())
                .firstMatch(new EntitlementIdPredicate(entitlementIds)).isPresent();
      }
    };
  }

  public static Comparator<FastPassReviewAndConfirmPartyModel> getComparatorToSortExperienceAlphabetically() {
    return new Comparator<FastPassReviewAndConfirmPartyModel>() {
      @Override
      public int compare(FastPassReviewAndConfirmPartyModel lhs,
                         FastPassReviewAndConfirmPartyModel rhs) {
        // String.compareTo orders by UTF-16 code unit, so uppercase sorts before lowercase, and a
        // null experience name throws NullPointerException.
        return lhs.experienceName.compareTo(rhs.experienceName);
      }
    };
  }
}
