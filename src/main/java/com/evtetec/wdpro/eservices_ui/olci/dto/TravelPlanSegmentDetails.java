/*
 * Travel plan segment with its accommodations, passed through a Parcel in the order list, status,
 * plan id, segment id. The Parcel constructor must read in that same order.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Representation of a TravelPlanSegmentDetails.
 */
public class TravelPlanSegmentDetails implements Parcelable {

	public List<Accommodation> accommodation;
	private String status;
	public long travelPlanId;
	private long travelPlanSegmentId;

	/* For Parcelable implementation */
	public static final Creator<TravelPlanSegmentDetails> CREATOR = new Creator<TravelPlanSegmentDetails>() {
		@Override
		public TravelPlanSegmentDetails createFromParcel(Parcel in) {
			return new TravelPlanSegmentDetails(in);
		}

		@Override
		public TravelPlanSegmentDetails[] newArray(int size) {
			return new TravelPlanSegmentDetails[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each accommodation is flattened through its own Parcelable writer, and a null list is
		// read back as null.
		dest.writeTypedList(accommodation);
		dest.writeString(status);
		dest.writeLong(travelPlanId);
		dest.writeLong(travelPlanSegmentId);
	}

	public TravelPlanSegmentDetails() {
	}

	protected TravelPlanSegmentDetails(Parcel in) {
		// Rebuilds the list as an ArrayList through Accommodation's CREATOR.
		accommodation = in.createTypedArrayList(Accommodation.CREATOR);
		status = in.readString();
		travelPlanId = in.readLong();
		travelPlanSegmentId = in.readLong();
	}

}
