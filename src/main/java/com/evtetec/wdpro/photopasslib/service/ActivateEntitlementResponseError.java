/*
 * Server error body for entitlement activation with a code, a type and a message; it has only a
 * private constructor.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.ServerError;

public class ActivateEntitlementResponseError extends ServerError {

    private int errorCode;
    private String errorType;
    public String errorMsg;

    private ActivateEntitlementResponseError() {}
}
