package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * TextView clickable spans by default are underlined, and this is how you remove the underline.
 */
@SuppressWarnings("javadoc")
public final class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // URLSpan applies its link styling first, then the underline it set is turned off.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }

    /**
     * Helper method that will find all the {@link URLSpan} associated with a {@link Spannable},
     * create an {@link URLSpanNoUnderline},
     * and replace it. Text will be unchange.
     * 
     * @param spannableText
     *            to replace URLSpan
     * @return Spannable with URLSpan instances replaced
     */
    public static Spannable replaceURLSpans(Spannable spannableText) {
        // Null input is returned unchanged.
        if (spannableText == null) {
            return spannableText;
        }

        // The spans are fetched into an array first, so adding and removing spans inside the loop
        // neither skips nor revisits any.
        URLSpan[] spans = spannableText.getSpans(0, spannableText.length(), URLSpan.class);

        for (URLSpan span : spans) {
            int start = spannableText.getSpanStart(span);
            int end = spannableText.getSpanEnd(span);
            URLSpanNoUnderline replacedSpan = new URLSpanNoUnderline(span.getURL());
            // The replacement is added before the original is removed, using the bounds read while
            // the original was still attached.
            spannableText.setSpan(replacedSpan, start, end, 0);
            spannableText.removeSpan(span);
        }
        return spannableText;
    }
}
