/*
 * Base for Volley requests that may sign themselves with an OAuth object and that add fixed
 * headers each time they are sent. Subclasses parse the raw response with the static helpers,
 * which decode the body using the charset named in the response headers. A successful result goes
 * to the listener given at construction. getHeaders asks the OAuth object for an Authorization
 * value built from the HTTP verb, URL and form parameters, then adds agent, session and cache
 * headers read from the Requests singleton, so Requests.initInstance must have run first.
 */
package com.cynetor.vncoredata.data.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class OAuthRequest<T> extends Request<T>
{
	private final Response.Listener<T> mListener;
	protected OAuth m_OAuth;

	public OAuthRequest( String url, Response.Listener<T> listener, Response.ErrorListener errorListener )
	{
		this( url, null, listener, errorListener );
	}

	/**
	 * The sign argument may be null, in which case getHeaders sends no Authorization header.
	 */
	public OAuthRequest( String url, OAuth sign, Response.Listener<T> listener, Response.ErrorListener errorListener )
	{
		super( url, errorListener );

		m_OAuth = sign;
		mListener = listener;
	}

	public OAuthRequest( int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener )
	{
		this( method, url, null, listener, errorListener );
	}

	public OAuthRequest( int method, String url, OAuth sign, Response.Listener<T> listener, Response.ErrorListener errorListener )
	{
		super( method, url, errorListener );

		m_OAuth = sign;
		mListener = listener;
	}

	protected static JSONObject parseResponseJsonObject( NetworkResponse response ) throws JSONException, UnsupportedEncodingException
	{
		return JSONObjectInstrumentation.init( parseResponseString( response ) );
	}

	protected static JSONArray parseResponseJsonArray( NetworkResponse response ) throws JSONException, UnsupportedEncodingException
	{
		return JSONArrayInstrumentation.init( parseResponseString( response ) );
	}

	protected static String parseResponseString( NetworkResponse response ) throws UnsupportedEncodingException
	{
		return( new String( response.data, HttpHeaderParser.parseCharset( response.headers ) ) );
	}

	@Override
	protected void deliverResponse( T response )
	{
		mListener.onResponse( response );
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError
	{
		String auth = null;

		if( m_OAuth != null )
		{
			try
			{
				// Signs with the verb from getMethodString, the request URL, null as the third
				// argument and the form parameters from getParams(); any signing failure surfaces
				// as AuthFailureError.
				auth = m_OAuth.getAuthorizationHeader( getMethodString(), getUrl(), null, getParams() );
			} catch( GeneralSecurityException e )
			{
				throw new AuthFailureError();
			}
		}

		// Copies the base headers into a new map so the entries below can be added; these puts
		// overwrite any base header of the same name.
		Map<String, String> params = new HashMap<String, String>( super.getHeaders() );

		if( auth != null )
		{
			params.put( "Authorization", auth );
		}

		params.put( "User-Agent", Requests.getInstance().getAgent() );
		params.put("VNSession-Id",Requests.getInstance().getSessionId());
		// With the fallback of 30 * 60 seconds this yields "max-stale=1800".
		params.put( "Cache-Control", String.format( "max-stale=%d", Requests.getInstance().getHttpRequestStaleInSecs() ) );

		return( params );
	}

	protected String getMethodString()
	{
		switch( getMethod() )
		{
			// For the legacy combined type the verb depends on the body: a non-null body signs as
			// POST, while a null body or an AuthFailureError falls through into the GET case.
			case Method.DEPRECATED_GET_OR_POST:
				try
				{
					if( getBody() != null )
						return( "POST" );
				} catch( AuthFailureError e )
				{
					// Drop through to GET.
				}
			case Method.GET:
				return( "GET" );
			case Method.DELETE:
				return( "DELETE" );
			case Method.POST:
				return( "POST" );
			case Method.PUT:
				return( "PUT" );
			case Method.HEAD:
				return( "HEAD" );
			case Method.OPTIONS:
				return( "OPTIONS" );
			case Method.TRACE:
				return( "TRACE" );
			case Method.PATCH:
				return( "PATCH" );
			default:
				throw new IllegalStateException( "Unknown method type." );
		}
	}
}
