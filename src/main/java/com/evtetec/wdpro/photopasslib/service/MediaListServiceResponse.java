/*
 * Carries one media list outcome to observers: a change, a refresh with no change, or an error
 * with its cause.
 */
package com.evtetec.wdpro.photopasslib.service;

public final class MediaListServiceResponse {

    final Response response;
    private MediaListServiceError error;

    MediaListServiceResponse(final Response response) {
        this.response = response;
    }

    /**
     * Error responses always carry MEDIA_LIST_ERROR.
     */
    MediaListServiceResponse(final MediaListServiceError serviceError) {
        this.response = Response.MEDIA_LIST_ERROR;
        this.error = serviceError;
    }

    public enum Response {
        MEDIA_LIST_CHANGED,
        MEDIA_LIST_REFRESH_COMPLETE_NO_CHANGE,
        MEDIA_LIST_ERROR
    }

}
