package com.evtetec.wdpro.httpclient;

import com.google.common.base.Charsets;
import com.google.common.base.Preconditions;
import com.google.common.io.CharStreams;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends several GET requests in one call to the bulk service at {@code <base url>/bulk-service/bulk}.
 * The call posts {"requests":[{"method","url","headers"}, ...]} and the service answers
 * {"responses":[{"finalUrl","responseCode","headers","body"}, ...]} in the same order. Each body,
 * a JSON string or JSON value, is decoded with the decoder and payload type of its own request.
 */
public final class BulkHttpApiClient {

    private static final String BULK_PATH = "bulk-service/bulk";

    private final OAuthApiClient oAuthApiClient;
    private final HttpApiClient httpApiClient;
    private final String baseUrl;

    public BulkHttpApiClient(OAuthApiClient oAuthApiClient, HttpApiClient httpApiClient, String baseUrl) {
        this.oAuthApiClient = Preconditions.checkNotNull(oAuthApiClient);
        this.httpApiClient = Preconditions.checkNotNull(httpApiClient);
        this.baseUrl = Preconditions.checkNotNull(baseUrl);
    }

    /**
     * @return a bulk request sent with the token of the signed-in guest.
     */
    public BulkRequestBuilder createBulkRequestWithGuestAuthentication() {
        return new BulkRequestBuilder(true);
    }

    /**
     * @return a bulk request sent with the public token of the app.
     */
    public BulkRequestBuilder createBulkRequestWithPublicAuthentication() {
        return new BulkRequestBuilder(false);
    }

    /**
     * Collects the requests of one bulk call.
     */
    public final class BulkRequestBuilder {

        private final boolean guestAuthentication;
        private final List<HttpApiClient.RequestBuilder<?>> requests = new ArrayList<HttpApiClient.RequestBuilder<?>>();

        /**
         * @param guestAuthentication true for the guest's token, false for the public token.
         */
        public BulkRequestBuilder(boolean guestAuthentication) {
            this.guestAuthentication = guestAuthentication;
        }

        /**
         * Adds a GET request; its url, headers and decoder are set on the builder returned.
         */
        public <T> HttpApiClient.RequestBuilder<T> addGetRequest(String url, Class<T> responsePayloadClass) {
            HttpApiClient.RequestBuilder<T> request = httpApiClient.get(url, responsePayloadClass);
            requests.add(request);
            return request;
        }

        /**
         * Sends all requests in one call.
         *
         * @return the responses, one for each request in the order they were added.
         * @throws UnSuccessStatusException when the bulk call itself fails.
         */
        public Response<BulkRequestResponses> execute() throws IOException {
            List<Map<String, Object>> requestList = new ArrayList<Map<String, Object>>();
            List<Request<?>> builtRequests = new ArrayList<Request<?>>();
            List<Decoder> decoders = new ArrayList<Decoder>();
            for (HttpApiClient.RequestBuilder<?> builder : requests) {
                Request<?> request = builder.buildRequest();
                Map<String, Object> entry = new LinkedHashMap<String, Object>();
                entry.put("method", request.method.name());
                entry.put("url", request.url.toExternalForm());
                entry.put("headers", request.httpHeaders);
                requestList.add(entry);
                builtRequests.add(request);
                decoders.add(builder.getResponseDecoder());
            }
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("requests", requestList);

            OAuthApiClient.OAuthRequestBuilder<BulkRequestResponses> bulkRequest =
                    oAuthApiClient.post(baseUrl, BulkRequestResponses.class);
            HttpApiClient.RequestBuilder<BulkRequestResponses> authenticated = guestAuthentication
                    ? bulkRequest.withGuestAuthentication() : bulkRequest.withPublicAuthentication();
            return authenticated.appendEncodedPath(BULK_PATH)
                    .setJsonContentType()
                    .acceptsJson()
                    .withBody(body)
                    .withRequestEncoder(new Encoder.GsonEncoder())
                    .withResponseDecoder(new BulkResponsesDecoder(builtRequests, decoders))
                    .execute();
        }
    }

    /**
     * The answer of a bulk call.
     */
    public static final class BulkRequestResponses {

        public List<BulkResponse> responses;

        public List<BulkResponse> getResponses() {
            return responses;
        }

        /**
         * @return true when there are responses and every one has a 2xx status and no bulk error.
         */
        public boolean isCompleteBulkSuccess() {
            if (responses == null || responses.isEmpty()) {
                return false;
            }
            for (BulkResponse response : responses) {
                if (response == null || response.responseCode < 200 || response.responseCode > 299
                        || response.getErrorMessage() != null) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Reads the bulk answer, decoding the body of the n-th response with the decoder and type of
     * the n-th request.
     */
    private static final class BulkResponsesDecoder implements Decoder, JsonDeserializer<BulkResponse.BulkResponseBody> {

        private final List<Request<?>> requests;
        private final List<Decoder> decoders;
        private int current;

        BulkResponsesDecoder(List<Request<?>> requests, List<Decoder> decoders) {
            this.requests = requests;
            this.decoders = decoders;
        }

        @Override
        public Object decode(InputStream body, Type type) throws IOException {
            String json = CharStreams.toString(new InputStreamReader(body, Charsets.UTF_8));
            Gson gson = new GsonBuilder().registerTypeAdapter(BulkResponse.BulkResponseBody.class, this).create();
            BulkRequestResponses result = new BulkRequestResponses();
            result.responses = new ArrayList<BulkResponse>();
            try {
                JsonElement root = new JsonParser().parse(json);
                JsonArray responses = root.isJsonObject() && root.getAsJsonObject().has("responses")
                        ? root.getAsJsonObject().getAsJsonArray("responses") : new JsonArray();
                for (current = 0; current < responses.size(); current++) {
                    result.responses.add(gson.fromJson(responses.get(current), BulkResponse.class));
                }
            } catch (JsonParseException | IllegalStateException e) {
                throw new IOException("Malformed bulk response", e);
            }
            return result;
        }

        @Override
        public BulkResponse.BulkResponseBody deserialize(JsonElement json, Type typeOfT,
                JsonDeserializationContext context) throws JsonParseException {
            if (current >= requests.size()) {
                throw new JsonParseException("More bulk responses than requests");
            }
            // A body delivered as a JSON string holds the JSON text of the response.
            String text = json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
                    ? json.getAsString() : json.toString();
            try {
                Object payload = decoders.get(current).decode(
                        new ByteArrayInputStream(text.getBytes(Charsets.UTF_8)),
                        requests.get(current).responsePayloadClass);
                return new BulkResponse.BulkResponseBody(payload);
            } catch (IOException e) {
                throw new JsonParseException(e);
            }
        }
    }
}
