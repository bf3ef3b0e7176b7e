package com.evtetec.wdpro.support.font;

import android.text.TextPaint;
import android.text.style.URLSpan;

/**
 * A link span drawn in the link color, without the underline.
 */
public final class URLSpanNoUnderline extends URLSpan {

    public URLSpanNoUnderline(String url) {
        super(url);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
