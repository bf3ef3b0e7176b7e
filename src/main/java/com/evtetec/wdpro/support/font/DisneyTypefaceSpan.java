package com.evtetec.wdpro.support.font;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A typeface span that draws with a given {@link Typeface} (such as one loaded from the assets)
 * instead of a font family name. Without a typeface it behaves as a plain {@link TypefaceSpan}.
 */
public final class DisneyTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    public DisneyTypefaceSpan(String family, Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        if (typeface == null) {
            super.updateDrawState(textPaint);
        } else {
            applyTypeface(textPaint);
        }
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        if (typeface == null) {
            super.updateMeasureState(textPaint);
        } else {
            applyTypeface(textPaint);
        }
    }

    private void applyTypeface(Paint paint) {
        // Keeps the bold or italic asked by the text that the typeface itself does not have.
        Typeface oldTypeface = paint.getTypeface();
        int oldStyle = oldTypeface != null ? oldTypeface.getStyle() : 0;
        int fake = oldStyle & ~typeface.getStyle();
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setTypeface(typeface);
    }
}
