/*
 * Builds a multipart/form-data body whose bytes are written through an ALEOutputStream tied to an
 * ALERequest and an ALEHeader. Parts are queued with addPart, and build() then fixes the cleartext
 * length of the framed body and returns an OkHttp RequestBody. writeTo writes the opening
 * boundary, then for each part its three headers, a blank line, the data and CRLF, followed by the
 * next boundary or the closing one. getCleartextLength must count exactly those same bytes, so the
 * two must change together.
 */
package com.ixrerex.core.network.multipart;

import com.ixrerex.ale.swig.ALEHeader;
import com.ixrerex.ale.swig.ALEOutputStream;
import com.ixrerex.ale.swig.ALERequest;
import android.util.Log;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okio.BufferedSink;

public class AleMultipartBuilder implements MultipartBuilder {

    private final static String TAG = "AleMultipartBuilder";

    protected final String twoHyphens = "--";
    protected final String lineEnd = "\r\n";
    /**
     * Declared before partHeaderEnd and multiPartEnd so it is already set when they are built from
     * it; the millisecond timestamp gives each builder its own boundary.
     */
    protected String boundary = "+++Android_JMSDK_mobile_" + System.currentTimeMillis() + "+++";

    private final String partHeaderEnd = twoHyphens + boundary + lineEnd;
    private final String multiPartEnd = twoHyphens + boundary + twoHyphens + lineEnd;

    private MediaType mMimeType;
    private List<Entry<Headers, byte[]>> mContent;
    private ALERequest mAleRequest;
    private ALEHeader mAleHeader;

    /**
     * The boundary and the Basic credentials go into the ALEHeader that both contentLength and
     * writeTo pass to the ALE classes; mCredentials is used exactly as given.
     */
    public AleMultipartBuilder(ALERequest aleRequest, String mCredentials)
    {
        mAleRequest = aleRequest;
        mAleHeader = new ALEHeader();
        mAleHeader.add("Content-Type", "multipart/form-data; boundary=" + boundary);
        mAleHeader.add("Authorization", "Basic " + mCredentials);
        mContent = new ArrayList();
    }

    @Override
    public MultipartBuilder type(MediaType mime) {
        Log.d(TAG, "create multipart request " + mime);
        // This value is only returned by contentType(), which returns null if type() is never
        // called; the Content-Type in mAleHeader stays multipart/form-data.
        mMimeType = mime;
        return this;
    }

    @Override
    public MultipartBuilder addPart(Headers headers, byte[] requestBody) {
        // Parts keep insertion order, and that is the order in which writeTo emits them.
        mContent.add(new Entry(headers, requestBody));
        return this;
    }

    @Override
    public RequestBody build() {
        // The length is taken once at build(), so all addPart calls must come before it for this
        // length to match what writeTo emits.
        final int clearTextLen = getCleartextLength();
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mMimeType;
            }

            @Override
            public long contentLength() throws IOException {
                // Reports the size mAleRequest computes from the header and the cleartext length,
                // not clearTextLen itself.
                int requestSize = mAleRequest.calculateRequestSize(mAleHeader, clearTextLen);
                Log.d(TAG, "getcontentLen: " + requestSize);
                return requestSize;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                final OutputStream os = sink.outputStream();
                Log.d(TAG, "cleartext length=" + clearTextLen);
                ALEOutputStream outputStream;
                try {
                    // Any failure while constructing the stream is wrapped in an IOException to
                    // fit the writeTo signature.
                    outputStream = new ALEOutputStream(os, mAleRequest, mAleHeader, clearTextLen);
                } catch (Exception e) {
                    throw new IOException(e);
                }

                outputStream.write(partHeaderEnd.getBytes());
                int bWritten = partHeaderEnd.length();
                Log.v(TAG, "multipart has " + mContent.size() + " parts");
                for (int i = 0; i < mContent.size(); i++) {
                    Entry<Headers, byte[]> entry = mContent.get(i);
                    Headers headers = entry.key();
                    byte[] data = entry.value();

                    Log.v(TAG, "-- MULTIPART HEADERS --");
                    String headerText = "";
                    // A header missing from the part comes back null from Headers.get and is
                    // written as the text "null"; getCleartextLength counts it the same way.
                    headerText += "Content-Disposition: " + headers.get("Content-Disposition") + lineEnd;
                    headerText += "Content-Type: " + headers.get("Content-Type") + lineEnd;
                    headerText += "Content-Length: " + headers.get("Content-Length") + lineEnd;
                    headerText += lineEnd;
                    bWritten += headerText.length();
                    outputStream.write(headerText.getBytes());
                    Log.v(TAG, "-- " + headerText.replace(lineEnd, "\\r\\n"));

                    Log.v(TAG, "++ MULTIPART CONTENT ++");
                    Log.v(TAG, "++ data length: " + data.length);
                    outputStream.write(data);
                    bWritten += data.length;

                    outputStream.write(lineEnd.getBytes());
                    bWritten += lineEnd.getBytes().length;

                    // The last part is followed by the closing boundary ending in "--", and every
                    // other part by the next opening boundary. With no parts the loop is skipped,
                    // so only the opening boundary is written.
                    if (i == mContent.size() - 1) {
                        outputStream.write(multiPartEnd.getBytes());
                        bWritten += multiPartEnd.getBytes().length;
                    } else {
                        outputStream.write(partHeaderEnd.getBytes());
                        bWritten += partHeaderEnd.getBytes().length;
                    }
                }
                Log.v(TAG, "I wrote " + bWritten + " bytes");
                outputStream.close();
            }
        };
    }

    /**
     * For example, a single part with H bytes of header text and 10 data bytes gives partHeaderEnd
     * length + H + 12 + multiPartEnd length.
     */
    private int getCleartextLength() {
        int len = 0;
        len += partHeaderEnd.length();
        for (int i = 0; i < mContent.size(); i++) {
            Entry<Headers, byte[]> entry = mContent.get(i);
            String headerText = "";
            headerText += "Content-Disposition: " + entry.key().get("Content-Disposition") + lineEnd;
            headerText += "Content-Type: " + entry.key().get("Content-Type") + lineEnd;
            headerText += "Content-Length: " + entry.key().get("Content-Length") + lineEnd;
            headerText += lineEnd;
            len += headerText.getBytes().length;

            // +2 for the line end
            len += entry.value().length + 2;

            if (i == mContent.size() - 1) {
                len += multiPartEnd.length();
            } else {
                len += partHeaderEnd.length();
            }
        }
        return len;
    }

    /**
     * Immutable pair holding one part's headers and its body bytes.
     */
    private class Entry<T, V> {
        private final T mKey;
        private final V mValue;

        public Entry(final T key, final V value) {
            mKey = key;
            mValue = value;
        }

        public T key() {
            return mKey;
        }

        public V value() {
            return mValue;
        }
    }

}
