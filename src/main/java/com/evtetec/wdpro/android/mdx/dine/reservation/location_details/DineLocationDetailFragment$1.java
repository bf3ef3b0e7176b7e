package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

/**
 * Swallows taps so the views underneath receive none while a request is pending.
 */
final class DineLocationDetailFragment$1 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    
    DineLocationDetailFragment$1(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;
    }

    @Override
    public final void onClick(View view) {
        // Nothing to do, we are waiting other action to respond.
    }
}
