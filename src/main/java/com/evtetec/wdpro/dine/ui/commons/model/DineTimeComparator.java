package com.evtetec.wdpro.dine.ui.commons.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Raw Comparator: arguments that are not DineTime throw ClassCastException.
 */
public final class DineTimeComparator implements Serializable, Comparator {

	private static final int MEAL_PERIOD_SORT_PRIORITY = 0;
	private static final int TIME_INTERVAL_SORT_PRIORITY = 1;

	@Override
	public final int compare(final Object lhsObject, final Object rhsObject) {
		final DineTime lhs = (DineTime) lhsObject;
		final DineTime rhs = (DineTime) rhsObject;
		// If LHS is MealPeriod and RHS is TimeInterval, then give MealPeriod a
		// higher priority. If same types but different values,
		// sort by Hour, then Minute.
		final Integer lhsTimeSortNum = getSortPriority(lhs);
		final Integer rhsTimeSortNum = getSortPriority(rhs);
		// Meal periods have priority 0 and intervals 1, so meal periods always sort first.
		final int sortByType = lhsTimeSortNum.compareTo(rhsTimeSortNum);

		int result;
		if (sortByType == 0) {
			// Calendar.compareTo compares full instants, so the order is hour-then-minute only
			// when both times share the same date.
			result = lhs.getCalendarTime().compareTo(rhs.getCalendarTime());
		} else {
			result = sortByType;
		}
		return result;
	}

	/**
	 * Define a sort priority for the different {@link com.evtetec.wdpro.service.business.dining.DiningApiClientImpl.TimeType}s and return it.
	 *
	 * @param dineTime The DineTime used to determine the sort priority.
	 * @return An {@code Integer} representing the sort priority for the supplied {@link DineTime}.
	 */
	private static Integer getSortPriority(final DineTime dineTime) {
		final Integer sortPriority;

		switch (dineTime.getTimeType()) {
			case MEAL_PERIOD:
				sortPriority = MEAL_PERIOD_SORT_PRIORITY;
				break;
			default:
				sortPriority = TIME_INTERVAL_SORT_PRIORITY;
				break;
		}

		return sortPriority;
	}
}
