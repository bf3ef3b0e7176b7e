package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.Time;
import com.google.common.base.Function;

/**
 * Function that transforms a {@link UIItineraryItem} to a yyyy-MM-dd String of:
 *   - its start date when not a UITruncatedResortItem
 *   - the date of the UITruncatedResortItem
 */
public final class DateKeyFunction implements Function<UIItineraryItem, String> {
    final Time time;

    public DateKeyFunction(Time time) {
        this.time = time;
    }

    @Override
    public String apply(UIItineraryItem input) {
        // Truncated resort items are keyed by their date field rather than startDate. Whichever
        // date is used must be non-null for format.
        return input instanceof UITruncatedResortItem ?
                time.createFormatter("yyyy-MM-dd").format(((UITruncatedResortItem) input).date) :
                time.createFormatter("yyyy-MM-dd").format(input.startDate);
    }
}
