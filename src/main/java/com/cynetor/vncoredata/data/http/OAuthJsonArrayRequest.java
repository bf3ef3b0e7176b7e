/*
 * Volley request that signs through OAuthJsonRequest and parses the response body as a JSON array.
 * The body is decoded with the header charset, UTF-8 by default, then parsed. An encoding or JSON
 * failure becomes a ParseError, which Volley hands to the error listener rather than the success
 * listener.
 */
package com.cynetor.vncoredata.data.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONArray;
import org.json.JSONException;

public class OAuthJsonArrayRequest extends OAuthJsonRequest<JSONArray> {

	public OAuthJsonArrayRequest(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
	}

	public OAuthJsonArrayRequest(String url, String jsonRequest, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		// GET when jsonRequest is null, otherwise POST with that text as the body.
		super(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, listener, errorListener);
	}

	public OAuthJsonArrayRequest(String url, OAuth sign, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null, sign, listener, errorListener);
	}

	public OAuthJsonArrayRequest(String url, String jsonRequest, OAuth sign, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
		super(jsonRequest == null ? Method.GET : Method.POST, url, jsonRequest, sign, listener, errorListener);
	}

	@Override
	protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
		// Cache metadata comes from the response headers, so Volley can cache the parsed array
		// under those rules.
		try {
			return Response.success(parseResponseJsonArray(response),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
