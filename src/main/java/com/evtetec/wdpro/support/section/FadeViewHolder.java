/*
 * Builds a generic view holder from a layout resource and keeps the layout's optional fade overlay
 * view.
 */
package com.evtetec.wdpro.support.section;

import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.commons.adapter.GenericDelegateAdapter;
import com.evtetec.wdpro.support.R;

public class FadeViewHolder extends GenericDelegateAdapter.GenericViewHolder {

    final View fadeView;

    public FadeViewHolder(final ViewGroup parent, final int resource) {
        super(parent, resource, null);
        fadeView = itemView.findViewById(R.id.fade_view);
        // Layouts without a fade_view leave fadeView null, so callers must check it before use.
        if (fadeView != null) {
            // Setting even a null listener makes the overlay clickable, so touches on it are
            // consumed instead of reaching the row beneath.
            fadeView.setOnClickListener(null);
        }
    }

}
