/*
 * Reads an Alipay result object back out of an Intent's extras, and defines the status codes a
 * caller compares that result against.
 */
package com.evtetec.wdpro.ticket_sales_ui.activities;

import android.content.Intent;

import com.evtetec.wdpro.ticket_sales_ui.fragments.AlipayResultModel;

/**
 * Helper & Constants for handling Alipay payments.
 */
public final class AlipayPaymentHelper {

    private static final String ALIPAY_RESULT_EXTRA = "alipay_result_extra";
    private static final String ALIPAY_INFO_EXTRA = "alipay_info_extra";

    /**
     * Status codes are kept as strings, so callers must compare them with equals rather than ==.
     */
    public static final String ALIPAY_PAYMENT_RESULT_SUCCESS_CODE = "9000";
    public static final String ALIPAY_PAYMENT_IN_PROGRESS_CODE = "8000";

    /**
     * Throwing here stops even reflective construction, because the class holds only static
     * members.
     */
    private AlipayPaymentHelper() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * Retrieve the {@link AlipayResultModel}.
     */
    public static AlipayResultModel getAlipayResultModelFromResult(Intent intent) {
        // Returns null when nothing is stored under the key, and the cast throws
        // ClassCastException if the stored object has another type.
        return (AlipayResultModel) intent.getSerializableExtra(ALIPAY_RESULT_EXTRA);
    }
}
