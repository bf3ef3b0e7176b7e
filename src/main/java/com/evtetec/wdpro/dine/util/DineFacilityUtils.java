package com.evtetec.wdpro.dine.util;

import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import android.content.Context;

import com.evtetec.wdpro.dine.model.DineFacilityFacet;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facilityui.model.FacetCategory;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Utility class used to extract information from a DineFacility object.
 */
public final class DineFacilityUtils {

    /**
     * These four values bound the default time window, from 9:00 to 20:30.
     */
    public static final int DEFAULT_AVAILABLE_TIME_END_HOUR = 20;
    public static final int DEFAULT_AVAILABLE_TIME_END_MINUTE = 30;
    public static final int DEFAULT_AVAILABLE_TIME_START_HOUR = 9;
    public static final int DEFAULT_AVAILABLE_TIME_START_MINUTE = 0;

    private static final String SEMICOLON_SEPARATOR = ";";
    
    /**
     * This is the step, in minutes, between default time slots. It has the same value as
     * DineConstants.THIRTY_MINUTES.
     */
    public static final int THIRTY_MINUTES = 30;

    /**
     * Searches for the price range facet in a dine facility.
     * 
     * @param dineFacility the facility to search.
     * 
     * @return a dine facility facet that belongs to a price range category, or null.
     */
    public static DineFacilityFacet searchPriceRangeFacet(final DiningFacility dineFacility) {
        // dineFacility must be non-null. Null or empty facets give null.
        DineFacilityFacet priceRangeFacet = null;

        final List<DineFacilityFacet> facets = dineFacility.facets;

        if (!CollectionsUtils.isNullOrEmpty(facets)) {
            for (final DineFacilityFacet facet : facets) {
                // Either category name counts. The first matching facet in list order wins.
                if ("priceRangeDining".equals(facet.mFacetCategory)
                        || "priceRange".equals(facet.mFacetCategory)) {
                    priceRangeFacet = facet;
                    break;
                }
            }
        }
        return priceRangeFacet;
    }

    /**
     * Given a DiningFacility gets the applicable price range and abstracts the description.
     * 
     * e.g: "$$ ($6-10)" becomes "$$".
     * 
     * @param dineFacility the facility to read.
     * @return the symbol representation of the price range, ie $$$
     */
    public static String getDisplaySymbolPriceRange(final DiningFacility dineFacility) {
        final DineFacilityFacet facet = searchPriceRangeFacet(dineFacility);
        // Removes every parenthesised group and trims the result: "$$ ($6-10)" becomes "$$ ", then
        // "$$".
        return facet == null ? "" : facet.mFacetValue.replaceAll("\\([^\\)]*\\)", "").trim();
    }

    /**
     * Given a DiningFacility gets the applicable price range and removes its symbol.
     * 
     * @param dineFacility the facility to read.
     * 
     * e.g: "$$ ($6-10)" becomes "($6-10)".
     * 
     * @return the price range description without its symbol, or an empty string.
     */
    public static String getDisplayPriceRange(final DiningFacility dineFacility) {
        final DineFacilityFacet facet = searchPriceRangeFacet(dineFacility);

        // Removes a run of dollar signs and one whitespace only when "(" follows. "$$ ($6-10)"
        // becomes "($6-10)". "$$" alone has nothing removed. The "$" inside the parentheses stays.
        return facet == null ? "" : facet.mFacetValue.replaceAll("\\$+\\s(?=\\()", "").trim();
    }

    /**
     * Given a {@link com.evtetec.wdpro.dine.model.DiningFacility} it tries to extract all its cuisine types.
     * 
     * @param dineFacility the facility to read.
     * 
     * @return a sorted list of cuisine types or an empty list.
     */
    public static List<String> getCuisineTypes(final DiningFacility dineFacility) {
        List<String> cuisines;

        final List<DineFacilityFacet> facets = dineFacility.facets;

        if (CollectionsUtils.isNullOrEmpty(facets)) {
            // The empty list returned here cannot be modified.
            cuisines = Collections.emptyList();
        } else {
            // The TreeSet drops duplicate cuisines and sorts them in natural String order, which
            // is case-sensitive. Cuisine facet values must be non-null.
            final TreeSet<String> _cuisines = new TreeSet<>();
            for (final DineFacilityFacet facet : facets) {
                if ("cuisine".equals(facet.mFacetCategory)) {
                    _cuisines.add(facet.mFacetValue);
                }
            }
            cuisines = Lists.newArrayList(_cuisines);

        }
        return cuisines;
    }

    /**
     * Returns a comma separated list of cuisine types for a given {@link com.evtetec.wdpro.dine.model.DiningFacility}.
     * 
     * @param dineFacility the facility to read.
     * @return a comma separated string of cuisine types or an empty string.
     */
    public static String getCuisineTypesString(final DiningFacility dineFacility) {
        return Joiner.on(", ").join(getCuisineTypes(dineFacility));
    }

    /**
     * Gets the {@link com.evtetec.wdpro.dine.model.DineFacilityFacet} of a {@link com.evtetec.wdpro.dine.model.DiningFacility}
     * filtered by category name.
     * 
     * @param dineFacility the facility to read.
     * @param facetCategories the category names to keep.
     * 
     * @return a list of {@link com.evtetec.wdpro.dine.model.DineFacilityFacet} of a {@link com.evtetec.wdpro.dine.model.DiningFacility}
     * filtered by category name.
     */
    public static List<DineFacilityFacet> filterFacetsByCategory(final DiningFacility dineFacility,
            final String... facetCategories) {

        final List<DineFacilityFacet> facets = dineFacility.facets;

        // Both branches return lists that cannot be modified. Facet order is kept. With no
        // categories given, nothing matches, so the list is empty.
        return CollectionsUtils.isNullOrEmpty(facets) ? Collections.<DineFacilityFacet>emptyList()
                : ImmutableList.copyOf(Collections2.filter(facets, new Predicate<DineFacilityFacet>() {
            @Override
            public boolean apply(final DineFacilityFacet input) {
                boolean applies = false;
                for (final String facetCategory : facetCategories) {
                    if (facetCategory.equals(input.mFacetCategory)) {
                        applies = true;
                        break;
                    }
                }
                return applies;
            }
        }));
    }

    /**
     * Gets the Dine Experience data of a {@link com.evtetec.wdpro.dine.model.DiningFacility} and turns it into a string
     * separating the items with new lines.
     * 
     * Convenience that can be used from a calling method to be able to format the Dine Experience string in the field/
     * layout of choice.
     * 
     * @param dineFacility the facility to read.
     * @return the list of Dine Experiences separating them with new lines.
     */
    public static String getDiningExperienceFacetString(final DiningFacility dineFacility) {
        String diningExperiences = "";
        final List<DineFacilityFacet> dineExperiences =
                filterFacetsByCategory(dineFacility, "diningExperience");
        if (!CollectionsUtils.isNullOrEmpty(dineExperiences)) {
            final List<String> experiences = Lists.transform(dineExperiences, new Function<DineFacilityFacet, String>() {
                @Override
                public String apply(final DineFacilityFacet input) {
                    return input.mFacetValue;
                }
            });
            // skipNulls drops null values instead of failing. Items are separated by newlines,
            // with none added after the last.
            diningExperiences =
                    Joiner.on("\n").skipNulls().join(experiences);
        }
        return diningExperiences;
    }
    
    /**
     * Gets the a boolean indicating if the Facility is a character dining Dine Experience.
     * 
     * @param dineFacility the facility to read.
     * @return true if the facility has the character dining experience facet.
     */
    public static boolean isCharacterDining(final DiningFacility dineFacility) {
        boolean isCharacterDining = false;
        final List<DineFacilityFacet> facets = dineFacility.facets;
        if (!CollectionsUtils.isNullOrEmpty(facets)) {
            for (final DineFacilityFacet facet : facets) {
                if ("diningExperience".equals(facet.mFacetCategory)
                        && facet.mFacetId.equals("character-dining")) {
                    isCharacterDining = true;
                    break;
                }
            }
        }
        return isCharacterDining;
    }

    /**
     * Gets the FacetCategory from a list of FacetCategory and a facetId
     *
     * @param facetId the facetId.
     * @param facetCategoriesList the list where to find the FacetCategory.
     * @param context the context to read the resources.
     *
     * @return the FacetCategory which holds the facetId as its value.
     */
    public static FacetCategory getFacetFromId(final String facetId,
            final List<FacetCategory> facetCategoriesList, final Context context) {
        FacetCategory facet = null;

        // facetCategoriesList must be non-null. A null entry is tested as "" and skipped. The
        // first matching entry wins.
        for (FacetCategory facetCategory : facetCategoriesList) {
            final String testId;
            if (facetCategory != null) {
                testId = context.getString(facetCategory.getValueResourceId());
            } else {
                testId = "";
            }

            // An empty resource string never matches, even when facetId is empty, so null is
            // returned.
            if (!Strings.isNullOrEmpty(testId)) {
                if (testId.equals(facetId)) {
                    facet = facetCategory;
                    break;
                }
            }
        }
        return facet;
    }

    /**
     * Method that return no information found if the property sent by parameter isn't complete
     * 
     * @param context is the context who call this method
     * @param parameter that need to be verified
     * @return default information for this parameter
     */
    public static String getFacilityVerifiedContent(final Context context, final String parameter) {
        // A null or empty parameter is replaced by the localized "no info" text.
        return Strings.isNullOrEmpty(parameter) ? context.getString(R.string.dine_no_info_found) : parameter;
    }

    /**
     * Returns the default available reservation intervals, every thirty minutes from 9:00 to 20:30.
     * 
     * @return the default available times.
     */
    public static Set<TimeSliderItem> getDefaultAvailableTimes() {
        final Set<TimeSliderItem> availableTimes = new TreeSet<>();

        // Only hour and minute are set on each calendar. The date and smaller fields are whatever
        // TimeUtility.getOrlandoCalendar returned.
        final Calendar calendar = TimeUtility.getOrlandoCalendar();
        calendar.set(Calendar.HOUR_OF_DAY, DineFacilityUtils.DEFAULT_AVAILABLE_TIME_START_HOUR);
        calendar.set(Calendar.MINUTE, DineFacilityUtils.DEFAULT_AVAILABLE_TIME_START_MINUTE);

        final Calendar endTime = TimeUtility.getOrlandoCalendar();
        endTime.set(Calendar.HOUR_OF_DAY, DineFacilityUtils.DEFAULT_AVAILABLE_TIME_END_HOUR);
        endTime.set(Calendar.MINUTE, DineFacilityUtils.DEFAULT_AVAILABLE_TIME_END_MINUTE);

        // The do-while adds 9:00 before the first check. Slots then follow every thirty minutes
        // while they fall before endTime.
        do {
            final TimeSliderItem availableTime =
                    new TimeSliderItem(new TimeIntervalDineTime((Calendar) calendar.clone()));
            availableTimes.add(availableTime);
            calendar.add(Calendar.MINUTE, DineFacilityUtils.THIRTY_MINUTES);
        } while (calendar.before(endTime));

        // endTime is added separately so the last slot is exactly 20:30 even if the step does not
        // land on it. Whether a duplicate slot is dropped depends on how TimeSliderItem compares.
        final TimeSliderItem availableTime = new TimeSliderItem(new TimeIntervalDineTime(endTime));
        availableTimes.add(availableTime);

        return availableTimes;
    }

    /**
     * Returns the experience of the meal period of this facility.
     * 
     * @param selectedMealPeriod the selected meal period, may be null.
     * @return the experience, or an empty string.
     */
    public static String getFacilityExperienceType(final MealPeriod selectedMealPeriod) {
        // A null meal period, or a null or empty experience, gives "".
        return selectedMealPeriod != null && !Strings.isNullOrEmpty(selectedMealPeriod.getExperience())
                ? selectedMealPeriod.getExperience() : "";

    }

}
