/*
 * Builds styled text in which the first occurrence of a substring gets its own style and typeface
 * while the surrounding text keeps another. The text is split into up to three styled segments,
 * and the font helper joins them into one SpannableStringBuilder.
 */
package com.evtetec.wdpro.opp.dine.ui.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;

import com.evtetec.wdpro.support.font.DisneyFontCustomString;
import com.evtetec.wdpro.support.font.DisneyFonts;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public final class SpannableUtils {

    public static SpannableStringBuilder applyStyleToSubText(Context context, String text,
                                                             String subtext, int textStyle,
                                                             int subtextTextStyle,
                                                             Typeface textTypeface, Typeface subtextTypeface) {
        SpannableStringBuilder spannableStringBuilder;
        List<DisneyFontCustomString> disneyFonts = new ArrayList<>();

        // A null or empty text or subtext gives an empty builder, not the unstyled text.
        if (Strings.isNullOrEmpty(text) || Strings.isNullOrEmpty(subtext)) {
            spannableStringBuilder = new SpannableStringBuilder();
        } else {
            // indexOf finds only the first occurrence, so later repeats of subtext keep the plain
            // text style.
            int startPosition = text.indexOf(subtext);
            // Subtext not found: the whole text becomes one segment in the text style.
            if (startPosition == -1) {
                disneyFonts.add(new DisneyFontCustomString(text, textStyle, textTypeface));
                spannableStringBuilder = DisneyFonts.createSpannableStringBuilder(context, disneyFonts);
            } else {
                // Example: with text "Total: $5" and subtext "$5", the start is 7, the end is 9
                // and the length is 9, so "Total: " is styled as text, "$5" as subtext, and no
                // trailing segment is added.
                int endPosition = startPosition + subtext.length();
                int textLength = text.length();
                // The leading segment is skipped when the subtext starts at index 0, so no empty
                // segment is created.
                if (startPosition > 0) {
                    disneyFonts.add(new DisneyFontCustomString(
                            text.substring(0, startPosition), textStyle, textTypeface));
                }

                disneyFonts.add(new DisneyFontCustomString(
                        subtext, subtextTextStyle, subtextTypeface));

                if (endPosition < textLength) {
                    disneyFonts.add(new DisneyFontCustomString(
                            text.substring(endPosition, textLength), textStyle, textTypeface));
                }
                spannableStringBuilder = DisneyFonts.createSpannableStringBuilder(context, disneyFonts);
            }
        }
        return spannableStringBuilder;
    }
}
