/*
 * Billing address of a card, six strings carried through a Parcel. The writer and the Parcel
 * constructor use the same order: line one, line two, city, country, postal code, state. A
 * reordering in one must be matched in the other, or the fields swap on read.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementMethodsCardAddress implements Parcelable {

	public String addressLineOne;
	public String addressLineTwo;
	public String city;
	public String country;
	public String postalCode;
	public String state;

	public static final Creator<SettlementMethodsCardAddress> CREATOR = new Creator<SettlementMethodsCardAddress>() {
		@Override
		public SettlementMethodsCardAddress createFromParcel(Parcel in) {
			return new SettlementMethodsCardAddress(in);
		}

		@Override
		public SettlementMethodsCardAddress[] newArray(int size) {
			return new SettlementMethodsCardAddress[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeString accepts null, so an unset field is read back as null rather than as an empty
		// string.
		dest.writeString(addressLineOne);
		dest.writeString(addressLineTwo);
		dest.writeString(city);
		dest.writeString(country);
		dest.writeString(postalCode);
		dest.writeString(state);
	}

	public SettlementMethodsCardAddress() {
		//Do nothing.
	}

	/**
	 * Sets every field at once and checks or trims none of the values.
	 */
	public SettlementMethodsCardAddress(String addressLineOne, String addressLineTwo, String city, String country,
										String postalCode, String state) {
		this.addressLineOne = addressLineOne;
		this.addressLineTwo = addressLineTwo;
		this.city = city;
		this.country = country;
		this.postalCode = postalCode;
		this.state = state;
	}

	protected SettlementMethodsCardAddress(Parcel in) {
		addressLineOne = in.readString();
		addressLineTwo = in.readString();
		city = in.readString();
		country = in.readString();
		postalCode = in.readString();
		state = in.readString();
	}
}
