/*
 * Wraps Volley requests so that both success and failure reach one Response.Listener as a result
 * object, and the error listener passed upward is always null. JsonRequest builds an
 * ObjectQueryResponse holding status, raw text, parsed JSON object or array, ETag, response
 * headers and any VolleyError. StringRequest does the same with StringQueryResponse, which keeps
 * only status and text. StatusRequest delivers just an Integer status. Each request overrides
 * deliverError to call deliverResponse, so listeners must inspect the error or status field rather
 * than expect a separate error callback.
 */
package com.cynetor.vncoredata.data.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Http related classes
 */
public class Http {

	/**
	 * Filled only by JsonRequest.createObjectFromNetworkResponse, which writes these private
	 * fields directly through the enclosing class; setResponseCode is the only public mutator.
	 */
	public static class ObjectQueryResponse {
		private JsonRequest m_Request;
		private int m_ResponseCode;
		private String m_ETag;
		private boolean m_IsModified;
		private String m_String;
		private JSONArray m_List;
		private JSONObject m_Object;
		private Exception m_Error;
		private Map<String, String> responseHeaders;

		public JsonRequest getRequest() {
			return m_Request;
		}

		public int getResponseCode() {
			return m_ResponseCode;
		}

		public String getETag() {
			return m_ETag;
		}

		public boolean isModified() {
			return m_IsModified;
		}

		public String getString() {
			return m_String;
		}

		public JSONObject getObject() {
			return m_Object;
		}

		public JSONArray getList() {
			return m_List;
		}

		public Exception getError() {
			return m_Error;
		}

		/**
		 * Returns null for an empty header name or when headers were never stored; they are stored
		 * only for status 200, 201, 202 or 304, so for example a 404 response always yields null
		 * here.
		 */
		public String getResponseHeaderValue(String header) {
			return Utils.Str.isEmpty(header) || responseHeaders == null ? null : responseHeaders.get(header);
		}

		public void setResponseCode(int responseCode) {
			m_ResponseCode = responseCode;
		}
	}

	public static class StringQueryResponse {
		private StringRequest m_Request;
		private int m_ResponseCode;
		private String m_String;
		private Exception m_Error;

		StringQueryResponse() {
		}

		/**
		 * A null response gives code -1 and null text; the body is decoded with the charset from
		 * the response headers, and any decoding failure leaves m_String null.
		 */
		StringQueryResponse(StringRequest request, NetworkResponse response) {
			m_Request = request;
			m_ResponseCode = response != null ? response.statusCode : -1;
			try {
				m_String = response != null ? new String(response.data, HttpHeaderParser.parseCharset(response.headers)) : null;
			} catch (Exception e) {
			}
		}

		StringQueryResponse(StringRequest request, VolleyError error) {
			// On error, the error's network response (if any) is decoded the same way, so an error
			// without one ends with code -1, null text and the error set.
			this(request, error != null ? error.networkResponse : null);
			m_Error = error;
		}

		public StringRequest getRequest() {
			return m_Request;
		}

		public int getResponseCode() {
			return m_ResponseCode;
		}

		public String getString() {
			return m_String;
		}

		public Exception getError() {
			return m_Error;
		}
	}

	public static class JsonRequest extends OAuthJsonRequest<ObjectQueryResponse> {
		public Object m_Param;
		/**
		 * Extra headers merged over the signed base headers in getHeaders, so an entry here
		 * replaces a base header of the same name.
		 */
		public Map<String, String> m_Headers = new HashMap<String, String>();

		public JsonRequest(int method, String url, String jsonRequest, OAuth sign, Response.Listener<ObjectQueryResponse> listener) {
			super(method, url, jsonRequest, sign, listener, null);
		}

		public JsonRequest(String url, int method, OAuth sign, Response.Listener<ObjectQueryResponse> listener) {
			super(method, url, null, sign, listener, null);
		}

		public JsonRequest(String url, String jsonRequest, OAuth sign, Response.Listener<ObjectQueryResponse> listener) {
			// A non-null body selects POST, otherwise GET.
			super(jsonRequest != null ? Method.POST : Method.GET, url, jsonRequest, sign, listener, null);
		}

		public JsonRequest(String url, Response.Listener<ObjectQueryResponse> listener) {
			this(url, null, null, listener);
		}

		public JsonRequest(String url, OAuth sign, Response.Listener<ObjectQueryResponse> listener) {
			this(url, null, sign, listener);
		}

		public Object getParam() {
			return m_Param;
		}

		public void setParam(Object value) {
			m_Param = value;
		}

		/**
		 * A null value removes the header instead of storing null.
		 */
		public void addHeader(String name, String value) {
			if (value != null)
				m_Headers.put(name, value);
			else
				m_Headers.remove(name);
		}

		public void addContentTag(String value) {
			addHeader("\"if-none-match\"", value);
		}

		@Override
		public Map<String, String> getHeaders() throws AuthFailureError {
			// Base headers (Authorization, Accept, User-Agent and the rest) are copied first, then
			// m_Headers entries overwrite matching keys.
			Map<String, String> newMap = new HashMap<String, String>(super.getHeaders());
			
			if (!m_Headers.isEmpty())
				for (String key : m_Headers.keySet()) {
					String value = m_Headers.get(key);
					newMap.put(key, value);
				}
			return newMap;
		}

		@Override
		protected Response<ObjectQueryResponse> parseNetworkResponse(NetworkResponse response) {
			Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
			// The parsed result always counts as success with Volley; non-2xx statuses arrive here
			// only when Volley delivers them as responses rather than errors.
			return Response.success(createObjectFromNetworkResponse(response), cache);
		}

		@Override
		public void deliverError(VolleyError error) {
			// Errors go through the success listener; callers tell them apart by getError() being
			// non-null.
			deliverResponse(createObjectFromError(error));
		}

		protected ObjectQueryResponse createObjectFromNetworkResponse(NetworkResponse response) {
			ObjectQueryResponse data = new ObjectQueryResponse();
			data.m_Request = this;
			data.m_ResponseCode = response != null ? response.statusCode : -1;
			// A null response counts as not modified.
			data.m_IsModified = response != null ? !response.notModified : false;
			try {
				// With a null response, reading its headers throws, and this catch leaves m_String
				// null.
				data.m_String = OAuthJsonRequest.parseResponseString(response);
			} catch (Exception e) {
			}

			// Only 200, 201, 202 and 304 bodies are parsed and have headers kept; for example a
			// 500 keeps its raw text in m_String but has no object, list, headers or ETag.
			if (data.m_String != null && (data.m_ResponseCode == HttpStatus.SC_OK || data.m_ResponseCode == HttpStatus.SC_CREATED
					|| data.m_ResponseCode == HttpStatus.SC_ACCEPTED || data.m_ResponseCode == HttpStatus.SC_NOT_MODIFIED)) {
				data.m_String = data.m_String.trim();

				// The first non-blank character decides the shape: "  [1,2]" trims to "[1,2]" and
				// becomes m_List; text starting with neither bracket leaves both null, as does a
				// parse failure.
				if (data.m_String.startsWith("{")) {
					try {
						data.m_Object = JSONObjectInstrumentation.init(data.m_String);
					} catch (Exception e) {
					}
				}
				else if (data.m_String.startsWith("[")) {
					try {
						data.m_List = JSONArrayInstrumentation.init(data.m_String);
					} catch (Exception e) {
					}
				}

				if (response != null && response.headers != null) {
					Map<String, String> headers = data.responseHeaders = response.headers;
					// The lookup uses the exact key "ETag" in the header map.
					String etag = headers.get("ETag");
					if (etag != null)
						data.m_ETag = etag;
				}
			}
			return data;
		}

		protected ObjectQueryResponse createObjectFromError(VolleyError error) {
			// A null error passes a null response, giving code -1 with the error field also null.
			ObjectQueryResponse data = createObjectFromNetworkResponse(error != null ? error.networkResponse : null);
			data.m_Error = error;
			return data;
		}
	}

	public static class StringRequest extends OAuthJsonRequest<StringQueryResponse> {

		public StringRequest(String url, OAuth sign, Response.Listener<StringQueryResponse> listener) {
			this(url, null, sign, listener);
		}

		public StringRequest(String url, String jsonRequest, OAuth sign, Response.Listener<StringQueryResponse> listener) {
			super(jsonRequest != null ? Method.POST : Method.GET, url, jsonRequest, sign, listener, null);
		}

		@Override
		protected Response<StringQueryResponse> parseNetworkResponse(NetworkResponse response) {
			Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
			return Response.success(new StringQueryResponse(this, response), cache);
		}

		@Override
		public void deliverError(VolleyError error) {
			deliverResponse(new StringQueryResponse(this, error));
		}
	}

	public static class StatusRequest extends OAuthJsonRequest<Integer> {

		public StatusRequest(String url, String jsonRequest, OAuth sign, Response.Listener<Integer> listener) {
			super(Method.POST, url, jsonRequest, sign, listener, null);
		}

		public StatusRequest(int method, String url, String jsonRequest, OAuth sign, Response.Listener<Integer> listener) {
			super(method, url, jsonRequest, sign, listener, null);
		}

		@Override
		protected Response<Integer> parseNetworkResponse(NetworkResponse response) {
			Cache.Entry cache = HttpHeaderParser.parseCacheHeaders(response);
			// Delivers only the status code; the body is ignored.
			return Response.success(response.statusCode, cache);
		}

		@Override
		public void deliverError(VolleyError error) {
			// 1000 is delivered when the error carries no network response; otherwise the real
			// HTTP status is used.
			int status = 1000;

			if (error.networkResponse != null)
				status = error.networkResponse.statusCode;
			deliverResponse(status);
		}
	}
}
