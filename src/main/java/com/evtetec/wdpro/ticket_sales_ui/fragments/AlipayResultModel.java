/*
 * Holds the status, memo and result strings of an Alipay result and renders them as one string.
 * toString writes each field as name={value} with semicolons between them, so values a, b and c
 * give resultStatus={a};memo={b};result={c}, and a null field prints as null.
 */
package com.evtetec.wdpro.ticket_sales_ui.fragments;

import java.io.Serializable;

/**
 * This is model of the result from the Alipay.
 */

public final class AlipayResultModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String PREFIX_INDEX = "={";
    private static final String LAST_INDEX = "}";
    private static final String SEMICOLON = ";";
    private static final String PARAM_RESULT_STATUS = "resultStatus";
    private static final String PARAM_RESULT = "result";
    private static final String PARAM_MEMO = "memo";
    protected static final String RESULT_SUCCESS_ALIPAY = "9000";
    String resultStatus;
    private String memo;
    private String result;


    @Override public String toString() {
        return String.format("%s%s%s%s%s%s%s%s%s;%s%s%s%s", PARAM_RESULT_STATUS, PREFIX_INDEX,
                resultStatus, LAST_INDEX, SEMICOLON, PARAM_MEMO, PREFIX_INDEX, memo, LAST_INDEX,
                PARAM_RESULT, PREFIX_INDEX, result, LAST_INDEX);}
}
