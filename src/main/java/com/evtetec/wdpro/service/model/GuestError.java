package com.evtetec.wdpro.service.model;

import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;

/**
 * The error payload of the guest profile service: a server error whose entries sit in its data
 * block.
 */
public final class GuestError extends ServerError {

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
