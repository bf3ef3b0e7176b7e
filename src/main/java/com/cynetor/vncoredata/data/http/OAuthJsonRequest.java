/*
 * Base class for this package's Volley JSON requests that optionally signs each request with
 * OAuth. getHeaders hashes the body, asks OAuth for an Authorization value using getMethodString
 * and the URL, and adds fixed and session headers taken from Requests.getInstance(). Subclasses
 * supply parseNetworkResponse, and the static helpers decode response bytes into a String,
 * JSONObject or JSONArray. m_ClientData is an opaque caller value that this class only stores.
 */
package com.cynetor.vncoredata.data.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.cynetor.vncoredata.utils.CyneTorLog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OAuthJsonRequest<T> extends JsonRequest<T> {
	protected OAuth m_OAuth;
	protected Object m_ClientData;

	public OAuthJsonRequest(String url, String jsonRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(url, jsonRequest, null, listener, errorListener);
	}

	/**
	 * Without a method argument, Volley's JsonRequest picks DEPRECATED_GET_OR_POST, which
	 * getMethodString resolves from whether a body is present.
	 */
	public OAuthJsonRequest(String url, String jsonRequest, OAuth sign, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(url, jsonRequest, listener, errorListener);
		m_OAuth = sign;
	}

	public OAuthJsonRequest(int method, String url, String jsonRequest, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		this(method, url, jsonRequest, null, listener, errorListener);
	}

	public OAuthJsonRequest(int method, String url, String jsonRequest, OAuth sign, Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, listener, errorListener);
		m_OAuth = sign;
		CyneTorLog.d("OAuthJsonRequest",url);
	}

	public static JSONObject parseResponseJsonObject(NetworkResponse response) throws JSONException, UnsupportedEncodingException {
		return JSONObjectInstrumentation.init(parseResponseString(response));
	}

	public static JSONArray parseResponseJsonArray(NetworkResponse response) throws JSONException, UnsupportedEncodingException {
		return JSONArrayInstrumentation.init(parseResponseString(response));
	}

	public static String parseResponseString(NetworkResponse response) throws UnsupportedEncodingException {
		// The charset comes from the Content-Type header, with UTF-8 when none is given.
		String charsetName = HttpHeaderParser.parseCharset(response.headers, "UTF-8");
		return new String(response.data, charsetName);
	}

	public OAuth getOAuth() {
		return m_OAuth;
	}

	public Object getClientData() {
		return m_ClientData;
	}

	public void setClientData(Object value) {
		m_ClientData = value;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// The signature is rebuilt on each getHeaders call, so every call gets a fresh nonce and
		// timestamp.
		String signature = null;
		if (m_OAuth != null) {
			String bodyHash = null;
			try {
				// The body hash is computed only when a body exists, so GET requests carry no
				// oauth_body_hash.
				byte[] body = getBody();
				if (body != null)
					bodyHash = OAuth.computeSHA1(body);
				signature = m_OAuth.getAuthorizationHeader(getMethodString(), getUrl(), bodyHash, null);
			}
			catch (UnsupportedEncodingException e) {
				// Encoding and crypto failures both surface as AuthFailureError, which Volley
				// treats as a failed request.
				throw new AuthFailureError();
			}
			catch (GeneralSecurityException e) {
				throw new AuthFailureError();
			}
		}

		// These puts come after copying the base headers, so they override any base entries with
		// the same names.
		Map<String, String> newMap = new HashMap<String, String>(super.getHeaders());
		if (signature != null)
			newMap.put("Authorization", signature);
		newMap.put("Accept", "*/*");
		newMap.put("User-Agent", Requests.getInstance().getAgent());
		newMap.put("VNSession-Id", Requests.getInstance().getSessionId());
		newMap.put("Cache-Control", String.format("max-stale=%d", Requests.getInstance().getHttpRequestStaleInSecs()));
		return newMap;
	}

	/**
	 * Decodes the internal method type into a Http command string for
	 * signature computations. 
	 * 
	 * @return A string representing the Http request type.
	 */
	protected String getMethodString() {
		String result;
		switch (getMethod()) {
		// for backward compatibility
		case Method.DEPRECATED_GET_OR_POST: {
			// Resolves the deprecated combined method by body presence: a body signs as POST, none
			// as GET.
			result = getBody() != null ? "POST" : "GET";
			break;
		}
		// An unrecognized method throws IllegalStateException, which getHeaders does not catch.
		default:
			throw new IllegalStateException("Unknown method type.");
		case Method.GET:
			result = "GET";
			break;
		case Method.POST:
			result = "POST";
			break;
		case Method.PUT:
			result = "PUT";
			break;
		case Method.DELETE:
			result = "DELETE";
			break;
		case Method.HEAD:
			result = "HEAD";
			break;
		case Method.OPTIONS:
			result = "OPTIONS";
			break;
		case Method.TRACE:
			result = "TRACE";
			break;
		case Method.PATCH:
			result = "PATCH";
			break;
		}
		return result;
	}
}
