/*
 * Immutable order details for the fraud check: company code, resort name, amount, order date, time
 * and time zone, account creation date and time, and order id. The nested Builder gathers them
 * through chained setters, and build() passes them to the public constructor. That constructor
 * forwards them to the private one, which sets the package-private final fields. FraudDescriptor
 * reads those fields directly to fill the order_info group. Nothing is validated: unset strings
 * stay null and an unset amount stays 0.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class FraudOrderInfo {

    public static final class Builder {
        public String companyCode;
        public String resortName;
        /**
         * This is a primitive int, so an amount that is never set is 0 rather than null, and
         * total_price is still sent.
         */
        public int amount;
        public String orderDate;
        public String orderTime;
        public String timeZone;
        public String accountCreationDate;
        public String accountCreationTime;
        public String orderId;

        public final FraudOrderInfo build() {
            // Arguments must follow the constructor's order. Apart from the int amount in third
            // place, they are all strings, so swapping two of them, for example orderDate and
            // orderTime, compiles and silently mislabels the values.
            return new FraudOrderInfo(companyCode, resortName, amount, orderDate, orderTime, timeZone, accountCreationDate, accountCreationTime, orderId, (byte) 0);
        }

        public final Builder setAmount(final int amount) {
            this.amount = amount;
            return this;
        }

        public final Builder setCompanyCode(final String companyCode) {
            this.companyCode = companyCode;
            return this;
        }

        /**
         * The descriptor uses this one time zone for both the order time and the account creation
         * time.
         */
        public final Builder setTimeZone(final String timeZone) {
            this.timeZone = timeZone;
            return this;
        }

        public final Builder setAccountCreationDate(final String accountCreationDate) {
            this.accountCreationDate = accountCreationDate;
            return this;
        }

        public final Builder setAccountCreationTime(final String accountCreationTime) {
            this.accountCreationTime = accountCreationTime;
            return this;
        }

        public final Builder setOrderDate(final String orderDate) {
            this.orderDate = orderDate;
            return this;
        }

        public final Builder setOrderId(final String orderId) {
            this.orderId = orderId;
            return this;
        }

        public final Builder setOrderTime(final String orderTime) {
            this.orderTime = orderTime;
            return this;
        }

        public final Builder setResortName(final String resortName) {
            this.resortName = resortName;
            return this;
        }
    }

    private static final String BOOKING_SOURCE = "booking_source";
    private static final String BOOKING_SOURCE_MOBILE = "Mobile";
    private static final String CURRENCY_CODE = "currency_code";
    private static final String CURRENCY_CODE_USD = "USD";
    private static final String PARK_LOCATION = "park_location";
    private static final String RESORT_NAME = "resort_name";
    private static final String TOTAL_PRICE = "total_price";
    private static final String RESERVATION_NUMBER = "reservation_number";
    private static final String ORDER_DATE = "order_date";
    private static final String ORDER_TIME = "order_time";
    private static final String ORDER_TIME_ZONE = "order_time_zone";
    private static final String ACCOUNT_CREATION_DATE = "goregdisid_account_creation_date";
    private static final String ACCOUNT_CREATION_TIME = "goregdisid_account_creation_time";
    private static final String ACCOUNT_CREATION_TIME_ZONE = "goregdisid_account_creation_time_zone";

    /**
     * These fields are package-private so FraudDescriptor, in the same package, can read them
     * without getters. They are final, so they are fixed once the object is built.
     */
    final String companyCode;
    final String resortName;
    final int amount;
    final String orderDate;
    final String orderTime;
    final String timeZone;
    final String accountCreationDate;
    final String accountCreationTime;
    final String orderId;

    // The trailing byte only distinguishes this accessible overload from the private constructor.
    public FraudOrderInfo(final String companyCode,
                          final String resortName,
                          final int amount,
                          final String orderDate,
                          final String orderTime,
                          final String timeZone,
                          final String accountCreationDate,
                          final String accountCreationTime,
                          final String orderId,
                          final byte ignored) {
        this(companyCode, resortName, amount, orderDate, orderTime, timeZone, accountCreationDate,
                accountCreationTime, orderId);
    }

    /**
     * Assigns each parameter to its field unchanged; no value is checked or trimmed.
     */
    private FraudOrderInfo(final String companyCode,
                           final String resortName,
                           final int amount,
                           final String orderDate,
                           final String orderTime,
                           final String timeZone,
                           final String accountCreationDate,
                           final String accountCreationTime,
                           final String orderId) {
        this.companyCode = companyCode;
        this.resortName = resortName;
        this.amount = amount;
        this.orderDate = orderDate;
        this.orderTime = orderTime;
        this.timeZone = timeZone;
        this.accountCreationDate = accountCreationDate;
        this.accountCreationTime = accountCreationTime;
        this.orderId = orderId;
    }
}
