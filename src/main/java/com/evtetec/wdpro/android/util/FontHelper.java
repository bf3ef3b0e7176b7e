package com.evtetec.wdpro.android.util;

import android.graphics.Typeface;

import com.evtetec.wdpro.dlog.DLog;

import java.lang.reflect.Field;

/**
 * A custom helper to override Android system font using reflection.
 */
public final class FontHelper {

	private static final String SYSTEM_FONT_MAP_FIELD_NAME = "sSystemFontMap";

	/**
	 * These values must match the names of static fields declared on Typeface, because
	 * overrideFont looks the field up by this name.
	 */
	public static final String DEFAULT_FONT_NAME = "DEFAULT";
	public static final String DEFAULT_BOLD_FONT_NAME = "DEFAULT_BOLD";
	public static final String SERIF_FONT_NAME = "SERIF";
	public static final String SANS_SERIF_NAME = "SANS_SERIF";
	public static final String MONOSPACE_FONT_NAME = "MONOSPACE";

	/**
	 * Make sure that path is in Android assets folder.
	 */
	public static final String AVENIR_FONT_PATH = "fonts/avenir-55-roman-latin-1.ttf";
	/**
	 * Asset paths are relative to the assets root.
	 */
	public static final String AVENIR_BOLD_FONT_PATH = "fonts/avenir-85-heavy-latin-1.ttf";

	/**
	 * Allows to override specified Android typeface in order to use another font.
	 * 
	 * By example: assuming you have some fonts that you want to use as base font instead of default one named
	 * "your-desired-font-name" located in android assets. In order to have your layout use this font in which you need
	 * just have to do the following call:
	 * 
	 * overrideFont(FontHelper.DEFAULT_FONT_NAME, Typeface.createFromAsset(getAssets(),
	 * "your-desired-font-name"));
	 * 
	 * All layouts will use the specified "your-desired-font-name" instead Android default one.
	 * 
	 * @param fontName
	 *            that you want to override.
	 * @param typeface
	 *            that will replace the previous one.
	 */
	public static void overrideFont(final String fontName, final Typeface typeface) {

		try {

			// Because the field is set with a null target, it must be static. A missing or
			// inaccessible field ends up in the catch below, leaving the font unchanged.
			final Field field = Typeface.class.getDeclaredField(fontName);
			field.setAccessible(true);
			field.set(null, typeface);
			// This restores the accessibility flag once the new value is set.
			field.setAccessible(false);

		} catch (final Exception e) {

			DLog.e("Can not set custom font " + typeface.toString() + " instead of " + fontName);
		}
	}
}
