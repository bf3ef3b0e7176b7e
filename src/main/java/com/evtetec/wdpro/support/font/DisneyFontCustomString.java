package com.evtetec.wdpro.support.font;

import android.graphics.Typeface;

/**
 * A piece of text with the style and the typeface it is drawn with, for
 * {@link DisneyFonts#createSpannableStringBuilder(android.content.Context, java.util.List)}.
 */
public final class DisneyFontCustomString {

    public final String text;
    /**
     * Style resource whose text size and color are used.
     */
    public final int fontStyle;
    public final Typeface fontTypeface;

    public DisneyFontCustomString(String text, int fontStyle, Typeface fontTypeface) {
        this.text = text;
        this.fontStyle = fontStyle;
        this.fontTypeface = fontTypeface;
    }
}
