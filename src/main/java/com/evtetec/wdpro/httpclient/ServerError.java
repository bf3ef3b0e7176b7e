package com.evtetec.wdpro.httpclient;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The default error payload of an unsuccessful response: the list of errors the service reports,
 * and a message that falls back to the raw body or the http reason phrase when the body has none.
 * Services with richer error bodies extend it.
 */
public class ServerError implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the body carried no error list.
     */
    public ArrayList<Error> errors;

    private String errorMessage;

    public ArrayList<Error> getErrors() {
        return errors;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * One entry of the error list.
     */
    public static class Error implements Serializable {

        private static final long serialVersionUID = 1L;

        public String typeId;
        public String message;
        public String systemErrorCode;

        public String getTypeId() {
            return typeId;
        }

        public String getMessage() {
            return message;
        }

        public String getSystemErrorCode() {
            return systemErrorCode;
        }
    }
}
