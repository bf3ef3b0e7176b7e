/*
 * Holds the fields and behaviour shared by every entitlement type: id, names, status, an optional
 * SKU and two flags. Subclasses call one of the two constructors first and then add their own
 * fields. Their writeToParcel must call this writeToParcel first, so the base fields lead the
 * Parcel in the order the Parcel constructor reads them.
 */
package com.evtetec.wdpro.ticketsandpasses.data.entitlements;

import android.os.Parcel;

import com.evtetec.wdpro.ticketsandpasses.data.entitlements.features.Entitlement;
import com.google.common.base.Optional;

public abstract class BaseEntitlement implements Entitlement {

	private static final String DEFAULT_STATUS = "active";
	private static final String DEFAULT_AGE_GROUP = "adult";

	public String entitlementId;
	public String entitlementName;
	String guestId;
	public String status;
	public String detailedName;
	/**
	 * Kept as an Optional so that a missing SKU is absent rather than null. It is written to the
	 * Parcel as null and wrapped again when read.
	 */
	Optional<String> sku = Optional.absent();
	boolean isTransferable;
	boolean isDeletable;

	public BaseEntitlement(final Parcel in) {
		entitlementId = in.readString();
		entitlementName = in.readString();
		guestId = in.readString();
		status = in.readString();
		detailedName = in.readString();
		sku = Optional.fromNullable(in.readString());
		isTransferable = in.readInt() != 0;
		isDeletable = in.readInt() != 0;
	}

	public BaseEntitlement(final Builder builder) {
		entitlementId = builder.entitlementId;
		entitlementName = builder.entitlementName;
		guestId = builder.guestId;
		// A null status from the builder becomes "active".
		status = builder.status != null ? builder.status : DEFAULT_STATUS;
		sku = Optional.fromNullable(builder.sku);
		// Falls back to entitlementName, which is assigned above, so this line must stay after
		// that assignment; the result is still null if both are null.
		detailedName = builder.detailedName != null ? builder.detailedName : entitlementName;
		isTransferable = builder.isTransferable;
		isDeletable = builder.isDeletable;
	}

	@Override
	public final String getEntitlementId() {
		return entitlementId;
	}

	@Override
	public final String getEntitlementName() {
		return entitlementName;
	}

	@Override
	public final String getGuestId() {
		return guestId;
	}

	@Override
	public final String getSku() {
		// Returns an empty string when no SKU was given, so callers never get null here.
		return sku.isPresent() ? sku.get() : "";
	}

	@Override
	public final boolean isTransferable() {
		return isTransferable;
	}

	/**
	 * Two entitlements are equal only when getType() matches and their entitlementIds match, with
	 * two null ids counting as equal; all other fields are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof BaseEntitlement)) {
			return false;
		}
		final BaseEntitlement that = (BaseEntitlement) o;
		if (!getType().equals(that.getType())) {
			return false;
		}
		return !(entitlementId != null ? !entitlementId.equals(that.entitlementId) : that.entitlementId != null);

	}

	@Override
	public int hashCode() {
		// Uses only entitlementId, which fits equals because equal objects share an id.
		// Entitlements of different types with one id hash alike but are not equal.
		return entitlementId != null ? entitlementId.hashCode() : 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(entitlementId);
		dest.writeString(entitlementName);
		dest.writeString(guestId);
		dest.writeString(status);
		dest.writeString(detailedName);
		dest.writeString(sku.orNull());
		dest.writeInt(isTransferable ? 1 : 0);
		dest.writeInt(isDeletable ? 1 : 0);
	}

	public abstract static class Builder {
		public String entitlementId;
		public String entitlementName;
		public String guestId;
		public String status;
		public String detailedName;
		boolean isDeletable;
		public boolean isTransferable;
		public String sku;

		public abstract Entitlement build();
	}
}
