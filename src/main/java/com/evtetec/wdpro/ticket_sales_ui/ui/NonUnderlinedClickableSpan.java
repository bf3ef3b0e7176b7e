package com.evtetec.wdpro.ticket_sales_ui.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn like the surrounding text's link color, but without the underline.
 */
public abstract class NonUnderlinedClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
