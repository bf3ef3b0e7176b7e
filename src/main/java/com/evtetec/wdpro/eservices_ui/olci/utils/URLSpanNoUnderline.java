package com.evtetec.wdpro.eservices_ui.olci.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * Extension of {@link URLSpan} to remove the underline text styling.
 */
public final class URLSpanNoUnderline extends URLSpan {

    /**
     * Private: instances only come from replaceURLSpans.
     */
    private URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // super runs first, so turning the underline off here overrides the underline that URLSpan
        // sets.
        super.updateDrawState(drawState);
        drawState.setUnderlineText(false);
    }

    /**
     * Replaces all existing {@link URLSpan}'s with a {@link URLSpanNoUnderline}.
     *
     * @param text Spanned Object to replace {@link URLSpan}'s in.
     * @return The Spanned Object with the {@link URLSpan}'s replaced.
     */
    public static Spannable replaceURLSpans(Spannable text) {
        // A null input is returned as null.
        if (text != null) {
            // Spans are collected into an array first, so replacing them in the loop does not
            // disturb the iteration.
            URLSpan[] originals = text.getSpans(0, text.length(), URLSpan.class);
            for (URLSpan original : originals) {
                int start = text.getSpanStart(original);
                int end = text.getSpanEnd(original);
                URLSpanNoUnderline newSpan = new URLSpanNoUnderline(original.getURL());
                // The new span takes the same range as the original and keeps its URL. The
                // original's bounds are read before it is removed.
                text.setSpan(newSpan, start, end, 0);
                text.removeSpan(original);
            }
        }
        return text;
    }
}
