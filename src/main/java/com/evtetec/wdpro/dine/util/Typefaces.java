package com.evtetec.wdpro.dine.util;

import android.content.Context;
import android.graphics.Typeface;

import com.evtetec.wdpro.dlog.DLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads typefaces from the assets once and keeps them, since each load reads the font file again.
 */
public final class Typefaces {

	private static final Map<String, Typeface> CACHE = new HashMap<>();

	private Typefaces() {
	}

	/**
	 * @param assetPath the path of the font in the assets, such as "fonts/x.ttf"
	 * @return the typeface, or null when the font cannot be loaded
	 */
	public static Typeface get(Context context, String assetPath) {
		synchronized (CACHE) {
			if (!CACHE.containsKey(assetPath)) {
				Typeface typeface = null;
				try {
					typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
				} catch (RuntimeException e) {
					DLog.e(e, "Could not load typeface " + assetPath);
				}
				CACHE.put(assetPath, typeface);
			}
			return CACHE.get(assetPath);
		}
	}
}
