/*
 * Holds a folio's totals and its transaction list as decoded from the folio API JSON. Transactions
 * sort by fulfillment date and then by description, amount and room number. hasValidInformation
 * checks that every transaction has a date plus some non-empty label.
 */
package com.evtetec.wdpro.eservices_ui.folio.dto;

import com.google.common.base.Optional;

import java.util.Date;
import java.util.List;

public class FolioDetails {
    public double totalChargeAmount;
    public double totalPaymentAmount;
    public double balanceDueAmount;
    public List<Transaction> transactions;

    private GeneralInfo generalInfo;

    public static final class Transaction implements Comparable {

        public static final String TRANSACTION_CHARGE_TYPE_STRING = "charge";

        public Date fulfillmentDate;
        public double amount;
        public String transactionType;

        /**
         * Optional fields start absent rather than null, so a fresh Transaction can call isPresent
         * safely.
         */
        public Optional<String> description = Optional.absent();
        public Optional<String> transactionBy = Optional.absent();
        public Optional<String> accountingCenterName = Optional.absent();
        public Optional<String> roomNumber = Optional.absent();

        @Override
        public int compareTo( final Object transaction2 ) {
            Transaction second = ( Transaction ) transaction2;
            // Dates decide first, and a null fulfillment date on this transaction throws
            // NullPointerException.
            if ( !this.fulfillmentDate.equals( second.fulfillmentDate ) ) {
                return this.fulfillmentDate.compareTo( second.fulfillmentDate );
            } else if ( description.isPresent() && second.description.isPresent() ) {
                if ( !description.get().equals( second.description.get() ) ) {
                    return description.get().compareTo( second.description.get() );
                } else if ( Double.compare( amount, second.amount ) != 0 ) {
                    return Double.compare( amount, second.amount );
                } else if ( roomNumber.isPresent() && second.roomNumber.isPresent() ) {
                    return roomNumber.get().compareTo( second.roomNumber.get() );
                } else if ( roomNumber.isPresent() ) {
                    return 1;
                }
            } else if ( !description.isPresent() ) {
                return 1;
            }
            return -1;
        }
    }

    public static final class GeneralInfo {

        private String disclaimerText;
    }

    /**
     * Returns true for an empty list, and expects transactions to be non-null.
     */
    public final boolean hasValidInformation() {
        boolean validFolio = true;
        for ( Transaction transaction : transactions ) {
            // A transaction fails without a date, or when both description and accounting center
            // name are absent or empty. For example, a dated transaction with no description but
            // accounting center "Pool Bar" passes.
            if ( null == transaction.fulfillmentDate || !(
                    ( transaction.description.isPresent() && transaction.description.get().length() > 0 ) ||
                    ( transaction.accountingCenterName.isPresent() && transaction.accountingCenterName.get().length() > 0 ))) {
                validFolio = false;
                break;
            }
        }
        return validFolio;
    }
}
