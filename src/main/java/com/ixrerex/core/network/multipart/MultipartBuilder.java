/*
 * Fluent builder contract: set a media type, add parts made of headers and bytes, then build() an
 * OkHttp RequestBody.
 */
package com.ixrerex.core.network.multipart;

import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

public interface MultipartBuilder {

    MultipartBuilder type(MediaType mime);

    MultipartBuilder addPart(Headers headers, byte[] requestBody);

    RequestBody build();
}
