/*
 * Groups offers under a group number for a list row, with a flag for conflicts and a count of
 * available items supplied by the caller. The static helpers let callers sort groups by number,
 * flatten groups into their offers, and keep only groups that have an available offer. Groups are
 * Parcelable and nest the offers through FastPassOffer.CREATOR, so the read and write order must
 * match.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.ViewType;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;

import java.util.Comparator;
import java.util.List;

public final class FastPassOfferByGroup implements Parcelable, ViewType {

	/**
	 * Row type id distinct from the single-offer row type 10027.
	 */
	public static final int VIEW_TYPE = 10026;

	public final List<FastPassOffer> offers;

	public final int groupNumber;

	public final int groupNumberAvailable;

	/**
	 * Reads in the same order writeToParcel writes: group number, offers, conflicts flag, then the
	 * available count.
	 */
	protected FastPassOfferByGroup(Parcel in) {
		groupNumber = in.readInt();
		offers = in.createTypedArrayList(FastPassOffer.CREATOR);
		conflicts = in.readByte() != 0;
		groupNumberAvailable = in.readInt();
	}

	public FastPassOfferByGroup(List<FastPassOffer> offers, int groupNumber,
								boolean conflicts,
                                int groupNumberAvailable) {
		this.offers = offers;
		this.groupNumber = groupNumber;
		this.conflicts = conflicts;
		this.groupNumberAvailable = groupNumberAvailable;
	}

	/**
	 * Mutable so callers can update it after construction. The initializer runs before the
	 * constructor body, so the constructor's value always wins.
	 */
	public boolean conflicts = false;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(groupNumber);
		dest.writeTypedList(offers);
		dest.writeByte((byte) (conflicts ? 1 : 0));
		dest.writeInt(groupNumberAvailable);
	}

	@Override
	public int getViewType() {
		return VIEW_TYPE;
	}

	/**
	 * Sorts groups by ascending group number.
	 */
	public static Comparator<? super FastPassOfferByGroup> comparatorByGroupNumber() {
		return new Comparator<FastPassOfferByGroup>() {
			@Override
			public int compare(FastPassOfferByGroup o1, FastPassOfferByGroup o2) {
				return ComparisonChain.start().compare(o1.groupNumber, o2.groupNumber, Ordering.natural().nullsFirst()).result();
			}
		};
	}

	/**
	 * Maps a group to its offer list, for flattening several groups into one sequence of offers.
	 */
	public static Function<FastPassOfferByGroup, Iterable<FastPassOffer>> getFunctionToExtractOffers() {
		return new Function<FastPassOfferByGroup, Iterable<FastPassOffer>>() {
			@Override
			public Iterable<FastPassOffer> apply(FastPassOfferByGroup input) {
				return input.offers;
			}
		};
	}

	/**
	 * True when any offer in the group has AVAILABLE status; a group with no offers yields false.
	 */
	public static Predicate<FastPassOfferByGroup> getHasInventoryPredicate() {
		return new Predicate<FastPassOfferByGroup>() {
			@Override
			public boolean apply(FastPassOfferByGroup input) {
				return FluentIterable.from(input.offers).anyMatch(FastPassOffer.getHasAvailableStatusPredicate());
			}
		};
	}

	public static final Parcelable.Creator<FastPassOfferByGroup> CREATOR = new Parcelable
			.Creator<FastPassOfferByGroup>() {
		@Override
		public FastPassOfferByGroup createFromParcel(Parcel in) {
			return new FastPassOfferByGroup(in);
		}

		@Override
		public FastPassOfferByGroup[] newArray(int size) {
			return new FastPassOfferByGroup[size];
		}
	};

}
