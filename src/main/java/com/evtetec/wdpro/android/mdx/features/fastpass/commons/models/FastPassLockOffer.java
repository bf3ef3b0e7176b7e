/*
 * Pairs a FastPass offer time with a changed flag and parcels both, writing the offer as a nested
 * Parcelable followed by the flag as a single byte.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FastPassLockOffer implements Parcelable {

	public final FastPassOfferTime fastPassOfferTime;
	public final boolean changed;

	public FastPassLockOffer(final FastPassOfferTime fastPassOfferTime, final boolean changed) {
		this.fastPassOfferTime = fastPassOfferTime;
		this.changed = changed;
	}

	public FastPassLockOffer(Parcel in) {
		fastPassOfferTime = in.readParcelable(FastPassOfferTime.class.getClassLoader());
		// Only byte 1 reads as true, matching the 1 or 0 that writeToParcel writes after the
		// offer.
		changed = in.readByte() == 1;
	}

	public static final Parcelable.Creator<FastPassLockOffer> CREATOR = new Parcelable.Creator<FastPassLockOffer>() {
		@Override
		public FastPassLockOffer createFromParcel(Parcel in) {
			return new FastPassLockOffer(in);
		}

		@Override
		public FastPassLockOffer[] newArray(int size) {
			return new FastPassLockOffer[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(fastPassOfferTime, flags);
		dest.writeByte((byte) (changed ? 1 : 0));
	}

}
