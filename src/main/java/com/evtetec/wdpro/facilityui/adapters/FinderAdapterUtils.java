package com.evtetec.wdpro.facilityui.adapters;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Generic Util class for methods that may help the finder list/map adapters
 */
public final class FinderAdapterUtils {

    private static final int ACCESSIBILITY_DINER_PRICE_MAX = 4;
    private static final int ACCESSIBILITY_DINER_PRICE_MIN = 1;
    /**
     * Filled in by getAccessiblePrice as (<currency>{1,4}). The currency string is placed
     * unquoted, so it is read as regex syntax.
     */
    private static final String ACCESSIBILITY_DINER_PRICE_REGEX = "(%s{%s,%s})";
    private static final String LINE_BREAK = "\n";
    private static final String COMMA = ", ";

    // returns the first non-null choice, or null if all of them are null
    public static <T> T either(T... choices) {
        // An empty argument list, or all null arguments, returns null.
        for (T obj : choices) {
            if (obj != null) {
                return obj;
            }
        }
        return null;
    }

    /**
     * A null view is ignored. Null or empty text hides the view instead of leaving earlier text
     * visible.
     */
    public static void setTextOrHide(TextView textView, CharSequence text) {
        if (textView != null) {
            if (TextUtils.isEmpty(text)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(text);
                textView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * <pre>
     *     Complex conditions:
     *     For the current timestamp and 2 Times (startDate and endDate)...
     *     - If current timestamp is before endDate, return true.
     *     - If current timestamp is after endDate but
     *       before startDate, return true.
     *
     * </pre>
     *
     * @param startDate
     * @param endDate
     * @return true if now is before endDate OR now is before startDate.
     */
    public static boolean isTimeInFuture(final Date startDate, final Date endDate) {
        // Both bounds are inclusive and a null date is skipped; if both are null the result is
        // false. E.g. start 10:00, end 9:00, now 9:30 gives true.
        final boolean isInFuture;
        final long now = System.currentTimeMillis();

        if (endDate != null && now <= endDate.getTime()) {
            isInFuture = true;
        } else if (startDate != null && now <= startDate.getTime()) {
            isInFuture = true;
        } else {
            isInFuture = false;
        }
        return isInFuture;

    }

    /**
     * True when now lies between the start and the end of the schedule, both included.
     */
    public static boolean isWithinSchedule(final Schedule schedule) {
        final long now = System.currentTimeMillis();
        return now >= schedule.getStartDate() && now <= schedule.getEndDate();
    }

    /**
     * Keeps the points of interest and the facilities without any, and drops every facility whose
     * points of interest are in the list: on a map the points stand in for the facility they belong
     * to.
     *
     * @return null if input is null, newly created list otherwise
     */
    public static List<FinderItem> filterOutPOIsParents(final List<FinderItem> facilities) {
        if (facilities == null) {
            return null;
        }
        final Set<String> parentIds = new HashSet<String>();
        for (final FinderItem finderItem : facilities) {
            if (finderItem.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
                parentIds.add(finderItem.getAncestorFacilityId());
            }
        }
        return Lists.newArrayList(Collections2.filter(facilities, new Predicate<FinderItem>() {

            @Override
            public boolean apply(final FinderItem finderItem) {
                return !parentIds.contains(finderItem.getId());
            }
        }));
    }

    /**
     * @return null if input is null, newly created list otherwise
     */
    public static List<FinderItem> filterOutPOIs(final List<FinderItem> facilities) {
        if (facilities == null) {
            return null;
        }

        // Collections2.filter returns a live view; copying it makes the result independent of
        // later changes to the input.
        return Lists.newArrayList(Collections2.filter(facilities, new Predicate<FinderItem>() {

            @Override
            public boolean apply(final FinderItem finderItem) {
                return finderItem.getType() != Facility.FacilityDataType.POINT_OF_INTEREST;
            }
        }));

    }

    // TODO: consider if this is too expensive
    /**
     * For each POI in the list, this method will look up the facility in the list whose id matches
     * POI#ancestorFacilityId. These parent facilities are returned in a map keyed on id
     */
    public static ImmutableMap<String, FinderItem> getAncestorsOfPOIs(final List<FinderItem> facilities) {
        if (facilities == null) {
            return ImmutableMap.of();
        }

        // TODO: find a better way of doing this that doesn't iterate over all facilities twice
        // "two pass"
        // first pass to get the ids of parents we need
        final Set<String> parentIds = new HashSet<String>();
        for (final FinderItem finderItem : facilities) {
            if (finderItem.getType() == Facility.FacilityDataType.POINT_OF_INTEREST) {
                parentIds.add(finderItem.getAncestorFacilityId());
            }
        }
        // second pass to get parent finderItem objects in list
        final FluentIterable<FinderItem> poisParents = FluentIterable.from(facilities).filter(
            new Predicate<FinderItem>() {

                @Override
                public boolean apply(final FinderItem finderItem) {
                    return parentIds.contains(finderItem.getId());
                }
            });
        // Maps.uniqueIndex throws IllegalArgumentException if two parents share an id, and
        // NullPointerException if an id is null.
        return Maps.uniqueIndex(poisParents, new Function<FinderItem, String>() {

            @Override
            public String apply(final FinderItem finderItem) {
                return finderItem.getId();
            }
        });
    }

    /**
     * This method tries to convert description (like $$~$$$) into Content Description (e.g. 2-4 dollars).
     *
     * @param context
     * @param priceRangeDescription
     * @return
     */
    public static String getAccessiblePrice(Context context, String priceRangeDescription) {
        // Stays empty when no currency run is found.
        String contentDescription = "";
        Integer leftSymbolCount = null;
        Integer rightSymbolCount = null;
        final String suffix = context.getResources().getString(R.string.diner_price_currency);
        final Pattern priceRangePattern = Pattern.compile(
                String.format(ACCESSIBILITY_DINER_PRICE_REGEX, suffix, ACCESSIBILITY_DINER_PRICE_MIN,
                        ACCESSIBILITY_DINER_PRICE_MAX));
        final Matcher priceRangeMatcher = priceRangePattern.matcher(priceRangeDescription);
        // Only the first and last runs are kept: "$$ - $$$$" gives 2 and 4, and a middle run is
        // overwritten. A run longer than 4 splits into separate matches. Counts are match lengths
        // in characters, so they equal symbol counts only for a one-character currency string.
        while (priceRangeMatcher.find()) {
            int currentMatchLength = priceRangeMatcher.group().length();
            if (leftSymbolCount == null) {
                leftSymbolCount = currentMatchLength;
            } else {
                rightSymbolCount = currentMatchLength;
            }
        }
        if (leftSymbolCount != null) {
            final String leftPrice = context.getResources().getQuantityString(
                    R.plurals.diner_price_currency_content, leftSymbolCount, leftSymbolCount);
            if (rightSymbolCount == null) {
                contentDescription = leftPrice;
            } else {
                final String rightPrice = context.getResources().getQuantityString(
                        R.plurals.diner_price_currency_content, rightSymbolCount, rightSymbolCount);
                // The left count is passed as a bare number and only the right one is pluralized.
                contentDescription = context.getString(R.string.diner_price_range,
                        String.valueOf(leftSymbolCount), rightPrice);
            }
        }
        return contentDescription;
    }

	/**
	 * To retrieve the accessible price range for series of {@link FacilityFacet}
	 * @param context
	 * @param dinerPriceList
     * @param showOnList set true to also append the text in parentheses
	 * @return formatted priceDescription
	 */
    public static String getAccessiblePriceRange(Context context, List<FacilityFacet> dinerPriceList, boolean showOnList) {
        final ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(context);
        boolean isRange;
        // Several facets are joined by their url friendly ids with " - " and parsed as a range. A
        // single facet's value is split at the parentheses: text before "(" is parsed as the
        // price, and the text inside is added only when showOnList is set.
        if (!dinerPriceList.isEmpty()) {
            isRange = dinerPriceList.size() > 1;
            if (isRange) { //is a range
                String priceInUrlFriendlyFormat = Joiner.on(" - ").join(Iterables
                        .transform(dinerPriceList, new Function<FacilityFacet, String>() {
                            @Override
                            public String apply(FacilityFacet dinerPriceFacet) {
                                return dinerPriceFacet.getUrlFriendlyId();
                            }
                        }));
                if (!TextUtils.isEmpty(priceInUrlFriendlyFormat)) {
                    final String contentDescription = getAccessiblePrice(context, priceInUrlFriendlyFormat);
                    contentDescriptionBuilder.appendWithSeparator(contentDescription);
                }
            } else { //is not a range
                // String.split drops trailing empty strings, so a value ending in ")" yields at
                // most two parts.
                String[] dinerPriceParts = dinerPriceList.get(0).getValue().split("\\(|\\)");
                if (dinerPriceParts.length > 0) {
                    String localPrice = dinerPriceParts[0].trim();
                    final String contentDescription = getAccessiblePrice(context, localPrice);
                    contentDescriptionBuilder.appendWithSeparator(contentDescription);
                }
                if(showOnList && dinerPriceParts.length > 1) {
                    contentDescriptionBuilder.appendWithSeparator(dinerPriceParts[1]);//get the (Extra Parentheses)
                }
            }
        }
        return contentDescriptionBuilder.toString();
    }

    /**
     * <pre>
     *     Content Description example
     *     7:45AM-1:00PM to Opens 7:45AM and closes 1:00PM
     * </pre>
     *
     * @param context
     * @param affectedFormattedSchedules
     * @return
     */
    public static String getAccessibleSchedule(final Context context, final String affectedFormattedSchedules) {
        final String separator = context.getString(R.string.time_separator);
        // At least 2 strings which open and close time
        String contentDescription = affectedFormattedSchedules;
        // The separator is used as a regex. Only the first two parts are used, e.g.
        // "7:45AM-1:00PM" split on "-" gives "7:45AM" and "1:00PM". Without a separator the input
        // is returned unchanged.
        final String[] openCloseTimes = affectedFormattedSchedules.split(separator);
        if (openCloseTimes.length > 1) {
            contentDescription = String.format(
                    context.getResources().getString(R.string.hours_opens_closes), openCloseTimes[0],
                    openCloseTimes[1]);
        }
        return contentDescription;
    }

    public static String joinList(final Iterable<?> iterable, final String separator) {
        // Null elements are skipped rather than joined as "null".
        return Joiner.on(separator).skipNulls().join(iterable);
    }

    public static String joinArray(final String[] iterable, final String separator) {
        return Joiner.on(separator).skipNulls().join(iterable);
    }

    public static CharSequence colorStringWith(final String statusString, final int colorRes) {
        final SpannableStringBuilder status = new SpannableStringBuilder(statusString);
        // ForegroundColorSpan takes a color value, so colorRes must already be a resolved color
        // int, not a resource id.
        status.setSpan(new ForegroundColorSpan(colorRes), 0, status.length(), 0);

        return status;
    }


}
