/*
 * Declares the client calls for the media list service and the result events they return. Each
 * event carries the request, and either the status code, headers and parsed body of a response or
 * the exception that stopped it. isSuccess requires no exception and status 200. Entitlement
 * activation events also pick out a typed error body when the server answers with status 412.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.photopasslib.data.json.MediaListResponse;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface MediaListApiClient {

    @UIEvent
    abstract EncountersApiClientEvent fetchPageEncounters(MediaApiQuery mediaApiQuery, String eTag, int encounterOffset);

    @UIEvent
    abstract MediaItemsApiClientEvent fetchEncounterItems(MediaApiQuery mediaApiQuery, String encounterId, String eTag, int offset, int limit);

    @UIEvent
    abstract MetadataApiClientEvent fetchMetadata(MediaApiQuery mediaApiQuery);

    @UIEvent
         void clearDiskCache();

    /**
     * Blocking variant that also takes two extra header values and an ignoreCache flag.
     */
    abstract EncountersApiClientEvent fetchPageEncountersSynchronously(
            MediaApiQuery mediaApiQuery,
            String eTag,
            int encounterOffset,
            String dreamForceClientChecksumHeader,
            String x_wdpro_trace,
            boolean ignoreCache);

    public
    @UIEvent
    abstract ActivateEntitlementEvent activateEntitlement(String mediaId);

    public
    @UIEvent
    abstract ActivateEntitlementEvent activateEntitlement(String mediaId, Date lastMediaUpdated);

    /**
     * Interface member types are implicitly public and static, so these events can be created
     * without a client instance.
     */
    public static class MediaListApiClientEvent<REQ, RES> {

        final REQ request;
        public final RES body;
        final int statusCode;
        final Map<String, List<String>> headers;
        final Exception exception;

        /**
         * Response constructor: the exception stays null, so success depends only on the code.
         */
        public MediaListApiClientEvent(REQ request, int code, Map<String, List<String>> headers, RES body) {
            this.request = request;
            this.body = body;
            this.statusCode = code;
            this.headers = headers;
            this.exception = null;
        }

        /**
         * Failure constructor: the status comes from an UnSuccessStatusException when one is given
         * and is otherwise 0, and headers and body are null, so callers must check isSuccess
         * before reading body.
         */
        public MediaListApiClientEvent(REQ request, Exception exception) {
            this.request = request;
            this.exception = exception;
            if (exception instanceof UnSuccessStatusException) {
                this.statusCode = ((UnSuccessStatusException) exception).statusCode;
            } else {
                this.statusCode = 0;
            }
            this.headers = null;
            this.body = null;
        }

        /**
         * Only exactly 200 counts: a 204 response or any exception is a failure.
         */
        public final boolean isSuccess() {
            return exception == null && statusCode == 200;
        }
    }

    public final class MetadataApiClientEvent extends MediaListApiClientEvent<MediaApiQuery, MediaListResponse> {

        public MetadataApiClientEvent(MediaApiQuery request, int code, Map<String, List<String>> headers, MediaListResponse body) {
            super(request, code, headers, body);
        }

        public MetadataApiClientEvent(MediaApiQuery request, Exception exception) {
            super(request, exception);
        }
    }

    public final class MediaItemsApiClientEvent extends MediaListApiClientEvent<MediaApiQuery, MediaListResponse> {

        final int pageIndex;
        final String encounterId;
        final int encounterIndex;

        public MediaItemsApiClientEvent(MediaApiQuery request, int code, Map<String, List<String>> headers, MediaListResponse body, String encounterId, int encounterIndex, int pageIndex) {
            super(request, code, headers, body);
            this.pageIndex = pageIndex;
            this.encounterId = encounterId;
            this.encounterIndex = encounterIndex;
        }

        /**
         * No encounter position is known on failure, so encounterIndex becomes -1.
         */
        public MediaItemsApiClientEvent(MediaApiQuery request, Exception exception, String encounterId, int pageIndex) {
            super(request, exception);
            this.pageIndex = pageIndex;
            this.encounterId = encounterId;
            this.encounterIndex = -1;
        }
    }

    public final class EncountersApiClientEvent extends MediaListApiClientEvent<MediaApiQuery, MediaListResponse> {
        /**
         * Both constructors record the page index, so it is available whatever the outcome.
         */
        final int pageIndex;

        public EncountersApiClientEvent(MediaApiQuery request, int code, Map<String, List<String>> headers, MediaListResponse body, int pageIndex) {
            super(request, code, headers, body);
            this.pageIndex = pageIndex;
        }

        public EncountersApiClientEvent(MediaApiQuery request, Exception exception, int pageIndex) {
            super(request, exception);
            this.pageIndex = pageIndex;
        }
    }

    public final class ActivateEntitlementEvent extends MediaListApiClientEvent<String, ActivateEntitlementResponse> {

        /**
         * Stays null unless the failure constructor found a typed error body.
         */
        public ActivateEntitlementResponseError activateEntitlementResponseError = null;

        public ActivateEntitlementEvent(String mediaId, int code, Map<String, List<String>> headers, ActivateEntitlementResponse body) {
            super(mediaId, code, headers, body);
        }

        public ActivateEntitlementResponseError getActivateEntitlementResponseError() {
            return activateEntitlementResponseError;
        }

        /**
         * Keeps the server's error object only when the status equals TWO_MM_ERROR_CODE (412) and
         * the object is an ActivateEntitlementResponseError; a 412 with any other error payload,
         * or any other status, leaves it null.
         */
        public ActivateEntitlementEvent(String mediaId, Exception exception) {
            super(mediaId, exception);
            if (exception instanceof UnSuccessStatusException) {
                UnSuccessStatusException statusException = (UnSuccessStatusException) exception;
                final int statusCode = statusException.statusCode;
                if (statusCode == TWO_MM_ERROR_CODE) {
                    Object error = statusException.error;
                    if (error instanceof ActivateEntitlementResponseError) {
                        this.activateEntitlementResponseError = (ActivateEntitlementResponseError) error;
                    }
                }
            }
        }
    }

    /**
     * Interface fields are implicitly public, static and final, so this is a shared constant.
     */
    int TWO_MM_ERROR_CODE = 412;
}
