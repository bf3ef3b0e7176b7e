/*
 * Builds one header entry per date from party models for a list view, and parcels those groups.
 * Standard models are bucketed by operational date and non-standard ones by a start/end date pair,
 * with each bucket sorted by start time; the groups are then ordered by date and end date, except
 * in the order-by-latest variant. fuseAllEntitlements merges both kinds into one sorted list and
 * needs the non-standard list set first. Equality and hashing use only the header date.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.util.Pair;

import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.core.FadeOut;
import com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.DateHeaderViewType;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimaps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Model to group all {@link FastPassPartyModel}.
 */
public final class FastPassPartyModelGroupByDate extends DateHeaderViewType implements Parcelable, FadeOut {

	/**
	 * The list is kept as given, not copied; the non-standard list, the fused list and endDate
	 * stay unset until assigned separately.
	 */
	public FastPassPartyModelGroupByDate(final String opDate, final List<FastPassPartyModel> fastPassPartyModelList) {
		super(opDate);
		this.fastPassPartyModelList = fastPassPartyModelList;
	}

	@Override
	public final int getViewType() {
		return 10012;
	}

	// FIELDS
	public List<FastPassBasePartyModel> allEntilement;
	public List<FastPassNonStandardPartyModel> fastPassNonStandardCardModels;
	public final List<FastPassPartyModel> fastPassPartyModelList;
	public boolean fadeOut;

	/**
	 * FluentIterable.concat rejects a null input, so both lists must be set first. The result is a
	 * new immutable list in base comparator order that does not follow later changes to either
	 * source list.
	 */
	public void fuseAllEntitlements(){
		allEntilement =
				FluentIterable.from(FluentIterable.concat(fastPassPartyModelList,fastPassNonStandardCardModels)).toSortedList(FastPassBasePartyModel.getBasePartyModelComparator());
	}


	// EQUALS AND HASHCODE

	@Override
	public final int hashCode() {

		// Hashes only the date to match equals; endDate is ignored, so groups with the same date
		// but different end dates compare equal.
		return Arrays.hashCode(new Object[] { date });
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final FastPassPartyModelGroupByDate that = (FastPassPartyModelGroupByDate) obj;

		return Objects.equal(this.date, that.getDate());
	}

	// CLASS METHODS
	public static List<FastPassPartyModelGroupByDate> transformFastPassPartyModelToFastPassPartyModelGroupByDate(final List<FastPassPartyModel> fastPassPartyModel) {

		// Multimaps.index rejects null keys, so every model needs an operationalDate. Each bucket
		// is sorted by start time and gets endDate equal to its key, so the final sort reduces to
		// comparing date strings lexicographically. allEntilement stays null for these groups.
		return FluentIterable.from(Multimaps.index(fastPassPartyModel, FastPassPartyModel.getMultimapByOperationalDateFunction()).asMap().entrySet())
				.transform(new Function<Map.Entry<String, Collection<FastPassPartyModel>>, FastPassPartyModelGroupByDate>() {
					@Override public FastPassPartyModelGroupByDate apply(final Map.Entry<String, Collection<FastPassPartyModel>> input) {

						final ImmutableList<FastPassPartyModel> entries = FluentIterable.from(input.getValue()).toSortedList(FastPassPartyModel
								.getStandardPartyModelByDateComparator());
						FastPassPartyModelGroupByDate groupByDate = new FastPassPartyModelGroupByDate(input.getKey(),
								Lists.newArrayList(entries.iterator()));
						groupByDate.setEndDate(input.getKey());
						return groupByDate;
					}
				}).toSortedList(new Comparator<FastPassPartyModelGroupByDate>() {
					@Override
					public int compare(final FastPassPartyModelGroupByDate lhs, final FastPassPartyModelGroupByDate rhs) {
						return ComparisonChain.start()
								.compare(lhs.date, rhs.date)
								.compare(lhs.endDate, rhs.endDate)
								.result();
					}
				});
	}

	public static List<FastPassPartyModelGroupByDate> transformFastPassPartyModelToFastPassPartyModelOrderByLatest(final List<FastPassPartyModel> fastPassPartyModel) {
		// Lists.reverse gives a reversed view, so groups follow the order their dates are first
		// met from the end of the input: dates A, A, B yield B then A. There is no final sort, and
		// models inside each group are still ascending by start time.
		final List<FastPassPartyModel> modelList = Lists.reverse(fastPassPartyModel);
		return FluentIterable.from(Multimaps.index(modelList, FastPassPartyModel.getMultimapByOperationalDateFunction()).asMap().entrySet())

				.transform(new Function<Map.Entry<String, Collection<FastPassPartyModel>>, FastPassPartyModelGroupByDate>() {
					@Override public FastPassPartyModelGroupByDate apply(final Map.Entry<String, Collection<FastPassPartyModel>> input) {

						final ImmutableList<FastPassPartyModel> entries = FluentIterable.from(input.getValue()).toSortedList(FastPassPartyModel
								.getStandardPartyModelByDateComparator());
						FastPassPartyModelGroupByDate groupByDate = new FastPassPartyModelGroupByDate(input.getKey(),
								Lists.newArrayList(entries.iterator()));
						groupByDate.setEndDate(input.getKey());
						return groupByDate;
					}
				})
				.toList();
	}

	public static List<FastPassPartyModelGroupByDate> transformNonFastPassPartyModelToFastPassPartyModelGroupByDate
			(final Collection<FastPassNonStandardPartyModel> fastNonStandardPassPartyModel) {
		// Keyed by a start/end date pair; the group's date comes from first and endDate from
		// second, and because its standard list is empty the fused list holds only non-standard
		// models.
		return FluentIterable.from(
				Multimaps.index(fastNonStandardPassPartyModel, FastPassNonStandardPartyModel.getMultimapByStartAndEndDateFunction()).asMap().entrySet())
				.transform(new Function<Map.Entry<Pair<String, String>, Collection<FastPassNonStandardPartyModel>>, FastPassPartyModelGroupByDate>() {
					@Override
					public FastPassPartyModelGroupByDate apply(final Map.Entry<Pair<String, String>, Collection<FastPassNonStandardPartyModel>> input) {
						final ImmutableList<FastPassNonStandardPartyModel> entries =
								FluentIterable.from(input.getValue()).toSortedList(FastPassNonStandardPartyModel.getNonStandardPartyModelByDateComparator());
						FastPassPartyModelGroupByDate groupByDate = new FastPassPartyModelGroupByDate(input.getKey().first, new ArrayList<FastPassPartyModel>());
						// Assigned before fuseAllEntitlements, which concatenates it with the
						// empty standard list.
						groupByDate.fastPassNonStandardCardModels = entries;
						groupByDate.setEndDate(input.getKey().second);
						groupByDate.fuseAllEntitlements();
						return groupByDate;
					}
				})
				.toSortedList(new Comparator<FastPassPartyModelGroupByDate>() {
					@Override
					public int compare(final FastPassPartyModelGroupByDate lhs, final FastPassPartyModelGroupByDate rhs) {
						return ComparisonChain.start()
								.compare(lhs.date, rhs.date)
								.compare(lhs.endDate, rhs.endDate)
								.result();
					}
				});
	}

	/**
	 * Gives the same date-then-endDate order used inside the transforms, for sorting groups
	 * elsewhere.
	 */
	public static Comparator<FastPassPartyModelGroupByDate> getFastPassPartyModelGroupByDateComparatorByOpDate() {
		return new Comparator<FastPassPartyModelGroupByDate>() {
			@Override public int compare(final FastPassPartyModelGroupByDate lhs, final FastPassPartyModelGroupByDate rhs) {
				return ComparisonChain.start()
						.compare(lhs.date, rhs.date)
						.compare(lhs.endDate, rhs.endDate)
						.result();
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order must match the Parcel constructor. writeTypedList writes a null list as a
		// marker that createTypedArrayList reads back as null.
		dest.writeString(this.date);
		dest.writeString(this.endDate);
		dest.writeTypedList(this.fastPassPartyModelList);
		dest.writeTypedList(this.fastPassNonStandardCardModels);
		dest.writeByte(this.fadeOut ? (byte) 1 : (byte) 0);
	}

	protected FastPassPartyModelGroupByDate(Parcel in) {
		super(in.readString());
		this.setEndDate(in.readString());
		this.fastPassPartyModelList = in.createTypedArrayList(FastPassPartyModel.CREATOR);
		this.fastPassNonStandardCardModels = in.createTypedArrayList(FastPassNonStandardPartyModel.CREATOR);
		this.fadeOut = in.readByte() != 0;
		// Rebuilds the fused list only when a non-standard list was parceled; otherwise
		// allEntilement stays null, as for groups built from standard models.
		if (this.fastPassNonStandardCardModels != null) {
			fuseAllEntitlements();
		}
	}

	public static final Parcelable.Creator<FastPassPartyModelGroupByDate> CREATOR = new
			Parcelable.Creator<FastPassPartyModelGroupByDate>() {
				public FastPassPartyModelGroupByDate createFromParcel(Parcel source) {
					return new FastPassPartyModelGroupByDate(source);
				}

				public FastPassPartyModelGroupByDate[] newArray(int size) {
					return new FastPassPartyModelGroupByDate[size];
				}
			};
}
