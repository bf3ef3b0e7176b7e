/*
 * RecyclerView row holder that sets equal left and right padding on its view from the
 * margin_normal dimension, keeping the existing top and bottom padding.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evtetec.wdpro.profile_ui.R;

public class ParkHourViewHolderWithPadding extends RecyclerView.ViewHolder {

    public ParkHourViewHolderWithPadding(View view) {
        super(view);

        // getDimension returns pixels as a float, and the int cast truncates it, so 16.5 becomes
        // 16.
        int sidePadding = (int) view.getResources().getDimension(R.dimen.margin_normal);
        view.setPadding(sidePadding, view.getPaddingTop(),
                sidePadding, view.getPaddingBottom());

    }
}
