/*
 * Holds folio details, the resort stay and a date helper so one check can decide whether a folio
 * is worth showing. isActiveAndHasTransactions reads all three fields together.
 */
package com.evtetec.wdpro.eservices_ui.folio.mvp.view;

import com.evtetec.wdpro.eservices_ui.commons.utils.DateTimeUtils;
import com.evtetec.wdpro.eservices_ui.folio.dto.FolioDetails;
import com.evtetec.wdpro.service.model.resort.ResortItem;

public final class FolioDetailsModel {

    public FolioDetails folioDetails;
    public ResortItem resortItem;
    public DateTimeUtils dateTimeUtils;

    public FolioDetailsModel(FolioDetails folioDetails, ResortItem resortItem, DateTimeUtils dateTimeUtils) {
        this.folioDetails = folioDetails;
        this.resortItem = resortItem;
        this.dateTimeUtils = dateTimeUtils;
    }

    /**
     * True once the stay has begun (ongoing or past) and the folio holds at least one transaction.
     */
    public boolean isActiveAndHasTransactions() {
        // The checks short-circuit left to right, so null details, a null or empty transaction
        // list, or a null resort return false before the date helper is called; dateTimeUtils
        // itself must be non-null when those pass.
        return folioDetails != null && folioDetails.transactions != null && !folioDetails.transactions.isEmpty()
                && resortItem != null
                && (dateTimeUtils.isOnGoingReservation(resortItem) || dateTimeUtils.isExpiredReservation(resortItem));
    }

}
