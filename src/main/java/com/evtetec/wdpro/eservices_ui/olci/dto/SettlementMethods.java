/*
 * Card settlement record for a folio, carried between Android components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, and CREATOR
 * is how the platform rebuilds the object.
 */
package com.evtetec.wdpro.eservices_ui.olci.dto;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementMethods implements Parcelable {

	public boolean incidentalUse;
	public long folioId;
	private long partyId;
	private long settlementMethodId;
	public Card card;

	public static final Creator<SettlementMethods> CREATOR = new Creator<SettlementMethods>() {
		@Override
		public SettlementMethods createFromParcel(Parcel in) {
			return new SettlementMethods(in);
		}

		@Override
		public SettlementMethods[] newArray(int size) {
			return new SettlementMethods[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes out as a byte, 1 or 0, and the reader treats any nonzero byte as true.
		dest.writeByte((byte) (incidentalUse ? 1 : 0));
		dest.writeLong(folioId);
		dest.writeLong(partyId);
		dest.writeLong(settlementMethodId);
		dest.writeParcelable(card, flags);
	}

	public SettlementMethods() {
		//Do nothing.
	}

	protected SettlementMethods(Parcel in) {
		incidentalUse = in.readByte() != 0;
		folioId = in.readLong();
		partyId = in.readLong();
		settlementMethodId = in.readLong();
		// The card is read with Card's own class loader so that its Parcelable class can be
		// resolved.
		card = in.readParcelable(Card.class.getClassLoader());
	}
}
