package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Charsets;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * An interface that can be used to customize how the body of a request is encoded.
 */
public interface Encoder {
    /**
     * Serializes the payload and places the output into {@code os}.
     *
     * @param payload an object to serialize.
     * @param os      the {@link OutputStream} to place the serialized payload.
     * @throws IOException Thrown by the implementation if unable to serialize the payload.
     */
    void encode(Object payload, OutputStream os) throws IOException;

    /** A {@link Encoder} that uses Gson to convert Java objects into JSON */
    class GsonEncoder implements Encoder {
        public GsonBuilder builder;

        /** Uses a {@link GsonBuilder} to create the internal {@link Gson} instance */
        public GsonEncoder() {
            this(new GsonBuilder());
        }

        /** Uses the provided {@link GsonBuilder} to create the internal {@link Gson} instance */
        public GsonEncoder(GsonBuilder builder) {
            this.builder = builder;
            // Registered on the passed builder itself, so the caller's builder is changed too.
            builder.registerTypeAdapterFactory(new OptionalTypeAdapterFactory());
        }

        /** {@inheritDoc} */
        @Override
        public void encode(Object payload, OutputStream os) throws IOException {
            OutputStreamWriter writer = new OutputStreamWriter(os, Charsets.UTF_8);
            // A new Gson on each call, so adapters added to the public builder later still apply.
            Gson gson = builder.create();
            if (!(gson instanceof Gson)) {
                gson.toJson(payload, writer);
            } else {
                GsonInstrumentation.toJson(gson, payload, writer);
            }
            // At FULL log level the payload is serialized twice: once to the stream, then again to
            // a string for the log.
            if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                String jsonstring = gson instanceof Gson ? GsonInstrumentation
                        .toJson(gson, payload) : gson.toJson(payload);
                DLog.d("GsonEncoder: %s", jsonstring);
            }
            // Closing flushes the buffered JSON into os and also closes os. Close errors are only
            // logged.
            Closeables.close(writer, true);
        }
    }

    /** Default {@link Encoder}.  Can encode {@link String} or {@code byte[]} payloads without conversion. */
    final class DefaultEncoder extends GsonEncoder {

        /** {@inheritDoc} */
        @Override
        public final void encode(Object payload, OutputStream os)
                throws IOException {
            // Strings go out as UTF-8 bytes and byte arrays verbatim, bypassing Gson. A null
            // payload writes nothing. Only the Gson branch closes os.
            if (payload instanceof String) {
                // String is written as is
                if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                    DLog.d("GsonEncoder: %s", payload);
                }
                os.write(payload.toString().getBytes(Charsets.UTF_8));
            } else if (payload instanceof byte[]) {
                os.write((byte[]) payload);
            } else if (payload != null) {
                super.encode(payload, os);
            }
        }

    }
}
