/*
 * Replaces a RetrofitError from a Frontier call with a more specific Throwable when the response
 * body allows it. A JSON body that parses to an object becomes a BusinessError built from its
 * message, its first detail and the HTTP status. An application/unknown body becomes a UmError
 * carrying status, reason and body text. Every other case returns the original RetrofitError
 * unchanged: no response, no body, another mime type, JSON that is invalid or not an object, or
 * text that cannot be decoded. Streamed bodies are copied into a byte array before being decoded
 * with the declared charset.
 */
package com.evtetec.messaging.mobile.android.lib.webService.frontier;

import com.evtetec.messaging.mobile.android.lib.model.errors.BusinessError;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * This component deals with Frontier webservice error responses,
 * and encapsulate them in properly typed exceptions.
 */
public class FrontierErrorHandler implements ErrorHandler {

    /**
     * One parser per handler; WebServiceFactory creates a new handler for each service it builds.
     */
    private JsonParser parser = new JsonParser();

    @Override
    public Throwable handleError(RetrofitError retrofitError) {
        Throwable result = retrofitError;
        Response response = retrofitError.getResponse();

        if (response != null) {
            TypedInput responseBody = response.getBody();
            String mimeType = responseBody != null ? responseBody.mimeType() : null;
            // matches() must cover the whole string, so "application/json; charset=UTF-8" and
            // "application/problem+json" both qualify.
            if (mimeType != null && mimeType.matches("application/.*json.*")) {

                String errorJsonString = getStringErrorFromResponse(response);
                // A parse failure is logged and yields null, which keeps the original error.
                JsonElement parsed = errorJsonString != null ? parseOrNull(errorJsonString) : null;

                if (parsed != null && parsed.isJsonObject()) {

                    JsonObject obj = (JsonObject) parsed;

                    // Let's put together a nice and informative message from the error response
                    String message = "";
                    JsonElement messageElement = obj.get("message");
                    if (messageElement != null) {
                        // toString() keeps JSON quoting, so {"message":"Bad id"} gives the text
                        // "Bad id" with its quote marks.
                        message = messageElement.toString();
                    } else {
                        // this is the OAuth error or warning message
                        JsonElement errorDescriptionElement = obj.get("error_description");
                        // If error_description is also absent, String.valueOf on null yields the
                        // four letters null.
                        message = String.valueOf(errorDescriptionElement);
                    }
                    JsonElement detailsElement = obj.get("details");

                    String details = "";
                    if (detailsElement != null && !(detailsElement instanceof JsonNull)) {
                        if (detailsElement instanceof JsonArray) {
                            JsonArray detailsArray = detailsElement.getAsJsonArray();
                            // Only the first array element is used, again with JSON quoting; an
                            // empty array adds nothing.
                            details = detailsArray.size() > 0 ? String.valueOf(detailsArray.get(0)) : "";
                        }
                        else {
                            // Primitives are taken unquoted, while objects are serialized as JSON
                            // text.
                            details = detailsElement.isJsonPrimitive()
                                    ? detailsElement.getAsString() : detailsElement.toString();
                        }
                    }
                    // The space is always added, so the message ends in a space when there are no
                    // details. For example, message "Bad id" with details ["x"] gives "Bad id"
                    // "x", each part in quotes.
                    message = message + " " + details;
                    int code = response.getStatus();

                    result = new BusinessError(message, code, retrofitError);
                }

            } else if ("application/unknown".equals(mimeType)) {
                String errorString = getStringErrorFromResponse(response);

                if (errorString != null) {
                    // Frontier returned the error in plain text format
                    String message = response.getStatus() + " - " + response.getReason() + " - " + errorString;
                    result = new UmError(message, retrofitError);
                }
            }

        }

        return result;
    }

    private JsonElement parseOrNull(String json) {
        try {
            return parser.parse(json);
        } catch (JsonParseException ex) {
            UmLog.warning(ex.toString());
            return null;
        }
    }

    /**
     * Utility method that extracts a string value from a Retrofit response.
     */
    private static String getStringErrorFromResponse(Response response) {
        String errorString = null;
        TypedInput body = response.getBody();

        if (body != null) {
            // Read the error content bytes
            if (!(body instanceof TypedByteArray)) {
                // A streamed body can be read only once. The copied Response lives only here, so
                // the caller must not read the original body again.
                response = readBodyToBytesIfNecessary(response);
                body = response.getBody();
            }
            // The cast holds because readBodyToBytesIfNecessary returns a TypedByteArray body
            // whenever the body is non-null.
            byte[] bodyBytes = ((TypedByteArray) body).getBytes();

            String charset = MimeUtil.parseCharset(body.mimeType());
            try {
                // An unsupported charset name is logged and leaves the result null, which keeps
                // the original error.
                errorString = new String(bodyBytes, charset);
            } catch (UnsupportedEncodingException ex) {
                UmLog.warning(ex.toString());
            }
        }
        return errorString;
    }

    /**
     * Read a Retrofit body sent as a TypedInput into a byte array.
     */
    private static Response readBodyToBytesIfNecessary(Response response) {
        TypedInput body = response.getBody();
        if (body == null || body instanceof TypedByteArray) {
            return response;
        }

        String mimeType = body.mimeType();
        // If reading fails, the body becomes an empty array with the original mime type.
        byte[] bodyBytes = new byte[0];
        try {
            bodyBytes = streamToBytes(body.in());
        } catch (IOException ex) {
            UmLog.warning(ex.toString());
        }
        body = new TypedByteArray(mimeType, bodyBytes);

        // The copy keeps the URL, status, reason and headers, so only the body changes.
        return new Response(response.getUrl(), response.getStatus(),
                response.getReason(), response.getHeaders(), body);
    }

    /**
     * Convert a stream into an array of bytes
     */
    private static byte[] streamToBytes(InputStream in) {
        // Reads in 4096-byte chunks; a null stream gives an empty array, and a read error keeps
        // the bytes gathered so far.
        int READ_BUFFER_LENGTH = 4096;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buffer = new byte[READ_BUFFER_LENGTH];
            try {
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } catch (IOException ex) {
                UmLog.warning(ex.toString());
            }
        }
        return out.toByteArray();
    }
}
