package com.evtetec.wdpro.eservices_ui.folio.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioAdapterView;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FooterViewModel;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.SummaryViewModel;
import com.google.common.collect.SortedSetMultimap;
import com.google.common.collect.TreeMultimap;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class FolioAdapterPresenter {

    public FolioAdapterView view;
    public SummaryViewModel summaryViewModel;
    public FooterViewModel footerViewModel;
    public boolean withMultipleRooms = false;
    public final Context context;
    public final DateTimeUtils dateTimeUtils;

    @Inject
    public FolioAdapterPresenter(final Context context,
                                 DateTimeUtils dateTimeUtils) {
        this.context = context;
        this.dateTimeUtils = dateTimeUtils;
    }

    /**
     * Transactions are grouped by fulfillment date with the newest date first. Within a date they
     * are kept in reverse of their natural order. A null list throws, and an empty list gives an
     * empty multimap.
     */
    public final SortedSetMultimap<Date, FolioDetails.Transaction> getTransactionsGroupedByDate(final List<FolioDetails.Transaction> transactions) {

        // TreeMultimap requires sorted Key and Values collections. For this case we will be
        // using a reversed format (newest to oldest).
        final SortedSetMultimap<Date, FolioDetails.Transaction> transactionsSortedMultiMap =
                TreeMultimap.create(Collections.reverseOrder(), Collections.reverseOrder());
        for (FolioDetails.Transaction transaction : transactions) {
            // Two transactions share a group only when their calendar times are exactly equal.
            final Calendar calendar = dateTimeUtils.getCalendar(transaction.fulfillmentDate);
            // As a sorted set multimap, a transaction that compares equal to one already under the
            // same date is dropped, not added twice.
            transactionsSortedMultiMap.put(calendar.getTime(), transaction);
        }

        return transactionsSortedMultiMap;
    }
}
