/*
 * Pairs a dining time with a selection flag and orders items by the hour, then the minute, of
 * their times.
 */
package com.evtetec.wdpro.dine.model;

import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import java.io.Serializable;

/**
 * Simple model class for TimeSlider item.
 */
public final class TimeSliderItem implements Serializable, Comparable<TimeSliderItem> {

	public DineTime mDineTime;
	public boolean mSelected;

	public TimeSliderItem(DineTime dineTime) {
		mDineTime = dineTime;
	}

	public TimeSliderItem() {

	}

	@Override
	public int compareTo(TimeSliderItem another) {
		// Each check throws NullPointerException, so items from the no-argument constructor need
		// mDineTime before sorting.
		Preconditions.checkNotNull(this.mDineTime);
		Preconditions.checkNotNull(another);
		Preconditions.checkNotNull(another.mDineTime);

		DineTime dineTime2 = another.mDineTime;

		// Example: 9:45 sorts before 10:05 on the hour alone; minutes matter only when the hours
		// match.
		return ComparisonChain.start()
				.compare(this.mDineTime.getHourOfDay(), dineTime2.getHourOfDay())
				.compare(this.mDineTime.getMinutes(), dineTime2.getMinutes())
				.result();
	}

}
