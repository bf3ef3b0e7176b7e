/*
 * Groups FastPass experience models by an integer park key and carries each group across Android
 * parcels. The static transform indexes the input list by the key from
 * FastPassBaseExperienceModel's multimap function. It then turns each key's collection into one
 * instance whose list is sorted by experienceName. Parceling writes parkRes and then the typed
 * list, and the Parcel constructor reads them back in that same order.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * FastPass Experiences grouped by Park
 *
 */
public final class FastPassExperienceGroupedByPark implements Parcelable {
	public int parkRes;
	public List<FastPassBaseExperienceModel> experiences;

	public FastPassExperienceGroupedByPark(int parkRes, List<FastPassBaseExperienceModel> experiences) {
		this.parkRes = parkRes;
		this.experiences = experiences;
	}

	/**
	 * Reads fields in the order writeToParcel writes them, so a change to one must be mirrored in
	 * the other.
	 */
	protected FastPassExperienceGroupedByPark(Parcel in) {
		parkRes = in.readInt();
		experiences = in.createTypedArrayList(FastPassBaseExperienceModel.CREATOR);
	}

	public static final Parcelable.Creator<FastPassExperienceGroupedByPark> CREATOR =
			new Parcelable.Creator<FastPassExperienceGroupedByPark>() {
				@Override
				public FastPassExperienceGroupedByPark createFromParcel(Parcel in) {
					return new FastPassExperienceGroupedByPark(in);
				}

				@Override
				public FastPassExperienceGroupedByPark[] newArray(int size) {
					return new FastPassExperienceGroupedByPark[size];
				}
			};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(parkRes);
		dest.writeTypedList(experiences);
	}

	/**
	 * Transform {@link FastPassBaseExperienceModel} list to {@link
	 * FastPassExperienceGroupedByPark} list.
	 * @param availableExperiences list to transform
	 * @return FastPassExperienceGroupedByPark list
	 */
	public static List<FastPassExperienceGroupedByPark> transformFastPassPartyModelToFastPassPartyModelGroupByDate(List<FastPassBaseExperienceModel> availableExperiences) {

		// Guava's Multimaps.index rejects null elements and null keys with a NullPointerException,
		// and it keeps keys in first-seen order: parks A, B, A give groups [A (two items), B].
		Multimap<Integer, FastPassBaseExperienceModel> availableExperiencesByPark = Multimaps
				.index(availableExperiences, FastPassBaseExperienceModel.getMultimapByParkFunction());

		ImmutableList<FastPassExperienceGroupedByPark> experiencesGroupedByPark = FluentIterable
				.from(availableExperiencesByPark.asMap().entrySet()).transform(new Function<Map.Entry<Integer, Collection<FastPassBaseExperienceModel>>, FastPassExperienceGroupedByPark>() {
					@Override
					public FastPassExperienceGroupedByPark apply(Map.Entry<Integer, Collection<FastPassBaseExperienceModel>> input) {
						ImmutableList<FastPassBaseExperienceModel> sortedFastPassExperienceModelList = FluentIterable
								.from(input.getValue()).toSortedList(new Comparator<FastPassBaseExperienceModel>() {
									@Override
									public int compare(FastPassBaseExperienceModel lhs, FastPassBaseExperienceModel rhs) {
										// Natural String order is case-sensitive, so "Zoo" sorts
										// before "apple"; a null experienceName throws
										// NullPointerException.
										return lhs.experienceName.compareTo(rhs.experienceName);
									}
								});

						// Each group's list is copied into a mutable ArrayList, while the outer
						// list returned from the transform is immutable.
						return new FastPassExperienceGroupedByPark(input.getKey(), Lists.newArrayList(sortedFastPassExperienceModelList));
					}
				}).toList();

		return experiencesGroupedByPark;

	}

}
