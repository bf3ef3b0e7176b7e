/*
 * Carries the per-reservation values used for analytics tagging across Android component
 * boundaries. A Builder gathers the inputs, and the public constructor copies seven of its fields
 * into final fields. The object then travels as a Parcelable: writeToParcel writes those seven
 * values and the private Parcel constructor reads them back in the same order. The Builder's
 * context, dates and date utility are never copied or parceled.
 */
package com.evtetec.wdpro.eservices_ui.olci.domain;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;

import java.util.Date;

public final class AnalyticsData implements Parcelable {

  public final String resortName;

  public final int bookingWindow;

  public final int lengthOfStay;

  public final String confirmationNumber;

  public final String bookingDate;

  public final String oneSourceId;

  public final String pageKey;

  /**
   * The Builder constructor does not set bookingWindow, lengthOfStay or bookingDate. They arrive
   * here as 0, 0 and null unless the caller assigns them on the builder first.
   */
  public AnalyticsData(Builder builder) {
    resortName = builder.resortName;
    bookingWindow = builder.bookingWindow;
    lengthOfStay = builder.lengthOfStay;
    confirmationNumber = builder.confirmationNumber;
    bookingDate = builder.bookingDate;
    oneSourceId = builder.oneSourceId;
    pageKey = builder.pageKey;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order must match the read order in the Parcel constructor, field by field.
    // Swapping two writeString calls would swap those values on read without any error.
    dest.writeString(this.resortName);
    dest.writeInt(this.bookingWindow);
    dest.writeInt(this.lengthOfStay);
    dest.writeString(this.confirmationNumber);
    dest.writeString(this.bookingDate);
    dest.writeString(this.oneSourceId);
    dest.writeString(this.pageKey);
  }

  private AnalyticsData(Parcel in) {
    this.resortName = in.readString();
    this.bookingWindow = in.readInt();
    this.lengthOfStay = in.readInt();
    this.confirmationNumber = in.readString();
    this.bookingDate = in.readString();
    this.oneSourceId = in.readString();
    this.pageKey = in.readString();
  }

  public static final Parcelable.Creator<AnalyticsData> CREATOR =
      new Parcelable.Creator<AnalyticsData>() {
        // The framework calls this to rebuild an instance from a parcel; it hands the parcel to
        // the private Parcel constructor.
        public AnalyticsData createFromParcel(Parcel source) {
          return new AnalyticsData(source);
        }

        public AnalyticsData[] newArray(int size) {
          return new AnalyticsData[size];
        }
      };

  /**
   * Analytics builder.
   */
  public static final class Builder {

    public final Date startDate;

    public final Date endDate;

    public final Context context;

    public DateTimeUtils dateTimeUtils;

    final String confirmationNumber;

    public String bookingDate;

    final String resortName;

    public String oneSourceId;

    final String pageKey;

    public int bookingWindow;

    public int lengthOfStay;

    /**
     * Builder constructor.
     *
     * @param context app context
     * @param resortName name of resort
     * @param oneSourceId one source id of the reservation
     * @param confirmationNumber confirmation number of reservation
     * @param startDate date when the reservation starts
     * @param endDate date when the reservation ends
     * @param pageKey analytics key for tagging
     */
    public Builder(Context context, String resortName, String oneSourceId,
                   String confirmationNumber, Date startDate, Date endDate, String pageKey) {
      // Only these arguments are stored here, and dateTimeUtils stays null until it is assigned.
      this.context = context;
      this.resortName = resortName;
      this.confirmationNumber = confirmationNumber;
      this.oneSourceId = oneSourceId;
      this.pageKey = pageKey;
      this.startDate = startDate;
      this.endDate = endDate;
    }
  }

}
