package com.evtetec.wdpro.support.input.filter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Input filter that drops each typed or pasted character that {@link #isCharAllowed(char)}
 * refuses, and keeps the others with their spans.
 */
public abstract class Filter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        boolean allAllowed = true;
        SpannableStringBuilder kept = new SpannableStringBuilder();
        for (int i = start; i < end; i++) {
            if (isCharAllowed(source.charAt(i))) {
                int at = kept.length();
                kept.append(source.charAt(i));
                if (source instanceof Spanned) {
                    // Styled text stays styled.
                    TextUtils.copySpansFrom((Spanned) source, i, i + 1, null, kept, at);
                }
            } else {
                allAllowed = false;
            }
        }
        // null keeps the input as it was typed.
        return allAllowed ? null : kept;
    }

    /**
     * @param c a character of the input
     * @return true to keep the character
     */
    protected abstract boolean isCharAllowed(char c);
}
