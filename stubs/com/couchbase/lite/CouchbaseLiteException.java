/*
 * Stand-in for Couchbase Lite 1.4.1's com.couchbase.lite.CouchbaseLiteException. The served library
 * stores through its own native SQLite build, which has no Java build for every machine the tests
 * run on (none for Linux Arm), so a plain in-memory document store stands in for it.
 */
package com.couchbase.lite;

/**
 * A failed database operation, with an HTTP-like status code (404 not found, 409 conflict, ...).
 */
public class CouchbaseLiteException extends Exception {

    static final int BAD_REQUEST = 400;
    static final int NOT_FOUND = 404;
    static final int CONFLICT = 409;
    static final int INTERNAL_SERVER_ERROR = 500;

    private final int status;

    public CouchbaseLiteException(String message, int status) {
        super(message + " (status " + status + ")");
        this.status = status;
    }

    CouchbaseLiteException(String message, int status, Throwable cause) {
        this(message, status);
        initCause(cause);
    }

    int getStatus() {
        return status;
    }
}
