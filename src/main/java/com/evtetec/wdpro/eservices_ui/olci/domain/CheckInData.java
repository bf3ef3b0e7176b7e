/*
 * Holds the guest's check-in choices in public mutable fields, so screens can fill them in a piece
 * at a time: arrival time, room requests, notification contacts and pins. It is Parcelable so the
 * data survives being passed between screens. writeToParcel and the Parcel constructor must list
 * the fields in the same order.
 */
package com.evtetec.wdpro.eservices_ui.olci.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.eservices_ui.olci.dto.AccommodationProfile;

import java.util.ArrayList;
import java.util.List;

public final class CheckInData implements Parcelable {

  public String arrivalTime;

  public String arrivalTimeLabel;

  public AccommodationProfile firstRequest;

  public AccommodationProfile secondRequest;

  public AccommodationProfile roomReadyOverLocation;

  public String emailNotification;

  public String mobileNotification;

  public List<Pin> pins;

  public boolean scanPanelVisible;

  public boolean hasPreselectedArrivalTime;

  public CheckInData() { }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.arrivalTime);
    dest.writeString(this.arrivalTimeLabel);
    // Each nested profile is written together with its class name. A null profile is allowed and
    // is read back as null.
    dest.writeParcelable(this.firstRequest, flags);
    dest.writeParcelable(this.secondRequest, flags);
    dest.writeParcelable(this.roomReadyOverLocation, flags);
    dest.writeString(this.emailNotification);
    dest.writeString(this.mobileNotification);
    dest.writeList(this.pins);
    // Each boolean is written as one byte, 1 or 0. On read, any nonzero byte becomes true.
    dest.writeByte(this.scanPanelVisible ? (byte) 1 : (byte) 0);
    dest.writeByte(this.hasPreselectedArrivalTime ? (byte) 1 : (byte) 0);
  }

  protected CheckInData(Parcel in) {
    this.arrivalTime = in.readString();
    this.arrivalTimeLabel = in.readString();
    // The class loader of AccommodationProfile lets readParcelable find the nested type by its
    // name.
    this.firstRequest = in.readParcelable(AccommodationProfile.class.getClassLoader());
    this.secondRequest = in.readParcelable(AccommodationProfile.class.getClassLoader());
    this.roomReadyOverLocation = in.readParcelable(AccommodationProfile.class.getClassLoader());
    this.emailNotification = in.readString();
    this.mobileNotification = in.readString();
    // A new list is created before readList fills it. After a round trip, pins is therefore never
    // null, even if it was null when written.
    this.pins = new ArrayList<>();
    in.readList(this.pins, Pin.class.getClassLoader());
    this.scanPanelVisible = in.readByte() != 0;
    this.hasPreselectedArrivalTime = in.readByte() != 0;
  }

  public static final Parcelable.Creator<CheckInData> CREATOR = new
      Parcelable.Creator<CheckInData>() {
        @Override
        public CheckInData createFromParcel(Parcel source) {
          return new CheckInData(source);
        }

        @Override
        public CheckInData[] newArray(int size) {
          return new CheckInData[size];
        }
      };

}
