package com.evtetec.wdpro.service.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * URLUtils.
 * 
 */
public final class URLUtils {
	
	/**
	 * Encode the string using UTF8.
	 * 
	 * @param text
	 * @return
	 */
	public static String urlEncode(String text) {
		// Null input yields null. UTF-8 is always supported by the platform, so the catch is not
		// reached. Spaces are encoded as "+".
		String result = null;
		if (text != null) {
			try {
				result = URLEncoder.encode(text, "UTF-8");
			} catch (UnsupportedEncodingException ignored) {
				// ignore
			}
		}
		return result;
	}

	/**
	 * Returns the URL from links by the key
	 * 
	 * @param links
	 * @param urlKey
	 * @return
	 */
	@SuppressWarnings("unchecked")
    public static String getUrlFromMap(Map links, String urlKey) {
		// Returns "" when links is null or has no entry for urlKey, but null when the entry has no
		// "href". The casts throw if the values are not a Map or a String.
		String url = "";
		if (links != null) {
			Map link = (Map) links.get(urlKey);
			if (link != null) {
				url = (String) link.get("href");
			}
		}
		return url;
	}

}
