/*
 * Sets a TextView's text, hiding the view (GONE) when the text is null or empty and showing it
 * otherwise.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.utils;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

/**
 * Class for putting View utils related to FastPass.
 */
public final class FastPassViewUtils {

    public static void setText(final TextView tv, final String text) {
        boolean isInvalidText = TextUtils.isEmpty(text);
        int visibility = isInvalidText ? View.GONE : View.VISIBLE;

        // The text is set even when hiding, so a hidden view is cleared rather than keeping its
        // old text.
        tv.setText(text);
        tv.setVisibility(visibility);

    }

}
