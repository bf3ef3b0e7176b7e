/*
 * Holds a seated ticket with a play date, built from its Builder or restored from a Parcel. Either
 * path runs the matching BaseEntitlement constructor first. It keeps a display date string, the
 * Calendar play date, section, row and seat, and policy title, content and fine print. Only the
 * display date and the policy text are exposed through FormattedDate and Policy; the seat fields
 * and the Calendar are read through the public fields.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.FormattedDate;
import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Policy;

import java.util.Calendar;

public class TheatreTicketEntitlement extends BaseEntitlement implements FormattedDate, Policy {

	public static final Parcelable.Creator<TheatreTicketEntitlement> CREATOR = new Parcelable.Creator<TheatreTicketEntitlement>() {
		public TheatreTicketEntitlement createFromParcel(Parcel parcel) {
			return new TheatreTicketEntitlement(parcel);
		}

		public TheatreTicketEntitlement[] newArray(int size) {
			return new TheatreTicketEntitlement[size];
		}
	};


	public final String formattedPlayDate;
	public final Calendar playDate;
	public final String sectionName;
	public final String rowName;
	public final String seatName;

	private final String policyTitle;
	private final String policyContent;
	private final String finePrint;

	public TheatreTicketEntitlement(final Builder builder) {
		super(builder);
		formattedPlayDate = builder.formattedPlayDate;
		playDate = builder.playDate;
		sectionName = builder.sectionName;
		rowName = builder.rowName;
		seatName = builder.seatName;
		policyTitle = builder.policyTitle;
		policyContent = builder.policyContent;
		finePrint = builder.finePrint;
	}

	@Override
	public final Type getType() {
		return Type.THEATRE_TICKET;
	}

	/**
	 * Returns the stored display string; no formatting of playDate happens here, so the two values
	 * are only as consistent as the builder made them.
	 */
	@Override
	public final String getFormattedDate() {
		return formattedPlayDate;
	}

	@Override
	public final String getPolicyTitle() {
		return policyTitle;
	}

	@Override
	public final String getPolicyContent() {
		return policyContent;
	}

	@Override
	public final String getFinePrint() {
		return finePrint;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Base fields first, then these in the order the Parcel constructor reads them. playDate is
	 * written as Serializable and cast back to Calendar when read.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(formattedPlayDate);
		dest.writeSerializable(playDate);
		dest.writeString(sectionName);
		dest.writeString(rowName);
		dest.writeString(seatName);
		dest.writeString(policyTitle);
		dest.writeString(policyContent);
		dest.writeString(finePrint);
	}

	/**
	 * Must read in the writeToParcel order; the one Serializable sits second, between two strings.
	 */
	private TheatreTicketEntitlement(Parcel in) {
		super(in);
		formattedPlayDate = in.readString();
		playDate = (Calendar) in.readSerializable();
		sectionName = in.readString();
		rowName = in.readString();
		seatName = in.readString();
		policyTitle = in.readString();
		policyContent = in.readString();
		finePrint = in.readString();
	}

	public static final class Builder extends BaseEntitlement.Builder {
		public String formattedPlayDate;
		public Calendar playDate;
		public String sectionName;
		public String rowName;
		public String seatName;
		public String policyTitle;
		public String policyContent;
		public String finePrint;

		/**
		 * Returns the Entitlement interface type, so callers that need the seat fields must cast
		 * the result.
		 */
		@Override
		public final Entitlement build() {
			return new TheatreTicketEntitlement(this);
		}
	}
}
