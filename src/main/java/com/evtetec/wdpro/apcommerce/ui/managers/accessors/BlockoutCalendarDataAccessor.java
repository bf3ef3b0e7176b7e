/*
 * Supplies blockout filter items and, for each product type id, blockout date ranges; building the
 * ranges can fail with ParseException.
 */
package com.evtetec.wdpro.apcommerce.ui.managers.accessors;

import com.evtetec.wdpro.apcommerce.ui.model.BlockoutFilterItem;
import com.evtetec.wdpro.support.calendar.model.DateRange;

import java.text.ParseException;
import java.util.List;

public interface BlockoutCalendarDataAccessor {

    public List<BlockoutFilterItem> getBlockoutFilterItems();

    List<DateRange> getBlockoutDateRanges(String productTypeId) throws ParseException;
}
