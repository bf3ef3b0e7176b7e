/*
 * Volley request that signs through OAuthJsonRequest and parses the response body as a single JSON
 * object. The body is decoded with the header charset, UTF-8 by default. A non-object body or
 * decoding problem becomes a ParseError for the error listener. The extra constructor taking a
 * method allows verbs other than GET and POST.
 */
package com.cynetor.vncoredata.data.http;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthJsonObjectRequest extends OAuthJsonRequest<JSONObject> {

	public OAuthJsonObjectRequest(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null, listener, errorListener);
	}

	public OAuthJsonObjectRequest(String url, String jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		// Always POST, even when jsonRequest is null, unlike OAuthJsonArrayRequest, which switches
		// to GET on a null body.
		super(Method.POST, url, jsonRequest, listener, errorListener);
	}

	public OAuthJsonObjectRequest(String url, OAuth sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.GET, url, null, sign, listener, errorListener);
	}

	public OAuthJsonObjectRequest(String url, String jsonRequest, OAuth sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(Method.POST, url, jsonRequest, sign, listener, errorListener);
	}

	public OAuthJsonObjectRequest(int method, String url, String jsonRequest, OAuth sign, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		super(method, url, jsonRequest, sign, listener, errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		// Success carries the parsed object plus cache metadata taken from the response headers;
		// JSON or encoding failures are turned into ParseError instead of throwing.
		try {
			return Response.success(parseResponseJsonObject(response),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
