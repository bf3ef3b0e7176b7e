/*
 * Card expiry held as two ints, month then year, written to and read from a Parcel in that order;
 * CREATOR rebuilds the object through the Parcel constructor.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementMethodsCardExpiration implements Parcelable {

	public int month;
	public int year;

	public static final Creator<SettlementMethodsCardExpiration> CREATOR =
			new Creator<SettlementMethodsCardExpiration>() {
				@Override
				public SettlementMethodsCardExpiration createFromParcel(Parcel in) {
					return new SettlementMethodsCardExpiration(in);
				}

				@Override
				public SettlementMethodsCardExpiration[] newArray(int size) {
					return new SettlementMethodsCardExpiration[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(month);
		dest.writeInt(year);
	}

	public SettlementMethodsCardExpiration() {
		//Do nothing.
	}

	/**
	 * Stores the values as given, without range checks, so a month of 13 or a two-digit year is
	 * kept unchanged.
	 */
	public SettlementMethodsCardExpiration(int month, int year) {
		this.month = month;
		this.year = year;
	}

	protected SettlementMethodsCardExpiration(Parcel in) {
		month = in.readInt();
		year = in.readInt();
	}
}
