package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;

import java.io.Serializable;

/**
 * The error payload of the guest profile service.
 */
public final class GuestError implements Serializable {

    private static final long serialVersionUID = 1L;

    private ServiceError data;

    public ServiceError getErrorData() {
        return data;
    }

    /**
     * The first error entry with the given code, or null when there is none.
     */
    public ServiceError.ErrorEntry getErrorByCode(String code) {
        if (data != null && data.errors != null) {
            for (ServiceError.ErrorEntry entry : data.errors) {
                if (code.equals(entry.code)) {
                    return entry;
                }
            }
        }
        return null;
    }
}
