/*
 * Shared HTTP header names and the media type values sent in Accept or Content-Type headers; the
 * interface holds only constants, which implementing classes can use unqualified.
 */
package com.evtetec.wdpro.httpclient;

/**
 * Common HTTP header names and values.
 */
public interface Headers {
    String ACCEPTS = "Accept";
    String AUTHORIZATION = "Authorization";
    String CACHE_CONTROL = "Cache-Control";
    String CONTENT_TYPE = "Content-Type";
    String ETAG = "ETag";
    String IF_NONE_MATCH = "If-None-Match";

    String CONTENT_TYPE_All_MEDIA_TYPES = "*/*";
    String CONTENT_TYPE_JSON = "application/json";
    String CONTENT_TYPE_FAVORITE = "application/vnd.disney.wdpr+json;type=Favorite";
    String CONTENT_TYPE_APPLICATION_URLENCODED = "application/x-www-form-urlencoded";

}
