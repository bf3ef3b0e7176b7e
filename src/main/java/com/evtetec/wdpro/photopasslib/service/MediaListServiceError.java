package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.dlog.DLog;

/**
 * Encapsulates an service generated error (could be a network io issue or a backend issue)
 * and/or an http generated error code.
 */
public final class MediaListServiceError {

    /**
     * Used when no HTTP status applies, such as after a parse failure.
     */
    public static final int STATUS_CODE_UNKNOWN = 0;

    private final Exception sourceException;
    private final int httpStatusCode;

    /**
     * Every error is logged when it is created, with the stack trace when an exception is present.
     */
    private MediaListServiceError(final Exception sourceException, int httpStatusCode) {
        this.sourceException = sourceException;
        this.httpStatusCode = httpStatusCode;

        if (this.sourceException != null) {
            DLog.e(sourceException, "MediaListService error %d", httpStatusCode);
        } else {
            DLog.e("MediaListService error %d", httpStatusCode);
        }
    }

    public static MediaListServiceError from(final Exception sourceException, final int httpStatusCode) {
        return new MediaListServiceError(sourceException, httpStatusCode);
    }


}
