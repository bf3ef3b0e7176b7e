package com.evtetec.wdpro.ticket_sales_ui.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TextAppearanceSpan;

import com.evtetec.wdpro.avenir_everywhere.AvenirEverywhere;

/**
 * A text appearance span that also draws its text in the style's Avenir typeface, which the
 * framework span cannot load from the app's assets.
 */
public class AvenirTextAppearanceSpan extends TextAppearanceSpan {

    private final Typeface typeface;

    public AvenirTextAppearanceSpan(final Context context, final int appearance) {
        super(context, appearance);
        this.typeface = getTypeface(context, appearance);
    }

    /**
     * Heavy for the Avenir_Heavy styles and Roman for the others, or null before AvenirEverywhere
     * has loaded its typefaces.
     */
    private static Typeface getTypeface(final Context context, final int appearance) {
        try {
            final String styleName = context.getResources().getResourceEntryName(appearance);
            return styleName.contains("Heavy") ? AvenirEverywhere.getHeavyTypeFace() : AvenirEverywhere.getRomanTypeFace();
        } catch (IllegalStateException | android.content.res.Resources.NotFoundException e) {
            return null;
        }
    }

    @Override
    public void updateDrawState(final TextPaint textPaint) {
        super.updateDrawState(textPaint);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    @Override
    public void updateMeasureState(final TextPaint textPaint) {
        super.updateMeasureState(textPaint);
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }
}
