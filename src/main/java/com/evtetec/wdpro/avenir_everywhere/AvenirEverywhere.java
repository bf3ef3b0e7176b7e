/*
 * Loads twelve Avenir faces (six upright, six oblique) from the app's assets into static Typeface
 * fields once, then swaps three of the platform's default Typeface constants for three of them, so
 * text using those defaults renders in Avenir. init must run before getRomanTypeFace or
 * getHeavyTypeFace, which throw IllegalStateException while their typeface is still null. All
 * state is static, so one init per process covers every activity and view.
 */
package com.evtetec.wdpro.avenir_everywhere;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.lang.reflect.Field;

/**
 * Use AvenirEverywhere to set and provide the Avenir typeface
 * anywhere that we need it.
 */
public class AvenirEverywhere {

    private static final String TAG = AvenirEverywhere.class.getName();
    private static String INIT_NOT_CALLED = "AvenirEverywhere.init must be called first.";

    /**
     * Each path must name a font file shipped in the assets folder, since init loads them through
     * context.getAssets().
     */
    private static final String AVENIR_LIGHT_PATH = "fonts/avenir-35-light-latin-1.ttf";
    private static final String AVENIR_BOOK_PATH = "fonts/avenir-45-book-latin-1.ttf";
    private static final String AVENIR_ROMAN_PATH = "fonts/avenir-55-roman-latin-1.ttf";
    private static final String AVENIR_MEDIUM_PATH = "fonts/avenir-65-medium-latin-1.ttf";
    private static final String AVENIR_HEAVY_PATH = "fonts/avenir-85-heavy-latin-1.ttf";
    private static final String AVENIR_BLACK_PATH = "fonts/avenir-95-black-latin-1.ttf";

    // italic paths
    private static final String AVENIR_LIGHT_ITALIC_PATH = "fonts/avenir-35-light-oblique-latin-1.ttf";
    private static final String AVENIR_BOOK_ITALIC_PATH = "fonts/avenir-45-book-oblique-latin-1.ttf";
    private static final String AVENIR_ROMAN_ITALIC_PATH = "fonts/avenir-55-oblique-latin-1.ttf";
    private static final String AVENIR_MEDIUM_ITALIC_PATH = "fonts/avenir-65-medium-oblique-latin-1.ttf";
    private static final String AVENIR_HEAVY_ITALIC_PATH = "fonts/avenir-85-heavy-oblique-latin-1.ttf";
    private static final String AVENIR_BLACK_ITALIC_PATH = "fonts/avenir-95-black-oblique-latin-1.ttf";

    private static final String SERIF_FONT_NAME = "SERIF";
    private static final String SANS_SERIF_NAME = "SANS_SERIF";
    private static final String MONOSPACE_FONT_NAME = "MONOSPACE";

    /**
     * Null until init runs; after that they are not reassigned, because a second init only logs a
     * warning.
     */
    private static Typeface LIGHT, BOOK, ROMAN, MEDIUM, HEAVY, BLACK, LIGHT_ITALIC, BOOK_ITALIC,
            ROMAN_ITALIC, MEDIUM_ITALIC, HEAVY_ITALIC, BLACK_ITALIC;

    /**
     * Override Typeface class font paths with
     * AvenirEverywhere Typeface. This should be called once in
     * the Application class.
     *
     * @param context application context
     */
    public static void init(Context context) {
        // LIGHT is the first field assigned, so a non-null LIGHT is taken as proof that the whole
        // block already ran; repeated calls leave the loaded fonts and the overridden defaults as
        // they are.
        if (LIGHT != null) {
            Log.w(TAG, "AvenirEverywhere.init() has already been called.");
        } else {

            LIGHT = Typeface.createFromAsset(context.getAssets(), AVENIR_LIGHT_PATH);
            BOOK = Typeface.createFromAsset(context.getAssets(), AVENIR_BOOK_PATH);
            ROMAN = Typeface.createFromAsset(context.getAssets(), AVENIR_ROMAN_PATH);
            MEDIUM = Typeface.createFromAsset(context.getAssets(), AVENIR_MEDIUM_PATH);
            HEAVY = Typeface.createFromAsset(context.getAssets(), AVENIR_HEAVY_PATH);
            BLACK = Typeface.createFromAsset(context.getAssets(), AVENIR_BLACK_PATH);
            LIGHT_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_LIGHT_ITALIC_PATH);
            BOOK_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_BOOK_ITALIC_PATH);
            ROMAN_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_ROMAN_ITALIC_PATH);
            MEDIUM_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_MEDIUM_ITALIC_PATH);
            HEAVY_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_HEAVY_ITALIC_PATH);
            BLACK_ITALIC = Typeface.createFromAsset(context.getAssets(), AVENIR_BLACK_ITALIC_PATH);

            // Loading must finish before these calls, since each one stores an already created
            // typeface into a static field of Typeface: SERIF becomes Roman, SANS_SERIF becomes
            // Heavy and MONOSPACE becomes Book. Code that reads those defaults afterwards gets
            // Avenir, while code that read them earlier keeps what it read.
            overrideFont(SERIF_FONT_NAME, ROMAN);
            overrideFont(SANS_SERIF_NAME, HEAVY);
            overrideFont(MONOSPACE_FONT_NAME, BOOK);
        }
    }

    /**
     * Checks only ROMAN, which init sets together with the rest; the getter hands out the shared
     * instance rather than a new one.
     */
    public static Typeface getRomanTypeFace() {
        if (ROMAN == null) {
            throw new IllegalStateException(INIT_NOT_CALLED);
        }
        return ROMAN;
    }

    public static Typeface getHeavyTypeFace() {
        if (HEAVY == null) {
            throw new IllegalStateException(INIT_NOT_CALLED);
        }
        return HEAVY;
    }

    /**
     * Use reflection to override font.
     *
     * @param defaultFontNameToOverride origin font that is used everywhere in the app
     * @param customFontTypeface custom font that replaces origin one.
     */
    private static void overrideFont(String defaultFontNameToOverride,
                                     Typeface customFontTypeface) {
        try {
            // Looks up the static field of android.graphics.Typeface whose name matches the
            // string, e.g. "SANS_SERIF"; setAccessible lets the following set write it even though
            // it is declared final.
            Field defaultFontTypefaceField = Typeface.class.getDeclaredField(
                    defaultFontNameToOverride);
            defaultFontTypefaceField.setAccessible(true);
            // The target object is null because the field is static.
            defaultFontTypefaceField.set(null, customFontTypeface);
        } catch (Exception e) {
            // Any failure, such as an unknown field name or a refused write, is logged and
            // swallowed, so init still completes and that family keeps the system default.
            Log.e(TAG, "Unable to override font: " + defaultFontNameToOverride, e);
        }
    }
}
