package com.evtetec.wdpro.support.font;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.support.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Class with utilities for dealing with fonts
 * 
 */
public final class DisneyFonts {

    private static final String DEFAULT_FONT_NAME = "DEFAULT";
    private static final String DEFAULT_BOLD_FONT_NAME = "DEFAULT_BOLD";
    private static final String SANS_SERIF_NAME = "SANS_SERIF";
    private static final String SERIF_FONT_NAME = "SERIF";
    private static final String MONOSPACE_FONT_NAME = "MONOSPACE";
    private static final String SYSTEM_FONT_MAP_FIELD_NAME = "sSystemFontMap";

    /**
     * Asset paths relative to the assets folder, for use with getTypeface.
     */
    public static final String AVENIR_BLACK_ITALIC_PATH = "fonts/avenir-95-black-oblique-latin-1.ttf";
    public static final String AVENIR_BLACK_PATH = "fonts/avenir-95-black-latin-1.ttf";
    public static final String AVENIR_BOOK_ITALIC_PATH = "fonts/avenir-45-book-oblique-latin-1.ttf";
    public static final String AVENIR_BOOK_PATH = "fonts/avenir-45-book-latin-1.ttf";
    public static final String AVENIR_HEAVY_ITALIC_PATH = "fonts/avenir-85-heavy-oblique-latin-1.ttf";
    public static final String AVENIR_HEAVY_PATH = "fonts/avenir-85-heavy-latin-1.ttf";
    public static final String AVENIR_LIGHT_ITALIC_PATH = "fonts/avenir-35-light-oblique-latin-1.ttf";
    public static final String AVENIR_LIGHT_PATH = "fonts/avenir-35-light-latin-1.ttf";
    public static final String AVENIR_MEDIUM_ITALIC_PATH = "fonts/avenir-65-medium-oblique-latin-1.ttf";
    public static final String AVENIR_MEDIUM_PATH = "fonts/avenir-65-medium-latin-1.ttf";
    public static final String AVENIR_ROMAN_ITALIC_PATH = "fonts/avenir-55-oblique-latin-1.ttf";
    public static final String AVENIR_ROMAN_PATH = "fonts/avenir-55-roman-latin-1.ttf";

    /**
     * Puts the app's fonts in place of the system ones: Avenir Roman for the default and serif
     * faces, Avenir Heavy for the bold and sans serif faces, Avenir Book for monospace. The serif
     * and sans serif family names of text styles are mapped to them as well.
     *
     * @param context the application context, whose assets hold the fonts
     */
    public static void init(final Context context) {
        final Typeface roman = getTypeface(context, AVENIR_ROMAN_PATH);
        final Typeface heavy = getTypeface(context, AVENIR_HEAVY_PATH);
        final Typeface book = getTypeface(context, AVENIR_BOOK_PATH);

        overrideFont(DEFAULT_FONT_NAME, roman);
        overrideFont(DEFAULT_BOLD_FONT_NAME, heavy);
        overrideFont(SERIF_FONT_NAME, roman);
        overrideFont(SANS_SERIF_NAME, heavy);
        overrideFont(MONOSPACE_FONT_NAME, book);

        final Map<String, Typeface> families = new HashMap<>();
        families.put(context.getString(R.string.serif_typeface_font_family), roman);
        families.put(context.getString(R.string.sans_typeface_font_family), heavy);
        try {
            final Field systemFontMap = Typeface.class.getDeclaredField(SYSTEM_FONT_MAP_FIELD_NAME);
            systemFontMap.setAccessible(true);
            @SuppressWarnings("unchecked")
            final Map<String, Typeface> currentMap = (Map<String, Typeface>) systemFontMap.get(null);
            final Map<String, Typeface> newMap = new HashMap<>();
            if (currentMap != null) {
                newMap.putAll(currentMap);
            }
            newMap.putAll(families);
            systemFontMap.set(null, newMap);
            systemFontMap.setAccessible(false);
        } catch (Exception e) {
            DLog.e("Can not register the font families " + families.keySet());
        }
    }

    /**
     * Gets typeface.
     * 
     * @param context
     *            the context
     * @param typeface
     *            the asset path of the typeface
     * @return the typeface
     */
    public static Typeface getTypeface(final Context context, final String typeface) {
        // Each call loads the font again; nothing here caches it. A path missing from the assets
        // makes the platform throw instead of returning null.
        return Typeface.createFromAsset(context.getAssets(), typeface);
    }

    /**
     * Reads text size and color from the style and builds a SpannableString based on it
     * 
     * @param context
     *            the Context of your aplication
     * @param text
     *            the text that you want to add a style
     * @param disneyFontStyleId
     *            the id of the style in XML or In Java code
     * @param unitTest
     *            the typeface applied to the text
     * @return the Builded Spannstring
     */
    public static SpannableString getStyledSpannableString(final Context context, final String text,
                                                           final int disneyFontStyleId, final Typeface unitTest) {

        // The indexes 0 and 1 used below follow the order of this attribute array. Reorder both
        // together.
        TypedArray test = context.obtainStyledAttributes(disneyFontStyleId, new int[] { android.R.attr.textSize,
                android.R.attr.textColor, });
        // A missing attribute falls back to 0: a zero pixel size, and color 0, which is fully
        // transparent.
        int textSize = test.getDimensionPixelSize(0, 0);
        int textColor = test.getColor(1, 0);
        // The TypedArray must be read completely before it is recycled; it must not be touched
        // afterwards.
        test.recycle();
        SpannableString spanableString = new SpannableString(text);
        // The typeface and size spans are EXCLUSIVE_INCLUSIVE, so text inserted at the end picks
        // them up. The color span is EXCLUSIVE_EXCLUSIVE and does not.
        spanableString.setSpan(new DisneyTypefaceSpan("", unitTest), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spanableString.setSpan(new ForegroundColorSpan(textColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableString.setSpan(new AbsoluteSizeSpan(textSize), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spanableString;
    }

    /**
     * Method that Construct a SpanableBuilder that can bee set in a TextView
     * 
     * @param context
     *            the Context of your aplication
     * @param listCustomStrings
     *            a List of DisneyFontCustomString to by builed
     * @return the Spanable String Builder that can be used in TextView
     */
    public static SpannableStringBuilder createSpannableStringBuilder(final Context context,
                                                                      final List<DisneyFontCustomString> listCustomStrings) {
        // Pieces keep list order, and each carries its own style spans. An empty list yields an
        // empty builder.
        SpannableStringBuilder spanableStringBuilder = new SpannableStringBuilder();

        for (DisneyFontCustomString disneyFontCustomString : listCustomStrings) {

            // The style attributes are read again for every entry, even when entries share a
            // style.
            SpannableString tempSpan = DisneyFonts.getStyledSpannableString(context, disneyFontCustomString.text,
                    disneyFontCustomString.fontStyle, disneyFontCustomString.fontTypeface);
            spanableStringBuilder.append(tempSpan);

        }
        return spanableStringBuilder;
    }

    /**
     * Remove the underline of the URL keeping the color and weight
     * 
     * @param textView
     *            the TextView that will nee the underline removed
     */
    public static void removeUnderlines(TextView textView) {
        // valueOf may reuse the TextView's own spannable. setText below is still needed so the
        // view shows the replaced spans.
        SpannableString spannable = SpannableString.valueOf(textView.getText());
        // The span array is fetched once before the loop, so removing and adding spans inside it
        // is allowed.
        for (URLSpan urlSpan : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            int start = spannable.getSpanStart(urlSpan);
            int end = spannable.getSpanEnd(urlSpan);
            spannable.removeSpan(urlSpan);
            // The replacement keeps the original range and URL; only the span class changes.
            spannable.setSpan(new URLSpanNoUnderline(urlSpan.getURL()), start, end, 0);
        }
        textView.setText(spannable);
    }

    /**
     * Uses reflection to override the default typeface. Usage Example: DisneyFonts.overrideFont("MONOSPACE",
     * Typeface.createFromAsset(context.getAssets(), DisneyFonts.AVENIR_ROMAN_PATH))
     * 
     * @param defaultFontNameToOverride
     *            - for example "MONOSPACE"
     * @param customFontTypeFace
     *            - the typeface to put in place of the default one
     */
    public static void overrideFont(final String defaultFontNameToOverride, final Typeface customFontTypeFace) {
        try {
            // Only static fields declared on Typeface resolve here, such as the DEFAULT,
            // DEFAULT_BOLD, SANS_SERIF, SERIF and MONOSPACE names above. Any other name is caught
            // below and only logged.
            final Field fieldToOverride = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            fieldToOverride.setAccessible(true);
            // A null target works because the field is static. The swap affects the whole process,
            // but views and spans that already read the old Typeface keep it. Call this before
            // such views are created.
            fieldToOverride.set(null, customFontTypeFace);
            fieldToOverride.setAccessible(false);
        } catch (Exception e) {
            DLog.e("Can not set custom font " + customFontTypeFace.toString() + " instead of "
                    + defaultFontNameToOverride);
        }
    }

}
