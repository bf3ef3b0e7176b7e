package com.evtetec.wdpro.eservices_ui.folio.mvp.presenter;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioAdapterView;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FolioSection;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.FooterViewModel;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.SummaryViewModel;
import com.evtetec.wdpro.eservices_ui.folio.mvp.view.TransactionViewModel;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.ui.fragments.listeners.DisclaimerListener;
import com.google.common.collect.SortedSetMultimap;
import com.google.common.collect.TreeMultimap;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.SortedSet;

import javax.inject.Inject;

public final class FolioAdapterPresenter {

    private static final String HEADER_DATE_FORMAT = "EEEE, MMMM d',' yyyy";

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
     * Keeps the totals row; it is added first whenever the rows are built.
     */
    public final void setSummary(final double totalChargeAmount, final double totalPaymentAmount) {
        summaryViewModel = new SummaryViewModel(context, totalChargeAmount, totalPaymentAmount);
    }

    /**
     * Keeps the footer row; it is added last whenever the rows are built.
     */
    public final void setFooter(final DisclaimerListener disclaimerListener) {
        footerViewModel = new FooterViewModel(context, disclaimerListener);
    }

    /**
     * Adds the totals row, one date section per fulfillment day (newest first) with its
     * transactions, then the footer row.
     */
    public final void setTransactions(final List<FolioDetails.Transaction> transactions) {
        addIfPresent(summaryViewModel);
        final SortedSetMultimap<Date, FolioDetails.Transaction> groupedTransactions =
                getTransactionsGroupedByDate(transactions);
        int sectionIndex = 0;
        for (Date date : groupedTransactions.keySet()) {
            final SortedSet<FolioDetails.Transaction> dayTransactions = groupedTransactions.get(date);
            // Each section gets its own view type above the adapter's fixed ones.
            final FolioSection section = new FolioSection(context, FolioAdapter.FOOTER_VIEW_TYPE + 1 + sectionIndex,
                    dateTimeUtils.time.formatDate(date, HEADER_DATE_FORMAT), sectionIndex);
            int indexInSection = 0;
            for (FolioDetails.Transaction transaction : dayTransactions) {
                section.items.add(new TransactionViewModel(context, dateTimeUtils, transaction, indexInSection,
                        dayTransactions.size(), sectionIndex, withMultipleRooms));
                indexInSection++;
            }
            view.addSection(section);
            sectionIndex++;
        }
        addIfPresent(footerViewModel);
    }

    /**
     * Adds the totals row, the empty row and the footer row.
     */
    public final void setEmptyScreen() {
        addIfPresent(summaryViewModel);
        view.showEmptyList();
        addIfPresent(footerViewModel);
    }

    private void addIfPresent(final RecyclerViewType item) {
        if (item != null) {
            view.addItem(item);
        }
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
