/*
 * Body text view that applies one fixed text appearance style when it is created from code.
 */
package com.evtetec.wdpro.eservices_ui.olci.ui.views;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;

import com.evtetec.wdpro.eservices_ui.olci.R;

public final class NorgieBodyTextView extends AppCompatTextView {
    public NorgieBodyTextView(final Context context) {
        super(context);

        // The single-argument setTextAppearance exists only from API 23, so older versions use the
        // Context overload.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //noinspection deprecation
            setTextAppearance(context, R.style.Avenir_Roman_C2_D);
        } else {
            setTextAppearance(R.style.Avenir_Roman_C2_D);
        }
    }
}
