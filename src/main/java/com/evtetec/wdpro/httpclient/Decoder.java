package com.evtetec.wdpro.httpclient;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;
import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;

import org.json.JSONException;

/**
 * An interface that can be used to customize how the response body of a
 * request's {@link Response} is decoded.
 */
public interface Decoder {
    /**
     * @param body an {@link InputStream} of the response body.
     * @param type the models type information for mapping the json response to a Java object.
     * @return the decoded object.
     * @exception IOException Thrown by the implementation if unable to read the
     *            body of the response, or unable to construct an object in memory from that body.
     */
    Object decode(InputStream body, Type type) throws IOException;

    /**
     * A {@link Decoder} that uses an {@link InputStreamReader} to convert stream to a string
     * and builds a JSONObject from it.
     */
    final class JSONObjectDecoder implements Decoder {

        @Override
        public final Object decode(InputStream body, Type type)
                throws IOException {
            // The body is always read as UTF-8, whatever charset the response declares.
            InputStreamReader reader = new InputStreamReader(body, Charsets.UTF_8);
            // The whole body is buffered into a string, so it can be logged at FULL level and then
            // parsed.
            String json = CharStreams.toString(reader);

            if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                DLog.d("JSONObjectDecoder: %s", json);
            }
            try {
                return JSONObjectInstrumentation.init(json);
            } catch (JSONException e) {
                // Malformed JSON surfaces as IOException, matching the Decoder contract.
                throw new IOException(e);
            } finally {
                // Closed quietly, so a close failure never replaces the parse result or its
                // exception.
                Closeables.close(reader, true);
            }
        }
    }

    /** A {@link Decoder} that uses Gson to convert JSON into Java objects */
    final class GsonDecoder implements Decoder {
        public GsonBuilder builder;

        /** Uses a {@link GsonBuilder} to create the internal {@link Gson} instance */
        public GsonDecoder() {
            this(new GsonBuilder(), null);
        }

        /** Uses the provided {@link GsonBuilder} to create the internal {@link Gson} instance */
        public GsonDecoder(GsonBuilder builder) {
            this(builder, null);
        }

        public GsonDecoder(ModelValidator<?> modelValidator) {
            this(new GsonBuilder(), modelValidator);
        }

        /**
         * Factories are registered on the given builder itself, so a shared builder gains them
         * too. OptionalTypeAdapterFactory is always added; the validator factory only when a
         * validator is passed.
         */
        private GsonDecoder(GsonBuilder builder, ModelValidator<?> modelValidator) {
            Preconditions.checkNotNull(builder, "The GsonBuilder cannot be null.");
            builder.registerTypeAdapterFactory(new OptionalTypeAdapterFactory());
            if (modelValidator != null) {
                builder.registerTypeAdapterFactory(new ModelValidatorTypeAdapterFactory(
                        modelValidator));
            }
            this.builder = builder;
        }

        /** The builder each decode creates its {@link Gson} from; adapters registered on it apply. */
        public GsonBuilder getBuilder() {
            return builder;
        }

        /** {@inheritDoc} */
        @Override
        public final Object decode(InputStream body, Type type) throws IOException {
            InputStreamReader reader = new InputStreamReader(body, Charsets.UTF_8);
            // A fresh Gson is built on every decode, so adapters added to the public builder after
            // construction still apply.
            Gson gson = builder.create();
            Object result;
            // At FULL log level the body is buffered into a string for logging. Otherwise Gson
            // reads straight from the reader without holding the full text.
            try {
                if (HttpApiClient.getLogLevel().ordinal() >= HttpApiClient.LogLevel.FULL.ordinal()) {
                    String json = CharStreams.toString(reader);
                    DLog.d("GsonDecoder: %s", json);
                    // The instanceof test holds for any Gson, so GsonInstrumentation does the parsing.
                    result = gson instanceof Gson ? GsonInstrumentation
                            .fromJson(gson, json, type) : gson
                            .fromJson(json, type);
                } else {
                    result = gson instanceof Gson ? GsonInstrumentation
                            .fromJson(gson, reader, type) : gson
                            .fromJson(reader, type);
                }
            } finally {
                Closeables.close(reader, true);
            }
            return result;
        }
    }

    /**
     * Base class a {@link Decoder} that first writes the data to a file, then uses that file for processing and
     * deletion.
     */
    abstract class FileDecoder implements Decoder {
        /**
         * Name parts for the temp file, which is created in the default temp directory.
         */
        private String prefix = "decoderfile";
        private String suffix = ".tmp";

        /**
         * First writes the data to a {@link File}, then calls
         * {@link #decodeFile(File)}.  Both the files InputStream and {@link File} are closed/deleted in a finally block.
         *
         * @return always null.
         * @throws IOException Thrown by the implementation if unable to create the file or to decode it.
         */
        @Override
        public final Object decode(InputStream body, Type type) throws IOException {
            long startTime = System.currentTimeMillis();
            File tempFile = File.createTempFile(prefix, suffix);
            FileOutputStream fos = new FileOutputStream(tempFile);
            try {
                ByteStreams.copy(body, fos);
                fos.flush();
                DLog.i("Time to write temp file schedules: " + (System.currentTimeMillis() - startTime));
            } catch (IOException e) {
                DLog.e(e, "Unable to create temp file schedules");
                Closeables.close(fos, true);
                tempFile.delete();
                throw e;
            } finally {
                // Both streams are closed quietly, so close errors never replace the copy outcome.
                Closeables.close(body, true);
                Closeables.close(fos, true);
            }

            try {
                decodeFile(tempFile);
            } finally {
                // Deleted even when decodeFile throws, so decodeFile must be done with the file
                // before it returns.
                tempFile.delete();
            }
            // decodeFile's return value is discarded; subclasses deliver results through side
            // effects.
            return null;
        }

        /**
         * The resulting file to decode.
         *
         * @param body the file to decode.
         * @return the decoded object.
         * @throws IOException Thrown by the implementation if unable to parse or save the file.
         */
        public abstract Object decodeFile(File body) throws IOException;
    }
}
