/*
 * Turns facility records from FacilityDAO into DiningFacility objects, and builds reservation time
 * slots from meal periods supplied by MealPeriodDAO. Both id-based fetches go through
 * facilityToDiningFacility. That method copies the base fields, stamps the injected dining type
 * and runs one extra facet query per facility. Reservation times expand each meal period for the
 * date into 30-minute slider items plus a closing item at the period's end. Default times are used
 * when no periods exist or when parsing fails. Matching a meal period to a date-time is delegated
 * to DineUtils.
 */
package com.evtetec.wdpro.dine.model.dao;

import com.evtetec.wdpro.dine.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineFacilityUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.dao.MealPeriodDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The base single-facility dining DAO collaborator.
 */
public final class DiningFacilityDAOImpl implements DiningFacilityDAO {

    private final FacilityDAO facilityDAO;
    private final MealPeriodDAO mealPeriodDAO;
    /**
     * Assigned to every converted facility in place of anything read from the record; it is
     * injected under the name DiningFacilityType.
     */
    private final FacilityType diningFacilityType;

    @Inject
    public DiningFacilityDAOImpl(final FacilityDAO facilityDAO, final MealPeriodDAO mealPeriodDAO
        , @Named("DiningFacilityType") final FacilityType diningFacilityType) {
        this.facilityDAO = facilityDAO;
        this.mealPeriodDAO = mealPeriodDAO;
        this.diningFacilityType = diningFacilityType;
    }

    @Override
    public final List<DiningFacility> getFacilitiesByIds(final List<String> facilityIds) {
        List<Facility> foundFacilities = facilityDAO.findWithIdList(facilityIds, true);
        // FluentIterable.transform is lazy, so ImmutableList.copyOf forces each conversion,
        // including its facet query, to run once here rather than on every later iteration.
        return ImmutableList.copyOf(FluentIterable.from(foundFacilities).transform(new Function<Facility, DiningFacility>() {
            @Override
            public DiningFacility apply(Facility from) {
                return facilityToDiningFacility(from);
            }
        }));
    }

    @Override
    public final DiningFacility getFacilityById(final String facilityId) {
        // A null from findWithId passes straight through facilityToDiningFacility, which returns
        // null, so callers get null for an unknown id.
        return facilityToDiningFacility(facilityDAO.findWithId(facilityId));
    }

    @Override
    public final List<TimeSliderItem> getReservationTimesAvailableByDate(final DiningFacility facility, final Calendar date) {
        

        List<TimeSliderItem> periodList = new ArrayList<>();

        // The date only selects which meal periods are read; the calendars built below come from
        // TimeUtility.getOrlandoCalendar() and have only their hour, minute and second replaced.
        List<MealPeriod> mealPeriods = mealPeriodDAO.findByFacilityIdAndDate(facility.id, date);
		// With no meal periods, the default times are copied into a mutable list rather than
		// returned directly.
		if (CollectionsUtils.isNullOrEmpty(mealPeriods)) {

            periodList =  Lists.newArrayList(DineFacilityUtils.getDefaultAvailableTimes());
        } else {
			try {
                for (MealPeriod mp : mealPeriods) {

                    // Times are read as three colon-separated numbers, hour:minute:second. Fewer
                    // parts throws an index exception and non-numeric parts throw
                    // NumberFormatException, and both reach the catch below.
                    String[] endTime = mp.getEndTime().split(":");
					Calendar endCal = TimeUtility.getOrlandoCalendar();
					endCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(endTime[0]));
					endCal.set(Calendar.MINUTE, Integer.valueOf(endTime[1]));
					endCal.set(Calendar.SECOND, Integer.valueOf(endTime[2]));

                    String[] startTime = mp.getStartTime().split(":");
					Calendar startCal = TimeUtility.getOrlandoCalendar();
					startCal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(startTime[0]));
					startCal.set(Calendar.MINUTE, Integer.valueOf(startTime[1]));
					startCal.set(Calendar.SECOND, Integer.valueOf(startTime[2]));

					// add start time and increments of 30 minutes
					do {
						// startCal is advanced in place, so each item gets a clone; without it
						// every item would share one calendar showing the last value. The do-while
						// adds the start time once even when it is not before the end time.
						TimeIntervalDineTime interval = new TimeIntervalDineTime((Calendar) startCal.clone());

						TimeSliderItem tsItem = new TimeSliderItem(interval);
                        periodList.add(tsItem);

                        // Example: start 11:00:00, end 12:15:00 gives items for 11:00, 11:30 and
                        // 12:00. At 12:30 startCal is no longer before endCal, so the loop stops,
                        // and 12:15 is appended after it, making four items.
                        startCal.add(Calendar.MINUTE, 30);

					} while (startCal.before(endCal));

					// add end time
					TimeIntervalDineTime interval = new TimeIntervalDineTime(endCal);

					TimeSliderItem tsItem = new TimeSliderItem(interval);
                    periodList.add(tsItem);
				}
			} catch (Exception e) {
				// Any failure throws away items already built from earlier meal periods and
				// replaces the whole list with the default times.
				DLog.e("Error retrieving the meal periods", e);
                periodList = Lists.newArrayList(DineFacilityUtils.getDefaultAvailableTimes());
			}
        }

		return periodList;

	}

	/**
	 * Package-private so it can be called directly without going through the interface. A null
	 * facility yields null; otherwise each call issues one findFacetsByFacilityId query.
	 */
	final DiningFacility facilityToDiningFacility(final Facility facilityInformation) {
        if (facilityInformation == null) {
            return null;
        }
        DiningFacility diningFacility = new DiningFacility();

        // map all base-Facility fields to DiningFacility
        final String facilityId = facilityInformation.getId();
        diningFacility.id = facilityId;
        diningFacility.description = facilityInformation.getDescription();
        diningFacility.detailImageUrl = facilityInformation.getDetailImageUrl();
        diningFacility.name = facilityInformation.getName();
        diningFacility.ancestorEntertainmentVenue = facilityInformation.getAncestorEntertainmentVenue();
        diningFacility.ancestorEntertainmentVenueId = facilityInformation.getAncestorEntertainmentVenueId();
        diningFacility.ancestorLand = facilityInformation.getAncestorLand();
        diningFacility.ancestorResort = facilityInformation.getAncestorResort();
        diningFacility.ancestorResortArea = facilityInformation.getAncestorResortArea();
        diningFacility.ancestorResortId = facilityInformation.getAncestorResortId();
        diningFacility.ancestorThemePark = facilityInformation.getAncestorThemePark();
        diningFacility.ancestorThemeParkId = facilityInformation.getAncestorThemeParkId();
        diningFacility.latitude = facilityInformation.getLatitude();
        diningFacility.longitude = facilityInformation.getLongitude();
        diningFacility.type = facilityInformation.getType();

        diningFacility.facilityType = diningFacilityType;

        final List<FacilityFacet> facilityFacets = facilityDAO.findFacetsByFacilityId(facilityId);
        // With no facets the field gets a mutable empty ArrayList; otherwise it gets an
        // ImmutableList of the converted facets.
        diningFacility.facets = CollectionsUtils.isNullOrEmpty(facilityFacets) ? new ArrayList<DineFacilityFacet>()
                : ImmutableList.copyOf(FluentIterable.from(facilityFacets).transform(new Function<FacilityFacet, DineFacilityFacet>() {
                    @Override
                    public DineFacilityFacet apply(FacilityFacet facilityFacet) {
 
                        // Null facets map to null and are then dropped by the notNull filter,
                        // which is needed because ImmutableList.copyOf rejects null elements.
                        if (facilityFacet == null) {
                            return null;
                        }
                        
                        DineFacilityFacet dineFacilityFacet = new DineFacilityFacet();
                        // Both m_id and mFacetId receive the facet id, while mFacilityId comes
                        // from the enclosing facility rather than from the facet.
                        dineFacilityFacet.m_id = facilityFacet.getFacetId();
                        dineFacilityFacet.mFacetCategory = facilityFacet.getCategory();
                        dineFacilityFacet.mFacetId = facilityFacet.getFacetId();
                        dineFacilityFacet.mFacetValue = facilityFacet.getValue();
                        dineFacilityFacet.mFacilityId = facilityId;
                        return dineFacilityFacet;
                    }
                }).filter(Predicates.notNull()));

        // finally add facilityFacets on the DiningFacility
        diningFacility.facilityFacets = facilityFacets;

        return diningFacility;
    }

    @Override
    public final List<MealPeriod> getMealPeriodsByFacilityAndDateTime(String facilityId, Calendar calendar) {
        // Loads every meal period of the facility without a date filter and lets DineUtils pick
        // the one matching the calendar.
        Optional<MealPeriod> mealPeriod = DineUtils.findMealPeriodForCalendar(mealPeriodDAO.findByFacilityId(facilityId), calendar);
        // The result holds at most one meal period, and both branches return a mutable ArrayList.
        return mealPeriod.isPresent() ? Lists.newArrayList(mealPeriod.get()) : new ArrayList<MealPeriod>();
    }

}
