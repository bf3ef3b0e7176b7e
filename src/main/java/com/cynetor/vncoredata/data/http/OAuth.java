/*
 * Builds OAuth 1.0 HMAC-SHA1 Authorization header values for requests. getAuthorizationHeader
 * gathers the oauth_* parameters, an optional body hash and the URL's query pairs into
 * ParameterPairs, sorts them, and joins them with the method and normalized URL into a signature
 * base string. computeSignature signs that string using the client and token secrets as the HMAC
 * key, and the result is written with the other parameters into a quoted, comma-separated header.
 * Secrets feed only the key; the client key and token appear in the header.
 */
package com.cynetor.vncoredata.data.http;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;

public class OAuth {
	protected static String m_Realm = "";
	protected static String m_Version = "1.0";

	protected String m_ClientKey;
	protected String m_ClientSecret;
	protected String m_Token;
	protected String m_TokenSecret;

	public OAuth() {

	}

	public OAuth(String clientKey, String clientSecret) {
		m_ClientKey = clientKey;
		m_ClientSecret = clientSecret;
	}

	public OAuth(String clientKey, String clientSecret, String token, String tokenSecret) {
		m_ClientKey = clientKey;
		m_ClientSecret = clientSecret;
		m_Token = token;
		m_TokenSecret = tokenSecret;
	}

	/**
	 * Reuses the provider's client key and secret with a new token pair, leaving the provider
	 * unchanged.
	 */
	public OAuth(OAuth provider, String token, String tokenSecret) {
		m_ClientKey = provider.getClientKey();
		m_ClientSecret = provider.m_ClientSecret;
		m_Token = token;
		m_TokenSecret = tokenSecret;
	}

	public String getClientKey() {
		return m_ClientKey;
	}

	public String getToken() {
		return m_Token;
	}

	public String getMethod() {
		return "HMAC-SHA1";
	}

	public String computeSignature(String signatureBaseString) throws GeneralSecurityException, UnsupportedEncodingException {
		return computeSignature(signatureBaseString.getBytes("UTF-8"));
	}

	public String computeSignature(byte[] signatureBaseString) throws GeneralSecurityException, UnsupportedEncodingException {
		// The key is always "clientSecret&tokenSecret" with each part escaped; a null part becomes
		// empty, so a secret "s" with no token secret gives the key "s&".
		StringBuilder keyBuf = new StringBuilder();
		if (m_ClientSecret != null)
			keyBuf.append(ESCAPER.encode(m_ClientSecret, "UTF-8"));
		keyBuf.append('&');
		if (m_TokenSecret != null)
			keyBuf.append(ESCAPER.encode(m_TokenSecret, "UTF-8"));

		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(keyBuf.toString().getBytes("UTF-8"), "HmacSHA1"));
		// NO_WRAP keeps the Base64 signature on one line so it can be placed in a header value.
		return Base64.encodeToString(mac.doFinal(signatureBaseString), Base64.NO_WRAP);
	}

	/**
	 * Used by OAuthJsonRequest to hash the request body for oauth_body_hash, Base64 encoded
	 * without line breaks.
	 */
	public static String computeSHA1(byte[] buffer) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		md.update(buffer, 0, buffer.length);
		return Base64.encodeToString(md.digest(), Base64.NO_WRAP);
	}

	public static String computeSHA1(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		return computeSHA1(text.getBytes("UTF-8"));
	}

	/**
	 * Splits on '&' then '=' and URL-decodes both parts; "a=1&b" adds (a,"1") and (b,""), and for
	 * "a=b=c" only "b" is kept as the value.
	 */
	public static void decodeUrlParameters(ParameterPairs list, String url) throws UnsupportedEncodingException {
		if (url != null) {
			String[] ss = url.split("&");
			for (String s : ss) {
				String[] pair = s.split("=");
				String key = URLDecoder.decode(pair[0], "UTF-8");
				String value = "";
				if (pair.length > 1)
					value = URLDecoder.decode(pair[1], "UTF-8");
				list.add(new ParameterPair(key, value));
			}
		}
	}

	/**
	 * Same split as decodeUrlParameters but keeps the text undecoded, so the signature uses the
	 * query exactly as it appears encoded in the URL.
	 */
	public static void addUrlParameters(ParameterPairs list, String url) {
		if (url != null) {
			String[] ss = url.split("&");
			for (String s : ss) {
				String[] pair = s.split("=");
				String key = pair[0];
				String value = "";
				if (pair.length > 1)
					value = pair[1];
				list.add(new ParameterPair(key, value));
			}
		}
	}


	@SuppressLint("TrulyRandom")
	private static final SecureRandom RANDOM = new SecureRandom();

	public String getAuthorizationHeader(String requestMethod, String requestUrl, String bodyhash, Map<String, String> params) throws GeneralSecurityException {
		// Nonce is a random long in hexadecimal; timestamp is whole seconds since the epoch,
		// shared by the signed parameters and the header.
		String nonce = Long.toHexString(Math.abs(RANDOM.nextLong()));
		String timestamp = Long.toString(System.currentTimeMillis() / 1000);
		String signature = "";

		Uri requestUri = Uri.parse(requestUrl);

		ParameterPairs parameters = new ParameterPairs();
		// Client key, token and body hash are escaped before signing; null or empty values are
		// skipped by addIfValueNotNull, so an unsigned-token request has no oauth_token.
		parameters.addIfValueNotNull("oauth_consumer_key", escape(m_ClientKey));
		parameters.addIfValueNotNull("oauth_nonce", nonce);
		parameters.addIfValueNotNull("oauth_signature_method", getMethod());
		parameters.addIfValueNotNull("oauth_timestamp", timestamp);
		parameters.addIfValueNotNull("oauth_token", escape(m_Token));
		parameters.addIfValueNotNull("oauth_version", m_Version);
		parameters.addIfValueNotNull("oauth_body_hash", escape(bodyhash));
		// Caller-supplied params are added without the null/empty filter or escaping.
		if (params != null)
			for (Map.Entry<String, String> entry : params.entrySet())
				parameters.add(entry.getKey(), entry.getValue());
		String query = requestUri.getEncodedQuery();
		addUrlParameters(parameters, query);

		// Sorting uses ParameterPair.compareTo, by name then value, so the order does not depend
		// on insertion order.
		Collections.sort(parameters);

		StringBuilder parametersBuf = new StringBuilder();
		boolean first = true; 
		for (ParameterPair entry: parameters) {
			if (first)
				first = false;
			else
				parametersBuf.append('&');

			parametersBuf.append(entry.getName());
			String value = entry.getValue();
			// A pair with an empty value is written as the bare name, e.g. query "b=2&a="
			// contributes "a&b=2".
			if(value != null && value.length() > 0)
				parametersBuf.append('=').append(value);
		}
		String normalizedParameters = parametersBuf.toString();

		Uri.Builder normalized = new Uri.Builder();
		String scheme = requestUri.getScheme();
		normalized.scheme(scheme);

		String requestUriPath = requestUri.getEncodedPath();
		normalized.encodedPath(requestUriPath);

		// Normalize/omit port
		int port = requestUri.getPort();
		if (port >= 0 && !("http".equals(scheme) && port == 80 ||
				"https".equals(scheme) && port == 443))
			// Non-standard port
			normalized.encodedAuthority(requestUri.getHost() + ":" + port);
		else
			// Standard port
			normalized.authority(requestUri.getHost());

		String normalizedPath = normalized.build().toString();
		StringBuilder buf = new StringBuilder();
		// Base string is METHOD&escaped URL&escaped parameters, each part escaped once more as a
		// whole.
		buf.append(escape(requestMethod)).append('&');
		buf.append(escape(normalizedPath)).append('&');
		buf.append(escape(normalizedParameters));

		String signatureBaseString = buf.toString();

		// An UnsupportedEncodingException leaves the signature as an empty string, which is still
		// written into the header; GeneralSecurityException propagates to the caller.
		try {
			signature = computeSignature(signatureBaseString);
		} catch (UnsupportedEncodingException e) {
		}
		
		StringBuilder authHeader = new StringBuilder(); 
		// Each non-null value is appended as ` name="value",` with both parts escaped, so a null
		// token simply omits oauth_token.
		authHeader.append("OAuth");
		appendParameter(authHeader, "realm", m_Realm);
		appendParameter(authHeader, "oauth_body_hash", bodyhash);
		appendParameter(authHeader, "oauth_version", m_Version);
		appendParameter(authHeader, "oauth_consumer_key", getClientKey());
		appendParameter(authHeader, "oauth_token", getToken());
		appendParameter(authHeader, "oauth_timestamp", timestamp);
		appendParameter(authHeader, "oauth_nonce", nonce);
		appendParameter(authHeader, "oauth_signature_method", getMethod());
		appendParameter(authHeader, "oauth_signature", signature);
		// Drops the trailing comma left by the last appendParameter call.
		return authHeader.substring(0, authHeader.length() - 1);
	}

	private static void appendParameter(StringBuilder buf, String name, String value) {
		if (value != null)
			buf.append(' ').append(escape(name)).append("=\"").append(escape(value)).append("\",");
	}

	private static final PercentEncode ESCAPER = new PercentEncode("-_.~", false); 

	/**
	 * Escape the specified string.
	 */
	public static String escape(String value) {
		return ESCAPER.encode(value); 
	}

	public static class ParameterPairs extends ArrayList<ParameterPair> {
		private static final long serialVersionUID = 1L;

		public void add(String name, String value) {
			super.add(new ParameterPair(name, value));
		}

		/**
		 * Treats empty strings like null, unlike the plain add method.
		 */
		public void addIfValueNotNull(String name, String value) {
			if (value != null && value.length() > 0)
				add(name, value);
		}
	}

	public static class ParameterPair implements Comparable<ParameterPair>, NameValuePair {
		String m_Name;
		String m_Value;

		public ParameterPair(String name, String value) {
			m_Name = name;
			m_Value = value;
		}

		@Override
		public String getName() {
			return m_Name;
		}

		@Override
		public String getValue() {
			return m_Value;
		}

		/**
		 * Orders {@link ParameterPair}s first by name and then by value,
		 * as required for signature calculation.
		 */
		@Override
		public int compareTo(ParameterPair other) {
			// Equal names fall back to comparing values, so duplicate names sort
			// deterministically.
			int cmp = m_Name.compareTo(other.getName());
			if (cmp == 0)
				cmp = m_Value.compareTo(other.getValue());
			return cmp;
		}
	}

}
