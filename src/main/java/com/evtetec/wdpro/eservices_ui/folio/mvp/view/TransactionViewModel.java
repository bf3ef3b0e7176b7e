/*
 * Row model for one folio transaction, with its text fields formatted for display when it is
 * built. Its position in and size of its section, and the section index, travel with it for the
 * row delegate. Charges and payments are told apart by transaction type, and only charges may
 * carry a "by" name and a room label.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.R;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.eservices_ui.folio.ui.adapters.FolioAdapter;
import com.evtetec.wdpro.eservices_ui.folio.utils.StringUtils;
import com.evtetec.wdpro.friendsservices.utils.TextUtils;
import com.google.common.base.Preconditions;

public final class TransactionViewModel implements RecyclerViewType {

    private static final String ASTERISK = "\\*";
    public final Context context;
    public final String description;
    public final String amount;
    public final int indexInSection;
    public final int totalItemsInSection;
    public final int sectionIndex;
    public final String accountingCenterName;
    public final String time;
    public final String type;
    public String by;
    public String roomNumber;

    public TransactionViewModel(final Context context, final DateTimeUtils dateTimeUtils,
            final FolioDetails.Transaction transaction, final int indexInSection, final int totalItemsInSection,
            final int sectionIndex, final boolean hasMultipleRooms) {
        this.context = context;
        // Absent optionals become null, both here and for the accounting center name.
        this.description = transaction.description.orNull();
        this.amount = StringUtils.currencyFormat(transaction.amount);
        // A missing fulfillment date throws NullPointerException with this message; otherwise it
        // is shown on a 12-hour clock, e.g. a date at 15:05 becomes "3:05 PM".
        this.time = dateTimeUtils.time.formatDate(Preconditions.checkNotNull(transaction.fulfillmentDate,
                "Date should not be null"), "h:mm a");
        this.indexInSection = indexInSection;
        this.sectionIndex = sectionIndex;
        this.totalItemsInSection = totalItemsInSection;
        this.accountingCenterName = transaction.accountingCenterName.orNull();

        // Matching is case-insensitive, so "CHARGE" counts; any other type, including null, is
        // treated as a payment.
        if ("charge".equalsIgnoreCase(transaction.transactionType)) {
            // "by" is set only when the name is present and non-empty; otherwise it stays null and
            // the plain charge label is used.
            if (transaction.transactionBy.isPresent() && !TextUtils.isEmpty(transaction.transactionBy.get())) {
                by = transaction.transactionBy.get();
                type = context.getString(R.string.folio_transaction_charged_by);
            } else {
                type = context.getString(R.string.folio_transaction_charge);
            }
            // The room label is added only on charges when the folio spans several rooms;
            // roomNumber stays null otherwise.
            if (hasMultipleRooms) {
                // A missing or empty room number falls back to the room-unavailable text before it
                // is put into the room-number format.
                String roomLabel = (TextUtils.isEmpty(transaction.roomNumber.orNull())) ? context
                        .getString(R.string.room_unavailable) : transaction.roomNumber.get();
                roomNumber = context.getString(R.string.room_number, roomLabel);
            }
        } else {
            type = context.getString(R.string.folio_transaction_payment);
        }
    }

    public int getViewType() {
        return FolioAdapter.TRANSACTION_VIEW_TYPE;
    }
}
